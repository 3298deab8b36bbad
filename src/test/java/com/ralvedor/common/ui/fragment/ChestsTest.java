/*
 * Exercises the chest screen inside MainActivity against TestApp's server: the chest list, opening
 * a chest, the countdown to the next free chest and withdrawing a prize. openChests builds
 * MainActivity once per test, then taps the chest menu item and waits until the chests fragment's
 * progress bar is gone. chestView and chestText look views up only inside the chests pager. Tests
 * change the server's user record under a lock on TestApp.server, adding ten items or clearing
 * them, and pin the prize roll, which tearDown clears.
 */
package com.ralvedor.common.ui.fragment;

import static com.ralvedor.common.TestApp.TRADE_URL;
import static com.ralvedor.common.TestApp.await;
import static com.ralvedor.common.TestApp.find;
import static com.ralvedor.common.TestApp.shows;
import static com.ralvedor.common.TestApp.top;
import static com.ralvedor.common.TestApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ralvedor.common.TestApp;
import com.ralvedor.common.events.LotteryInfoEvent;
import com.ralvedor.common.models.SteamInventoryItemData;
import com.ralvedor.common.models.SteamInventoryItemType;
import com.ralvedor.common.models.SteamLotteryInfo;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.activity.MainActivity;
import com.ralvedor.common.ui.views.ImageProgressView;
import com.ralvedor.common.ui.views.PrizeCardView;
import com.ralvedor.pubcrts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


/** Jobs 10-12: the chest list, opening a chest and withdrawing the prize, inside MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ChestsTest {
    /**
     * Created by the first openChests call of a test and destroyed in tearDown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Clears any roll pinned by a test, after the activity is destroyed.
        TestApp.rollPrize(null);
    }

    @Test
    public void chestListShowsTheChestOrTheInventoryFullWarning() throws Exception {
        String token = TestApp.signIn();
        openChests();
        // A new user's chest costs 0 and shows no countdown.
        assertEquals("0", chestText(R.id.chest_price_text_view));
        assertEquals(View.GONE, chestView(R.id.next_date_layout).getVisibility());
        // A chest page re-created with no app info, and none kept yet, stays up.
        top(activity).getChildFragmentManager().beginTransaction().add(new ChestFragment(), "restored").commitNow();
        // The hints draw their loading progress, 0 to 10000, as an arc of up to 360 degrees.
        ImageProgressView.ProgressDrawable progress = ((ImageProgressView) chestView(R.id.hint_image_1)).new ProgressDrawable();
        progress.setLevel(5000);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        progress.draw(canvas);
        assertEquals(180f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0f);

        // The inventory is filled after the first list loaded; going back and reopening loads the
        // list again with the full inventory.
        fillInventory(token);
        activity.onBackPressed();
        openChests();
        TextView warn = top(activity).getView().findViewById(R.id.warn_text_view);
        await(() -> warn.isShown());
        assertTrue(warn.getText().toString().startsWith("Your inventory is full. Open the inventory"));
        // With no chest shown, a lottery update changes nothing.
        ((ChestsFragment) top(activity)).onUpdateChests(new LotteryInfoEvent(new SteamLotteryInfo()));
        // The warning itself is clickable and leads to the inventory.
        warn.performClick();
        await(() -> top(activity) instanceof InventoryFragment);
    }

    @Test
    public void freeChestOpensThenTooFewCoinsLeadToTheShop() throws Exception {
        String token = TestApp.signIn();
        // Pinned to 0; the assertions below expect a prize of 300 coins.
        TestApp.rollPrize(0);
        openChests();
        touch(chestView(R.id.chest_switcher));
        await(() -> chestView(R.id.prize_card_view).isShown());
        assertEquals("Congratulations!", chestText(R.id.prize_title_text_view));
        assertEquals("Your prize: 300", chestText(R.id.prize_description_text_view));
        assertEquals(300, TestApp.server.user(token).balance);
        // Once the free chest is used, the price becomes 1,000 and the countdown shows.
        assertEquals("1,000", chestText(R.id.chest_price_text_view));
        assertTrue(chestView(R.id.next_date_layout).isShown());
        // A countdown that runs out reloads the chest and counts down to the next free one.
        BaseChestFragment chest = (BaseChestFragment) top(activity).getChildFragmentManager().getFragments().get(0);
        // Set one second ahead: the countdown reaches 00:00:00, reloads the chest and then counts
        // from a value starting with 23.
        chest.setNextFreeAttemptTime(System.currentTimeMillis() + 1000);
        await(() -> chestText(R.id.next_free_chest_date_text_view).equals("00:00:00"));
        await(() -> chestText(R.id.next_free_chest_date_text_view).startsWith("23:"));

        chestView(R.id.close_button).performClick();
        await(() -> !chestView(R.id.prize_card_view).isShown());
        // The host's ViewSwitcher flips without its fade-in, whose end gives the chest its touch back.
        Animation fadeIn = ((ViewSwitcher) chestView(R.id.chest_switcher)).getInAnimation();
        // getTransformation at time 0 starts the animation and at its duration ends it, which runs
        // its end handling.
        fadeIn.getTransformation(0, new Transformation());
        fadeIn.getTransformation(fadeIn.getDuration(), new Transformation());
        touch(chestView(R.id.chest_switcher));
        // The 300-coin balance is below the 1,000 price, so the snackbar appears and its action
        // opens the shop.
        await(() -> shows(activity, "Not enough coins"));
        find(activity.getWindow().getDecorView(), R.id.snackbar_action, true).performClick();
        await(() -> top(activity) instanceof ShopFragment);
        // The refused attempt leaves the balance unchanged.
        assertEquals(300, TestApp.server.user(token).balance);
    }

    @Test
    public void failedOpenLetsTheChestBeHeldAgain() throws Exception {
        String token = TestApp.signIn();
        openChests();
        fillInventory(token);
        touch(chestView(R.id.chest_switcher));
        // With a full inventory the open fails with a message and no prize card.
        await(() -> shows(activity, "Your inventory is full. Withdraw or disenchant items to free space."));
        assertFalse(chestView(R.id.prize_card_view).isShown());
        // The message stays until it is dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shows(activity, "Your inventory is full. Withdraw or disenchant items to free space."));

        // Server records are changed under the server's lock, as fillInventory does.
        synchronized (TestApp.server) {
            TestApp.server.user(token).items.clear();
        }
        // With the inventory empty, the same chest can be touched again and now opens.
        touch(chestView(R.id.chest_switcher));
        await(() -> chestView(R.id.prize_card_view).isShown());
    }

    @Test
    public void prizeIsWithdrawnOnceATradeUrlIsSaved() throws Exception {
        String token = TestApp.signIn();
        // Pinned to 50; the assertions below expect an item prize.
        TestApp.rollPrize(50);
        openChests();
        touch(chestView(R.id.chest_switcher));
        await(() -> chestView(R.id.prize_card_view).isShown());
        assertEquals("Your prize: Desert Cap", chestText(R.id.prize_description_text_view));
        Button withdraw = (Button) chestView(R.id.withdraw_button);

        // Without a trade URL on file the withdrawal fails and leaves the button shown and enabled
        // for another try.
        withdraw.performClick();
        await(() -> shows(activity, "Invalid trade URL"));
        assertTrue(withdraw.isShown());
        assertTrue(withdraw.isEnabled());

        synchronized (TestApp.server) {
            // The server keeps the trade URL in the user's gameName field.
            TestApp.server.user(token).gameName = TRADE_URL;
        }
        withdraw.performClick();
        // A successful request disables and relabels the button, marks the server item
        // TRANSFER_REQUESTED and shows a dialog.
        await(() -> !withdraw.isEnabled());
        assertEquals("Transfer requested", withdraw.getText().toString());
        assertEquals("TRANSFER_REQUESTED", TestApp.server.user(token).items.get(0).state);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your items will be sent within 60 minutes.", message.getText().toString());

        // A gift code prize shows its code.
        SteamInventoryItemData code = new SteamInventoryItemData();
        code.type = SteamInventoryItemType.G2A_CODE;
        code.marketName = "Gift code";
        code.extra = "ABCD-1234";
        ((PrizeCardView) chestView(R.id.prize_card_view)).showPrize(code, 0);
        assertEquals("Your prize: gift code ABCD-1234", chestText(R.id.prize_description_text_view));
    }

    private static void fillInventory(String token) {
        synchronized (TestApp.server) {
            // Adds ten empty items to the user's inventory while holding the server lock.
            for (int i = 0; i < 10; i++) {
                TestApp.server.user(token).items.add(new ApiServer.Item());
            }
        }
    }

    /** Makes the stand-in's prize roll land on the given value (null: random again). */
    private void openChests() {
        // Builds MainActivity only on the first call and waits for the home screen; later calls
        // reuse it, so a caller must be back on the home screen, as after onBackPressed, before
        // calling again.
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
            await(() -> top(activity) instanceof MainFragment);
        }
        top(activity).getView().findViewById(R.id.chest_menu_item).performClick();
        // The list counts as open only once its progress bar is GONE, meaning loading has ended.
        await(() -> top(activity) instanceof ChestsFragment
                && top(activity).getView().findViewById(R.id.main_progress_bar).getVisibility() == View.GONE);
    }

    private View chestView(int id) {
        // Searches only inside the top fragment's chests pager, so ids resolve within the chest
        // pages.
        return top(activity).getView().findViewById(R.id.chests_pager).findViewById(id);
    }

    private String chestText(int id) {
        return ((TextView) chestView(id)).getText().toString();
    }
}

package com.ralvedor.common.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvedor.common.TestApp;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.activity.MainActivity;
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
import java.util.EnumSet;
import java.util.function.BooleanSupplier;

/** The rules the chest and inventory jobs rest on: which items can be picked, when a chest opens. */
@RunWith(RobolectricTestRunner.class)
public class InventoryRulesTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private String token;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        token = TestApp.signIn();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void onlySteamItemsInAPickableStateCanBeSelected() {
        EnumSet<SteamInventoryItemState> pickable = EnumSet.of(SteamInventoryItemState.LOST,
                SteamInventoryItemState.TRANSFER_FAILED, SteamInventoryItemState.IN_USER_INVENTORY,
                SteamInventoryItemState.TRANSFER_PENDING);
        SteamInventoryItemData item = new SteamInventoryItemData();
        for (SteamInventoryItemType type : SteamInventoryItemType.values()) {
            for (SteamInventoryItemState state : SteamInventoryItemState.values()) {
                item.type = type;
                item.state = state;
                assertEquals(type + " " + state, type == SteamInventoryItemType.STEAM_ITEM && pickable.contains(state),
                        item.canSelect());
            }
            item.state = null;
            assertFalse(item.canSelect());
        }
        item.type = null;
        item.state = SteamInventoryItemState.IN_USER_INVENTORY;
        assertFalse(item.canSelect());
    }

    @Test
    public void chestOpensOnlyWhenTheBalanceCoversItsPrice() {
        synchronized (TestApp.server) {
            TestApp.server.user(token).balance = 999;
            TestApp.server.user(token).nextFreeAttempt = System.currentTimeMillis() + 3_600_000;
        }
        open(R.id.chest_menu_item, 999L);
        assertEquals("1,000", text(R.id.chest_price_text_view));
        assertTrue(view(R.id.next_date_layout).isShown());
        touchChest();
        await(() -> shows("Not enough coins"));
        assertEquals(999, TestApp.server.user(token).balance);

        synchronized (TestApp.server) {
            TestApp.server.user(token).balance = 1000;
        }
        activity.onBackPressed();
        open(R.id.chest_menu_item, 1000L);
        touchChest();
        await(() -> view(R.id.prize_card_view).isShown());
        assertTrue(TestApp.server.user(token).balance < 1000);
    }

    @Test
    public void withdrawNeedsASelectionWithoutLostItems() {
        open(R.id.warehouse_menu_item, null);
        assertTrue(view(R.id.empty_layout).isShown());
        assertFalse(view(R.id.withdraw_button).isShown());
        activity.onBackPressed();

        ApiServer.Item lost = add("LOST");
        ApiServer.Item kept = add("IN_USER_INVENTORY");
        synchronized (TestApp.server) {
            TestApp.server.user(token).gameName = "https://trade.example/tradeoffer/new/?partner=1&token=x";
        }
        open(R.id.warehouse_menu_item, null);
        click(R.id.withdraw_button);
        await(() -> shows("Select at least one item"));
        click(R.id.disenchant_button);
        assertNull(ShadowDialog.getLatestDialog());

        click(R.id.selected_all_button);
        click(R.id.withdraw_button);
        await(() -> shows("Lost items can only be disenchanted"));
        assertEquals("LOST", lost.state);
        assertEquals("IN_USER_INVENTORY", kept.state);
    }

    private ApiServer.Item add(String state) {
        ApiServer.Item item = new ApiServer.Item();
        synchronized (TestApp.server) {
            ApiServer.User user = TestApp.server.user(token);
            item.id = 900 + user.items.size();
            item.state = state;
            item.marketName = "Desert Cap";
            item.erasePayment = 400;
            user.items.add(item);
        }
        return item;
    }

    /** Opens a menu tile once the main screen has the given balance (null: any), and waits for its load. */
    private void open(int tile, Long balance) {
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
        }
        await(() -> top() != null && top().getView().findViewById(tile) != null
                && (balance == null || balance.equals(UserProfile.getInstance().balance)));
        top().getView().findViewById(tile).performClick();
        await(() -> top().getView().findViewById(tile) == null && !view(R.id.main_progress_bar).isShown());
    }

    private void touchChest() {
        View chest = view(R.id.chest_switcher);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            chest.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    private View view(int id) {
        return top().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shows(String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static void await(BooleanSupplier condition) {
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}

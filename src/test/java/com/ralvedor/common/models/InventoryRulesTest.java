package com.ralvedor.common.models;

import static com.ralvedor.common.TestApp.TRADE_URL;
import static com.ralvedor.common.TestApp.await;
import static com.ralvedor.common.TestApp.click;
import static com.ralvedor.common.TestApp.shows;
import static com.ralvedor.common.TestApp.top;
import static com.ralvedor.common.TestApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

import java.util.EnumSet;

/** The rules the chest and inventory jobs rest on: which items can be picked, when a chest opens. */
@RunWith(RobolectricTestRunner.class)
public class InventoryRulesTest {
    /**
     * Built by open() on first use; it stays null in a test that never opens a screen.
     */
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
            // Walks the activity through the rest of its lifecycle. This is skipped when the test
            // never built one.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void onlySteamItemsInAPickableStateCanBeSelected() {
        // These are the only four states in which a STEAM_ITEM may be picked. Every other
        // combination of type and state must refuse.
        EnumSet<SteamInventoryItemState> pickable = EnumSet.of(SteamInventoryItemState.LOST,
                SteamInventoryItemState.TRANSFER_FAILED, SteamInventoryItemState.IN_USER_INVENTORY,
                SteamInventoryItemState.TRANSFER_PENDING);
        SteamInventoryItemData item = new SteamInventoryItemData();
        // Every type is tried against every state and then a null state. The assertion message
        // names the failing pair.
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
        // A null type is refused even with a pickable state.
        item.type = null;
        item.state = SteamInventoryItemState.IN_USER_INVENTORY;
        assertFalse(item.canSelect());
    }

    @Test
    public void chestOpensWhenTheBalanceEqualsItsPrice() {
        // The user object is changed under the server's own lock, the same lock add() takes.
        synchronized (TestApp.server) {
            TestApp.server.user(token).balance = 1000;
            // Putting the next free attempt an hour (3,600,000 ms) ahead means the chest is not
            // free now, so opening it has to be paid from the balance.
            TestApp.server.user(token).nextFreeAttempt = System.currentTimeMillis() + 3_600_000;
        }
        // The chest tile is clicked only once the main screen shows exactly 1000. That makes the
        // balance equal to the price, which is the boundary case.
        open(R.id.chest_menu_item, 1000L);
        // A down-and-up touch on the switcher opens the chest. The prize card appearing and the
        // server balance dropping below 1000 together show it opened.
        touch(view(R.id.chest_switcher));
        await(() -> view(R.id.prize_card_view).isShown());
        assertTrue(TestApp.server.user(token).balance < 1000);
    }

    @Test
    public void withdrawNeedsASelectionWithoutLostItems() {
        // With no items yet, the warehouse shows its empty layout and hides the withdraw button.
        open(R.id.warehouse_menu_item, null);
        assertTrue(view(R.id.empty_layout).isShown());
        assertFalse(view(R.id.withdraw_button).isShown());
        // Going back returns to the main screen, so the warehouse tile can be clicked again after
        // items are added.
        activity.onBackPressed();

        ApiServer.Item lost = add("LOST");
        ApiServer.Item kept = add("IN_USER_INVENTORY");
        synchronized (TestApp.server) {
            TestApp.server.user(token).gameName = TRADE_URL;
        }
        open(R.id.warehouse_menu_item, null);
        // With nothing selected, withdraw shows a hint, and disenchant opens no dialog.
        click(view(R.id.withdraw_button));
        await(() -> shows(activity, "Select at least one item"));
        click(view(R.id.disenchant_button));
        assertNull(ShadowDialog.getLatestDialog());

        // Select-all includes the lost item, so withdraw is refused. The unchanged server states
        // show that no item was moved.
        click(view(R.id.selected_all_button));
        click(view(R.id.withdraw_button));
        await(() -> shows(activity, "Lost items can only be disenchanted"));
        assertEquals("LOST", lost.state);
        assertEquals("IN_USER_INVENTORY", kept.state);
    }

    /**
     * Ids are 900 plus the current item count, so two calls give 900 and 901.
     */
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
        // Built once; later calls reuse the same activity.
        if (controller == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
        }
        // Waits until the top fragment holds the tile. When a balance is given, it also waits for
        // the profile balance to match, which arrives with the refresh after resume.
        await(() -> top(activity) != null && top(activity).getView().findViewById(tile) != null
                && (balance == null || balance.equals(UserProfile.getInstance().balance)));
        top(activity).getView().findViewById(tile).performClick();
        // Loading has finished when the tile is gone and the progress bar is hidden.
        await(() -> top(activity).getView().findViewById(tile) == null && !view(R.id.main_progress_bar).isShown());
    }

    private View view(int id) {
        return top(activity).getView().findViewById(id);
    }
}

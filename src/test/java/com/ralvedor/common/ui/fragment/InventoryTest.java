/*
 * Drives MainActivity's inventory screen under Robolectric against the in-process ApiServer that
 * TestApp holds. The tests check listing, refresh, select-all, withdraw, disenchant, and the
 * per-item image and error dialogs. Each test first seeds items into the signed-in user's server
 * state with add, then calls openInventory, which builds the activity and taps through to the
 * InventoryFragment. The view, list and row helpers look inside whichever fragment is on top at
 * the moment they are called. tearDown closes the controller that openInventory created, so each
 * test has to open the inventory.
 */
package com.ralvedor.common.ui.fragment;

import static com.ralvedor.common.TestApp.TRADE_URL;
import static com.ralvedor.common.TestApp.await;
import static com.ralvedor.common.TestApp.click;
import static com.ralvedor.common.TestApp.shows;
import static com.ralvedor.common.TestApp.text;
import static com.ralvedor.common.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvedor.common.TestApp;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.activity.MainActivity;
import com.ralvedor.common.util.PriceFormatter;
import com.ralvedor.pubcrts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/** Jobs 14-17: the inventory inside MainActivity, with its items in the user's server state. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {
    /**
     * Set by openInventory and closed by tearDown; it stays null until a test opens the inventory.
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
        // Relies on openInventory having run, since controller is assigned nowhere else; a test
        // that skipped it would fail here with a NullPointerException.
        controller.pause().stop().destroy();
    }

    @Test
    public void inventoryListsTheItemsAndRefreshes() {
        add("Desert Cap", "IN_USER_INVENTORY", 400);
        InventoryFragment inventory = openInventory(false);
        assertEquals("Desert Cap", text(row(0), R.id.loot_name_text_view));
        // Rows are expected to span the full width of the list.
        assertEquals(list().getWidth(), row(0).getWidth());
        // The title counts the listed items over 10: one item after the first load, two after the
        // refresh.
        assertEquals("Inventory 1/10", activity.getSupportActionBar().getTitle());
        // With no trade URL on the profile the warning layout shows; the withdraw test opens with
        // one and expects it hidden.
        assertTrue(view(R.id.warn_layout).isShown());

        add("Camo Jacket", "IN_USER_INVENTORY", 900);
        // Calls the fragment's refresh listener directly instead of simulating a swipe, then waits
        // for the adapter to report the second item.
        inventory.refreshListener.onRefresh();
        await(() -> list().getAdapter().getItemCount() == 2);
        assertEquals("Camo Jacket", text(row(1), R.id.loot_name_text_view));
        assertEquals("Inventory 2/10", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void selectAllWithdrawsTheSelectableItems() {
        ApiServer.Item cap = add("Desert Cap", "IN_USER_INVENTORY", 400);
        add("Camo Jacket", "TRANSFER_REQUESTED", 900);
        openInventory(true);
        assertFalse(view(R.id.warn_layout).isShown());

        click(view(R.id.selected_all_button));
        assertEquals("Deselect all", text(top(activity).getView(), R.id.selected_all_button));
        // Only the IN_USER_INVENTORY cap is selected, so the label sums its 400 alone and shows
        // 4.00; the TRANSFER_REQUESTED jacket's 900 is left out.
        assertEquals("Disenchant (4.00)", text(top(activity).getView(), R.id.disenchant_button));
        // The selected row carries the highlight colour, while the unselectable row keeps colour
        // 0.
        assertEquals(0x55FFFFFF, background(row(0)));
        assertEquals(0, background(row(1)));

        click(view(R.id.withdraw_button));
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Your items will be sent within 60 minutes.",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // The Item returned by add is the object held in the server's list, so its new state can
        // be read here; after the withdraw the row is no longer highlighted.
        assertEquals("TRANSFER_REQUESTED", cap.state);
        assertEquals(0, background(row(0)));
    }

    @Test
    public void disenchantCreditsTheSelectedItems() {
        add("Desert Cap", "IN_USER_INVENTORY", 400);
        add("Camo Jacket", "LOST", 900);
        InventoryFragment inventory = openInventory(false);
        selectAll();
        // Both items count here, including the LOST one: 400 + 900 = 1300, shown as 13.00.
        assertEquals("Disenchant (13.00)", text(top(activity).getView(), R.id.disenchant_button));

        // An item won meanwhile is left, and the buttons come back for it.
        add("Tactical Boots", "IN_USER_INVENTORY", 1800);
        // The boots are added after selecting, so only the two selected items are disenchanted for
        // 13 coins and the boots remain as the single row.
        disenchant("Disenchant the selected items for 13 coins?");
        await(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("Tactical Boots", text(row(0), R.id.loot_name_text_view));
        assertTrue(view(R.id.disenchant_button).isShown());
        assertEquals(13, TestApp.server.user(token).balance);

        selectAll();
        // Second round: the boots' 1800 gives 18 coins, which adds to the balance of 13 and
        // empties the list.
        disenchant("Disenchant the selected items for 18 coins?");
        await(() -> view(R.id.empty_layout).isShown());
        assertTrue(TestApp.server.user(token).items.isEmpty());
        assertEquals("Inventory 0/10", activity.getSupportActionBar().getTitle());
        long balance = TestApp.server.user(token).balance;
        assertTrue(balance > 0);
        assertTrue(shows(activity, PriceFormatter.format(balance)));

        // Leaving before the answer arrives is fine.
        add("Desert Cap", "IN_USER_INVENTORY", 400);
        inventory.refreshListener.onRefresh();
        await(() -> list().isShown());
        selectAll();
        // The disenchant and the back press run while the test holds TestApp.server's monitor. Any
        // server code that synchronizes on it must therefore wait until the fragment has been
        // detached, so the answer reaches a fragment with no activity.
        synchronized (TestApp.server) {
            disenchant("Disenchant the selected items for 4 coins?");
            activity.onBackPressed();
            await(() -> inventory.getActivity() == null);
        }
        // Once the lock is released, the server still completes the disenchant and empties the
        // items, and the app must stay on MainFragment.
        TestApp.waitFor(() -> TestApp.server.user(token).items.isEmpty());
        TestApp.settle();
        assertTrue(top(activity) instanceof MainFragment);
    }

    /** Taps the select-all button until it has selected all (its label stays "Deselect all" after a disenchant). */
    private void selectAll() {
        // The do-while taps at least once, and on a fresh screen one tap selects all. After a
        // disenchant the label still reads "Deselect all", so the first tap deselects and changes
        // the label, and a second tap selects again before the loop ends.
        do {
            click(view(R.id.selected_all_button));
        } while (!"Deselect all".equals(text(top(activity).getView(), R.id.selected_all_button)));
    }

    /** Taps Disenchant and confirms the dialog that asks the given question. */
    private void disenchant(String question) {
        click(view(R.id.disenchant_button));
        // The confirmation is the support-library AlertDialog, not the framework AlertDialog used
        // for the error help; the cast depends on that.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(question, text(confirm.getWindow().getDecorView(), android.R.id.message));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void itemImageAndTransferErrorHelp() {
        // Nine error-free caps fill positions 0 to 8, so the failed jacket lands at position 9,
        // below the first screen.
        for (int i = 0; i < 9; i++) {
            add("Desert Cap", "IN_USER_INVENTORY", 400);
        }
        add("Camo Jacket", "TRANSFER_FAILED", 900).transferError = "ITEM_NOT_AVAILABLE";
        openInventory(false);
        assertFalse(row(0).findViewById(R.id.warn_image_view).isShown());
        // Scrolling down binds the failed item to a row recycled from an item without error.
        TestApp.waitFor(() -> {
            // Scrolls 100 pixels per try until the RecyclerView has a holder for position 9.
            list().scrollBy(0, 100);
            return list().findViewHolderForAdapterPosition(9) != null;
        });

        click(row(9).findViewById(R.id.loot_image_view));
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        assertTrue(photo.findViewById(R.id.photo_image_view).isShown());
        photo.dismiss();

        View warn = row(9).findViewById(R.id.warn_image_view);
        // The warning icon, hidden on the error-free row 0, must show on the recycled row once
        // that row is bound to the failed item.
        assertTrue(warn.isShown());
        click(warn);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention", shadowOf(help).getTitle().toString());
        // The item's ITEM_NOT_AVAILABLE transfer error is shown as this help text.
        assertEquals("The item is not available right now. Please contact support.",
                shadowOf(help).getMessage().toString());
        // The negative button of the help dialog leads to the support screen.
        help.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> top(activity) instanceof SupportFragment);
    }

    private ApiServer.Item add(String name, String state, long erasePayment) {
        ApiServer.Item item = new ApiServer.Item();
        synchronized (TestApp.server) {
            ApiServer.User user = TestApp.server.user(token);
            // The id is 900 plus the user's current item count: the first item added gets 900, the
            // second 901.
            item.id = 900 + user.items.size();
            item.marketName = name;
            item.state = state;
            item.erasePayment = erasePayment;
            item.iconUrl = "https://img.example/" + item.id + ".png";
            user.items.add(item);
        }
        return item;
    }

    /** Opens the inventory from the menu, once the profile shows the trade URL if one is wanted. */
    private InventoryFragment openInventory(boolean tradeUrl) {
        if (tradeUrl) {
            synchronized (TestApp.server) {
                // Stores the trade URL on the server user before the activity starts, so the
                // profile the app loads carries it.
                TestApp.server.user(token).gameName = TRADE_URL;
            }
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // When a trade URL is wanted, this also waits until the app's UserProfile has picked up
        // gameName before the inventory is opened.
        await(() -> top(activity) instanceof MainFragment
                && (!tradeUrl || UserProfile.getInstance().gameName != null));
        click(view(R.id.warehouse_menu_item));
        await(() -> top(activity) instanceof InventoryFragment && list().isShown());
        return (InventoryFragment) top(activity);
    }

    private View view(int id) {
        return top(activity).getView().findViewById(id);
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.inventory_recycler_view);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers ask only for rows on screen, as the scrolling loop ensures for position 9.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static int background(View row) {
        // Expects the row's main view background to be a ColorDrawable; in these tests its colour
        // is 0 for an unselected row.
        return ((ColorDrawable) row.findViewById(R.id.main_view).getBackground()).getColor();
    }
}

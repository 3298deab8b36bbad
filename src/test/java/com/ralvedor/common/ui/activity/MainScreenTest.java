/*
 * Runs MainActivity after a TestApp sign-in and checks the home screen, the offerwall tiles and
 * the shop reached by tapping the balance. Each test builds the activity through start, which
 * keeps the controller for tearDown, and reads the balance through coins, the view with id 100.
 * setUp sets CasesApplication.policyPending before each test, and the home test then expects
 * exactly one policy dialog. Tests that change shared state, such as the pinned prize roll or the
 * provider seed, put it back in finally blocks so later tests see the defaults.
 */
package com.ralvedor.common.ui.activity;

import static com.ralvedor.common.TestApp.await;
import static com.ralvedor.common.TestApp.click;
import static com.ralvedor.common.TestApp.text;
import static com.ralvedor.common.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fyber.Fyber;
import com.pollfish.main.PollFish;
import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.TestApp;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.offers.ProviderManager;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.fragment.MainFragment;
import com.ralvedor.common.ui.fragment.ProfileFragment;
import com.ralvedor.common.ui.fragment.ShopFragment;
import com.ralvedor.common.ui.views.JackpotSwitcher;
import com.ralvedor.pubcrts.R;
import com.tapjoy.TJPlacement;
import com.tapr.sdk.TapResearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Jobs 8, 9, 13 and 34: the home screen after sign-in, its offerwall tiles and the shop behind the balance. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set by start; stays null when a test never starts the activity, which tearDown checks.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestApp.reset();
        CasesApplication.policyPending = true;
    }

    @After
    public void tearDown() {
        // ButterKnife ignores clicks until its posted re-enable runs, in later tests too.
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void homeShowsMenuBalanceJackpotNewsAndThePolicyOnce() throws Exception {
        // The jackpot is won before the tested user signs in, so the home feed has a winner to
        // show.
        winJackpot();
        String token = TestApp.signIn();
        start();
        View jackpot = activity.findViewById(R.id.jackpot_view);
        View news = activity.findViewById(R.id.news_pager);
        // Both views fill in asynchronously; await polls until both show.
        await(() -> jackpot.isShown() && news.isShown());
        assertEquals("Loot Coffer", activity.getSupportActionBar().getTitle());
        assertEquals("won Golden Pan", text(jackpot, R.id.prize_description_text_view));
        // An empty feed later leaves no rotation to read from it.
        ((JackpotSwitcher) jackpot).setData(new ArrayList<>());
        // Read by reflection, since the field is private.
        Field rotation = JackpotSwitcher.class.getDeclaredField("rotateTask");
        rotation.setAccessible(true);
        assertNull(rotation.get(jackpot));
        // The menu's bottom padding must equal the news pager's height.
        assertEquals(activity.getResources().getDimensionPixelOffset(R.dimen.news_pager_height),
                activity.findViewById(R.id.menu_layout).getPaddingBottom());
        assertEquals("You have a free chest!", text(activity.findViewById(R.id.chest_menu_item), R.id.menu_hint_view));
        assertEquals("0", coins().getText().toString());

        // The latest dialog at this point is the policy dialog opened at start.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertTrue(policy.findViewById(android.R.id.title).isShown());
        // The title is looked up through the window's decor view and must be both visible and set.
        assertEquals("Attention", text(policy.getWindow().getDecorView(), android.R.id.title));
        click(policy.findViewById(R.id.btnOk));
        assertFalse(policy.isShowing());

        // An offer completed meanwhile shows on the way back from another menu screen.
        TestApp.server.completeOffer(token, 1500);
        click(activity.findViewById(R.id.account_menu_item));
        await(() -> top(activity) instanceof ProfileFragment);
        activity.onBackPressed();
        await(() -> top(activity) instanceof MainFragment && "1,500".equals(coins().getText().toString()));
        // Counts dialogs that contain checkShow: the policy dialog must have been shown exactly
        // once, even after the return to the home screen.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog.findViewById(R.id.checkShow) != null).count());
    }

    @Test
    public void offerwallTilesConnectAndOpenTheirOfferwalls() throws Exception {
        String token = TestApp.signIn();
        start();
        View tapjoy = activity.findViewById(R.id.offerwall_menu_item);
        View fyber = activity.findViewById(R.id.new_offerwall_menu_item);
        View surveys = activity.findViewById(R.id.pollfish_oferwall_menu_item);
        View tapresearch = activity.findViewById(R.id.tapresearch_offerwall_menu_item);
        // The tiles are ready once Fyber's tile reaches full alpha and Tapjoy reports an available
        // offerwall.
        await(() -> fyber.getAlpha() == 1f && ProviderManager.getInstance().getTapjoy().isOfferwallAvailable());
        assertTrue(tapjoy.isShown() && fyber.isShown() && tapresearch.isShown());
        // The surveys tile stays hidden until a survey arrives.
        assertFalse(surveys.isShown());

        click(tapjoy);
        // offerwallPlacement is private on the Tapjoy wrapper and is read by reflection to confirm
        // the click showed its content.
        Field placement = ProviderManager.getInstance().getTapjoy().getClass().getDeclaredField("offerwallPlacement");
        placement.setAccessible(true);
        assertTrue(((TJPlacement) placement.get(ProviderManager.getInstance().getTapjoy())).isContentShown());
        click(fyber);
        Intent offerwall = shadowOf(activity).getNextStartedActivity();
        // Fyber's offerwall opens as an activity whose userId extra is the user's server id.
        assertEquals(Fyber.OFFER_WALL, offerwall.getAction());
        assertEquals(TestApp.server.user(token).id, offerwall.getStringExtra("userId"));
        click(tapresearch);
        assertTrue(TapResearch.getInstance().isSurveyShown());

        // A survey worth 200 at the payment rate 1.5 shows the tile; taking it hides the tile again.
        PollFish.receiveSurvey(false, 200);
        assertEquals("Surveys + 3 ", text(surveys, R.id.menu_text_view));
        // Opening the survey panel hides the tile again.
        click(surveys);
        assertTrue(PollFish.isPollfishPanelOpen());
        assertFalse(surveys.isShown());
    }

    @Test
    public void balanceOpensTheShopWhoseRowsOpenOfferwallsAndThePromo() throws Exception {
        // The stand-in lists Tapjoy with an empty key, so it can't connect.
        Field seed = ApiServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        // The seed is a private JSON tree; its TAPJOY node is edited in place, so the server sees
        // the change for this test.
        ObjectNode tapjoy = (ObjectNode) ((JsonNode) seed.get(TestApp.server)).path("providers").path("TAPJOY");
        // The original key is kept for the finally block, which restores it even when an assertion
        // fails.
        String key = tapjoy.path("sdkKey").asText();
        tapjoy.put("sdkKey", "");
        try {
            TestApp.signIn();
            start();
            // The shop is only opened after the Fyber tile is at full alpha.
            await(() -> activity.findViewById(R.id.new_offerwall_menu_item).getAlpha() == 1f);
            click(coins());
            await(() -> top(activity) instanceof ShopFragment);
            assertEquals("Get coins", activity.getSupportActionBar().getTitle());
            ViewGroup rows = activity.findViewById(R.id.shop_layout);
            // Row 4 is the promo row, shown once the promo loads.
            View promo = rows.getChildAt(4);
            await(promo::isShown);
            String[] titles = {"Offer tasks", "App tasks", "Surveys", "Special tasks", "Even more tasks"};
            for (int i = 0; i < titles.length; i++) {
                assertEquals(titles[i], text(rows.getChildAt(i), R.id.item_title_text_view));
                // Only row 2, the surveys row, is hidden, since no survey has arrived.
                assertEquals(i != 2, rows.getChildAt(i).isShown());
            }
            // With the key blanked, the offer tasks row shows its load error instead of offers.
            assertTrue(rows.getChildAt(0).findViewById(R.id.info_text_view).isShown());
            assertEquals("Can't load offers right now. Please try again later.",
                    text(rows.getChildAt(0), R.id.info_text_view));

            click(rows.getChildAt(1).findViewById(R.id.item_button));
            assertEquals(Fyber.OFFER_WALL, shadowOf(activity).getNextStartedActivity().getAction());
            click(promo.findViewById(R.id.item_button));
            // A one-element array lets the lambda keep the intent it polled for, since captured
            // locals must be effectively final.
            Intent[] started = new Intent[1];
            await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(PromoOfferActivity.class.getName(), started[0].getComponent().getClassName());
            // From the shop the promo opens with is_preload false and the offer JSON in
            // promo_offer; the default of true makes a missing extra fail too.
            assertFalse(started[0].getBooleanExtra("is_preload", true));
            assertTrue(started[0].getStringExtra("promo_offer").contains("\"title\":\"Try the game\""));
        } finally {
            tapjoy.put("sdkKey", key);
        }
    }

    /** Another player wins the jackpot: the stand-in's prize roll lands on its last prize once. */
    private static void winJackpot() throws Exception {
        // Signs in a separate user who draws the prize; the tested user signs in afterwards.
        TestApp.signIn();
        // The last roll of the seed's prize weights (100 in all) is the jackpot.
        TestApp.rollPrize(99);
        try {
            // One draw on chest 0 must return the jackpot item.
            assertEquals("Golden Pan", CasesApi.getApi().lotteryAttempt("0").execute().body().item.marketName);
        } finally {
            // The pinned roll is cleared in finally, so later draws aren't fixed even if the
            // assertion fails.
            TestApp.rollPrize(null);
        }
    }

    private void start() {
        // setup runs the activity up to resumed; the controller is kept for tearDown.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** The balance: the action view of menu item 100 in the action bar. */
    private TextView coins() {
        // Looked up by id 100 across the whole activity, unlike the tutorial tests, which search
        // each fragment's own toolbar.
        return activity.findViewById(100);
    }
}

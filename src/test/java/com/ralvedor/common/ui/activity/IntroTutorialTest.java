/*
 * Drives the intro pager and the interactive tutorial in Robolectric, creating every activity
 * through start so that tearDown can pause, stop and destroy each controller afterwards. The intro
 * test walks the pager to the last page and back again, checking which of Prev, Next and Finish
 * show on each page. It then checks that Finish starts TutorialMainActivity and finishes the login
 * screen. Both tutorial tests share playTutorial, which reaches each step by waiting for that
 * step's fragment and hint text before clicking the next item. The two tutorial tests differ only
 * in where the tutorial is opened from, which decides whether its end starts LoginActivity or
 * starts nothing.
 */
package com.ralvedor.common.ui.activity;

import static com.ralvedor.common.TestApp.await;
import static com.ralvedor.common.TestApp.click;
import static com.ralvedor.common.TestApp.shows;
import static com.ralvedor.common.TestApp.top;
import static com.ralvedor.common.TestApp.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvedor.common.TestApp;
import com.ralvedor.common.tutorial.TutorialChestsFragment;
import com.ralvedor.common.tutorial.TutorialMainActivity;
import com.ralvedor.common.tutorial.TutorialMainFragment;
import com.ralvedor.common.tutorial.TutorialOfferwallFragment;
import com.ralvedor.common.tutorial.TutorialShopFragment;
import com.ralvedor.common.ui.fragment.IntroFragment;
import com.ralvedor.common.ui.fragment.LoginFragment;
import com.ralvedor.common.ui.fragment.MainFragment;
import com.ralvedor.common.ui.fragment.SupportFragment;
import com.ralvedor.pubcrts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 1-2: the intro's five pages from the launcher, and the interactive tutorial that follows. */
@RunWith(RobolectricTestRunner.class)
public class IntroTutorialTest {
    /**
     * Every controller made by start, in creation order; index 0 is the test's first activity,
     * which the intro test recreates and tearDown later destroys.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before each test; state set inside one test does carry on within it, since a launch
        // after the tutorial opens LoginFragment where the intro test's first launch opens
        // IntroFragment.
        TestApp.reset();
    }

    @After
    public void tearDown() {
        // ButterKnife ignores clicks until its posted re-enable runs, in later tests too.
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled before this loop, so posted work runs while the activities still
        // exist.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void introPagesShowTheirButtonsAndFinishStartsTheTutorial() {
        // A launcher intent with no tutorial seen yet opens the login activity on the intro pages.
        LoginActivity login = start(LoginActivity.class, launch());
        assertTrue(top(login) instanceof IntroFragment);
        // A rotation re-creates the pages, which keep their pictures.
        controllers.get(0).recreate();
        // recreate swaps in a new activity instance, so the reference and every view below must be
        // read again from the controller.
        login = (LoginActivity) controllers.get(0).get();
        ImageView picture = login.findViewById(R.id.phone_image_view);
        // After the rotation, the picture must come from some resource other than the launcher
        // icon.
        assertNotEquals(R.mipmap.ic_launcher, shadowOf(picture.getDrawable()).getCreatedFromResId());
        ViewPager pager = login.findViewById(R.id.intro_pager);
        View prev = login.findViewById(R.id.prev_button);
        View next = login.findViewById(R.id.next_button);
        View finish = login.findViewById(R.id.finish_button);

        // Prev is hidden on the first page only, Finish replaces Next on the last page only.
        int[] pages = {0, 1, 2, 3, 4, 4, 3, 2, 1, 0, 0};
        // The first five clicks are Next (i < 5), the rest Prev; at i = 4 Next is invisible but
        // clicked, and the pager stays on 4, and at i = 9 and 10 Prev on page 0 leaves it on 0.
        for (int i = 0; i < pages.length; i++) {
            int page = pages[i];
            assertEquals(page, pager.getCurrentItem());
            assertEquals(page == 0 ? View.INVISIBLE : View.VISIBLE, prev.getVisibility());
            assertEquals(page == 4 ? View.INVISIBLE : View.VISIBLE, next.getVisibility());
            assertEquals(page == 4 ? View.VISIBLE : View.INVISIBLE, finish.getVisibility());
            click(i < 5 ? next : prev);
        }

        click(finish);
        // Finish hands over to the tutorial by starting TutorialMainActivity and finishing the
        // login activity.
        assertEquals(TutorialMainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void tutorialEndsAtTheLoginScreen() {
        // A plain explicit intent, with no extras, as the intro's Finish starts the tutorial.
        TutorialMainActivity tutorial = start(TutorialMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TutorialMainActivity.class));
        playTutorial(tutorial);
        // Opened without extras, the tutorial's end starts LoginActivity and finishes itself.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        // From now on a launch without a session (after log out, say) opens the login screen.
        assertTrue(top(start(LoginActivity.class, launch())) instanceof LoginFragment);
    }

    @Test
    public void tutorialOpenedFromSupportGoesBackThere() throws Exception {
        // MainActivity is only reached with a signed-in user, which signIn sets up first.
        TestApp.signIn();
        MainActivity main = start(MainActivity.class, null);
        await(() -> top(main) instanceof MainFragment);
        click(main.findViewById(R.id.support_menu_item));
        await(() -> top(main) instanceof SupportFragment);
        click(main.findViewById(R.id.tutorial_button));

        // The intent that the Support screen started is given to a new controller, so the tutorial
        // sees whatever extras Support put on it.
        TutorialMainActivity tutorial = start(TutorialMainActivity.class, shadowOf(main).getNextStartedActivity());
        playTutorial(tutorial);
        // Opened from Support, the tutorial finishes without starting any activity, leaving
        // MainActivity underneath to show again.
        assertNull(shadowOf(tutorial).getNextStartedActivity());
        assertTrue(tutorial.isFinishing());
    }

    /** Offerwall tile, task, coins, shop's tasks row, chest, chest touch, prize card close. */
    private void playTutorial(TutorialMainActivity activity) {
        // Each await pairs the expected top fragment with its hint, so a step counts as reached
        // only once its hint text is on screen.
        await(() -> top(activity) instanceof TutorialMainFragment && shows(activity, "Tap here to earn free coins"));
        // The tutorial starts with a balance of 0.
        assertEquals("0", coins(activity).getText().toString());
        // The dimmed overlay fades in once, and its later redraws leave it shown.
        View overlay = activity.findViewById(R.id.dark_layout);
        // The overlay is drawn, the looper is advanced 400 ms, then drawn again; its alpha must be
        // 1 after the second draw rather than restarting the fade.
        Canvas canvas = new Canvas(Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888));
        overlay.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        overlay.draw(canvas);
        assertEquals(1f, overlay.getAlpha(), 0f);
        // Only the step's own item moves on.
        click(activity.findViewById(R.id.chest_menu_item));
        // The chest click above must have left this screen in place, or the offerwall item found
        // here would not be on the current step.
        click(activity.findViewById(R.id.offerwall_menu_item));
        await(() -> top(activity) instanceof TutorialOfferwallFragment
                && shows(activity, "Complete a task like this one to earn coins"));

        click(activity.findViewById(R.id.tutorial_task_layout));
        await(() -> top(activity) instanceof TutorialMainFragment
                && shows(activity, "You earned coins! Tap your balance to see more ways to earn"));
        // Completing the demo task shows 1,000 coins, formatted with a grouping separator.
        assertEquals("1,000", coins(activity).getText().toString());
        // The balance view itself is clickable and leads to the tutorial shop.
        click(coins(activity));
        await(() -> top(activity) instanceof TutorialShopFragment && shows(activity, "Complete tasks here to get coins"));

        ViewGroup rows = activity.findViewById(R.id.shop_layout);
        // Row 0 is the offer tasks row; its button is the one that continues the tutorial.
        assertEquals("Offer tasks", ((TextView) rows.getChildAt(0).findViewById(R.id.item_title_text_view)).getText());
        click(rows.getChildAt(0).findViewById(R.id.item_button));
        await(() -> top(activity) instanceof TutorialMainFragment && shows(activity, "Now open a chest!"));
        click(activity.findViewById(R.id.chest_menu_item));
        await(() -> top(activity) instanceof TutorialChestsFragment && shows(activity, "Tap the chest to open it"));
        // A new view of the chest screen has as many pages as tabs.
        Fragment chests = top(activity);
        // Detaching then attaching with commitNow destroys and rebuilds the chest fragment's view
        // at once, while the fragment instance stays the same.
        activity.getSupportFragmentManager().beginTransaction().detach(chests).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(chests).commitNow();
        await(() -> shows(activity, "Tap the chest to open it"));
        ViewPager pager = activity.findViewById(R.id.chests_pager);
        // The rebuilt pager's adapter must hold exactly one page per tab.
        assertEquals(((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount(), pager.getAdapter().getCount());

        // The chest is opened by a touch event on its switcher, not by a click.
        touch(activity.findViewById(R.id.chest_switcher));
        await(() -> activity.findViewById(R.id.prize_card_view).isShown());
        assertEquals("That was a demo chest. Sign in to open real chests and win Skirmish items!",
                ((TextView) activity.findViewById(R.id.prize_empty_text_view)).getText().toString());
        // The chest screen's own toolbar shows 0, not the 1,000 shown on the main tutorial screen,
        // and the demo prize adds nothing to it.
        assertEquals("0", coins(activity).getText().toString());
        // Closing the prize card is the last step; each caller then checks what the tutorial
        // started and whether it is finishing.
        click(activity.findViewById(R.id.close_button));
    }

    /** The intent of a start from the launcher. */
    private static Intent launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER, the intent a home screen launcher sends.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible; the controller is
        // kept for tearDown and for recreate.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The coins action view (menu item 100) of the current tutorial screen's own toolbar. */
    private static TextView coins(FragmentActivity activity) {
        // Searches the top fragment's view, not the activity's action bar, because each tutorial
        // screen carries its own toolbar.
        Toolbar toolbar = top(activity).getView().findViewById(R.id.toolbar);
        return (TextView) toolbar.getMenu().findItem(100).getActionView();
    }
}

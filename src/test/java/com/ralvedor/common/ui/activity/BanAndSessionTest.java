package com.ralvedor.common.ui.activity;

import static com.ralvedor.common.TestApp.nextStarted;
import static com.ralvedor.common.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.ralvedor.common.TestApp;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.ui.fragment.SupportFragment;
import com.ralvedor.common.util.Preferences;
import com.ralvedor.pubcrts.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 27: a ban shows the support screen in emulator mode; an expired session goes back to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class BanAndSessionTest {

    @Before
    public void setUp() {
        TestApp.reset();
        // Clearing the token keeps a token left by another test from triggering an automatic
        // Facebook re-login.
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void tearDown() {
        AccessToken.setCurrentAccessToken(null);
    }

    @Test
    public void banShowsSupportOnHomeAndOnSignIn() throws Exception {
        String token = TestApp.signIn();
        // The ban comes after sign-in, so MainActivity's refresh on resume is the request that
        // meets it.
        TestApp.server.ban(token);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertBannedSupport(main.get());
        // The main activity is destroyed before LoginActivity is built.
        main.pause().stop().destroy();

        // The automatic re-login of the banned account is stopped the same way.
        Preferences.putString("login_type", "facebook");
        // The arguments are the token, the app id and the user id; the rest are null.
        AccessToken.setCurrentAccessToken(new AccessToken(token, "app", "7", null, null, null, null, null));
        assertBannedSupport(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void expiredSessionSignsOutToTheLoginScreen() throws Exception {
        TestApp.signIn();
        // A login type is set so that the sign-out can be seen to clear it.
        Preferences.putString("login_type", "google");
        Session expired = new Session();
        expired.sessionId = "expired";
        Session.saveSession(expired);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // nextStarted() idles the looper until the sign-out starts the next activity.
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertNull(Session.getInstance());
        assertNull(Preferences.getString("login_type"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The Google button shows, so the login screen offers sign-in instead of signing in again
        // on its own.
        assertTrue(login.findViewById(R.id.google_button).isShown());
    }

    private static void assertBannedSupport(FragmentActivity activity) {
        // The check waits until the support fragment is on top and resumed.
        TestApp.waitFor(() -> top(activity) instanceof SupportFragment && top(activity).isResumed());
        // A single back stack entry means the support screen was added exactly once.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        View view = top(activity).getView();
        assertEquals("Your account has been banned.", ((TextView) view.findViewById(R.id.title_text_view)).getText().toString());
        // In emulator mode, both the tutorial and events buttons are gone.
        assertEquals(View.GONE, view.findViewById(R.id.tutorial_button).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.events_button).getVisibility());
    }
}

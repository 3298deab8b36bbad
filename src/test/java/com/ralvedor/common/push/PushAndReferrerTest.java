package com.ralvedor.common.push;

import static com.ralvedor.common.TestApp.find;
import static com.ralvedor.common.TestApp.shows;
import static com.ralvedor.common.TestApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.ralvedor.common.TestApp;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.activity.LoginActivity;
import com.ralvedor.common.ui.activity.MainActivity;
import com.ralvedor.common.ui.fragment.IntroFragment;
import com.ralvedor.common.util.CampaignTrackingReceiver;
import com.ralvedor.common.util.Preferences;

import org.acra.ACRA;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Jobs 28-31: trade-offer push, opened push, install referrer, crash report over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class PushAndReferrerTest {
    private final ApiServer server = TestApp.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestApp.reset();
    }

    /**
     * Shapes the extras like a notification message: a nested "notification" bundle holding the
     * tag and the body.
     */
    private static Bundle push(String tag, String body) {
        Bundle notification = new Bundle();
        notification.putString("tag", tag);
        notification.putString("body", body);
        Bundle extras = new Bundle();
        extras.putBundle("notification", notification);
        return extras;
    }

    @Test
    public void tradeOfferPushShowsOnHome() throws Exception {
        TestApp.signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GCMListenerService service = Robolectric.buildService(GCMListenerService.class).create().get();
        // Only the STEAM_TRADE_OFFER push is expected to show in the app; the NEWS one is sent to
        // prove it does not.
        service.onMessageReceived("sender", push("NEWS", "Not an in-app message"));
        service.onMessageReceived("sender", push("STEAM_TRADE_OFFER", "Your trade offer is ready"));
        TestApp.await(() -> shows(activity, "Your trade offer is ready"));
        // With shown set to false, hidden views are searched too, so the NEWS text is nowhere in
        // the view tree.
        assertNull(find(activity.getWindow().getDecorView(), "Not an in-app message", false));
    }

    @Test
    public void openedPushStartsTheLauncher() throws Exception {
        Bundle data = new Bundle();
        data.putBoolean("local", true);
        data.putString("title", "Your item was sent");
        // The receiver reads the push data from the "pushBundle" extra.
        new NotificationReceiver().onReceive(app, new Intent().putExtra("pushBundle", data));

        // The launch happens synchronously, so the started intent can be read without waiting.
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context
        // such as a receiver.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The push data travels on as JSON under PUSH_RECEIVE_EVENT.
        assertEquals("Your item was sent", new JSONObject(launch.getStringExtra("PUSH_RECEIVE_EVENT")).getString("title"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // No one signed in during this test, so the launcher shows the intro.
        assertTrue(top(login) instanceof IntroFragment);
    }

    @Test
    public void installReferrerIsStoredAndTracked() {
        // The nanoTime suffix makes the referrer unique, so an earlier track on the shared server
        // cannot match.
        String referrer = "utm_source=friend&n=" + System.nanoTime();
        // No advertising id without Play services here: the receiver falls back to the Android id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
        new CampaignTrackingReceiver().onReceive(app,
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // The referrer is stored synchronously, but the tracking request is not, so the check
        // below waits.
        assertEquals(referrer, Preferences.getString("play_referrer"));
        TestApp.waitFor(() -> server.tracks().contains(Map.of("android_id", "android-7", "ref", referrer)));
    }

    @Test
    public void crashReportReachesTheServer() throws Exception {
        String token = TestApp.signIn();
        String crash = "boom " + System.nanoTime();
        // The exception is reported without being thrown, and its unique text identifies this
        // report.
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException(crash));
        TestApp.waitFor(() -> server.lastCrashReport() != null
                && server.lastCrashReport().body().contains("STACK_TRACE: java.lang.IllegalStateException: " + crash));
        // The report is attributed to the user who signed in.
        assertEquals(server.user(token).userId, server.lastCrashReport().userId());
        assertTrue(server.lastCrashReport().body().contains("ANDROID_VERSION: "));
    }
}

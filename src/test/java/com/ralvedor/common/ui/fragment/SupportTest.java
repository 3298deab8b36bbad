/*
 * Checks the support screen that setUp opens from MainActivity's menu. A sent report must reach
 * both the server and a mail chooser, the other entries must open the offer dialog, the terms and
 * the events, and the events list must page and refresh. The FAQ must show as readable text.
 * Server state lives in TestApp's ApiServer. The events test also swaps CasesApi's static api
 * field for a proxy and restores it in a finally block.
 */
package com.ralvedor.common.ui.fragment;

import static com.ralvedor.common.TestApp.nextStarted;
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
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralvedor.common.TestApp;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.activity.MainActivity;
import com.ralvedor.common.ui.activity.UserTermsActivity;
import com.ralvedor.pubcrts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Jobs 23-26: support report by e-mail, the support screen's other entries, events history, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    private final ApiServer server = TestApp.server;
    private String token;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        token = TestApp.signIn();
        activity = TestApp.startMain();
        // Each test starts on the support screen.
        click(R.id.support_menu_item);
    }

    private void click(int id) {
        TestApp.click(activity.findViewById(id));
    }

    @Test
    public void reportGoesToServerThenToMail() {
        ((TextView) activity.findViewById(R.id.helpEditText)).setText("My coins are gone");
        // The press sends the crash report and then opens a mail chooser, which nextStarted
        // returns.
        click(R.id.helpButton);
        // ACRA builds and sends the report on its own thread.
        Intent chooser = nextStarted();
        ApiServer.CrashReport report = server.lastCrashReport();
        // The stored report is tied to the user's userId and carries device fields such as
        // ANDROID_VERSION.
        assertEquals(server.user(token).userId, report.userId());
        assertTrue(report.body().contains("ANDROID_VERSION: "));

        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail subject uses the user's id field, not userId.
        assertEquals("Support request, user " + server.user(token).id, mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The mail body starts with the typed text and a blank line, then a DEVICE DATA section
        // whose ID is the server's report id, which links the mail to the stored report.
        assertTrue(body, body.startsWith("My coins are gone\n\nDEVICE DATA:\nID:" + report.reportId() + "\n"));
        assertTrue(body.contains("ANDROID_VERSION: "));

        // Leaving the screen before the report is through sends it without the e-mail.
        Fragment support = top(activity);
        // The second press and the back press run while the test holds the server's monitor, so
        // server code that synchronizes on it waits until the support fragment has been detached.
        synchronized (server) {
            click(R.id.helpButton);
            activity.onBackPressed();
            TestApp.await(() -> support.getActivity() == null);
        }
        // A report that differs from the first one shows the second send went through; no chooser
        // may follow, since the screen was left.
        TestApp.waitFor(() -> !report.equals(server.lastCrashReport()));
        TestApp.settle();
        assertTrue(top(activity) instanceof MainFragment);
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void otherEntriesOpenTheirScreens() {
        click(R.id.didnt_get_coins_button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).startsWith("Rewards from offer"));

        click(R.id.agreement_link_text_view);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserTermsActivity.class.getName(), terms.getComponent().getClassName());
        UserTermsActivity termsActivity = Robolectric.buildActivity(UserTermsActivity.class, terms).setup().get();
        // When the terms screen is opened from support, its accept button is hidden.
        assertEquals(View.GONE, termsActivity.findViewById(R.id.accept_button).getVisibility());

        click(R.id.events_button);
        assertTrue(top(activity) instanceof EventsFragment);
    }

    @Test
    public void eventsPageToTheEndAndRefresh() throws Exception {
        // Twelve completed offers give twelve events: a page of ten and two more.
        for (int i = 0; i < 12; i++) {
            server.completeOffer(token, 100);
        }
        click(R.id.events_button);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Ten rows and the footer; scrolling to the footer loads the next pages until one is empty.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 11);
        TestApp.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // Advances the main looper by 100 ms so the load started by reaching the footer can
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 12;
        });
        // The last child is an event row, which confirms the footer is gone.
        assertEquals("Offer completed", text(list.getChildAt(list.getChildCount() - 1), R.id.message_text_view));
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());

        // Calls the API directly to add a bonus event on the server without going through the
        // screen.
        CasesApi.getApi().useBonusCode("WELCOME").execute();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_to_refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it lets
        // the test start a refresh without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Swiping is disabled while the refresh loads and is enabled again once the refresh
        // finishes.
        assertFalse(swipe.isEnabled());
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        TestApp.waitFor(() -> list.getChildCount() > 0);
        // After the refresh, the bonus code is first, as the newest event, and the list is back to
        // one page plus a footer.
        assertEquals("Bonus code WELCOME", text(list.getChildAt(0), R.id.message_text_view));
        assertTrue(swipe.isEnabled());

        // An answer with no list shows the empty row.
        Field api = CasesApi.class.getDeclaredField("api");
        api.setAccessible(true);
        CasesApi.Api real = CasesApi.getApi();
        // Every method except getEvents is forwarded to the real API, so only the events answer is
        // replaced.
        api.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {CasesApi.Api.class},
                (proxy, method, args) -> method.getName().equals("getEvents") ? noBody() : method.invoke(real, args)));
        try {
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            // An answer with a null body must leave exactly one child, the empty row.
            TestApp.waitFor(() -> list.getChildCount() == 1 && TestApp.shows(activity, "Nothing here yet"));
        } finally {
            // Restores the real API even if the wait fails, because the field is static and later
            // tests use it.
            api.set(null, real);
        }
    }

    /** A call whose answer is 200 with no body. */
    @SuppressWarnings("unchecked")
    private static Object noBody() {
        // Whatever method is invoked, the proxy treats the first argument as the Callback and
        // answers it at once with a 200 success holding null, then returns null; this matches an
        // enqueue call.
        return Proxy.newProxyInstance(SupportTest.class.getClassLoader(), new Class<?>[] {Call.class},
                (call, method, args) -> {
                    ((Callback<Object>) args[0]).onResponse((Call<Object>) call, Response.success(null));
                    return null;
                });
    }

    @Test
    public void faqLinkShowsTheFaq() {
        click(R.id.faq_link_text_view);
        String faq = text(activity.findViewById(R.id.fragments_container), R.id.faq_text_view);
        assertTrue(faq.startsWith("How do I get coins?"));
        // The FAQ must appear as rendered text, with no raw paragraph tags left.
        assertFalse(faq.contains("<p>"));
    }
}

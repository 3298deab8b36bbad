package com.ralvedor.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.AuthRequest;
import com.ralvedor.common.models.AuthRequestWrapper;
import com.ralvedor.common.models.DeviceInfo;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.offers.ProviderManager;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.ui.activity.MainActivity;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.pubcrts.R;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test support: one API stand-in for the whole test run (CasesApi reads app.baseUrl once), the
 * app's static state cleared between tests, and waiting on the main looper where Retrofit answers.
 */
public final class TestApp {
    public static final ApiServer server = startServer();
    /** A trade URL the API stand-in accepts. */
    public static final String TRADE_URL = "https://trade.example/tradeoffer/new/?partner=1&token=x";
    private static final AtomicInteger tokens = new AtomicInteger();

    private static ApiServer startServer() {
        try {
            ApiServer server = new ApiServer(0);
            System.setProperty("app.baseUrl", server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A sign-in token no other test has used. */
    public static String newToken() {
        return "token-" + tokens.incrementAndGet() + "-" + System.nanoTime();
    }

    /** Forgets what a previous test left in the app's static caches (preferences are reset by Robolectric). */
    public static void reset() {
        for (Class<?> type : new Class<?>[] {Session.class, UserProfile.class, LoginData.class, ProviderManager.class}) {
            setStatic(type, "instance", null);
        }
        setStatic(EventBusHelper.class, "eventBus", null);
        // ButterKnife ignores clicks until a runnable it queued on the main looper has run.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        // A snackbar left current by an earlier test would hold every later one in the queue.
        try {
            setStatic(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes the API stand-in roll this number for every prize, or at random again for null. */
    public static void rollPrize(final Integer roll) throws ReflectiveOperationException {
        Field random = ApiServer.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(server, roll == null ? new Random() : new Random() {
            @Override
            public int nextInt(int bound) {
                return roll;
            }
        });
    }

    /** Runs the main looper until the condition holds, ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Signs a new user in with the app's own API calls and models, as LoginFragment does; returns the token. */
    public static String signIn() throws IOException {
        String token = newToken();
        Session session = CasesApi.getApi()
                .auth(new AuthRequestWrapper(AuthRequest.createGoogleRequest(token, null))).execute().body();
        Session.saveSession(session);
        LoginData data = CasesApi.getApi()
                .login(new DeviceInfo(CasesApplication.getContext()), new HashMap<String, String>()).execute().body();
        UserProfile.saveProfile(data.user);
        LoginData.saveLoginDataInstance(data);
        return token;
    }

    /** Builds MainActivity for the signed-in user and waits until the profile refresh of its resume has landed. */
    public static MainActivity startMain() {
        LoginData signedIn = LoginData.getInstance();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> LoginData.getInstance() != signedIn);
        return activity;
    }

    /** Like waitFor, letting 50 ms pass on the main looper each round for animations and delayed posts. */
    public static void await(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper for half a second, for answers that should change nothing. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the next activity the app starts and returns its intent. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks the view and runs what the click posted to the main looper. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the view: a down and an up event at (10, 10). */
    public static void touch(View view) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
    }

    /** The fragment in the activity's fragments container. */
    public static Fragment top(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container);
    }

    /** The text of the text view with the given id under parent. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Whether a shown text view in the activity's window has the given text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text, true) != null;
    }

    /** The first view in the tree with the given id (Integer) or text (String), only shown ones if shown; or null. */
    public static View find(View view, Object what, boolean shown) {
        if ((!shown || view.isShown()) && (what.equals(view.getId())
                || view instanceof TextView && what.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what, shown);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

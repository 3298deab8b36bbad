package com.ralvedor.common;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.AuthRequest;
import com.ralvedor.common.models.AuthRequestWrapper;
import com.ralvedor.common.models.DeviceInfo;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.models.UserProfile;
import com.ralvedor.common.offers.ProviderManager;
import com.ralvedor.common.server.ApiServer;
import com.ralvedor.common.util.EventBusHelper;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Test support: one API stand-in for the whole test run (CasesApi reads app.baseUrl once), the
 * app's static state cleared between tests, and waiting on the main looper where Retrofit answers.
 */
public final class TestApp {
    public static final ApiServer server = startServer();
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
}

package com.ralvedor.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ralvedor.common.TestApp;
import com.ralvedor.common.events.SessionExpiredEvent;
import com.ralvedor.common.events.UserBannedEvent;
import com.ralvedor.common.models.BaseApiModel;
import com.ralvedor.common.models.BonusCodeUseResponse;
import com.ralvedor.common.models.ResponseException;
import com.ralvedor.common.models.Session;
import com.ralvedor.common.util.Constants;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.PriceFormatter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/** The rules jobs rest on: how ApiCallback routes answers and how ResponseException words errors. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    @Before
    public void setUp() {
        // The event bus and the cached session and profile are cleared here, so a sticky event
        // left by an earlier test cannot satisfy the waits below.
        TestApp.reset();
    }

    @Test
    public void routesSuccessErrorsBansAndExpiredSessions() throws Exception {
        String token = TestApp.signIn();
        CasesApi.Api api = CasesApi.getApi();

        assertEquals(1500, answer(api.useBonusCode("WELCOME")).success.balance);
        assertEquals("Bonus code not found|BONUS_CODE_NOT_FOUND|400", answer(api.useBonusCode("NOPE")).error);
        // Nothing is expected to listen on port 1 of the loopback address, so the call fails
        // without an HTTP answer. The expected result is the connection-problem text with type
        // CONNECTION_PROBLEMS and code 500.
        assertEquals("Connection problem. Check your internet connection.|CONNECTION_PROBLEMS|500",
                answer(api.asoClick("http://127.0.0.1:1/")).error);

        // A caller that is gone (a detached fragment) hears nothing.
        Recorder<BonusCodeUseResponse> gone = new Recorder<>(() -> true);
        Call<BonusCodeUseResponse> call = api.useBonusCode("NOPE");
        // onResponse is fed a synchronous answer directly. Because the cancel check returns true,
        // the answer is dropped, so done stays false.
        gone.onResponse(call, call.execute());
        assertFalse(gone.done);

        // Bans and expired sessions become sticky events instead of the caller's onError.
        TestApp.server.ban(token);
        Recorder<BonusCodeUseResponse> banned = new Recorder<>(null);
        // The call is enqueued without answer(), because this recorder must never finish; the wait
        // is on the sticky ban event instead.
        api.useBonusCode("COINS500").enqueue(banned);
        TestApp.waitFor(() -> sticky(UserBannedEvent.class) != null);
        assertEquals("Your account has been banned.", sticky(UserBannedEvent.class).message);
        // A ban reached through this route carries no user id.
        assertNull(sticky(UserBannedEvent.class).userId);

        Session expired = new Session();
        expired.sessionId = "expired";
        Session.saveSession(expired);
        Recorder<BonusCodeUseResponse> late = new Recorder<>(null);
        api.useBonusCode("COINS500").enqueue(late);
        TestApp.waitFor(() -> sticky(SessionExpiredEvent.class) != null);
        // Both outcomes went only to the event bus, so neither recorder heard anything.
        assertFalse(banned.done || late.done);

        // The emulator types (any case) take the ban route with their own text.
        Recorder<BaseApiModel> fraud = new Recorder<>(null);
        // Response.error builds a failed answer without any network, and the Call may be null
        // here. The lowercase "fraud_alert" checks that the type is matched in any case.
        fraud.onResponse(null, Response.error(400, ResponseBody.create(MediaType.parse("application/json"),
                "{\"exception\":{\"type\":\"fraud_alert\",\"message\":\"x\"}}")));
        assertFalse(fraud.done);
        // The sticky ban event is replaced by one carrying the emulator text, which names the
        // support address from Constants.
        assertEquals("An emulator or suspicious activity was detected. Contact " + Constants.SUPPORT_EMAIL
                + " if this is a mistake.", sticky(UserBannedEvent.class).message);

        // An error body without an exception gets the generic message.
        Recorder<BaseApiModel> bare = new Recorder<>(null);
        bare.onResponse(null, Response.error(502, ResponseBody.create(MediaType.parse("application/json"), "{}")));
        // With "{}" there is no exception object. The type slot therefore holds a diagnostic with
        // the HTTP status, and the code is that status, 502.
        assertEquals("Something went wrong. Please try again.|error body exception is null 502|502", bare.error);
    }

    @Test
    public void errorMessagesByType() {
        // The fixed texts ignore the server's "x" and match types in any case: lowercase
        // "account_limit" and uppercase "INVALID_ACCOUNT" both resolve.
        assertEquals("Too many accounts are linked to this device or trade URL", message("account_limit", "x", null));
        assertEquals("Invalid trade URL", message("INVALID_ACCOUNT", "x", null));
        assertEquals("Your account has been banned.", message("IP_BANNED", "x", null));
        // A null type falls back to the generic text.
        assertEquals("Something went wrong. Please try again.", message(null, "x", null));
        // For this type the server's own message is passed through unchanged.
        assertEquals("Server text", message("LOTTERY_UNAVAILABLE", "Server text", null));
        Date until = new Date(1900000000000L);
        // With an expire time, the emulator text names when the block ends. The date is formatted
        // with the same PriceFormatter format, so the expected string follows whatever pattern
        // that uses.
        assertEquals("An emulator or suspicious activity was detected. Access is blocked until "
                + PriceFormatter.dateFormat.format(until) + ".", message("EMULATOR_DETECTED", "x", until));
    }

    private static String message(String type, String text, Date expireTime) {
        ResponseException exception = new ResponseException();
        exception.type = type;
        exception.message = text;
        exception.expireTime = expireTime;
        // The exception is built by hand, so no JSON parsing is involved in these checks.
        return ResponseException.getFree4GameExceptionMessage(exception);
    }

    /**
     * Retrofit delivers the callback on the main looper, so waitFor must keep idling it. The wait
     * fails after ten seconds if the recorder never finishes.
     */
    private static <T extends BaseApiModel> Recorder<T> answer(Call<T> call) {
        Recorder<T> recorder = new Recorder<>(null);
        call.enqueue(recorder);
        TestApp.waitFor(() -> recorder.done);
        return recorder;
    }

    /**
     * The bus sits in a private static field; while it is still null, no sticky event can exist,
     * so null is returned.
     */
    private static <E> E sticky(Class<E> type) {
        try {
            Field field = EventBusHelper.class.getDeclaredField("eventBus");
            field.setAccessible(true);
            EventBus bus = (EventBus) field.get(null);
            return bus == null ? null : bus.getStickyEvent(type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Records the last answer. done marks that either callback has run.
     */
    private static class Recorder<T extends BaseApiModel> extends ApiCallback<T> {
        T success;
        String error;
        boolean done;

        /**
         * A null cancel check is used wherever the caller should count as still present.
         */
        Recorder(CancelCheck cancelCheck) {
            super(cancelCheck);
        }

        @Override
        public void onSuccess(T response) {
            success = response;
            done = true;
        }

        @Override
        public void onError(String error, String errorType, int errorCode) {
            // The three error parts are joined with "|", so one assertEquals compares the text,
            // type and code together.
            this.error = error + "|" + errorType + "|" + errorCode;
            done = true;
        }
    }
}

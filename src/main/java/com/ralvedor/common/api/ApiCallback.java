/*
 * Adapts Retrofit callbacks into a success/error pair for API models, turning every failed or
 * error-carrying response into a ResponseException. Responses below 400 whose body has no
 * exception go to onSuccess. Other responses are classified: ban or emulator errors and expired
 * sessions are posted as sticky bus events instead of reaching onError. Transport failures always
 * reach onError with the connection-problems type and code 500. An optional CancelCheck, consulted
 * first in both callbacks, silences results after cancellation.
 */
package com.ralvedor.common.api;

import com.ralvedor.common.CasesApplication;
import com.ralvedor.common.events.SessionExpiredEvent;
import com.ralvedor.common.events.UserBannedEvent;
import com.ralvedor.common.models.BaseApiModel;
import com.ralvedor.common.models.LoginData;
import com.ralvedor.common.models.ResponseException;
import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.pubcrts.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ApiCallback<T extends BaseApiModel> implements Callback<T> {
    /**
     * Null when built with the no-argument constructor, in which case results are always
     * delivered.
     */
    private CancelCheck cancelCheck;

    public ApiCallback() {
    }

    public ApiCallback(CancelCheck cancelCheck) {
        this.cancelCheck = cancelCheck;
    }

    /**
     * Prefers the body's exception, then the parsed error body's. Otherwise it falls back to a
     * generic message, with type recording the status, e.g. "body exception is null 200".
     */
    public static <T extends BaseApiModel> ResponseException toException(Response<T> t) {
        ResponseException e;
        if (t.body() != null) {
            if (t.body().exception != null) {
                e = t.body().exception;
            } else {
                e = new ResponseException();
                e.type = "body exception is null " + t.code();
                e.message = CasesApplication.getInstance().getString(R.string.something_wrong);
            }
        } else {
            try {
                if (t.errorBody() != null)
                    e = CasesApi.parseException(t.errorBody());
                else {
                    e = new ResponseException();
                    e.type = "body and error body is null " + t.code();
                    e.message = CasesApplication.getInstance().getString(R.string.something_wrong);
                }
            } catch (Exception ex1) {
                e = new ResponseException();
                e.type = "error body parsing failed " + t.code();
                e.message = CasesApplication.getInstance().getString(R.string.something_wrong);
            }
            // parseException yields null when the error JSON parses but has no exception field;
            // e.g. a 404 with body {} ends here with type "error body exception is null 404".
            if (e == null) {
                e = new ResponseException();
                e.type = "error body exception is null " + t.code();
                e.message = CasesApplication.getInstance().getString(R.string.something_wrong);
            }
        }
        return e;
    }

    public abstract void onSuccess(T response);

    public abstract void onError(String error, String errorType, int errorCode);

    /**
     * Ban and session-expiry outcomes are broadcast as sticky events rather than passed to
     * onError, so subscribers that register later still receive them.
     */
    private void handleError(Response<T> response, int errorCode) {
        ResponseException responseException = toException(response);

        if (responseException.isBannedException() || responseException.isEmulatorException()) {
            String banReason = ResponseException.getFree4GameExceptionMessage(responseException);
            UserBannedEvent event = new UserBannedEvent();
            event.message = banReason;
            // Only a LoginData body carries the user id; for other body types, or a null body,
            // userId stays null.
            if (response.body() instanceof LoginData) {
                LoginData loginData = (LoginData) response.body();
                if (loginData.user != null)
                    event.userId = loginData.user.userId;
            }
            Analytics.reportEvent("User banned");
            EventBusHelper.postSticky(event);
        } else if (responseException.isSessionExpired()){
            EventBusHelper.postSticky(new SessionExpiredEvent());
        } else {
            onError(ResponseException.getFree4GameExceptionMessage(responseException), responseException.type, errorCode);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if(cancelCheck != null && cancelCheck.isCancelled())
            return;
        Analytics.reportError(t);

        // Uses the throwable's own text unless it is empty or the failure is a refused connection,
        // a timeout or an unresolved host, which get the localized connection-problems string
        // instead.
        if (t.getMessage() != null && !t.getMessage().isEmpty() &&
                !(t instanceof ConnectException) && !(t instanceof SocketTimeoutException) &&
                !(t instanceof UnknownHostException))
            onError(t.getMessage(), ResponseException.CONNECTION_PROBLEMS_EXCEPTION, 500);
        else
            onError(CasesApplication.getInstance().getString(R.string.connections_problem), ResponseException.CONNECTION_PROBLEMS_EXCEPTION, 500);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if(cancelCheck != null && cancelCheck.isCancelled())
            return;
        // A body exception counts as an error even with a 2xx code, e.g. a 200 whose body has
        // exception set goes to handleError with code 200; a success code with a null body calls
        // onSuccess(null).
        if (response.code() < 400 && (response.body() == null || response.body().exception == null)) {
            onSuccess(response.body());
        } else {
            handleError(response, response.code());
        }
    }
}

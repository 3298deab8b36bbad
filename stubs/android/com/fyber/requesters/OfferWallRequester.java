package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fyber.Fyber;

/*
 * Stand-in for the Fyber SDK's OfferWallRequester (see com/fyber/Fyber.java): once Fyber is
 * started, a request hands back the offerwall Intent; the callback is called later on the main
 * thread, as the SDK does.
 */
public class OfferWallRequester {
    private final RequestCallback callback;

    private OfferWallRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static OfferWallRequester create(RequestCallback callback) {
        return new OfferWallRequester(callback);
    }

    public void request(Context context) {
        final Intent offerWall = Fyber.getOfferWallIntent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (offerWall == null) {
                    callback.onRequestError(RequestError.SDK_NOT_STARTED);
                } else {
                    callback.onAdAvailable(offerWall);
                }
            }
        });
    }
}

package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/*
 * Stand-in for the Tapjoy SDK's TJPlacement (see Tapjoy.java): once Tapjoy is connected, a request
 * makes the content available; showContent records that it was shown.
 */
public class TJPlacement {
    private final TJPlacementListener listener;
    private boolean contentAvailable = false;
    private boolean contentShown = false;

    public TJPlacement(Context context, String placementName, TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        final boolean connected = Tapjoy.connected;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    contentAvailable = true;
                    listener.onRequestSuccess(TJPlacement.this);
                    listener.onContentReady(TJPlacement.this);
                } else {
                    listener.onRequestFailure(TJPlacement.this, new TJError("Tapjoy is not connected"));
                }
            }
        });
    }

    public boolean isContentAvailable() {
        return contentAvailable;
    }

    public void showContent() {
        if (contentAvailable) {
            contentShown = true;
            listener.onContentShow(this);
        }
    }

    /**
     * Stand-in only, for tests: whether showContent has shown this placement.
     */
    public boolean isContentShown() {
        return contentShown;
    }
}

package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Hashtable;

/*
 * Stand-in for the Tapjoy SDK, which no registry serves: only the members the app calls. connect
 * succeeds when an SDK key is given and fails without one; the listeners are called later on the
 * main thread, as the SDK does.
 */
public class Tapjoy {
    static boolean connected = false;
    private static boolean debugEnabled = false;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void connect(Context context, String sdkKey, Hashtable<String, ?> flags,
            final TJConnectListener listener) {
        final boolean success = sdkKey != null && !sdkKey.isEmpty();
        connected = success;
        if (debugEnabled) {
            Log.d("Tapjoy", success ? "connected" : "connect failed: no SDK key");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onConnectSuccess();
                } else {
                    listener.onConnectFailure();
                }
            }
        });
    }

    public static void setUserID(final String userId, final TJSetUserIDListener listener) {
        final boolean success = connected && userId != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSetUserIDSuccess();
                } else {
                    listener.onSetUserIDFailure(connected ? "no user id" : "Tapjoy is not connected");
                }
            }
        });
    }
}

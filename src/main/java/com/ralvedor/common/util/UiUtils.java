/*
 * Screen-size and colour helpers plus a single background worker thread. runDelayed and
 * runOnBackground queue work on one HandlerThread, which is created on first use and recreated if
 * it has stopped. fetchAdvertisingId uses that thread to run the blocking advertising-id lookup
 * off the caller's thread and reports the result on the worker. SafeRunnable wraps a task so that
 * any throwable goes to an overridable handler instead of escaping.
 */
package com.ralvedor.common.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ralvedor.common.CasesApplication;

public class UiUtils {
    private static BackgroundThread backgroundThread;

    public static int getScreenWidth() {
        Display display = ((WindowManager) CasesApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int dpToPx(int dp) {
        float density = CasesApplication.getInstance().getResources().getDisplayMetrics().density;
        // The cast drops the fraction: 3 dp at density 2.625 is 7.875, which becomes 7 px.
        return (int) (dp * density);
    }

    public static int parseColor(String color) {
        // Expects the hex digits without a leading #, e.g. "FF8800".
        return Color.parseColor("#" + color);
    }

    public static void fetchAdvertisingId(final Context context, final ResultCallback<String> callback) {
        runDelayed(new Runnable() {
            public void run() {
                AdvertisingIdClient.Info adInfo;
                try {
                    adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                } catch (Exception e) {
                    // The early return means onSuccess is never called after onError.
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(adInfo.getId());
            }
        }, 0);
    }

    public static void hideKeyboard(View view) {
        try {
            ((InputMethodManager) CasesApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Analytics.reportError(e);
        }
    }

    public static void runOnBackground(Runnable r) {
        runDelayed(r, 0);
    }

    /**
     * Synchronized so that two callers cannot each start a thread. The isAlive check replaces a
     * worker that has quit.
     */
    public static synchronized void runDelayed(Runnable r, long delayMillis) {
        if (backgroundThread == null || !backgroundThread.isAlive()) {
            backgroundThread = new BackgroundThread();
            backgroundThread.start();
            // getLooper() waits until the new thread has prepared its looper
            backgroundThread.handler = new Handler(backgroundThread.getLooper());
        }
        if (delayMillis > 0) {
            backgroundThread.handler.postDelayed(r, delayMillis);
        } else {
            backgroundThread.handler.post(r);
        }
    }

    /**
     * A throwable from execute goes to onError, which does nothing by default, so it never escapes
     * to the worker thread.
     */
    public static abstract class SafeRunnable implements Runnable {
        public abstract void execute() throws Throwable;

        public void onError(Throwable t) {
        }

        @Override
        public void run() {
            try {
                execute();
            } catch (Throwable t) {
                onError(t);
            }
        }
    }

    /**
     * runDelayed builds the handler on this thread's looper once the thread has prepared it.
     */
    static class BackgroundThread extends HandlerThread {
        /**
         * Written by runDelayed right after start, and all posts go through it.
         */
        public Handler handler;

        BackgroundThread() {
            super("background");
        }
    }
}

/*
 * Gives the app one shared EventBus, built lazily on first use with the generated subscriber
 * index, and routes all registration and posting through it. Sticky posts made off the main thread
 * are handed to a main-looper Handler, so they run on the main thread.
 */
package com.ralvedor.common.util;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    private static EventBus eventBus;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void post(Object event) {
        getEventBus().post(event);
    }

    private static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.builder()
                    .addIndex(new EventBusIndex())
                    .build();
        }
        return eventBus;
    }

    public static void register(Object object) {
        getEventBus().register(object);
    }

    public static void unregister(Object object) {
        getEventBus().unregister(object);
    }

    public static void postSticky(final Object event) {
        // A post from the main thread happens at once. From any other thread it is queued and runs
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getEventBus().postSticky(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getEventBus().postSticky(event);
                }
            });
        }
    }
}

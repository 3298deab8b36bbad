package com.fyber;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fyber.utils.FyberLogger;

/*
 * Stand-in for the Fyber SDK, which no registry serves: only the members the app calls. start
 * succeeds when an app id is given and throws without one; once started, OfferWallRequester hands
 * back an offerwall Intent.
 */
public class Fyber {
    public static final String OFFER_WALL = "com.fyber.action.OFFER_WALL";

    private static Fyber started;
    private final String appId;
    private String userId;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void start() {
        if (appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("Fyber needs an app id");
        }
        started = this;
        if (FyberLogger.isLoggingEnabled()) {
            Log.d("Fyber", "started for app " + appId);
        }
    }

    /**
     * Not a Fyber member: OfferWallRequester takes from here the offerwall Intent of the started
     * SDK (action OFFER_WALL, with the app and user ids as extras), null before start.
     */
    public static Intent getOfferWallIntent() {
        if (started == null) {
            return null;
        }
        return new Intent(OFFER_WALL)
                .putExtra("appId", started.appId)
                .putExtra("userId", started.userId);
    }
}

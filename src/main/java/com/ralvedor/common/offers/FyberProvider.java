/*
 * Offer provider backed by the Fyber SDK. Connecting starts the SDK for a user and app id and
 * reports success at once. Availability is learned later and asynchronously: checkOfferwall sends
 * a request, and the SDK answers through the RequestCallback methods here, which store or clear
 * the offer wall intent and notify the listener. showOffer launches that stored intent.
 */
package com.ralvedor.common.offers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fyber.Fyber;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.OfferWallRequester;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.utils.FyberLogger;
import com.ralvedor.common.util.Analytics;

import java.util.Map;

class FyberProvider extends OfferProvider implements RequestCallback {
    private Intent offerIntent;
    private OfferWallRequester offerRequester;
    private String appId;

    public FyberProvider() {
        super(ProviderType.FYBER);
    }

    /**
     * Any exception from the SDK start propagates to OfferProvider.connect, which reports a failed
     * connection.
     */
    public void startFyber(Activity activity, String userId, String appId) throws Throwable {
        this.appId = appId;
        FyberLogger.enableLogging(true);
        Fyber.with(appId, activity).withUserId(userId).start();
        offerRequester = OfferWallRequester.create(this);
        notifyConnected(true);
    }

    @Override
    public void connectProvider(Activity ctx, String userId, Map<String, String> params) throws Throwable {
        startFyber(ctx, userId, params.get("appId"));
    }

    @Override
    public void showOffer(Context ctx) {
        // Nothing happens until a successful request has stored an intent.
        if (offerIntent != null) {
            Analytics.reportEvent("Show offerwall FYBER");
            ctx.startActivity(offerIntent);
        }
    }

    /**
     * Returning true tells the manager to reconnect: either the SDK has not been started yet, or
     * the app id differs from the one in use.
     */
    @Override
    public boolean acceptsParams(Map<String, String> params) {
        if (appId == null)
            return true;
        return !appId.equals(params.get("appId"));
    }

    @Override
    public void checkOfferwall(Activity ctx) {
        offerRequester.request(ctx);
        // Cleared again by notifyOfferwallAvailable once the SDK answers.
        offerwallRequested = true;
    }

    @Override
    public boolean isOfferwallAvailable() {
        return offerIntent != null;
    }

    @Override
    public boolean isVideoAvailable() {
        return false;
    }

    @Override
    public void onAdAvailable(Intent intent) {
        offerIntent = intent;
        notifyOfferwallAvailable(true);
    }

    @Override
    public void onAdNotAvailable(AdFormat adFormat) {
        offerIntent = null;
        notifyOfferwallAvailable(false);
    }

    @Override
    public void onRequestError(RequestError requestError) {
        offerIntent = null;
        notifyOfferwallAvailable(false);
    }
}

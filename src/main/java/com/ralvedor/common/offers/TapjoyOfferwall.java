/*
 * Adapts the Tapjoy SDK to OfferProvider. connectProvider takes sdkKey from the params and
 * connects; once connected, it sets the user id. A connected state is reported only when both
 * steps succeed, and a failure in either reports not connected. checkVideo and checkOfferwall each
 * create a fresh placement and request its content, and the placement callbacks report
 * availability for whichever of the two placements fired.
 */
package com.ralvedor.common.offers;

import android.app.Activity;
import android.content.Context;

import com.ralvedor.common.util.AppConfig;
import com.ralvedor.common.util.Analytics;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import java.util.Map;

class TapjoyOfferwall extends OfferProvider implements TJConnectListener, TJPlacementListener, TJSetUserIDListener {
    private String sdkKey;
    private String userId;
    private TJPlacement videoPlacement;
    private TJPlacement offerwallPlacement;

    public TapjoyOfferwall() {
        super(ProviderType.TAPJOY);
    }

    /**
     * Stores the key and user id before connecting, because onConnectSuccess reads userId and
     * acceptsParams compares against sdkKey. Debug logging is turned on only when AppConfig allows
     * it.
     */
    private void connect(Activity activity, String userId, String sdkKey) {
        this.sdkKey = sdkKey;
        this.userId = userId;
        if (AppConfig.isLogEnabled()) {
            Tapjoy.setDebugEnabled(true);
        }
        // Passes no extra options; the outcome arrives through this object's connect callbacks.
        Tapjoy.connect(activity, sdkKey, null, this);
    }

    @Override
    public void checkVideo(Activity activity) {
        // Each call replaces the previous video placement, so later callbacks from the old
        // placement match neither field and are ignored.
        videoPlacement = new TJPlacement(activity, "check_videos", this);
        videoPlacement.requestContent();
        videoRequested = true;
    }

    @Override
    public void connectProvider(Activity activity, String userId, Map<String, String> params) {
        // A missing sdkKey comes back as null and is passed to Tapjoy.connect unchanged.
        String sdkKey = params.get("sdkKey");
        connect(activity, userId, sdkKey);
    }

    @Override
    public void showOffer(Context context) {
        // The analytics event is reported even when no offerwall placement exists and nothing is
        // shown.
        Analytics.reportEvent("Show offerwall TAPJOY");
        if (offerwallPlacement != null) {
            offerwallPlacement.showContent();
        }
    }

    @Override
    public boolean isOfferwallAvailable() {
        return offerwallPlacement != null && offerwallPlacement.isContentAvailable();
    }

    // True when no sdk key is connected yet or the given one differs from it
    @Override
    public boolean acceptsParams(Map<String, String> params) {
        // For example, after connecting with key A, params with key A return false, while key B or
        // no key at all return true.
        String providerSdkKey = params.get("sdkKey");
        return sdkKey == null || !sdkKey.equals(providerSdkKey);
    }

    @Override
    public void checkOfferwall(Activity activity) {
        // Replaces any earlier offerwall placement, so isOfferwallAvailable and showOffer act on
        // the newest one.
        offerwallPlacement = new TJPlacement(activity, "offerwall", this);
        offerwallPlacement.requestContent();
        offerwallRequested = true;
    }

    @Override
    public boolean isVideoAvailable() {
        return videoPlacement != null && videoPlacement.isContentAvailable();
    }

    /**
     * Connecting alone is not reported; the setUserID callbacks decide the outcome.
     */
    @Override
    public void onConnectSuccess() {
        Tapjoy.setUserID(userId, this);
    }

    @Override
    public void onConnectFailure() {
        notifyConnected(false);
    }

    /**
     * Availability is reported from onContentReady, not when the request succeeds.
     */
    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
    }

    /**
     * A failed request still reports the placement's current availability rather than sending a
     * separate error.
     */
    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError tjError) {
        if (tjPlacement == videoPlacement) {
            notifyVideoAvailable(tjPlacement.isContentAvailable());
        } else if (tjPlacement == offerwallPlacement) {
            notifyOfferwallAvailable(tjPlacement.isContentAvailable());
        }
    }

    /**
     * Identity comparison picks the notification to send; a placement matching neither field is
     * ignored.
     */
    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        if (tjPlacement == videoPlacement) {
            notifyVideoAvailable(tjPlacement.isContentAvailable());
        } else if (tjPlacement == offerwallPlacement) {
            notifyOfferwallAvailable(tjPlacement.isContentAvailable());
        }
    }

    /**
     * Show, dismiss, reward and purchase callbacks need no handling here.
     */
    @Override
    public void onContentShow(TJPlacement tjPlacement) {
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String itemId, int quantity) {
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String productId) {
    }

    @Override
    public void onSetUserIDSuccess() {
        notifyConnected(true);
    }

    /**
     * A user-id failure is handled like a connect failure and reports not connected; the error
     * text is dropped.
     */
    @Override
    public void onSetUserIDFailure(String error) {
        onConnectFailure();
    }
}

/*
 * Base class for offer providers, holding shared connection and availability state and forwarding
 * outcomes to one ProviderListener. ProviderManager calls connect, which resets state and
 * delegates to a subclass's connectProvider. Subclasses report back through the final notify
 * methods, which also log to analytics. The package-private flags are read and written by
 * ProviderManager to decide reconnects and to replay state to new listeners.
 */
package com.ralvedor.common.offers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ralvedor.common.util.Analytics;
import com.ralvedor.common.util.CrashReportSender;

import java.util.Map;

public abstract class OfferProvider {
    ProviderType source;
    String tag;
    boolean connected = false;
    boolean connectFailed = false;
    boolean configEmpty = false;
    private ProviderListener listener;
    boolean offerwallRequested = false;
    boolean videoRequested = false;

    /**
     * The listener must be set before any notify call; connect and setListener set it.
     */
    protected final void notifyConnected(boolean success) {
        String msg = this.source + " connect ";
        msg += success? "success":"failed";
        CrashReportSender.addTjLog(msg);
        Analytics.reportEvent(msg);
        connected = success;
        // After any report these two flags are opposites; both false means no report has been made
        // yet.
        connectFailed = !success;
        this.listener.onConnected(this, success);
    }

    protected final void notifyOfferwallAvailable(boolean available) {
        Analytics.reportEvent(this.source + " offerwall " + (available?"available":"not available"));
        offerwallRequested = false;
        this.listener.onOfferwallAvailable(this, available);
    }

    protected final void notifyVideoAvailable(boolean available) {
        Analytics.reportEvent(this.source + " video " + (available?"available":"not available"));
        videoRequested = false;
        this.listener.onVideoAvailable(this, available);
    }

    public OfferProvider(ProviderType source) {
        this.source = source;
        this.tag = this.getClass().getName();
    }

    public abstract void connectProvider(Activity ctx, String userId, Map<String, String> params) throws Throwable;

    public void setListener(ProviderListener listener) {
        this.listener = listener;
    }

    final void connect(Activity ctx, String userId, Map<String, String> params, ProviderListener listener) {
        try {
            this.listener = listener;
            connected = false;
            this.connectProvider(ctx, userId, params);
        } catch (Throwable t) {
            Log.d(this.tag, "Provider failed", t);
            notifyConnected(false);
        }
    }

    public abstract boolean isOfferwallAvailable();

    public abstract boolean isVideoAvailable();

    public boolean acceptsParams(Map<String, String> params){
        return true;
    }

    /**
     * The default checks answer synchronously from current state; providers with asynchronous SDKs
     * override them.
     */
    public void checkVideo(Activity ctx){
        notifyVideoAvailable(isVideoAvailable());
    }

    public void checkOfferwall(Activity ctx) {
        notifyOfferwallAvailable(isOfferwallAvailable());
    }

    public abstract void showOffer(Context ctx);

    public final ProviderType getSource() {
        return source;
    }
}

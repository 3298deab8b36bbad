/*
 * Receives GCM push messages. A push tagged as a trade offer has its body posted as a sticky
 * MessageEvent. Every push, null extras included, is then passed to the Pushwoosh library.
 */
package com.ralvedor.common.push;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.ralvedor.common.events.MessageEvent;
import com.ralvedor.common.util.EventBusHelper;
import com.ralvedor.common.util.PriceFormatter;
import com.pushwoosh.internal.c;
import com.pushwoosh.internal.utils.PWLog;

public class GCMListenerService extends GcmListenerService {

    /**
     * Logs under the Pushwoosh listener's class name rather than this class's.
     */
    private static final String TAG = com.pushwoosh.GCMListenerService.class.getName();

    @Override
    public void onMessageReceived(String from, Bundle extras) {
        PWLog.info(TAG, "My received message: " + (extras != null ? extras.toString() : "<null>") + " from: " + from);

        if (extras != null) {
            Bundle pushBundle = extras.getBundle("notification");

            if (pushBundle != null) {
                final String tag = pushBundle.getString("tag");
                // Only the STEAM_TRADE_OFFER and STEAM_TRADE_OFFER_FAILED tags raise an in-app
                // event; other tags, and pushes without a notification bundle or body, go straight
                // to the library calls.
                if (tag != null && (tag.equals("STEAM_TRADE_OFFER") || tag.equals("STEAM_TRADE_OFFER_FAILED"))) {
                    final String body = pushBundle.getString("body");
                    if (body != null) {
                        // PriceFormatter is set up with this service as its context before the
                        // event goes out.
                        PriceFormatter.setup(this);
                        EventBusHelper.postSticky(new MessageEvent(body));
                    }
                }
            }
        }
        // Hand the push over to Pushwoosh for its own processing
        try {
            c.a(getApplicationContext(), extras);
            c.b(getApplicationContext(), extras);
        } catch (Exception e) {
            //something went wrong, check stacktrace
            PWLog.exception(e);
        }
    }
}

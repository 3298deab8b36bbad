/*
 * Handles a broadcast carrying an install referrer. It stores the referrer in preferences, then
 * looks up the advertising id on the background thread and sends that id with the referrer to the
 * server. Both server calls share one callback that ignores success and reports errors to
 * analytics.
 */
package com.ralvedor.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.ralvedor.common.api.ApiCallback;
import com.ralvedor.common.api.CasesApi;
import com.ralvedor.common.models.BaseApiModel;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    private ApiCallback apiCallback = new ApiCallback() {
        @Override
        public void onSuccess(BaseApiModel result) {
        }

        @Override
        public void onError(String error, String errorType, int errorCode) {
            Analytics.reportFailure("Can't save tracking", errorType);
        }
    };

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // The referrer is null when the extra is absent, and it is stored and sent as is.
            final String referrer = extras.getString("referrer");
            Preferences.putString("play_referrer", referrer);

            // Both branches of this callback run on the UiUtils background thread, not on the
            // thread that delivered the broadcast.
            UiUtils.fetchAdvertisingId(context, new ResultCallback<String>() {
                @Override
                public void onSuccess(String advertisingId) {
                    CasesApi.getRootApi().saveAndroidAdTracking(advertisingId, referrer).enqueue(apiCallback);
                }

                @Override
                public void onError(Throwable t) {
                    // Fall back to the Android id when the advertising id is unavailable
                    String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    CasesApi.getRootApi().saveAndroidTracking(androidId, referrer).enqueue(apiCallback);
                    Analytics.reportFailure("Can't get advertising id", t.getMessage());
                }
            });
        }
    }
}

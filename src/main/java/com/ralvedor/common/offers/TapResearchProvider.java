/*
 * Survey provider that configures the TapResearch SDK with an API key and user id, reports success
 * immediately, and queries the SDK live for availability.
 */
package com.ralvedor.common.offers;

import android.app.Activity;
import android.content.Context;

import com.tapr.sdk.TapResearch;

import java.util.Map;

public class TapResearchProvider extends OfferProvider{
    private String apiKey;
    private String userId;

    public TapResearchProvider(){
        super(ProviderType.TAPRESEARCH);
    }
    @Override
    public void connectProvider(Activity ctx, String userId, Map<String, String> params) throws Throwable {
        apiKey = params.get("apiKey");
        this.userId = userId;

        TapResearch.configure(apiKey, ctx);
        TapResearch.getInstance().setUniqueUserIdentifier(userId);

        notifyConnected(true);
    }

    @Override
    public void showOffer(Context ctx) {
        TapResearch.getInstance().showSurvey();
    }

    @Override
    public boolean isOfferwallAvailable() {
        // Asks the SDK on each call instead of caching, so the answer reflects its current state.
        return TapResearch.getInstance().isSurveyAvailable();
    }

    @Override
    public boolean isVideoAvailable() {
        return false;
    }
}

package com.ralvedor.common.offers;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Keeps no availability state; each check asks again.
 */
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

        com.tapr.b.a_2.c(apiKey, ctx);
        com.tapr.b.a_2.d().b(userId);

        // Success is reported as soon as the setup calls return without throwing.
        notifyConnected(true);
    }

    @Override
    public void showOffer(Context ctx) {
        com.tapr.b.a_2.d().c();
    }

    @Override
    public boolean isOfferwallAvailable() {
        return com.tapr.b.a_2.d().b();
    }

    @Override
    public boolean isVideoAvailable() {
        return false;
    }
}

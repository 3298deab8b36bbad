package com.ralvedor.common.offers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ralvedor.common.events.RewardEvent;
import com.ralvedor.common.util.EventBusHelper;

import java.util.Map;

/**
 * Posts survey outcomes as sticky RewardEvents; the offerwall is always reported available.
 */
public class PollfishProvider extends OfferProvider {
    private String apiKey;
    private String userId;
    private com.a.f.a_2.a_3 surveyConfig;
    private float paymentRate = 1;
    private int reward = 0;

    public PollfishProvider() {
        super(ProviderType.POLLFISH);
    }

    @Override
    public void connectProvider(Activity ctx, String userId, Map<String, String> params) throws Throwable {
        // A missing "apiKey" becomes null.
        apiKey = params.get("apiKey");
        this.userId = userId;
        if(params.containsKey("paymentRate")) {
            String rate = params.get("paymentRate");
            // A non-numeric rate throws, which connect turns into a failed connection. The default
            // rate is 1.
            paymentRate = Float.valueOf(rate);
        }
        surveyConfig = new com.a.f.a_2.a_3(apiKey)
                .a(userId)
                .a(true)
                .b(true)
                .a(new com.a.c.e() {
                    @Override
                    public void a(boolean b, int reward) {
                        Log.w("Pollfish","survey is received");
                        // The result is truncated, e.g. rate 1.5 with reward 250 gives 3.75,
                        // stored as 3.
                        PollfishProvider.this.reward = (int) (paymentRate*reward / 100);
                        EventBusHelper.postSticky(new RewardEvent(PollfishProvider.this.reward));
                    }
                })
                .a(new com.a.c.d() {
                    @Override
                    public void a() {
                        Log.w("Pollfish","survey is not available");
                        // -1 tells subscribers there is no survey to reward.
                        EventBusHelper.postSticky(new RewardEvent(-1));
                    }
                })
                .a(new com.a.c.c_2() {
                    @Override
                    public void a(boolean b, int reward) {
                        Log.w("Pollfish","survey is completed");
                        EventBusHelper.postSticky(new RewardEvent(-1));
                    }
                }).a();

        com.a.f.a_2
                .a(ctx, surveyConfig);
        com.a.f.a_2.b();
        // Success is reported as soon as setup returns.
        notifyConnected(true);
    }

    @Override
    public void showOffer(Context ctx) {
        com.a.f.a_2.a();
    }

    @Override
    public boolean isOfferwallAvailable() {
        return true;
    }

    @Override
    public boolean isVideoAvailable() {
        return false;
    }

    public int getReward() {
        return reward;
    }
}

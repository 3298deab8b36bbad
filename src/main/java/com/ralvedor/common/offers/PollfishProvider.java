/*
 * Survey provider built on the Pollfish SDK in custom mode. Connecting reads the API key and an
 * optional payment rate, configures the SDK with listeners, initializes it hidden and reports
 * success; showOffer later reveals it. Survey events do not go through ProviderListener but are
 * posted as sticky RewardEvents: a scaled reward when a survey is received, and -1 when none is
 * available or one completes.
 */
package com.ralvedor.common.offers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.main.PollFish;
import com.ralvedor.common.events.RewardEvent;
import com.ralvedor.common.util.EventBusHelper;

import java.util.Map;

public class PollfishProvider extends OfferProvider {
    private String apiKey;
    private String userId;
    private PollFish.ParamsBuilder surveyConfig;
    /**
     * Multiplier applied to the SDK reward; stays 1 when the params omit paymentRate.
     */
    private float paymentRate = 1;
    private int reward = 0;

    public PollfishProvider() {
        super(ProviderType.POLLFISH);
    }

    @Override
    public void connectProvider(Activity ctx, String userId, Map<String, String> params) throws Throwable {
        apiKey = params.get("apiKey");
        this.userId = userId;
        if(params.containsKey("paymentRate")) {
            String rate = params.get("paymentRate");
            // A non-numeric rate throws NumberFormatException, which OfferProvider.connect reports
            // as a failed connection.
            paymentRate = Float.valueOf(rate);
        }
        surveyConfig = new PollFish.ParamsBuilder(apiKey)
                .requestUUID(userId)
                .customMode(true)
                .releaseMode(true)
                .pollfishSurveyReceivedListener(new PollfishSurveyReceivedListener() {
                    @Override
                    public void onPollfishSurveyReceived(boolean playfulSurvey, int reward) {
                        Log.w("Pollfish","survey is received");
                        // Scales the reward, then truncates toward zero: rate 1.5 and reward 200
                        // give 1.5 * 200 / 100 = 3, while rate 1 and reward 150 give 1.5, which is
                        // stored as 1.
                        PollfishProvider.this.reward = (int) (paymentRate*reward / 100);
                        EventBusHelper.postSticky(new RewardEvent(PollfishProvider.this.reward));
                    }
                })
                .pollfishSurveyNotAvailableListener(new PollfishSurveyNotAvailableListener() {
                    @Override
                    public void onPollfishSurveyNotAvailable() {
                        Log.w("Pollfish","survey is not available");
                        EventBusHelper.postSticky(new RewardEvent(-1));
                    }
                })
                .pollfishSurveyCompletedListener(new PollfishSurveyCompletedListener() {
                    @Override
                    public void onPollfishSurveyCompleted(boolean playfulSurvey, int reward) {
                        Log.w("Pollfish","survey is completed");
                        EventBusHelper.postSticky(new RewardEvent(-1));
                    }
                }).build();

        PollFish
                .initWith(ctx, surveyConfig);
        // Hidden right after init so nothing appears until showOffer.
        PollFish.hide();
        notifyConnected(true);
    }

    @Override
    public void showOffer(Context ctx) {
        PollFish.show();
    }

    @Override
    public boolean isOfferwallAvailable() {
        // Always reports available; whether a survey exists is signalled only through RewardEvent.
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

package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;

/*
 * Stand-in for the Pollfish SDK, which no registry serves: only the members the app calls. initWith
 * throws without an API key; with one it reports "no survey" (later, on the main thread) unless a
 * test hands a survey in with receiveSurvey. show opens the panel, and a received survey shown
 * there counts as completed.
 */
public class PollFish {
    private static ParamsBuilder params;
    private static boolean panelOpen = false;
    private static boolean surveyReceived = false;
    private static boolean playfulSurvey;
    private static int surveyPrice;

    public static void initWith(Activity activity, ParamsBuilder paramsBuilder) {
        if (paramsBuilder.apiKey == null || paramsBuilder.apiKey.isEmpty()) {
            throw new IllegalArgumentException("Pollfish needs an API key");
        }
        params = paramsBuilder;
        panelOpen = false;
        surveyReceived = false;
        final PollfishSurveyNotAvailableListener listener = paramsBuilder.notAvailableListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!surveyReceived) {
                    listener.onPollfishSurveyNotAvailable();
                }
            }
        });
    }

    public static void show() {
        panelOpen = true;
        if (surveyReceived) {
            surveyReceived = false;
            params.completedListener.onPollfishSurveyCompleted(playfulSurvey, surveyPrice);
        }
    }

    public static void hide() {
        panelOpen = false;
    }

    /**
     * Stand-in only, for tests: whether show has opened the panel since the last hide.
     */
    public static boolean isPollfishPanelOpen() {
        return panelOpen;
    }

    /**
     * Stand-in only, for tests: hands in a survey through the received listener given to initWith.
     */
    public static void receiveSurvey(boolean playful, int price) {
        surveyReceived = true;
        playfulSurvey = playful;
        surveyPrice = price;
        params.receivedListener.onPollfishSurveyReceived(playful, price);
    }

    public static class ParamsBuilder {
        private final String apiKey;
        private PollfishSurveyReceivedListener receivedListener;
        private PollfishSurveyNotAvailableListener notAvailableListener;
        private PollfishSurveyCompletedListener completedListener;

        public ParamsBuilder(String apiKey) {
            this.apiKey = apiKey;
        }

        public ParamsBuilder requestUUID(String requestUUID) {
            return this;
        }

        public ParamsBuilder customMode(boolean customMode) {
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        public ParamsBuilder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener listener) {
            this.receivedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            this.notAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyCompletedListener(PollfishSurveyCompletedListener listener) {
            this.completedListener = listener;
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}

package com.tapr.sdk;

import android.app.Activity;

/*
 * Stand-in for the TapResearch SDK, which no registry serves: only the members the app calls.
 * configure throws without an API token; once configured and given a user, a survey is available,
 * and showSurvey records that it was shown.
 */
public class TapResearch {
    private static TapResearch instance = new TapResearch();
    private String apiToken;
    private String userIdentifier;
    private boolean surveyShown = false;

    public static void configure(String apiToken, Activity activity) {
        if (apiToken == null || apiToken.isEmpty()) {
            throw new IllegalArgumentException("TapResearch needs an API token");
        }
        // Each configure starts a new session of the SDK.
        instance = new TapResearch();
        instance.apiToken = apiToken;
    }

    public static TapResearch getInstance() {
        return instance;
    }

    public void setUniqueUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public boolean isSurveyAvailable() {
        return apiToken != null && userIdentifier != null;
    }

    public void showSurvey() {
        if (isSurveyAvailable()) {
            surveyShown = true;
        }
    }

    /**
     * Stand-in only, for tests: whether showSurvey has shown a survey.
     */
    public boolean isSurveyShown() {
        return surveyShown;
    }
}

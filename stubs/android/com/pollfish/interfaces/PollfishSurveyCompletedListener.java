package com.pollfish.interfaces;

/*
 * Stand-in for the Pollfish SDK's PollfishSurveyCompletedListener (see com/pollfish/main/PollFish.java).
 */
public interface PollfishSurveyCompletedListener {
    void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice);
}

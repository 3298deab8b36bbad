package com.pollfish.interfaces;

/*
 * Stand-in for the Pollfish SDK's PollfishSurveyReceivedListener (see com/pollfish/main/PollFish.java).
 */
public interface PollfishSurveyReceivedListener {
    void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice);
}

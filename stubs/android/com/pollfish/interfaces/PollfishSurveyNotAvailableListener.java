package com.pollfish.interfaces;

/*
 * Stand-in for the Pollfish SDK's PollfishSurveyNotAvailableListener (see com/pollfish/main/PollFish.java).
 */
public interface PollfishSurveyNotAvailableListener {
    void onPollfishSurveyNotAvailable();
}

package com.fyber.requesters;

/*
 * Stand-in for the Fyber SDK's RequestError (see com/fyber/Fyber.java).
 */
public enum RequestError {
    SDK_NOT_STARTED
}

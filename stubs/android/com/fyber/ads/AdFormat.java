package com.fyber.ads;

/*
 * Stand-in for the Fyber SDK's AdFormat (see com/fyber/Fyber.java): the format an unavailable ad
 * was asked for.
 */
public enum AdFormat {
    OFFER_WALL
}

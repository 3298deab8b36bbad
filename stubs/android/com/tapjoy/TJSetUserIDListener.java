package com.tapjoy;

/*
 * Stand-in for the Tapjoy SDK's TJSetUserIDListener (see Tapjoy.java).
 */
public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String error);
}

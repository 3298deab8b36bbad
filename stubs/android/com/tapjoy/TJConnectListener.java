package com.tapjoy;

/*
 * Stand-in for the Tapjoy SDK's TJConnectListener (see Tapjoy.java).
 */
public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure();
}

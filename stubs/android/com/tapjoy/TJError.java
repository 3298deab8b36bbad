package com.tapjoy;

/*
 * Stand-in for the Tapjoy SDK's TJError (see Tapjoy.java): the error a failed placement request
 * reports.
 */
public class TJError {
    public final String message;

    public TJError(String message) {
        this.message = message;
    }
}

package com.tapjoy;

/*
 * Stand-in for the Tapjoy SDK's TJActionRequest (see Tapjoy.java); the app names it as a type only.
 */
public interface TJActionRequest {
}

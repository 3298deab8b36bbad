package com.fyber.utils;

/*
 * Stand-in for the Fyber SDK's FyberLogger (see com/fyber/Fyber.java).
 */
public class FyberLogger {
    private static boolean enabled = false;

    public static void enableLogging(boolean enable) {
        enabled = enable;
    }

    public static boolean isLoggingEnabled() {
        return enabled;
    }
}

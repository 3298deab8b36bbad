package com.ralvedor.common.util;

public class Constants {
    /**
     * Read once, when the class loads.
     */
    public static final String SUPPORT_EMAIL = AppConfig.getSupportEmail();
    /**
     * The tutorial balance: exactly the price of the tutorial chest.
     */
    public static final Long TUTORIAL_COINS = Long.valueOf(1000);
}

package com.ralvedor.common;

/**
 * Build flags of the common code.
 */
public final class BuildConfig {
    /**
     * Shows the jackpot strip and the news pager once their data arrives.
     */
    public static final boolean NEED_SHOW_JACKPOT = true;
}

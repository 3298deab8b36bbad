/*
 * The main-screen tutorial steps, in the order the tutorial flow reaches them.
 */
package com.ralvedor.common.tutorial;

public enum TutorialStep {
    MAIN_OFFERWALL,
    MAIN_COINS,
    MAIN_CHEST,
}

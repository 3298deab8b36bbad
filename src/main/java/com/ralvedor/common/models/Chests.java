/*
 * Game identifiers for choosing chests, kept as strings, with ALL as "0".
 */
package com.ralvedor.common.models;

public class Chests {
    public static final String ALL = "0";
    public static final String CSGO = "730";
    public static final String DOTA = "570";
}

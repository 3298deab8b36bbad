/*
 * Lottery state from the API: a keyed app info map, the next free attempt time, and inventory room
 * and rate flags.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryInfo extends BaseApiModel {
    public Map<String, SteamAppInfo> info;
    public long nextFreeLotteryAttempt;
    public boolean hasInventoryRoom;
    public boolean highRate;
}

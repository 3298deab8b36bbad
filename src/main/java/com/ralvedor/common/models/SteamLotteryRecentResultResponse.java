/*
 * API reply with two lists of recent lottery results, the regular ones and the jackpot ones.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryRecentResultResponse extends BaseApiModel {
    public List<SteamLotteryRecentResultData> data;
    public List<SteamLotteryRecentResultData> jackpotData;
}

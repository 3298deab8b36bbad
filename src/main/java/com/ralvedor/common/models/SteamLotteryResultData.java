/*
 * Outcome of one lottery attempt; the boxed Long fields stay null when the reply omits them.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryResultData extends BaseApiModel {
    public Long userBalance;
    public SteamInventoryItemData item;
    public SteamLotteryInfo info;
    public Long prizePayment;
}

/*
 * API reply to a withdrawal: the affected items and the maximum withdrawal time in minutes.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WithdrawResponse extends BaseApiModel {
    public ArrayList<SteamInventoryItemData> data;
    public int maxWithdrawTimeMinutes;
}

/*
 * One Steam app's lottery state: name, app id, sample icons, expense and two availability flags.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamAppInfo{
    public List<String> sampleIconUrls;
    public String name;
    public Long lotteryExpense;
    public boolean canAttempt;
    public boolean lotteryAvailable;
    public String appId;
}

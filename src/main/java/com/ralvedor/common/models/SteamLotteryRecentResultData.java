/*
 * One recent lottery win from the API: when it happened, the prize's name, icon and color, and the
 * winner's name, icon and code.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamLotteryRecentResultData {
    public long id;
    public Date createTime;
    public String prizeItemName;
    public String prizeItemIcon;
    public String prizeItemColor;
    public String userName;
    public String userIcon;
    public String refCode;
}

/*
 * Bus event that carries a lottery info object to subscribers.
 */
package com.ralvedor.common.events;

import com.ralvedor.common.models.SteamLotteryInfo;

public class LotteryInfoEvent {
    public SteamLotteryInfo info;

    public LotteryInfoEvent(SteamLotteryInfo info) {
        this.info = info;
    }
}

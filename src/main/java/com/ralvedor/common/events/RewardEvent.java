/*
 * Bus event carrying an int reward; PollfishProvider posts -1 for none.
 */
package com.ralvedor.common.events;

public class RewardEvent {
    public int value;

    public RewardEvent(int value) {
        this.value = value;
    }
}

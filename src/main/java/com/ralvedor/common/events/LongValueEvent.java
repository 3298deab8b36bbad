/*
 * Bus event carrying one long value supplied at construction.
 */
package com.ralvedor.common.events;

public class LongValueEvent {
    public long value = 0;

    public LongValueEvent(long value) {
        this.value = value;
    }
}

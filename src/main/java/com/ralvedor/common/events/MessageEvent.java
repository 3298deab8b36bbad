/*
 * Bus event wrapping one string value passed at construction.
 */
package com.ralvedor.common.events;

public class MessageEvent {
    public String value;

    public MessageEvent(String value) {
        this.value = value;
    }
}

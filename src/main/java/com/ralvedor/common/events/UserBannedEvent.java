/*
 * Sticky event from ApiCallback carrying a ban message and optional user id.
 */
package com.ralvedor.common.events;

public class UserBannedEvent {
    public String message;
    public String userId;
}

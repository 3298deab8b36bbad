/*
 * Marker event posted sticky by ApiCallback when the session expires.
 */
package com.ralvedor.common.events;

public class SessionExpiredEvent {
}

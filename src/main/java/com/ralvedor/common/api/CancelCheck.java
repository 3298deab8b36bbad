/*
 * Lets an ApiCallback ask whether its result should be dropped.
 */
package com.ralvedor.common.api;

public interface CancelCheck {
    boolean isCancelled();
}

/*
 * Request body naming the item ids to withdraw; a Set holds no duplicates.
 */
package com.ralvedor.common.models;

import java.util.Set;

public class WithdrawRequest {
    public Set<Long> ids;
}

/*
 * Lifecycle states an inventory item can be in; canSelect accepts four.
 */
package com.ralvedor.common.models;

public enum SteamInventoryItemState {
    LOST,
    TRANSFER_FAILED,
    IN_USER_INVENTORY,
    TRANSFER_REQUESTED,
    TRANSFER_READY,
    IN_TRADE_OFFER,
    TRANSFERRED,
    TRANSFER_PENDING,
    PENDING_ITEMS,
    ITEMS_READY
}

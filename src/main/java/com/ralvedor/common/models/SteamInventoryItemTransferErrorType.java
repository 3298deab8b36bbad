/*
 * Reasons an item transfer can fail, each tied to a string resource id that callers show; NO_ERROR
 * carries a message too.
 */
package com.ralvedor.common.models;

import com.ralvedor.pubcrts.R;

public enum SteamInventoryItemTransferErrorType {
    ITEM_NOT_AVAILABLE(R.string.item_not_available),
    USER_CANNOT_TRADE(R.string.user_cannot_trade),
    USER_INVENTORY_PRIVATE(R.string.user_inventory_private),
    TRADE_OFFER_TIMEOUT(R.string.trade_offer_timeout),
    ITEM_REQUEST_TIMEOUT(R.string.item_request_timeout),
    ITEM_REQUEST_CANCELED(R.string.item_request_canceled),
    USER_CANCELED(R.string.user_canceled),
    TRANSIENT(R.string.transient_error),
    OTHER(R.string.other_error),
    NO_ERROR(R.string.no_error);

    /**
     * An Android string resource id, not text; it must be resolved through a Context.
     */
    private int message;

    SteamInventoryItemTransferErrorType(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}

/*
 * Holds one inventory item decoded from JSON, skipping unknown fields, plus a local selected flag.
 * Identity rests on id alone, so equals and hashCode agree and items work in sets.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamInventoryItemData {
    public long id;
    public String iconUrl;
    public String iconLargeUrl;
    public SteamInventoryItemType type;
    public SteamInventoryItemState state;
    public Date receivedTime;
    public Date transferredTime;
    public long erasePayment;
    public String nameColor;
    public String marketName;
    public String extra;
    public SteamInventoryItemTransferErrorType transferError;
    public Date transferExpireTime;
    public String steamItemType;
    public Integer transferWaitSeconds;
    
    public boolean selected;
    
    /**
     * True only for a STEAM_ITEM whose state is TRANSFER_FAILED, IN_USER_INVENTORY, LOST or
     * TRANSFER_PENDING; a null state or type gives false.
     */
    public boolean canSelect() {
        return (state == SteamInventoryItemState.TRANSFER_FAILED ||
                state == SteamInventoryItemState.IN_USER_INVENTORY ||
                state == SteamInventoryItemState.LOST ||
                state == SteamInventoryItemState.TRANSFER_PENDING) &&
                type == SteamInventoryItemType.STEAM_ITEM;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SteamInventoryItemData && ((SteamInventoryItemData) o).id == this.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its halves, e.g. id 4294967297 gives
        // 4294967296, which casts to 0.
        return (int) (id ^ (id >>> 32));
    }
}

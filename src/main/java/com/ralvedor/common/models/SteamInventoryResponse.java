/*
 * API reply listing the user's inventory items together with total capacity and free slot count.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SteamInventoryResponse extends BaseApiModel {
    public List<SteamInventoryItemData> data;

    public int inventoryCapacity;
    public int freeInventorySlots;
}

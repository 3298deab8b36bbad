/*
 * Reply to disenchanting: the returned item data, the user balance, and the free inventory slots
 * and total capacity.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisenchantResponse extends BaseApiModel{
    public ArrayList<SteamInventoryItemData> data;
    public long userBalance;
    public int freeInventorySlots;
    public int inventoryCapacity;
}

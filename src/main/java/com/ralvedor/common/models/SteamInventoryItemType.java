/*
 * Kinds of inventory entry; only STEAM_ITEM can be selected.
 */
package com.ralvedor.common.models;

public enum  SteamInventoryItemType {
    STEAM_ITEM,
    G2A_CODE,
    STEAM_ITEM_OFFER,
    STEAM_ITEM_OFFER_KEY
}

/*
 * Holds a product's id, title, description, price and payment, all stored as strings.
 */
package com.ralvedor.common.models;

public class InAppPurchaseInfo {
    public String productId;
    public String title;
    public String description;
    public String price;
    public String payment;
}

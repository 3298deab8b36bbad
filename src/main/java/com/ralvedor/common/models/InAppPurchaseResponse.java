/*
 * Adds no fields, so a purchase reply carries only the inherited server exception.
 */
package com.ralvedor.common.models;

public class InAppPurchaseResponse extends BaseApiModel {
}

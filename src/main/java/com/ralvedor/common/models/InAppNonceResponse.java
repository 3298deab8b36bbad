/*
 * Carries a nonce for a product id, alongside any inherited server exception.
 */
package com.ralvedor.common.models;

public class InAppNonceResponse extends BaseApiModel {
    public String nonce;
    public String productId;
}

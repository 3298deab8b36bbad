/*
 * Wraps a single promo offer alongside any inherited server exception.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferDataResponse extends BaseApiModel {
    public OfferData promo;
}

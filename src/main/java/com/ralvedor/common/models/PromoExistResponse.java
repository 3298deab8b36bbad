/*
 * Reports a promo flag alongside any inherited server exception.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromoExistResponse extends BaseApiModel {
    public boolean promo;
}

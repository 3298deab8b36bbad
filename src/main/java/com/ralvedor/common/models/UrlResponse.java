/*
 * API reply carrying a single URL string.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UrlResponse extends BaseApiModel {
    public String url;
}

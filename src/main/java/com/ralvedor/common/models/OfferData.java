/*
 * Describes one offer: its link and whether that link is direct, display texts, an icon and a
 * payment. payment is a boxed Long, so it stays null when the JSON omits it.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OfferData {
    public String id;
    public String url;
    public boolean directLink;
    public String title;
    public String caption;
    public String description;
    public String iconUrl;
    public String disclaimer;
    public Long payment;
    public String paymentText;
}

/*
 * Base for API replies, whose exception stays null when the payload has none.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseApiModel {
    public ResponseException exception;
}

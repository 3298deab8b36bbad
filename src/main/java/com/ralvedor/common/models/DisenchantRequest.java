/*
 * Request body listing the item ids to disenchant; because it is a Set, each id appears at most
 * once.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DisenchantRequest {
    public Set<Long> ids;
}

/*
 * Returns a report id alongside any inherited server exception.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportResponse extends BaseApiModel {
    public String reportId;
}

/*
 * Reply to redeeming a bonus code: a success text, a balance and a flag for another available
 * bonus.
 */
package com.ralvedor.common.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BonusCodeUseResponse extends BaseApiModel {
    public String successMessage;
    public long balance;
    public boolean hasAvailableBonus;
}

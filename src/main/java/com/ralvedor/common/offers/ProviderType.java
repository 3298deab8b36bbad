/*
 * Identifies each offer provider; names must match the server's config keys.
 */
package com.ralvedor.common.offers;

public enum ProviderType {
    FYBER,
    TAPJOY,
    POLLFISH,
    TAPRESEARCH
}

/*
 * Holds an AuthRequest in one credentials field, nesting it one level down.
 */
package com.ralvedor.common.models;

public class AuthRequestWrapper {
    public AuthRequest credentials;

    public AuthRequestWrapper(AuthRequest credentials) {
        this.credentials = credentials;
    }
}

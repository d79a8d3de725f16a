/*
 * Carries the single token string, which Gson reads and writes under the key token.
 */
package com.mibenia.posmachine.entity;

import java.io.Serializable;

/**
 * The auth/login answer; sent back as the auth/obaLogin body.
 */
public class UserValue implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

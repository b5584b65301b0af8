/*
 * Form body for the token request, with one GetToken entry holding the payload bytes as a String.
 */
package com.pelterel.applock.lockapps;

import java.util.HashMap;

final class TokenRequestMap extends HashMap {
    private final byte[] payload;

    TokenRequestMap(byte[] payload) {
        this.payload = payload;
        put("GetToken", new String(this.payload));
    }
}

/*
 * Callbacks for identify results: success, failed attempt with running count, or error.
 */
package com.pelterel.applock.lockapps.settings;

public interface FingerprintCallback {
    void onSuccess();
    void onFailedAttempt(int count);
    void onError();
}

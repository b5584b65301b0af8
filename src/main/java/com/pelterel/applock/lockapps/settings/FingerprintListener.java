/*
 * Turns each finished SpassFingerprint identification into a FingerprintCallback call: success, a
 * counted failed attempt, or an error.
 */
package com.pelterel.applock.lockapps.settings;

import com.samsung.android.sdk.pass.SpassFingerprint;

public class FingerprintListener implements SpassFingerprint.IdentifyListener {
    private FingerprintCallback callback;
    /**
     * Static, so every listener instance shares one count; only onCompleted resets it, and a
     * success does not.
     */
    private static int failCount = 0;
    
    public void setCallback(FingerprintCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onCompleted() {
        failCount = 0;
    }

    @Override
    public void onFinished(int eventStatus) {
        
        switch (eventStatus) {
            case 0:
                if (callback != null) {
                    callback.onSuccess();
                }
                
                break;
            // Statuses 12 and 16 both count as a failed attempt, and the count grows even with no
            // callback set; three such events report 1, 2, then 3.
            case 12:
            case 16:
                failCount++;
                
                if (callback != null) {
                    callback.onFailedAttempt(failCount);
                }
                
                break;
            default:
                if (callback != null) {
                    callback.onError();
                }
                
                break;
        }
    }

    @Override
    public void onReady() {
    }
}

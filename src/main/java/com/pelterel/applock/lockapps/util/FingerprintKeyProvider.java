package com.pelterel.applock.lockapps.util;

import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Gives the crypto object that a fingerprint authentication is bound to: an AES cipher with a new
 * key from a KeyGenerator.
 */
public class FingerprintKeyProvider {
    public FingerprintManagerCompat.CryptoObject getKey() throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyGenerator.generateKey());
        return new FingerprintManagerCompat.CryptoObject(cipher);
    }
}

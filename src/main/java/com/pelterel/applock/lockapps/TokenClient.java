/*
 * Fetches and caches a token for the device. fetchToken builds a JSON request with the device id
 * and the time in seconds, then encodes it with a key made from an MD5 hash of the secret. It
 * posts the result as the GetToken form field through HashUtil.postForm and keeps the info field
 * of a status-1 response. The token and its time are static and shared across the process.
 * loadDeviceId must run first, or the request carries the initial empty id.
 */
package com.pelterel.applock.lockapps;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenClient {
    private static String deviceId = "";

    private static long tokenTime = 0;

    private static String token = null;

    public static String fetchToken() {
        // A new token is fetched when none is cached or the cached one is older than 20 minutes
        // (1,200,000 ms).
        if (token == null || (System.currentTimeMillis() - tokenTime) > 1000 * 60 * 20) {
            byte[] bytes = TokenClient.encrypt(buildTokenRequest(), "TOKEN_SECRET_PLACEHOLDER");

            String postedToken = HashUtil.postForm(System.getProperty("lockapps.token_url", "https://api.tokenservice.example/ai/token"), null, new TokenRequestMap(bytes));
            // A failed post returns null and leaves the earlier token and time untouched.
            if (postedToken == null)
                return null;

            // A response that is not JSON or lacks status 1 stores null, so the next call fetches
            // again.
            token = parseToken(postedToken);
            tokenTime = System.currentTimeMillis();
        }
        return token;
    }

    private static String parseToken(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            if (jsonResponse.getInt("status") == 1) {
                return jsonResponse.getString("info");
            }
        } catch (JSONException e) {
        }
        return null;
    }

    public static void loadDeviceId(Context context) {
        TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null)  {
            deviceId = telephonyManager.getDeviceId();
        }
    }

    // Interleaves key bytes with key-xored payload bytes, then xors the whole result with the key
    private static byte[] encrypt(String string, String secret) {
        String md5Key = HashUtil.md5(secret).toLowerCase();

        byte[] data = md5Key.getBytes();
        byte[] stringData = string.getBytes();
        // Output is twice the input length: for input byte i, slot 2i holds key byte i mod key
        // length, and slot 2i+1 holds that byte xored with the input byte.
        byte[] newSecret = new byte[stringData.length * 2];
        int dIndex = 0;
        for (int index = 0; index < stringData.length; index++) {
            if (dIndex == data.length) {
                dIndex = 0;
            }
            newSecret[index << 1] = data[dIndex];
            newSecret[(index << 1) + 1] = (byte) (data[dIndex] ^ stringData[index]);
            dIndex++;
        }

        // This pass restarts the key at its start over the doubled array, so byte j is xored with
        // key byte j mod key length.
        return xorBytes(newSecret, md5Key.getBytes());
    }

    private static byte[] xorBytes(byte[] data, byte[] key) {
        byte[] newBytes = new byte[data.length];
        int index = 0;
        for(int i = 0; i < data.length; i++) {
            if (index == key.length) {
                index = 0;
            }
            newBytes[i] = (byte) (data[i] ^ key[index]);
            index++;
        }
        return newBytes;
    }

    private static String buildTokenRequest() {
        // The timestamp is in seconds, hence the division of the millisecond clock by 1000.
        long timestamp = System.currentTimeMillis() / 1000l;
        return String.format("{\"DeviceId\":\"%s\",\"TimeStamp\":\"%d\"}", deviceId, timestamp);
    }
}

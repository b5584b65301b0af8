/*
 * Computes MD5 digests of files, strings and byte arrays as uppercase hex text, and sends
 * multipart form POSTs that return the response body as a string. The two MD5 overloads and
 * md5File all hand their raw digest to toHex. Every method here is static and reports failure by
 * returning null instead of throwing.
 */
package com.pelterel.applock.lockapps;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HashUtil {
    /**
     * Read buffer size, 3 × 1024 × 1024 = 3,145,728 bytes; each md5File call allocates a new array
     * of this size.
     */
    private static Integer INBUFF = 3 * 1024 * 1024;

    /**
     * Feeds the file to the digest one buffer at a time, so memory use stays at one buffer
     * whatever the file size. Returns 32 uppercase hex characters, or null if any exception
     * occurs, such as a missing file or a read error. JCA algorithm names are matched without
     * regard to case, so "md5" selects MD5.
     */
    public static String md5File(String target) {
        String md5 = null;
        byte[] buff = new byte[INBUFF];

        try (FileInputStream in = new FileInputStream(target)) {
            MessageDigest mcrypt = MessageDigest.getInstance("md5");
            while (true) {
                int bytes = in.read(buff);
                // read returns -1 at end of stream, and the loop stops there; a 0 also stops it.
                if (bytes <= 0) break;
                mcrypt.update(buff, 0, bytes);
            }

            md5 = HashUtil.toHex(mcrypt.digest());
        } catch (Exception ex) {
        }

        return md5;
    }

    /**
     * Sends params as text parts of a multipart body and adds headers to the request; either map
     * may be null and is then skipped. Waits up to 5,000 ms to connect and 10,000 ms for data.
     * Returns the body decoded as text, or null if anything throws.
     */
    public static String postForm(String address, Map<String, String> headers, Map<String, String> params) {
        String ret = null;
        HttpClient httpClient = TlsSocketFactory.createHttpClient();
        HttpContext localContext = new BasicHttpContext();
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        HttpPost httpPost = new HttpPost(address);

        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
            if (params != null) {
                for (String key : params.keySet())
                    builder.addTextBody(key, params.get(key));
            }

            if (headers != null)
                for (String key : headers.keySet())
                    httpPost.addHeader(key, headers.get(key));

            httpPost.setEntity(builder.build());

            HttpResponse response = httpClient.execute(httpPost, localContext);
            ret = EntityUtils.toString(response.getEntity());
        } catch (Exception ex) {
        }

        return ret;
    }

    /**
     * Writes each byte as two uppercase hex characters, high nibble first. For example, byte 0xA7
     * is -89 and widens to the int 0xFFFFFFA7; masking with 0xf0 gives 0xA0, and shifting right by
     * 4 gives 10, which is 'A'. Masking with 0x0f gives 7, which is '7'. The masks remove the
     * sign-extended bits.
     */
    public static String toHex(byte[] bytes) {
        char[] hexchar = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder(2 * bytes.length);

        for (int i = 0; i < bytes.length; i++) {
            sb.append(hexchar[(bytes[i] & 0xf0) >>> 4]).append(hexchar[bytes[i] & 0x0f]);
        }

        return sb.toString();

    }

    /**
     * Converts the string with the platform's default charset, so the digest depends on that
     * charset for non-ASCII text.
     */
    public static String md5(String strContent) {
        return HashUtil.md5(strContent.getBytes());
    }

    /**
     * Returns null only when the MD5 algorithm is unavailable; otherwise the result is 32 hex
     * characters.
     */
    public static String md5(byte[] content) {
        String result = null;
        MessageDigest md5;

        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(content);
            result = HashUtil.toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {

        }

        return result;
    }
}

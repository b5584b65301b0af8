/*
 * Builds HTTP clients whose HTTPS sockets come from a TLS SSLContext that uses the platform's
 * default trust managers. The factory extends the Apache SSLSocketFactory but overrides both
 * createSocket methods to use that context, so the key store given to the constructor only feeds
 * the superclass. createHttpClient plugs the factory, with strict host name checking, into a
 * thread-safe connection manager for http on port 80 and https on port 443, using HTTP/1.1 and
 * UTF-8.
 */
package com.pelterel.applock.lockapps;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * This initializer runs before the constructor body; getInstance can throw
     * NoSuchAlgorithmException, which the constructor declares.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(keyStore);
        // Sockets are created from the platform's default trust managers
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        // No key managers are passed, so no client certificate is offered, and a null SecureRandom
        // selects the default source.
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // This layered form wraps an already connected socket in TLS from the same context.
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    public static HttpClient createHttpClient() {
        DefaultHttpClient httpClient;
        try {
            final KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty key store, which is only used to satisfy
            // the superclass constructor.
            ks.load(null, null);
            SSLSocketFactory sf = new TlsSocketFactory(ks);

            sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            BasicHttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            httpClient = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // Any failure while building falls back to a default client, so the method never
            // returns null.
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }
}

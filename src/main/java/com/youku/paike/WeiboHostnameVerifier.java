/*
 * Checks HTTPS hostnames by passing every call to the platform's default verifier, so its answer
 * is whatever that verifier decides.
 */
package com.youku.paike;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class WeiboHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

/*
 * Forwards each hostname check to the default verifier that HttpsURLConnection holds at the moment
 * of the check, looking it up anew on every call.
 */
package com.youku.paike.upload;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DelegatingHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}

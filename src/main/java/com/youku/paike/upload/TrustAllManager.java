/*
 * An X509 trust manager that forwards client and server certificate checks to the platform's
 * default X509 trust manager. The constructor looks that manager up once from the default
 * TrustManagerFactory. If none was found, both checks throw CertificateException and
 * getAcceptedIssuers returns an empty array. UploadUtil.trustAllSsl installs this class as the
 * trust manager behind the default HTTPS socket factory.
 */
package com.youku.paike.upload;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
	// Certificates are checked by the platform's default trust manager.
	private X509TrustManager systemManager;

	TrustAllManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory load the platform's default trust store.
			factory.init((KeyStore) null);
			// If the factory returns several X509 managers, the last one is kept.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					systemManager = (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// On failure systemManager stays null, so every later check is refused.
			e.printStackTrace();
		}
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("No trust manager available");
		}
		systemManager.checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (systemManager == null) {
			throw new CertificateException("No trust manager available");
		}
		systemManager.checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		return systemManager == null ? new X509Certificate[0] : systemManager
				.getAcceptedIssuers();
	}
}

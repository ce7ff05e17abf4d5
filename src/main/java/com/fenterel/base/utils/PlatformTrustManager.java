package com.fenterel.base.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificates against the platform's trusted authorities.
class PlatformTrustManager implements X509TrustManager {
    final NetUtils.TlsSocketFactory socketFactory;
    /**
     * Looked up once per instance; null when no X509 manager exists or the lookup throws, and then
     * both checks throw CertificateException.
     */
    private final X509TrustManager platformTrustManager = findPlatformTrustManager();

    PlatformTrustManager(NetUtils.TlsSocketFactory tlsSocketFactory) {
        socketFactory = tlsSocketFactory;
    }

    private static X509TrustManager findPlatformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted authorities.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // Reached when the factory offers no X509 manager or its setup failed.
        return null;
    }

    private X509TrustManager requirePlatformTrustManager() throws CertificateException {
        if (platformTrustManager == null) {
            throw new CertificateException("no platform trust manager available");
        }
        return platformTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requirePlatformTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        requirePlatformTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // With no platform manager, an empty array is returned instead of null.
        return platformTrustManager != null ? platformTrustManager.getAcceptedIssuers() : new X509Certificate[0];
    }
}

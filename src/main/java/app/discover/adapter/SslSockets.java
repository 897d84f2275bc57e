package app.discover.adapter;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Socket factories and trust managers that trust the certificates of a TrustMeta's key store: the
 * store lies in the app's assets when its path type is "assets", else at its path (an absolute
 * one, or one in the app's files folder). A store that its password does not open is read as a
 * list of X.509 certificates. With no TrustMeta there is nothing to set up: both answer null.
 */
public final class SslSockets {
    private static final String ASSETS = "assets";

    private SslSockets() {
    }

    /**
     * A TLS socket factory over the store's trust managers. When the store can't be read, strict
     * throws SslConfigException; otherwise the answer is null.
     */
    public static SSLSocketFactory createSocketFactory(TrustMeta meta, boolean strict) throws SslConfigException {
        if (meta == null) {
            return null;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, trustManagerFactory(meta).getTrustManagers(), new SecureRandom());
            return context.getSocketFactory();
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            if (strict) {
                throw new SslConfigException("trust store " + meta.getFilePath() + " unusable", e);
            }
            return null;
        }
    }

    /** The store's first trust manager, or null when there is no store or it can't be read. */
    public static TrustManager getTrustManager(TrustMeta meta) {
        if (meta == null) {
            return null;
        }
        try {
            TrustManager[] managers = trustManagerFactory(meta).getTrustManagers();
            return managers.length > 0 ? managers[0] : null;
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static TrustManagerFactory trustManagerFactory(TrustMeta meta) throws IOException, GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(loadKeyStore(meta));
        return factory;
    }

    private static KeyStore loadKeyStore(TrustMeta meta) throws IOException, GeneralSecurityException {
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        String password = meta.getPassword();
        try (InputStream in = open(meta)) {
            keyStore.load(in, password != null ? password.toCharArray() : null);
            return keyStore;
        } catch (IOException | GeneralSecurityException e) {
            // Not a key store this password opens: read the file as certificates.
        }
        keyStore.load(null, null);
        try (InputStream in = open(meta)) {
            int index = 0;
            for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                keyStore.setCertificateEntry(Integer.toString(index++), certificate);
            }
            if (index == 0) {
                throw new CertificateException("no certificate in " + meta.getFilePath());
            }
        }
        return keyStore;
    }

    private static InputStream open(TrustMeta meta) throws IOException {
        String path = meta.getFilePath();
        if (path == null || path.isEmpty()) {
            throw new IOException("no trust store path");
        }
        Context context = AppContextHolder.getContext();
        if (ASSETS.equals(meta.getPathType())) {
            return new BufferedInputStream(context.getAssets().open(path));
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            file = new File(context.getFilesDir(), path);
        }
        return new BufferedInputStream(new FileInputStream(file));
    }
}

/*
 * Installs a TLS socket factory and an X.509 trust manager on an OkHttp builder when the remote
 * configuration supplies trust settings. It returns true both when there is nothing to do and when
 * the settings were applied. It returns false, leaving the builder unchanged, when settings exist
 * but cannot be turned into a usable factory and trust manager.
 */
package app.discover.adapter;


import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

public final class SslClientConfigurer {
    public static final SslClientConfigurer INSTANCE = new SslClientConfigurer();

    private SslClientConfigurer() {
    }

    public final boolean applyTlsSettings(OkHttpClient.Builder builder) {
        SSLSocketFactory sslSocketFactory;
        Intrinsics.checkNotNullParameter(builder, StringDecoder.decode(""));
        TrustMeta configuredMeta = TrustMetaProvider.INSTANCE.getTrustMeta();
        // No trust settings, including settings disabled in debug mode, means no change is needed,
        // and that counts as success.
        if (configuredMeta == null) {
            return true;
        }
        // Fetched again here; each call builds a new TrustMeta from the current remote config.
        TrustMeta trustMeta = TrustMetaProvider.INSTANCE.getTrustMeta();
        if (trustMeta == null) {
            return false;
        }
        try {
            sslSocketFactory = SslSockets.createSocketFactory(trustMeta, true);
        } catch (SSLException e) {
            return false;
        }
        TrustManager trustManager = SslSockets.getTrustManager(trustMeta);
        X509TrustManager x509TrustManager = trustManager instanceof X509TrustManager ? (X509TrustManager) trustManager : null;
        // OkHttp's sslSocketFactory overload takes both a factory and its X509TrustManager, so the
        // builder changes only when both exist.
        if (sslSocketFactory == null || x509TrustManager == null) {
            return false;
        }
        builder.sslSocketFactory(sslSocketFactory, x509TrustManager);
        return true;
    }
}

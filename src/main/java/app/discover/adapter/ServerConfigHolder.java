/*
 * Static slots for the RequestConfig and NHttpServerConfig that RetrofitProvider reads when
 * building its client and on each request. Both stay null until their setters are called;
 * RetrofitProvider turns a null RequestConfig into a RuntimeException but passes the server config
 * to ServerDns as it is.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.pnetwork.NHttpServerConfig;

public final class ServerConfigHolder {
    public static final ServerConfigHolder INSTANCE;
    private static RequestConfig apiConfig;
    private static NHttpServerConfig serverConfig;

    public static final RequestConfig getApiConfig() {
        return apiConfig;
    }

    public static final void setApiConfig(RequestConfig apiConfig) {
        ServerConfigHolder.apiConfig = apiConfig;
    }

    public static final NHttpServerConfig getServerConfig() {
        return serverConfig;
    }

    public static final void setServerConfig(NHttpServerConfig serverConfig) {
        ServerConfigHolder.serverConfig = serverConfig;
    }

    private ServerConfigHolder() {
    }

    static {
        ServerConfigHolder instance = new ServerConfigHolder();
        INSTANCE = instance;
    }
}

package stubserver;

import android.app.Application;
import android.content.Context;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.EventDispatcher;
import app.discover.adapter.FeatureFlags;
import app.discover.adapter.Region;
import app.discover.adapter.RegionEndpoints;
import app.discover.adapter.RegionPrefs;
import app.discover.adapter.RegionResolver;
import app.discover.adapter.RequestConfig;
import app.discover.adapter.ServerConfigHolder;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * The setting that points the app at the stand-in backend, for the tests and the start command:
 * starts {@link BackendServer#shared()} (its certificate trusted in this JVM), stores the US region
 * and hands RegionResolver a provider whose region host is "localhost" (the name on the stand-in's
 * certificate). The app's own base URL (UrlUtils.buildBaseUrl: https://{region code}/) takes a
 * bare host, port 443; the JVM's proxy setting sends that host and port through a tunnel to the
 * stand-in's port. No address in the app's code is changed.
 */
public final class BackendSetting {

    static final String HOST = "localhost";

    private static Tunnel tunnel;

    private BackendSetting() {
    }

    public static BackendServer install(Application app) throws IOException {
        BackendServer server = BackendServer.shared();
        synchronized (BackendSetting.class) {
            if (tunnel == null) {
                tunnel = new Tunnel(server.port());
                ProxySelector fallback = ProxySelector.getDefault();
                Proxy proxy = new Proxy(Proxy.Type.HTTP, tunnel.address());
                ProxySelector.setDefault(new ProxySelector() {
                    @Override
                    public List<Proxy> select(URI uri) {
                        int port = uri.getPort() == -1 ? 443 : uri.getPort();
                        if (HOST.equals(uri.getHost()) && port == 443) {
                            return Collections.singletonList(proxy);
                        }
                        return fallback.select(uri);
                    }

                    @Override
                    public void connectFailed(URI uri, SocketAddress address, IOException e) {
                        fallback.connectFailed(uri, address, e);
                    }
                });
            }
        }
        RegionPrefs.putRegionId(app, Region.US.getRegion());
        RegionResolver.setProvider(new EventDispatcher() {
            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public RegionEndpoints createSession(Region region) {
                return new RegionEndpoints() {
                    @Override
                    public String getFallback() {
                        return HOST;
                    }

                    @Override
                    public String getPrimary() {
                        return HOST;
                    }
                };
            }
        });
        // The app sets its request config in one place: the launcher, as it hands on to home
        // (NPLaunchActivity.runGotoNextPage). A test or start that opens a screen below it has
        // none, and RetrofitProvider throws on every request without one; so the harness sets one
        // with the launcher's rule: the signed-in user's id, "" while nobody is signed in (the
        // stand-in then answers for the device's anonymous user), secure as FeatureFlags says.
        if (ServerConfigHolder.getApiConfig() == null) {
            ServerConfigHolder.setApiConfig(new RequestConfig() {
                @Override
                public boolean isSecure() {
                    return FeatureFlags.isHttpsEnabled();
                }

                @Override
                public boolean isEnabled() {
                    return false;
                }

                @Override
                public String getTag() {
                    String userId = AppContextHolder.getUserId();
                    return userId == null ? "" : userId;
                }
            });
        }
        return server;
    }
}

package stubserver;

import android.app.Application;
import android.content.Context;

import app.discover.adapter.EventDispatcher;
import app.discover.adapter.Region;
import app.discover.adapter.RegionEndpoints;
import app.discover.adapter.RegionPrefs;
import app.discover.adapter.RegionResolver;
import app.discover.adapter.RequestConfig;
import app.discover.adapter.ServerConfigHolder;

import java.io.IOException;

/**
 * The setting that points the app at the stand-in backend, for the tests and the start command:
 * starts {@link BackendServer#shared()} (its certificate trusted in this JVM), stores the US region
 * and hands RegionResolver a provider whose region host is the stand-in's host and port, so the
 * app's own base URL (UrlUtils.buildBaseUrl: https://{region code}/) reaches it. No address in
 * the app's code is changed.
 */
public final class BackendSetting {

    private BackendSetting() {
    }

    public static BackendServer install(Application app) throws IOException {
        BackendServer server = BackendServer.shared();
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
                        return server.host();
                    }

                    @Override
                    public String getPrimary() {
                        return server.host();
                    }
                };
            }
        });
        // The launch screen sets the app's own request config; a test that starts below it gets
        // one that sends no user (the stand-in then answers for the device's anonymous user).
        if (ServerConfigHolder.getApiConfig() == null) {
            ServerConfigHolder.setApiConfig(new RequestConfig() {
                @Override
                public boolean isSecure() {
                    return true;
                }

                @Override
                public boolean isEnabled() {
                    return false;
                }

                @Override
                public String getTag() {
                    return "";
                }
            });
        }
        return server;
    }
}

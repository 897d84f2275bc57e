/*
 * Process-wide store for the deep-link route table and route handler that DeepLinkNavigator reads.
 * Companion.register creates the single instance on its first call and installs it as
 * AppContextHolder's route listener, so routes later passed to setRoutes land here. A volatile
 * field plus a second check inside a synchronized block guard the creation. Before register runs,
 * getInstance returns null and DeepLinkNavigator skips both dispatch and matching.
 */
package app.discover.adapter;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RouteRegistry implements RouteListener {

    private static volatile RouteRegistry instance;

    public static final Companion Companion;

    private RouteHandler handler;

    private List<RouteEntry> routes;

    static {
        Companion = new Companion(null);
    }

    private RouteRegistry() {
        super();
    }

    public RouteRegistry(DefaultConstructorMarker defaultMarker) {
        this();
    }

    public static final void setInstance(RouteRegistry registry) {
        RouteRegistry.instance = registry;
    }

    public static final RouteRegistry getInstance() {
        return instance;
    }

    public final List<RouteEntry> getRoutes() {
        return this.routes;
    }

    @Override
    public void setRoutes(List<RouteEntry> entries) {
        // Keeps the given list reference as is; a null list sends DeepLinkNavigator straight to
        // its launcher fallback.
        this.routes = entries;
    }

    public final RouteHandler getHandler() {
        return this.handler;
    }

    public static final class Companion {

        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker defaultMarker) {
            this();
        }

        public final RouteRegistry getInstance() {
            return RouteRegistry.getInstance();
        }

        public final List<RouteEntry> getRoutes() {
            RouteRegistry registry = getInstance();
            // Returns null, not an empty list, when no registry exists yet.
            return registry == null ? null : registry.getRoutes();
        }

        public final void setInstance(RouteRegistry registry) {
            RouteRegistry.setInstance(registry);
        }

        public final void register() {
            AppContextHolder holder = AppContextHolder.INSTANCE;
            RouteRegistry registry = getInstance();
            if (registry == null) {
                synchronized (this) {
                    registry = RouteRegistry.Companion.getInstance();
                    if (registry == null) {
                        registry = new RouteRegistry(null);
                        RouteRegistry.Companion.setInstance(registry);
                    }
                }
            }
            // The listener is installed on every call, not only when the instance is first
            // created.
            holder.setRouteListener((RouteListener) registry);
        }
    }
}

// Stand-in for the ad mediation SDK's entry (not rebuilt): attaching starts it at once, and its API never fills an
// ad: every request ends in its callback's onFailure, it holds no loaded ad, and no ad is ever ready.
package app.discover.adapter;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

public final class BillingApiHolder {
    public static final BillingApiHolder INSTANCE = new BillingApiHolder();

    private final BillingApi api = (BillingApi) Proxy.newProxyInstance(BillingApi.class.getClassLoader(),
            new Class<?>[] {BillingApi.class}, (proxy, method, args) -> {
                if (args != null) {
                    for (Object arg : args) {
                        if (arg instanceof AdShowCallback) {
                            ((AdShowCallback) arg).onFailure();
                        }
                    }
                }
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return "no-fill ad API";
                    }
                }
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return false;
                }
                if (type == List.class) {
                    return Collections.emptyList();
                }
                return null;
            });
    private final Activation activation = new Activation();

    private BillingApiHolder() {
    }

    public static void attach(Context context, Object appInfo) {
        AppContextHolder.setInitStatus(AppContextHolder.InitStatus.READY);
    }

    /** The user's consent opt-out; no ad is ever served here, so there is nothing to hold back. */
    public static void setOptOut(boolean optOut) {
    }

    public BillingApi getApi() {
        return api;
    }

    public Activation getActivator() {
        return activation;
    }

    /** Where the SDK takes the app's activation token; none ever comes here (Activator stand-in). */
    public static final class Activation {
        public void updateToken(String token) {
        }
    }
}

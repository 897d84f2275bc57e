package host;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.UserHandle;

import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part (Robolectric stands in for the device): binding to one of the app's own services
 * creates that service and hands its onBind binder to the caller, as the system does on a device.
 * Robolectric alone would call back with no component and no binder.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowBindingContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        createOwnService(intent);
        return super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, int flags, Executor executor, ServiceConnection connection) {
        createOwnService(intent);
        return super.bindService(intent, flags, executor, connection);
    }

    @Implementation
    @Override
    protected boolean bindServiceAsUser(Intent intent, ServiceConnection connection, int flags, UserHandle user) {
        createOwnService(intent);
        return super.bindServiceAsUser(intent, connection, flags, user);
    }

    @SuppressWarnings("unchecked")
    private static void createOwnService(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        if (app == null) {
            return;
        }
        ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
        ServiceInfo info = resolved == null ? null : resolved.serviceInfo;
        if (info == null || !app.getPackageName().equals(info.packageName)) {
            return;
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
            IBinder binder = Robolectric.buildService(type, intent).create().get().onBind(intent);
            if (binder != null) {
                Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                        intent, new ComponentName(info.packageName, info.name), binder);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("manifest names a missing service " + info.name, e);
        }
    }
}

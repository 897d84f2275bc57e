package infra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ServiceConnection;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.Api26ServiceCompat;
import app.discover.adapter.AppContextHolder;
import feature.taskcenter.KeepAliveService;
import feature.taskcenter.SyncService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The app's own background receivers and services, driven the way the system drives them. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundInfraTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
    }

    @Test
    public void syncServiceHandsOutOneSyncAdapterBinder() {
        IBinder first = Robolectric.buildService(SyncService.class).create().get().onBind(new Intent());
        IBinder second = Robolectric.buildService(SyncService.class).create().get().onBind(new Intent());
        assertNotNull(first);
        assertSame(first, second);
    }

    @Test
    public void keepAliveServiceIsStartedByBindingOnCurrentAndroid() {
        // the application starts it this way when it is created (BaseApplication); a fresh compat layer
        // binds again, and the bound connection reaches the service's own binder
        new Api26ServiceCompat().startService(app, KeepAliveService.class);
        ShadowLooper.idleMainLooper();
        List<ServiceConnection> bound = Shadows.shadowOf(app).getBoundServiceConnections();
        Api26ServiceCompat.RemoteConnection last = (Api26ServiceCompat.RemoteConnection) bound.get(bound.size() - 1);
        assertNotNull(last.getService());
    }

    @Test
    public void anIntentSentTwiceIsHandedToTheServiceOverItsConnection() {
        // the first send binds and queues the intent, handed over once connected; the second goes straight to the
        // connected service
        Api26ServiceCompat compat = new Api26ServiceCompat();
        Intent intent = new Intent(app, KeepAliveService.class);
        compat.sendIntent(app, intent);
        ShadowLooper.idleMainLooper();
        List<ServiceConnection> bound = Shadows.shadowOf(app).getBoundServiceConnections();
        Api26ServiceCompat.RemoteConnection last = (Api26ServiceCompat.RemoteConnection) bound.get(bound.size() - 1);
        assertNotNull(last.getService());
        compat.sendIntent(app, intent);
        ShadowLooper.idleMainLooper();
        assertTrue(last.getPendingIntents().isEmpty());
    }
}

package push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConfigStore2;
import app.discover.adapter.FcmTokenManager;
import com.dorvitec.business.func.firebase.push.FMessagingService;
import com.fenreto.s.ABTestService;
import feature.taskcenter.ExitProgressActivity;

/** The push side's services, driven the way the system drives them. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest {

    @Test
    public void aNewPushTokenIsStoredWhereTheAppReadsItAndTheNextLaunchScreenReportsIt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent messagingEvent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(FMessagingService.class.getName(),
                app.getPackageManager().resolveService(messagingEvent, 0).serviceInfo.name);
        ConfigStore2.setInstance(null);
        FMessagingService service = Robolectric.buildService(FMessagingService.class).create().get();

        service.onNewToken("token-1");

        assertEquals("token-1", FcmTokenManager.instance.getToken());
        Robolectric.buildActivity(ExitProgressActivity.class).create();
        assertEquals("token-1", AppContextHolder.getDeviceToken());
    }

    @Test
    public void theAbTestServiceKeepsTheIdentityItIsStartedWith() {
        Application app = RuntimeEnvironment.getApplication();
        Intent init = new Intent(app, ABTestService.class).setAction("abtest.action.initialize")
                .putExtra("extra_app_name", "app")
                .putExtra("extra_identifier", "id-md5")
                .putExtra("extra_raw_identifier", "id-raw");

        Robolectric.buildService(ABTestService.class, init).create().startCommand(0, 1);

        assertEquals("id-md5", app.getSharedPreferences("abtest_store", Context.MODE_PRIVATE)
                .getString("identifier_md5", null));
    }
}

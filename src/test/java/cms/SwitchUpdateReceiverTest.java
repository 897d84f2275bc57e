package cms;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.gardavio.android.armada.sdk.switches.SWReceiver;

@RunWith(RobolectricTestRunner.class)
public class SwitchUpdateReceiverTest {

    @Test
    public void theSwitchUpdateBroadcastReachesTheSwitchReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent update = new Intent("com.gardavio.android.armada.ACTION_SW_UPDATE").setPackage(app.getPackageName());
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(update, 0);
        assertEquals(1, receivers.size());
        assertEquals(SWReceiver.class.getName(), receivers.get(0).activityInfo.name);

        new SWReceiver().onReceive(app, update);
    }
}

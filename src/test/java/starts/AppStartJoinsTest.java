package starts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.AdController;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConsentFlag;
import app.discover.adapter.ConsentManager;
import app.discover.adapter.NetworkStateReceiver;
import app.discover.adapter.QuitSaveRegistrar;
import novel.launch.NPLaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** What the app's start (Bootstrap.init, from the application's onCreate) sets running. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJoinsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void connectivityChangesReachTheSpeedCheckReceiver() {
        boolean heard = false;
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            heard |= w.broadcastReceiver == NetworkStateReceiver.Companion.getInstance()
                    && w.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE");
        }
        assertTrue(heard);
    }

    @Test
    public void aPrivacyChoiceReachesTheAdConsentFlag() {
        ConsentFlag.instance.setEnabled(false);
        ConsentManager.Companion.getInstance(app).setConsentOptOut(true);
        assertTrue(ConsentFlag.instance.isEnabled());
    }

    @Test
    public void theLaunchScreenCountsAsForegroundForTheQuitSave() {
        QuitSaveRegistrar.ForegroundTracker tracker = QuitSaveRegistrar.getTracker(QuitSaveRegistrar.getInstance());
        Robolectric.buildActivity(NPLaunchActivity.class, new Intent(Intent.ACTION_MAIN)).setup().pause().stop();
        assertFalse(tracker.isForeground());
        Robolectric.buildActivity(NPLaunchActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertTrue(tracker.isForeground());
    }

    @Test
    public void anAdRequestHearsTheStartedAdServiceAtOnce() {
        List<String> heard = new ArrayList<>();
        AppContextHolder.getAdController().initialize(new AdController.InitCallback() {
            @Override
            public void onReady() {
                heard.add("ready");
            }

            @Override
            public void onNotReady() {
                heard.add("not ready");
            }
        });
        // The ad service was attached at start; offline (the hidden network lookup) it answers not ready.
        assertEquals(List.of("not ready"), heard);
    }
}

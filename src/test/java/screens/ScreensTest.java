package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConfigKey;
import app.discover.adapter.ConfigStore2;
import app.discover.adapter.DefaultAdMaterialController;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.PushNotifier2;
import feature.taskcenter.AccountProvider;
import feature.taskcenter.DebugActivity;
import feature.taskcenter.NpPreResumeActivity;
import feature.taskcenter.ReviewInboxActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The task-center screens that stand on their own (a review's inbox page, the resume pre-page, the debug page) and the account provider. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /**
     * The inbox's launcher opens the review page with its ids. The review loads only when the device
     * reports a network, which under Robolectric it never does (the connectivity service's name is a
     * hidden string, see the README), so the page shows its network error.
     */
    @Test
    public void theLauncherOpensTheReviewPageWhichShowsTheNetworkErrorOffline() {
        AppContextHolder.init(app);
        Activity inbox = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewInboxActivity.launcher.start(inbox, 5, 9, "inbox");
        Intent started = shadowOf(inbox).getNextStartedActivity();
        assertEquals(5, started.getIntExtra("REVIEW_ID", -1));
        assertEquals(9, started.getIntExtra("LIKE_ID", -1));

        ReviewInboxActivity page = Robolectric.buildActivity(ReviewInboxActivity.class, started).setup().get();

        assertEquals(View.VISIBLE, page.findViewById(R.id.view_inbox_sec_network_error).getVisibility());
    }

    /** The account provider answers a path it does not serve with no rows and changes nothing. */
    @Test
    public void theAccountProviderAnswersAnUnknownPathWithNothing() {
        AccountProvider provider = Robolectric.setupContentProvider(AccountProvider.class);
        Uri unknown = Uri.parse("content://" + app.getPackageName() + ".account/unknown");

        assertNull(provider.query(unknown, null, null, null, null));
        assertEquals(0, provider.update(unknown, new ContentValues(), null, null));
        assertEquals(0, provider.delete(unknown, null, null));
        assertEquals("/unknown/-1", provider.insert(unknown, new ContentValues()).toString());
    }

    /** The pre-page stands for two seconds, then closes. */
    @Test
    public void theResumePrePageClosesAfterTwoSeconds() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // A launch screen with no push token yet asks Firebase for one, which this machine has no project for.
        ConfigStore2.FACTORY.getInstance(app).putString(PushNotifier2.Instance.getTag(), "push-token");
        AppContextHolder.init(app);
        ((DefaultAdMaterialController) AppContextHolder.getConfigHolder()).setFragmentProvider(() -> null);

        ActivityController<NpPreResumeActivity> page = Robolectric.buildActivity(NpPreResumeActivity.class).setup();
        clock.advanceTimeBy(1900, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.get().isFinishing());
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.get().isFinishing());
    }

    /** With debug on, picking an experiment's group stores it as that experiment's override. */
    @Test
    public void withDebugOnAPickedGroupIsStoredAsTheExperimentsOverride() {
        AppContextHolder.init(app);
        DebugActivity page = Robolectric.buildActivity(DebugActivity.class).setup().visible().get();
        ((SwitchCompat) page.findViewById(R.id.sc_debug)).setChecked(true);
        RecyclerView.Adapter rows = ((RecyclerView) page.findViewById(R.id.rv_debug)).getAdapter();
        RecyclerView.ViewHolder first = rows.createViewHolder(page.findViewById(R.id.rv_debug), 0);
        rows.bindViewHolder(first, 0);

        RadioGroup groups = first.itemView.findViewById(R.id.rg_debug);
        ((RadioButton) groups.findViewWithTag(ConfigKey.GROUP_ON)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(KeyValueStore.Companion.getDefault().getBoolean("debug", false));
        assertEquals(ConfigKey.GROUP_ON, KeyValueStore.Companion.getDefault()
                .getString("ez_expect_" + ConfigKey.getAll().get(0).getParam(), ""));
    }
}

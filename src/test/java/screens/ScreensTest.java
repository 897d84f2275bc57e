package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ConfigKey;
import app.discover.adapter.KeyValueStore;
import feature.taskcenter.DebugActivity;

/** The task-center screens that stand on their own: the debug page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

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

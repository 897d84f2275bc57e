package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPReadingBrightnessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ItemActionListener2;
import app.discover.adapter.ReadSettings;

/** The reader's brightness panel: following the system stores the choice and applies the system's brightness. */
@RunWith(RobolectricTestRunner.class)
public class BrightnessPanelTest {

    @Test
    public void followingTheSystemAppliesTheSystemBrightness() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        ReadSettings.INSTANCE.setBrightFollowSystem(false);
        NPReadingBrightnessView panel = new NPReadingBrightnessView(activity, null);
        List<Integer> applied = new ArrayList<>();
        panel.setActionCallBack(activity, new ItemActionListener2() {
            @Override public void onItemAction(int value) { applied.add(value); }
            @Override public void onPrimaryAction() { }
            @Override public void onSecondaryAction() { }
        }, 0);

        ((SwitchMaterial) panel.findViewById(R.id.sm_follow_system_switch)).setChecked(true);

        assertTrue(ReadSettings.INSTANCE.isBrightFollowSystem());
        assertEquals(List.of(20), applied);
    }
}

package reader;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPReadingBrightnessView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ReadSettings;

/** The reader's brightness panel opens with the switches as the reader left them. */
@RunWith(RobolectricTestRunner.class)
public class ReadingBrightnessViewTest {

    @Test
    public void theSavedFollowSystemAndEyeModeSwitchesOpenTurnedOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        ReadSettings.INSTANCE.setBrightFollowSystem(true);
        ReadSettings.INSTANCE.setBrightEyeMode(true);

        NPReadingBrightnessView panel = new NPReadingBrightnessView(activity, null);

        assertTrue(((SwitchMaterial) panel.findViewById(R.id.sm_follow_system_switch)).isChecked());
        assertTrue(((SwitchMaterial) panel.findViewById(R.id.sm_eye_mode_switch)).isChecked());
    }
}

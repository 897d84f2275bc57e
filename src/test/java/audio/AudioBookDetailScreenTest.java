package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LiteOrmHelper;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.audiobook.NPAudioBookActivity;

import feature.taskcenter.AudioBookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The audio book detail screen hands its book on to the player. */
@RunWith(RobolectricTestRunner.class)
public class AudioBookDetailScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(app);
        BackendSetting.install(app);
        LiteOrmHelper.getInstance().init(app);
    }

    @Test
    public void startListeningOpensThePlayerOnTheBookAndClosesTheDetail() {
        Intent intent = new Intent(app, AudioBookDetailActivity.class)
                .putExtra("READER_BOOK_ID", 501).putExtra("READER_BOOK_NAME", "Letters from Willow Lane (Audio)");
        AudioBookDetailActivity activity = Robolectric.buildActivity(AudioBookDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.rv_enter_reading).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NPAudioBookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(501, started.getIntExtra("AUDIO_BOOK_ID", 0));
        assertTrue(activity.isFinishing());
    }
}

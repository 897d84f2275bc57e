package audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.discover.adapter.AppContextHolder;

import feature.taskcenter.AudioNotifyEnterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audio notification's tap (an activity on Android 12 on) hands the book on to the home screen's player route. */
@RunWith(RobolectricTestRunner.class)
public class AudioNotifyEnterTest {

    private static final String ENTER = "com.teltavik.fiction.read.story.book.receiver.ACTION_AUDIO_ENTER";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.init(app);
    }

    private AudioNotifyEnterActivity tap(int bookId) {
        Intent intent = new Intent(app, AudioNotifyEnterActivity.class).setAction(ENTER)
                .putExtra("key_book_id", bookId).putExtra("key_chapter_id", 2);
        return Robolectric.buildActivity(AudioNotifyEnterActivity.class, intent).create().get();
    }

    @Test
    public void aTapOpensThePlayerRouteWithTheBookAndCloses() {
        AudioNotifyEnterActivity activity = tap(501);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("feature.taskcenter.MainActivity", started.getComponent().getClassName());
        assertEquals("audio_player", started.getStringExtra("EXTRA_NAVIGATION_TARGET"));
        assertEquals("501", started.getStringExtra("bid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapWithoutABookOpensNothing() {
        AudioNotifyEnterActivity activity = tap(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}

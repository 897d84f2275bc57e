package nreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendOnGoingV5View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.RecommendCache;

/** The ongoing-book card at a book's last chapter: with notifications off it asks to turn them on. */
@RunWith(RobolectricTestRunner.class)
public class OngoingCardTest {

    @Test
    public void withNotificationsOffTheNotifyPromptOpensTheAppsSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        RecommendCache.Companion.getInstance().setReminderTime("2026-12-21 15:00:00");
        NPRecommendOnGoingV5View card = new NPRecommendOnGoingV5View(activity, null);

        card.bind(new RBookCategoryInfo(), 12, 40, false, "Chapter 40");

        View prompt = card.findViewById(R.id.sl_notify_view);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}

package homeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.launch.view.NPHolidayActSplashView;
import com.teltavik.fiction.read.story.book.nreader.service.HolidayActManager;
import com.teltavik.fiction.read.story.book.npurchase.model.NPHolidayActSplash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

/** The festival launch splash: skip hands on to the launch, a tap leaves for the festival page. */
@RunWith(RobolectricTestRunner.class)
public class HolidaySplashTest {
    private FragmentActivity activity;
    private NPHolidayActSplashView splash;
    private final int[] calls = new int[1];

    @Before
    public void setUp() {
        HolidayActManager.setCurrentSplash(new NPHolidayActSplash("0", "99999999",
                "file:///none/bg.png", "file:///none/title.png", "#FF8800", "fest"));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        splash = new NPHolidayActSplashView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(splash);
        splash.show(() -> {
            calls[0]++;
            return Unit.INSTANCE;
        });
    }

    @After
    public void tearDown() {
        HolidayActManager.setCurrentSplash(null);
    }

    @Test
    public void skipRunsTheLaunchCallback() {
        splash.findViewById(R.id.tv_countdown).performClick();
        assertEquals(1, calls[0]);
    }

    @Test
    public void tapOpensFestivalPageInsteadOfLaunch() {
        splash.findViewById(R.id.v_click_area).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("festival_act", next.getStringExtra("EXTRA_NAVIGATION_TARGET"));
        assertTrue(activity.isFinishing());
        assertEquals(0, calls[0]);
    }
}

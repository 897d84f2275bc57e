package screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.KeyValueStore;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;
import com.teltavik.fiction.read.story.book.me.MeSettingsFragment;
import com.teltavik.fiction.read.story.book.main.view.BookShelfFragment;

import account.login.LoginActivity;
import feature.taskcenter.GenresDetailActivity;
import feature.taskcenter.GenresTagActivity;
import feature.taskcenter.MainActivity;
import feature.taskcenter.ResultNavigator;
import novel.launch.NPLaunchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.ScreenCheck;
import host.Waits;

/**
 * The ways in from the launcher, by touch, on a phone of 360 by 740 dp: each screen's controls and texts have a
 * size, lie on the screen, and a touch at a control's centre reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi", instrumentedPackages = Waits.CLICK_THROTTLE)
public class PhoneWalkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The key-value stores outlive a test: take the consent back, as OnboardingTest does. */
    @After
    public void tearDown() {
        KeyValueStore.getDefault().remove("IS_GDPR_ACCEPTED");
        KeyValueStore.getDefault().remove("IS_FIRST_ENTER_APP");
    }

    @Test
    public void eachWayInFromTheLauncherIsSeenAndReachedByTouch() {
        AppContextHolder.init(app);
        Robolectric.buildActivity(NPLaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The onboarding, its genres handed over as its presenter hands them (the request stops where it is
        // tracked, README): gender, age, a genre and start.
        GenresTagActivity onboarding = (GenresTagActivity) open(GenresTagActivity.class);
        List<NpGenres> genres = new ArrayList<>();
        for (String name : new String[] {"Romance", "Mystery", "Fantasy"}) {
            genres.add(new NpGenres(name, "STYLE_GENRES", "", "", false, name));
        }
        onboarding.showOrganicGenres(genres, "Stories in Romance are waiting for you");
        usable(onboarding);
        touch(((ViewGroup) onboarding.findViewById(R.id.cl_gender)).getChildAt(0));
        touch(((ViewGroup) onboarding.findViewById(R.id.cl_age)).getChildAt(2));
        touch(((RecyclerView) onboarding.findViewById(R.id.rv_genres)).findViewHolderForAdapterPosition(0).itemView);
        touch(onboarding.findViewById(R.id.ll_start));

        // The picks page, which hands on to home.
        usable(open(ResultNavigator.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Home's library tab, as MainActivity makes it, and its genres card.
        FragmentActivity library = host(BookShelfFragment.factory.newInstance());
        touch(library.findViewById(R.id.view_genres_entrance));
        // The genres page stops on open where its request is tracked (README): only its start is checked.
        assertEquals(GenresDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Home's me tab and its sign-in.
        FragmentActivity me = host(MeSettingsFragment.newInstance());
        touch(me.findViewById(R.id.view_login_cover));
        LoginActivity login = (LoginActivity) open(LoginActivity.class);
        touch(login.findViewById(R.id.cb_login));
        touch(login.findViewById(R.id.lv_login_google));
    }

    /** Opens the screen that the last touch started, and checks it. */
    private Activity open(Class<? extends Activity> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened " + screen.getName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(screen, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        usable(page);
        return page;
    }

    private FragmentActivity host(Fragment tab) {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        home.setTheme(R.style.AppTheme);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        usable(home);
        return home;
    }

    /** No control or text on the screen is 0 px or off the screen. */
    private static void usable(Activity page) {
        View root = page.getWindow().getDecorView();
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> faults = ScreenCheck.faults(root).stream()
                .filter(f -> f.endsWith(" is 0 px") || f.endsWith(" is off the screen")).collect(Collectors.toList());
        assertEquals(page.getClass().getSimpleName() + ":\n" + ScreenCheck.dump(root), List.of(), faults);
    }

    /** A touch at the control's centre, once it is scrolled onto the screen, a second after the last one. */
    private static void touch(View control) {
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        ClickThrottle.isThrottleElapsed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertTrue("a touch does not reach " + control, ScreenCheck.tap(control));
    }
}

package onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPResultParam;

import java.time.Duration;
import java.util.Arrays;

import feature.taskcenter.MainActivity;
import feature.taskcenter.ResultNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page the onboarding hands its picks to: it shows the picks' text, then opens home. */
@RunWith(RobolectricTestRunner.class)
public class ResultNavigatorTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ResultNavigator open(String ageRange, String guideTips) {
        Bundle launchExtras = new Bundle();
        launchExtras.putString("from", "launch");
        NPResultParam param = new NPResultParam(null, 1, null, null, Arrays.asList("Romance"), ageRange, guideTips);
        ResultNavigator.openResult(app, param, launchExtras);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(ResultNavigator.class, intent).setup().get();
    }

    private static String result(ResultNavigator page) {
        return ((TextView) page.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void thePicksPageOpensHomeWithTheLaunchExtras() {
        ResultNavigator page = open("25-34", "Stories picked for you");
        assertEquals("Stories picked for you", result(page));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("launch", home.getStringExtra("from"));
    }

    @Test
    public void aMinorSeesTheMinorNoticeInsteadOfTheServersText() {
        ResultNavigator page = open("<=18", "Stories picked for you");
        assertEquals(app.getString(R.string.loading_result_minor), result(page));
    }
}

package nreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget.NPComicsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ReadModeType;

/** A comics page in the reader: each section is drawn by the delegate its category type names. */
@RunWith(RobolectricTestRunner.class)
public class ComicsPageTest {

    @Test
    public void pictureAndCharacterSectionsTakeTheirOwnRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(activity.getApplication());
        NPComicsView page = new NPComicsView(activity, null);

        page.bind(Arrays.asList(
                new NComicsLandingInfo("comics_pics", Arrays.asList("https://img.example/p1.png"), null),
                new NComicsLandingInfo("comics_characters", null, new ArrayList<>())),
                ReadModeType.READ_MODE_DAY_WHITE, 0);

        RecyclerView rows = page.findViewById(R.id.rv_comic);
        rows.measure(0, 0);
        rows.layout(0, 0, 720, 1280);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertNotEquals(rows.getAdapter().getItemViewType(0), rows.getAdapter().getItemViewType(1));
        assertEquals(2, rows.getChildCount());
    }
}

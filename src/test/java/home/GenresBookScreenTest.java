package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.BookDetailLauncher;
import feature.taskcenter.GenresBookActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Network;
import host.Waits;
import stubserver.BackendSetting;

/** A genre's books, as a discover genre tile opens them (GenreAdapter's parameters), from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GenresBookScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        BackendSetting.install(app);
        Network.goOnline(app);
    }

    @Test
    public void aGenreListsItsBooksAndATappedBookOpensItsDetail() {
        NPNewGenresParam param = new NPNewGenresParam("genres_book", "Fantasy", 0, "detail", null);
        GenresBookActivity screen = Robolectric.buildActivity(GenresBookActivity.class,
                new Intent(app, GenresBookActivity.class).putExtra("RESULT_PARAM", param)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_genres_book);
        // The stand-in answers on the app's HTTP thread; the list fills on the main thread.
        Waits.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Ember of the North", ((TextView) row.findViewById(R.id.tv_tags_book_name)).getText().toString());

        row.findViewById(R.id.tas_detail_root).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookDetailLauncher.class.getName(), detail.getComponent().getClassName());
        RBookInfo book = detail.getParcelableExtra("READER_BOOK_ENTITY");
        assertEquals(Integer.valueOf(103), book.getBookId());
    }

    @Test
    public void aStartFromAContextThatIsNoActivityOpensANewTask() {
        GenresBookActivity.start(new ContextWrapper(app), new NPNewGenresParam("genres_book", "Fantasy", 0, "detail", null));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}

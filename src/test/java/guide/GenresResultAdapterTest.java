package guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.discover.adapter.GenresResultAdapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResult;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookTagRank;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The genre picks' result list: a book's place in its tag shows only within the top ten; a tap hands on the book. */
@RunWith(RobolectricTestRunner.class)
public class GenresResultAdapterTest {

    private static GenresResult result(int bookId, String title, int rank, String tag) {
        GenresResult r = new GenresResult();
        r.setBookId(bookId);
        r.setTitle(title);
        r.setTagRank(new RBookTagRank(rank, tag));
        return r;
    }

    @Test
    public void topTenRanksShowAndTheClosingItemIsLast() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> tapped = new ArrayList<>();
        GenresResultAdapter adapter = new GenresResultAdapter(activity, "genre_person",
                (genresResult, position) -> tapped.add(genresResult.getTitle() + "@" + position));
        GenresResult footer = new GenresResult();
        footer.setItemType("genres_footer");
        List<GenresResult> list = new ArrayList<>(List.of(
                result(102, "The Harbor Clock", 2, "Mystery"), result(104, "Second Spring", 12, "Romance"), footer));
        adapter.setResults(list);
        FrameLayout parent = new FrameLayout(activity);

        assertEquals(List.of(0, 0, 1), List.of(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));
        GenresResultAdapter.ResultViewHolder second = (GenresResultAdapter.ResultViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 0);
        GenresResultAdapter.ResultViewHolder twelfth = (GenresResultAdapter.ResultViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(twelfth, 1);

        assertEquals("The Harbor Clock", second.getTitleText().getText().toString());
        assertEquals(View.VISIBLE, second.getTopRankText().getVisibility());
        assertTrue(second.getTopRankText().getText().toString().endsWith("2"));
        assertTrue(second.getTopRankSecondText().getText().toString().endsWith("Mystery"));
        assertEquals(View.GONE, twelfth.getTopRankText().getVisibility());
        assertEquals(View.GONE, twelfth.getTopRankSecondText().getVisibility());

        twelfth.getCard().performClick();
        assertEquals(List.of("Second Spring@1"), tapped);
    }
}

package nreader;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NBookCategoryView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NBookCollectionCategoryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.AppContextHolder;

/** The reader's chapter catalogue. */
@RunWith(RobolectricTestRunner.class)
public class BookCategoryTest {

    @Test
    public void aNetSerialListsOnlyItsSerialChaptersAndCountsItsRealTotal() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContextHolder.init(activity.getApplication());
        List<RBookChapter> chapters = new ArrayList<>();
        for (int num = 1; num <= 3; num++) {
            chapters.add(new RBookChapter(String.valueOf(num), "", "", "Chapter " + num, num, null, 0, 0, 0, null, null,
                    null, 0, null, 0, null, 0, null, -1, null, null, null, false, -1, num, false, false, false, false,
                    false, false, false, null, null, 7, 0, false, null, null));
        }
        RBookInfo info = new RBookInfo(7, "Tide");
        info.setChapterList(chapters);
        info.setIsSerialByNet(1);
        info.setSerialChapterNum(2);
        info.setSerialRealChapterNum(40);
        NBookCategoryView view = new NBookCategoryView(activity, null);

        view.bindChapters(info, chapters, 7);

        assertEquals(2, ((RecyclerView) view.findViewById(R.id.rcy_book_category)).getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.book_total_chapters, 40),
                ((TextView) view.findViewById(R.id.tv_book_total_chapters)).getText().toString());
    }

    @Test
    public void foldingBackToTheChaptersHidesTheCollectionList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppContextHolder.init(activity.getApplication());
        NBookCollectionCategoryView view = new NBookCollectionCategoryView(activity, null);
        View fold = view.findViewById(R.id.cl_fold);

        fold.performClick();
        fold.performClick();

        assertEquals(View.VISIBLE, view.findViewById(R.id.cl_book_chapter_list).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rv_book_collection).getVisibility());
    }
}

package comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.discover.adapter.BookApiRepository;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentFragment;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPTabView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;

import feature.taskcenter.ReaderCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * A chapter's comment page: a hottest and a latest tab, and the count of the chapter's reviews
 * that a tab's first page brings. The tabs' own requests stop on the tracked-request limit
 * (ApiTracker), so the test hands the repository's answer to the tab as its presenter would.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderCommentScreenTest {

    @Test
    public void thePageHasItsTwoTabsAndShowsTheCountATabBrings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendSetting.install(app);
        BookApiRepository.INSTANCE.addChapterReview(new NPChapterAddReviewsRequest("102001", 102, null, null, "Hooked already")).blockingFirst();
        Intent intent = new Intent(app, ReaderCommentActivity.class)
                .putExtra("book_id", 102).putExtra("chapter_id", "102001").putExtra("chapter_index", 1);
        ReaderCommentActivity page = Robolectric.buildActivity(ReaderCommentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        NPTabView tabs = page.findViewById(R.id.tab_view);
        assertEquals(2, tabs.getChildCount());
        assertEquals(app.getResources().getStringArray(R.array.reader_comment_tab)[0], ((TextView) tabs.getChildAt(0)).getText().toString());

        NPChapterReviewsResponse first = BookApiRepository.INSTANCE
                .loadChapterReviews(new NPChapterReviewsRequest("102001", "hottest", 10, 0)).blockingFirst().getData();
        NPCommentFragment hottest = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof NPCommentFragment && hottest == null) hottest = (NPCommentFragment) f;
        }
        hottest.showReviews(first);

        assertEquals(String.format(app.getString(R.string.reader_comment_2), first.getTotal()),
                ((TextView) page.findViewById(R.id.tv_comments)).getText().toString());
    }
}

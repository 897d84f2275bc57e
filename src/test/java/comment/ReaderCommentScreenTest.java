package comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.BookApiRepository;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentFragment;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPTabView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;

import feature.taskcenter.ReaderCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Waits;
import stubserver.BackendSetting;

/**
 * A chapter's comment page: a hottest and a latest tab, each listing the chapter's reviews, the count of the
 * chapter's reviews that a tab's first page brings, and the comment bar, whose dialog posts a review. The tabs' own requests stop on the tracked-request limit
 * (ApiTracker), so the test hands the repository's answer to the tab as its presenter would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class ReaderCommentScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ReaderCommentActivity page;
    private NPCommentFragment hottest;

    @Before
    public void open() throws Exception {
        BackendSetting.install(app);
        Intent intent = new Intent(app, ReaderCommentActivity.class)
                .putExtra("book_id", 102).putExtra("chapter_id", "102001").putExtra("chapter_index", 1);
        page = Robolectric.buildActivity(ReaderCommentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof NPCommentFragment && hottest == null) hottest = (NPCommentFragment) f;
        }
    }

    /** The hottest tab's list, laid out. */
    private RecyclerView rows() {
        RecyclerView list = hottest.getView().findViewById(R.id.rcv_comment_tab);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static NPChapterReviewsResponse firstPage() {
        return BookApiRepository.INSTANCE
                .loadChapterReviews(new NPChapterReviewsRequest("102001", "hottest", 10, 0)).blockingFirst().getData();
    }

    @Test
    public void theTabsListTheChaptersReviewsAndThePageShowsTheirCount() {
        BookApiRepository.INSTANCE.addChapterReview(new NPChapterAddReviewsRequest("102001", 102, null, null, "Hooked already")).blockingFirst();
        NPTabView tabs = page.findViewById(R.id.tab_view);
        assertEquals(2, tabs.getChildCount());
        assertEquals(app.getResources().getStringArray(R.array.reader_comment_tab)[0], ((TextView) tabs.getChildAt(0)).getText().toString());

        NPChapterReviewsResponse first = firstPage();
        hottest.showReviews(first);

        RecyclerView list = rows();
        assertEquals(first.getReviews().size(), list.getAdapter().getItemCount());
        assertEquals(first.getReviews().get(0).getReview(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(String.format(app.getString(R.string.reader_comment_2), first.getTotal()),
                ((TextView) page.findViewById(R.id.tv_comments)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheTabsErrorView() {
        hottest.showReviews(null);

        assertEquals(View.VISIBLE, hottest.getView().findViewById(R.id.view_comment_tab_error).getVisibility());
    }

    @Test
    public void aReviewsReplyButtonOpensTheCommentDialog() {
        BookApiRepository.INSTANCE.addChapterReview(new NPChapterAddReviewsRequest("102001", 102, null, null, "Who is the stranger?")).blockingFirst();
        hottest.showReviews(firstPage());

        Waits.tapPastThrottle(rows().getChildAt(0).findViewById(R.id.fl_reply));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("NPCommentDialogFragment"));
    }

    @Test
    public void theBarOpensTheDialogWhoseTextIsPostedAsAReview() {
        Waits.tapPastThrottle(page.findViewById(R.id.sh_comment_layout));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("NPCommentDialogFragment");
        assertNotNull("the bar opened no dialog", dialog);
        ((EditText) dialog.getView().findViewById(R.id.et_comment_input)).setText("Could not put it down");
        dialog.getView().findViewById(R.id.tv_comment_send).performClick();

        // The post goes out on the app's HTTP client; its answer comes back to the main thread.
        Waits.idleUntil(() -> posted("Could not put it down"));
        assertTrue(posted("Could not put it down"));
    }

    private static boolean posted(String text) {
        NPChapterReviewsResponse latest = BookApiRepository.INSTANCE
                .loadChapterReviews(new NPChapterReviewsRequest("102001", "latest", 10, 0)).blockingFirst().getData();
        return latest.getReviews() != null && latest.getReviews().stream().anyMatch(r -> text.equals(r.getReview()));
    }
}

package comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CommentFragmentCallback;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/**
 * A chapter comment tab. Its own request stops on the tracked-request limit (ApiTracker), so the
 * tests hand the repository's answer to the tab as its presenter would.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTabTest {
    private final List<NPChapterReviewsResponse> counted = new ArrayList<>();
    private final CommentFragmentCallback screen = new CommentFragmentCallback() {
        @Override public void onCommentCountLoaded(NPChapterReviewsResponse response) { counted.add(response); }
        @Override public void showCommentTip() { }
    };

    @Before
    public void setUp() throws Exception {
        BackendSetting.install(RuntimeEnvironment.getApplication());
    }

    private NPCommentFragment open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NPCommentFragment tab = NPCommentFragment.Companion.newInstance(101, 1, "101002", "latest", "reader", screen);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    private static String firstRowText(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void theTabListsTheChaptersReviewsAndTellsTheScreenTheirCount() throws Exception {
        BookApiRepository.INSTANCE.addChapterReview(new NPChapterAddReviewsRequest("101002", 101, null, null, "Chapter two rocks")).blockingFirst();
        NPCommentFragment tab = open();

        NPChapterReviewsResponse page = BookApiRepository.INSTANCE
                .loadChapterReviews(new NPChapterReviewsRequest("101002", "latest", 10, 0)).blockingFirst().getData();
        tab.showReviews(page);

        RecyclerView list = tab.getView().findViewById(R.id.rcv_comment_tab);
        assertEquals(page.getReviews().size(), list.getAdapter().getItemCount());
        assertEquals("Chapter two rocks", firstRowText(list));
        assertSame(page, counted.get(counted.size() - 1));
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndAReviewPostedLaterGoesOnTop() {
        NPCommentFragment tab = open();
        tab.showReviews(null);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.view_comment_tab_error).getVisibility());

        tab.updateReviews(new NPChapterReviews("", "Ann", "Just posted", "", 9, null, null, 0, 0, 0, null, "", "", false), "latest");

        RecyclerView list = tab.getView().findViewById(R.id.rcv_comment_tab);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Just posted", firstRowText(list));
    }
}

package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CommentContract;
import app.discover.adapter.CommentPageController;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendSetting;

/** The chapter comment page: a review's replies come from the server to its view. */
@RunWith(RobolectricTestRunner.class)
public class CommentRepliesTest {

    static final class RepliesView implements CommentContract.View {
        final List<NPChapterReplyReviewsResponse> shown = new ArrayList<>();

        @Override public void showReplies(NPChapterReplyReviewsResponse response) { shown.add(response); }
        @Override public void appendReplies(NPChapterReplyReviewsResponse response) { }
        @Override public void setLoading(boolean loading) { }
        @Override public void onSuccess() { }
        @Override public void onError(String message) { }
    }

    private static int post(String chapterId, Integer replyTo, String text) {
        NPChapterAddReviewsResponse added = BookApiRepository.INSTANCE
                .addChapterReview(new NPChapterAddReviewsRequest(chapterId, 101, replyTo, replyTo, text))
                .blockingFirst().getData();
        return added.getReview().getReviewId();
    }

    @Test
    public void aReviewsRepliesReachTheCommentPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
        int review = post("101001", null, "What a start");
        post("101001", review, "Agreed");

        RepliesView view = new RepliesView();
        CommentPageController page = new CommentPageController();
        page.attachView(view, app);
        page.loadPage(review);
        for (int i = 0; i < 200 && view.shown.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        NPChapterReplyReviewsResponse replies = view.shown.get(0);
        assertNotNull(replies);
        assertEquals(1, replies.getReplyReviews().size());
        assertEquals("Agreed", replies.getReplyReviews().get(0).getReview());
    }
}

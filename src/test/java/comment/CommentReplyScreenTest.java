package comment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CommentPageController;
import app.discover.adapter.InboxReviewRequest;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;

import feature.taskcenter.CommentReplyActivity;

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
 * The replies page of a chapter review: the review on top, its replies from the server, their count; a reply's like
 * reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class CommentReplyScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        BackendSetting.install(app);
    }

    private static int post(Integer replyTo, String text) {
        return BookApiRepository.INSTANCE
                .addChapterReview(new NPChapterAddReviewsRequest("101001", 101, replyTo, replyTo, text))
                .blockingFirst().getData().getReview().getReviewId();
    }

    /** Opens the review's replies page and waits until the replies from the stand-in are listed. */
    private CommentReplyActivity open(int review) {
        Intent intent = new Intent(app, CommentReplyActivity.class)
                .putExtra("reply_review_id", review).putExtra("book_id", 101).putExtra("chapter_id", "101001");
        CommentReplyActivity page = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
        RecyclerView replies = page.findViewById(R.id.rv_reply);
        Waits.idleUntil(() -> replies.getAdapter().getItemCount() > 0);
        replies.measure(0, 0);
        replies.layout(0, 0, 1080, 1920);
        return page;
    }

    @Test
    public void thePageShowsTheReviewItsRepliesAndTheirCount() {
        int review = post(null, "Who else cried here?");
        post(review, "Me");
        post(review, "Me too");

        CommentReplyActivity page = open(review);

        // Both replies, then the end-of-list footer (every reply is loaded); a reply has no reply button of its own.
        RecyclerView replies = page.findViewById(R.id.rv_reply);
        assertEquals(3, replies.getAdapter().getItemCount());
        assertEquals(View.GONE, replies.getChildAt(0).findViewById(R.id.fl_reply).getVisibility());
        assertEquals("Who else cried here?", ((TextView) page.findViewById(R.id.tv_header_content)).getText().toString());
        assertEquals(String.format(app.getString(R.string.reader_comment_2), 2),
                ((TextView) page.findViewById(R.id.tv_reply_comments)).getText().toString());
    }

    @Test
    public void aLikeOnAReplyCountsItAndReachesTheServer() {
        int review = post(null, "Great twist");
        int reply = post(review, "Did not see it coming");
        CommentReplyActivity page = open(review);
        View row = ((RecyclerView) page.findViewById(R.id.rv_reply)).getChildAt(0);

        row.findViewById(R.id.fl_like).performClick();

        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like_sum)).getText().toString());
        InboxReviewRequest likesOf = new InboxReviewRequest("", "0", reply, 0, 10, 0);
        Waits.idleUntil(() -> InboxReviewPagesTest.likes(likesOf) > 0);
        assertEquals(1, InboxReviewPagesTest.likes(likesOf));
    }

    /** The first page loaded again (as the retry loads it) starts the pages over, so more replies follow it. */
    @Test
    public void moreRepliesAfterTheFirstPageIsLoadedAgainFollowIt() {
        int review = post(null, "Long thread");
        for (int i = 1; i <= 15; i++) {
            post(review, "Reply " + i);
        }
        CommentReplyActivity page = open(review);
        RecyclerView replies = page.findViewById(R.id.rv_reply);
        CommentPageController presenter = (CommentPageController) page.getPresenter();
        presenter.loadMore(review);
        Waits.idleUntil(() -> replies.getAdapter().getItemCount() > 10);

        presenter.loadPage(review);
        Waits.idleUntil(() -> replies.getAdapter().getItemCount() == 10);
        presenter.loadMore(review);
        Waits.idleUntil(() -> replies.getAdapter().getItemCount() > 10);

        // All 15 replies, then the end-of-list footer.
        assertEquals(16, replies.getAdapter().getItemCount());
    }
}

package comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import app.discover.adapter.BookApiRepository;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;

import feature.taskcenter.CommentReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import stubserver.BackendSetting;

/** The replies page of a chapter review: the review on top, its replies from the server, their count. */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyScreenTest {

    private static int post(Integer replyTo, String text) {
        return BookApiRepository.INSTANCE
                .addChapterReview(new NPChapterAddReviewsRequest("101001", 101, replyTo, replyTo, text))
                .blockingFirst().getData().getReview().getReviewId();
    }

    @Test
    public void thePageShowsTheReviewItsRepliesAndTheirCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendSetting.install(app);
        int review = post(null, "Who else cried here?");
        post(review, "Me");
        post(review, "Me too");

        Intent intent = new Intent(app, CommentReplyActivity.class)
                .putExtra("reply_review_id", review).putExtra("book_id", 101).putExtra("chapter_id", "101001");
        CommentReplyActivity page = Robolectric.buildActivity(CommentReplyActivity.class, intent).setup().get();
        RecyclerView replies = page.findViewById(R.id.rv_reply);
        // Runs what the app posts to the main thread (the replies from the stand-in) until they are listed.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (replies.getAdapter().getItemCount() == 0 && System.nanoTime() < deadline) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Both replies, then the end-of-list footer (every reply is loaded).
        assertEquals(3, replies.getAdapter().getItemCount());
        assertEquals("Who else cried here?", ((TextView) page.findViewById(R.id.tv_header_content)).getText().toString());
        assertEquals(String.format(app.getString(R.string.reader_comment_2), 2),
                ((TextView) page.findViewById(R.id.tv_reply_comments)).getText().toString());
    }
}

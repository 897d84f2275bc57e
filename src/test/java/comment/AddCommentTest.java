package comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import app.discover.adapter.BookApiRepository;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPAddCommentView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReplyRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Waits;
import stubserver.BackendSetting;

/** The comment bar: a tap opens the comment dialog, and what is typed there is posted as a reply. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class AddCommentTest {

    private static NPChapterReplyReviewsResponse replies(int review) {
        return BookApiRepository.INSTANCE.loadChapterReviewReplies(new NPReplyRequest(review, 10, 0)).blockingFirst().getData();
    }

    @Test
    public void theBarOpensTheDialogWhoseTextIsPostedAsAReply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendSetting.install(app);
        int review = BookApiRepository.INSTANCE
                .addChapterReview(new NPChapterAddReviewsRequest("101001", 101, null, null, "A fine chapter"))
                .blockingFirst().getData().getReview().getReviewId();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NPAddCommentView bar = new NPAddCommentView(host, null);
        host.setContentView(bar);
        bar.bind(101, 1, "101001", review, review, "chapter_comment_detail_list", (posted, source) -> { });

        Waits.tapPastThrottle(bar);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("NPCommentDialogFragment");
        assertNotNull("the bar opened no dialog", dialog);
        ((EditText) dialog.getView().findViewById(R.id.et_comment_input)).setText("Could not agree more");
        dialog.getView().findViewById(R.id.tv_comment_send).performClick();

        // The dialog's answer comes back to the main thread.
        Waits.idleUntil(() -> !replies(review).getReplyReviews().isEmpty());
        NPChapterReplyReviewsResponse replies = replies(review);
        assertEquals(1, replies.getReplyReviews().size());
        assertEquals("Could not agree more", replies.getReplyReviews().get(0).getReview());
    }
}

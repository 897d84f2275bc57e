package comment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.discover.adapter.CommentItemAdapter;
import app.discover.adapter.CommentItemCallback;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPCommentItemView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.Waits;

/** A chapter comment row: it shows a review and hands the taps on it to its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = Waits.CLICK_THROTTLE)
public class CommentRowTest {
    private final List<String> told = new ArrayList<>();
    private final CommentItemCallback screen = new CommentItemCallback() {
        @Override public void onUserCommentClick(Integer userId, Integer reviewId) { told.add("comment " + reviewId); }
        @Override public void onReportClick(View anchor, Integer reviewId, String type) { told.add("report " + reviewId + " " + type); }
        @Override public void onReplyClick(Integer reviewId, Integer replyToId) { told.add("reply " + reviewId); }
        @Override public void onLikeClick(Integer reviewId, Integer likeType, String type) { told.add("like " + reviewId + " " + likeType); }
    };

    private NPCommentItemView row(boolean allComments) {
        Application app = RuntimeEnvironment.getApplication();
        CommentItemAdapter adapter = new CommentItemAdapter(app, allComments, screen);
        CommentItemAdapter.CommentItemHolder holder = adapter.onCreateViewHolder(app, new FrameLayout(app));
        NPChapterReviews review = new NPChapterReviews("", "Ann", "Lovely chapter", "", 7, null, null, 2, 0, 0, null, "", "", false);
        adapter.onBindViewHolder(holder, review, 0);
        return holder.getCommentView();
    }

    /** The row takes one tap a second (the app's click throttle). */
    private void tap(View row, int id) {
        Waits.tapPastThrottle(row.findViewById(id));
    }

    @Test
    public void aRowShowsTheReviewAndHandsItsTapsToTheScreen() {
        NPCommentItemView row = row(true);
        assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Lovely chapter", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        tap(row, R.id.cl_comment_content);
        tap(row, R.id.fl_reply);
        row.findViewById(R.id.fl_like).performClick();

        assertEquals(List.of("comment 7", "reply 7", "like 7 1"), told);
    }

    @Test
    public void onTheRepliesPageARowHasNoReplyButtonAndItsTextTakesNoTap() {
        NPCommentItemView row = row(false);
        assertEquals(View.GONE, row.findViewById(R.id.fl_reply).getVisibility());

        tap(row, R.id.cl_comment_content);

        assertEquals(List.of(), told);
    }
}

package feat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.discover.adapter.CommentActionListener;

import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPLikeItemView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter comment's like: a tap likes or takes the like back, shows the count and tells the screen. */
@RunWith(RobolectricTestRunner.class)
public class CommentLikeTest {

    @Test
    public void aLikeCountsUpAndTakingItBackCountsDownAndHidesAZeroCount() {
        NPLikeItemView view = new NPLikeItemView(RuntimeEnvironment.getApplication(), null, 0);
        TextView count = new TextView(RuntimeEnvironment.getApplication());
        NPChapterReviews review = new NPChapterReviews("", "Ann", "Lovely", "", 7, null, null, 0, 0, 0, null, "", "", false);
        List<String> told = new ArrayList<>();
        CommentActionListener listener = new CommentActionListener() {
            @Override
            public void onReportClick(View anchor, Integer reviewId, String reviewType) {
            }

            @Override
            public void onReplyClick(Integer reviewId, Integer replyToId) {
            }

            @Override
            public void onLikeClick(Integer reviewId, Integer likeType, String reviewType) {
                told.add(reviewId + ":" + likeType + ":" + reviewType);
            }
        };

        view.toggleLike(review, "chapter_reply", "PAGE_COMMENT", count, null, listener);
        assertEquals("1", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());

        view.toggleLike(review, "chapter_reply", "PAGE_COMMENT", count, null, listener);
        assertEquals(Integer.valueOf(0), review.getLikeSum());
        assertEquals(View.INVISIBLE, count.getVisibility());
        assertEquals(List.of("7:1:chapter_reply", "7:0:chapter_reply"), told);
    }
}

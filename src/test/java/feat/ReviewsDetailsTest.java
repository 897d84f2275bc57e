package feat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ReviewListDialog;

import com.teltavik.fiction.read.story.book.R;

import feature.taskcenter.ReviewsDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


/**
 * A book's reviews: the list loads only when the device reports a network, which under Robolectric
 * it never does (the service name is a hidden string, see the README), so the screen shows its
 * network error. Writing a review opens the write dialog, whose submit waits for a score; the
 * submit itself stops in ApiTracker.trackBegin (NetworkTypeResolver looks its service up by a hidden name,
 * see the README), so it is not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void writingAReviewOpensTheDialogWhoseSubmitWaitsForAScore() {
        AppContextHolder.init(app);
        Intent intent = new Intent(app, ReviewsDetailsActivity.class).putExtra("BOOK_ID", 102).putExtra("BOOK_STAR", 4.2F);
        ReviewsDetailsActivity activity = Robolectric.buildActivity(ReviewsDetailsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_network_error).getVisibility());

        activity.findViewById(R.id.view_reviews_comment).performClick();
        Dialog write = ShadowDialog.getLatestDialog();
        assertTrue(write instanceof ReviewListDialog && write.isShowing());
        View submit = write.findViewById(R.id.tv_review_submit);
        assertFalse(submit.isEnabled());

        ((RatingBar) write.findViewById(R.id.rb_review_score)).setRating(4f);
        assertTrue(submit.isEnabled());
    }
}

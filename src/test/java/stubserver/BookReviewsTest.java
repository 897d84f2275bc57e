package stubserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BookApiRepository;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.NPBookReviewsRequest;
import app.discover.adapter.RateCommentRequest;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookReviewsItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUpdateHotTagsAndReviewReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reviews group: a book review and a like on it through the app's own BookApiRepository against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookReviewsTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        BackendSetting.install(app);
    }

    /** The newest review of a book, as ReviewRepository asks for the first page. */
    private static NPBookReviewsItem newestReview(int bookId) {
        NPBookReviewsRequest req = new NPBookReviewsRequest(bookId, CampaignStore.INSTANCE.getCampaignInfo(), null, 20,
                0, 1, 4, null);
        return BookApiRepository.INSTANCE.loadUserBookReviews(req).blockingFirst().getData().getReviews().get(0);
    }

    @Test
    public void aPostedReviewHeadsTheBooksReviewsAndCountsTheReadersLike() {
        // As ReviewRepository.submitBookComment builds it: book, rating, text, campaign, is_new, need_check 1.
        RateCommentRequest review = new RateCommentRequest(103, 4, "Kept me up all night.",
                CampaignStore.INSTANCE.getCampaignInfo(), 1, 1, null, 64, null);
        assertEquals(0, BookApiRepository.INSTANCE.submitBookRateComment(review).blockingFirst().getErrorCode());

        NPBookReviewsItem posted = newestReview(103);
        assertEquals("Kept me up all night.", posted.getUserReview());
        assertEquals(Integer.valueOf(0), posted.getLikeSum());

        NPUpdateHotTagsAndReviewReq like = new NPUpdateHotTagsAndReviewReq(CampaignStore.INSTANCE.getCampaignInfo(),
                103, null, posted.getReviewId(), 1, null, 32, null);
        EmptyResponse liked = BookApiRepository.INSTANCE.updateReviewLike(like).blockingFirst();
        assertEquals(0, liked.getErrorCode());

        NPBookReviewsItem after = newestReview(103);
        assertEquals(posted.getReviewId(), after.getReviewId());
        assertEquals(Integer.valueOf(1), after.getLikeSum());
        assertEquals(Integer.valueOf(1), after.getUserLiked());
    }
}

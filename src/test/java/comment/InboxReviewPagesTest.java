package comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.discover.adapter.BookApiRepository;
import app.discover.adapter.InboxReviewRequest;
import app.discover.adapter.InboxReviewLikeRes;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxLikesFragment;
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxRepliesFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;
import app.discover.adapter.NPLikeRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Waits;
import stubserver.BackendSetting;

/** The inbox's pages of a review: its replies and its likes, from the server, and a like on a reply. */
@RunWith(RobolectricTestRunner.class)
public class InboxReviewPagesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        BackendSetting.install(app);
    }

    private static int post(Integer replyTo, String text) {
        return BookApiRepository.INSTANCE
                .addChapterReview(new NPChapterAddReviewsRequest("101001", 101, replyTo, replyTo, text))
                .blockingFirst().getData().getReview().getReviewId();
    }

    private View open(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page.getView();
    }

    @Test
    public void retryListsTheRepliesToTheReview() {
        int review = post(null, "Lovely chapter");
        post(review, "Indeed it is");
        View page = open(NPInboxRepliesFragment.Companion.newInstance(0, review, 101, "101001"));
        // The device reads as offline here (a known limit), so the page opens on its error view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_inbox_replies_network_error).getVisibility());

        page.findViewById(R.id.tv_try_again).performClick();
        RecyclerView list = page.findViewById(R.id.rcv_inbox_replies);
        Waits.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.view_inbox_replies_network_error).getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_inbox_content);
        assertEquals("Indeed it is", content.getText().toString());
    }

    @Test
    public void likingAReplyReachesTheServer() {
        int review = post(null, "Great twist");
        int reply = post(review, "Did not see it coming");
        View page = open(NPInboxRepliesFragment.Companion.newInstance(0, review, 101, "101001"));
        page.findViewById(R.id.tv_try_again).performClick();
        RecyclerView list = page.findViewById(R.id.rcv_inbox_replies);
        Waits.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).findViewById(R.id.view_inbox_reviews_like).performClick();
        InboxReviewRequest likesOf = new InboxReviewRequest("", "0", reply, 0, 10, 0);
        Waits.idleUntil(() -> likes(likesOf) > 0);

        assertEquals(1, likes(likesOf));
    }

    /** The likes the server holds for a review (the inbox's likes list); the reply page's test asks it too. */
    static int likes(InboxReviewRequest request) {
        InboxReviewLikeRes res = BookApiRepository.INSTANCE.loadInboxReviewLikeList(request).blockingFirst().getData();
        return res.getBookList() == null ? 0 : res.getBookList().size();
    }

    @Test
    public void retryListsWhoLikedTheReviewUnderItsTotal() {
        int review = post(null, "Best book this year");
        BookApiRepository.INSTANCE.likeChapterReview(new NPLikeRequest(review, 101, "101001", 1)).blockingFirst();
        View page = open(NPInboxLikesFragment.Companion.newInstance(1, review, 1));

        page.findViewById(R.id.tv_try_again).performClick();
        RecyclerView list = page.findViewById(R.id.rcv_inbox_likes);
        Waits.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView total = list.getChildAt(0).findViewById(R.id.tv_inbox_likes_total);
        assertEquals(app.getString(R.string.inbox_likes, 1), total.getText().toString());
        assertTrue(page.findViewById(R.id.view_inbox_likes_empty).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aNewLikeAfterAllLikesAreShownOpensLoadMoreAgain() {
        int review = post(null, "Slow burn, worth it");
        BookApiRepository.INSTANCE.likeChapterReview(new NPLikeRequest(review, 101, "101001", 1)).blockingFirst();
        NPInboxLikesFragment likes = NPInboxLikesFragment.Companion.newInstance(1, review, 1);
        View page = open(likes);
        page.findViewById(R.id.tv_try_again).performClick();
        RecyclerView list = page.findViewById(R.id.rcv_inbox_likes);
        Waits.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        View footer = page.findViewById(R.id.srl_inbox_likes_footer);
        assertEquals(View.GONE, footer.getVisibility());

        // One more like than the list holds: the page reloads and may load more again.
        likes.adjustTotalNum(true);
        Waits.idleUntil(() -> footer.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, footer.getVisibility());
        assertTrue(((SmartRefreshLayout) page.findViewById(R.id.srl_inbox_likes_refresh)).autoLoadMore());
    }
}

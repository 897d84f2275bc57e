/*
 * Presenter for a reply-review list that hands load, load-more, report and vote calls to a
 * ChapterReplyReviewsLoader. It relays results and loading or refreshing state to the
 * CommentContract.View obtained from getProxy. reviewCount tracks pages that came back with
 * replies and gives loadMore its offset. Each call to the view is skipped when no such view is
 * available.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CommentPageController extends BaseReviewController<LoadListener> implements CommentContract.Presenter {

  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  private ChapterReplyReviewsLoader presenter = new ChapterReplyReviewsLoader(this);
  /**
   * Count of pages received with replies; it starts at 0, so a loadMore before any non-empty page
   * asks for offset 0.
   */
  private int reviewCount = 0;

  /**
   * The instanceof check gives null, not a ClassCastException, when getProxy returns null or a
   * view of another type.
   */
  public CommentContract.View getListener() {
    BaseView view = (BaseView) getProxy(CommentContract.View.class);
    return view instanceof CommentContract.View ? (CommentContract.View) view : null;
  }

  public void loadPage(Integer num) {
    ChapterReplyReviewsLoader loader = presenter;
    if (loader != null) {
      loader.loadReplyReviews(num);
    }
  }

  public void showReplies(NPChapterReplyReviewsResponse nPChapterReplyReviewsResponse) throws NoSuchMethodException {
    List<NPChapterReviews> replyReviews;
    // The count changes only when the response, its list and the list's contents are all present;
    // an empty first page leaves it unchanged, but the view is told either way.
    if (!(nPChapterReplyReviewsResponse == null || (replyReviews = nPChapterReplyReviewsResponse.getReplyReviews()) == null || replyReviews.isEmpty())) {
      this.reviewCount = 1;
    }
    CommentContract.View listener = getListener();
    if (listener != null) {
      listener.showReplies(nPChapterReplyReviewsResponse);
    }
  }

  public void loadMore(Integer num) {
    ChapterReplyReviewsLoader loader = presenter;
    if (loader != null) {
      // offset of 10 items per loaded page
      loader.loadMoreReplyReviews(num, this.reviewCount * 10);
    }
  }

  public void appendReplies(NPChapterReplyReviewsResponse nPChapterReplyReviewsResponse) {
    List<NPChapterReviews> replyReviews;
    if (!(nPChapterReplyReviewsResponse == null || (replyReviews = nPChapterReplyReviewsResponse.getReplyReviews()) == null || replyReviews.isEmpty())) {
      // Example: after a first page with replies and one more non-empty page the count is 2, so
      // the next loadMore uses offset 20.
      this.reviewCount++;
    }
    CommentContract.View listener = getListener();
    if (listener != null) {
      listener.appendReplies(nPChapterReplyReviewsResponse);
    }
  }

  public void submitReply(Integer reviewerId, String reviewContent, Integer num, List<String> list, String feedBackId) {
    ChapterReplyReviewsLoader loader = presenter;
    if (loader != null) {
      loader.submitReport(reviewerId, reviewContent, num, list, feedBackId);
    }
  }

  @Override
  public void setLoading(boolean isLoading) {
    CommentContract.View listener = getListener();
    if (listener != null) {
      listener.setLoading(isLoading);
    }
  }

  public void likeReply(Integer num, String str, Integer num2, Integer num3) {
    ChapterReplyReviewsLoader loader = presenter;
    if (loader != null) {
      loader.submitReviewVote(num, str, num2, num3);
    }
  }

  @Override
  public void setRefreshing(boolean isRefreshing) {
    CommentContract.View listener = getListener();
    if (listener != null) {
      listener.setRefreshing(isRefreshing);
    }
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}

/*
 * Drives the chapter review list. It starts loads through ChapterReviewsLoader, counts non-empty
 * pages to work out the next offset, and forwards results and state flags to the attached
 * ChapterReviewsContract.View. loadReviews must come first to reset the counter, and each later
 * loadMoreReviews uses the count to ask for the next slice. Report and vote calls also go through
 * the loader, and their outcomes come back through setLoading and setRefreshing.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChapterReviewsPresenter extends BaseReviewController<LoadListener> implements ChapterReviewsContract.Presenter {
    public static final Companion Companion = new Companion(null);
    private ChapterReviewsLoader loader = new ChapterReviewsLoader(this);
    /**
     * Counts pages that contained reviews. loadReviews resets it, so refreshing after paging
     * starts counting again.
     */
    private int reviewPage;

    public ChapterReviewsContract.View getReviewView() {
        LoadListener proxy = getProxy(ChapterReviewsContract.View.class);
        if (proxy != null && (proxy instanceof ChapterReviewsContract.View)) {
            return (ChapterReviewsContract.View) proxy;
        }
        return null;
    }

    public void loadReviews(String chapterId, String bookId) {
        ChapterReviewsLoader chapterReviewsLoader = this.loader;
        if (chapterReviewsLoader == null) {
            return;
        }
        // The reset happens before the request, so the first non-empty response sets the count to
        // 1 and the next loadMoreReviews asks from offset 10.
        this.reviewPage = 0;
        chapterReviewsLoader.loadChapterReviews(chapterId, bookId);
    }

    public void showReviews(NPChapterReviewsResponse nPChapterReviewsResponse) {
        // The count advances only when the list is present and non-empty. A null response, a null
        // list or an empty list leaves it unchanged, and the view is still told in every case.
        if ((nPChapterReviewsResponse == null ? null : nPChapterReviewsResponse.getReviews()) != null) {
            List<NPChapterReviews> reviews = nPChapterReviewsResponse.getReviews();
            if (!(reviews == null || reviews.isEmpty())) {
                this.reviewPage++;
            }
        }
        ChapterReviewsContract.View reviewView = getReviewView();
        if (reviewView == null) {
            return;
        }
        reviewView.showReviews(nPChapterReviewsResponse);
    }

    public void loadMoreReviews(String chapterId, String bookId) {
        ChapterReviewsLoader chapterReviewsLoader = this.loader;
        if (chapterReviewsLoader == null) {
            return;
        }
        // The offset is pages received times 10, so it is 10 after one page and 30 after three. If
        // the last page was empty, the count does not move and the same offset is requested again.
        chapterReviewsLoader.loadMoreChapterReviews(chapterId, bookId, this.reviewPage * 10);
    }

    public void showMoreReviews(NPChapterReviewsResponse nPChapterReviewsResponse) {
        // More pages advance the same counter as the first page, so the offset moves forward by 10
        // for each non-empty page.
        if ((nPChapterReviewsResponse == null ? null : nPChapterReviewsResponse.getReviews()) != null) {
            List<NPChapterReviews> reviews = nPChapterReviewsResponse.getReviews();
            if (!(reviews == null || reviews.isEmpty())) {
                this.reviewPage++;
            }
        }
        ChapterReviewsContract.View reviewView = getReviewView();
        if (reviewView == null) {
            return;
        }
        reviewView.showMoreReviews(nPChapterReviewsResponse);
    }

    @Override
    public void setLoading(boolean loading) {
        ChapterReviewsContract.View reviewView = getReviewView();
        if (reviewView == null) {
            return;
        }
        reviewView.setLoading(loading);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        ChapterReviewsContract.View reviewView = getReviewView();
        if (reviewView == null) {
            return;
        }
        reviewView.setRefreshing(refreshing);
    }

    /**
     * Hands the arguments to the loader's inherited submitReport, which posts a report request.
     */
    public void addReview(Integer num, String chapterId, Integer num2, List<String> list, String str) {
        ChapterReviewsLoader chapterReviewsLoader = this.loader;
        if (chapterReviewsLoader == null) {
            return;
        }
        chapterReviewsLoader.submitReport(num, chapterId, num2, list, str);
    }

    public void submitReviewVote(Integer num, String str, Integer num2, Integer num3) {
        ChapterReviewsLoader chapterReviewsLoader = this.loader;
        if (chapterReviewsLoader == null) {
            return;
        }
        chapterReviewsLoader.submitReviewVote(num, str, num2, num3);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * Passes a new chapter review from the caller to a ChapterReviewAdder and hands the server's
 * answer back to an attached view. The adder calls showAddReviewResult when its request ends, with
 * null on failure. The presenter forwards that result only when getReviewView finds a view.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsResponse;

public final class ChapterAddReviewPresenter extends BasePresenter<LoadListener> {
    private ChapterReviewAdder addReviewModel = new ChapterReviewAdder(this);

    /**
     * Returns null when no proxy is registered for the view type or the proxy does not implement
     * that interface, so every caller must check.
     */
    public ChapterAddReviewContract.View getReviewView() {
        LoadListener proxy = getProxy(ChapterAddReviewContract.View.class);
        if (proxy != null && (proxy instanceof ChapterAddReviewContract.View)) {
            return (ChapterAddReviewContract.View) proxy;
        }
        return null;
    }

    public void addChapterReview(Integer num, String str, Integer num2, Integer num3, String str2) {
        ChapterReviewAdder chapterReviewAdder = this.addReviewModel;
        if (chapterReviewAdder == null) {
            return;
        }
        chapterReviewAdder.addChapterReview(num, str, num2, num3, str2);
    }

    public void showAddReviewResult(NPChapterAddReviewsResponse nPChapterAddReviewsResponse) {
        ChapterAddReviewContract.View reviewView = getReviewView();
        if (reviewView == null) {
            return;
        }
        reviewView.showAddReviewResult(nPChapterAddReviewsResponse);
    }
}

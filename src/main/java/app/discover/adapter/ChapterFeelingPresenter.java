/*
 * Connects a comment screen to ChapterFeelingModel. fetchFeelingInfo and submitFeeling start
 * requests, and the model calls showFeelingInfo and showSubmitFeelingResult when those requests
 * finish. Results go to whichever proxy implements CommentContract.CommentInteractionListener, and
 * they are dropped when none is attached.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingResponse;

public final class ChapterFeelingPresenter extends BasePresenter<LoadListener> {
    private ChapterFeelingModel feelingModel = new ChapterFeelingModel(this);

    /**
     * Yields null when no proxy is registered or the proxy does not implement the listener
     * interface, and each show method checks for that.
     */
    public CommentContract.CommentInteractionListener getFeelingView() {
        LoadListener proxy = getProxy(CommentContract.CommentInteractionListener.class);
        if (proxy != null && (proxy instanceof CommentContract.CommentInteractionListener)) {
            return (CommentContract.CommentInteractionListener) proxy;
        }
        return null;
    }

    public void submitFeeling(Integer num, String str, String str2) {
        ChapterFeelingModel chapterFeelingModel = this.feelingModel;
        // The model field is not final, so each entry point returns silently if the field has been
        // cleared.
        if (chapterFeelingModel == null) {
            return;
        }
        chapterFeelingModel.submitFeeling(num, str, str2);
    }

    public void showSubmitFeelingResult(NPChapterFeelingResponse nPChapterFeelingResponse) {
        CommentContract.CommentInteractionListener feelingView = getFeelingView();
        if (feelingView == null) {
            return;
        }
        feelingView.submitFeelingResult(nPChapterFeelingResponse);
    }

    public void fetchFeelingInfo(String str) {
        ChapterFeelingModel chapterFeelingModel = this.feelingModel;
        if (chapterFeelingModel == null) {
            return;
        }
        chapterFeelingModel.fetchFeelingInfo(str);
    }

    public void showFeelingInfo(NPChapterFeelingResponse nPChapterFeelingResponse) {
        CommentContract.CommentInteractionListener feelingView = getFeelingView();
        if (feelingView == null) {
            return;
        }
        feelingView.showFeelingInfo(nPChapterFeelingResponse);
    }
}

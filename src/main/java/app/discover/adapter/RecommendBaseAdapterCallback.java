/*
 * Base BookActionListener for recommendation adapters in which every hook is optional. Most bodies
 * are empty, the book and source hooks only null-check their arguments, and isEnabled answers
 * true, so a subclass overrides only the hooks it uses.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;

import kotlin.jvm.internal.Intrinsics;

public abstract class RecommendBaseAdapterCallback implements BookActionListener {

    /**
     * Runs BookActionListener's default onShow body (the interface's second default hook);
     * RecommendBaseCallback's register runs the first one, onHide.
     */
    public void register() {
        BookActionListener.DefaultImpls.onShow(this);
    }

    public void onItemShown(int pageType, int listSize, int showType, boolean requestLike) {
        //什么也不做，实现类需要时自己实现
    }

    public void onBookShown(RBookInfo rBookInfo) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * A null rBookInfo or recTu throws here. The three extra strings are not checked and may be
     * null.
     */
    public void onBookClicked(RBookInfo rBookInfo, String recTu, String firstExtra, String secondExtra, String thirdExtra) {
        Intrinsics.checkNotNullParameter(rBookInfo, "rBookInfo");
        Intrinsics.checkNotNullParameter(recTu, "recTu");
    }

    /**
     * Same checks as onBookClicked, and toggled is ignored.
     */
    public void onBookToggled(RBookInfo rBookInfo, String recTu, boolean toggled) {
        Intrinsics.checkNotNullParameter(rBookInfo, "rBookInfo");
        Intrinsics.checkNotNullParameter(recTu, "recTu");
    }

    /**
     * A null recommendInfo throws; otherwise nothing happens.
     */
    public void onRecommendShown(RBookRecommendInfo recommendInfo) {
        Intrinsics.checkNotNullParameter(recommendInfo, "recommendInfo");
    }

    public void onVisibilityChanged(boolean visible) {
        //什么也不做，实现类需要时自己实现
    }

    public void onEmpty() {
        //什么也不做，实现类需要时自己实现
    }

    public void onError(String errorMessage) {
        //什么也不做，实现类需要时自己实现
    }

    public void onLoadMore() {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean isEnabled() {
        return true;
    }

    public void onPause() {
        //什么也不做，实现类需要时自己实现
    }

    public void onResume() {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * A null source throws; any other value is ignored.
     */
    public void onSourceChanged(String source) {
        Intrinsics.checkNotNullParameter(source, "source");
    }

    public void onDestroy() {
        //什么也不做，实现类需要时自己实现
    }
}

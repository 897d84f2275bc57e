/*
 * Base BookActionListener for the reader's recommendation pages. Almost every hook has an empty or
 * null-check-only body, while onStatusChanged and onScrolled are abstract and each concrete
 * subclass must write them. Item hooks carry page values, positions and a ReaderPageItem, book
 * hooks carry an RBookInfo and recTu, and register runs the interface's default onHide body. A
 * subclass overrides only what it needs and the other hooks stay no-ops.
 */
package app.discover.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;

import kotlin.jvm.internal.Intrinsics;

public abstract class RecommendBaseCallback implements BookActionListener {

    /**
     * Runs BookActionListener's default onHide body (the interface's first default hook);
     * RecommendBaseAdapterCallback's register runs the other one, onShow.
     */
    public void register() {
        BookActionListener.DefaultImpls.onHide(this);
    }

    /**
     * Empty in the base class, so an override does not need to call super.
     */
    public void onPositionChanged(int position) {
        //什么也不做，实现类需要时自己实现
    }

    public void onBookLoaded(int pageBook, int nextBook, int cacheBook, boolean isShelfData, boolean isDiscoverData, ReaderPageItem item) {
        //什么也不做，实现类需要时自己实现
    }

    public void onStateChanged(int pageBiz, boolean takeAction) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op. The int and flag arguments are passed straight from the caller and are not checked
     * here.
     */
    public void onItemShown(int pageBiz,
                            int itemPosition,
                            int itemCount,
                            int itemId,
                            int itemType,
                            int overlap,
                            boolean isViewEnabled,
                            ReaderPageItem item,
                            boolean auto) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op with no argument checks, so a null item is accepted here.
     */
    public void onItemClicked(int pageBiz,
                              int pageScene,
                              int pageCanon,
                              int itemId,
                              int itemType,
                              boolean forceUi,
                              int itemPosition,
                              boolean isMainItem,
                              ReaderPageItem item,
                              boolean auto) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op. Like the other item hooks, it returns nothing, so an override only reacts.
     */
    public void onItemChanged(int pageBiz,
                              int pageVersion,
                              int itemPosition,
                              ReaderPageItem item,
                              int itemId,
                              boolean forceUpdate) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op. A null item is accepted here.
     */
    public void onItemAdded(int pageBiz,
                            int itemPosition,
                            int itemCount,
                            ReaderPageItem item,
                            boolean isAutoRead) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op. Unlike its sibling hooks, it carries no ReaderPageItem.
     */
    public void onItemRemoved(int pageScene,
                              int itemType,
                              int itemId,
                              boolean isAutoRead) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op. A null item is accepted here.
     */
    public void onItemUpdated(int pageBook,
                              int pageChapter,
                              int itemPosition,
                              boolean syncState,
                              boolean isEmptyData,
                              ReaderPageItem item) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op that receives only counts and flags.
     */
    public void onStatusUpdated(boolean isRestored,
                                int updatedCount,
                                boolean isHeader,
                                boolean isNoMoreData) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * Abstract: every concrete subclass must implement it, because the base class gives no
     * default.
     */
    public abstract void onStatusChanged(boolean nextExists,
                                         int beforeChapterState,
                                         boolean afterChapterState);

    /**
     * The base body only runs the Intrinsics.checkNotNullParameter check on item. Overrides that skip super also skip that
     * check.
     */
    public void onItemToggled(boolean isBottomPage, ReaderPageItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
    }

    /**
     * No-op.
     */
    public void onVisibilityChanged(boolean visible) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op.
     */
    public void onItemSelected(int eventId, boolean isEnabled) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * Abstract like onStatusChanged. It receives the RecyclerView and two int state values from
     * its caller.
     */
    public abstract void onScrolled(RecyclerView recyclerView, int state, int newState);

    public void onBookShown(RBookInfo rBookInfo) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * A null rBookInfo or recTu throws. The three extras are not checked.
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

    /**
     * Only source goes through Intrinsics.checkNotNullParameter. bookId and position are Integer and are not checked here.
     */
    public void onSourceReported(String source, String bookId, Integer position, int fromPage) {
        Intrinsics.checkNotNullParameter(source, "source");
    }

    /**
     * No-op. The empty, error and load-more hooks below do nothing unless overridden.
     */
    public void onEmpty() {
        //什么也不做，实现类需要时自己实现
    }

    public void onError(String errorMessage) {
        //什么也不做，实现类需要时自己实现
    }

    public void onLoadMore() {
        //什么也不做，实现类需要时自己实现
    }

    public void onPageChanged(int page) {
        //什么也不做，实现类需要时自己实现
    }

    /**
     * No-op. The reset and lifecycle hooks below do nothing unless overridden.
     */
    public void onReset() {
        //什么也不做，实现类需要时自己实现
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

    /**
     * No-op, so a subclass that holds resources must override it to release them.
     */
    public void onDestroy() {
        //什么也不做，实现类需要时自己实现
    }
}

/*
 * Groups two reader contracts: ReaderView, which a screen implements to receive loading, progress,
 * unlock, purchase, review, reward, task and chapter-list updates, and ChapterContentListener,
 * which requests one chapter's content. ReaderViewDefaults gives onReadRecordResult a static empty
 * body, and ChapterContentListenerDefaults forwards chapter requests with defaults filled in from
 * a bit mask.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsSum;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;
import java.util.List;

public interface ReaderCallbacks {

    /**
     * Inherits from BookCollectionContract.BaseListView; onReadRecordResult below overrides a
     * method declared there.
     */
    interface ReaderView extends BookCollectionContract.BaseListView {

        void onRefreshStart();

        void onRefreshEnd();

        void clearContent();

        void appendChapters(ArrayList<ReaderPageItem> selectedDate, int selectedOrder);

        void setLoading(boolean isForward);

        /**
         * Progress is a float, while the book, chapter and page positions are ints.
         */
        void updateProgress(int bookId, int chapterId,  int pageIndex, float progress);

        void updateUnlock(int bookId, int chapterId, int type, boolean isAdUnlock, int price);

        void showPurchaseTip(int bookId, boolean shouldShow, String message);

        void showChapterLoad(int bookId, boolean isFirstChapter, boolean from, int offsetBefore, int offsetAfter);

        void showOfflinePurchase(NOfflineBookPurchase purchaseInfo, boolean bool,  String s);

        void showReviews(NPChapterReviewsSum reviewsInChapter, String from);

        void showFriendLanding(NPFriendLandingResponse landingResponse);

        void showBookInfo(RBookInfo bookDetailData, boolean isLocal, boolean isWholeBook, int chapterCount, NBookLongSeries serialData);

        /**
         * ReaderViewDefaults holds a static empty version of this method that takes the view as
         * its first argument.
         */
        @Override
        void onReadRecordResult(RBookReadRecord readRecord, boolean bool);

        /**
         * type is a boxed Integer and so may be null, unlike the primitive ints elsewhere in this
         * interface.
         */
        void showRedeem(Integer type, NRCoinsFreeAdRedeem redeemConfig, String from);

        void showRewardCount(Long chaptersComplementaryTime);

        void showChapters(ArrayList<ReaderPageItem> nextPartData, int orderFirst);

        /**
         * The only method here that declares NoSuchMethodException, so callers must catch or
         * propagate it; its list, read record, int and four booleans match what
         * ReaderRecordListInvoker passes to aroundShowChapterList.
         */
        void showChapterList(ArrayList<ReaderPageItem> chapterData, RBookReadRecord readRecord, int num, boolean isReverse, boolean bool, boolean isRefresh, boolean isNext) throws NoSuchMethodException;

        /**
         * The second argument is an NPUserAccount, named leftTime as declared.
         */
        void showGiftTasks(ArrayList<NPReadingGiftTask> taskData, NPUserAccount leftTime);

        void showTaskDialog(NPPrivilegeResponse data);

        void showTaskItem(TaskRewards taskItemView, RTaskInfoItem taskInfoItem);

        void setButtonEnabled(boolean enabled);

        void showRewardResult(boolean isDouble, int rewardExact, String from, int rewardTypeInt);

        /**
         * Six parameters; the last one, named bool, is a String.
         */
        void showPurchaseResult(boolean isSubscribe, NPPurchaseSkuRCoins ids, String uuid, String iconLinkTypeAd, UserBalance s, String bool);

        void dismissDialog();
    }

    interface ChapterContentListener {
        /**
         * bookId is a boxed Integer; ChapterContentListenerDefaults can supply defaults for dir,
         * isNext and isChapterPreload.
         */
        void queryBookOneChapterContent(Integer bookId, String chapterId, List<RBookChapter> detailList, int dir, boolean needLoading, boolean escapePreload, boolean isNext, boolean isChapterPreload);

    }
}

/*
 * Creates and shows the reader's dialogs on the activity's support FragmentManager. The
 * break-read, reward-task, coupon, old-coupon and purchase-option dialogs are built once and
 * cached, while the redeem-success, recommendation and RCoin-confirm dialogs are built on each
 * call. The last source name and section/item indexes are stored so that SkuPurchaseCallback can
 * reopen the reward dialog after a purchase. Dialog events and purchase results go to a single
 * RewardTaskListener, which is read when the event fires. release() clears that listener and frees
 * the cached break and reward dialogs' resources.
 */
package app.discover.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.me.widget.NPRedeemSuccessDialog;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookRecommendInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPOldPurchaseCouponDialog;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPPurchaseCouponDialog;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPPurchaseOptDialog;
import com.teltavik.fiction.read.story.book.reader.view.widget.dialog.impl.NPRewardReaderTaskDialog;
import com.teltavik.fiction.read.story.book.sku.view.NPSkuViewDialog;
import com.teltavik.fiction.read.story.book.widget.NPBreakReadDialog;
import com.teltavik.fiction.read.story.book.widget.NPConfirmRCoinDialog;
import com.teltavik.fiction.read.story.book.widget.NPRecommendDetailDialog;

import java.util.Collection;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 阅读器弹窗控制器，负责阅读器内各弹窗的创建、展示与状态管理
 * <p>
 * 包括休息阅读弹窗、福利任务弹窗、领取成功弹窗、SKU购买弹窗等，并通过回调通知外部进行页面刷新等操作
 */
public final class ReaderDialogController {
    /**
     * 休息阅读弹窗
     */
    private NPBreakReadDialog breakReadDialog;

    /**
     * 福利/奖励任务弹窗
     */
    private NPRewardReaderTaskDialog rewardDialog;

    /**
     * 购买方式选择弹窗
     */
    private NPPurchaseOptDialog purchaseOptDialog;
    /**
     * 购买优惠弹窗
     */
    private NPPurchaseCouponDialog couponDialog;

    /**
     * Cached old-style coupon dialog, built on the first showOldCouponDialog call with that call's
     * close callback; later calls reuse it without attaching their own callback.
     */
    private NPOldPurchaseCouponDialog oldCouponDialog;

    /**
     * 任务来源名称
     */
    private String sourceName;

    /**
     * Section index last passed to showBreakReadDialog or showRewardTaskDialog; -1 until either
     * runs.
     */
    private int sectionIndex = -1;

    /**
     * Item index last passed to showBreakReadDialog or showRewardTaskDialog; -1 until either runs.
     */
    private int itemIndex = -1;

    /**
     * 福利任务相关事件监听
     */
    private RewardTaskListener listener;

    /**
     * Read at event time by the callback classes and by the reward dialog's listener, so it may be
     * null before setListener or after release().
     */
    public RewardTaskListener getListener() {
        return listener;
    }

    /**
     * Null until showRewardTaskDialog first runs; SkuPurchaseCallback replaces null with an empty
     * string.
     */
    public String getSourceName() {
        return sourceName;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    /**
     * Only one listener is held; setting a new one replaces the old for every dialog already
     * built.
     */
    public void setListener(RewardTaskListener listener) {
        this.listener = listener;
    }

    /**
     * 显示休息阅读弹窗
     *
     * @param mContext    当前Activity
     * @param sectionId   当前章节索引
     * @param sortOfChapter 当前章节在列表中的顺序
     */
    public final void showBreakReadDialog(AppCompatActivity mContext, int sectionId, int sortOfChapter,int page) {
        // The dialog is shown only when all three checks fail: no free-ad reward is active, the
        // book is not in a free state, and AppPrefs does not mark the user eligible.
        if (!ReadRewardManager.Companion.getInstance().isFreeAdActive() &&
                !BookFreeState.Companion.getInstance().isBookFreeActive()
                && !AppPrefs.Companion.getInstance().isEligibleUser()
        ) {
            this.sectionIndex = sectionId;
            this.itemIndex = sortOfChapter;
            // The dialog is built once with the first call's indexes and page. Later calls update
            // the stored indexes but reuse the dialog built with the old values.
            if (breakReadDialog == null) {
                breakReadDialog = NPBreakReadDialog.Companion.create(sectionId, sortOfChapter,page);
            }
            // The field is re-read and null-checked, so if create returned null, nothing is shown.
            NPBreakReadDialog breakReadDialog = this.breakReadDialog;
            if (breakReadDialog != null) {
                FragmentManager supportFragmentManager = mContext.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "mContext.supportFragmentManager");
                // The tag is always the class's simple name, so every show uses the same fragment
                // tag.
                breakReadDialog.show(supportFragmentManager, NPBreakReadDialog.class.getSimpleName());
            }
        }
    }

    /**
     * 展示福利任务弹窗
     *
     * @param mContext     当前Activity
     * @param sourceName   任务来源提示
     */
    public final void showRewardTaskDialog(AppCompatActivity mContext, String sourceName, int sectionIndex, int itemIndex) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(sourceName, "sourceName");
        // These are stored before the dialog is built so that a later SKU purchase can reopen this
        // dialog with the same source and indexes.
        this.sourceName = sourceName;
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
        // The dialog is built once through a ReaderDialogConfig of type REWARD_REDEEM_DIALOG. Its
        // listener forwards each event to whatever RewardTaskListener is set when the event fires.
        if (rewardDialog == null) {
            ReaderDialogConfig.Builder builder = new ReaderDialogConfig().toBuilder();
            builder.withType("REWARD_REDEEM_DIALOG");
            rewardDialog = (NPRewardReaderTaskDialog) builder.build().createDialog();
            NPRewardReaderTaskDialog npRewardReaderTaskDialog = rewardDialog;
            if (npRewardReaderTaskDialog != null) {
                npRewardReaderTaskDialog.setListener(new NPRewardReaderTaskDialog.Listener() {
                    @Override
                    public void onRedeemClicked() {
                        RewardTaskListener listener = getListener();
                        if (listener != null) {
                            // A redeem click is reported to the outer listener as onPurchaseDone
                            // with a null source, not as onRedeemClicked.
                            listener.onPurchaseDone(null);
                        }
                    }

                    /**
                     * 任务兑换成功回调
                     *
                     * @param rewardTask 任务内容
                     */
                    @Override
                    public void onTaskRedeemed(RTaskInfoItem rewardTask) {
                        Intrinsics.checkNotNullParameter(rewardTask, "rewardTask");
                        RewardTaskListener listener = ReaderDialogController.this.getListener();
                        if (listener != null) {
                            listener.onTaskRedeemed(rewardTask);
                        }
                    }
                    @Override
                    public void onDialogDismissed() {
                        RewardTaskListener listener = getListener();
                        if (listener != null) {
                            listener.onDialogDismissed();
                        }
                    }
                    @Override
                    public void onTaskClosed() {
                         RewardTaskListener listener = getListener();
                        if (listener != null) {
                            listener.onTaskClosed();
                        }
                    }
                });
            }
        }
        // Each step re-reads the field and null-checks it, so if createDialog gave no dialog,
        // setup and show are skipped.
        NPRewardReaderTaskDialog npRewardReaderTaskDialog2 = rewardDialog;
        if (npRewardReaderTaskDialog2 != null) {
            String str = this.sourceName;
            if (str == null) {
                str = "";
            }
            // The first argument gets an empty string when the field is null; the second receives
            // the field unchanged.
            npRewardReaderTaskDialog2.setSourceInfo(str, this.sourceName, this.sectionIndex, this.itemIndex);
        }
        NPRewardReaderTaskDialog npRewardReaderTaskDialog3 = rewardDialog;
        if (npRewardReaderTaskDialog3 != null) {
            // Daily tasks, chapter tasks and ad items are fetched on every show, so the cached
            // dialog shows current data rather than the data from its creation.
            npRewardReaderTaskDialog3.setTaskData(ReadRewardManager.Companion.getInstance().getDailyTasks(), ReadRewardManager.Companion.getInstance().getChapterTasks(), FreeAdManager.Companion.getInstance().getAdsConfig().getAdItems());
        }
        NPRewardReaderTaskDialog npRewardReaderTaskDialog4 = rewardDialog;
        if (npRewardReaderTaskDialog4 != null) {
            FragmentManager supportFragmentManager = mContext.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "mContext.supportFragmentManager");
            npRewardReaderTaskDialog4.show(supportFragmentManager, NPRewardReaderTaskDialog.class.getSimpleName());
        }
    }
    /**
     * 更新福利任务状态
     */
    public final void updateRewardTask(String rewardTaskName) {
        Intrinsics.checkNotNullParameter(rewardTaskName, "rewardTaskName");
        NPRewardReaderTaskDialog npRewardReaderTaskDialog = rewardDialog;
        if (npRewardReaderTaskDialog != null) {
            // Updates reach only a dialog that exists and whose fragment is still live; otherwise
            // the call is dropped without notice.
            if (npRewardReaderTaskDialog.isFragmentLive()) {
                NPRewardReaderTaskDialog npRewardReaderTaskDialog2 = rewardDialog;
                if (npRewardReaderTaskDialog2 != null) {
                    npRewardReaderTaskDialog2.updateTask(rewardTaskName);
                }
            }
        }
    }
    /**
     * 完成福利任务
      */
    public final void completeRewardTask(String rewardTaskName) {
        Intrinsics.checkNotNullParameter(rewardTaskName, "rewardTaskName");
        NPRewardReaderTaskDialog npRewardReaderTaskDialog = rewardDialog;
        if (npRewardReaderTaskDialog != null) {
            // As with updateRewardTask, completion is dropped when the dialog was never built or
            // its fragment is no longer live.
            if (npRewardReaderTaskDialog.isFragmentLive()) {
                NPRewardReaderTaskDialog npRewardReaderTaskDialog2 = rewardDialog;
                if (npRewardReaderTaskDialog2 != null) {
                    npRewardReaderTaskDialog2.completeTask(rewardTaskName);
                }
            }
        }
    }

    /**
     * 领取奖励成功后展示成功弹窗
     * @param act         当前Activity
     * @param taskId       任务ID
     */
    public final void showRedeemSuccessDialog(AppCompatActivity act, String taskId) {
        Intrinsics.checkNotNullParameter(act, "act");
        // Any reward dialog is dismissed before the success dialog appears; the success dialog
        // itself is built new on every call.
        NPRewardReaderTaskDialog npRewardReaderTaskDialog = rewardDialog;
        if (npRewardReaderTaskDialog != null) {
            npRewardReaderTaskDialog.dismissDialog();
        }
        NPRedeemSuccessDialog.companion companion = NPRedeemSuccessDialog.companion;
        if (taskId == null) {
            taskId = "";
        }
        // Mask 4 (bit 2) makes the third parameter take its default, so the explicit false passed
        // in that position is not used.
        NPRedeemSuccessDialog npRedeemSuccessDialog = NPRedeemSuccessDialog.companion.newInstance$default(companion, taskId, true, false, 4, null);
        FragmentManager supportFragmentManager = act.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "act.supportFragmentManager");
        npRedeemSuccessDialog.show(supportFragmentManager, NPRedeemSuccessDialog.class.getSimpleName());
    }

    /**
     * showSkuDialog 的默认参数调用入口
     */
    public static /* synthetic */ void showSkuDialog$default(ReaderDialogController readerDialogController, AppCompatActivity actContext, String source, int bookId, int chapterId, int rCoinPrice, boolean autoPay, Function0 refreshUiCallback, int mask, Object marker) {
        // Each mask bit marks a parameter to default: 16 sets rCoinPrice to 0, 32 sets autoPay to
        // false, and 64 sets the callback to null. For example, mask 96 keeps the given price but
        // passes false and null.
        if ((mask & 16) != 0) {
            rCoinPrice = 0;
        }
        readerDialogController.showSkuDialog(actContext, source, bookId, chapterId, rCoinPrice, (mask & 32) != 0 ? false : autoPay, (Function0<Unit>) ((mask & 64) != 0 ? null : refreshUiCallback));
    }

    /**
     * 显示SKU购买弹窗
     * @param actContext        当前Activity
     * @param source            触发来源标识
     * @param bookId            书籍ID
     * @param chapterId         章节ID
     * @param rCoinPrice        需要支付的RCoins数量
     * @param autoPay           是否自动支付
     * @param refreshUiCallback  刷新UI回调（可选）
     */
    public final void showSkuDialog(AppCompatActivity actContext, String source, int bookId, int chapterId, int rCoinPrice,
                                    boolean autoPay, Function0<Unit> refreshUiCallback) {
        Intrinsics.checkNotNullParameter(actContext, "actContext");
        // A null or empty discount list only posts PURCHASE_SKU_LIST_EMPTY; the SKU dialog is
        // still shown below.
        Collection<NPPurchaseSkuRCoins> refreshSkuDiscounts = RCoinManager.Companion.get().refreshSkuDiscounts();
        if (refreshSkuDiscounts == null || refreshSkuDiscounts.isEmpty()) {
            EventBus.Companion.post(AppEvent.PURCHASE_SKU_LIST_EMPTY);
        }

        // For this source, the caller's price is replaced by RCoinManager's purchase threshold,
        // which SkuPurchaseCallback later compares with the balance.
        if (Intrinsics.areEqual(source, "reader_ongoing_rcoins_popup")) {
            rCoinPrice = RCoinManager.Companion.get().getPurchaseThreshold();
        }
        // A fresh SkuPurchaseCallback and PremiumPageOpener capture this call's source, activity
        // and refresh callback; the sixth argument is always false here.
        NPSkuViewDialog.Companion.show(actContext, source,bookId,chapterId, rCoinPrice,false, new SkuPurchaseCallback(source, this, actContext, refreshUiCallback),
                new PremiumPageOpener(actContext, source), autoPay);
    }

    /**
     * 展示书籍推荐详情弹窗
     * @param actContext  当前Activity
     * @param recommendInfo 推荐书籍信息
     * @param sectionIndex  章节索引
     */
    public final void showRecommendDetailDialog(AppCompatActivity actContext, RBookRecommendInfo recommendInfo, int sectionIndex) {
        Intrinsics.checkNotNullParameter(actContext, "actContext");
        Intrinsics.checkNotNullParameter(recommendInfo, "recommendInfo");
        // The dialog is built new on each call, always with the source "reader_book_detail".
        NPRecommendDetailDialog newInstance = NPRecommendDetailDialog.Companion.newInstance(recommendInfo, sectionIndex, "reader_book_detail");
        FragmentManager supportFragmentManager = actContext.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "actContext.supportFragmentManager");
        newInstance.show(supportFragmentManager);
    }

    /**
     * 展示旧版购买优惠券弹窗
     * @param actContext    当前Activity
     * @param closeCallback 弹窗关闭回调
     */
    public final void showOldCouponDialog(AppCompatActivity actContext, Function1<? super Boolean, Unit> closeCallback) {
        Intrinsics.checkNotNullParameter(actContext, "actContext");
        // The close callback is bound only when the dialog is first built; later calls reuse the
        // cached dialog, and their closeCallback is not attached.
        if (oldCouponDialog == null){
            NPOldPurchaseCouponDialog.Companion companion = NPOldPurchaseCouponDialog.Companion;
            OldCouponCloseCallback oldCouponCloseCallback = new OldCouponCloseCallback(closeCallback, this);
            oldCouponDialog = companion.create(oldCouponCloseCallback);
        }
        // The dialog is shown only while the coupon has more than 0 seconds left, with a forced
        // config refresh posted just before. At 0 or less nothing is shown, though the dialog may
        // already have been built.
        if (PurchaseCouponManager.Companion.getInstance().getCouponRemainingSeconds() > 0) {
            EventBus.Companion.post(AppEvent.COMMON_CONF_FORCE_REFRESH);
            NPOldPurchaseCouponDialog oldCouponDialog = this.oldCouponDialog;
            if (oldCouponDialog != null) {
                FragmentManager supportFragmentManager = actContext.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "actContext.supportFragmentManager");
                oldCouponDialog.show(supportFragmentManager, NPOldPurchaseCouponDialog.class.getSimpleName());
            }
        }

    }

    /**
     * 展示购买优惠选择弹窗
     * @param actContext    当前Activity
     * @param fromSourceT   触发来源标识
     * @param closeCallback 弹窗关闭回调
     */
    public final void showPurchaseOptDialog(AppCompatActivity actContext, String fromSourceT, Function1<? super Boolean, Unit> closeCallback) {
        Intrinsics.checkNotNullParameter(actContext, "actContext");
        Intrinsics.checkNotNullParameter(fromSourceT, "fromSourceT");
        // The close callback and fromSourceT are bound only on the first call; later calls reuse
        // the cached dialog and ignore their own values.
        if (purchaseOptDialog == null){
            NPPurchaseOptDialog.Companion companion = NPPurchaseOptDialog.Companion;
            PurchaseOptCloseCallback purchaseOptCloseCallback = new PurchaseOptCloseCallback(closeCallback, this);
            purchaseOptDialog = companion.create(fromSourceT, "np_reader",purchaseOptCloseCallback);
        }
        // As with the coupon dialogs, the dialog is shown only while the coupon timer is above 0.
        if (PurchaseCouponManager.Companion.getInstance().getCouponRemainingSeconds() > 0) {
            EventBus.Companion.post(AppEvent.COMMON_CONF_FORCE_REFRESH);
            NPPurchaseOptDialog purchaseOptDialog = this.purchaseOptDialog;
            if (purchaseOptDialog != null) {
                FragmentManager supportFragmentManager = actContext.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "actContext.supportFragmentManager");
                purchaseOptDialog.show(supportFragmentManager, NPPurchaseOptDialog.class.getSimpleName());
            }
        }

    }

    /**
     * 展示购买优惠券弹窗
     * @param actContext    当前Activity
     * @param fromSourceT   触发来源标识
     * @param closeCallback 弹窗关闭回调
     */
    public final void showCouponDialog(AppCompatActivity actContext, String fromSourceT, Function1<? super Boolean, Unit> closeCallback) {
        Intrinsics.checkNotNullParameter(actContext, "actContext");
        Intrinsics.checkNotNullParameter(fromSourceT, "fromSourceT");
        // The close callback and fromSourceT are bound only on the first call; later calls reuse
        // the cached dialog and ignore their own values.
        if (couponDialog == null){
            NPPurchaseCouponDialog.Companion companion = NPPurchaseCouponDialog.Companion;
            CouponCloseCallback couponCloseCallback = new CouponCloseCallback(closeCallback, this);
            couponDialog = companion.create(fromSourceT, "np_reader",couponCloseCallback);
        }
        // The dialog is shown only while the coupon timer is above 0, after posting a forced
        // config refresh.
        if (PurchaseCouponManager.Companion.getInstance().getCouponRemainingSeconds() > 0) {
            EventBus.Companion.post(AppEvent.COMMON_CONF_FORCE_REFRESH);
            NPPurchaseCouponDialog couponDialog = this.couponDialog;
            if (couponDialog != null) {
                FragmentManager supportFragmentManager = actContext.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "actContext.supportFragmentManager");
                couponDialog.show(supportFragmentManager, NPPurchaseCouponDialog.class.getSimpleName());
            }
        }

    }

    /**
     * 展示确认RCoins弹窗
     * @param actContext          当前Activity
     * @param source              触发来源标识
     * @param bookId              书籍ID
     * @param chapterId           章节ID
     * @param purchaseThreshold    阈值（需要支付的RCoins）
     * @param action              动作标识
     * @param closeCallback       弹窗关闭回调
     */
    public final void showConfirmRCoinDialog(AppCompatActivity actContext, String source, int bookId, int chapterId, int purchaseThreshold, String action, Function1<? super Boolean, Unit> closeCallback) {
        Intrinsics.checkNotNullParameter(actContext, "actContext");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(action, "action");
        // Begin, mid ("need_confirm") and result events are recorded in that order before the
        // dialog opens. Each mask marks arguments that take their defaults: 32 is the sixth here
        // and 64 the seventh in the mid call. 416 (256+128+32) defaults the sixth, eighth and
        // ninth in the result call.
        ReaderUnlockCache.trackUnlockBegin$default(ReaderUnlockCache.Companion.getInstance(), action, "only_rcoins", bookId, chapterId, purchaseThreshold, null, 32, null);
        ReaderUnlockCache.trackUnlockMid$default(ReaderUnlockCache.Companion.getInstance(), action, "only_rcoins", bookId, chapterId, "need_confirm", purchaseThreshold, null, 64, null);
        ReaderUnlockCache.trackUnlockResult$default(ReaderUnlockCache.Companion.getInstance(), action, "only_rcoins", bookId, chapterId, 0, 0, purchaseThreshold, 0, null, 416, null);
        NPConfirmRCoinDialog.Companion.show(actContext, source, bookId, chapterId, purchaseThreshold, closeCallback);
    }

    /**
     * 释放控制器资源（清除监听器、广告等）
     */
    public final void release() {
        // The listener is cleared first, so later dialog events and purchase callbacks skip their
        // listener notifications. The cached dialog references are kept, and later show calls
        // reuse them.
        listener = null;
        NPBreakReadDialog npBreakReadDialog = breakReadDialog;
        if (npBreakReadDialog != null) {
            npBreakReadDialog.releaseAd();
        }
        NPRewardReaderTaskDialog npRewardReaderTaskDialog = rewardDialog;
        // Dialogs that were never built are skipped; the break dialog releases its ad, and the
        // reward dialog is cleared.
        if (npRewardReaderTaskDialog != null) {
            npRewardReaderTaskDialog.clear();
        }
    }

    /**
     * 福利任务弹窗事件监听接口
     */
    public interface RewardTaskListener {
        /**
         * Called by SkuPurchaseCallback when an ongoing-popup purchase leaves the balance at or
         * above the purchase threshold.
         */
        void onRedeemClicked();

        /**
         * 奖励任务兑换成功时触发
         * @param rewardTask 任务
         */
        void onTaskRedeemed(RTaskInfoItem rewardTask);
        /**
         * Forwarded from the reward dialog's dismissal event.
         */
        void onDialogDismissed();
        /**
         * from is a popup source name from a close callback, or null when the reward dialog
         * reports a redeem click.
         */
        void onPurchaseDone(String from);
        /**
         * Called on the reward dialog's close event and after SKU purchases from the skip-ads or
         * ad-limited sources.
         */
        void onTaskClosed();
    }
}

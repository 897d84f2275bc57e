/*
 * Keeps all R-coin state in one lazily built shared object: balances and popup or feature flags in
 * key-value stores, the task list, and the store's SKU lists. Building it restores the last saved
 * SKU list and offline purchase configuration and recomputes the update flag, so callers see
 * cached products before applySkuData brings fresh ones. Task and SKU lists share one static lock;
 * the methods that walk them take it, and updates refill the task and main SKU lists in place.
 * buildTaskDisplayList and refreshSkuDiscounts derive views from those lists, and loadReadState
 * queries reading records off the main thread and reports back on it.
 */
package app.discover.adapter;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinUpdateResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPExpandCardInfo;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOfflinePurchaseConf;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * R币系统管理器
 * 管理R币余额、商店商品、任务列表、弹窗状态等所有R币相关数据
 */
public final class RCoinManager {

    // ==================== 单例 ====================

    private static final Object lock = new Object();
    /**
     * LazyKt.lazy with only an initializer is synchronized, so the first caller on any thread runs
     * the constructor once and every later call gets that same manager.
     */
    private static final Lazy<RCoinManager> instance = LazyKt.lazy(InstanceInitializer.INSTANCE);

    /**
     * Static accessor object; its get() forces the lazy holder and returns the shared manager.
     */
    public static final class Companion {
        private Companion() {}

        public final RCoinManager get() {
            return getInstance().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Returns the holder itself, not the manager; nothing is constructed until getValue() is
     * called on it.
     */
    public static final Lazy<RCoinManager> getInstance() {
        return instance;
    }

    /** The shared manager, for Kotlin callers. */
    public static RCoinManager get() {
        // Same shared manager as Companion.get(), reachable as a plain static call.
        return Companion.get();
    }

    /**
     * The two lists must exist before loadFromStore, because applySkuData refills this.skuList in
     * place and would skip the restored items if it were null. The limits are set afterwards;
     * loadFromStore does not read them.
     */
    public RCoinManager() {
        taskList = new ArrayList<>();
        skuList = new ArrayList<>();
        loadFromStore();
        maxTaskCount = 15;
        purchaseThreshold = 120;
        rewardLimit = 1000;
    }

    // ==================== 基础余额 ====================

    private int rcoinBalance;       // 内存中的R币余额
    /**
     * Filled by saveRcoinBalance with the stored balance just before that balance is overwritten.
     */
    private int lastBalance;        // 上一次保存前的R币余额

    // ==================== 功能开关 ====================

    private String pageName;        // 页面名称
    private boolean adWatchEnabled;// 广告观看功能是否开启

    // ==================== 弹窗状态标记 ====================

    private boolean discountShown;        // 折扣弹窗是否已展示
    private boolean chapterUnlockShown;   // 章节解锁弹窗是否已展示
    private boolean purchaseShown;        // 购买弹窗是否已展示
    private boolean updateShown;          // 更新弹窗是否已展示(运行时标记)
    private boolean loaded;               // R币数据是否已加载
    private boolean purchasePending;      // a coin purchase waits to be applied where the user comes back
    private boolean taskPending;          // task states wait to be refreshed where the user comes back
    private boolean pendingRefresh;       // a sign-in the page that asked for it is still to be told of

    // ==================== 章节付费配置 ====================

    private final Lazy helperLazy = LazyKt.lazy(HelperInitializer.INSTANCE);

    /**
     * Every chapter-pay method below delegates to this store, which HelperInitializer creates on
     * the first call and which is then reused.
     */
    private final ChapterPayStore getHelper() {
        return (ChapterPayStore) helperLazy.getValue();
    }

    public final void setChapterPayInfo(NPReaderChapterPayInfo info, boolean enableActive, boolean forceReset) {
        getHelper().savePayInfo(info, enableActive, forceReset);
    }

    public final NPReaderChapterPayInfo getChapterPayInfo() {
        return getHelper().getPayInfo();
    }

    public final boolean hasChapterPay() {
        return getHelper().getEnablePayCountUnlock();
    }

    public final void recordChapterPayCounts(int payCount, int selectChapter) {
        getHelper().consumePayCount(payCount, selectChapter);
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final String getPageName() {
        return this.pageName;
    }

    public final void setAdWatchEnabled(boolean enabled) {
        this.adWatchEnabled = enabled;
    }

    public final boolean isAdWatchEnabled() {
        return this.adWatchEnabled;
    }

    // ==================== R币余额管理 ====================

    public final void setRcoinBalance(int balance) {
        // Changes only the in-memory value; the stored balance read by loadRcoinBalance,
        // getTotalBalance and hasReachedThreshold stays as it was.
        this.rcoinBalance = balance;
    }

    public final int getRcoinBalance() {
        return this.rcoinBalance;
    }

    /**
     * Copies the stored balance into lastBalance first, then writes the new one; rcoinBalance in
     * memory is not touched. Example: stored 50, saveRcoinBalance(80) leaves lastBalance 50 and
     * stored 80.
     */
    public final void saveRcoinBalance(int balance) {
        this.lastBalance = loadRcoinBalance();
        KeyValueStore.Companion.getDefault().put("np_rcoins_balance", balance);
    }

    /**
     * Reads from the default store and gives 0 when nothing was ever saved.
     */
    public final int loadRcoinBalance() {
        return KeyValueStore.Companion.getDefault().getInt("np_rcoins_balance", 0);
    }

    public final void setStarBalance(int balance) {
        KeyValueStore.Companion.getDefault().put("np_star_balance", balance);
    }

    public final int getStarBalance() {
        return KeyValueStore.Companion.getDefault().getInt("np_star_balance", 0);
    }

    /**
     * Sums the two stored balances, so 30 R-coins and 12 stars give 42; the in-memory rcoinBalance
     * plays no part.
     */
    public final int getTotalBalance() {
        return loadRcoinBalance() + getStarBalance();
    }

    public final void setAutoPaySwitch(boolean enabled) {
        // This switch and the ones below live in the separate NP_RCOINS_KV store, while balances
        // and the page-name flag use the default store; the getters here default to false.
        KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_RCOINS_AUTO_PAY_SWITCH", enabled);
    }

    public final boolean isAutoPaySwitch() {
        return KeyValueStore.Companion.get("NP_RCOINS_KV").getBoolean("NP_RCOINS_AUTO_PAY_SWITCH", false);
    }

    public final void setPurchasePopupShow(boolean show) {
        KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_RCOINS_PURCHASE_POPUP_SHOW", show);
    }

    public final boolean isPurchasePopupShow() {
      return  KeyValueStore.Companion.get("NP_RCOINS_KV").getBoolean("NP_RCOINS_PURCHASE_POPUP_SHOW",false);
    }

    public final void setChapterPayUnlockShow(boolean show) {
        KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_RCOINS_CHAPTER_PAY_UNLOCK_SHOW", show);
    }

    public final boolean isChapterPayUnlockShow() {
        return  KeyValueStore.Companion.get("NP_RCOINS_KV").getBoolean("NP_RCOINS_CHAPTER_PAY_UNLOCK_SHOW",false);
    }

    public final void setFreeAdByWatchOneAd(boolean show) {
        KeyValueStore.Companion.get("NP_RCOINS_KV").put("RCOINS_FREE_AD_BY_WATCH_ONE_AD", show);
    }

    public final void setUpdateShow(boolean show) {
        KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_RCOIN_UPDATE_SHOW", show);
    }

    public final boolean isUpdateShow() {
        return  KeyValueStore.Companion.get("NP_RCOINS_KV").getBoolean("NP_RCOIN_UPDATE_SHOW",false);
    }

    public final void setPageNameShown(boolean shown) {
        // Read by buildTaskDisplayList: when true and a banner top link exists, start_book and
        // checkin tasks are left out of the display.
        KeyValueStore.Companion.getDefault().put("np_page_name", shown);
    }

    public final boolean isPageNameShown() {
        return KeyValueStore.Companion.getDefault().getBoolean("np_page_name", false);
    }

    public final void setDiscountDialogShown(boolean shown) {
        // The key carries today's compact date, so a flag written today sits under a different key
        // from the one used tomorrow.
        String today = DateUtils2.getTodayCompact();
        KeyValueStore.Companion.getDefault().put("np_discount_dlg_" + today, shown);
    }

    //章节解锁广告观看数量
    public final void increaseUnlockAdWatchCount() {
        // Read-then-write on the stored counter, starting from 0 when absent; a stored 4 becomes
        // 5.
        int number  = KeyValueStore.Companion.get("NP_RCOINS_KV").getInt("NP_CHAPTER_UNLOCK_AD_WATCH_COUNT",0);
        KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_CHAPTER_UNLOCK_AD_WATCH_COUNT",number+1);
    }
    //获取章节解锁广告观看数量
    public final int getUnlockAdWatchCount() {
        return KeyValueStore.Companion.get("NP_RCOINS_KV").getInt("NP_CHAPTER_UNLOCK_AD_WATCH_COUNT",0);
    }
    //章节解锁广告点击数量
    public final void increaseUnlockAdClickCount() {
        // Same read-then-write pattern, applied to the click counter.
        int number  = KeyValueStore.Companion.get("NP_RCOINS_KV").getInt("NP_CHAPTER_UNLOCK_AD_CLICK_COUNT",0);
        KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_CHAPTER_UNLOCK_AD_CLICK_COUNT",number+1);
    }

    //复选框是否已勾选
    public final void setCheckBoxChecked(boolean isChecked) {
        KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_RCOIN_CHECK_BOX_HAD_CHECKED",isChecked);
    }

    //第一次上报记录七天内是否显示
    public final boolean shouldReportFirstShow() {
        // No stored time (0 or less) counts as inside the window, so the result is true.
        long showTime  = KeyValueStore.Companion.get("NP_RCOINS_KV").getLong("NP_RCOIN_REPORT_FIRST_SHOW",0L);
        if (showTime <= 0) {
            return true;
        }
       // Stays true up to 7 days after the stored time: 7 days gives true, 8 gives false. Nothing
       // in this class writes that stored time.
       long days =  DateUtils2.daysBetween(showTime,System.currentTimeMillis());
        if (days <= 7) {
            return true;
        }
        return false;
    }

    /**
     * Last applied update response; null until applyUpdateConfig runs or loadFromStore finds a
     * stored one.
     */
    private NRCoinUpdateResponse updateConfig;

    /**
     * Rejects a null config. The field is assigned before the flag is recomputed because
     * shouldShowUpdate reads updateConfig, and the config is stored so loadFromStore can restore
     * it on the next construction.
     */
    public final void applyUpdateConfig(NRCoinUpdateResponse config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.updateConfig = config;
        // Because shouldShowUpdate returns true whenever this flag is already true, this call can
        // set the flag but never turns a true flag back to false.
        FeatureFlags.getInstance().setShowRcoinUpdate(shouldShowUpdate());

        KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_RCOINS_UPDATE_CONFIG", (Parcelable) config);
        // Tracking fires only when update info exists and its needUpdate equals 1; that info's
        // preRCoin is passed along.
        boolean needUpdate = (config.getRCoinUpdateInfo() != null && config.getRCoinUpdateInfo().getNeedUpdate() == 1);
        if (needUpdate) {
            ChapterEventTracker.INSTANCE.trackRcoinUpgrade(false,
                    config.getRCoinUpdateInfo() == null ? 0 : config.getRCoinUpdateInfo().getPreRCoin());

        }
    }

    // 从 KV 读取更新配置
    private NRCoinUpdateResponse loadUpdateConfig() {
        // A null result makes shouldShowUpdate report true.
        return KeyValueStore.Companion.get("NP_RCOINS_KV").getParcelable("NP_RCOINS_UPDATE_CONFIG", NRCoinUpdateResponse.class);
    }

    // 是否需要显示R币更新
    public final boolean shouldShowUpdate() {
        // Returns false only when a config exists, its isNewTask is not 1, DeviceUtils reports an
        // updated app and the feature flag is false; every other case shows the update.
        if (updateConfig == null) return true;  // 无配置 → 显示
        boolean needUpdate = updateConfig.getIsNewTask() == 1;
        if (needUpdate) {
            return true;
        }
        boolean isupdatedApp = DeviceUtils.INSTANCE.isUpdatedApp(AppContextHolder.getInstance().getContext());
        if (!isupdatedApp) {
            return true;
        }
        // 开关为 true 时显示
        if (FeatureFlags.getInstance().isShowRcoinUpdate()) {
            return true;
        }

        return false;
    }
    /**
     * Applies the same four checks in the same order as shouldShowUpdate, so both give the same
     * answer for the same state.
     */
    public final boolean isUpdateRequired() {
        if (updateConfig == null) return true;  // 无配置 → 显示
        boolean needUpdate = updateConfig.getIsNewTask() == 1;
        if (needUpdate) {
            return true;
        }
        boolean isupdatedApp = DeviceUtils.INSTANCE.isUpdatedApp(AppContextHolder.getInstance().getContext());
        if (!isupdatedApp) {
            return true;
        }
        // 开关为 true 时显示
        if (FeatureFlags.getInstance().isShowRcoinUpdate()) {
            return true;
        }

        return false;
    }

    public final boolean isDiscountShown() {
        return discountShown;
    }

    public final void setDiscountShown(boolean discountShown) {
        this.discountShown = discountShown;
    }

    public final void setLoaded(boolean isLoaded) {
        this.loaded = isLoaded;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final boolean isChapterUnlockShown() {
        return chapterUnlockShown;
    }

    /**
     * Writes chapterUnlockShown, the value isChapterUnlockShown returns; the updateShown field is
     * set only through setUpdateShownFlag.
     */
    public final void setUpdateShown(boolean chapterUnlockShown) {
        this.chapterUnlockShown = chapterUnlockShown;
    }

    public final void setUpdateShownFlag(boolean updateShown) {
        this.updateShown = updateShown;
    }

    public final boolean isPurchasePending() {
        return purchasePending;
    }

    public final void setPurchasePending(boolean pending) {
        this.purchasePending = pending;
    }

    public final boolean isTaskPending() {
        return taskPending;
    }

    public final void setTaskPending(boolean pending) {
        this.taskPending = pending;
    }

    public final boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public final void setPendingRefresh(boolean pending) {
        this.pendingRefresh = pending;
    }

    public final boolean isPurchaseShown() {
        return purchaseShown;
    }

    public final void setPurchaseShown(boolean purchaseShown) {
        this.purchaseShown = purchaseShown;
    }

    public final boolean isUpdateShown() {
        return updateShown;
    }

    // ==================== 任务配置 ====================

    private int maxTaskCount;         // 最大任务数量
    private int purchaseThreshold;    // R币余额阈值
    private int rewardLimit;
    private ArrayList<RTaskInfoItem> taskList; // R币任务列表

    public final int getMaxTaskCount() {
        return maxTaskCount;
    }

    public final int getPurchaseThreshold() {
        return purchaseThreshold;
    }

    public final void setRewardLimit(int rcoins) {
        this.rewardLimit = rcoins;
    }

    /**
     * Uses the stored balance, not rcoinBalance. With the default threshold of 120, a balance of
     * 120 passes and 119 does not.
     */
    public final boolean hasReachedThreshold() {
        int balance = loadRcoinBalance();
        return balance > 0 && balance >= purchaseThreshold;
    }

    /**
     * Non-positive values leave the current limit alone: setTaskLimits(0, 200) keeps maxTaskCount
     * and sets the threshold to 200, so the threshold stays positive.
     */
    public final void setTaskLimits(int maxTaskCount, int purchaseThreshold) {
        if (maxTaskCount > 0) this.maxTaskCount = maxTaskCount;
        if (purchaseThreshold > 0) this.purchaseThreshold = purchaseThreshold;
    }

    /**
     * 获取任务列表副本（线程安全）
     */
    public final ArrayList<RTaskInfoItem> getTaskListCopy() {
        // Shallow copy taken under the lock, so callers can iterate while setTaskList refills the
        // original; items are shared, and an empty list gives null rather than an empty copy.
        if (taskList != null && !taskList.isEmpty()) {
            ArrayList<RTaskInfoItem> copy;
            synchronized (lock) {
                List<RTaskInfoItem> tempList = taskList;
                copy = new ArrayList<>();
                if (tempList != null) {
                    for (RTaskInfoItem item : tempList) {
                        copy.add(item);
                    }
                }
            }
            return copy;
        } else {
            return null;
        }
    }

    /**
     * 根据任务名查找任务
     */
    public final RTaskInfoItem findTask(String taskName) {
        // Returns the task only when exactly one item has this name; a second match clears the
        // result, so duplicates and no match both give null.
        if (taskList != null && !taskList.isEmpty()) {
            synchronized (lock) {
                List<RTaskInfoItem> tempList = taskList;
                if (tempList != null) {
                    RTaskInfoItem matchedTask = null;
                    boolean found = false;

                    for (RTaskInfoItem item : tempList) {
                        if (Intrinsics.areEqual(item.getTaskName(), taskName)) {
                            if (found) {
                                matchedTask = null;
                                break;
                            }

                            matchedTask = item;
                            found = true;
                        }
                    }

                    return found ? matchedTask : null;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns at most two tasks, preferring unclaimed completed ones (secondaryList) over claimed
     * ones (displayList); when showMore is set and a watch_ad task qualifies, one slot goes to it
     * at the end. Example: showMore true, secondary A, B, C and watch_ad W give [A, W]; showMore
     * false, secondary A and display D, E give [A, D]. Returns null when no tasks are held.
     */
    public final ArrayList<RTaskInfoItem> buildTaskDisplayList(boolean showMore) {
        if (taskList != null && !taskList.isEmpty()) {
            List<RTaskInfoItem> displayList = new ArrayList<RTaskInfoItem>();
            List<RTaskInfoItem> secondaryList = new ArrayList<RTaskInfoItem>();
            RTaskInfoItem firstOtherTask = null;
            synchronized (lock) {
                List<RTaskInfoItem> tempList = taskList;
                if (tempList != null) {

                    // big_wheel and new_discount are always skipped; start_book and checkin are
                    // skipped only when BannerEntranceCache has a top link and the page-name flag
                    // is set.
                    for (RTaskInfoItem item : tempList) {
                        // 跳过特殊任务
                        if (!TextUtils.equals(item.getTaskName(), "big_wheel")
                                && !TextUtils.equals(item.getTaskName(), "new_discount")
                                && ((!TextUtils.equals(item.getTaskName(), "start_book")
                                && !TextUtils.equals(item.getTaskName(), "checkin")) || TextUtils.isEmpty(BannerEntranceCache.INSTANCE.getTopLink()) || !isPageNameShown())) {

                            // 仅保留数量大于0且已完成的任务
                            if (item.getAmount() > 0 && item.isComplete()) {

                                // Claimed tasks go to displayList, except rookie_reward, which is
                                // dropped. Unclaimed ones go to secondaryList, but without
                                // showMore rookie_reward is dropped too and watch_ad is ignored
                                // entirely.
                                if (item.isClaimed()) {
                                    if (Intrinsics.areEqual(item.getTaskName(), "rookie_reward")) {
                                        continue;
                                    }
                                    if (!Intrinsics.areEqual(item.getTaskName(), "watch_ad")) {
                                        displayList.add(item);
                                        continue;
                                    }
                                    // watch_ad never enters either list; each one seen overwrites
                                    // this variable, so the last one wins.
                                    firstOtherTask = item;
                                } else if (showMore) {
                                    if (!Intrinsics.areEqual(item.getTaskName(), "watch_ad")) {
                                        secondaryList.add(item);
                                        continue;
                                    }
                                    firstOtherTask = item;
                                } else if (!Intrinsics.areEqual(item.getTaskName(), "rookie_reward") && !Intrinsics.areEqual(item.getTaskName(), "watch_ad")) {
                                    secondaryList.add(item);
                                }
                            }
                        }
                    }
                }
            }

            ArrayList<RTaskInfoItem> resultList = new ArrayList<>();
            // One slot is reserved for watch_ad when it will be appended below.
            int otherTaskLimit = 2;
            if (showMore && firstOtherTask != null) {
                otherTaskLimit = 1;
            }

            try {
                // A size of at least 2 keeps subList(0, 1 or 2) in range; the same holds for
                // displayList further down.
                if (secondaryList.size() >= 2) {
                    resultList.addAll(secondaryList.subList(0, otherTaskLimit));
                } else if (secondaryList.size() == 1) {
                    resultList.addAll(secondaryList);
                    // A single unclaimed task is topped up with the first claimed one only when
                    // two slots are free.
                    if (otherTaskLimit == 2 && displayList.size() >= 1) {
                        resultList.add(displayList.get(0));
                    }
                } else if (displayList.size() >= 2) {
                    resultList.addAll(displayList.subList(0, otherTaskLimit));
                } else {
                    resultList.addAll(displayList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback: any exception here appends the full secondaryList.
                resultList.addAll(secondaryList);
            }

            if (showMore && firstOtherTask != null) {
                resultList.add(firstOtherTask);
            }

            return resultList;
        } else {
            return null;
        }
    }

    // ==================== 购买配置 ====================

    private int purchaseType;                          // 购买类型
    private ArrayList<NPPurchaseSkuRCoins> skuList;    // SKU商品列表
    private String defaultSkuId;                       // 默认SKU ID
    private ArrayList<NPPurchaseSkuRCoins> repurchaseSkus; // 复购SKU列表
    private ArrayList<NPPurchaseSkuRCoins> lowPriceSkus;   // 低价SKU列表
    private NPExpandCardInfo expandCard;               // 扩展卡片配置
    private int skuStatus;                                   // SKU购买完成状态
    private NPOfflinePurchaseConf offlineConf;         // 离线购买配置

    public final NPOfflinePurchaseConf getOfflineConf() {
        return offlineConf;
    }

    /**
     * 是否为离线购买模式
     */
    public final boolean isOfflinePurchase() {
        // purchaseType is the value last passed to applySkuData; loadFromStore passes 0, so
        // restored data is not in offline mode until fresh data arrives.
        return purchaseType == 1;
    }


    /**
     * Bit 1 of flags forces promoOnly to false, otherwise the given value is used; flags 1 calls
     * getFirstPromoSku(false).
     */
    public static  NPPurchaseSkuRCoins getFirstPromoSku$default(RCoinManager manager,boolean promoOnly,int flags,Object method){
       return  manager.getFirstPromoSku((flags & 1) !=0 ? false : promoOnly);
    }

    /**
     * 获取第一个促销礼包
     * @param promoOnly 是否仅返回有优惠券时的礼包
     */
    public final NPPurchaseSkuRCoins getFirstPromoSku(boolean promoOnly) {
        // With promoOnly, an item is returned only while the coupon manager has an active entrance
        // and more than 0 seconds remain on the coupon.
        if (promoOnly) {
            if (PurchaseCouponManager.Companion.getInstance().getActiveEntrance() == null) {
                return null;
            }

            int coupon = PurchaseCouponManager.Companion.getInstance().getCouponRemainingSeconds();
            if (coupon <= 0) {
                return null;
            }
        }

        // firstOrNull gives null for an empty low-price list as well as a missing one.
        return lowPriceSkus != null ? (NPPurchaseSkuRCoins) CollectionsKt.firstOrNull(lowPriceSkus) : null;
    }

    public final NPExpandCardInfo getExpandCardInfo() {
        return expandCard;
    }

    /**
     * 刷新SKU折扣信息
     */
    public final ArrayList<NPPurchaseSkuRCoins> refreshSkuDiscounts() {
        // Builds a new list parallel to skuList, substituting each item's repurchase counterpart
        // when that counterpart carries a positive discount, and retags items in both the stored
        // list and the new one. Returns null only when skuList is null; skuList is created in the
        // constructor and never reassigned.
        if (skuList == null) return null;

        List<NPPurchaseSkuRCoins> discountedSkus = new ArrayList<>();

        synchronized (lock) {
            List<NPPurchaseSkuRCoins> tempSkuList = skuList;
            if (tempSkuList != null) {
                // 检查是否有折扣SKU
                boolean hasDiscounted = false;
                for (NPPurchaseSkuRCoins sku : tempSkuList) {
                    // The match is the repurchase item whose skuId equals this item's productId.
                    NPPurchaseSkuRCoins discountedSku = findRepurchaseSku(sku.getProductId());
                    // The discount must parse as an integer above 0: "15" qualifies, while "0" or
                    // "abc" keep the original item; the substitute also needs a non-empty
                    // productId.
                    boolean hasDiscount = discountedSku != null
                            && !TextUtils.isEmpty(discountedSku.getProductId())
                            && StringsKt.toIntOrNull(discountedSku.getDiscount()) != null
                            && StringsKt.toIntOrNull(discountedSku.getDiscount()) > 0;

                    if (hasDiscount) {
                        hasDiscounted = true;
                        discountedSkus.add(discountedSku);
                    } else {
                        discountedSkus.add(sku);
                    }
                }

                // 确定折扣标签类型
                final String discountTag = (hasDiscounted && hadPurchasedSku()) ? "repurchase_discount"
                        : (hasDiscounted && !hadPurchasedSku()) ? "first_discount"
                        : "none_discount";

                // 更新原始SKU标签
                for (NPPurchaseSkuRCoins sku : tempSkuList) {
                    // discountTag is repurchase_discount when some item was substituted and a
                    // purchase was stored, first_discount when substituted without one, else
                    // none_discount. Items tagged new_rcoin_coupon or repurchase_rcoin_bonus keep
                    // their tag; all others get discountTag.
                    sku.setSkuTag(
                            TextUtils.equals(sku.getSkuTag(), "new_rcoin_coupon") ||
                                    TextUtils.equals(sku.getSkuTag(), "repurchase_rcoin_bonus")
                                    ? sku.getSkuTag() : discountTag
                    );
                }

                // 更新折扣SKU标签
                for (NPPurchaseSkuRCoins sku : discountedSkus) {
                    // Substituted items get the same rule, so the returned items are tagged
                    // consistently with the stored ones.
                    sku.setSkuTag(
                            TextUtils.equals(sku.getSkuTag(), "new_rcoin_coupon") ||
                                    TextUtils.equals(sku.getSkuTag(), "repurchase_rcoin_bonus")
                                    ? sku.getSkuTag() : discountTag
                    );
                }
            }
        }

        // The cast holds because discountedSkus was created as an ArrayList.
        return (ArrayList<NPPurchaseSkuRCoins>) discountedSkus;
    }

    public final String getDefaultSkuId(String defaultValue) {
        // Returns the code of the first SKU from the last applySkuData call, or defaultValue when
        // none was recorded or that code is null; a null defaultValue is rejected with an
        // exception.
        Intrinsics.checkNotNullParameter(defaultValue, "default");
        return defaultSkuId != null ? defaultSkuId : defaultValue;
    }

    /**
     * 构建SKU ID键值
     */
    public final String buildSkuIdKey() {
        // Runs refreshSkuDiscounts, which also retags the stored items, then joins each code with
        // underscores: codes a, null and c give a_00_c, and no items give an empty string.
        List<NPPurchaseSkuRCoins> skuList = refreshSkuDiscounts();
        StringBuilder result = new StringBuilder();

        if (skuList != null) {
            for (NPPurchaseSkuRCoins sku : skuList) {
                String skuCode = sku.getSkuCode();
                if (skuCode == null || StringsKt.isBlank(skuCode)) {
                    // Null or blank codes become 00 so every item keeps its position in the key.
                    skuCode = "00";
                } else {
                    skuCode = sku.getSkuCode();
                }
                if (result.length() > 0) {
                    result.append("_");
                }
                result.append(skuCode);
            }
        }

        String skuIdKey = result.toString();
        return skuIdKey;
    }

    /**
     * Looks up by skuId, unlike findSkuById, which compares productId; returns the first match, or
     * null when either input is null or nothing matches. refreshSkuDiscounts calls it while
     * holding the lock.
     */
    private final NPPurchaseSkuRCoins findRepurchaseSku(String skuProductId) {
        if (skuProductId == null) {
            return null;
        }

        if (repurchaseSkus == null) {
            return null;
        }

        if (repurchaseSkus != null) {
            for (NPPurchaseSkuRCoins sku : repurchaseSkus) {
                if (TextUtils.equals(skuProductId, sku.getSkuId())) {
                    return sku;
                }
            }
            return null;
        }
        return null;
    }

    // ==================== 任务列表操作 ====================

    /**
     * 设置任务列表
     */
    public final void setTaskList(ArrayList<RTaskInfoItem> list) {
        // A null argument leaves the current tasks in place; otherwise the held list's contents
        // are replaced under the lock, so the list object stays the same for every holder, and
        // later changes to the caller's list are not seen.
        if (list == null) return;

        synchronized (lock) {
            List<RTaskInfoItem> tempList = taskList;
            if (tempList != null) {
                tempList.clear();
            }

            List<RTaskInfoItem> targetList = taskList;
            if (targetList != null) {
                targetList.addAll(list);
            }
        }
    }

    /**
     * Bit 128 of mask replaces skuStatus with 0; every other argument passes straight to
     * applySkuData. loadFromStore calls it with mask 128.
     */
    public static void applySkuData$default(RCoinManager manager, ArrayList skuList, ArrayList repurchaseSkus,
                                            NPOfflinePurchaseConf offlineConf, ArrayList lowPriceSkus,
                                            NPExpandCardInfo expandCard, boolean isPurchased,
                                            int purchaseType, int skuStatus, int mask, Object method) {
         manager.applySkuData(skuList, repurchaseSkus, (NPOfflinePurchaseConf)offlineConf,lowPriceSkus, expandCard, isPurchased, purchaseType,(mask & 128) != 0 ? 0 : skuStatus );
    }
    /**
     * 应用SKU数据
     */
    public final void applySkuData(
            ArrayList<NPPurchaseSkuRCoins> skuList,
            ArrayList<NPPurchaseSkuRCoins> repurchaseSkus,
            NPOfflinePurchaseConf offlineConf,
            ArrayList<NPPurchaseSkuRCoins> lowPriceSkus,
            NPExpandCardInfo expandCard,
            boolean isPurchased,
            int purchaseType, int skuStatus
    ) {
        // A null skuList changes nothing. An empty one gets as far as setting purchaseType and
        // emptying the stored list, then CollectionsKt.first throws NoSuchElementException at the
        // default-SKU step.
        if (skuList == null) return;

        synchronized (lock) {
            // 处理普通SKU标签
            for (NPPurchaseSkuRCoins sku : skuList) {
                Integer couponType = sku.getNewCouponType();
                // A newCouponType of 1 tags the item new_rcoin_coupon, a tag that
                // refreshSkuDiscounts later keeps instead of overwriting.
                sku.setSkuTag((couponType != null && couponType == 1) ? "new_rcoin_coupon" : sku.getSkuTag());
                sku.setDefaultValue(PurchaseCouponManager.Companion.getInstance().getDefaultInt());
                sku.refreshPrice();
            }

            // 设置购买类型
            this.purchaseType = purchaseType;


            // 更新SKU列表
            if (this.skuList != null) {
                // The main list is refilled in place rather than replaced, so its object stays the
                // one created in the constructor.
                this.skuList.clear();
            }
            if (this.skuList != null) {
                this.skuList.addAll(skuList);
            }

            // 设置默认SKU ID
            NPPurchaseSkuRCoins firstSku = (NPPurchaseSkuRCoins) CollectionsKt.first(skuList);
            // A null code here makes getDefaultSkuId fall back to its argument.
            defaultSkuId = firstSku == null ? null : firstSku.getSkuCode();

            // 处理复购SKU
            if (this.repurchaseSkus != null) {
                // The previous repurchase list is emptied before the new reference is stored; the
                // new list is kept as given and may be null.
                this.repurchaseSkus.clear();
            }
            this.repurchaseSkus = repurchaseSkus;

            // 处理低价SKU
            if (this.lowPriceSkus != null) {
                this.lowPriceSkus.clear();
            }
            if (lowPriceSkus != null){
                for (NPPurchaseSkuRCoins sku : lowPriceSkus) {
                    // Every low-price item is tagged new_low_sku, replacing any earlier tag, and
                    // repriced before the list is stored.
                    sku.setSkuTag("new_low_sku");
                    sku.refreshPrice();
                }
            }
            this.lowPriceSkus = lowPriceSkus;

            // 处理扩展卡片
            NPExpandCardInfo oldExpandCard = this.expandCard;
            if (oldExpandCard != null) {
                // The outgoing card's SKU list is emptied in place before the new card replaces
                // it.
                ArrayList<NPPurchaseSkuRCoins> expandSkuList = oldExpandCard.getSkuList();
                if (expandSkuList != null) {
                    expandSkuList.clear();
                }
            }
            this.expandCard = expandCard;

            // 处理扩展卡片列表
            NPExpandCardInfo currentExpandCard = this.expandCard;
            if (currentExpandCard != null) {
                ArrayList<NPPurchaseSkuRCoins> expandSkuList = currentExpandCard.getSkuList();
                if (expandSkuList != null) {
                    // Reprices the incoming card's items; unlike the main list, their tags are
                    // left as they are.
                    for (NPPurchaseSkuRCoins expandSku : expandSkuList) {
                        expandSku.refreshPrice();
                    }
                }
            }

            // 设置离线配置
            this.offlineConf = offlineConf;
            this.skuStatus = skuStatus;

            // 保存到本地
            saveSkuList(skuList);
            // Both are written as JSON so loadFromStore can rebuild them; a null offlineConf
            // leaves the previously stored one untouched.
            saveOfflineConf(offlineConf);

            // 保存购买状态
            KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_RCOINS_SKU_HAD_PURCHASED", isPurchased);

            // The purchase flag is stored just above because isPurchased reads it. The first time
            // a purchase is seen and AppPrefs lacks the new-user flag, an ads-config refresh is
            // posted and the flag is set; while that flag stays set, later calls do not post
            // again.
            if (isPurchased() && !AppPrefs.Companion.getInstance().isNewRcoinsUser()) {
                EventBus.getInstance().post(AppEvent.REFRESH_ADS_CONF);
                AppPrefs.Companion.getInstance().setNewRcoinsUserFlag(true);
            }
        }
    }
    public final boolean isPurchased(){
        // True when the last applied skuStatus is 1 or a purchase is stored, so status 0 with a
        // stored purchase still counts.
        return skuStatus == 1 || hadPurchasedSku();
    }
    public final void setSkuStatus(int skuStatus) {
        this.skuStatus = skuStatus;
    }

    /**
     * 根据SKU ID查找商品
     */
    public final NPPurchaseSkuRCoins findSkuById(String skuProductId) {
        // Rejects a null id. Searches the main, repurchase, low-price and expand-card lists in
        // that order by productId and returns the first hit, so an id present in two lists
        // resolves to the earlier one; null when none match.
        Intrinsics.checkNotNullParameter(skuProductId, "skuProductId");

        if (skuList == null) {
            return null;
        }

        NPPurchaseSkuRCoins result = null;

        synchronized (lock) {
            // 从主SKU列表查找
            if (skuList != null) {
                for (NPPurchaseSkuRCoins sku : skuList) {
                    if (TextUtils.equals(skuProductId, sku.getProductId())) {
                        result = sku;
                        break;
                    }
                }
            }

            // 从复购列表查找
            if (result == null && repurchaseSkus != null) {
                if (repurchaseSkus != null) {
                    for (NPPurchaseSkuRCoins sku : repurchaseSkus) {
                        if (TextUtils.equals(skuProductId, sku.getProductId())) {
                            result = sku;
                            break;
                        }
                    }
                }
            }

            // 从低价列表查找
            if (result == null && lowPriceSkus != null) {
                if (lowPriceSkus != null) {
                    for (NPPurchaseSkuRCoins sku : lowPriceSkus) {
                        if (TextUtils.equals(skuProductId, sku.getProductId())) {
                            result = sku;
                            break;
                        }
                    }
                }
            }

            // 从扩展卡片查找
            if (result == null && expandCard != null) {
                NPExpandCardInfo card = expandCard;
                if (card != null) {
                    ArrayList<NPPurchaseSkuRCoins> expandSkuList = card.getSkuList();
                    if (expandSkuList != null) {
                        for (NPPurchaseSkuRCoins sku : expandSkuList) {
                            if (TextUtils.equals(skuProductId, sku.getProductId())) {
                                result = sku;
                                break;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    // ==================== 本地存储操作 ====================

    /**
     * 保存SKU列表到本地
     */
    private final void saveSkuList(ArrayList<NPPurchaseSkuRCoins> list) {
        // Nothing is stored for a null list, so the previous JSON stays.
        if (list == null) return;

        String json = new Gson().toJson(list);
        if (!TextUtils.isEmpty(json)) {
            KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_RCOINS_SKU_LIST", json);
        }
    }

    /**
     * 保存离线配置到本地
     */
    private final void saveOfflineConf(NPOfflinePurchaseConf conf) {
        try {
            if (conf == null) return;

            String json = new Gson().toJson(conf);
            AppLogger.info("NP_RE_PURCHASE", "cache offline purchase:" + (json == null ? "json conversion fail" : json));

            if (!TextUtils.isEmpty(json)) {
                KeyValueStore.Companion.get("NP_RCOINS_KV").put("NP_OFFLINE_PURCHASE_CONF", json);
            }
        } catch (Exception e) {
            // Any serialization or storage exception is dropped, leaving the earlier stored value.
            return;
        }
    }

    /**
     * 检查是否已购买过SKU
     */
    private final boolean hadPurchasedSku() {
        // Written only by applySkuData from its isPurchased argument; false when never stored.
        return KeyValueStore.Companion.get("NP_RCOINS_KV").getBoolean("NP_RCOINS_SKU_HAD_PURCHASED", false);
    }

    /**
     * Restores SKU data only when stored SKU JSON exists, and the offline configuration is
     * restored only along with it. The update configuration is loaded in every case.
     */
    public final void loadFromStore() {
        String skuJson = KeyValueStore.Companion.get("NP_RCOINS_KV").getString("NP_RCOINS_SKU_LIST", "");
        String offlineJson = KeyValueStore.Companion.get("NP_RCOINS_KV").getString("NP_OFFLINE_PURCHASE_CONF", "");

        if (!TextUtils.isEmpty(skuJson)) {
            try {
                // The type token keeps the element type, so Gson builds NPPurchaseSkuRCoins items
                // rather than untyped maps.
                ArrayList<NPPurchaseSkuRCoins> list = new Gson().fromJson(skuJson, new SkuListTypeToken().getType());
                NPOfflinePurchaseConf conf = JsonUtils.INSTANCE.fromJson(offlineJson != null ? offlineJson : "", NPOfflinePurchaseConf.class);

                if (list != null) {
                    // Re-applies the stored list with skuStatus forced to 0 and the stored
                    // purchase flag, so isPurchased depends only on that flag; repurchase,
                    // low-price and expand-card data stay empty until fresh data arrives. The same
                    // JSON and flag are written back to storage, and any parse or apply exception
                    // is printed and skipped.
                    applySkuData$default(this, list, null,  conf, null, null, hadPurchasedSku(),0, 0,(int) 128, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 加载更新配置
        this.updateConfig = loadUpdateConfig();
        // Recomputes the flag from the restored config, with the same one-way behavior as in
        // applyUpdateConfig.
        FeatureFlags.getInstance().setShowRcoinUpdate(shouldShowUpdate());
    }

    // ==================== 任务进度更新 ====================

    /**
     * 更新任务领取状态
     */
    public final void updateTaskProgress(boolean newStatus, String taskName) {
        // Acts on the first task with this name only; a null name or list does nothing.
        if (taskName == null || taskList == null) return;

        synchronized (lock) {
            List<RTaskInfoItem> tempList = taskList;
            if (tempList != null) {
                for (RTaskInfoItem task : tempList) {
                    if (TextUtils.equals(taskName, task.getTaskName())) {
                        // 特殊处理观看广告任务
                        if (TextUtils.equals(taskName, "watch_ad")) {
                            // 更新领取次数
                            int count = task.getClaimedCount() == null ? 0 : task.getClaimedCount();
                            // watch_ad ignores newStatus and counts claims instead, treating a
                            // null count as 0.
                            task.setClaimedCount(++count);

                            // 检查是否超过限制
                            int currentCount = task.getClaimedCount() == null ? 0 : task.getClaimedCount();
                            int limit = task.getDayLimit() == null ? 0 : task.getDayLimit();
                            // Caps the count at dayLimit: with a limit of 3, count 2 becomes 3,
                            // while count 3 becomes 4, exceeds the limit and is set back to 3.
                            if (currentCount > limit) {
                                task.setClaimedCount(task.getDayLimit());
                            }
                        } else {
                            // 普通任务：直接更新领取状态
                            task.setClaimed(newStatus);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置任务完成状态
     */
    public final void setTaskCompleted(boolean complete, String taskName) {
        // Only the first task with the given name is updated; a name not in the list changes
        // nothing.
        if (taskName == null || taskList == null) return;

        synchronized (lock) {
            List<RTaskInfoItem> tempList = taskList;
            if (tempList != null) {
                for (RTaskInfoItem task : tempList) {
                    if (TextUtils.equals(taskName, task.getTaskName())) {
                        task.setComplete(complete);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 重置R币和星星余额
     */
    public final void resetCounters() {
        // Goes through saveRcoinBalance, so the previous stored balance is kept in lastBalance;
        // the in-memory rcoinBalance is not reset.
        saveRcoinBalance(0);
        setStarBalance(0);
    }

    /**
     * 清空所有数据
     */
    public final void clearAll() {
        // Empties the lists in place under the lock, so any caller holding them sees them emptied
        // too. Stored values, balances, defaultSkuId, offlineConf, purchaseType and the popup
        // flags are left unchanged.
        synchronized (lock) {
            setAdWatchEnabled(false);

            if (taskList != null) {
                taskList.clear();
            }

            if (skuList != null) {
                skuList.clear();
            }

            if (repurchaseSkus != null) {
                repurchaseSkus.clear();
            }

            if (lowPriceSkus != null) {
                lowPriceSkus.clear();
            }

            if (expandCard != null) {
                ArrayList<NPPurchaseSkuRCoins> skuList = expandCard.getSkuList();
                if (skuList != null) {
                    skuList.clear();
                }
            }

            // The card is dropped after its SKU list is emptied, so findSkuById stops searching
            // it.
            expandCard = null;
        }
    }

    // ==================== 阅读记录检查 ====================

    /**
     * 加载用户阅读状态
     */
    public final void loadReadState( Function1<? super RookieTaskInfo, Unit> callBack) {
        // Rejects a null callback. The callback runs once on the Android main thread with a
        // summary built from reading records, notification permission and total reading time.
        Intrinsics.checkNotNullParameter(callBack, "callBack");
        // Mutable holders let the background query fill in values that the main-thread step later
        // reads, and let that step reach the subscription in order to dispose it.
        Ref.ObjectRef disposable = new Ref.ObjectRef();
        Ref.ObjectRef rBookReadRecord = new Ref.ObjectRef();
        Ref.BooleanRef isCompleteReadTask = new Ref.BooleanRef();
        Ref.BooleanRef todayHadAddBook = new Ref.BooleanRef();

        RCoinManager manager = this;
         // The query runs on the io scheduler and its result is observed on the main thread;
         // disposable is assigned once subscribe returns.
         disposable.element = Observable.<Boolean>create(emitter -> {
            queryTodayReadState(todayHadAddBook, rBookReadRecord, isCompleteReadTask, emitter);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(success -> {
            notifyReadState(rBookReadRecord, manager, isCompleteReadTask, todayHadAddBook, callBack, disposable, success);
        });
    }

    /**
     * Fills the three holders from the record and read-time stores, then emits true exactly once;
     * an exception leaves the defaults (false, false, null) and still emits, so the callback still
     * runs.
     */
    private static final void queryTodayReadState(Ref.BooleanRef todayHadAddBook, Ref.ObjectRef rBookReadRecord, Ref.BooleanRef isCompleteReadTask, ObservableEmitter<Boolean> emitter) {
        Intrinsics.checkNotNullParameter(todayHadAddBook, "$todayHadAddBook");
        Intrinsics.checkNotNullParameter(rBookReadRecord, "$rBookReadRecord");
        Intrinsics.checkNotNullParameter(isCompleteReadTask, "$isCompleteReadTask");
        Intrinsics.checkNotNullParameter(emitter, "it");

        try {
            ArrayList<RBookReadRecord> allRecords = ReadRecordDao.queryActiveRecords();
            long allDuration = ReadTimeDao.sumReadTime();

            // With no records at all, the holders keep their defaults, and the read-time total is
            // not checked even when it is large.
            if (allRecords != null && allRecords.size() > 0) {
                // 非自动添加的记录
                List<RBookReadRecord> manualAddRecords = new ArrayList<>();
                for (RBookReadRecord record : allRecords) {
                    // Manual additions are records that were not auto-added to the shelf; the
                    // first of them becomes the reported record.
                    if (!record.isAutoAddToShelf()) {
                        manualAddRecords.add(record);
                    }
                }

                // 检查今天是否添加过书籍
                List<RBookReadRecord> todayAddRecords = new ArrayList<>();
                for (RBookReadRecord record : allRecords) {
                    // A record counts as added today when it is on the shelf and its add time
                    // formats to today's compact date.
                    if (record.isOnShelf() && TextUtils.equals(DateUtils2.getTodayCompact(), DateUtils2.formatCompactDate(record.getAddRecordTime()))) {
                        todayAddRecords.add(record);
                    }
                }

                todayHadAddBook.element = !((Collection)todayAddRecords).isEmpty();

                // 设置第一条手动添加的记录
                if (!((Collection)manualAddRecords).isEmpty()) {
                    rBookReadRecord.element = manualAddRecords.get(0);
                }

                // 检查是否完成阅读任务（超过5分钟）
                isCompleteReadTask.element = allDuration > 300000L;
            }
        } catch (Exception ignored) {
        }

        emitter.onNext(true);
    }

    /**
     * Builds the RookieTaskInfo from the holders: without a manual record the first two arguments
     * are false; with one they are true and that record's shelf state. Notification permission is
     * read here, on the main thread.
     */
    private static final void notifyReadState(Ref.ObjectRef rBookReadRecord, RCoinManager manager, Ref.BooleanRef isCompleteReadTask, Ref.BooleanRef todayHadAddBook, Function1 callBack, Ref.ObjectRef disposable, Boolean success) {
        Intrinsics.checkNotNullParameter(rBookReadRecord, "$rBookReadRecord");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(isCompleteReadTask, "$isCompleteReadTask");
        Intrinsics.checkNotNullParameter(todayHadAddBook, "$todayHadAddBook");
        Intrinsics.checkNotNullParameter(callBack, "$callBack");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        RookieTaskInfo result;

        if (rBookReadRecord.element == null) {
            result = new RookieTaskInfo(false, false, manager.isNotificationsEnabled(), isCompleteReadTask.element, todayHadAddBook.element);
        } else {
            Object record = rBookReadRecord.element;
            Intrinsics.checkNotNull(record);
            result = new RookieTaskInfo(true, ((RBookReadRecord)record).isOnShelf(), manager.isNotificationsEnabled(), isCompleteReadTask.element, todayHadAddBook.element);
        }

        callBack.invoke(result);

        // Disposes the subscription after the single result, since the source emits once and never
        // completes.
        Disposable tempDisposable = (Disposable)disposable.element;
        if (tempDisposable != null && !tempDisposable.isDisposed()) {
            tempDisposable.dispose();
        }
    }

    /**
     * Reports app-level notification permission, treating a null manager as enabled.
     */
    private final boolean isNotificationsEnabled() {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(AppContextHolder.getInstance().getContext());
        return notificationManager == null ? true : notificationManager.areNotificationsEnabled();
    }
}

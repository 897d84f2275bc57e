/*
 * Collects purchases and turns each into an OrderInfo for PurchaseRecordCore once a usable
 * SkuDetail for its product is cached. commitNewRecord sends a purchase on at once when the cached
 * detail exists and is not stale. Otherwise it persists the purchase to PurchaseStore, parks it in
 * waitingSkuQueue and starts a repeating timer. While purchases wait, the timer broadcasts a query
 * request; when fresh details arrive through activateWaitingSkuDetails, matching purchases are
 * sent on and dropped from the queue and the store. The timer cancels itself once the queue is
 * empty, and init must run first because it creates the caches, the queue and the core.
 */
package app.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

public class PurchaseRecorder {
    private static final String TAG = "BiPurchaseRecorder";

    private SkuTypeCache skuTypeCache;
    private SkuDetailCache skuDetailCache;
    private PurchaseStore payCache;

    /**
     * Purchases still waiting for a usable SkuDetail, rebuilt from PurchaseStore on init.
     */
    private BlockingQueue<PurchaseInfo> waitingSkuQueue;

    private Context context;
    private Timer queryTimer;
    private PurchaseRecordCore recordCore;

    /**
     * 是否需要激活查询SkuDetail的任务
     *
     * @return true if waiting queue not empty
     */
    public boolean hasWaitingSkuDetail() {
        return waitingSkuQueue.size() > 0;
    }

    /**
     * 缓存中是否有未过期的SkuDetail
     */
    public boolean hasPendingSkuDetail(String productId) {
        SkuDetail skuDetail = skuDetailCache.getSkuDetail(productId);

        return skuDetail != null && !skuDetail.isStale();
    }

    private PurchaseRecorder() {
    }

    static class SingletonHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance() call, under the JVM's
         * class-initialization lock.
         */
        private static PurchaseRecorder instance = new PurchaseRecorder();
    }

    public static PurchaseRecorder getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * init cache
     *
     * @param context current context
     */
    public void init(Context context) {
        this.context = context;

        skuDetailCache = new SkuDetailCache(context);

        waitingSkuQueue = new LinkedBlockingDeque<>();

        this.payCache = new PurchaseStore(context);

        this.skuTypeCache = new SkuTypeCache(context);

        // Purchases left waiting by an earlier run go back into the queue.
        List<PurchaseInfo> purchaseInfos = payCache.loadPurchases();

        if (purchaseInfos != null && !purchaseInfos.isEmpty()) {
            waitingSkuQueue.addAll(purchaseInfos);
        }

        // schedule active task only if not empty
        if (hasWaitingSkuDetail()) {
            // The first query after startup waits getDelaySeconds(), whereas a newly waiting
            // purchase waits getMaxAgeSeconds().
            long nextQueryTimer = BillingEnvironment.getInstance().getConfig().getDelaySeconds();
            BillingLog.info(TAG, "requestActiveQueryDetailTimerTask , after seconds " + nextQueryTimer);

            scheduleQueryTimer(nextQueryTimer);
        } else {
            BillingLog.info(TAG, "init: no history cache of query detail pay");
        }

        recordCore = new PurchaseRecordCore();
        // Created last; the core restores its own cached orders.
        recordCore.init(context);

    }

    public void cacheSkuDetails(List<SkuDetail> details) {
        if (details == null) return;
        for (SkuDetail detail : details) {
            cacheSkuDetail(detail);
        }
    }

    /**
     * 将等待处理的SkuDetail进行分离
     *
     * @param main 收集非订阅类型的SkuId
     * @param sub  收集订阅类型的SkuId
     */
    public void splitProductTypes(Set<String> main, Set<String> sub) {
        // A null set makes this a no-op. Only a stored type of "subs" goes to sub, so every
        // product whose stored type is not "subs" lands in main.
        if (main == null || sub == null) return;

        for (PurchaseInfo purchaseInfo : waitingSkuQueue) {
            String skuType = getSkuType(purchaseInfo.getProductId());

            if (TextUtils.equals(skuType, "subs")) {
                sub.add(purchaseInfo.getProductId());
            } else {
                main.add(purchaseInfo.getProductId());
            }
        }

    }

    public void commitNewRecord(PurchaseInfo record) {

        // 过滤重复的提交
        for (PurchaseInfo info : waitingSkuQueue) {
            if (TextUtils.equals(info.getOrderId(), record.getOrderId())) {
                BillingLog.warn("pay exist in mWaitingSkuDetailQueue, discard:" + info.getOrderId());

                return;
            }
        }

        // A null or stale cached detail makes addRecordTask return false.
        boolean success = addRecordTask(record, skuDetailCache.getSkuDetail(record.getProductId()));

        // failed, write to cache
        if (!success) {

            BillingLog.debug(TAG, "commitNewRecordTask failed, add to pay cache");

            // Persisted first so that the purchase survives a restart before its details arrive.
            payCache.savePurchase(record);

            waitingSkuQueue.offer(record);

            //schedule queue
            long timerSeconds = BillingEnvironment.getInstance().getConfig().getMaxAgeSeconds();

            // Has no effect if the timer is already running, which keeps its existing schedule.
            scheduleQueryTimer(timerSeconds);

        }

    }

    private boolean addRecordTask(PurchaseInfo purchase, SkuDetail skuDetail) {
        // Nothing is enqueued when the detail is missing or stale, so the caller keeps the
        // purchase waiting.
        if (skuDetail == null || skuDetail.isStale()) {
            return false;
        }

        OrderInfo task = new OrderInfo();
        // Purchase fields are copied first, then the SKU detail's fields.
        task.copyFrom(purchase);
        task.copyFrom(skuDetail);

        BillingLog.debug(TAG, "add task to record core");

        recordCore.enqueue(task);

        return true;
    }

    public void putSkuType(String productId, String skuType) {
        skuTypeCache.putSkuType(productId, skuType);
    }

    public String getSkuType(String productId) {
        return skuTypeCache.getSkuType(productId);
    }

    public void cacheSkuDetail(SkuDetail detail) {
        // Stamps the time here, and saveSkuDetail stamps it again just before storing.
        detail.setLastUpdateTime(System.currentTimeMillis());

        skuDetailCache.saveSkuDetail(detail);
    }

    public void activateWaitingSkuDetails(List<SkuDetail> skuDetailList) {
        if (skuDetailList == null || waitingSkuQueue == null) return;

        int count = 0;
        for (SkuDetail skuDetail : skuDetailList) {

            //clean created task
            for (Iterator<PurchaseInfo> it = waitingSkuQueue.iterator(); it.hasNext(); ) {
                final PurchaseInfo purchaseInfo = it.next();

                if (TextUtils.equals(skuDetail.getProductId(), purchaseInfo.getProductId())) {
                    boolean success = addRecordTask(purchaseInfo, skuDetail);

                    // A stale detail makes addRecordTask fail, so the purchase stays queued for
                    // the next broadcast.
                    if (success) {

                        count++;

                        //clean cache
                        payCache.removePurchase(purchaseInfo.getOrderId());
                        it.remove();

                    }

                }
            }

        }

        BillingLog.debug(TAG, "activeWaitingSkuDetailTask: " + count);

    }

    class QueryDetailTimerTask extends TimerTask {

        private QueryDetailTimerTask() {
        }

        @Override
        public void run() {

            // try cancel self
            if (hasWaitingSkuDetail()) {

                // active query task ( singleton )
                BillingLog.info(TAG, "isWaitingDetailTaskExist, send query broadcast");

                // The flag is set before the broadcast is sent.
                ProcessFlag.setFlag(true);

                Intent intent = new Intent("action_query_waiting_sku_detail");
                context.sendBroadcast(intent);

            } else { // empty task , cancel self

                // Cancelling from inside its own task stops further runs, and nulling the field
                // lets scheduleQueryTimer start a new timer later.
                queryTimer.cancel();
                queryTimer = null;

                BillingLog.info(TAG, "QueryDetailTaskTimerTask finish");

            }

        }

    }

    public void scheduleQueryTimer(long afterSeconds) {
        if (queryTimer == null) {
            // The loop period is always getMaxAgeSeconds(), and only the first delay varies.
            // Example: afterSeconds 10 with a max age of 60 runs at about 10 s, then roughly every
            // 60 s while purchases wait.
            long loopIntervalSeconds = BillingEnvironment.getInstance().getConfig().getMaxAgeSeconds();

            BillingLog.debug(TAG, String.format("mActiveQueryTimer schedule after seconds: %d, loop interval:%d ", afterSeconds, loopIntervalSeconds));

            queryTimer = new Timer();

            queryTimer.schedule(new QueryDetailTimerTask(),
                    afterSeconds * 1000, loopIntervalSeconds * 1000);
        } else {
            BillingLog.debug(TAG, "mActiveQueryTimer already running ");
        }

    }
}

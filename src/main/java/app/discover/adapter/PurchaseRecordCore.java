/*
 * Queues order-verification uploads, persists them so they survive restarts, and retries failed
 * ones. enqueue registers the order id, saves the order to OrderRecordStore and puts it on the
 * waiting queue. activateWaitingTask then moves one waiting order into the working queue and runs
 * a RetryTask that sends it through OrderSender. Success removes the order everywhere and starts
 * the next one. A failure that is still valid parks the order in dirtyTasks, and a one-shot timer
 * re-enqueues all parked orders after the configured TTL; orders cached by an earlier run are
 * re-enqueued once by init after the configured interval.
 */
package app.discover.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 此类用于将服务器验证支付订单的任务放入队列，支持重试（重试次数和间隔可配置）
 */
class PurchaseRecordCore {
    private static final String TAG = "BiPurchaseRecordCore";

    private OrderRecordStore taskCache;

    /**
     * Orders that failed but are still valid, keyed by order id and awaiting the dirty timer;
     * their ids stay in orderIds.
     */
    private Map<String, OrderInfo> dirtyTasks;
    /**
     * Every order id currently known to the core, whether waiting, working or dirty; enqueueTask
     * uses it as its duplicate check.
     */
    private Set<String> orderIds;
    private BlockingQueue<OrderInfo> waitingQueue;
    private BlockingQueue<OrderInfo> workingQueue;
    private Timer dirtyTimer;

    private OrderSender uploader;

    private TaskCallback callback = new TaskCallback() {
        @Override
        public void onSuccess(OrderInfo task) {
            BillingLog.info("task execute success: " + task.getOrderId());

            removeTaskCompletely(task.getOrderId());

            activateWaitingTask();
        }

        @Override
        public void onFailure(OrderInfo task, Exception e) {

            // The try count is raised before isValid() so that the check counts this attempt.
            task.increaseTryTimes();

            if (task.isValid()) {
                BillingLog.info("task execute onFailed: " + task.getOrderId() + " , valid add to failed queue");

                // Re-saved so the raised try count is persisted, and the order leaves the working
                // queue to free its slot before being parked.
                taskCache.saveOrder(task);
                removeFromQueue(task.getOrderId(), workingQueue);
                dirtyTasks.put(task.getOrderId(), task);
                scheduleDirtyTaskRetry();

            } else {
                BillingLog.info("task execute onFailed: " + task.getOrderId() + ", invalid delete task completely");

                removeTaskCompletely(task.getOrderId());
            }

            // Runs on both branches so that a failure never stalls the waiting queue.
            activateWaitingTask();
        }

        private void removeTaskCompletely(String orderId) {
            removeFromQueue(orderId, workingQueue);

            removeOrderId(orderId);
            taskCache.removeOrder(orderId);
        }

    };

    public PurchaseRecordCore() {
    }

    public void init(Context context) {
        taskCache = new OrderRecordStore(context);
        // Synchronized wrappers are used because timer threads call enqueueAll alongside callers
        // of enqueue.
        orderIds = Collections.synchronizedSet(new HashSet());
        workingQueue = new LinkedBlockingDeque();
        waitingQueue = new LinkedBlockingDeque();
        dirtyTasks = Collections.synchronizedMap(new HashMap<>());

        long now = System.currentTimeMillis();

        // Orders persisted by earlier runs, loaded with the current time passed to the store.
        List<OrderInfo> list = taskCache.loadOrders(now);

        if (list != null && !list.isEmpty()) {
            BillingLog.info(TAG, String.format("init: %d cache task will be scheduled after %d seconds", list.size(), getConfig().getIntervalSeconds()));

            Timer cacheTimer = new Timer();
            // One-shot delay: for example, an interval of 30 seconds becomes 30000 ms before the
            // cached orders are enqueued without re-saving.
            cacheTimer.schedule(new CacheTaskTimerTask(list), getConfig().getIntervalSeconds() * 1000L);

        } else {
            BillingLog.info(TAG, "core init: no history cache of upload order");
        }

    }

    protected void enqueue(OrderInfo info) {
        enqueueTask(info, true);
    }

    private void enqueueTask(OrderInfo info, boolean save) {
        if (info == null) return;
        String key = info.getOrderId();
        // An invalid order is only logged; it is still queued and sent.
        if (!info.isValid()) {
            BillingLog.warn("enqueue: order is invalid, orderId: " + key);
        }

        // Example: an order that failed and sits in dirtyTasks keeps its id registered, so the
        // dirty timer's re-enqueue fails this add, leaves the map and is queued again.
        if (!addOrderId(key)) {
            // 已登记的任务只有在失败队列中时才重新排队
            if (dirtyTasks.containsKey(key)) {
                dirtyTasks.remove(key);
                BillingLog.info("enqueue: move from dirty map to waiting " + key);
            } else {
                BillingLog.info("enqueue: task already exist: orderId " + key);
                return;
            }
        } else if (save) {
            BillingLog.debug("enqueue: add task to cache: orderId " + key);

            taskCache.saveOrder(info);
        }

        waitingQueue.offer(info);

        activateWaitingTask();
    }

    private void enqueueAll(List<OrderInfo> list, boolean save) {
        if (list == null) return;
        for (OrderInfo info : list) {
            enqueueTask(info, save);
        }
    }

    private void activateWaitingTask() {
        if (!isWorkingQueueFree()) {
            BillingLog.info("activeWaitingTask: working queue is over task limit");
            return;
        }

        // Moves only one order per call, and each success or failure callback calls this again to
        // pull the next. Example: with a cap of 3 and 3 orders working, the call returns at once
        // and the order waits until a callback frees a slot.
        final OrderInfo task = waitingQueue.poll();
        if (task != null) {
            workingQueue.offer(task);

            BillingLog.info("activeWaitingTask: " + " " + task.getOrderId() + " , tryTimes:" + task.getTryTimes());

            if (uploader == null) {
                uploader = new OrderSenderImpl();
            }

            // run() is called directly, so the send starts on the current thread with two tries
            // per activation.
            new RetryTask(task, 2, uploader, callback).run();

        } else {
            BillingLog.info("activeWaitingTask: no waiting task");
        }
    }

    /**
     * Fires once from init; after enqueueing, it clears the list so that the timer no longer holds
     * the orders.
     */
    class CacheTaskTimerTask extends TimerTask {

        List<OrderInfo> tasks;

        public CacheTaskTimerTask(List<OrderInfo> tasks) {

            this.tasks = tasks;
        }

        @Override
        public void run() {
            BillingLog.info(String.format("start deal cache task:%d", tasks == null ? 0 : tasks.size()));

            enqueueAll(tasks, false);
            tasks.clear();
        }

    }

    /**
     * The concurrency cap is the config's getRetryCount() value, compared against the working
     * queue size.
     */
    private boolean isWorkingQueueFree() {
        return workingQueue.size() < getConfig().getRetryCount();
    }

    private void scheduleDirtyTaskRetry() {

        // Only one dirty timer exists at a time, so failures while it is pending join dirtyTasks
        // and are handled by the same firing.
        if (dirtyTimer == null) {

            BillingLog.info("scheduleDirtyOrderTask after seconds " + getConfig().getTtl());

            dirtyTimer = new Timer();
            dirtyTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer is cancelled and nulled first so that failures during the
                    // re-enqueue can schedule a fresh timer.
                    cancelDirtyTimer();

                    // Iterates over a snapshot because enqueueTask removes each entry from
                    // dirtyTasks as it re-queues it.
                    List<OrderInfo> list = new ArrayList<>(dirtyTasks.values());

                    BillingLog.info("scheduleDirtyOrderTask active: reEnqueue task count: " + list.size());

                    // 重新加入任务队列
                    enqueueAll(list, false);

                }
            }, getConfig().getTtl() * 1000L);

        }

    }

    private void cancelDirtyTimer() {
        if (dirtyTimer != null) {
            dirtyTimer.cancel();

            dirtyTimer = null;
        }
    }

    private BillingConfig getConfig() {
        return BillingEnvironment.getInstance().getConfig();
    }

    static class RetryTask implements Runnable {

        OrderInfo task;

        int tryCount;

        private OrderSender sender;

        private TaskCallback callback;

        public RetryTask(OrderInfo task, int tryCount, OrderSender sender, TaskCallback callback) {
            // Zero or negative counts are rejected, since run() always makes at least one attempt.
            if (tryCount <= 0) throw new IllegalArgumentException("task tryCount must be greater than 0");

            this.task = task;
            this.tryCount = tryCount;
            this.sender = sender;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Decremented before sending. With tryCount 2, the first failure leaves 1 and retries,
            // and the second leaves 0 and reports the failure.
            tryCount--;

            sender.sendOrder(task, new RequestCallback() {

                @Override
                public void onSuccess() {
                    callback.onSuccess(task);
                }

                @Override
                public void onFailure(ApiException3 e) {

                    // Errors whose HTTP status isUnexpectedStatus does not flag go straight to the
                    // failure callback with no second try.
                    if (!HttpUrlUtils.isUnexpectedStatus(e.getHttpStateErrorCode())) {
                        callback.onFailure(task, e);
                        return;
                    }

                    if (tryCount > 0) {
                        run();
                    } else {

                        callback.onFailure(task, e);
                    }

                }

            });

        }
    }

    private boolean removeOrderId(String orderId) {
        return this.orderIds.remove(orderId);
    }

    /**
     * Set.add returns false when the id is already present, which enqueueTask uses as its
     * duplicate test.
     */
    private boolean addOrderId(String orderId) {
        return this.orderIds.add(orderId);
    }

    private boolean removeFromQueue(String orderId, BlockingQueue<OrderInfo> queue) {

        for (Iterator<OrderInfo> it = queue.iterator(); it.hasNext(); ) {
            final OrderInfo next = it.next();
            if (next.getOrderId() == orderId) {
                it.remove();
                return true;
            }

        }

        return false;
    }

    interface TaskCallback {

        void onSuccess(OrderInfo task);

        void onFailure(OrderInfo task, Exception e);

    }

}

/*
 * Runs CancellableTask objects on an ExecutorService, but every request first passes through a
 * Handler bound to a background HandlerThread. execute, defer and resumeDeferred only post
 * messages with codes 1, 2 and 3. MessageHandler then calls submitTask, deferTask or
 * resubmitDeferred on that one thread, so requests are handled in the order they were sent.
 * Deferred tasks wait in a map until resumeDeferred sends them back through execute.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 后台任务执行器
 * 
 * 负责调度和执行后台任务，支持：
 * - 任务提交执行
 * - 任务延迟与恢复
 * - 异步消息处理
 */
public class BackgroundTaskRunner {
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    
    /** 延迟的任务映射表 */
    private final Map<Integer, CancellableTask> deferredTasks;
    
    /** 消息处理器 */
    private final Handler handler;
    
    /** 执行器 */
    private final ExecutorService executor;
    
    /** 私有构造函数 */
    private BackgroundTaskRunner() {
        // The thread must be started before getLooper is called. getLooper returns null for a
        // thread that is not alive, and otherwise waits until the looper exists.
        WorkerThread workerThread = new WorkerThread();
        workerThread.start();
        handler = new MessageHandler(workerThread.getLooper(), this);
        executor = new PriorityExecutor();
        deferredTasks = new ConcurrentHashMap<>();
    }
    
    /** 单例实例 */
    private static class InstanceHolder {
        /**
         * This is built when getInstance first touches the holder class, and JVM class
         * initialization makes sure it is created only once.
         */
        private static BackgroundTaskRunner instance = new BackgroundTaskRunner();
    }
    
    /** 获取单例实例 */
    public static BackgroundTaskRunner getInstance() {
        return InstanceHolder.instance;
    }
    
    /** 执行任务 */
    public void execute(CancellableTask task) {
        handler.sendMessage(handler.obtainMessage(1, task));
    }
    
    /** 延迟任务 */
    public void defer(CancellableTask task) {
        handler.sendMessage(handler.obtainMessage(2, task));
    }
    
    /** 恢复延迟任务 */
    public void resumeDeferred() {
        handler.sendMessage(handler.obtainMessage(3));
    }
    
    /** 提交任务到执行器 */
    private void submitTask(CancellableTask task) {
        // Keeps the Future returned by submit on the task itself.
        task.future = executor.submit(task);
    }
    
    /** 将任务加入延迟池 */
    private void deferTask(CancellableTask task) {
        // Tasks are keyed by hashCode, so deferring the same task twice, or two tasks with equal
        // hash codes, keeps only the latest one.
        deferredTasks.put(task.hashCode(), task);
    }
    
    /** 重新提交所有延迟的任务 */
    private void resubmitDeferred() {
        // Copies and clears the map first so that tasks deferred afterwards start a fresh batch.
        // Each copied task is posted as a new code 1 message rather than submitted here.
        Map<Integer, CancellableTask> tasks = new HashMap<>(deferredTasks);
        deferredTasks.clear();
        
        for (Map.Entry<Integer, CancellableTask> entry : tasks.entrySet()) {
            execute(entry.getValue());
        }
    }
    
    /** 消息处理器 */
    static class MessageHandler extends Handler {
        private final BackgroundTaskRunner owner;
        
        /** 构造函数 */
        MessageHandler(Looper looper, BackgroundTaskRunner owner) {
            super(looper);
            this.owner = owner;
        }
        
        @Override
        public void handleMessage(Message msg) {
            // The codes match the senders above; any other code is ignored.
            switch (msg.what) {
                case 1:
                    final CancellableTask task = (CancellableTask) msg.obj;
                    owner.submitTask(task);
                    break;
                    
                case 2:
                    CancellableTask deferred = (CancellableTask) msg.obj;
                    owner.deferTask(deferred);
                    break;
                    
                case 3:
                    owner.resubmitDeferred();
                    break;
            }
        }
    }
    
    /** 后台工作线程 */
    static class WorkerThread extends HandlerThread {
        /** 构造函数 */
        WorkerThread() {
            super(StringDecryptor.decrypt(""), Process.THREAD_PRIORITY_BACKGROUND);
        }
    }
}

/*
 * Wraps an Android Handler that holds its callback only weakly, while this wrapper keeps the
 * strong reference, so the callback lives as long as the wrapper. sendMessage queues messages, and
 * CallbackHandler.handleMessage forwards them to the callback. removeCallbacks clears queued work.
 * CallbackNode and WeakRunnable form a locked, doubly linked list whose runnables unlink their
 * node when run; here only the head node is created, with a null runnable.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {
    private Lock lock = new ReentrantLock();
    /**
     * Head node of the list. It carries no runnable and shares the wrapper's lock.
     */
    final CallbackNode node = new CallbackNode(lock, null);
    // Strong reference so the callback outlives the handler's weak reference
    private final Handler.Callback callback;

    /**
     * Built in each constructor with Handler's default Looper binding, so it is tied to the thread
     * that creates the wrapper.
     */
    private final CallbackHandler handler;

    public WeakHandler() {
        // With no callback, handleMessage has nothing to call and messages are dropped.
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(new WeakReference<>(callback));
    }

    public final boolean sendMessage(Message message) {
        return handler.sendMessage(message);
    }

    /**
     * Passing null removes every pending callback and message of this handler.
     */
    public final void removeCallbacks(Object obj) {
        handler.removeCallbacksAndMessages(obj);
    }

    static class CallbackNode {
        final Runnable runnable;
        final WeakRunnable ref;
        Lock lock;
        CallbackNode next;
        CallbackNode prev;

        public CallbackNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.ref = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        /**
         * Under the shared lock, joins this node's neighbours to each other and clears this node's
         * links, then returns its WeakRunnable. On a detached node it only clears links that are
         * already null.
         */
        public WeakRunnable unlink() {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = prev;
                }
                if (prev != null) {
                    prev.next = next;
                }
                next = null;
                prev = null;
            } finally {
                lock.unlock();
            }
            return ref;
        }
    }

    /**
     * Holds both the task and its node weakly, so a pending instance keeps neither of them alive.
     */
    static class WeakRunnable implements Runnable {
        private final WeakReference<CallbackNode> nodeRef;
        private final WeakReference<Runnable> runnableRef;

        WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<CallbackNode> weakReference) {
            this.runnableRef = runnableRef;
            this.nodeRef = weakReference;
        }

        @Override
        public void run() {
            // Unlinks the node before running the task, and skips whichever of the two has already
            // been collected.
            Runnable runnable = this.runnableRef.get();
            CallbackNode node = this.nodeRef.get();
            if (node != null) {
                node.unlink();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        CallbackHandler() {
            this.callbackRef = null;
        }

        CallbackHandler(WeakReference<Handler.Callback> callback) {
            this.callbackRef = callback;
        }

        /**
         * Forwards to the callback while it is still reachable. Once it has been collected, the
         * message is dropped without notice.
         */
        @Override
        public void handleMessage(Message message) {
            WeakReference weakReference = callbackRef;
            if (weakReference != null) {
                Handler.Callback callback = (Handler.Callback) weakReference.get();
                if (callback != null) {
                    callback.handleMessage(message);
                }
            }
        }
    }
}

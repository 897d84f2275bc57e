/*
 * Single instance that owns the HandlerThread and PollHandler doing the polling, the
 * DefaultEventSource drained after each poll, and the Context that LastPollStore reads. poll and
 * forcePoll only post 2009 or 2011, so network work runs on the handler thread one message at a
 * time. init must store a context before LastPollStore is first built, because that store reads it
 * only once.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PushManager {
   private static String TAG = PushManager.class.getSimpleName();
   public static ExecutorService executor;
   private HandlerThread thread = new HandlerThread(TAG);
   private PollHandler handler;
   private Context context;
   private EventSource source;

   private PushManager() {
      // The thread must be running before getLooper, which would otherwise return null and break
      // the Handler constructor.
      this.thread.start();
      this.handler = new PollHandler(this.thread.getLooper());
      this.source = new DefaultEventSource();
   }

   public static PushManager getInstance() {
      return PushManager.InstanceHolder.INSTANCE;
   }

   void init(Context context) {
      PushLogger.debug(TAG, StringDecryptor.decrypt(""));
      this.context = context;
   }

   EventSource getSource() {
      return this.source;
   }

   void poll() {
      Message msg = this.handler.obtainMessage(2009);
      this.handler.sendMessage(msg);
   }

   Handler getHandler() {
      return this.handler;
   }

   void forcePoll() {
      Message msg = this.handler.obtainMessage(2011);
      this.handler.sendMessage(msg);
   }

   Context getContext() {
      return this.context;
   }

   static {
      // One worker thread with a bounded queue of 20 tasks. When the queue is full, the oldest
      // waiting task is dropped to make room for the new one, so bursts lose older work.
      executor = new ThreadPoolExecutor(1, 1, 20L, TimeUnit.SECONDS,
            new ArrayBlockingQueue(20), new NamedThreadFactory(StringDecryptor.decrypt("")),
            new ThreadPoolExecutor.DiscardOldestPolicy());
   }

   static class InstanceHolder {
      private static PushManager INSTANCE = new PushManager();
   }

   /**
    * Runs PushDispatcher.flushPending on AsyncTask's background thread instead of the caller's
    * thread.
    */
   public static class PushTask extends AsyncTask<Void, Void, Void> {
      protected Void doInBackground(Void... params) {
         PushDispatcher.flushPending();
         return null;
      }
   }
}

/*
 * Runs its own handler thread, started once during class initialization, which turns message 1
 * into PushManager.poll and message 2 into PushManager.forcePoll. enqueueEvent skips that thread
 * and sends a 3001 message carrying the string straight to PushManager's PollHandler. In the shown
 * code, only requestPoll posts a message to this thread, and it posts code 1.
 */
package app.discover.adapter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

class PollScheduler {
   private static final String TAG = PollScheduler.class.getSimpleName();
   private static HandlerThread thread = new HandlerThread(TAG);
   /**
    * Each instance builds its own handler, but all of them share the one static looper.
    */
   private Handler handler = new Handler(thread.getLooper()) {
      public void handleMessage(Message msg) {
         PushLogger.debug(TAG, StringDecryptor.decrypt("") + msg);
         if (msg.what == 1) {
            PollScheduler.this.doPoll();
         } else if (msg.what == 2) {
            PollScheduler.this.doForcePoll();
         }

         super.handleMessage(msg);
      }
   };

   private void doPoll() {
      PushLogger.debug(TAG, StringDecryptor.decrypt(""));
      PushManager.getInstance().poll();
   }

   private void doForcePoll() {
      PushManager.getInstance().forcePoll();
   }

   void requestPoll() {
      this.handler.sendEmptyMessage(1);
   }

   void enqueueEvent(String token) {
      Message msg = new Message();
      msg.obj = token;
      msg.what = 3001;
      String source = ServiceRegistry.getProvider().getSource();
      PushLogger.debug(TAG, StringDecryptor.decrypt("") + source);
      PushManager.getInstance().getHandler().sendMessage(msg);
   }

   static {
      // Static initializers run in order, so the thread is started before any instance asks for
      // its looper. HandlerThread.getLooper returns null on a thread that has not started.
      thread.start();
   }
}

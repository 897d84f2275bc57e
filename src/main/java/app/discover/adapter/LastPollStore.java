/*
 * Keeps the time of the last poll in shared preferences behind a lazily built single instance. Its
 * constructor reads the context from PushManager once, so PushManager.init must have run before
 * first use. Reads are direct, while writes are queued on PrefStore.executor.
 */
package app.discover.adapter;

import android.content.SharedPreferences;

class LastPollStore {
   private static final String PREF_FILE = StringDecryptor.decrypt("");
   private static final String KEY_LAST_POLL = StringDecryptor.decrypt("");
   private SharedPreferences prefs;

   static LastPollStore getInstance() {
      return LastPollStore.InstanceHolder.INSTANCE;
   }

   private LastPollStore() {
      this.prefs = PushManager.getInstance().getContext()
            .getSharedPreferences(StringDecryptor.decrypt(""), 0);
   }

   /**
    * Returns 0 when nothing is stored, which PollHandler.shouldPoll treats as long overdue.
    */
   long getLastPollTime() {
      return this.prefs.getLong(KEY_LAST_POLL, 0L);
   }

   void setLastPollTime(final long time) {
      PrefStore.executor.execute(new Runnable() {
         public void run() {
            LastPollStore.this.prefs.edit().putLong(StringDecryptor.decrypt(""), time).commit();
         }
      });
   }

   static class InstanceHolder {
      private static LastPollStore INSTANCE = new LastPollStore();
   }
}

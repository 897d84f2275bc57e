package app.discover.adapter;

import android.content.SharedPreferences;

class LastPollStore {
   private static final String PREF_FILE = Crypto.decrypt("");
   private static final String KEY_LAST_POLL = Crypto.decrypt("");
   private SharedPreferences prefs;

   static LastPollStore getInstance() {
      return LastPollStore.InstanceHolder.INSTANCE;
   }

   private LastPollStore() {
      this.prefs = PushManager.getInstance().getContext()
            .getSharedPreferences(Crypto.decrypt(""), 0);
   }

   long getLastPollTime() {
      return this.prefs.getLong(KEY_LAST_POLL, 0L);
   }

   void setLastPollTime(final long time) {
      PrefStore.executor.execute(new Runnable() {
         public void run() {
            LastPollStore.this.prefs.edit().putLong(Crypto.decrypt(""), time).commit();
         }
      });
   }

   static class InstanceHolder {
      private static LastPollStore INSTANCE = new LastPollStore();
   }
}

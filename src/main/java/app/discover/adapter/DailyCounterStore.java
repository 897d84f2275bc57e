/*
 * Keeps a count of events for each id for the current calendar day. The counts are cached in
 * memory and saved as JSON through the shared preference store. The first lookup of an id loads
 * its saved JSON, and a count dated on another day reads as 0. increment then adds one and writes
 * the result back.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class DailyCounterStore {
   /**
    * In-memory cache. An id is added on its first lookup, and after that its value is never read
    * from preferences again.
    */
   private final HashMap<Integer, DailyCount> counters = new HashMap<>();

   /**
    * Returns 0 for an id never counted or last counted on another day. That reset stays in memory
    * until the next increment saves it. For example, a saved count of 3 from yesterday reads as 0.
    */
   public final int getCount(int id) {
      return this.getOrCreateCount(id).getCount();
   }

   public final void increment(int id) {
      DailyCount data = this.getOrCreateCount(id);
      Calendar today = Calendar.getInstance();
      // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The date is checked once more
      // here, right before the count is raised.
      if (data.getYear() != today.get(1) || data.getMonth() != today.get(2) || data.getDayOfMonth() != today.get(5)) {
         data.resetToToday();
      }

      data.setCount(data.getCount() + 1);
      // The count is saved only when the JSON was built and a preference store exists. Otherwise
      // the new value lives only in memory.
      String json = data.toJson();
      if (json != null) {
         AdPreferenceStore preferences = AppState.preferenceStore;
         if (preferences != null) {
            preferences.putCounterJson(id, json);
         }
      }

   }

   private final DailyCount getOrCreateCount(int id) {
      DailyCount data = this.counters.get(id);
      if (data == null) {
         data = new DailyCount();
         AdPreferenceStore preferences = AppState.preferenceStore;
         // With no preference store there is nothing to load, so the count starts on today's date
         // at 0.
         String storedJson = preferences != null ? preferences.getCounterJson(id) : null;
         // A false result may leave some fields half-loaded, so resetToToday overwrites all four.
         if (!data.loadFromJson(storedJson)) {
            data.resetToToday();
         }

         this.counters.put(id, data);
      }

      // A count from another day starts over
      Calendar today = Calendar.getInstance();
      if (data.getYear() != today.get(1) || data.getMonth() != today.get(2) || data.getDayOfMonth() != today.get(5)) {
         data.resetToToday();
      }

      return data;
   }

   final class DailyCount {
      private int year;
      private int month;
      private int dayOfMonth;
      private int count;

      public DailyCount() {
      }

      public final int getYear() {
         return this.year;
      }

      public final int getMonth() {
         return this.month;
      }

      public final int getDayOfMonth() {
         return this.dayOfMonth;
      }

      public final int getCount() {
         return this.count;
      }

      public final void resetToToday() {
         Calendar today = Calendar.getInstance();
         this.year = today.get(1);
         this.month = today.get(2);
         this.dayOfMonth = today.get(5);
         this.count = 0;
      }

      public final void setCount(int count) {
         this.count = count;
      }

      /**
       * Returns false for null or empty input and for either caught parse error, and the caller
       * then resets the fields.
       */
      public final boolean loadFromJson(String json) {
         if (TextUtils.isEmpty(json)) {
            return false;
         } else {
            try {
               JSONObject root = new JSONObject(json);
               this.year = root.getInt(StringDecryptor.decrypt(""));
               this.month = root.getInt(StringDecryptor.decrypt(""));
               this.dayOfMonth = root.getInt(StringDecryptor.decrypt(""));
               this.count = root.getInt(StringDecryptor.decrypt(""));
               return true;
            } catch (JSONException e) {
               return false;
            } catch (NullPointerException e) {
               return false;
            }
         }
      }

      /**
       * Returns null when a put fails, and increment treats that as nothing to save.
       */
      public final String toJson() {
         JSONObject root = new JSONObject();

         try {
            String key = StringDecryptor.decrypt("");
            root.put(key, this.year);
            key = StringDecryptor.decrypt("");
            root.put(key, this.month);
            key = StringDecryptor.decrypt("");
            root.put(key, this.dayOfMonth);
            key = StringDecryptor.decrypt("");
            root.put(key, this.count);
         } catch (JSONException e) {
            return null;
         }

         return root.toString();
      }
   }
}

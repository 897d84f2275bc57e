/*
 * Turns one collection-page interaction into a map of event properties and passes it to
 * Analytics.track under the event name collection_page. The static overload fills in defaults
 * chosen by a bit mask, then forwards to the instance method. The instance method leaves out every
 * field that is unset.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Stateless singleton that reports collection page events through Analytics.track.
 */
public final class CollectionEventTracker {
   public static final CollectionEventTracker INSTANCE = new CollectionEventTracker();

   private CollectionEventTracker() {
   }

   // Applies the default values for the arguments flagged in the mask.
   public static void reportCollectionPage(CollectionEventTracker tracker, String action, String clickRecord, int bookId, String moduleName, String pageSource, int mask, Object marker) {
      // Bit 2 blanks clickRecord, 4 sets bookId to -1, and 8 and 16 blank moduleName and
      // pageSource; mask 6 gives clickRecord "" and bookId -1.
      if ((mask & 2) != 0) {
         clickRecord = "";
      }

      if ((mask & 4) != 0) {
         bookId = -1;
      }

      if ((mask & 8) != 0) {
         moduleName = "";
      }

      if ((mask & 16) != 0) {
         pageSource = "";
      }

      tracker.reportCollectionPage(action, clickRecord, bookId, moduleName, pageSource);
   }

   public final void reportCollectionPage(String action, String clickRecord, int bookId, String moduleName, String pageSource) {
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action);
      // Only positive ids are sent, so the -1 default never reaches the map.
      if (bookId > 0) {
         map.put("book_id", bookId);
      }

      if (!TextUtils.isEmpty((CharSequence) clickRecord)) {
         map.put("click_record", clickRecord);
      }

      if (!TextUtils.isEmpty((CharSequence) moduleName)) {
         map.put("module_name", moduleName);
      }

      if (!TextUtils.isEmpty((CharSequence) pageSource)) {
         map.put("page_source", pageSource);
      }

      Analytics.track("collection_page", map);
   }
}

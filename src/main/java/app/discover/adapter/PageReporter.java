/*
 * PageReporter is a stateless singleton that sends analytics events for three screens: the genres
 * page, the book-list page and the all-tags page. Each report method builds a map that holds only
 * the arguments that were given and non-empty, then passes it to ScreenEventTracker under a fixed
 * event name. Each $default companion copies Kotlin default-argument handling: a set bit in the
 * mask turns the matching argument into null, or into -1 for clickNum. The page source is kept in
 * the GENRES_KV preference group rather than in a field, so it survives restarts.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public final class PageReporter {
   public static final PageReporter instance;

   public final void setPageSource(String value) {
      // The value is written with PreferenceHelper's own put behaviour. Reads through
      // getPageSource see it afterwards.
      PreferenceHelper.get("GENRES_KV").putString("PAGE_SOURCE", value);
   }

   public final String getPageSource() {
      String pageSource = PreferenceHelper.get("GENRES_KV").getString("PAGE_SOURCE", "genres_tab");
      // The stored value and a null read both fall back to "genres_tab", so callers always get a
      // non-null source.
      return pageSource != null ? pageSource : "genres_tab";
   }

   /**
    * Bit 1 stands for action, 2 for showRecord, 4 for clickRecord, 8 for genresName, 0x10 for
    * filterRecord, 0x20 for bookId and 0x40 for pageSource. For example, mask 0x21 sends null for
    * action and bookId and passes the rest through. The marker is ignored.
    */
   public static void reportGenresPage$default(PageReporter reporter, String action, String showRecord, String clickRecord, String genresName, String filterRecord, String bookId, String pageSource, int mask, Object marker) {
      reporter.reportGenresPage((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : showRecord, (mask & 4) != 0 ? null : clickRecord, (mask & 8) != 0 ? null : genresName,
            (mask & 0x10) != 0 ? null : filterRecord, (mask & 0x20) != 0 ? null : bookId, (mask & 0x40) != 0 ? null : pageSource);
   }

   public final void reportGenresPage(String action, String showRecord, String clickRecord, String genresName, String filterRecord, String bookId, String pageSource) {
      ScreenEventTracker analytics = ScreenEventTracker.instance;
      HashMap<String, Object> params = new HashMap<>();
      // Null and "" both skip the key, so the event never carries empty parameters.
      if (!TextUtils.isEmpty(action)) {
         params.put("action", action == null ? "" : action);
      }

      if (!TextUtils.isEmpty(showRecord)) {
         params.put("show_record", showRecord == null ? "" : showRecord);
      }

      if (!TextUtils.isEmpty(clickRecord)) {
         params.put("click_record", clickRecord == null ? "" : clickRecord);
      }

      if (!TextUtils.isEmpty(genresName)) {
         params.put("genres_name", genresName == null ? "" : genresName);
      }

      if (!TextUtils.isEmpty(filterRecord)) {
         params.put("filter_record", filterRecord == null ? "" : filterRecord);
      }

      if (!TextUtils.isEmpty(bookId)) {
         params.put("book_id", bookId == null ? "" : bookId);
      }

      if (!TextUtils.isEmpty(pageSource)) {
         params.put("page_source", pageSource == null ? "" : pageSource);
      }

      Unit unit = Unit.INSTANCE;
      // The event is sent even when every argument is empty, in which case the map is empty.
      analytics.track("genres_page", (Map) params);
   }

   /**
    * The bits run in the same order as the parameters, from 1 for action to 0x80 for clickNum. An
    * omitted clickNum becomes -1, which the clickNum > 0 check then leaves out of the event.
    */
   public static void reportBooklistPage$default(PageReporter reporter, String action, String showRecord, String clickRecord, String filterRecord, String source, String bookId, String pageSource, int clickNum, int mask, Object marker) {
      reporter.reportBooklistPage((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : showRecord, (mask & 4) != 0 ? null : clickRecord,
            (mask & 8) != 0 ? null : filterRecord, (mask & 0x10) != 0 ? null : source, (mask & 0x20) != 0 ? null : bookId,
            (mask & 0x40) != 0 ? null : pageSource, (mask & 0x80) != 0 ? -1 : clickNum);
   }

   public final void reportBooklistPage(String action, String showRecord, String clickRecord, String filterRecord, String source, String bookId, String pageSource, int clickNum) {
      ScreenEventTracker analytics = ScreenEventTracker.instance;
      HashMap<String, Object> params = new HashMap<>();
      if (!TextUtils.isEmpty(action)) {
         params.put("action", action == null ? "" : action);
      }

      if (!TextUtils.isEmpty(showRecord)) {
         params.put("show_record", showRecord == null ? "" : showRecord);
      }

      if (!TextUtils.isEmpty(clickRecord)) {
         params.put("click_record", clickRecord == null ? "" : clickRecord);
      }

      // The source key is added before filter_record here. Order makes no difference in a HashMap.
      if (!TextUtils.isEmpty(source)) {
         params.put("source", source == null ? "" : source);
      }

      if (!TextUtils.isEmpty(filterRecord)) {
         params.put("filter_record", filterRecord == null ? "" : filterRecord);
      }

      if (!TextUtils.isEmpty(bookId)) {
         params.put("book_id", bookId == null ? "" : bookId);
      }

      if (!TextUtils.isEmpty(pageSource)) {
         params.put("page_source", pageSource == null ? "" : pageSource);
      }

      // Zero and negative counts are not sent, so the -1 default and a real 0 look the same
      // downstream.
      if (clickNum > 0) {
         params.put("click_num", clickNum);
      }

      Unit unit = Unit.INSTANCE;
      analytics.track("booklist_page", (Map) params);
   }

   /**
    * Bits 1 to 0x10 cover the five strings in order, and 0x20 replaces clickNum with -1.
    */
   public static void reportAllTagsPage$default(PageReporter reporter, String action, String showRecord, String clickRecord, String tagsName, String categoriesName, int clickNum, int mask, Object marker) {
      reporter.reportAllTagsPage((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? null : showRecord, (mask & 4) != 0 ? null : clickRecord,
            (mask & 8) != 0 ? null : tagsName, (mask & 0x10) != 0 ? null : categoriesName, (mask & 0x20) != 0 ? -1 : clickNum);
   }

   public final void reportAllTagsPage(String action, String showRecord, String clickRecord, String tagsName, String categoriesName, int clickNum) {
      ScreenEventTracker analytics = ScreenEventTracker.instance;
      HashMap<String, Object> params = new HashMap<>();
      if (!TextUtils.isEmpty(action)) {
         params.put("action", action == null ? "" : action);
      }

      if (!TextUtils.isEmpty(showRecord)) {
         params.put("show_record", showRecord == null ? "" : showRecord);
      }

      if (!TextUtils.isEmpty(clickRecord)) {
         params.put("click_record", clickRecord == null ? "" : clickRecord);
      }

      if (!TextUtils.isEmpty(tagsName)) {
         params.put("tags_name", tagsName == null ? "" : tagsName);
      }

      if (!TextUtils.isEmpty(categoriesName)) {
         params.put("categories_name", categoriesName == null ? "" : categoriesName);
      }

      // As on the book-list page, only positive click counts are included.
      if (clickNum > 0) {
         params.put("click_num", clickNum);
      }

      Unit unit = Unit.INSTANCE;
      analytics.track("all_tags_page", (Map) params);
   }

   private PageReporter() {
   }

   static {
      // Created eagerly when the class loads. The private constructor keeps this the only
      // instance.
      PageReporter reporter = new PageReporter();
      instance = reporter;
   }
}

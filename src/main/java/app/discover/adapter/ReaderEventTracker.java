/*
 * Builds property maps for reader, library and read-progress events and sends each to the shared
 * Analytics instance under a fixed event name. Each track method creates a fresh HashMap per call,
 * so calls share no state beyond the singleton itself. Many string arguments fall back to an empty
 * string and nullable ids to -1, which keeps those keys present. A few optional values, such as
 * source or status, are left out when empty. isTrackedSource and resolveSourceName classify the
 * same source and sub-source pairs: the first as a yes/no check, the second as a reported name.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Objects;

public final class ReaderEventTracker {
   public static final ReaderEventTracker INSTANCE = new ReaderEventTracker();

   private ReaderEventTracker() {
   }

   /**
    * Returns true when the pair matches a known entry point: library with library_my_list or
    * library_last_viewed, either author sub-source, discover or top_rank with
    * discover_you_also_like, or one of several sub-sources accepted whatever the source.
    */
   public final boolean isTrackedSource(int bookId, String source, String subSource) {
      // Here tracked covers only the library case; the final check overwrites it.
      boolean tracked = TextUtils.equals((CharSequence) source, (CharSequence) "library");
      boolean listed = false;
      if (tracked) {
         if (!TextUtils.equals((CharSequence) subSource, (CharSequence) "library_my_list") && !TextUtils.equals((CharSequence) subSource, (CharSequence) "library_last_viewed")) {
            tracked = false;
         } else {
            tracked = true;
         }
      } else {
         tracked = false;
      }

      boolean isAuthor;
      // The author sub-sources count regardless of source.
      if (!TextUtils.equals((CharSequence) subSource, (CharSequence) "Dana Whitlock") && !TextUtils.equals((CharSequence) subSource, (CharSequence) "author_homepage")) {
         isAuthor = false;
      } else {
         isAuthor = true;
      }

      boolean isRecommend = TextUtils.equals((CharSequence) subSource, (CharSequence) "reader_recommend");
      boolean isWebpage = TextUtils.equals((CharSequence) subSource, (CharSequence) "land_type_webpage");
      boolean isYouAlsoLike;
      // discover_you_also_like counts only under discover or top_rank; with any other source it
      // stays false here.
      if (!TextUtils.equals((CharSequence) source, (CharSequence) "discover") && !TextUtils.equals((CharSequence) source, (CharSequence) "top_rank")) {
         isYouAlsoLike = false;
      } else {
         isYouAlsoLike = TextUtils.equals((CharSequence) subSource, (CharSequence) "discover_you_also_like");
      }

      // Objects.equals and TextUtils.equals both treat two nulls as equal, but a null subSource
      // matches none of these literals, so it yields false throughout.
      boolean isTaskCenter = Objects.equals(subSource, "task_center_you_also_like");
      boolean isUndertake = Objects.equals(subSource, "discover_undertake");
      boolean isCollections = Objects.equals(subSource, "reader_book_collections");
      if (tracked || isAuthor || isYouAlsoLike || TextUtils.equals((CharSequence) subSource, (CharSequence) "reader_back_pop") || TextUtils.equals((CharSequence) subSource, (CharSequence) "search_top_rank")) {
         listed = true;
      }

      // Example: source "profile" with subSource "reader_recommend" reaches true here through
      // isRecommend alone.
      if (listed || isRecommend || isWebpage || isTaskCenter || isUndertake || isCollections) {
         tracked = true;
      } else {
         tracked = false;
      }

      return tracked;
   }

   // Applies the default values for the arguments flagged in the mask.
   public static void trackReaderSetting$default(ReaderEventTracker tracker, String action, String record, String chapterId, Integer novelId, String status, String source, int mask, Object marker) {
      if ((mask & 2) != 0) {
         record = null;
      }

      if ((mask & 16) != 0) {
         status = "";
      }

      if ((mask & 32) != 0) {
         source = null;
      }

      tracker.trackReaderSetting(action, record, chapterId, novelId, status, source);
   }

   /**
    * The checks run in order, so fromPush wins over any source: fromPush true with library and
    * library_my_list still gives push. Pairs that match nothing give "", and that includes
    * sub-sources such as search_top_rank or reader_recommend that isTrackedSource accepts.
    */
   public final String resolveSourceName(boolean fromPush, String source, String subSource) {
      String name;
      if (fromPush) {
         name = "push";
      } else if (TextUtils.equals(source, "library") && TextUtils.equals(subSource, "library_my_list")) {
         name = "library_my_list";
      } else if (TextUtils.equals(source, "library") && TextUtils.equals(subSource, "library_last_viewed")) {
         name = "library_last_viewed";
      } else if (!TextUtils.equals(subSource, "Dana Whitlock") && !TextUtils.equals(subSource, "author_homepage")) {
         // discover_you_also_like is reported as discover_you_may_also_like, and only under
         // discover or top_rank.
         if ((TextUtils.equals(source, "discover") || TextUtils.equals(source, "top_rank")) && TextUtils.equals(subSource, "discover_you_also_like")) {
            name = "discover_you_may_also_like";
         } else if (TextUtils.equals(subSource, "reader_back_pop")) {
            name = "reader_back_pop";
         } else if (TextUtils.equals(subSource, "reader_book_collections")) {
            name = "book_collection";
         } else {
            name = "";
         }
      } else {
         name = "author_page";
      }

      return name;
   }

   /**
    * Pairs with trackReadEnd: both send read_progress for the same book. They differ in progress
    * and in start_time versus end_time, each in epoch milliseconds from System.currentTimeMillis.
    */
   public final void trackReadStart(int bookId) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("book_id", bookId);
      map.put("progress", "start");
      map.put("start_time", System.currentTimeMillis());
      analytics.track("read_progress", map);
   }

   public final void trackAddToLibrary(String source, int bookId, int addChapterId) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("source", source);
      map.put("book_id", bookId);
      map.put("add_chapter_id", addChapterId);
      analytics.track("add_to_library", map);
   }

   /**
    * A null bookId is sent as -1, while source is left out when null or empty rather than sent
    * blank.
    */
   public final void trackReaderAddLibrary(String action, String chapterId, Integer bookId, String source) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action == null ? "" : action);
      map.put("chapter_id", chapterId == null ? "" : chapterId);
      map.put("book_id", bookId == null ? -1 : bookId.intValue());
      if (!TextUtils.isEmpty((CharSequence) source)) {
         map.put("source", source);
      }

      analytics.track("reader_add_library", map);
   }

   /**
    * Only source gets a null fallback; action goes in as given.
    */
   public final void trackPagePopover(String action, int bookId, String source) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action);
      map.put("book_id", bookId);
      map.put("source", source == null ? "" : source);
      analytics.track("reader_page_popover", map);
   }

   /**
    * Unlike trackReaderStatus, action is put in as given, so a null action is stored as a null
    * value in the map.
    */
   public final void trackReaderPage(String action, String source, String subSource, int bookId, int chapterId) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action);
      map.put("source", source == null ? "" : source);
      map.put("sub_source", subSource == null ? "" : subSource);
      map.put("book_id", bookId);
      map.put("chapter_id", chapterId);
      analytics.track("reader_page", map);
   }

   public final void trackReaderSetting(String action, String record, String chapterId, Integer novelId, String status, String source) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action == null ? "" : action);
      map.put("record", record == null ? "" : record);
      map.put("chapter_id", chapterId == null ? "" : chapterId);
      map.put("novel_id", novelId == null ? -1 : novelId.intValue());
      if (!TextUtils.isEmpty((CharSequence) status)) {
         map.put("status", status);
      }

      if (!TextUtils.isEmpty((CharSequence) source)) {
         map.put("source", source);
      }

      analytics.track("reader_setting", map);
   }

   /**
    * All three lightness methods share reader_lightness_setting. This one sends eye_protection as
    * an empty string, trackEyeProtectionSetting does the reverse for follow_system, and
    * trackLightnessSetting fills both with on or off.
    */
   public final void trackFollowSystemSetting(String action, boolean followSystem, int brightness) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action == null ? "" : action);
      map.put("follow_system", followSystem ? "on" : "off");
      map.put("eye_protection", "");
      map.put("brightness", brightness);
      analytics.track("reader_lightness_setting", map);
   }

   public final void trackEyeProtectionSetting(String action, boolean eyeProtection, int brightness) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action == null ? "" : action);
      map.put("follow_system", "");
      map.put("eye_protection", eyeProtection ? "on" : "off");
      map.put("brightness", brightness);
      analytics.track("reader_lightness_setting", map);
   }

   public final void trackLightnessSetting(String action, boolean followSystem, boolean eyeProtection, int brightness) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action == null ? "" : action);
      map.put("follow_system", followSystem ? "on" : "off");
      map.put("eye_protection", !eyeProtection ? "off" : "on");
      map.put("brightness", brightness);
      analytics.track("reader_lightness_setting", map);
   }

   public final void trackReadEnd(int bookId) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("book_id", bookId);
      map.put("progress", "end");
      map.put("end_time", System.currentTimeMillis());
      analytics.track("read_progress", map);
   }

   /**
    * Every key is always present, and null arguments become "" so the map never holds null.
    */
   public final void trackFontSetting(String action, String fontMode, String backgroundMode, String fontChange, String fontType) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action == null ? "" : action);
      map.put("font_mode", fontMode == null ? "" : fontMode);
      map.put("font_change", fontChange == null ? "" : fontChange);
      map.put("font_type", fontType == null ? "" : fontType);
      map.put("background_mode", backgroundMode == null ? "" : backgroundMode);
      analytics.track("reader_font_setting", map);
   }

   /**
    * curPage and totalPage are sent as given with no range check; a null novelId becomes -1.
    */
   public final void trackReaderStatus(int curPage, int totalPage, String chapterId, String readMode, Integer novelId, String source, String subSource, String fontType) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("cur_page", curPage);
      map.put("total_page", totalPage);
      map.put("chapter_id", chapterId == null ? "" : chapterId);
      map.put("read_mode", readMode == null ? "" : readMode);
      map.put("novel_id", novelId == null ? -1 : novelId.intValue());
      map.put("source", source == null ? "" : source);
      map.put("sub_source", subSource == null ? "" : subSource);
      map.put("font_type", fontType == null ? "" : fontType);
      analytics.track("reader_status", map);
   }

   public final void trackReaderMenu(String action, String chapterId, Integer novelId) {
      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action == null ? "" : action);
      map.put("chapter_id", chapterId == null ? "" : chapterId);
      map.put("novel_id", novelId == null ? -1 : novelId.intValue());
      analytics.track("reader_menu", map);
   }

   public final void trackReadPlugin(String action, int bookId, int pluginBookId, int progress, int total, int readNum) {
      // Read rate in percent: 0 without a total, capped at 100.
      int readRate = 100;
      // A total of zero or less yields 0 instead of being divided by.
      if (total <= 0) {
         readRate = 0;
      } else if (progress < total) {
         // Float division, truncated by the cast: progress 3 of total 8 gives 37.5, stored as 37.
         // Progress at or past total keeps the 100 set above.
         readRate = (int) (progress * 1.0F / total * 100);
      }

      Analytics analytics = Analytics.INSTANCE;
      HashMap<String, Object> map = new HashMap<>();
      map.put("action", action);
      map.put("book_id", bookId);
      map.put("plugin_book_id", pluginBookId);
      map.put("read_rate", readRate);
      map.put("read_num", readNum);
      analytics.track("read_plug_in", map);
   }
}

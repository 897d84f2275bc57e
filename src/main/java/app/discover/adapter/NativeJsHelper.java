/*
 * Exposes native app features to a web page's JavaScript through @JavascriptInterface methods that
 * query app state and trigger native actions. The constructor captures the host activity, a book
 * id and channel details that later calls read. Incoming JSON strings are parsed with the Gson
 * type tokens or JSONObject, and results go back as Gson-serialized JSON or plain values. Library
 * additions go through a lazily created LibraryAdder. Ad, dialog, login and reader-mode requests
 * are forwarded to a WebJsCallback and are silently dropped until setWebCallback has supplied one.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReadTime;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReaderChapterInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import feature.taskcenter.AbTestManager;
import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.MainActivity;
import feature.taskcenter.RCoinsDetailActivity;
import com.teltavik.fiction.read.story.book.app.NPDeepLinkBean;
import com.teltavik.fiction.read.story.book.web.NPWebActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NativeJsHelper {
   /**
    * Host activity, used as the Context for every launched screen and toast, and finished by
    * exitWebActivity and backToRead.
    */
   private final Activity activity;
   /**
    * Channel, version and channel code are only read back in getAppBaseInfo, as channelName,
    * versionName and isHwUserDirection.
    */
   private String appChannel;
   private String clientVersion;
   private Integer channelCode;
   /**
    * Holds the LibraryAdder created on first getManager() call, so pages that never add books
    * never build one.
    */
   private final Lazy managerLazy;
   /**
    * Book passed to the ad callbacks; the bookId parameters of other methods are independent of
    * it.
    */
   private int bookId;
   /**
    * Optional receiver for ad, dialog, login and reader events; stays null until setWebCallback is
    * called.
    */
   private WebJsCallback webCallback;
   public static final Companion companion = new Companion(null);

   public NativeJsHelper(Activity context, int bookId, String channel, String clientVersion, Integer channelCode) {
      this.activity = context;
      this.bookId = bookId;
      this.appChannel = channel;
      this.clientVersion = clientVersion;
      this.channelCode = channelCode;
      this.managerLazy = LazyKt.lazy((Function0)ManagerInitializer.INSTANCE);
   }

   private final LibraryAdder getManager() {
      return (LibraryAdder)this.managerLazy.getValue();
   }

   public final void setWebCallback(WebJsCallback callback) {
      this.webCallback = callback;
   }

   @JavascriptInterface
   public final void triggerABTest(String triggerFeatureName) {
      if (triggerFeatureName != null) {
         AbTestManager.INSTANCE.registerDiv(triggerFeatureName);
      }

   }

   @JavascriptInterface
   public final String getABTestGroup(String explorationPhaseName, String defaultVal) {
      String phaseName;
      if (explorationPhaseName == null) {
         phaseName = "";
      } else {
         phaseName = explorationPhaseName;
      }

      String analyticsId = defaultVal;
      if (defaultVal == null) {
         analyticsId = "0";
      }

      for (ConfigKey key : ConfigKey.values()) {
         if (key.getParam().equals(phaseName)) {
            return FeatureFlags.getValue(key, analyticsId);
         }
      }
      return analyticsId;
   }

   @JavascriptInterface
   public final String getBookInfo(int bookId) {
      RBookReadRecord record = ReadRecordDao.findEnabledRecordByBookId(bookId);
      BookShelfStatus infoV2 = record != null ? new BookShelfStatus(record.isOnShelf(), record.getBookId() > 0) : new BookShelfStatus(false, false, 3, null);
      String json = (new Gson()).toJson(infoV2);
      Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(bookInfoResponse)");
      return json;
   }

   @JavascriptInterface
   public final void addToLib(int bookId, String bookName, String bookCoverUrl) {
      Intrinsics.checkNotNullParameter(bookName, "bookName");
      Intrinsics.checkNotNullParameter(bookCoverUrl, "bookCoverUrl");
      RBookInfo bookInfo = new RBookInfo(bookId, bookName);
      bookInfo.setBookCoverUrl(bookCoverUrl);
      ArrayList bookIds = new ArrayList();
      bookIds.add(bookId);
      LibraryAdder.addToLibrary$default(this.getManager(), this.activity, bookIds, bookInfo, null, 8, (Object)null);
   }

   @JavascriptInterface
   public final void addAllToLibrary(String booksJson) {
      if (!TextUtils.isEmpty((CharSequence)booksJson)) {
         Type type = (new AddBooksTypeToken()).getType();
         String json;
         // Already known non-empty here, so the "" branch never runs.
         if (booksJson == null) {
            json = "";
         } else {
            json = booksJson;
         }

         NWebBookListRes response = (NWebBookListRes)JsonUtils.INSTANCE.fromJson(json, type);
         if (response != null) {
            if (response.getBooksList() == null) {
               return;
            }

            List<RBookInfo> books = response.getBooksList();
            if (books != null && !books.isEmpty()) {
               this.getManager().addListToLibrary(this.activity, response.getBooksList());
            }
         }
      }

   }

   @JavascriptInterface
   public final void showWebDialog(String url, String title, boolean isHideTopBar) {
      if (!TextUtils.isEmpty((CharSequence)url)) {
         Context context = (Context)this.activity;
         String targetUrl;
         if (url == null) {
            targetUrl = "";
         } else {
            targetUrl = url;
         }

         NPWebActivity.Companion.start(context, targetUrl, title, 0, (NPDeepLinkBean)null, (String)null, isHideTopBar, false, "", (Integer)null);
      }

   }

   @JavascriptInterface
   public final void showNativeToast(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      MessageToaster.instance.showPositionedToast((Context)this.activity, message, (String)null, Gravity.CENTER, 0);
   }

   @JavascriptInterface
   public final void showNativeToast(String message, String tips) {
      Intrinsics.checkNotNullParameter(message, "message");
      Intrinsics.checkNotNullParameter(tips, "tips");
      MessageToaster.instance.showPositionedToast((Context)this.activity, message, tips, Gravity.CENTER, 0);
   }

   @JavascriptInterface
   public final void exitWebActivity() {
      Activity current = this.activity;
      if (current != null) {
         current.finish();
      }

   }

   @JavascriptInterface
   public final void jumpToReader(int bookId) {
      RBookInfo book = new RBookInfo(bookId);
      String recTuId = ReaderChapterManager.buildPageLinkCode(ReaderChapterManager.Companion.getInstance(), "000", "0000", 0, 1, 4, (Object)null);
      PageNavigator.openBookDetail((Context)this.activity, book, "discover_opt_banner", "", false, recTuId, "discover_opt_banner", (String)null, -1, (String)null, (String)null, (String)null, 0, false);
   }

   @JavascriptInterface
   public final void uDataByJson(String eventName, String eventDataJsonStr) {
      if (eventName != null) {
         if (eventDataJsonStr == null) {
            return;
         }

         Type type = (new DataMapTypeToken()).getType();
         Map eventData = (Map)JsonUtils.INSTANCE.fromJson(eventDataJsonStr, type);
         if (eventData == null) {
            return;
         }

         ScreenEventTracker.INSTANCE.logEvent(eventName, eventData);
         AppContextHolder.INSTANCE.getTracker().track(eventName, eventData);
      }

   }

   @JavascriptInterface
   public final String getAppBaseInfo() {
      boolean userHasLogin = LoginManager.Companion.getInstance().isLoggedIn();
      String token = ServerConfigHolder.getApiConfig().getTag();
      // A missing tag is sent as "" rather than null.
      String appToken = token == null ? "" : token;
      String noviceInfo = CampaignStore.INSTANCE.getCampaignInfo();
      int rbBalance = RCoinManager.Companion.get().loadRcoinBalance();
      int rbBalanceNew = RCoinManager.Companion.get().getStarBalance();
      String channelName = this.appChannel;
      String versionName = this.clientVersion;
      String baseUrl = UrlUtils.buildBaseUrl(false);
      int versionCode = DeviceUtils.INSTANCE.getVersionCode((Context)AppContextHolder.INSTANCE.getApplication());
      String pkgName = AppContextHolder.INSTANCE.getApplication().getPackageName();
      Integer isHwUserDirection = this.channelCode;
      AppBaseInfo baseInfo = new AppBaseInfo(appToken, userHasLogin, noviceInfo, rbBalance, rbBalanceNew, channelName, versionName, versionCode, pkgName, isHwUserDirection, baseUrl, null, 2048, null);
      String json = (new Gson()).toJson(baseInfo);
      Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(baseInfo)");
      return json;
   }

   @JavascriptInterface
   public final void updateLocalRCoinBalance(int balance) {
      RCoinManager.Companion.get().setStarBalance(balance);
   }

   @JavascriptInterface
   public final void backToRead() {
      LibraryAdder.setEnabled(true);
      Activity current = this.activity;
      if (current != null) {
         current.finish();
      }

   }

   @JavascriptInterface
   public final void showRewardedVideoAds() {
      WebJsCallback callback = this.webCallback;
      if (callback != null) {
         callback.onShowRewardedVideoAds(this.bookId);
      }

   }

   @JavascriptInterface
   public final void showRInterstitialAds() {
      WebJsCallback callback = this.webCallback;
      if (callback != null) {
         callback.onShowInterstitialAds(this.bookId);
      }

   }

   @JavascriptInterface
   public final void routerToNativePage(String type) {
      if (type != null) {
         if (Intrinsics.areEqual(type, "rcoins_details")) {
            RCoinsDetailActivity.Launcher.start((Context)this.activity, "SOURCE_LUCKY_WHEEL");
         } else if (Intrinsics.areEqual(type, "page_discover")) {
            Bundle bundle = new Bundle();
            // Opens the home screen with the Discover tab index in the bundle, so that tab is
            // shown.
            bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getDiscoverTabIndex());
            PageNavigator.startHomeActivity((Context)this.activity, bundle);
         }
      }

   }

   @JavascriptInterface
   public final void commonRecordRecTuLink(String eventName, String eventData, int queryType) {
      if (eventName != null) {
         if (eventData == null) {
            return;
         }

         Type type = (new RecTuLinkParamsTypeToken()).getType();
         Map eventDataObj = (Map)JsonUtils.INSTANCE.fromJson(eventData, type);
         if (eventDataObj == null) {
            return;
         }

         if (queryType == 0) {
            eventDataObj.put("recent_read_book_id", String.valueOf(ReaderChapterManager.Companion.getInstance().getLastReadBookId()));
         }

         ScreenEventTracker.INSTANCE.logEvent(eventName, eventDataObj);
      }

   }

   @JavascriptInterface
   public final void recordRecTuLink(String pageName, String bookId, String actionType, String sourceId) {
      // Forwards the page, book, source and action to reportRecAction; the remaining arguments are
      // left at fixed defaults.
      ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), pageName, bookId != null ? bookId.toString() : null, sourceId, actionType, false, 0L, 0L, 0L, null, null, null, null, null, null, null, 0, 0, false, 0, null, 1048560, (Object)null);
   }

   @JavascriptInterface
   public final void routerToNativeReaderOrDetailsPage(String pageName, int bookId, String bookName, int bookType, String recTuId) {
      Intrinsics.checkNotNullParameter(bookName, "bookName");
      Intrinsics.checkNotNullParameter(recTuId, "recTuId");
      AppLogger.d("NPCommonJsHelper", "routerToNativeReaderOrDetailsPage - 1");
      this.routerToNativeReaderOrDetailsPage(pageName, bookId, bookName, bookType, recTuId, (String)null);
   }

   @JavascriptInterface
   public final void routerToNativeReaderOrDetailsPageV2(String jsonStr) {
      if (jsonStr == null) {
         return;
      }

      AppLogger.d("NPCommonJsHelper", Intrinsics.stringPlus("routerToNativeReaderOrDetailsPageV2:", jsonStr));

      try {
         JSONObject jsonObject = new JSONObject(jsonStr);
         AppLogger.d("NPCommonJsHelper", Intrinsics.stringPlus("jsonObject:", jsonObject));
         String pageName = jsonObject.has("page_name") ? jsonObject.getString("page_name") : "";
         int bookId = jsonObject.has("book_id") ? jsonObject.getInt("book_id") : -1;
         String bookName = jsonObject.has("book_name") ? jsonObject.getString("book_name") : "";
         int bookType = jsonObject.has("ui_style") ? jsonObject.getInt("ui_style") : 0;
         String sourceId = jsonObject.has("rec_tu_id") ? jsonObject.getString("rec_tu_id") : "";
         String sourceType = jsonObject.has("module_name") ? jsonObject.getString("module_name") : "";
         String modulePosition = jsonObject.has("current_page") ? jsonObject.getString("current_page") : "";
         String creativeId = jsonObject.has("creative_id") ? jsonObject.getString("creative_id") : "";
         this.openReaderOrDetailsPage(pageName, bookId, bookName, bookType, sourceId, creativeId, sourceType, modulePosition);
      } catch (Exception e) {
         AppLogger.e("NPCommonJsHelper", Intrinsics.stringPlus("routerToNativeReaderOrDetailsPageV2,error:", e));
      }

   }

   @JavascriptInterface
   public final void routerToNativeReaderOrDetailsPage(String pagePath, int bookId, String bookName, int bookType, String recTuId, String creativeId) {
      Intrinsics.checkNotNullParameter(bookName, "bookName");
      Intrinsics.checkNotNullParameter(recTuId, "recTuId");
      AppLogger.d("NPCommonJsHelper", "routerToNativeReaderOrDetailsPage - 2");
      String sourceType = null;
      String modulePosition = creativeId;
      this.openReaderOrDetailsPage(pagePath, bookId, bookName, bookType, recTuId, creativeId, sourceType, modulePosition);
   }

   /**
    * Only "book_reader" and "book_details" route anywhere, opening the reader or the detail page
    * with the same "h5_page" source. Any other or null path does nothing.
    */
   private final void openReaderOrDetailsPage(String pagePath, int bookId, String bookName, int bookType, String sourceId, String creativeId, String sourceType, String modulePosition) {
      if (pagePath != null) {
         if (Intrinsics.areEqual(pagePath, "book_reader")) {
            RBookInfo book = new RBookInfo(bookId, bookName);
            book.setUiStyle(bookType);
            BookReaderLauncher.start((Context)this.activity, book, "h5_page", -1, modulePosition, null, false, sourceId, sourceType, creativeId);
         } else if (Intrinsics.areEqual(pagePath, "book_details")) {
            RBookInfo bookDetail = new RBookInfo(bookId, bookName);
            bookDetail.setUiStyle(bookType);
            PageNavigator.openBookDetail((Context)this.activity, bookDetail, "h5_page", modulePosition, false, sourceId, sourceType, creativeId, -1, (String)null, (String)null, (String)null, 0, false);
         }
      }

   }

   @JavascriptInterface
   public final void showRCoinsPurchasePopWindow(String recTuId, int bookId, int targetCostRCoins) {
      AppLogger.d("NPCommonJsHelper", "showRCoinsPurchasePopWindow,recTuId:" + recTuId + ",bookId:" + bookId + ",targetCostRCoins:" + targetCostRCoins);
      Activity current = this.activity;
      if (current instanceof NPWebActivity) {
         current.runOnUiThread(() -> showRCoinsPopupOnUi(this, targetCostRCoins, bookId));
      }

   }

   public final void reset() {
   }

   @JavascriptInterface
   public final String getTaskStatusInfo(String taskName) {
      Intrinsics.checkNotNullParameter(taskName, "taskName");
      RTaskInfoItem task = RCoinManager.Companion.get().findTask(taskName);
      if (task == null) {
         return "";
      } else {
         String taskJson = (new Gson()).toJson(task);
         AppLogger.d("NPCommonJsHelper", Intrinsics.stringPlus("task is ", taskJson));
         Intrinsics.checkNotNullExpressionValue(taskJson, "taskJson");
         return taskJson;
      }
   }

   @JavascriptInterface
   public final boolean getPkBookStatus() {
      String readDate = new NReadTime(DateUtils2.getTodayCompact(), 0L, 0L, 0L, 0L, 30, null).getReadDate();
      NReadTime cacheResult = ReadTimeDao.findByDate(readDate == null ? "" : readDate);
      long totalTime = cacheResult == null ? 0L : cacheResult.getReadTotalTime();
      boolean status = totalTime > 0L;
      AppLogger.d("NPCommonJsHelper", "cacheResult is " + cacheResult + ",status is " + status);
      return status;
   }

   @JavascriptInterface
   public final void refreshRCoinsPurchasePopWindow(int targetCostRCoins) {
      // Deducts the cost from the saved coin balance and hides the reward popup, but only when the
      // host is an NPWebActivity.
      AppLogger.d("NPCommonJsHelper", Intrinsics.stringPlus("refreshRCoinsPurchasePopWindow,targetCostRCoins is ", targetCostRCoins));
      if (this.activity instanceof NPWebActivity) {
         RCoinManager manager = RCoinManager.Companion.get();
         manager.saveRcoinBalance(manager.loadRcoinBalance() - targetCostRCoins);
         ((NPWebActivity)this.activity).hideRewardPopupOnUi();
      }

   }

   @JavascriptInterface
   public final void dismissWebDialog() {
      WebJsCallback callback = this.webCallback;
      if (callback != null) {
         callback.onDismissWebDialog();
      }

   }

   @JavascriptInterface
   public final void goToLogin() {
      WebJsCallback callback = this.webCallback;
      if (callback != null) {
         callback.onGoToLogin();
      }

   }

   @JavascriptInterface
   public final void readerWebGameClick(String clickAction) {
      Intrinsics.checkNotNullParameter(clickAction, "clickAction");
      AppLogger.d("NPCommonJsHelper", Intrinsics.stringPlus("readerWebGameClick:", clickAction));
      WebJsCallback callback = this.webCallback;
      if (callback != null) {
         callback.onClickActionReceived(clickAction);
      }

   }

   @JavascriptInterface
   public final void goToSpecifiedChapter(int chapter) {
      AppLogger.d("NPCommonJsHelper", Intrinsics.stringPlus("goToSpecifiedChapter:", chapter));
      WebJsCallback callback = this.webCallback;
      if (callback != null) {
         callback.onReadModeSet(chapter);
      }

   }

   @JavascriptInterface
   public final String getUserBookReaderChapterCompleteNum() {
      ArrayList<RBookReaderChapterInfo> chapters = ReaderChapterDao.getChapterInfos();
      AppLogger.d("NPCommonJsHelper", Intrinsics.stringPlus("getUserReaderChapter ", chapters == null ? 0 : chapters.size()));
      return String.valueOf(chapters == null ? 0 : chapters.size());
   }

   @JavascriptInterface
   public final long getRemainingTimestamp() {
      long activityTime = UserInfoStore.INSTANCE.getFirstLaunchTime();
      long endTime = DateUtils2.endOfDay(activityTime);
      long diff = endTime - System.currentTimeMillis();
      if (diff < 0L) {
         diff = 0L;
      }

      AppLogger.d("NPCommonJsHelper", "getRemainingTimestamp " + diff + ",activityTime=" + activityTime + ",endTime=" + endTime);
      return diff;
   }

   /**
    * Runs on the UI thread, posted by showRCoinsPurchasePopWindow, which already checked that the
    * activity is an NPWebActivity before this cast.
    */
   private static final void showRCoinsPopupOnUi(NativeJsHelper this$0, int targetCostRCoins, int bookId) {
      Intrinsics.checkNotNullParameter(this$0, "this$0");
      ((NPWebActivity)this$0.activity).showRewardPopup(targetCostRCoins, "vote_event_page", bookId, -1);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}

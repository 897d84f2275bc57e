/*
 * Handles clicks on local notifications: onCreate passes the launching intent to dispatchAction,
 * which reports the click and routes by intent action to a reader, a home tab or a reward page,
 * and the activity then finishes without ever setting content. Most routes check
 * NPApplication.Companion.isAppRunning(); when it is true, startMainActivity sends a Bundle of
 * extras to NPLaunchActivity, otherwise cold-start helpers in LocalPushNotifier or PageNavigator
 * take over. Book routes end in openReader and home routes in openHomeWithFlags, each also
 * reachable through a static helper that swaps masked arguments for defaults. Activity starts pass
 * through a wrapper that checks the intent for ad clicks, and touches are fed to a detector before
 * normal dispatch.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.app.NPApplication;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseLaunchActivity;
import app.discover.adapter.LaunchTracker;
import app.discover.adapter.LocalPushNotifier;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.NotificationHelper;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ReadingSyncManager;
import feature.taskcenter.MainActivity;
import novel.launch.NPLaunchActivity;
import kotlin.jvm.internal.Intrinsics;
import feature.taskcenter.MainActivity;

/**
 * Launched from local notifications: it reads the intent action, reports the click, sends the user
 * to the right screen and then finishes without showing any UI. Most branches have two routes.
 * When NPApplication reports the app as running, navigation goes through EntryActivity with
 * extras. Otherwise the LocalPushNotifier or PageNavigator cold-start helpers are used.
 */
public final class NotificationLaunchActivity extends BaseLaunchActivity {
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The whole intent is handled synchronously before finish(), so the activity closes even
      // when no action matched or nothing was started.
      dispatchAction();
      this.finish();
   }

   /**
    * Reads the action and extras of getIntent() and picks one routing branch per action string;
    * unknown actions fall to the empty default. Extras that may be missing get fallbacks: ints
    * default to -1 (0 for push type), and null strings become "" or a branch-specific creative id
    * before being passed on.
    */
   private final void dispatchAction() {
      // A null intent returns before the generic launch event below, so nothing at all is tracked
      // in that case.
      if (this.getIntent() == null) {
         return;
      }

      String action = this.getIntent().getAction();
      // Tracked for every non-null intent, including a null or unrecognised action, before any
      // branch runs.
      AppContextHolder.getTracker().track("LOCAL_NOTIFICATION_LAUNCH");
      if (action != null) {
         switch (action) {
         // Daily reading reminder; its push type decides the creative id, the tracking code and
         // whether a book or the discover tab opens.
         case "com.teltavik.fiction.read.story.book.read.every.day": {
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            String safeBookName = bookName == null ? "" : bookName;
            int pushType = this.getIntent().getIntExtra("extra_book_push_type", 0);
            String creativeId = "";
            // Push type 0 or 1 gives "activate_2days", 2 to 4 give "miss_2days" (4 is caught by
            // the first range), and 5 or more gives "miss_5days"; a negative type leaves the empty
            // string. For example, type 3 fails the first test, passes 2 <= 3 <= 4, and yields
            // "miss_2days".
            if (pushType != 1 && pushType != 0) {
               if (2 <= pushType && pushType <= 4) {
                  creativeId = "miss_2days";
               } else if (pushType >= 4) {
                  creativeId = "miss_5days";
               }
            } else {
               creativeId = "activate_2days";
            }

            NotificationHelper.instance.reportActiveNotifyStatus(pushType, "click");
            // Type 1 builds its code from "0088", every other type from "0020"; the same code is
            // put in the extras and reported below so both refer to one click.
            String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", pushType == 1 ? "0088" : "0020", 1, 1);
            if (NPApplication.Companion.isAppRunning()) {
               Context context = (Context)this;
               Bundle extras = new Bundle();
               // Type 1 opens the reader for the book; other types land on the discover tab. This
               // bundle sets no "book_cid", unlike openReader, so no chapter is requested.
               if (pushType == 1) {
                  extras.putString("EXTRA_NAVIGATION_TARGET", "books_reader");
                  extras.putString("source", "local_push");
                  extras.putString("bid", String.valueOf(bookId));
                  extras.putString("rec_tu_id", recTuId);
                  extras.putString("creative_id", creativeId);
               } else {
                  extras.putString("source", "local_push");
                  extras.putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex());
               }
               this.startMainActivity(context, extras);
            } else {
               // Cold start: the launch link is recorded as a reader launch even when the fallback
               // below opens the home screen instead.
               LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, "push", "reader", "local", true, 0L, 16, null);
               // The default book id of -1 fails this test, so a type 1 push without a book id
               // falls back to the discover tab; that home bundle carries no "source" extra.
               if (pushType == 1 && bookId > 0) {
                  LocalPushNotifier.instance.showNotification((Context)this, bookId, safeBookName, recTuId, "local_push", creativeId);
               } else {
                  Context context = (Context)this;
                  Bundle extras = new Bundle();
                  extras.putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex());
                  PageNavigator.startHomeActivity(context, extras);
               }
            }

            // Only type 1 clicks, the ones routed to a book, produce a recommendation-action
            // report.
            if (pushType == 1) {
               ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, creativeId, null, null, null, null, 0, 0, false, 0, null, 1047280, null);
            }
            break;
         }
         // Chapter-unlock reminder; the chapter number from the extras (default -1) is forwarded
         // so the reader can open at it.
         case "com.teltavik.fiction.read.story.book.unlock.chapter": {
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "unlock_chapter", null, null, 12, null);
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            int chapterNum = this.getIntent().getIntExtra("extra_book_chapter_num", -1);
            this.openBookFromUnlock((Context)this, "unlock_chapter", bookId, bookName == null ? "" : bookName, chapterNum);
            break;
         }
         case "com.teltavik.fiction.read.story.book.service.notification": {
            // Unlike the other book branches, the tracking code comes from the intent rather than
            // being built here, so it may be null when the extra is missing.
            String recTuId = this.getIntent().getStringExtra("READ_ACTION_DATA_BOOK_REC_TU");
            int bookId = this.getIntent().getIntExtra("READ_ACTION_DATA_BOOK_ID", -1);
            String readSource = this.getIntent().getStringExtra("READ_SOURCE");
            if (readSource == null) {
               readSource = "";
            }

            String bookType = this.getIntent().getStringExtra("READ_ACTION_DATA_BOOK_TYPE");
            // Every click logs "read_all" plus exactly one of "continue_reading" or "read_now".
            ReadingSyncManager.Companion.getInstance().trackNotiBarEvent("click", readSource, bookId, "read_all");
            // TextUtils.equals tolerates null, so a missing book type is simply unequal to "0029"
            // and logs "read_now".
            if (TextUtils.equals((CharSequence)bookType, (CharSequence)"0029")) {
               ReadingSyncManager.Companion.getInstance().trackNotiBarEvent("click", readSource, bookId, "continue_reading");
            } else {
               ReadingSyncManager.Companion.getInstance().trackNotiBarEvent("click", readSource, bookId, "read_now");
            }

            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "resi_notify", "click", false, 0L, 0L, 0L, "push_local", null, "resident_reading", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
            Context context = (Context)this;
            Bundle extras;
            (extras = new Bundle()).putString("EXTRA_NAVIGATION_TARGET", "books_reader");
            extras.putString("source", "resi_notify_push");
            extras.putString("READ_ACTION_DATA_BOOK_REC_TU", recTuId);
            extras.putString("bid", String.valueOf(bookId));
            extras.putString("creative_id", "resident_reading");
            // No running check here: this branch always goes through startMainActivity, with the
            // fixed creative id "resident_reading".
            this.startMainActivity(context, extras);
            break;
         }
         // Update notice for a followed book; the jump-type extra chooses reader versus home.
         case "com.teltavik.fiction.read.story.book.ongoing.update": {
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            String creativeId = this.getIntent().getStringExtra("extra_creative_id");
            String jumpType = this.getIntent().getStringExtra("extra_jump_type");
            // A null creative id is reported as "", but the reader route below substitutes
            // "ongoing_update" instead.
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
            // Intrinsics.areEqual is null-safe, so a missing jump type falls through to the final
            // home branch.
            if (Intrinsics.areEqual((Object)jumpType, (Object)"reader")) {
               this.openBookWithTracking((Context)this, creativeId == null ? "ongoing_update" : creativeId, bookId, bookName == null ? "" : bookName, -1);
            } else if (Intrinsics.areEqual((Object)jumpType, (Object)"library")) {
               // Mask 56 is 8 + 16 + 32, so all three flags are forced false and only tab 0, the
               // creative id and source reach the home screen. The library and fallback branches
               // make the same call.
               access$30200(this, (Context)this, 0, creativeId, false, false, false, 56, null);
            } else {
               access$30200(this, (Context)this, 0, creativeId, false, false, false, 56, null);
            }
            break;
         }
         // Reward-centre notice; opens the task centre when running, otherwise hands off to the
         // cold-start push helper.
         case "com.teltavik.fiction.read.story.book.task.center":
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "rcoins_center", null, null, 12, null);
            if (NPApplication.Companion.isAppRunning()) {
               Context context = (Context)this;
               Bundle extras;
               (extras = new Bundle()).putString("EXTRA_NAVIGATION_TARGET", "task_center");
               extras.putString("source", "local_push");
               this.startMainActivity(context, extras);
            } else {
               // Unlike the purchase and reward branches below, this cold path also records a
               // launch link and calls showLocalPush without a creative id.
               LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, "push", "task_center", "local", true, 0L, 16, null);
               LocalPushNotifier.instance.showLocalPush((Context)this);
            }
            break;
         // The jump-type extra is read but its value is discarded, so this notice always opens the
         // reader.
         case "com.teltavik.fiction.read.story.book.ongoing.recall": {
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            String creativeId = this.getIntent().getStringExtra("extra_creative_id");
            this.getIntent().getStringExtra("extra_jump_type");
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
            this.openBookWithTracking((Context)this, creativeId == null ? "ongoing_recall" : creativeId, bookId, bookName == null ? "" : bookName, -1);
            break;
         }
         // Same shape as the recall branch, with "ongoing_release" as the fallback creative id.
         case "com.teltavik.fiction.read.story.book.ongoing.release": {
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            String creativeId = this.getIntent().getStringExtra("extra_creative_id");
            this.getIntent().getStringExtra("extra_jump_type");
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
            this.openBookWithTracking((Context)this, creativeId == null ? "ongoing_release" : creativeId, bookId, bookName == null ? "" : bookName, -1);
            break;
         }
         // Opens the reader with isOngoing kept true, so the running route tags the source
         // "local_push_ongoing".
         case "com.teltavik.fiction.read.story.book.on.going": {
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "ongoing_all", null, null, 12, null);
            String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
            // Sets shared state on NotificationHelper.instance before the reader is opened; no
            // other branch here sets it.
            NotificationHelper.instance.setOpenAllOngoingChapters(true);
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            // Mask 64 only replaces the chapter, so the passed 0 becomes -1 while isOngoing stays
            // true.
            access$30300(this, (Context)this, bookId, bookName == null ? "" : bookName, recTuId, "local_push_ongoing", true, 0, "ongoing_all", 64, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, "ongoing_all", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
            break;
         }
         // Mask 96 is 32 + 64, so isOngoing is forced false and the chapter becomes -1, giving
         // source "local_push" and no specific chapter.
         case "com.teltavik.fiction.read.story.book.read.serial": {
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "ongoing", null, null, 12, null);
            String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            access$30300(this, (Context)this, bookId, bookName == null ? "" : bookName, recTuId, "local_push", false, 0, "ongoing", 96, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, "ongoing", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
            break;
         }
         // No book name is read for this notice, so the reader path receives an empty name.
         case "com.teltavik.fiction.read.story.book.meta.baby": {
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String creativeId = this.getIntent().getStringExtra("extra_creative_id");
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
            this.openBookWithTracking((Context)this, creativeId == null ? "meta_baby" : creativeId, bookId, "", -1);
            break;
         }
         // Mask 24 is 8 + 16, forcing missAlbum and lastReadLibrary false but leaving the passed
         // isCardUnlock true, so openHomeWithFlags sets the "ad_card_free" target.
         case "com.teltavik.fiction.read.story.book.ad.card.free": {
            String creativeId = this.getIntent().getStringExtra("extra_creative_id");
            this.getIntent().getStringExtra("extra_jump_type");
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
            access$30200(this, (Context)this, 0, creativeId, false, false, true, 24, null);
            break;
         }
         case "com.teltavik.fiction.read.story.book.serial.non.acquired": {
            // The camp flag picks one label used three times: for the click report, for the
            // reader's creative id and for the recommendation report.
            boolean isCamp = this.getIntent().getBooleanExtra("extra_is_camp", false);
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", isCamp ? "ongoing" : "ongoing_normal", null, null, 12, null);
            String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            access$30300(this, (Context)this, bookId, bookName == null ? "" : bookName, recTuId, "local_push", false, 0, isCamp ? "ongoing" : "ongoing_normal", 96, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, isCamp ? "ongoing" : "ongoing_normal", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
            break;
         }
         // Same flow as the chapter-unlock branch, differing only in the creative id
         // "unlock_reminder".
         case "com.teltavik.fiction.read.story.book.unlock.reminder": {
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "unlock_reminder", null, null, 12, null);
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            int chapterNum = this.getIntent().getIntExtra("extra_book_chapter_num", -1);
            this.openBookFromUnlock((Context)this, "unlock_reminder", bookId, bookName == null ? "" : bookName, chapterNum);
            break;
         }
         // Inactive-user recall; creative id and jump type together choose home, discover or
         // reader.
         case "com.teltavik.fiction.read.story.book.non.activate": {
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            String creativeId = this.getIntent().getStringExtra("extra_creative_id");
            String jumpType = this.getIntent().getStringExtra("extra_jump_type");
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
            // Without a jump type, home tab 0 opens and the two flags come from the creative id:
            // "miss_3days_immerse_free" sets missAlbum, "miss_2days_library_added" sets
            // lastReadLibrary. Mask 32 forces only isCardUnlock false.
            if (jumpType == null) {
               access$30200(this, (Context)this, 0, creativeId, TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_3days_immerse_free"), TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_2days_library_added"), false, 32, null);
            } else {
               // A string switch compiled to hash codes: a matching hash is confirmed with equals,
               // and any mismatch or unknown value ends in the same default home call as a null
               // jump type.
               switch(jumpType.hashCode()) {
               case -934979389:
                  if (jumpType.equals("reader")) {
                     // The reader route uses "" for a null creative id and book name.
                     this.openReaderFromPush((Context)this, creativeId == null ? "" : creativeId, bookId, bookName == null ? "" : bookName);
                  } else {
                     access$30200(this, (Context)this, 0, creativeId, TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_3days_immerse_free"), TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_2days_library_added"), false, 32, null);
                  }
                  break;
               case 166208699:
                  if (jumpType.equals("library")) {
                     access$30200(this, (Context)this, 0, creativeId, TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_3days_immerse_free"), TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_2days_library_added"), false, 32, null);
                  } else {
                     access$30200(this, (Context)this, 0, creativeId, TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_3days_immerse_free"), TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_2days_library_added"), false, 32, null);
                  }
                  break;
               case 273184745:
                  if (jumpType.equals("discover")) {
                     // Discover opens the discover tab; mask 48 is 16 + 32, so lastReadLibrary and
                     // isCardUnlock are forced false while missAlbum still follows the creative
                     // id.
                     access$30200(this, (Context)this, MainActivity.getDiscoverTabIndex(), creativeId, TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_3days_immerse_free"), false, false, 48, null);
                  } else {
                     access$30200(this, (Context)this, 0, creativeId, TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_3days_immerse_free"), TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_2days_library_added"), false, 32, null);
                  }
                  break;
               default:
                  access$30200(this, (Context)this, 0, creativeId, TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_3days_immerse_free"), TextUtils.equals((CharSequence)creativeId, (CharSequence)"miss_2days_library_added"), false, 32, null);
               }
            }
            break;
         }
         // This and the other purchase and reward branches below share one pattern: a click
         // report, then either the reward page with a fixed creative id or showLocalPush with that
         // id, without recording a launch link.
         case "com.teltavik.fiction.read.story.book.purchase.low.sku":
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "new_low_sku", null, null, 12, null);
            if (NPApplication.Companion.isAppRunning()) {
               Context context = (Context)this;
               Bundle extras = new Bundle();
               extras.putString("EXTRA_NAVIGATION_TARGET", "task_center_reward_page");
               extras.putString("creative_id", "new_low_sku");
               extras.putString("source", "local_push");
               this.startMainActivity(context, extras);
            } else {
               LocalPushNotifier.instance.showLocalPush((Context)this, "new_low_sku");
            }
            break;
         // Add-to-library action on the resident notification; it reports and refreshes the book
         // but starts no screen here.
         case "com.teltavik.fiction.read.story.book.service.notification.add.lib": {
            int bookId = this.getIntent().getIntExtra("READ_ACTION_DATA_BOOK_ID", -1);
            String recTuId = this.getIntent().getStringExtra("READ_ACTION_DATA_BOOK_REC_TU");
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "resi_notify", "add_to_library", false, 0L, 0L, 0L, "push_local", null, "resident_add_to_lib", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
            String readSource = this.getIntent().getStringExtra("READ_SOURCE");
            if (readSource == null) {
               readSource = "";
            }

            // A missing extra and a JSON parse failure both leave bookInfo null, and null is still
            // passed to refreshReadResiBook.
            String bookInfoJson = this.getIntent().getStringExtra("READ_ACTION_DATA_BOOK_INFO");
            Object bookInfo;
            if (bookInfoJson == null) {
               bookInfo = null;
            } else {
               try {
                  bookInfo = (new Gson()).fromJson(bookInfoJson, RBookInfo.class);
               } catch (Exception e) {
                  e.printStackTrace();
                  bookInfo = null;
               }
            }

            // Tracked after parsing, so a bad JSON payload still logs the "add" event.
            ReadingSyncManager.Companion.getInstance().trackNotiBarEvent("click", readSource, bookId, "add");
            PageNavigator.refreshReadResiBook((Context)this, bookId, (RBookInfo)bookInfo);
            break;
         }
         // Same as the fixed-id reward branches, except the creative id comes from the intent and
         // is passed on even when null.
         case "com.teltavik.fiction.read.story.book.task.reward": {
            String creativeId = this.getIntent().getStringExtra("extra_creative_id");
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
            if (NPApplication.Companion.isAppRunning()) {
               Context context = (Context)this;
               Bundle extras;
               (extras = new Bundle()).putString("EXTRA_NAVIGATION_TARGET", "task_center_reward_page");
               extras.putString("creative_id", creativeId);
               extras.putString("source", "local_push");
               this.startMainActivity(context, extras);
            } else {
               LocalPushNotifier.instance.showLocalPush((Context)this, creativeId);
            }
            break;
         }
         case "com.teltavik.fiction.read.story.book.purchase.coupon.recall":
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "new_purchase_recall", null, null, 12, null);
            if (NPApplication.Companion.isAppRunning()) {
               Context context = (Context)this;
               Bundle extras;
               (extras = new Bundle()).putString("EXTRA_NAVIGATION_TARGET", "task_center_reward_page");
               extras.putString("creative_id", "new_purchase_recall");
               extras.putString("source", "local_push");
               this.startMainActivity(context, extras);
            } else {
               LocalPushNotifier.instance.showLocalPush((Context)this, "new_purchase_recall");
            }
            break;
         // Final-chapter notice; mask 96 forces isOngoing false and chapter -1, as in the serial
         // branch.
         case "com.teltavik.fiction.read.story.book.final.chapter": {
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "mt_book", null, null, 12, null);
            String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
            int bookId = this.getIntent().getIntExtra("extra_book_id", -1);
            String bookName = this.getIntent().getStringExtra("extra_book_name");
            access$30300(this, (Context)this, bookId, bookName == null ? "" : bookName, recTuId, "local_push", false, 0, "mt_book", 96, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, "mt_book", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
            break;
         }
         // Free-coin gift notice, following the fixed-id reward-page pattern.
         case "com.teltavik.fiction.read.story.book.cpp.free.rcoins":
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "new_rcoin_gift", null, null, 12, null);
            if (NPApplication.Companion.isAppRunning()) {
               Context context = (Context)this;
               Bundle extras;
               (extras = new Bundle()).putString("EXTRA_NAVIGATION_TARGET", "task_center_reward_page");
               extras.putString("creative_id", "new_rcoin_gift");
               extras.putString("source", "local_push");
               this.startMainActivity(context, extras);
            } else {
               LocalPushNotifier.instance.showLocalPush((Context)this, "new_rcoin_gift");
            }
            break;
         // Coupon expiry notice, following the fixed-id reward-page pattern.
         case "com.teltavik.fiction.read.story.book.purchase.coupon":
            NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "new_rcoin_coupon_expire", null, null, 12, null);
            if (NPApplication.Companion.isAppRunning()) {
               Context context = (Context)this;
               Bundle extras;
               (extras = new Bundle()).putString("EXTRA_NAVIGATION_TARGET", "task_center_reward_page");
               extras.putString("creative_id", "new_rcoin_coupon_expire");
               extras.putString("source", "local_push");
               this.startMainActivity(context, extras);
            } else {
               LocalPushNotifier.instance.showLocalPush((Context)this, "new_rcoin_coupon_expire");
            }
            break;
         // Unrecognised actions do nothing beyond the generic launch event.
         default:
            break;
         }
      }
   }

   /**
    * Opens the reader with isOngoing true, so the running route tags the source
    * "local_push_ongoing" and passes the given chapter, then reports the click with the same
    * tracking code. The context parameter is ignored; this activity is used instead.
    */
   private final void openBookFromUnlock(Context context, String creativeId, int bookId, String bookName, int chapterNum) {
      String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
      this.openReader((Context)this, bookId, bookName, recTuId, "local_push", true, chapterNum, creativeId);
      ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, creativeId, null, null, null, null, 0, 0, false, 0, null, 1047280, null);
   }

   // Applies the default values of the arguments whose bits are set in mask.
   static void access$30200(NotificationLaunchActivity activity, Context context, int tab, String creativeId, boolean missAlbum, boolean lastReadLibrary, boolean isCardUnlock, int mask, Object unused) {
      // Bit 4 is never set by the calls here, so creativeId always passes through, possibly null.
      // For mask 32, bits 8 and 16 are clear and only isCardUnlock is reset.
      if ((mask & 4) != 0) {
         creativeId = "";
      }

      if ((mask & 8) != 0) {
         missAlbum = false;
      }

      if ((mask & 16) != 0) {
         lastReadLibrary = false;
      }

      if ((mask & 32) != 0) {
         isCardUnlock = false;
      }

      activity.openHomeWithFlags(context, tab, creativeId, missAlbum, lastReadLibrary, isCardUnlock);
   }

   /**
    * Both branches build the same extras; only the launcher differs, startMainActivity when the
    * app runs and PageNavigator.startHomeActivity on a cold start. The context parameter is not
    * used.
    */
   private final void openHomeWithFlags(Context context, int tab, String creativeId, boolean missAlbum, boolean lastReadLibrary, boolean isCardUnlock) {
      Bundle extras;
      if (NPApplication.Companion.isAppRunning()) {
         Context targetContext = (Context)this;
         extras = new Bundle();
         extras.putString("source", "local_push");
         if (missAlbum) {
            extras.putString("EXTRA_NAVIGATION_TARGET", "main");
         }

         if (lastReadLibrary) {
            extras.putBoolean("books_lib", true);
         }

         // Checked after missAlbum, so when both flags are true "ad_card_free" overwrites the
         // "main" target.
         if (isCardUnlock) {
            extras.putString("EXTRA_NAVIGATION_TARGET", "ad_card_free");
         }

         // Tab 0 is the default home tab; discover callers pass
         // MainActivity.getDiscoverTabIndex().
         extras.putInt("HOME_TAB_INDEX", tab);
         extras.putString("creative_id", creativeId);
         this.startMainActivity(targetContext, extras);
      } else {
         Context targetContext = (Context)this;
         extras = new Bundle();
         extras.putString("source", "local_push");
         extras.putInt("HOME_TAB_INDEX", tab);
         extras.putString("creative_id", creativeId);
         if (missAlbum) {
            extras.putString("EXTRA_NAVIGATION_TARGET", "main");
         }

         if (lastReadLibrary) {
            extras.putBoolean("books_lib", true);
         }

         if (isCardUnlock) {
            extras.putString("EXTRA_NAVIGATION_TARGET", "ad_card_free");
         }

         PageNavigator.startHomeActivity(targetContext, extras);
      }

   }

   /**
    * Builds a fresh tracking code and opens the reader through mask 96, so isOngoing is false and
    * the chapter is -1 regardless of the passed 0, then reports the click with that code.
    */
   private final void openReaderFromPush(Context context, String creativeId, int bookId, String bookName) {
      String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
      access$30300(this, (Context)this, bookId, bookName, recTuId, "local_push", false, 0, creativeId, 96, null);
      ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, creativeId, null, null, null, null, 0, 0, false, 0, null, 1047280, null);
   }

   /**
    * Identical to openBookFromUnlock: isOngoing true and the caller's chapter, which every caller
    * here passes as -1.
    */
   private final void openBookWithTracking(Context context, String creativeId, int bookId, String bookName, int chapterNum) {
      String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
      this.openReader((Context)this, bookId, bookName, recTuId, "local_push", true, chapterNum, creativeId);
      ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, creativeId, null, null, null, null, 0, 0, false, 0, null, 1047280, null);
   }

   // Applies the default values of the arguments whose bits are set in mask.
   static void access$30300(NotificationLaunchActivity activity, Context context, int bookId, String bookName, String recTuId, String localSource, boolean isOngoing, int chapterNum, String creativeId, int mask, Object unused) {
      // For mask 96, both bits are set, so isOngoing becomes false and the chapter -1; mask 64
      // resets only the chapter.
      if ((mask & 32) != 0) {
         isOngoing = false;
      }

      if ((mask & 64) != 0) {
         chapterNum = -1;
      }

      activity.openReader(context, bookId, bookName, recTuId, localSource, isOngoing, chapterNum, creativeId);
   }

   /**
    * Central reader route. A cold start with a positive book id goes to
    * LocalPushNotifier.showNotification; every other case, including a non-running app with book
    * id -1, goes to startMainActivity with a "books_reader" target.
    */
   private final void openReader(Context context, int bookId, String bookName, String recTuId, String localSource, boolean isOngoing, int chapterNum, String creativeId) {
      if (!NPApplication.Companion.isAppRunning() && bookId > 0) {
         // The launch link is recorded only on this cold path; the running path records nothing
         // here.
         LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, "push", "reader", "local", true, 0L, 16, null);
         LocalPushNotifier.instance.showNotification((Context)this, bookId, bookName, recTuId, localSource, creativeId, false, null, null, chapterNum);
      } else {
         Context targetContext = (Context)this;
         Bundle extras = new Bundle();
         extras.putString("EXTRA_NAVIGATION_TARGET", "books_reader");
         if (isOngoing) {
            extras.putString("source", "local_push_ongoing");
         } else {
            extras.putString("source", "local_push");
         }

         extras.putString("bid", String.valueOf(bookId));
         // A chapter of -1 is sent as is when no chapter was requested.
         extras.putInt("book_cid", chapterNum);
         extras.putString("rec_tu_id", recTuId);
         extras.putString("creative_id", creativeId);
         this.startMainActivity(targetContext, extras);
      }

   }

   /**
    * Starts NPLaunchActivity with the given extras and FLAG_ACTIVITY_NEW_TASK. The intent is built
    * from this activity, and the context argument only decides whether anything starts: null skips
    * the launch silently.
    */
   private final void startMainActivity(Context context, Bundle extras) {
      if (context != null) {
         Intent intent = new Intent((Context)this, NPLaunchActivity.class);
         if (extras != null) {
            intent.putExtras(extras);
         }

         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
      }

   }
    /**
     * Wraps Context.startActivity: logs the call, drops a null intent, passes the intent to
     * BrandSafetyUtils.detectAdClick with a fixed package string, then starts it.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        context.startActivity(intent);
    }
   /**
    * Every touch is passed to DetectTouchUtils with the same package string before normal
    * dispatch, whose result is returned unchanged.
    */
   @Override
   public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie",me);
        return super.dispatchTouchEvent(me);
    }
    
}

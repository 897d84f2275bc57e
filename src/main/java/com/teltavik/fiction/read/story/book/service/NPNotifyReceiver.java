/*
 * Turns taps on the app's local and resident notifications into navigation and click analytics.
 * onReceive switches on the intent action, reads the book id, book name, creative id and jump type
 * extras, and reports the click. It then calls a few private helpers. These either start the
 * launcher (NPLaunchActivity) with a Bundle of navigation extras or, when the app is not alive,
 * show a notification again or start home directly. The reader paths build a link code with
 * buildPageLinkCode and pass that same value to both the launch extras and the recommendation
 * report. Launcher intents are built only in startActivityWithExtras, which hands them to
 * startActivitySafely.
 */
package com.teltavik.fiction.read.story.book.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.app.NPApplication;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.safedk.android.utils.Logger;

import novel.launch.NPLaunchActivity;
import feature.taskcenter.MainActivity;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.LaunchTracker;
import app.discover.adapter.LocalPushNotifier;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.NotificationHelper;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ReadingSyncManager;
import kotlin.jvm.internal.Intrinsics;

// The int masks handed to the $default helpers make the callee use its default values for the flagged parameters.
public final class NPNotifyReceiver extends BroadcastReceiver {
    /**
     * Handles taps on local and resident notifications. Each action reports a click, then either
     * opens the app through the launcher (NPLaunchActivity) or re-shows a notification when the app is not
     * alive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both inputs are checked before anything else, so a null context or intent is dropped
        // without being tracked.
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        // The launch is tracked for every non-null intent, including one with no action, because
        // this runs before the action null check.
        AppContextHolder.getTracker().track("LOCAL_NOTIFICATION_LAUNCH");
        if (action == null) {
            return;
        }
        // An action that matches no case leaves the switch with only the launch tracking above
        // done.
        switch (action) {
            case "com.teltavik.fiction.read.story.book.purchase.coupon": {
                // The coupon creative id is a fixed literal, not read from the intent, so the
                // report, the extras and the re-shown push all use the same value.
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "new_rcoin_coupon_expire", null, null, 12, null);
                if (NPApplication.Companion.isAppRunning()) {
                    Bundle args = new Bundle();
                    args.putString("EXTRA_NAVIGATION_TARGET", "task_center_reward_page");
                    args.putString("creative_id", "new_rcoin_coupon_expire");
                    args.putString("source", "local_push");
                    startActivityWithExtras(context, args);
                } else {
                    // When the app is not alive, no activity starts from here; the push is shown
                    // again with this creative id instead.
                    LocalPushNotifier.instance.showLocalPush(context, "new_rcoin_coupon_expire");
                }
                break;
            }
            case "com.teltavik.fiction.read.story.book.task.reward": {
                // The creative id may be null: the click report gets an empty string instead, but
                // the extras and showLocalPush receive the raw value.
                String creativeId = intent.getStringExtra("extra_creative_id");
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
                if (NPApplication.Companion.isAppRunning()) {
                    Bundle args = new Bundle();
                    args.putString("EXTRA_NAVIGATION_TARGET", "task_center_reward_page");
                    args.putString("creative_id", creativeId);
                    args.putString("source", "local_push");
                    startActivityWithExtras(context, args);
                } else {
                    LocalPushNotifier.instance.showLocalPush(context, creativeId);
                }
                break;
            }
            case "com.teltavik.fiction.read.story.book.task.center": {
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "rcoins_center", null, null, 12, null);
                if (NPApplication.Companion.isAppRunning()) {
                    Bundle args = new Bundle();
                    // Unlike the coupon and reward cases, no creative id is added, so the launcher
                    // gets only the target and the source.
                    args.putString("EXTRA_NAVIGATION_TARGET", "task_center");
                    args.putString("source", "local_push");
                    startActivityWithExtras(context, args);
                    break;
                } else {
                    // The launch link is recorded only on the not-alive path, just before the push
                    // is shown again.
                    LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, "push", "task_center", "local", true, 0L, 16, null);
                    // With no creative id the task center itself opens.
                    LocalPushNotifier.instance.showLocalPush(context);
                }
                break;
            }
            case "com.teltavik.fiction.read.story.book.read.serial": {
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "ongoing", null, null, 12, null);

                // One link code serves both the reader launch and the report below, so they carry
                // the same value.
                String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);

                // A missing book id reads as -1, which openBookReaderPush treats as no book and
                // sends to the launcher.
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");

                // isChapterUnlock is false here, so an alive launch gets the plain local_push
                // source and book_cid -1.
                openBookReaderPush(context, bookId, bookName == null ? "" : bookName, recTuId, "local_push", false, -1, "ongoing");
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, "ongoing", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                break;
            }
            case "com.teltavik.fiction.read.story.book.non.activate": {
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");
                String creativeId = intent.getStringExtra("extra_creative_id");
                String jumpType = intent.getStringExtra("extra_jump_type");
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
                // handled stays false for a null jump type or for any value other than the three
                // cases below, and then the library fallback runs.
                boolean handled = false;
                if (jumpType != null) {
                    switch (jumpType) {
                        case "reader":
                            // The reader jump goes through openReaderForBook, which passes no
                            // chapter, so the book opens without a chapter target.
                            openReaderForBook(context, creativeId == null ? "" : creativeId, bookId, bookName == null ? "" : bookName);
                            handled = true;
                            break;
                        case "library":
                            // Tab 0 serves as the library tab. The creative id
                            // miss_3days_immerse_free sets the main target, and
                            // miss_2days_library_added sets the books_lib flag.
                            openHomeTab(context, 0, creativeId, TextUtils.equals(creativeId, "miss_3days_immerse_free"), TextUtils.equals(creativeId, "miss_2days_library_added"), false);
                            handled = true;
                            break;
                        case "discover":
                            // The discover jump can set the main target but never books_lib, since
                            // that flag is passed as false.
                            openHomeTab(context, MainActivity.Companion.getDiscoverTabIndex(), creativeId, TextUtils.equals(creativeId, "miss_3days_immerse_free"), false, false);
                            handled = true;
                            break;
                    }
                }
                if (!handled) {
                    // The fallback makes the same call as the library jump. For example, a null
                    // jump type with creative id miss_2days_library_added still opens tab 0 with
                    // books_lib true.
                    openHomeTab(context, 0, creativeId, TextUtils.equals(creativeId, "miss_3days_immerse_free"), TextUtils.equals(creativeId, "miss_2days_library_added"), false);
                }
                break;
            }
            case "com.teltavik.fiction.read.story.book.serial.non.acquired": {
                // The camp flag picks the creative id. True gives ongoing, and false or missing
                // gives ongoing_normal. The same choice goes to the click report, the launch and
                // the recommendation report.
                boolean isCamp = intent.getBooleanExtra("extra_is_camp", false);
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", isCamp ? "ongoing" : "ongoing_normal", null, null, 12, null);
                String recNotice = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");
                openBookReaderPush(context, bookId, bookName == null ? "" : bookName, recNotice, "local_push", false, -1, isCamp ? "ongoing" : "ongoing_normal");
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recNotice, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, isCamp ? "ongoing" : "ongoing_normal", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                break;
            }
            case "com.teltavik.fiction.read.story.book.ad.card.free": {
                String creativeId = intent.getStringExtra("extra_creative_id");
                String jumpType = intent.getStringExtra("extra_jump_type");
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
                // Only adCardFree is true, so an alive launch carries the ad_card_free target on
                // tab 0.
                openHomeTab(context, 0, creativeId, false, false, true);
                break;
            }
            case "com.teltavik.fiction.read.story.book.meta.baby": {
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String creativeId = intent.getStringExtra("extra_creative_id");
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
                // With no creative id the fallback is meta_baby. The book name is empty and the
                // chapter slot is -1.
                openOngoingBook(context, creativeId == null ? "meta_baby" : creativeId, bookId, "", -1);
                break;
            }
            case "com.teltavik.fiction.read.story.book.unlock.chapter": {
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "unlock_chapter", null, null, 12, null);
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");
                // A missing chapter number reads as -1. openChapterUnlock passes it on as book_cid
                // and as the notification's chapter slot.
                int chapterCid = intent.getIntExtra("extra_book_chapter_num", -1);
                openChapterUnlock(context, "unlock_chapter", bookId, bookName == null ? "" : bookName, chapterCid);
                break;
            }
            case "com.teltavik.fiction.read.story.book.read.every.day": {
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");
                String bName = bookName == null ? "" : bookName;
                int pushType = intent.getIntExtra("extra_book_push_type", 0);
                String creativeIdWithType = "";
                // The push type maps to a creative id. A type of 0 or 1 gives activate_2days, 2 to
                // 4 gives miss_2days, 5 or more gives miss_5days, and a negative type leaves the
                // empty string.
                if (pushType == 1 || pushType == 0) {
                    creativeIdWithType = "activate_2days";
                } else if (pushType >= 2 && pushType <= 4) {
                    creativeIdWithType = "miss_2days";
                } else if (pushType >= 4) {
                    creativeIdWithType = "miss_5days";
                }
                // This case reports the click by push type through reportActiveNotifyStatus,
                // rather than by creative id.
                NotificationHelper.instance.reportActiveNotifyStatus(pushType, "click");
                // Push type 1 gets the 0088 segment and every other type gets 0020, so only type 1
                // shares the link code the other reader cases build.
                String recNotice = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", pushType == 1 ? "0088" : "0020", 1, 1);
                if (NPApplication.Companion.isAppRunning()) {
                    Bundle args = new Bundle();
                    // Only type 1 opens the reader with the book id, link code and creative id.
                    // Every other type opens the discover tab with just the source.
                    if (pushType == 1) {
                        args.putString("EXTRA_NAVIGATION_TARGET", "books_reader");
                        args.putString("source", "local_push");
                        args.putString("bid", String.valueOf(bookId));
                        args.putString("rec_tu_id", recNotice);
                        args.putString("creative_id", creativeIdWithType);
                    } else {
                        args.putString("source", "local_push");
                        args.putInt("HOME_TAB_INDEX", MainActivity.Companion.getDiscoverTabIndex());
                    }
                    startActivityWithExtras(context, args);
                } else {
                    LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, "push", "reader", "local", true, 0L, 16, null);
                    // A type 1 push without a positive book id falls through to the discover tab,
                    // like the other types.
                    if (pushType == 1 && bookId > 0) {
                        // Every argument after the creative id takes its default, including the
                        // chapter slot.
                        LocalPushNotifier.instance.showNotification(context, Integer.valueOf(bookId), bName, recNotice, "local_push", creativeIdWithType);
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("HOME_TAB_INDEX", MainActivity.Companion.getDiscoverTabIndex());
                        PageNavigator.startHomeActivity(context, args);
                    }
                }
                // The recommendation report runs only for type 1, after either navigation path,
                // since only that type targets a book.
                if (pushType == 1) {
                    ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recNotice, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, creativeIdWithType, null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                }
                break;
            }
            case "com.teltavik.fiction.read.story.book.ongoing.update": {
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");
                String creativeId = intent.getStringExtra("extra_creative_id");
                String jumpType = intent.getStringExtra("extra_jump_type");
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
                // areEqual accepts a null jump type, which then matches neither check.
                if (Intrinsics.areEqual(jumpType, "reader")) {
                    openOngoingBook(context, creativeId == null ? "ongoing_update" : creativeId, bookId, bookName == null ? "" : bookName, -1);
                    break;
                }
                if (Intrinsics.areEqual(jumpType, "library")) {
                    openHomeTab(context, 0, creativeId, false, false, false);
                    break;
                }
                // Any other jump type, including null, opens tab 0 in the same way as library.
                openHomeTab(context, 0, creativeId, false, false, false);
                break;
            }
            case "com.teltavik.fiction.read.story.book.on.going": {
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "ongoing_all", null, null, 12, null);

                String recTuId = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);

                // The all-chapters flag is set before the launch, so it is already set when the
                // reader navigation starts.
                NotificationHelper.instance.setOpenAllOngoingChapters(true);

                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");
                // The local_push_ongoing source together with isChapterUnlock true gives both the
                // launcher path and the notification path the ongoing source.
                openBookReaderPush(context, bookId, bookName == null ? "" : bookName, recTuId, "local_push_ongoing", true, -1, "ongoing_all");
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recTuId, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, "ongoing_all", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                break;
            }
            case "com.teltavik.fiction.read.story.book.ongoing.release": {
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");
                String creativeId = intent.getStringExtra("extra_creative_id");
                intent.getStringExtra("extra_jump_type");
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
                // ongoing.release and ongoing.recall differ only in the fallback creative id used
                // when the extra is missing.
                openOngoingBook(context, creativeId == null ? "ongoing_release" : creativeId, bookId, bookName == null ? "" : bookName, -1);
                break;
            }
            case "com.teltavik.fiction.read.story.book.ongoing.recall": {
                int bookId = intent.getIntExtra("extra_book_id", -1);
                String bookName = intent.getStringExtra("extra_book_name");
                String creativeId = intent.getStringExtra("extra_creative_id");
                intent.getStringExtra("extra_jump_type");
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", creativeId == null ? "" : creativeId, null, null, 12, null);
                openOngoingBook(context, creativeId == null ? "ongoing_recall" : creativeId, bookId, bookName == null ? "" : bookName, -1);
                break;
            }
            case "com.teltavik.fiction.read.story.book.unlock.reminder": {
                NotificationHelper.reportNotifyStatus(NotificationHelper.instance, "click", "unlock_reminder", null, null, 12, null);
                // Same flow as unlock.chapter except for the creative id, so the two actions
                // differ only in reporting.
                int bookId1 = intent.getIntExtra("extra_book_id", -1);
                String bookName1 = intent.getStringExtra("extra_book_name");
                int chapterNum = intent.getIntExtra("extra_book_chapter_num", -1);
                openChapterUnlock(context, "unlock_reminder", bookId1, bookName1 == null ? "" : bookName1, chapterNum);
                break;
            }
            case "com.teltavik.fiction.read.story.book.service.notification.add.lib": {
                // Resident notification extras use the READ_ACTION_DATA and READ_SOURCE keys, not
                // the extra_ keys of the local pushes.
                int bookId1 = intent.getIntExtra("READ_ACTION_DATA_BOOK_ID", -1);
                String recNotice = intent.getStringExtra("READ_ACTION_DATA_BOOK_REC_TU");
                // The add-to-library recommendation report runs first, before the book info is
                // parsed.
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recNotice, String.valueOf(bookId1), "resi_notify", "add_to_library", false, 0L, 0L, 0L, "push_local", null, "resident_add_to_lib", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                // A missing READ_SOURCE becomes an empty string for the tracking call.
                String trackSource = intent.getStringExtra("READ_SOURCE") == null ? "" : intent.getStringExtra("READ_SOURCE");
                String jsonInfo = intent.getStringExtra("READ_ACTION_DATA_BOOK_INFO");
                RBookInfo rBookInfoItem = null;
                // Missing or unparseable JSON leaves rBookInfoItem null. A parse failure is only
                // printed, and the refresh below still runs with null.
                if (jsonInfo != null) {
                    try {
                        rBookInfoItem = new Gson().fromJson(jsonInfo, RBookInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ReadingSyncManager.Companion.getInstance().trackNotiBarEvent("click", trackSource, bookId1, "add");
                // No activity is started for this action; the receiver only refreshes the resident
                // book.
                PageNavigator.refreshReadResiBook(context, bookId1, rBookInfoItem);
                break;
            }
            case "com.teltavik.fiction.read.story.book.service.notification": {
                int bookId1 = intent.getIntExtra("READ_ACTION_DATA_BOOK_ID", -1);
                String recNotice = intent.getStringExtra("READ_ACTION_DATA_BOOK_REC_TU");
                String trackSource = intent.getStringExtra("READ_SOURCE") == null ? "" : intent.getStringExtra("READ_SOURCE");
                // read_all is tracked on every tap and then one of read_now or continue_reading,
                // so each tap records two events.
                ReadingSyncManager.Companion.getInstance().trackNotiBarEvent("click", trackSource, bookId1, "read_all");
                String bookType = intent.getStringExtra("READ_ACTION_DATA_BOOK_TYPE");
                // Only the exact book type 0029 tracks continue_reading; a null or any other type
                // tracks read_now.
                if (!TextUtils.equals(bookType, "0029")) {
                    ReadingSyncManager.Companion.getInstance().trackNotiBarEvent("click", trackSource, bookId1, "read_now");
                } else {
                    ReadingSyncManager.Companion.getInstance().trackNotiBarEvent("click", trackSource, bookId1, "continue_reading");
                }
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recNotice, String.valueOf(bookId1), "resi_notify", "click", false, 0L, 0L, 0L, "push_local", null, "resident_reading", null, null, null, null, 0, 0, false, 0, null, 1047280, null);
                // This action skips the app-alive check and always starts the launcher with the
                // reader target.
                Bundle args = new Bundle();
                args.putString("EXTRA_NAVIGATION_TARGET", "books_reader");
                args.putString("source", "resi_notify_push");
                // The link code is passed on under the key it arrived with, not under rec_tu_id as
                // the local push paths use.
                args.putString("READ_ACTION_DATA_BOOK_REC_TU", recNotice);
                args.putString("bid", String.valueOf(bookId1));
                args.putString("creative_id", "resident_reading");
                startActivityWithExtras(context, args);
                break;
            }
        }
    }

    /**
     * Opens an ongoing book as a chapter unlock. Because isChapterUnlock is true, an alive launch
     * uses the local_push_ongoing source, while a notification gets the local_push source passed
     * here. homeTab fills the chapter slot, and every caller passes -1.
     */
    private void openOngoingBook(final Context context, final String creativeId, final int bookId, final String bookName, final int homeTab) {
        String recNotice = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
        openBookReaderPush(context, bookId, bookName, recNotice, "local_push", true, homeTab, creativeId);
        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recNotice, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, creativeId, null, null, null, null, 0, 0, false, 0, null, 1047280, null);
    }

    /**
     * Both branches carry the same extras. The alive branch routes through the launcher (NPLaunchActivity),
     * and the other starts home directly.
     */
    private void openHomeTab(final Context context, final int homeTab, final String creativeId, final boolean isMain, final boolean booksLib, final boolean adCardFree) {
        if (NPApplication.Companion.isAppRunning()) {
            Bundle args = new Bundle();
            args.putString("source", "local_push");
            // When isMain and adCardFree are both true, the later put wins, so the target ends up
            // as ad_card_free.
            if (isMain) {
                args.putString("EXTRA_NAVIGATION_TARGET", "main");
            }
            // books_lib is written only when true, so a false flag leaves the key absent rather
            // than false.
            if (booksLib) {
                args.putBoolean("books_lib", booksLib);
            }
            if (adCardFree) {
                args.putString("EXTRA_NAVIGATION_TARGET", "ad_card_free");
            }
            args.putInt("HOME_TAB_INDEX", homeTab);
            // A null creative id is stored as null under creative_id.
            args.putString("creative_id", creativeId);
            startActivityWithExtras(context, args);
        } else {
            Bundle args = new Bundle();
            args.putString("source", "local_push");
            args.putInt("HOME_TAB_INDEX", homeTab);
            args.putString("creative_id", creativeId);
            if (isMain) {
                args.putString("EXTRA_NAVIGATION_TARGET", "main");
            }
            if (booksLib) {
                args.putBoolean("books_lib", booksLib);
            }
            if (adCardFree) {
                args.putString("EXTRA_NAVIGATION_TARGET", "ad_card_free");
            }
            // The not-alive branch starts home through PageNavigator, not through the launcher.
            PageNavigator.startHomeActivity(context, args);
        }
    }

    /**
     * Opens a book with no chapter target: isChapterUnlock is false and the chapter slot is -1,
     * and the report uses the caller's creative id.
     */
    private void openReaderForBook(final Context context, final String creativeId, final int bookId, final String bookName) {
        String recNotice = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
        openBookReaderPush(context, bookId, bookName, recNotice, "local_push", false, -1, creativeId);
        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recNotice, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, creativeId, null, null, null, null, 0, 0, false, 0, null, 1047280, null);
    }

    /**
     * Like openOngoingBook, but a real chapter number fills the slot. Both unlock actions use it.
     */
    private void openChapterUnlock(final Context context, final String creativeId, final int bookId, final String bookName, final int chapterNum) {
        String recNotice = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0088", 1, 1);
        openBookReaderPush(context, bookId, bookName, recNotice, "local_push", true, chapterNum, creativeId);
        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), recNotice, String.valueOf(bookId), "push", "click", false, 0L, 0L, 0L, "push_local", null, creativeId, null, null, null, null, 0, 0, false, 0, null, 1047280, null);
    }

    /**
     * The source parameter is used only on the notification path; the launcher path takes its
     * source from isChapterUnlock. For example, openOngoingBook passes local_push with true, which
     * gives local_push_ongoing in the extras.
     */
    private void openBookReaderPush(Context context, int bookId, String bookName, String recNotice, String source, boolean isChapterUnlock, int homeTab, String creativeId) {
        // Only a positive book id can take the notification path, so a missing id (the -1 default)
        // always opens the launcher (NPLaunchActivity), even when the app is not alive.
        if (NPApplication.Companion.isAppRunning() || bookId <= 0) {
            Bundle args = new Bundle();
            args.putString("EXTRA_NAVIGATION_TARGET", "books_reader");
            if (isChapterUnlock) {
                args.putString("source", "local_push_ongoing");
            } else {
                args.putString("source", "local_push");
            }
            args.putString("bid", String.valueOf(bookId));
            // The homeTab parameter is written as book_cid. It holds the chapter number from
            // openChapterUnlock, or -1 from the other callers.
            args.putInt("book_cid", homeTab);
            args.putString("rec_tu_id", recNotice);
            args.putString("creative_id", creativeId);
            startActivityWithExtras(context, args);
        } else {
            // The launch link is recorded just before the notification is shown.
            LaunchTracker.trackLaunchLink$default(LaunchTracker.INSTANCE, "push", "reader", "local", true, 0L, 16, null);
            // homeTab is passed as given in the chapter slot, unlike the daily-read case.
            LocalPushNotifier.instance.showNotification(context, Integer.valueOf(bookId), bookName, recNotice, source, creativeId, false, null, null, homeTab);
        }
    }

    private void startActivityWithExtras(final Context context, final Bundle args) {
        if (context == null) {
            return;
        }
        // All launcher navigation goes to NPLaunchActivity with the extras bundle; a null bundle
        // starts it with no extras.
        final Intent intent = new Intent(context, NPLaunchActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        // NEW_TASK is needed because the receiver's context is not an activity, and Android
        // requires this flag to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static void startActivitySafely(Context context, Intent intent) {
        // The trace line is logged before the null check, so it is written even when nothing
        // starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}

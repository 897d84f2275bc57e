/*
 * Most public methods map their arguments onto the keys of one event and make one tracker call.
 * Each method has its own rule for leaving out or blanking optional values. The static methods
 * ending in $default take the same arguments plus a bit mask. Each set bit replaces the matching
 * argument with a default before the call goes to the method of the same name. Beyond its
 * arguments, the code reads campaign info from CampaignStore. For non-install launches it also
 * reads and sets the active-launch record in NPAccountServiceHandler.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.service.account.NPAccountServiceHandler;

import java.util.HashMap;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Builds the parameter maps for library and discover events and sends them through
 * ScreenEventTracker.INSTANCE.
 */
public final class LibraryAnalytics {
    public static final LibraryAnalytics INSTANCE = new LibraryAnalytics();

    private LibraryAnalytics() {
    }

    /**
     * Login show and login click share the "library_login" event and differ only in the action
     * value.
     */
    public final void trackLoginShow() {
        ScreenEventTracker.INSTANCE.track("library_login", MapsKt.mapOf(TuplesKt.to("action", "show")));
    }

    public final void trackLoginClick() {
        ScreenEventTracker.INSTANCE.track("library_login", MapsKt.mapOf(TuplesKt.to("action", "click")));
    }

    public final void trackLibraryPv() {
        ScreenEventTracker.INSTANCE.track("library_pv");
    }

    /**
     * Bit 2 defaults bookId to -1 and bit 4 defaults updateDot to false. Bits 8 to 64 default the
     * four strings to null, 128 defaults chapterId to -1, and 256 defaults bookStatus to null.
     * Bits 512, 1024 and 2048 default the last three counts to -1; action has no default. Example:
     * mask 6 gives bookId -1 and updateDot false, and trackLibraryPage then omits book_id because
     * -1 is not above 0.
     */
    public static void trackLibraryPage$default(LibraryAnalytics npLibraryAnalytics, String str, int i, boolean z, String str2, String str3, String str4, String str5, int i2, String str6, int i3, int i4, int i5, int i6, Object obj) {
        String str7;
        int i7;
        String str8;
        String str9;
        String str10;
        String str11;
        String str12;
        if ((i6 & 2) != 0) {
            i7 = -1;
        } else {
            i7 = i;
        }
        if ((i6 & 4) != 0) {
            z = false;
        }
        if ((i6 & 8) != 0) {
            str8 = null;
        } else {
            str8 = str2;
        }
        if ((i6 & 16) != 0) {
            str9 = null;
        } else {
            str9 = str3;
        }
        if ((i6 & 32) != 0) {
            str10 = null;
        } else {
            str10 = str4;
        }
        if ((i6 & 64) != 0) {
            str11 = null;
        } else {
            str11 = str5;
        }
        int i8;
        if ((i6 & 128) != 0) {
            i8 = -1;
        } else {
            i8 = i2;
        }
        if ((i6 & 256) != 0) {
            str12 = null;
        } else {
            str12 = str6;
        }
        int i9;
        if ((i6 & 512) != 0) {
            i9 = -1;
        } else {
            i9 = i3;
        }
        int i10;
        if ((i6 & 1024) != 0) {
            i10 = -1;
        } else {
            i10 = i4;
        }
        str7 = str;
        if ((i6 & 2048) != 0) {
            i5 = -1;
        }
        npLibraryAnalytics.trackLibraryPage(str7, i7, z, str8, str9, str10, str11, i8, str12, i9, i10, i5);
    }

    /**
     * action and book_update_dot are always sent. Strings are added only when non-null, and
     * bookId, chapterId and newAdded only when above 0.
     */
    public final void trackLibraryPage(String action, int bookId, boolean updateDot, String bookType, String eventName, String source, String lockStatus, int chapterId, String bookStatus, int newAdded, int readChapter, int readTotalChapter) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        if (bookId > 0) {
            hashMap.put("book_id", Integer.valueOf(bookId));
        }
        hashMap.put("book_update_dot", Boolean.valueOf(updateDot));
        if (eventName != null) {
            hashMap.put("event_name", eventName);
        }
        if (bookType != null) {
            hashMap.put("book_type", bookType);
        }
        if (source != null) {
            hashMap.put("source", source);
        }
        if (lockStatus != null) {
            hashMap.put("lock_status", lockStatus);
        }
        if (chapterId > 0) {
            hashMap.put("chapter_id", Integer.valueOf(chapterId));
        }
        if (bookStatus != null) {
            hashMap.put("book_status", bookStatus);
        }
        if (newAdded > 0) {
            hashMap.put("new_added", Integer.valueOf(newAdded));
        }
        // Unlike the other counts, 0 passes here, so read_chapter 0 is sent. read_total_chapter
        // has no check of its own and goes only alongside read_chapter, even when it is -1.
        if (readChapter >= 0) {
            hashMap.put("read_chapter", Integer.valueOf(readChapter));
            hashMap.put("read_total_chapter", Integer.valueOf(readTotalChapter));
        }
        analytics.track("library_page", hashMap);
    }

    /**
     * Bits 2 and 4 default the two id strings to null, and trackLibraryEditRemovePopup then leaves
     * them out of the map.
     */
    public static void trackLibraryEditRemovePopup$default(LibraryAnalytics npLibraryAnalytics, String str, String str2, String str3, int i, Object obj) {
        String str4;
        if ((i & 2) != 0) {
            str4 = null;
        } else {
            str4 = str2;
        }
        if ((i & 4) != 0) {
            str3 = null;
        }
        npLibraryAnalytics.trackLibraryEditRemovePopup(str, str4, str3);
    }

    public final void trackLibraryEditRemovePopup(String action, String removeBookId, String removeViewedBookId) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        if (removeBookId != null) {
            hashMap.put("remove_book_id", removeBookId);
        }
        if (removeViewedBookId != null) {
            hashMap.put("remove_viewed_book_id", removeViewedBookId);
        }
        analytics.track("library_edit_remove_popup", hashMap);
    }

    public final void trackBookReadTime(long readTime) {
        ScreenEventTracker.INSTANCE.trackEvent("book_read_time", "record", Long.valueOf(readTime));
    }

    /**
     * Bit 4 defaults isDeeplink to false, and bit 8 defaults slideRecord to "" rather than null.
     * source and action have no default.
     */
    public static void trackDiscoverPv$default(LibraryAnalytics npLibraryAnalytics, String str, String str2, boolean z, String str3, int i, Object obj) {
        if ((i & 4) != 0) {
            z = false;
        }
        if ((i & 8) != 0) {
            str3 = "";
        }
        npLibraryAnalytics.trackDiscoverPv(str, str2, z, str3);
    }

    /**
     * All four keys are always put, so a null source or action is stored as a null value rather
     * than left out.
     */
    public final void trackDiscoverPv(String source, String action, boolean isDeeplink, String slideRecord) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("source", source);
        hashMap.put("action", action);
        hashMap.put("is_deeplink", Boolean.valueOf(isDeeplink));
        hashMap.put("slide_record", slideRecord);
        analytics.track("discover_pv", hashMap);
    }

    public final void trackDiscoverViewAllClick(String className) {
        ScreenEventTracker.INSTANCE.trackEvent("discover_viewall_click", "class_name", className == null ? "" : className);
    }

    /**
     * Shares the "booklist_page" event with trackBooklistClick, told apart by action; a null
     * className is sent as "".
     */
    public final void trackBooklistShow(String className) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "show");
        hashMap.put("class_name", className == null ? "" : className);
        analytics.track("booklist_page", hashMap);
    }

    /**
     * A null bookId is sent as -1 rather than dropped, whereas trackLibraryPage omits ids that are
     * not above 0.
     */
    public final void trackBooklistClick(String className, Integer bookId) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "click");
        hashMap.put("class_name", className == null ? "" : className);
        hashMap.put("book_id", Integer.valueOf(bookId == null ? -1 : bookId.intValue()));
        analytics.track("booklist_page", hashMap);
    }

    /**
     * bookId goes in as given, null included, while a null moduleType becomes "".
     */
    public final void trackDiscoverContinueReadingFloating(String action, String bookId, String moduleType) {
        String moduleTypeOrEmpty;
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        hashMap.put("book_id", bookId);
        if (moduleType == null) {
            moduleTypeOrEmpty = "";
        } else {
            moduleTypeOrEmpty = moduleType;
        }
        hashMap.put("module_type", moduleTypeOrEmpty);
        analytics.track("discover_continue_reading_floating", hashMap);
    }

    /**
     * Bit 2 defaults moduleName, and bits 8, 16, 32 and 64 default clickRecord, moduleType, source
     * and eventName, all to null. action and moduleIndex, at bit 4, have no default.
     */
    public static void trackDiscoverModule$default(LibraryAnalytics npLibraryAnalytics, String str, String str2, int i, String str3, String str4, String str5, String str6, int i2, Object obj) {
        String str7;
        String str8;
        String str9;
        String str10;
        String str11;
        if ((i2 & 2) != 0) {
            str7 = null;
        } else {
            str7 = str2;
        }
        if ((i2 & 8) != 0) {
            str8 = null;
        } else {
            str8 = str3;
        }
        if ((i2 & 16) != 0) {
            str9 = null;
        } else {
            str9 = str4;
        }
        if ((i2 & 32) != 0) {
            str10 = null;
        } else {
            str10 = str5;
        }
        if ((i2 & 64) != 0) {
            str11 = null;
        } else {
            str11 = str6;
        }
        npLibraryAnalytics.trackDiscoverModule(str, str7, i, str8, str9, str10, str11);
    }

    /**
     * module_name, module_index, click_record and module_type are always present, with null
     * strings turned into "". source and event_name are added only when non-empty, since
     * TextUtils.isEmpty is true for both null and "".
     */
    public final void trackDiscoverModule(String action, String moduleName, int moduleIndex, String clickRecord, String moduleType, String source, String eventName) {
        String moduleNameOrEmpty;
        String clickRecordOrEmpty;
        String moduleTypeOrEmpty;
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", action);
        if (moduleName == null) {
            moduleNameOrEmpty = "";
        } else {
            moduleNameOrEmpty = moduleName;
        }
        hashMap.put("module_name", moduleNameOrEmpty);
        hashMap.put("module_index", Integer.valueOf(moduleIndex));
        if (clickRecord == null) {
            clickRecordOrEmpty = "";
        } else {
            clickRecordOrEmpty = clickRecord;
        }
        hashMap.put("click_record", clickRecordOrEmpty);
        if (moduleType == null) {
            moduleTypeOrEmpty = "";
        } else {
            moduleTypeOrEmpty = moduleType;
        }
        hashMap.put("module_type", moduleTypeOrEmpty);
        if (!TextUtils.isEmpty(source)) {
            if (source == null) {
                source = "";
            }
            hashMap.put("source", source);
        }
        if (!TextUtils.isEmpty(eventName)) {
            if (eventName == null) {
                eventName = "";
            }
            hashMap.put("event_name", eventName);
        }
        analytics.track("discover_module", hashMap);
    }

    /**
     * Reports under "discover_pv", the event trackDiscoverPv also uses, but with module keys and
     * no slide_record. moduleType is stored as given, so null stays a null value.
     */
    public final void trackDiscoverModuleView(String source, String action, String moduleName, int moduleIndex, String moduleType, boolean isDeeplink) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        if (source == null) {
            source = "";
        }
        hashMap.put("source", source);
        hashMap.put("action", action);
        hashMap.put("module_name", moduleName == null ? "" : moduleName);
        hashMap.put("module_index", Integer.valueOf(moduleIndex));
        hashMap.put("module_type", moduleType);
        hashMap.put("is_deeplink", Boolean.valueOf(isDeeplink));
        analytics.track("discover_pv", hashMap);
    }

    /**
     * Only bits 128 to 2048 are read: utmSource, eventName, campType and recordPage default to
     * null, and isInstall defaults to false. The first seven strings have no default.
     */
    public static void trackAppActiveLaunchSource$default(LibraryAnalytics npLibraryAnalytics, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, boolean z, String str10, String str11, int i, Object obj) {
        String str12;
        String str13;
        String str14 = null;
        if ((i & 128) != 0) {
            str12 = null;
        } else {
            str12 = str8;
        }
        if ((i & 256) != 0) {
            str13 = null;
        } else {
            str13 = str9;
        }
        boolean z2 = (i & 512) != 0 ? false : z;
        if ((i & 1024) == 0) {
            str14 = str10;
        }
        if ((i & 2048) != 0) {
            str11 = null;
        }
        npLibraryAnalytics.trackAppActiveLaunchSource(str, str2, str3, str4, str5, str6, str7, str12, str13, z2, str14, str11);
    }

    /**
     * Both branches send "app_active_launch_source" with the same base keys, and a null
     * campaignName becomes CampaignStore's campaign info. They differ in the action value, in
     * camp_type being sent only for installs, and in the once-only rule for active launches.
     */
    public final void trackAppActiveLaunchSource(String source, String page, String bid, String campaignName, String campaignId, String linkQuery, String status, String utmSource, String eventName, boolean isInstall, String campType, String recordPage) {
        // Install reports go out on every call, without reading or setting the stored record.
        if (isInstall) {
            ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("action", "install");
            hashMap.put("source", source);
            hashMap.put("page", page == null ? "" : page);
            hashMap.put("bid", bid == null ? "" : bid);
            hashMap.put("campaign_name", campaignName == null ? CampaignStore.INSTANCE.getCampaignInfo() : campaignName);
            hashMap.put("campaign_id", campaignId == null ? "" : campaignId);
            hashMap.put("link_query", linkQuery == null ? "" : linkQuery);
            if (!TextUtils.isEmpty(status)) {
                hashMap.put("status", status == null ? "" : status);
            }
            if (!TextUtils.isEmpty(utmSource)) {
                hashMap.put("utm_source", utmSource == null ? "" : utmSource);
            }
            if (!TextUtils.isEmpty(eventName)) {
                hashMap.put("event_name", eventName == null ? "" : eventName);
            }
            if (!TextUtils.isEmpty(campType)) {
                hashMap.put("camp_type", campType == null ? "" : campType);
            }
            if (!TextUtils.isEmpty(recordPage)) {
                hashMap.put("record_page", recordPage == null ? "" : recordPage);
            }
            analytics.track("app_active_launch_source", hashMap);
        } else {
            // the active launch is reported only once
            if (NPAccountServiceHandler.INSTANCE.hadActiveLaunchRecord()) {
                return;
            }
            ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("action", "active");
            hashMap.put("source", source);
            hashMap.put("page", page == null ? "" : page);
            hashMap.put("bid", bid == null ? "" : bid);
            hashMap.put("campaign_name", campaignName == null ? CampaignStore.INSTANCE.getCampaignInfo() : campaignName);
            hashMap.put("campaign_id", campaignId == null ? "" : campaignId);
            hashMap.put("link_query", linkQuery == null ? "" : linkQuery);
            if (!TextUtils.isEmpty(status)) {
                hashMap.put("status", status == null ? "" : status);
            }
            if (!TextUtils.isEmpty(utmSource)) {
                hashMap.put("utm_source", utmSource == null ? "" : utmSource);
            }
            if (!TextUtils.isEmpty(eventName)) {
                hashMap.put("event_name", eventName == null ? "" : eventName);
            }
            if (!TextUtils.isEmpty(recordPage)) {
                hashMap.put("record_page", recordPage == null ? "" : recordPage);
            }
            analytics.track("app_active_launch_source", hashMap);
            // Set only after tracking, so any later non-install call returns at the check above;
            // install calls never look at it.
            NPAccountServiceHandler.INSTANCE.setActiveLaunchRecord(true);
        }
    }

    /**
     * Bit 8 defaults clickRecord to null, which trackDiscoverTopReview then leaves out.
     */
    public static void trackDiscoverTopReview$default(LibraryAnalytics npLibraryAnalytics, String str, String str2, int i, String str3, int i2, Object obj) {
        String str4;
        if ((i2 & 8) != 0) {
            str4 = null;
        } else {
            str4 = str3;
        }
        npLibraryAnalytics.trackDiscoverTopReview(str, str2, i, str4);
    }

    /**
     * book_id and action always go in, click_record only when non-empty, and a null moduleName is
     * sent as "".
     */
    public final void trackDiscoverTopReview(String action, String moduleName, int bookId, String clickRecord) {
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("book_id", Integer.valueOf(bookId));
        hashMap.put("action", action);
        if (!TextUtils.isEmpty(clickRecord)) {
            if (clickRecord == null) {
                clickRecord = "";
            }
            hashMap.put("click_record", clickRecord);
        }
        if (moduleName == null) {
            moduleName = "";
        }
        hashMap.put("module_name", moduleName);
        analytics.track("discover_top_review", hashMap);
    }
}

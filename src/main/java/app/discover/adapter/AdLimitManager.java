/*
 * Enforces a per-day cap on reader unlock ads, driven by a shared AdLimitConf and persisted in the
 * "NP_MAX_AD_KV" key-value store. logAdShown adds a book_chapter key to a stored set, so the count
 * is of distinct chapters, and reports when the set reaches the configured limit.
 * shouldShowUnlockAd and isAdLimitReached read that set back. Those two, and
 * getExpandRemainingSeconds, first call resetDailyIfNeeded, which clears the set and several popup
 * flags when the stored date is not today. The expand-card expiry is stored as the end of today
 * and read back as remaining seconds.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.AdLimitConf;
import com.teltavik.fiction.read.story.book.npurchase.model.NPExpandCardInfo;

import java.util.HashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

public final class AdLimitManager {
    /**
     * Shared static config. When it is null the limit reads as 0, and canShowExpandAd returns
     * false.
     */
    private static AdLimitConf adLimitConf;
    public static final AdLimitManager instance;

    private AdLimitManager() {
    }

    static {
        instance = new AdLimitManager();
    }

    public final AdLimitConf getAdLimitConf() {
        return adLimitConf;
    }

    public final void setAdLimitConf(AdLimitConf conf) {
        adLimitConf = conf;
    }

    public final void setAdLimitAutoPop(boolean value) {
        KeyValueStore.Companion.get("NP_MAX_AD_KV").put("AD_LIMIT_AUTO_POP", value);
    }

    /**
     * A limit of 0 or below, including a missing config, turns off counting in logAdShown and
     * makes both limit queries return false.
     */
    private final boolean isLimitEnabled() {
        return getAdLimit() > 0;
    }

    private final int getAdLimit() {
        AdLimitConf conf = adLimitConf;
        return conf == null ? 0 : conf.getUnlockAdLimit();
    }

    /**
     * True only for config version "2" with an expand card present, and then when the card limit
     * is 0 or below or the total balance is under the config's show-tip balance. For example, card
     * limit 3, balance 40 and tip balance 50 give true, while balance 60 gives false.
     */
    public final boolean canShowExpandAd() {
        if (adLimitConf == null) return false;
        AdLimitConf conf = adLimitConf;
        // areEqual accepts a null version, so a config without a version returns false here.
        if (!Intrinsics.areEqual(conf == null ? null : conf.getVersion(), "2")) {
            return false;
        }
        if (RCoinManager.Companion.get().getExpandCardInfo() == null) return false;
        NPExpandCardInfo cardInfo = RCoinManager.Companion.get().getExpandCardInfo();
        int cardLimit = cardInfo == null ? 0 : cardInfo.getLimit();
        int balance = RCoinManager.Companion.get().getTotalBalance();
        AdLimitConf tipConf = adLimitConf;
        int tipBalance = tipConf == null ? 0 : tipConf.getShowTipBalance();

        return cardLimit <= 0 || balance < tipBalance;
    }

    public final void logAdShown(Integer bookId, Integer chapterId) {
        AppLogger.log(
                "AD_LIMIT",
                "check limit - isPurchase: " + ReadRewardManager.getInstance().isPayingUserEligible() + ", activateDays: " + UserInfoStore.INSTANCE.getActiveDays() + ", adlimit: " + this.getAdLimit()
        );
        // When the limit is off these stay 0 and false, and they are still sent in the shown event
        // below.
        int size = 0;
        boolean limitReached = false;
        if (isLimitEnabled()) {

            // The boxed ids are concatenated, so a null id appears as "null" inside the key.
            String key = bookId + "_" + chapterId;
            Set<String> shownChapters = KeyValueStore.Companion.get("NP_MAX_AD_KV").getStringSet("READER_UNLOCK_AD_SHOWN_CHAPTERS", new HashSet());
            if (shownChapters == null) {
                shownChapters = new HashSet();
            }
            // SetsKt.plus returns a new set instead of changing the stored one. Adding a key that
            // is already present leaves the size unchanged, so reopening a chapter does not count
            // twice.
            Set updatedChapters = SetsKt.plus(shownChapters, key);
            KeyValueStore.Companion.get("NP_MAX_AD_KV").put("READER_UNLOCK_AD_SHOWN_CHAPTERS", updatedChapters);

            size = updatedChapters.size();
            AppLogger.log("AD_LIMIT", "ad show: " + key + ", today count: " + size);

            // Fires on every logged ad once the set holds at least the limit, for example limit 5
            // with 5 distinct chapters stored. user_type is "purchase" only for config version
            // "1".
            if (size >= getAdLimit()) {
                ScreenEventTracker.companion.track("video_unlock_limited", MapsKt.mapOf(
                        TuplesKt.to("status", 1),
                        TuplesKt.to("limit", getAdLimit()),
                        TuplesKt.to(
                                "user_type",
                                Intrinsics.areEqual(adLimitConf == null ? null : adLimitConf.getVersion(), "1") ? "purchase" : "expansion"
                        )
                ));
                limitReached = true;
            }
        }
        // ez_version falls back to an empty string when the config or its version is null.
        ScreenEventTracker.companion.track("video_unlock_limit_ad_shown", MapsKt.mapOf(
                TuplesKt.to("book_id", bookId == null ? 0 : bookId.intValue()),
                TuplesKt.to("chapter_id", chapterId == null ? 0 : chapterId.intValue()),
                TuplesKt.to("is_purchase_user", ReadRewardManager.getInstance().isPayingUserEligible()),
                TuplesKt.to("activateDays", UserInfoStore.INSTANCE.getActiveDays()),
                TuplesKt.to(
                        "ez_version", adLimitConf == null || (adLimitConf == null ? null : adLimitConf.getVersion()) == null ? "" : adLimitConf == null ? null : adLimitConf.getVersion()
                ),
                TuplesKt.to("enable_ad_limit", isLimitEnabled()),
                TuplesKt.to("is_limit", limitReached),
                TuplesKt.to("ad_size", size),
                TuplesKt.to("ez_limit_conf", this.getAdLimit())
        ));
    }


    /**
     * Returns true when today's set has already reached the limit and this chapter is not in it,
     * so chapters already counted today stay open. A day change resets the set and returns false.
     * For example, limit 3 and set {1_1,1_2,1_3} give true for 1_4 and false for 1_2.
     */
    public final boolean shouldShowUnlockAd(Integer bookId, Integer chapterId) {
        if (!resetDailyIfNeeded() && isLimitEnabled()) {
            String key = bookId + "_" + chapterId;
            Set shownChapters = KeyValueStore.Companion.get("NP_MAX_AD_KV").getStringSet("READER_UNLOCK_AD_SHOWN_CHAPTERS", new HashSet());
            int shownCount = shownChapters == null ? 0 : shownChapters.size();
            int adLimit = getAdLimit();
            boolean isChapterNotShown = shownChapters == null ? false : !shownChapters.contains(key);
            return shownCount >= adLimit && isChapterNotShown;
        }
        return false;
    }

    public final boolean isAdLimitReached() {
        if (!resetDailyIfNeeded() && isLimitEnabled()) {
            Set shownChapters = KeyValueStore.Companion.get("NP_MAX_AD_KV").getStringSet("READER_UNLOCK_AD_SHOWN_CHAPTERS", new HashSet());
            return (shownChapters == null ? 0 : shownChapters.size()) >= getAdLimit();
        }
        return false;
    }

    /**
     * Compares today's compact date with the stored one. On a mismatch it stores today, empties
     * the chapter set, clears the auto-pop, landing, unlock-limit and guide popup flags, and
     * returns true. Callers read true as a fresh day with nothing counted.
     */
    public final boolean resetDailyIfNeeded() {
        String today = DateUtils2.getTodayCompact();
        String lastDate = KeyValueStore.Companion.get("NP_MAX_AD_KV").getString("READER_UNLOCK_AD_SHOWN_DATE", "");
        if (!Intrinsics.areEqual(today, lastDate == null ? "" : lastDate)) {
            KeyValueStore.Companion.get("NP_MAX_AD_KV").put("READER_UNLOCK_AD_SHOWN_DATE", today);
            KeyValueStore.Companion.get("NP_MAX_AD_KV").put("READER_UNLOCK_AD_SHOWN_CHAPTERS", new HashSet());
            setAdLimitAutoPop(false);
            JoyLandingState.INSTANCE.setLandingAutoPopShow(false);
            JoyLandingState.INSTANCE.setUnlockLimitPopShow(false);
            PurchaseActManager.INSTANCE.setGuidePopShown(false);
            return true;
        }
        return false;
    }

    /**
     * Stores the end of the current day, as computed by DateUtils2.endOfDay, as the expand card
     * expiry.
     */
    public final void saveExpandExpireTime() {
        long endOfDay = DateUtils2.endOfDay(System.currentTimeMillis());
        KeyValueStore.Companion.get("NP_MAX_AD_KV").put("EXPAND_CARD_EXPIRE_TIME", endOfDay);
    }

    /**
     * Returns 0 on a day change or when no future expiry is stored. Otherwise it returns the whole
     * seconds left, truncated: 90,500 ms left gives 90.
     */
    public final long getExpandRemainingSeconds() {
        if (resetDailyIfNeeded()) return 0L;
        long endOfDay = KeyValueStore.Companion.get("NP_MAX_AD_KV").getLong("EXPAND_CARD_EXPIRE_TIME", 0L);
        long now = System.currentTimeMillis();
        if (endOfDay > 0 && endOfDay > now) {
            return (endOfDay - now) / 1000L;
        }
        return 0L;
    }
}

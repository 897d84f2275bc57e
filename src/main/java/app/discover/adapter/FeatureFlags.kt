package app.discover.adapter

/**
 * The app's switches: each experiment's group ([ConfigKey]) and each named feature flag, as the
 * server assigned them ([update], [setFlag]) and kept in the app's store. A debug override
 * ("ez_expect_<param>", set on the debug screen) wins over the server's group. A flag the server
 * never set is off, a number it never set is 0.
 */
object FeatureFlags {
    @JvmField val instance: FeatureFlags = this
    @JvmField val Companion: FeatureFlags = this

    private const val OVERRIDE_PREFIX = "ez_expect_"
    private const val FLAG_PREFIX = "ff_"

    private fun store(): KeyValueStore = KeyValueStore.getDefault()

    @JvmStatic fun getInstance(): FeatureFlags = this

    /** The group of [key]: its debug override, else the server's group, else [default] (or the first group). */
    @JvmStatic fun getValue(key: ConfigKey): String = getValue(key, null)

    @JvmStatic
    fun getValue(key: ConfigKey, default: String?): String {
        val fallback = default ?: key.values.first()
        val store = store()
        val override = store.getString(OVERRIDE_PREFIX + key.param, null)
        if (!override.isNullOrEmpty()) return override
        return store.getString(key.param, fallback) ?: fallback
    }

    /** Default-argument form named by Java callers: bit 2 of the mask means no default given. */
    @JvmStatic
    fun getValue(self: FeatureFlags?, key: ConfigKey, default: String?, mask: Int, marker: Any?): String =
        getValue(key, if (mask and 2 != 0) null else default)

    @JvmStatic
    fun `getValue$default`(self: FeatureFlags?, key: ConfigKey, default: String?, mask: Int, marker: Any?): String =
        getValue(self, key, default, mask, marker)

    @JvmStatic fun getConfig(key: ConfigKey, default: String?): String = getValue(key, default)

    @JvmStatic fun getConfigValue(key: ConfigKey, default: String?): String = getValue(key, default)

    @JvmStatic
    fun `getConfigValue$default`(self: FeatureFlags?, key: ConfigKey, default: String?, mask: Int, marker: Any?): String =
        getValue(self, key, default, mask, marker)

    /** Stores the server's groups, by param. */
    @JvmStatic
    fun update(groups: Map<String, String>) {
        val store = store()
        groups.forEach { (param, group) -> store.put(param, group) }
    }

    /** Reports that the user met experiment [div], with its current group. */
    @JvmStatic
    fun report(div: String) {
        val key = ConfigKey.values().firstOrNull { it.div == div } ?: return
        ScreenEventTracker.track("ab_test_expose", mapOf("div" to div, "group" to getValue(key)))
    }

    /** Every experiment's "div:group" as the app holds it now, comma-separated (what a web page is told). */
    fun mark(): String = ConfigKey.values().joinToString(",") { "${it.div}:${getValue(it)}" }

    /** A web page's diversion: the user met experiment [div]. */
    fun divert(div: String) = report(div)

    /** The group of the experiment whose param is [param], else [default]. */
    fun param(param: String, default: String): String =
        ConfigKey.values().firstOrNull { it.param == param }?.let { getValue(it) } ?: default

    /** Whether the user is in experiment [div]: it is known and its group is not off. */
    fun belongs(div: String): Boolean =
        ConfigKey.values().firstOrNull { it.div == div }?.let { getValue(it) != ConfigKey.GROUP_OFF } ?: false

    /**
     * The "div:group" entries to send: an entry of a known experiment goes only with the group the
     * app holds now; others go as given.
     */
    @JvmStatic
    fun filterExpGroups(groups: List<String>?): List<String>? = groups?.filter { entry ->
        val key = ConfigKey.values().firstOrNull { it.div == entry.substringBefore(':') }
        key == null || entry.substringAfter(':') == getValue(key)
    }

    @JvmStatic fun setFlag(name: String, on: Boolean) = store().put(FLAG_PREFIX + name, on)

    @JvmStatic fun setNumber(name: String, value: Int) = store().put(FLAG_PREFIX + name, value)

    @JvmStatic fun isEnabled(name: String): Boolean = store().getBoolean(FLAG_PREFIX + name, false)

    private fun number(name: String): Int = store().getInt(FLAG_PREFIX + name, 0)

    /** How long, in ms, a reader page's native ad stays before the countdown lets the reader on: freeze ads and the rest. */
    val freezeAdCountdown: Long get() = number("freeze_ad_countdown").toLong()
    val normalAdCountdown: Long get() = number("normal_ad_countdown").toLong()

    private fun groupOn(key: ConfigKey): Boolean = getValue(key) == ConfigKey.GROUP_ON

    // Experiments.
    @JvmStatic fun isSeriesBookNewStyleEnabled(): Boolean = groupOn(ConfigKey.DIV_SERIES_BOOK_NEW_STYLE)
    @JvmStatic fun isFreeReadEnabled(): Boolean = groupOn(ConfigKey.DIV_FREE_READ_0210)
    @JvmStatic fun isChapterHeaderUnlockEnabled(): Boolean = groupOn(ConfigKey.DIV_CPP_CHAPTER_HEADER_UNLOCK)
    @JvmStatic fun isUnlockChapterHeaderEnabled(): Boolean = groupOn(ConfigKey.DIV_CPP_CHAPTER_HEADER_UNLOCK)
    /** The coupon card's expiry line reads "offer" rather than "benefit". */
    @JvmStatic fun isOfferExpireEnabled(): Boolean = isEnabled("offer_expire")
    /** Unlocks from the chapter end are tracked under their own source. */
    @JvmStatic fun isChapterEndSourceEnabled(): Boolean = isEnabled("chapter_end_source")

    @JvmStatic
    val isNewArrivalV2Enabled: Boolean get() = groupOn(ConfigKey.DIV_ENABLE_NEW_ARRIVAL_V2)

    // Feature flags.
    @JvmStatic fun isEnabled(): Boolean = isEnabled("enabled")
    @JvmStatic fun isFeatureEnabled(): Boolean = isEnabled("feature")
    @JvmStatic fun isLastReadChapterEnabled(): Boolean = isEnabled("last_read_chapter")
    @JvmStatic fun isRealChapterEnabled(): Boolean = isEnabled("real_chapter")
    @JvmStatic fun isSyncUseNewProgress(): Boolean = isEnabled("sync_new_progress")
    @JvmStatic fun isSupportChapterSection(): Boolean = isEnabled("chapter_section")
    @JvmStatic fun isInnerRecEnabled(): Boolean = isEnabled("inner_rec")
    @JvmStatic fun isRecommendEnabled(): Boolean = isEnabled("recommend")
    @JvmStatic fun isReaderRecFlagOn(): Boolean = isEnabled("reader_rec")
    @JvmStatic fun isAdFreeTest(): Boolean = isEnabled("ad_free_test")
    @JvmStatic fun isAdFreeActive(): Boolean = isEnabled("ad_free_active")
    @JvmStatic fun isChapterAdUnlockEnabled(): Boolean = isEnabled("chapter_ad_unlock")
    @JvmStatic fun isUnlockAdEnabled(): Boolean = isEnabled("unlock_ad")
    @JvmStatic fun isSplitAdEnabled(): Boolean = isEnabled("split_ad")
    @JvmStatic fun isBubbleAdDisabled(): Boolean = isEnabled("bubble_ad_disabled")
    @JvmStatic fun isHeadLockEnabled(): Boolean = isEnabled("head_lock")
    @JvmStatic fun isCppChapterEnd(): Boolean = isEnabled("cpp_chapter_end")
    @JvmStatic fun isNewLayoutEnabled(): Boolean = isEnabled("new_layout")
    @JvmStatic fun isFullScreen(): Boolean = isEnabled("full_screen")
    @JvmStatic fun isHttpsEnabled(): Boolean = isEnabled("https")
    @JvmStatic fun isExperimentDisabled(): Boolean = isEnabled("experiment_disabled")
    @JvmStatic fun isTaskFlowEnabled(): Boolean = isEnabled("task_flow")
    @JvmStatic fun isReadChapterTaskHidden(): Boolean = isEnabled("read_chapter_task_hidden")
    @JvmStatic fun isReadRewardEnabled(): Boolean = isEnabled("read_reward")
    @JvmStatic fun isRewardRedeemOn(): Boolean = isEnabled("reward_redeem")
    @JvmStatic fun isRedeemHidden(): Boolean = isEnabled("redeem_hidden")
    @JvmStatic fun isSpecialSkuStyle(): Boolean = isEnabled("special_sku_style")
    @JvmStatic fun isNewLowSkuOn(): Boolean = isEnabled("new_low_sku")
    @JvmStatic fun isPayingEnabled(): Boolean = isEnabled("paying")
    @JvmStatic fun isNpDialogEnabled(): Boolean = isEnabled("np_dialog")
    @JvmStatic fun isNotiShown(): Boolean = isEnabled("noti_shown")
    @JvmStatic fun isReaderSkipped(): Boolean = isEnabled("reader_skipped")
    @JvmStatic fun isExitKeepEnabled(): Boolean = isEnabled("exit_keep")
    @JvmStatic fun isLongSeriesOffline(): Boolean = isEnabled("long_series_offline")

    @JvmStatic fun isOldRcoinUser(): Boolean = isEnabled("old_rcoin_user")
    @JvmStatic fun setOldRcoinUser(value: Boolean) = setFlag("old_rcoin_user", value)
    @JvmStatic fun isShowRcoinUpdate(): Boolean = isEnabled("show_rcoin_update")
    @JvmStatic fun setShowRcoinUpdate(value: Boolean) = setFlag("show_rcoin_update", value)
    @JvmStatic fun setNotUpdatedApp(value: Boolean) = setFlag("not_updated_app", value)

    // Numbers.
    @JvmStatic fun getAdSpacing(): Int = number("ad_spacing")
    @JvmStatic fun getAdRepeatLimit(): Int = number("ad_repeat_limit")
    @JvmStatic fun getMinContentBeforeAd(): Int = number("min_content_before_ad")
    @JvmStatic fun getContentSize(): Int = number("content_size")
    @JvmStatic fun getExitKeepMaxCount(): Int = number("exit_keep_max_count")
}

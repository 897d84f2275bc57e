/*
 * Keeps the app-wide purchase coupon state and decides when purchase-offer prompts may fire.
 * Server data comes in through setCoupons and updateCouponCountDown. Each method here that changes
 * a coupon countdown then calls refreshCouponState, which picks the coupon type and a wall-clock
 * expiry that isCouponActive and the trigger checks read. Show counters and "already shown" flags
 * persist in the key-value store, mostly under USER_ECPM_KV_KEY. Coupons, eCPM values, task info
 * and throttle timestamps live only in the single instance reached through getInstance.
 * resetPurchaseOptShown stores counter baselines that checkPurchaseOptTrigger later subtracts, so
 * its call sets where that check starts counting.
 */
package app.discover.adapter;

import android.os.SystemClock;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCoupon;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCouponEntrance;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCouponTriggerConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.npurchase.model.NPOldPurchaseCoupon;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseCountDownConf;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseCouponCountDown;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.HashSet;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PurchaseCouponManager {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    /**
     * Created on first getInstance() through PurchaseCouponManagerFactory. Kotlin's lazy() without a mode is
     * synchronized, so concurrent first calls still get one instance.
     */
    private static final Lazy<PurchaseCouponManager> instanceHolder = LazyKt.lazy(PurchaseCouponManagerFactory.INSTANCE);
    /**
     * Held only in memory, unlike the skip-ads flag, which goes to the key-value store.
     */
    private boolean adsChecked;
    private String channel;
    /**
     * Absolute expiry in wall-clock milliseconds, where 0 means no coupon. It starts from the
     * stored value and is then recomputed by every refreshCouponState call.
     */
    private long couponExpireTime = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getLong("NP_PURCHASE_NEW_COUPON_EXPIRE_TIME", 0L);
    /**
     * Set only by refreshCouponState: 0 for no running countdown, 1 when the new coupon's
     * countdown is running, 2 when only the old coupon's is.
     */
    private int couponType;
    private NPPurchaseCouponEntrance entrance;
    private float ecpm;
    /**
     * Stays 0 until a positive value arrives through setCoupons or setFixedEcpm; hasFixedEcpm
     * tests it against 0.
     */
    private float fixedEcpm;
    /**
     * Loaded from the store at construction; setLastEcpm keeps memory and store in step.
     */
    private float lastEcpm = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getFloat("NP_USER_LAST_ECPM", 0.0f);
    private NPOldPurchaseCoupon oldCoupon;
    private String oldSkuPrice;
    private NPPurchaseCoupon purchaseCoupon;
    private NPPurchaseSkuRCoins skuRCoins;
    /**
     * Starts at 1 and is returned with skuRCoins as a pair by getSkuInfoPair.
     */
    private int skuTier = 1;
    /**
     * elapsedRealtime milliseconds of the last time getPurchaseOptTrigger returned 2; used for its
     * one-minute throttle.
     */
    private long lastTriggerTime;
    private RTaskInfoItem taskInfo;
    /**
     * elapsedRealtime milliseconds of the last positive result of checkHomePurchaseOptTrigger; it
     * is written only when that method returns true.
     */
    private long lastHomeTriggerTime;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Reads the same lazy holder as the static getInstance, so both return one object.
         */
        public final PurchaseCouponManager getInstance() {
            return PurchaseCouponManager.instanceHolder.getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final int getDefaultInt() {
        return 0;
    }

    /**
     * Exposes the holder itself, so callers can check whether the manager was created without
     * creating it.
     */
    public static final Lazy<PurchaseCouponManager> getInstanceLazy() {
        return instanceHolder;
    }

    /** The shared instance, for Kotlin callers. */
    public static final PurchaseCouponManager getInstance() {
        return instanceHolder.getValue();
    }

    /**
     * Persisted, so the setting survives restarts, unlike the in-memory adsChecked flag.
     */
    public final void setAudioChapterAutoUnlocked(boolean value) {
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_AUDIO_CHAPTER_AUTO_UNLOCKED", value);
    }

    public final boolean isAudioChapterAutoUnlocked() {
        return KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_AUDIO_CHAPTER_AUTO_UNLOCKED", false);
    }

    public final void setSkipAdsChecked(boolean value) {
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_SKIP_ADS_CHECKED", value);
    }

    public final boolean isSkipAdsChecked() {
        return KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_PURCHASE_SKIP_ADS_CHECKED", false);
    }

    public final void setAdsChecked(boolean z) {
        this.adsChecked = z;
    }

    public final boolean isAdsChecked() {
        return this.adsChecked;
    }

    public final void setChannel(String str) {
        this.channel = str;
    }

    public final String getChannel() {
        return this.channel;
    }

    /**
     * Merges a server countdown update into the current coupons without replacing them. Empty
     * coupon and trigger objects are created first when missing, so the five trigger fields and
     * the countdown always have somewhere to go. A null countDown, or one without a trigger
     * condition, leaves the new coupon untouched. A null oldCoupon2 leaves the old coupon
     * untouched. refreshCouponState still runs at the end, so the expiry is recomputed even when
     * both arguments are null.
     */
    public final void updateCouponCountDown(NPPurchaseCouponCountDown countDown, NPOldPurchaseCoupon oldCoupon2) {
        NPPurchaseCountDownConf triggerCondition;
        if (countDown != null && (triggerCondition = countDown.getTriggerCondition()) != null) {
            if (this.purchaseCoupon == null) {
                this.purchaseCoupon = new NPPurchaseCoupon(0, null, 0.0f, 0.0f, 0, null, 63, null);
            }
            NPPurchaseCoupon coupon = this.purchaseCoupon;
            NPPurchaseCouponTriggerConf conf = null;
            // Only a missing trigger condition is replaced; an existing one keeps its object and
            // just has its fields overwritten below.
            if ((coupon == null ? null : coupon.getTriggerCondition()) == null) {
                NPPurchaseCoupon coupon2 = this.purchaseCoupon;
                if (coupon2 != null) {
                    coupon2.setTriggerCondition(new NPPurchaseCouponTriggerConf(0, 0, 0, 0, 0, 31, null));
                }
            }
            NPPurchaseCoupon coupon3 = this.purchaseCoupon;
            if (coupon3 != null) {
                coupon3.setEcpmCouponCountdown(countDown.getEcpmCouponCountdown());
            }
            NPPurchaseCoupon coupon4 = this.purchaseCoupon;
            if (!(coupon4 == null || (conf = coupon4.getTriggerCondition()) == null)) {
                conf.setCanTrigger(triggerCondition.getCanTrigger());
                conf.setTriggerWords(triggerCondition.getTriggerWords());
                conf.setSkuPageShowTime(triggerCondition.getSkuPageShowTime());
                conf.setReaderRewardAdShowTime(triggerCondition.getReaderRewardAdShowTime());
                conf.setNewReaderRewardAdShowTime(triggerCondition.getNewReaderRewardAdShowTime());
            }
        }
        if (oldCoupon2 != null) {
            if (this.oldCoupon == null) {
                // Only canTrigger, countdown and price are copied; any other fields of the
                // incoming object are not carried over.
                this.oldCoupon = new NPOldPurchaseCoupon();
            }
            NPOldPurchaseCoupon coupon5 = this.oldCoupon;
            if (coupon5 != null) {
                coupon5.setCanTrigger(oldCoupon2.getCanTrigger());
                coupon5.setCouponCountdown(oldCoupon2.getCouponCountdown());
                coupon5.setSkuPrice(oldCoupon2.getSkuPrice());
            }
        }
        refreshCouponState();
    }

    /**
     * Replaces all three references, null included, so passing null drops that coupon or entrance.
     */
    public final void setCoupons(NPPurchaseCoupon purchaseCoupon2, NPOldPurchaseCoupon oldCoupon2, NPPurchaseCouponEntrance entrance2) {
        this.purchaseCoupon = purchaseCoupon2;
        this.oldCoupon = oldCoupon2;
        this.entrance = entrance2;
        float fixed = purchaseCoupon2 == null ? 0.0f : purchaseCoupon2.getUserFixedEcpm();
        // Zero or negative values leave the previous fixed eCPM in place; only setFixedEcpm with
        // force can lower it to zero.
        if (fixed > 0.0f) {
            this.fixedEcpm = fixed;
            AppLogger.log("NP_USER_ECPM", Intrinsics.stringPlus("user ecpm fixed: ", Float.valueOf(fixed)));
        }
        // The state is refreshed before the event is posted, so listeners that call isCouponActive
        // see the new expiry.
        refreshCouponState();
        if (this.purchaseCoupon != null) {
            AppEventBus.instance.post(AppEvent.PURCHASE_OPT_HOME_TRIGGER);
        }
    }

    // The new coupon takes precedence over the old one; the expiry time is derived from the seconds left.
    private final void refreshCouponState() {
        NPPurchaseCoupon coupon = this.purchaseCoupon;
        int purchaseLeft = coupon == null ? 0 : coupon.getEcpmCouponCountdown();
        NPOldPurchaseCoupon oldCoupon2 = this.oldCoupon;
        int oldLeft = oldCoupon2 == null ? 0 : oldCoupon2.getCouponCountdown();
        int effectiveLeft = 0;
        // Example: new countdown 0 and old countdown 120 give type 2 and an expiry 120000 ms from
        // now; new countdown 30 wins over any old value and gives type 1 with 30000 ms.
        if (purchaseLeft <= 0) {
            if (oldLeft > 0) {
                this.couponType = 2;
                effectiveLeft = oldLeft;
            } else {
                this.couponType = 0;
            }
        } else {
            this.couponType = 1;
            effectiveLeft = purchaseLeft;
        }
        if (effectiveLeft > 0) {
            AppLogger.log("NP_USER_ECPM", Intrinsics.stringPlus("purchase coupon left time: ", Integer.valueOf(effectiveLeft)) + " sec.");
            // The long cast comes before the multiply, so large second counts do not overflow int
            // arithmetic.
            this.couponExpireTime = (((long) effectiveLeft) * 1000) + System.currentTimeMillis();
            return;
        }
        AppLogger.log("NP_USER_ECPM", "no purchase coupons.");
        this.couponExpireTime = 0;
    }

    public final boolean isCouponActive() {
        // Uses wall-clock time, so changing the device clock moves the expiry, unlike the
        // elapsedRealtime throttles.
        return this.couponExpireTime > 0 && this.couponExpireTime > System.currentTimeMillis();
    }

    /**
     * Integer division truncates toward zero, and once the expiry has passed the result goes
     * negative. With couponExpireTime 0 it is hugely negative.
     */
    public final int getCouponRemainingSeconds() {
        return (int) ((this.couponExpireTime - System.currentTimeMillis()) / 1000);
    }

    public final boolean isOldCouponMode() {
        return this.couponType == 2;
    }

    /**
     * Stored only for later retrieval through getSkuInfoPair; nothing else in this class reads
     * these two values.
     */
    public final void setSkuInfo(int skuTier2, NPPurchaseSkuRCoins rCoins) {
        this.skuTier = skuTier2;
        this.skuRCoins = rCoins;
    }

    public final Pair<Integer, NPPurchaseSkuRCoins> getSkuInfoPair() {
        return new Pair<>(Integer.valueOf(this.skuTier), this.skuRCoins);
    }

    /**
     * Only the new coupon's countdown is changed. When no new coupon exists, the call just
     * recomputes the state from the old coupon.
     */
    public final void setCouponCount(int count) {
        NPPurchaseCoupon coupon = this.purchaseCoupon;
        if (coupon != null) {
            coupon.setEcpmCouponCountdown(count);
        }
        refreshCouponState();
    }

    /**
     * Records the current SKU id key for getOldSkuOffAt and clears the old-coupon push flag, so
     * shouldPushOldCoupon can fire once more. skuOff becomes the old coupon's countdown in
     * seconds. If no old coupon exists, the countdown is not set, but oldPrice is still kept.
     */
    public final void applyOldCoupon(int skuOff, String oldPrice) {
        String skuId = RCoinManager.Companion.get().buildSkuIdKey();
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_OLD_PURCHASE_SKU_OFF", skuId);
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_OLD_PURCHASE_PUSH_SHOW", false);
        NPOldPurchaseCoupon coupon = this.oldCoupon;
        if (coupon != null) {
            coupon.setCouponCountdown(skuOff);
        }
        this.oldSkuPrice = oldPrice;
        refreshCouponState();
    }

    /**
     * Prefers the price passed to applyOldCoupon, then the old coupon's own price, and finally the
     * literal "50".
     */
    public final String getOldSkuPrice() {
        String it;
        String str = this.oldSkuPrice;
        if (str != null) {
            return str;
        }
        NPOldPurchaseCoupon oldCoupon2 = this.oldCoupon;
        return (oldCoupon2 == null || (it = oldCoupon2.getSkuPrice()) == null) ? "50" : it;
    }

    /**
     * Zeroes both countdowns but keeps the coupon objects, so their trigger conditions stay
     * readable. The refresh then sets type 0 and expiry 0, and getActiveEntrance returns null.
     */
    public final void clearCoupons() {
        NPPurchaseCoupon coupon = this.purchaseCoupon;
        if (coupon != null) {
            coupon.setEcpmCouponCountdown(0);
        }
        NPOldPurchaseCoupon coupon2 = this.oldCoupon;
        if (coupon2 != null) {
            coupon2.setCouponCountdown(0);
        }
        this.entrance = null;
        refreshCouponState();
    }

    /**
     * Increments two counters: a global one and one per server user id. The user id is also added
     * to NP_USER_LIST so resetTaskState can find and reset that user's keys later. Each counter is
     * a read then a write, not one atomic step.
     */
    public final void recordSkuPageShow() {
        int count = getSkuPageShowCount() + 1;
        AppLogger.log("NP_USER_ECPM", Intrinsics.stringPlus("sku page show count: ", Integer.valueOf(count)));
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_SKU_PAGE_SHOW_COUNT", count);
        int freeCount = getFreeRcoinsSkuPageShowCount() + 1;
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put(Intrinsics.stringPlus("NP_FREE_RCOINS_TASK_SKU_PAGE_SHOW_COUNT|", (Object) AppPrefs.Companion.getInstance().getServerUserId()), freeCount);
        Set userList = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getStringSet("NP_USER_LIST", (Set) new HashSet());
        // Re-adding an id that is already present leaves the set unchanged.
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_USER_LIST", userList == null ? null : SetsKt.plus(userList, AppPrefs.Companion.getInstance().getServerUserId()));
    }

    public final void recordReaderRewardAdShow() {
        int count = getReaderRewardAdShowCount() + 1;
        AppLogger.log("NP_USER_ECPM", Intrinsics.stringPlus("reader reward ad show count: ", Integer.valueOf(count)));
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_READER_REWARD_AD_SHOW_COUNT", count);
    }

    private final int getSkuPageShowCount() {
        return KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getInt("NP_SKU_PAGE_SHOW_COUNT", 0);
    }

    private final int getFreeRcoinsSkuPageShowCount() {
        return KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getInt(Intrinsics.stringPlus("NP_FREE_RCOINS_TASK_SKU_PAGE_SHOW_COUNT|", (Object) AppPrefs.Companion.getInstance().getServerUserId()), 0);
    }

    private final int getReaderRewardAdShowCount() {
        return KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getInt("NP_READER_REWARD_AD_SHOW_COUNT", 0);
    }

    /**
     * Bit 2 of the mask i selects the default: notify becomes false before delegating.
     */
    public static void setEcpm$default(PurchaseCouponManager purchaseCouponManager, float f, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        purchaseCouponManager.setEcpm(f, z);
    }

    /**
     * Only notify=true posts USER_ECPM_CHANGE; the value is stored either way.
     */
    public final void setEcpm(float ecpm2, boolean notify) {
        this.ecpm = ecpm2;
        if (notify) {
            AppEventBus.instance.post(AppEvent.USER_ECPM_CHANGE);
        }
    }

    public final float getEcpm() {
        return this.ecpm;
    }

    /**
     * Bit 2 of the mask i makes force false, so a non-positive value is ignored.
     */
    public static void setFixedEcpm$default(PurchaseCouponManager purchaseCouponManager, float f, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        purchaseCouponManager.setFixedEcpm(f, z);
    }

    /**
     * force lets a zero or negative value overwrite the fixed eCPM, which turns hasFixedEcpm
     * false.
     */
    public final void setFixedEcpm(float fixed, boolean force) {
        if (fixed > 0.0f || force) {
            this.fixedEcpm = fixed;
            AppLogger.log("NP_USER_ECPM", Intrinsics.stringPlus("user ecpm fixed: ", Float.valueOf(fixed)));
        }
    }

    /**
     * Non-positive values are ignored, so both the field and the stored copy keep their last
     * positive value.
     */
    public final void setLastEcpm(float lastEcpm2) {
        if (lastEcpm2 > 0.0f) {
            this.lastEcpm = lastEcpm2;
            KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_USER_LAST_ECPM", lastEcpm2);
        }
    }

    public final boolean hasFixedEcpm() {
        return this.fixedEcpm > 0.0f;
    }

    /**
     * Read by checkNewCouponTrigger and shouldShowNewCouponTip, which both stop once this flag is
     * set.
     */
    public final void markNewCouponShown() {
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_NEW_COUPON_SHOWN", true);
    }

    /**
     * The value 2 sets NP_PURCHASE_OPT_SHOWN_2 and clears the push-done flag in the
     * NOTIFY_LOCAL_PUSH store. Any other value sets only NP_PURCHASE_OPT_SHOWN. These two flags
     * gate the life-day branches of getPurchaseOptTrigger and checkHomePurchaseOptTrigger.
     */
    public final void markPurchaseOptShown(int appVersion) {
        if (appVersion == 2) {
            KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").put("PURCHASE_OPT_PUSH_DONE", false);
            KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_OPT_SHOWN_2", true);
            return;
        }
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_OPT_SHOWN", true);
    }

    /**
     * Clears both shown flags and stores the current read words, reward ad shows and SKU page
     * shows as baselines. checkPurchaseOptTrigger subtracts these baselines, so its progress
     * counts restart from zero after this call.
     */
    public final void resetPurchaseOptShown() {
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_OPT_SHOWN", false);
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_OPT_SHOWN_2", false);
        KeyValueStore.Companion.get("NOTIFY_LOCAL_PUSH").put("PURCHASE_OPT_PUSH_DONE", false);
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_OPT_READ_WORD", AppPrefs.Companion.getInstance().getLocalReadWords());
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_OPT_REWARD_SHOW", getReaderRewardAdShowCount());
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_PURCHASE_OPT_SKU_SHOW", getSkuPageShowCount());
    }

    /**
     * True only when the old coupon can trigger, the new coupon's trigger condition cannot (or is
     * missing), the feature flag is on, and no coupon countdown is running.
     */
    public final boolean shouldShowOldCouponDialog() {
        NPPurchaseCouponTriggerConf conf;
        NPOldPurchaseCoupon coupon = this.oldCoupon;
        boolean z = false;
        if (!(coupon != null && coupon.getCanTrigger() == 1)) {
            return false;
        }
        NPPurchaseCoupon coupon2 = this.purchaseCoupon;
        if (coupon2 != null && (conf = coupon2.getTriggerCondition()) != null && conf.getCanTrigger() == 1) {
            z = true;
        }
        if (z || !FeatureFlags.instance.isFeatureEnabled() || isCouponActive()) {
            return false;
        }
        return true;
    }

    /**
     * Fires at most once per applyOldCoupon call. The first call while an old coupon is active
     * returns true and sets the stored flag, and later calls return false until applyOldCoupon
     * clears it.
     */
    public final boolean shouldPushOldCoupon() {
        if (!isOldCouponMode() || !isCouponActive()) {
            return false;
        }
        boolean shown = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_OLD_PURCHASE_PUSH_SHOW", false);
        if (!shown) {
            KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NP_OLD_PURCHASE_PUSH_SHOW", true);
        }
        return !shown;
    }

    /**
     * Splits the string stored by applyOldCoupon on "_" and returns the piece at index. Example:
     * "ab_cd" with index 1 gives "cd". An empty string, or an index past the pieces, gives "00".
     */
    public final String getOldSkuOffAt(int index) {
        CharSequence kv = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getString("NP_OLD_PURCHASE_SKU_OFF", "");
        if (kv == null || kv.length() == 0) {
            return "00";
        }
        String part = (String) CollectionsKt.getOrNull(StringsKt.split(kv, new String[]{"_"}, false, 0), index);
        return part != null ? part : "00";
    }

    /**
     * Bit 1 of the mask i makes skip false, so the check runs.
     */
    public static Pair checkPurchaseOptTrigger$default(PurchaseCouponManager purchaseCouponManager, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        return purchaseCouponManager.checkPurchaseOptTrigger(z);
    }

    /**
     * Runs only for life day 1, with the feature flag on and the new coupon's trigger enabled. It
     * also stops once the opt prompt was shown, after a purchase, or while a coupon is active.
     * Three thresholds are then tried in order, and the first match names the reason. Example:
     * words 9000 against 8000 with reward shows 2 against 1 gives "words_limits", even if the SKU
     * condition also holds.
     */
    public final Pair<Boolean, String> checkPurchaseOptTrigger(boolean skip) {
        Pair<Boolean, String> result = new Pair<>(false, "");
        if (skip) {
            return result;
        }
        NPPurchaseCoupon coupon = this.purchaseCoupon;
        NPPurchaseCouponTriggerConf conf;
        if (coupon == null) {
            conf = null;
        } else {
            conf = coupon.getTriggerCondition();
        }
        if (conf == null) {
            return result;
        }
        if (FeatureFlags.instance.isFeatureEnabled() && conf.getCanTrigger() == 1) {
            if (UserInfoStore.INSTANCE.getLifeDays() != 1) {
                return result;
            }
            boolean shown = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_PURCHASE_OPT_SHOWN", false);
            AppLogger.log("PURCHASE_OPT_TRIGGER", Intrinsics.stringPlus("Lt=1 hasShow=", Boolean.valueOf(shown)));
            if (shown) {
                return result;
            }
            if (RCoinManager.Companion.get().isPurchased()) {
                return result;
            }
            if (isCouponActive()) {
                return result;
            }
            // Progress since the last reset of the purchase option state.
            int rewardShows = getReaderRewardAdShowCount() - KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getInt("NP_PURCHASE_OPT_REWARD_SHOW", 0);
            // Example: stored reward baseline 7 and current count 10 give 3 rewardShows. Before
            // any reset, the baselines default to 0, so the full counts are used.
            long readWords = AppPrefs.Companion.getInstance().getLocalReadWords() - KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getLong("NP_PURCHASE_OPT_READ_WORD", 0L);
            int skuShows = getSkuPageShowCount() - KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getInt("NP_PURCHASE_OPT_SKU_SHOW", 0);
            AppLogger.log("PURCHASE_OPT_TRIGGER",
                    "Lt=1 Condition: Reward Shows=" + rewardShows + ", Read Words=" + readWords + ", SKU Shows=" + skuShows);
            if (readWords >= conf.getTriggerWords() && rewardShows >= conf.getReaderRewardAdShowTime()) {
                return new Pair<>(true, "words_limits");
            }
            if (rewardShows >= conf.getNewReaderRewardAdShowTime()) {
                return new Pair<>(true, "after_reward_show");
            }
            if (skuShows >= conf.getSkuPageShowTime()) {
                return new Pair<>(true, "purchase_page_back");
            }
        }
        return result;
    }

    /**
     * Returns 0, 1 or 2 from the life day. Day 1 gives 2. Day 2 gives 2 after
     * NP_PURCHASE_OPT_SHOWN is set, and 1 before. Day 3 gives 1 until NP_PURCHASE_OPT_SHOWN_2 is
     * set, then 0. Any other day gives 0. Only a result of 2 is throttled, and only a 2 that
     * passes the throttle updates lastTriggerTime. All of this follows the gates above: a
     * trigger-enabled coupon, the feature flag on, no purchase, and no active coupon.
     */
    public final int getPurchaseOptTrigger() {
        NPPurchaseCouponTriggerConf conf;
        int result = 1;
        NPPurchaseCoupon coupon = this.purchaseCoupon;
        if (!(coupon != null && (conf = coupon.getTriggerCondition()) != null && conf.getCanTrigger() == 1)) {
            return 0;
        }
        if (!FeatureFlags.instance.isFeatureEnabled()) {
            return 0;
        }
        if (RCoinManager.Companion.get().isPurchased()) {
            return 0;
        }
        if (isCouponActive()) {
            return 0;
        }
        int lifeDays = UserInfoStore.INSTANCE.getLifeDays();
        if (lifeDays != 1) {
            if (lifeDays != 2) {
                if (lifeDays != 3 || KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_PURCHASE_OPT_SHOWN_2", false)) {
                    result = 0;
                }
            } else if (KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_PURCHASE_OPT_SHOWN", false)) {
                result = 2;
            }
        } else {
            result = 2;
        }
        if (result != 2) {
            return result;
        }
        // At most one trigger per minute.
        if (SystemClock.elapsedRealtime() - this.lastTriggerTime < 60000) {
            return 0;
        }
        this.lastTriggerTime = SystemClock.elapsedRealtime();
        return result;
    }

    /**
     * Only for life days 2 and 3, each checked against its own shown flag: NP_PURCHASE_OPT_SHOWN
     * for day 2 and NP_PURCHASE_OPT_SHOWN_2 for day 3. A positive result is limited to once per
     * minute. The timestamp is written only on success, so calls blocked by the other gates do not
     * start the throttle.
     */
    public final Pair<Boolean, String> checkHomePurchaseOptTrigger() {
        NPPurchaseCouponTriggerConf conf;
        int lifeDays;
        Pair<Boolean, String> result = new Pair<>(false, "");
        if (SystemClock.elapsedRealtime() - this.lastHomeTriggerTime < 60000) {
            return result;
        }
        NPPurchaseCoupon coupon = this.purchaseCoupon;
        if (coupon == null) {
            conf = null;
        } else {
            conf = coupon.getTriggerCondition();
        }
        if (conf != null && FeatureFlags.instance.isFeatureEnabled() && conf.getCanTrigger() == 1 && ((lifeDays = UserInfoStore.INSTANCE.getLifeDays()) == 2 || lifeDays == 3)) {
            Pair trigger = new Pair(true, "lt");
            boolean shown = false;
            // The life day is read again here and in the log line, so these reads and the one in
            // the condition above are separate calls.
            if (UserInfoStore.INSTANCE.getLifeDays() == 3) {
                shown = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_PURCHASE_OPT_SHOWN_2", false);
            } else {
                shown = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_PURCHASE_OPT_SHOWN", false);
            }
            AppLogger.log("PURCHASE_OPT_TRIGGER", "Home: Lt=" + UserInfoStore.INSTANCE.getLifeDays() + ", hasShow=" + shown);
            if (shown) {
                return result;
            }
            if (RCoinManager.Companion.get().isPurchased()) {
                return result;
            }
            if (isCouponActive()) {
                return result;
            }
            this.lastHomeTriggerTime = SystemClock.elapsedRealtime();
            return trigger;
        }
        return result;
    }

    /**
     * Bit 1 of the mask i makes activeOnly false, so the full count-based check runs.
     */
    public static Pair checkNewCouponTrigger$default(PurchaseCouponManager purchaseCouponManager, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = false;
        }
        return purchaseCouponManager.checkNewCouponTrigger(z);
    }

    /**
     * Runs only when the feature flag is off and the new coupon's trigger is enabled. It stops
     * once the new-coupon prompt was shown, for installs below version 308, or while a coupon is
     * active. With activeOnly, only eligibility and more than one active day decide the result.
     * Otherwise the SKU, reward and word limits from the trigger condition decide it, and the
     * rules depend on whether the install version is below 327.
     */
    public final Pair<Boolean, String> checkNewCouponTrigger(boolean activeOnly) {
        NPPurchaseCouponTriggerConf conf;
        boolean canTriggerCoupon = false;
        NPPurchaseCoupon coupon = this.purchaseCoupon;
        int canTrigger;
        if (coupon != null && (conf = coupon.getTriggerCondition()) != null) {
            canTrigger = conf.getCanTrigger();
        } else {
            canTrigger = 0;
        }
        if (!FeatureFlags.instance.isFeatureEnabled() && canTrigger == 1) {
            if (KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_PURCHASE_NEW_COUPON_SHOWN", false)) {
                return new Pair<>(false, "");
            }
            int installVersion = UserInfoStore.INSTANCE.getInstallAppVersion();
            if (installVersion < 308) {
                return new Pair<>(false, "");
            }
            if (isCouponActive()) {
                return new Pair<>(false, "");
            }
            if (activeOnly) {
                if (AppPrefs.Companion.getInstance().isEligibleUser() && UserInfoStore.INSTANCE.getActiveDays() > 1) {
                    return new Pair<>(true, "purchase_only_2day_active");
                }
                return new Pair<>(false, "");
            }
            NPPurchaseCoupon coupon2 = this.purchaseCoupon;
            int skuShowLimit = 3;
            if (coupon2 != null) {
                NPPurchaseCouponTriggerConf conf2 = coupon2.getTriggerCondition();
                if (conf2 != null) {
                    skuShowLimit = conf2.getSkuPageShowTime();
                }
            }
            NPPurchaseCoupon coupon3 = this.purchaseCoupon;
            int rewardShowLimit = 8;
            if (coupon3 != null) {
                NPPurchaseCouponTriggerConf conf2 = coupon3.getTriggerCondition();
                if (conf2 != null) {
                    rewardShowLimit = conf2.getReaderRewardAdShowTime();
                }
            }
            NPPurchaseCoupon coupon4 = this.purchaseCoupon;
            int wordsLimit = 8000;
            if (coupon4 != null) {
                NPPurchaseCouponTriggerConf conf2 = coupon4.getTriggerCondition();
                if (conf2 != null) {
                    wordsLimit = conf2.getTriggerWords();
                }
            }
            int skuShows = getSkuPageShowCount();
            int rewardShows = getReaderRewardAdShowCount();
            String source = "after_reward_show";
            // Initial reason for older installs. With limits 3 and 8, skuShows 1 and rewardShows 8
            // give "after_reward_show" and trigger through the reward limit. skuShows 3 gives
            // "purchase_page_back".
            String reason = skuShows >= skuShowLimit || rewardShows < rewardShowLimit ? "purchase_page_back" : "after_reward_show";
            // Installs from version 327 on also take the read word count into account.
            if (installVersion < 327) {
                if (skuShows >= skuShowLimit || rewardShows >= rewardShowLimit) {
                    canTriggerCoupon = true;
                }
            } else {
                // For newer installs the result is true when SKU shows reach the limit, or when
                // read words exceed the limit with at least one reward show. Example: 0 SKU shows,
                // 9000 words against 8000 and 1 reward show give true with "after_reward_show".
                // The same numbers with 0 reward shows give false with "purchase_page_back".
                if (skuShows >= skuShowLimit || AppPrefs.Companion.getInstance().getLocalReadWords() <= wordsLimit || rewardShows <= 0) {
                    source = "purchase_page_back";
                }
                if (skuShows < skuShowLimit && (AppPrefs.Companion.getInstance().getLocalReadWords() <= wordsLimit || rewardShows <= 0)) {
                    reason = source;
                } else {
                    reason = source;
                    canTriggerCoupon = true;
                }
            }
            AppLogger.log("local_read_word_count", "canTriggerCoupon=" + canTriggerCoupon + ", words=" + AppPrefs.Companion.getInstance().getLocalReadWords());
            return new Pair<>(canTriggerCoupon, reason);
        }
        return new Pair<>(false, "");
    }

    /**
     * Stored task info gates isChapterUnlockBtnShown and feeds getTaskInfoTitle; resetTaskState
     * clears it.
     */
    public final void setTaskInfo(RTaskInfoItem taskInfo2) {
        this.taskInfo = taskInfo2;
    }

    /**
     * Keyed by the current server user id, so each account keeps its own flag. resetTaskState
     * clears it for the ids listed in NP_USER_LIST.
     */
    public final void markChapterUnlockBtnShown() {
        KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put(Intrinsics.stringPlus("NP_CHAPTER_UNLOCK_BTN_SHOWN|", (Object) AppPrefs.Companion.getInstance().getServerUserId()), true);
    }

    /**
     * Despite reading a stored flag, it also requires task info, an eligible user, and that the
     * reward manager does not report a paying-eligible user. If any of these fails, it returns
     * false regardless of the flag.
     */
    public final boolean isChapterUnlockBtnShown() {
        if (this.taskInfo == null) {
            return false;
        }
        if (!AppPrefs.Companion.getInstance().isEligibleUser()) {
            return false;
        }
        if (ReadRewardManager.Companion.getInstance().isPayingUserEligible()) {
            return false;
        }
        return KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean(Intrinsics.stringPlus("NP_CHAPTER_UNLOCK_BTN_SHOWN|", (Object) AppPrefs.Companion.getInstance().getServerUserId()), false);
    }

    /**
     * Adds one more condition to the shown check: the current user must have at least one SKU page
     * show counted by recordSkuPageShow since the last resetTaskState.
     */
    public final boolean shouldShowChapterUnlockBtn() {
        boolean isShown = isChapterUnlockBtnShown();
        if (!isShown) {
            return false;
        }
        return getFreeRcoinsSkuPageShowCount() >= 1;
    }

    public final String getTaskInfoTitle() {
        RTaskInfoItem rTaskInfoItem = this.taskInfo;
        if (rTaskInfoItem == null) {
            return null;
        }
        return rTaskInfoItem.getTaskName();
    }

    public final RTaskInfoItem getTaskInfo() {
        return this.taskInfo;
    }

    /**
     * Bit 1 of the mask i sets clearUserList to true, unlike the other defaults here, which are
     * false.
     */
    public static void resetTaskState$default(PurchaseCouponManager purchaseCouponManager, boolean z, int i, Object obj) {
        if ((i & 1) != 0) {
            z = true;
        }
        purchaseCouponManager.resetTaskState(z);
    }

    /**
     * Always drops the task info. With clearUserList, each user id recorded by recordSkuPageShow
     * has its unlock-button flag and free SKU-show count reset, and the free-coins push flag is
     * cleared. NP_USER_LIST itself is left in place.
     */
    public final void resetTaskState(boolean clearUserList) {
        this.taskInfo = null;
        if (clearUserList) {
            Set<String> userList = KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getStringSet("NP_USER_LIST", (Set) new HashSet());
            if (userList != null) {
                for (String userId : userList) {
                    KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put(Intrinsics.stringPlus("NP_CHAPTER_UNLOCK_BTN_SHOWN|", (Object) userId), false);
                    KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put(Intrinsics.stringPlus("NP_FREE_RCOINS_TASK_SKU_PAGE_SHOW_COUNT|", (Object) userId), 0);
                }
            }
            KeyValueStore.Companion.get("USER_ECPM_KV_KEY").put("NOTIFY_CPP_FREE_RCOINS_HAD_PUSH", false);
        }
    }

    /**
     * Uses the same first gate as checkNewCouponTrigger: the feature flag off, the new coupon's
     * trigger enabled, and markNewCouponShown not yet called.
     */
    public final boolean shouldShowNewCouponTip() {
        NPPurchaseCouponTriggerConf conf2;
        if (!FeatureFlags.instance.isFeatureEnabled()) {
            NPPurchaseCoupon coupon = this.purchaseCoupon;
            if ((coupon == null || (conf2 = coupon.getTriggerCondition()) == null || conf2.getCanTrigger() != 1) ? false : true) {
                return !KeyValueStore.Companion.get("USER_ECPM_KV_KEY").getBoolean("NP_PURCHASE_NEW_COUPON_SHOWN", false);
            }
        }
        return false;
    }

    /**
     * The entrance from setCoupons is returned only while a coupon countdown is running, so an
     * expired coupon hides it without clearing the field.
     */
    public final NPPurchaseCouponEntrance getActiveEntrance() {
        if (this.entrance == null || !isCouponActive()) {
            return null;
        }
        return this.entrance;
    }
}

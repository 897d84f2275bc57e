package app.discover.adapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Lazily evaluated feature switches for the recommendation and retention features.
 */
public final class FeatureSwitches {

    /**
     * Each switch below is computed once on first read and cached for the life of the process, so
     * later config or setting changes are not seen until restart.
     */
    public static final FeatureSwitches INSTANCE = new FeatureSwitches();

    // Whether new div-based recommendations are enabled
    private static final Lazy<Boolean> divRecommendNewOn = LazyKt.lazy((Function0) (DivRecommendNewSwitch.INSTANCE));
    // Whether upgraded div-based recommendations are enabled
    private static final Lazy<Boolean> divRecommendUpgradeOn = LazyKt.lazy((Function0) (DivRecommendUpgradeSwitch.INSTANCE));
    // On when either the new or the upgraded div recommendation switch is on
    private static final Lazy<Boolean> recommendOn = LazyKt.lazy((Function0) (RecommendSwitch.INSTANCE));
    // Per-scenario remote switches (each backed by its own invoke class)
    private static final Lazy<Boolean> myListRecOn = LazyKt.lazy((Function0) (MyListRecSwitch.INSTANCE));
    private static final Lazy<Boolean> personalizedListOn = LazyKt.lazy((Function0) (PersonalizedListSwitch.INSTANCE));
    private static final Lazy<Boolean> chapterRecOn = LazyKt.lazy((Function0) (ChapterRecSwitch.INSTANCE));
    private static final Lazy<Boolean> audioRetentionOn = LazyKt.lazy((Function0) (AudioRetentionSwitch.INSTANCE));
    private static final Lazy<Boolean> videoRetentionOn = LazyKt.lazy((Function0) (VideoRetentionSwitch.INSTANCE));
    private static final Lazy<Boolean> norRetentionOn = LazyKt.lazy((Function0) (NorRetentionSwitch.INSTANCE));

    private FeatureSwitches() {
    }

    /**
     * These static bridges let the switch classes in this package reach the private checks on the
     * singleton.
     */
    public static final boolean isUpgradeEnabled(FeatureSwitches $this) {
        return $this.isDivRecommendUpgradeOn();
    }

    public static final boolean isDivRecommendNewEnabled(FeatureSwitches $this) {
        return $this.isDivRecommendNewOn();
    }

    public static final boolean isRemoteSwitchOnFor(FeatureSwitches $this, String it) {
        return $this.isRemoteSwitchOn(it);
    }

    /**
     * Whether the new div-based recommendation flow is enabled.
     */
    private final boolean isDivRecommendNewOn() {
        return divRecommendNewOn.getValue();
    }

    /**
     * Whether the upgraded div-based recommendation flow is enabled.
     */
    private final boolean isDivRecommendUpgradeOn() {
        return divRecommendUpgradeOn.getValue();
    }

    /**
     * This is the cached OR of the new and upgrade flags, and it is computed once from whichever
     * of those it reads.
     */
    public final boolean isRecommendOn() {
        return recommendOn.getValue();
    }

    // Reads a "1"/"0" setting; the key gets an "_upgrade" suffix while the upgraded flow is on
    private final boolean isRemoteSwitchOn(String biasRemote) {
        // Every per-scenario switch is off while neither recommendation flow is on, whatever its
        // own setting holds.
        if (!isRecommendOn()) {
            return false;
        }
        // For example, "lib_mylist_rec_onoff" becomes "lib_mylist_rec_onoff_upgrade", so the
        // upgraded flow keeps separate per-scenario settings.
        String finalKey = isDivRecommendUpgradeOn() ? Intrinsics.stringPlus(biasRemote, "_upgrade") : biasRemote;
        // Only the exact string "1" turns the switch on; a missing key reads as "0", meaning off.
        return Intrinsics.areEqual(KeyValueStore.getDefault().getString(finalKey, "0"), "1");
    }

    public final boolean isMyListRecOn() {
        return myListRecOn.getValue();
    }

    public final boolean isPersonalizedListOn() {
        return personalizedListOn.getValue();
    }

    public final boolean isChapterRecOn() {
        return chapterRecOn.getValue();
    }

    public final boolean isAudioRetentionOn() {
        return audioRetentionOn.getValue();
    }

    public final boolean isVideoRetentionOn() {
        return videoRetentionOn.getValue();
    }

    public final boolean isNorRetentionOn() {
        return norRetentionOn.getValue();
    }
}

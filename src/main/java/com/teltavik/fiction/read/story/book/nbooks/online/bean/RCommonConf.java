/*
 * Holds a set of server-supplied settings that Gson fills from the JSON keys named in the
 * annotations, and lets them travel between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel share one fixed field order. Nullable values are sent as an int
 * presence flag (0 for null, 1 for present) followed by the value, primitives are sent bare, and
 * strings use Parcel's own null handling, so the reader must consume exactly what the writer
 * produced, in the same sequence. The no-arg constructor goes through the mask constructor with
 * every bit set, so fields start at the defaults chosen there, several of them non-null. equals,
 * hashCode and toString each cover every field.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflinePurchaseConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

/**
 * Instances are mutable only through construction, since no setters are shown, so a changed value
 * means building a new instance through a constructor, Gson or a parcel.
 */
public final class RCommonConf implements Parcelable {
    /**
     * When created by the no-arg constructor this is 0. When created from a parcel or the primary
     * constructor it can be null. It is parceled as a presence flag followed by the int.
     */
    @SerializedName(
            value = "unlock_cost"
    )
    private Integer unlockCost;
    /**
     * Defaults to null. It is parceled as a flag followed by the nested object's own writeToParcel
     * output.
     */
    @SerializedName(
            value = "deep_read_trigger_conf"
    )
    private NPDeepReadConfig deepReadConfig;
    /**
     * Defaults to null. It is parceled the same way as deepReadConfig: a flag, then the nested
     * fields.
     */
    @SerializedName(
            value = "deep_read_trigger_conf_v2"
    )
    private NPNewDeepReadConfig newDeepReadConfig;
    /**
     * Defaults to null. An empty list and null stay distinct through a parcel, because null writes
     * only a 0 flag while an empty list writes 1 and then a size of 0.
     */
    @SerializedName(
            value = "exp_serial_v2_bids"
    )
    private List<Integer> expSerialBids;
    /**
     * The no-arg constructor sets this to 15. A parcel or the primary constructor may leave it
     * null.
     */
    @SerializedName(
            value = "cost_of_chapter_adfree"
    )
    private Integer chapterFreeAdRCoins;
    /**
     * The no-arg constructor sets this to 120. Like the other Integer fields, it can still be null
     * by other routes.
     */
    @SerializedName(
            value = "cost_of_serial_privilege"
    )
    private Integer serialChapterUnlockRCoins;
    /**
     * The no-arg constructor sets this to 9.
     */
    @SerializedName(
            value = "lib_ad_books_num"
    )
    private Integer libAdsBooksNum;
    /**
     * Defaults to null. It is written with writeString, so no separate presence flag precedes it.
     */
    @SerializedName(
            value = "tapjoy_user_id"
    )
    private String userId;
    @SerializedName(
            value = "social_app_conf"
    )
    private NPSocialAppConfig socialAppConfig;
    @SerializedName(
            value = "reader_insert_conf"
    )
    private NPReaderChapterRecConfig mReaderChapterRecConfig;
    /**
     * The no-arg constructor sets this to 1000. It is the only Integer in this group that the
     * parcel reads just before three bare ints.
     */
    @SerializedName(
            value = "reader_inter_scroll_words"
    )
    private Integer readerInterScrollAdWords;
    /**
     * A primitive, so it is never null. The no-arg constructor gives 3, and the parcel carries it
     * without a flag.
     */
    @SerializedName(
            value = "rec_reward_read_chapters"
    )
    private int recRewardReadChapters;
    /**
     * A primitive. The no-arg constructor gives 1000.
     */
    @SerializedName(
            value = "reader_rcoin_task_insert_words"
    )
    private int readerRCoinsAdTaskWords;
    /**
     * A primitive. The no-arg constructor gives 120.
     */
    @SerializedName(
            value = "read_task_idle_limit_time"
    )
    private int rewardReaderBreakDownTime;
    @SerializedName(
            value = "user_value_type"
    )
    private Integer userValueType;
    /**
     * Float fields default to 0.0F. equals compares them the way Float.equals does, so NaN matches
     * NaN but 0.0F and -0.0F differ.
     */
    @SerializedName(
            value = "user_ecpm"
    )
    private float userEcpmValue;
    @SerializedName(
            value = "used_ecpm"
    )
    private float userFixedEcpm;
    @SerializedName(
            value = "welcom_dialog"
    )
    private HomeDialogData homeDialogData;
    @SerializedName(
            value = "has_purchased_rcoin"
    )
    private Integer hasPurchaseRCoin;
    @SerializedName(
            value = "enable_read_data_upload"
    )
    private int enableReadDataUpload;
    /**
     * A primitive. The no-arg constructor gives 15.
     */
    @SerializedName(
            value = "native_refresh_interval"
    )
    private int nativeRefreshInterval;
    /**
     * The no-arg constructor sets this to an empty string, not null. The primary constructor or a
     * parcel can still carry null.
     */
    @SerializedName(
            value = "max_reward_ad_unit"
    )
    private String maxRewardAdUnit;
    @SerializedName(
            value = "offline_purchase_conf"
    )
    private NOfflinePurchaseConfig offlinePurchaseConfig;
    @SerializedName(
            value = "exit_video_conf"
    )
    private ExitVideoConf exitVideoConf;
    @SerializedName(
            value = "enable_native_rec_merge"
    )
    private int enableNativeRecMerge;
    @SerializedName(
            value = "user_id"
    )
    private String newUserId;
    /**
     * This Boolean and the four that follow default to Boolean.FALSE through the no-arg
     * constructor. They are nullable, so a parcel keeps null, false and true apart.
     */
    @SerializedName(
            value = "is_cpp"
    )
    private Boolean isCpp;
    @SerializedName(
            value = "is_login"
    )
    private Boolean isLogin;
    @SerializedName(
            value = "is_teen"
    )
    private Boolean isTeen;
    @SerializedName(
            value = "hide_teen_switch"
    )
    private Boolean hideTeenSwitch;
    @SerializedName(
            value = "is_support_audio"
    )
    private Boolean isSupportAudio;
    /**
     * Defaults to null. Its default is chosen by the top bit of mask, Integer.MIN_VALUE.
     */
    @SerializedName(
            value = "ad_limit"
    )
    private AdLimitConf adLimitConf;
    /**
     * The only field whose default is chosen by mask2, bit 0, because mask has no bits left after
     * the first 32 parameters.
     */
    @SerializedName(
            value = "order_num"
    )
    private int orderNum;
    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. If one
     * read is added, removed or reordered on only one side, every later read shifts and yields
     * wrong values.
     */
    public static final Parcelable.Creator<RCommonConf> CREATOR = new Parcelable.Creator<RCommonConf>() {
        public RCommonConf createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "parcel");
            // A leading 0 means null was written. Otherwise the next int is the value. Example:
            // unlockCost 7 arrives as the ints 1 then 7, and null arrives as a single 0.
            Integer unlockCost = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            // After a 1 flag, the nested type's CREATOR consumes its own fields from the same
            // parcel, which leaves the position ready for the next field here.
            NPDeepReadConfig deepReadConfig = (NPDeepReadConfig) (in.readInt() == 0 ? null
                    : NPDeepReadConfig.CREATOR.createFromParcel(in));
            NPNewDeepReadConfig newDeepReadConfig = (NPNewDeepReadConfig) (in.readInt() == 0 ? null
                    : NPNewDeepReadConfig.CREATOR.createFromParcel(in));
            List<Integer> expSerialBids;
            // The list arrives as flag, size, then that many ints. Example: [4, 9] is read as 1,
            // 2, 4, 9. A flag of 1 with size 0 gives an empty ArrayList rather than null.
            if (in.readInt() == 0) {
                expSerialBids = null;
            } else {
                int size = in.readInt();
                // The size read just above presizes the list, so the loop adds exactly that many
                // elements.
                expSerialBids = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    expSerialBids.add(Integer.valueOf(in.readInt()));
                }
            }
            Integer chapterFreeAdRCoins = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            Integer serialChapterUnlockRCoins = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            Integer libAdsBooksNum = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            // readString returns null when writeString was given null, which is why no presence
            // flag is read here.
            String userId = in.readString();
            NPSocialAppConfig socialAppConfig = (NPSocialAppConfig) (in.readInt() == 0 ? null
                    : NPSocialAppConfig.CREATOR.createFromParcel(in));
            NPReaderChapterRecConfig readerChapterRecConfig = (NPReaderChapterRecConfig) (in.readInt() == 0 ? null
                    : NPReaderChapterRecConfig.CREATOR.createFromParcel(in));
            Integer readerInterScrollAdWords = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            // These three primitives were written bare, so they are read without a flag.
            int recRewardReadChapters = in.readInt();
            int readerRCoinsAdTaskWords = in.readInt();
            int rewardReaderBreakDownTime = in.readInt();
            Integer userValueType = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            // Both ecpm values must be read with readFloat to match writeFloat. Reading them as
            // ints would consume the same bytes but produce wrong numbers.
            float userEcpmValue = in.readFloat();
            float userFixedEcpm = in.readFloat();
            HomeDialogData homeDialogData = (HomeDialogData) (in.readInt() == 0 ? null
                    : HomeDialogData.CREATOR.createFromParcel(in));
            Integer hasPurchaseRCoin = in.readInt() == 0 ? null : Integer.valueOf(in.readInt());
            int enableReadDataUpload = in.readInt();
            int nativeRefreshInterval = in.readInt();
            String maxRewardAdUnit = in.readString();
            NOfflinePurchaseConfig offlinePurchaseConfig = (NOfflinePurchaseConfig) (in.readInt() == 0 ? null
                    : NOfflinePurchaseConfig.CREATOR.createFromParcel(in));
            ExitVideoConf exitVideoConf = (ExitVideoConf) (in.readInt() == 0 ? null
                    : ExitVideoConf.CREATOR.createFromParcel(in));
            int enableNativeRecMerge = in.readInt();
            String newUserId = in.readString();
            // Each Boolean takes two ints: the presence flag, then 0 or 1. Example: false arrives
            // as 1, 0, and null arrives as a single 0.
            Boolean isCpp = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
            Boolean isLogin = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
            Boolean isTeen = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
            Boolean hideTeenSwitch = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
            Boolean isSupportAudio = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
            // The ternary is written in the opposite order from its neighbours but has the same
            // meaning: a nonzero flag means a nested AdLimitConf follows.
            AdLimitConf adLimitConf = (AdLimitConf) (in.readInt() != 0 ? AdLimitConf.CREATOR.createFromParcel(in)
                    : null);
            // orderNum is the last value read, matching the final writeInt in writeToParcel.
            int orderNum = in.readInt();
            // Uses the primary constructor, so mask defaults are not applied. A field that was
            // null when written comes back null, not as a default such as 15.
            return new RCommonConf(unlockCost, deepReadConfig, newDeepReadConfig, expSerialBids, chapterFreeAdRCoins,
                    serialChapterUnlockRCoins, libAdsBooksNum, userId, socialAppConfig, readerChapterRecConfig,
                    readerInterScrollAdWords, recRewardReadChapters, readerRCoinsAdTaskWords,
                    rewardReaderBreakDownTime, userValueType, userEcpmValue, userFixedEcpm, homeDialogData,
                    hasPurchaseRCoin, enableReadDataUpload, nativeRefreshInterval, maxRewardAdUnit,
                    offlinePurchaseConfig, exitVideoConf, enableNativeRecMerge, newUserId, isCpp, isLogin, isTeen,
                    hideTeenSwitch, isSupportAudio, adLimitConf, orderNum);
        }

        // Required by Parcelable.Creator. It returns an array of nulls of the requested length.
        public RCommonConf[] newArray(int size) {
            return new RCommonConf[size];
        }
    };

    public final NPDeepReadConfig getDeepReadConfig() {
        return this.deepReadConfig;
    }

    public final NPNewDeepReadConfig getNewDeepReadConfig() {
        return this.newDeepReadConfig;
    }

    /**
     * Can return null when the instance came from a parcel or the primary constructor. The no-arg
     * constructor yields 15.
     */
    public final Integer getChapterFreeAdRCoins() {
        return this.chapterFreeAdRCoins;
    }

    /**
     * The no-arg constructor yields 120. Callers that unbox the result must first handle null.
     */
    public final Integer getSerialChapterUnlockRCoins() {
        return this.serialChapterUnlockRCoins;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final NPSocialAppConfig getSocialAppConfig() {
        return this.socialAppConfig;
    }

    public final NPReaderChapterRecConfig getReaderChapterRecConfig() {
        return this.mReaderChapterRecConfig;
    }

    /**
     * Always a plain int. The no-arg constructor yields 3.
     */
    public final int getRecRewardReadChapters() {
        return this.recRewardReadChapters;
    }

    public final int getReaderRCoinsAdTaskWords() {
        return this.readerRCoinsAdTaskWords;
    }

    public final int getRewardReaderBreakDownTime() {
        return this.rewardReaderBreakDownTime;
    }

    /**
     * Can be null through the primary constructor or a parcel. The no-arg constructor yields 0.
     */
    public final Integer getUserValueType() {
        return this.userValueType;
    }

    public final float getUserEcpmValue() {
        return this.userEcpmValue;
    }

    public final float getUserFixedEcpm() {
        return this.userFixedEcpm;
    }

    public final HomeDialogData getHomeDialogData() {
        return this.homeDialogData;
    }

    /**
     * Can be null by the same routes as getUserValueType. The no-arg constructor yields 0.
     */
    public final Integer getHasPurchaseRCoin() {
        return this.hasPurchaseRCoin;
    }

    public final int getEnableReadDataUpload() {
        return this.enableReadDataUpload;
    }

    public final int getNativeRefreshInterval() {
        return this.nativeRefreshInterval;
    }

    /**
     * Yields an empty string after the no-arg constructor, but null is possible after the primary
     * constructor or a parcel.
     */
    public final String getMaxRewardAdUnit() {
        return this.maxRewardAdUnit;
    }

    public final NOfflinePurchaseConfig getOfflinePurchaseConfig() {
        return this.offlinePurchaseConfig;
    }

    public final ExitVideoConf getExitVideoConf() {
        return this.exitVideoConf;
    }

    public final int getEnableNativeRecMerge() {
        return this.enableNativeRecMerge;
    }

    public final String getNewUserId() {
        return this.newUserId;
    }

    /**
     * The Boolean getters can return null. Unboxing such a result in an if condition throws
     * NullPointerException.
     */
    public final Boolean getIsCpp() {
        return this.isCpp;
    }

    public final Boolean getIsLogin() {
        return this.isLogin;
    }

    public final Boolean getIsTeen() {
        return this.isTeen;
    }

    public final Boolean getHideTeenSwitch() {
        return this.hideTeenSwitch;
    }

    public final Boolean getIsSupportAudio() {
        return this.isSupportAudio;
    }

    public final AdLimitConf getAdLimitConf() {
        return this.adLimitConf;
    }

    /**
     * Yields 0 after the no-arg constructor, through the mask2 default.
     */
    public final int getOrderNum() {
        return this.orderNum;
    }

    /**
     * Stores each argument as given, with no checks. The expSerialBids reference is kept, not
     * copied, so later changes by the caller show through this instance.
     */
    public RCommonConf(Integer unlockCost, NPDeepReadConfig deepReadConfig, NPNewDeepReadConfig newDeepReadConfig, List<Integer> expSerialBids, Integer chapterFreeAdRCoins, Integer serialChapterUnlockRCoins, Integer libAdsBooksNum, String userId, NPSocialAppConfig socialAppConfig, NPReaderChapterRecConfig mReaderChapterRecConfig, Integer readerInterScrollAdWords, int recRewardReadChapters, int readerRCoinsAdTaskWords, int rewardReaderBreakDownTime, Integer userValueType, float userEcpmValue, float userFixedEcpm, HomeDialogData homeDialogData, Integer hasPurchaseRCoin, int enableReadDataUpload, int nativeRefreshInterval, String maxRewardAdUnit, NOfflinePurchaseConfig offlinePurchaseConfig, ExitVideoConf exitVideoConf, int enableNativeRecMerge, String newUserId, Boolean isCpp, Boolean isLogin, Boolean isTeen, Boolean hideTeenSwitch, Boolean isSupportAudio, AdLimitConf adLimitConf, int orderNum) {
        this.unlockCost = unlockCost;
        this.deepReadConfig = deepReadConfig;
        this.newDeepReadConfig = newDeepReadConfig;
        this.expSerialBids = expSerialBids;
        this.chapterFreeAdRCoins = chapterFreeAdRCoins;
        this.serialChapterUnlockRCoins = serialChapterUnlockRCoins;
        this.libAdsBooksNum = libAdsBooksNum;
        this.userId = userId;
        this.socialAppConfig = socialAppConfig;
        this.mReaderChapterRecConfig = mReaderChapterRecConfig;
        this.readerInterScrollAdWords = readerInterScrollAdWords;
        this.recRewardReadChapters = recRewardReadChapters;
        this.readerRCoinsAdTaskWords = readerRCoinsAdTaskWords;
        this.rewardReaderBreakDownTime = rewardReaderBreakDownTime;
        this.userValueType = userValueType;
        this.userEcpmValue = userEcpmValue;
        this.userFixedEcpm = userFixedEcpm;
        this.homeDialogData = homeDialogData;
        this.hasPurchaseRCoin = hasPurchaseRCoin;
        this.enableReadDataUpload = enableReadDataUpload;
        this.nativeRefreshInterval = nativeRefreshInterval;
        this.maxRewardAdUnit = maxRewardAdUnit;
        this.offlinePurchaseConfig = offlinePurchaseConfig;
        this.exitVideoConf = exitVideoConf;
        this.enableNativeRecMerge = enableNativeRecMerge;
        this.newUserId = newUserId;
        this.isCpp = isCpp;
        this.isLogin = isLogin;
        this.isTeen = isTeen;
        this.hideTeenSwitch = hideTeenSwitch;
        this.isSupportAudio = isSupportAudio;
        this.adLimitConf = adLimitConf;
        this.orderNum = orderNum;
    }

    // Each bit set in the masks replaces the matching argument with its default value.
    public RCommonConf(Integer unlockCost, NPDeepReadConfig deepReadConfig, NPNewDeepReadConfig newDeepReadConfig, List expSerialBids, Integer chapterFreeAdRCoins, Integer serialChapterUnlockRCoins, Integer libAdsBooksNum, String userId, NPSocialAppConfig socialAppConfig, NPReaderChapterRecConfig mReaderChapterRecConfig, Integer readerInterScrollAdWords, int recRewardReadChapters, int readerRCoinsAdTaskWords, int rewardReaderBreakDownTime, Integer userValueType, float userEcpmValue, float userFixedEcpm, HomeDialogData homeDialogData, Integer hasPurchaseRCoin, int enableReadDataUpload, int nativeRefreshInterval, String maxRewardAdUnit, NOfflinePurchaseConfig offlinePurchaseConfig, ExitVideoConf exitVideoConf, int enableNativeRecMerge, String newUserId, Boolean isCpp, Boolean isLogin, Boolean isTeen, Boolean hideTeenSwitch, Boolean isSupportAudio, AdLimitConf adLimitConf, int orderNum, int mask, int mask2, DefaultConstructorMarker marker) {
        // Bits 0 to 31 of mask map in order to the first 32 parameters, with Integer.MIN_VALUE
        // being bit 31 for adLimitConf. Bit 0 of mask2 covers orderNum. Example: mask 0x30
        // replaces chapterFreeAdRCoins with 15 and serialChapterUnlockRCoins with 120, and keeps
        // every other argument. The marker argument is never read.
        this((mask & 1) != 0 ? Integer.valueOf(0) : unlockCost, (mask & 2) != 0 ? null : deepReadConfig, (mask & 4) != 0 ? null : newDeepReadConfig, (mask & 8) != 0 ? null : expSerialBids, (mask & 0x10) != 0 ? Integer.valueOf(15) : chapterFreeAdRCoins, (mask & 0x20) != 0 ? Integer.valueOf(120) : serialChapterUnlockRCoins, (mask & 0x40) != 0 ? Integer.valueOf(9) : libAdsBooksNum, (mask & 0x80) != 0 ? null : userId, (mask & 0x100) != 0 ? null : socialAppConfig, (mask & 0x200) != 0 ? null : mReaderChapterRecConfig, (mask & 0x400) != 0 ? Integer.valueOf(1000) : readerInterScrollAdWords, (mask & 0x800) != 0 ? 3 : recRewardReadChapters, (mask & 0x1000) != 0 ? 1000 : readerRCoinsAdTaskWords, (mask & 0x2000) != 0 ? 120 : rewardReaderBreakDownTime, (mask & 0x4000) != 0 ? Integer.valueOf(0) : userValueType, (mask & 0x8000) != 0 ? 0.0F : userEcpmValue, (mask & 0x10000) != 0 ? 0.0F : userFixedEcpm, (mask & 0x20000) != 0 ? null : homeDialogData, (mask & 0x40000) != 0 ? Integer.valueOf(0) : hasPurchaseRCoin, (mask & 0x80000) != 0 ? 0 : enableReadDataUpload, (mask & 0x100000) != 0 ? 15 : nativeRefreshInterval, (mask & 0x200000) != 0 ? "" : maxRewardAdUnit, (mask & 0x400000) != 0 ? null : offlinePurchaseConfig, (mask & 0x800000) != 0 ? null : exitVideoConf, (mask & 0x1000000) != 0 ? 0 : enableNativeRecMerge, (mask & 0x2000000) != 0 ? null : newUserId, (mask & 0x4000000) != 0 ? Boolean.FALSE : isCpp, (mask & 0x8000000) != 0 ? Boolean.FALSE : isLogin, (mask & 0x10000000) != 0 ? Boolean.FALSE : isTeen, (mask & 0x20000000) != 0 ? Boolean.FALSE : hideTeenSwitch, (mask & 0x40000000) != 0 ? Boolean.FALSE : isSupportAudio, (mask & Integer.MIN_VALUE) != 0 ? null : adLimitConf, (mask2 & 1) != 0 ? 0 : orderNum);
    }

    /**
     * Passes mask -1, which has all 32 bits set, and mask2 1. Every null or zero argument it
     * supplies is therefore replaced by the mask constructor's defaults: for example,
     * chapterFreeAdRCoins becomes 15, maxRewardAdUnit becomes an empty string and isTeen becomes
     * Boolean.FALSE.
     */
    public RCommonConf() {
        this((Integer)null, (NPDeepReadConfig)null, (NPNewDeepReadConfig)null, (List)null, (Integer)null, (Integer)null, (Integer)null, (String)null, (NPSocialAppConfig)null, (NPReaderChapterRecConfig)null, (Integer)null, 0, 0, 0, (Integer)null, 0.0F, 0.0F, (HomeDialogData)null, (Integer)null, 0, 0, (String)null, (NOfflinePurchaseConfig)null, (ExitVideoConf)null, 0, (String)null, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, (Boolean)null, (AdLimitConf)null, 0, -1, 1, (DefaultConstructorMarker)null);
    }

    /**
     * Returns 0 because nothing written by writeToParcel is flagged as a special object such as a
     * file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Compares every field in declaration order and returns false at the first difference.
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the left value.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RCommonConf)) {
            return false;
        } else {
            RCommonConf conf = (RCommonConf)o;
            // A null here equals only another null, so an instance built by the no-arg constructor
            // (unlockCost 0) differs from one read back from a parcel that carried null.
            if (!Intrinsics.areEqual(this.unlockCost, conf.unlockCost)) {
                return false;
            } else if (!Intrinsics.areEqual(this.deepReadConfig, conf.deepReadConfig)) {
                return false;
            } else if (!Intrinsics.areEqual(this.newDeepReadConfig, conf.newDeepReadConfig)) {
                return false;
            } else if (!Intrinsics.areEqual(this.expSerialBids, conf.expSerialBids)) {
                return false;
            } else if (!Intrinsics.areEqual(this.chapterFreeAdRCoins, conf.chapterFreeAdRCoins)) {
                return false;
            } else if (!Intrinsics.areEqual(this.serialChapterUnlockRCoins, conf.serialChapterUnlockRCoins)) {
                return false;
            } else if (!Intrinsics.areEqual(this.libAdsBooksNum, conf.libAdsBooksNum)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userId, conf.userId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.socialAppConfig, conf.socialAppConfig)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mReaderChapterRecConfig, conf.mReaderChapterRecConfig)) {
                return false;
            } else if (!Intrinsics.areEqual(this.readerInterScrollAdWords, conf.readerInterScrollAdWords)) {
                return false;
            } else if (this.recRewardReadChapters != conf.recRewardReadChapters) {
                return false;
            } else if (this.readerRCoinsAdTaskWords != conf.readerRCoinsAdTaskWords) {
                return false;
            } else if (this.rewardReaderBreakDownTime != conf.rewardReaderBreakDownTime) {
                return false;
            } else if (!Intrinsics.areEqual(this.userValueType, conf.userValueType)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.userEcpmValue, (Object)conf.userEcpmValue)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.userFixedEcpm, (Object)conf.userFixedEcpm)) {
                return false;
            } else if (!Intrinsics.areEqual(this.homeDialogData, conf.homeDialogData)) {
                return false;
            } else if (!Intrinsics.areEqual(this.hasPurchaseRCoin, conf.hasPurchaseRCoin)) {
                return false;
            } else if (this.enableReadDataUpload != conf.enableReadDataUpload) {
                return false;
            } else if (this.nativeRefreshInterval != conf.nativeRefreshInterval) {
                return false;
            } else if (!Intrinsics.areEqual(this.maxRewardAdUnit, conf.maxRewardAdUnit)) {
                return false;
            } else if (!Intrinsics.areEqual(this.offlinePurchaseConfig, conf.offlinePurchaseConfig)) {
                return false;
            } else if (!Intrinsics.areEqual(this.exitVideoConf, conf.exitVideoConf)) {
                return false;
            } else if (this.enableNativeRecMerge != conf.enableNativeRecMerge) {
                return false;
            } else if (!Intrinsics.areEqual(this.newUserId, conf.newUserId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isCpp, conf.isCpp)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isLogin, conf.isLogin)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isTeen, conf.isTeen)) {
                return false;
            } else if (!Intrinsics.areEqual(this.hideTeenSwitch, conf.hideTeenSwitch)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isSupportAudio, conf.isSupportAudio)) {
                return false;
            } else if (!Intrinsics.areEqual(this.adLimitConf, conf.adLimitConf)) {
                return false;
            } else {
                // orderNum is checked last, so two instances are equal only if they agree on all
                // fields.
                return this.orderNum == conf.orderNum;
            }
        }
    }

    /**
     * Folds the fields in the same order equals checks them, as result = result * 31 + fieldHash,
     * with null counting as 0. Some statements place the next multiply by 31 at their end, which
     * gives the same value. Example: if every field is null or zero, each step yields 0 and the
     * result is 0.
     */
    public int hashCode() {
        Integer boxed = this.unlockCost;
        int adLimitHash = 0;
        int result = (boxed == null ? 0 : boxed.hashCode()) * 31;
        NPDeepReadConfig deepRead = this.deepReadConfig;
        result = (result + (deepRead == null ? 0 : deepRead.hashCode())) * 31;
        NPNewDeepReadConfig newDeepRead = this.newDeepReadConfig;
        result = (result + (newDeepRead == null ? 0 : newDeepRead.hashCode())) * 31;
        List bids = this.expSerialBids;
        result = (result + (bids == null ? 0 : bids.hashCode())) * 31;
        boxed = this.chapterFreeAdRCoins;
        result = (result + (boxed == null ? 0 : boxed.hashCode())) * 31;
        boxed = this.serialChapterUnlockRCoins;
        result = (result + (boxed == null ? 0 : boxed.hashCode())) * 31;
        boxed = this.libAdsBooksNum;
        result = (result + (boxed == null ? 0 : boxed.hashCode())) * 31;
        String text = this.userId;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        NPSocialAppConfig social = this.socialAppConfig;
        result = (result + (social == null ? 0 : social.hashCode())) * 31;
        NPReaderChapterRecConfig readerRec = this.mReaderChapterRecConfig;
        result = (result + (readerRec == null ? 0 : readerRec.hashCode())) * 31;
        boxed = this.readerInterScrollAdWords;
        // From here on, primitive ints are added as their own value, since Integer.hashCode of an
        // int is that int.
        result = (result + (boxed == null ? 0 : boxed.hashCode())) * 31 + this.recRewardReadChapters;
        result = (result * 31 + this.readerRCoinsAdTaskWords) * 31 + this.rewardReaderBreakDownTime;
        boxed = this.userValueType;
        // floatToIntBits gives the same value as Float.hashCode, which is consistent with the
        // boxed float comparison in equals.
        result = (result * 31 + (boxed == null ? 0 : boxed.hashCode())) * 31 + Float.floatToIntBits(this.userEcpmValue);
        result = (result * 31 + Float.floatToIntBits(this.userFixedEcpm)) * 31;
        HomeDialogData homeDialog = this.homeDialogData;
        result = (result + (homeDialog == null ? 0 : homeDialog.hashCode())) * 31;
        boxed = this.hasPurchaseRCoin;
        result = (result + (boxed == null ? 0 : boxed.hashCode())) * 31;
        result = (result + this.enableReadDataUpload) * 31 + this.nativeRefreshInterval;
        // This multiply belongs to the next term, maxRewardAdUnit. It is split out only because
        // the previous line already ended with a primitive addition.
        result *= 31;
        text = this.maxRewardAdUnit;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        NOfflinePurchaseConfig offlinePurchase = this.offlinePurchaseConfig;
        result = (result + (offlinePurchase == null ? 0 : offlinePurchase.hashCode())) * 31;
        ExitVideoConf exitVideo = this.exitVideoConf;
        result = (result + (exitVideo == null ? 0 : exitVideo.hashCode())) * 31 + this.enableNativeRecMerge;
        result *= 31;
        text = this.newUserId;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        Boolean flag = this.isCpp;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        flag = this.isLogin;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        flag = this.isTeen;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        flag = this.hideTeenSwitch;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        flag = this.isSupportAudio;
        result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        AdLimitConf adLimit = this.adLimitConf;
        // adLimitHash keeps its initial 0 when adLimitConf is null, just as the ternaries do for
        // the other nullable fields.
        if (adLimit != null) {
            adLimitHash = adLimit.hashCode();
        }

        // orderNum is added last without a further multiply, which closes the fold.
        return (result + adLimitHash) * 31 + this.orderNum;
    }

    /**
     * Lists every field by name. Nested objects appear through their own toString, and both id
     * strings are included in full.
     */
    public String toString() {
        return "RCommonConf(unlockCost=" + this.unlockCost + ", deepReadConfig=" + this.deepReadConfig + ", newDeepReadConfig=" + this.newDeepReadConfig + ", expSerialBids=" + this.expSerialBids + ", chapterFreeAdRCoins=" + this.chapterFreeAdRCoins + ", serialChapterUnlockRCoins=" + this.serialChapterUnlockRCoins + ", libAdsBooksNum=" + this.libAdsBooksNum + ", userId=" + this.userId + ", socialAppConfig=" + this.socialAppConfig + ", mReaderChapterRecConfig=" + this.mReaderChapterRecConfig + ", readerInterScrollAdWords=" + this.readerInterScrollAdWords + ", recRewardReadChapters=" + this.recRewardReadChapters + ", readerRCoinsAdTaskWords=" + this.readerRCoinsAdTaskWords + ", rewardReaderBreakDownTime=" + this.rewardReaderBreakDownTime + ", userValueType=" + this.userValueType + ", userEcpmValue=" + this.userEcpmValue + ", userFixedEcpm=" + this.userFixedEcpm + ", homeDialogData=" + this.homeDialogData + ", hasPurchaseRCoin=" + this.hasPurchaseRCoin + ", enableReadDataUpload=" + this.enableReadDataUpload + ", nativeRefreshInterval=" + this.nativeRefreshInterval + ", maxRewardAdUnit=" + this.maxRewardAdUnit + ", offlinePurchaseConfig=" + this.offlinePurchaseConfig + ", exitVideoConf=" + this.exitVideoConf + ", enableNativeRecMerge=" + this.enableNativeRecMerge + ", newUserId=" + this.newUserId + ", isCpp=" + this.isCpp + ", isLogin=" + this.isLogin + ", isTeen=" + this.isTeen + ", hideTeenSwitch=" + this.hideTeenSwitch + ", isSupportAudio=" + this.isSupportAudio + ", adLimitConf=" + this.adLimitConf + ", orderNum=" + this.orderNum + ')';
    }

    /**
     * Writes fields in the exact order createFromParcel reads them. Any new field must be added at
     * the same position in both methods, in the primary constructor, and in equals, hashCode and
     * toString. The not-null check fails fast if out is null.
     */
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer unlockCost = this.unlockCost;
        // A single 0 marks null. The reader then skips the value read for this field.
        if (unlockCost == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The Integer is unboxed here. The null check just above guarantees that this cannot
            // throw.
            out.writeInt(unlockCost);
        }

        NPDeepReadConfig deepReadConfig = this.deepReadConfig;
        if (deepReadConfig == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The flags argument is passed through to the nested writer unchanged.
            deepReadConfig.writeToParcel(out, flags);
        }

        NPNewDeepReadConfig newDeepReadConfig = this.newDeepReadConfig;
        if (newDeepReadConfig == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            newDeepReadConfig.writeToParcel(out, flags);
        }

        List expSerialBids = this.expSerialBids;
        if (expSerialBids == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The size goes before the elements, because the reader uses it both to presize the
            // ArrayList and to bound its loop.
            out.writeInt(expSerialBids.size());
            Iterator iterator = expSerialBids.iterator();

            while(iterator.hasNext()) {
                // The untyped iterator yields Object, so each element is cast to Number. Every
                // element must be non-null, because intValue is called on each one.
                Number number = (Number)iterator.next();
                out.writeInt(number.intValue());
            }
        }

        Integer boxed = this.chapterFreeAdRCoins;
        if (boxed == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(boxed);
        }

        boxed = this.serialChapterUnlockRCoins;
        if (boxed == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(boxed);
        }

        boxed = this.libAdsBooksNum;
        if (boxed == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(boxed);
        }

        // writeString encodes null itself, so userId has no presence flag, matching the bare
        // readString on the other side.
        out.writeString(this.userId);
        NPSocialAppConfig socialAppConfig = this.socialAppConfig;
        if (socialAppConfig == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            socialAppConfig.writeToParcel(out, flags);
        }

        NPReaderChapterRecConfig readerChapterRecConfig = this.mReaderChapterRecConfig;
        if (readerChapterRecConfig == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            readerChapterRecConfig.writeToParcel(out, flags);
        }

        boxed = this.readerInterScrollAdWords;
        if (boxed == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(boxed);
        }

        // Primitives cannot be null, so they are written without a flag.
        out.writeInt(this.recRewardReadChapters);
        out.writeInt(this.readerRCoinsAdTaskWords);
        out.writeInt(this.rewardReaderBreakDownTime);
        boxed = this.userValueType;
        if (boxed == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(boxed);
        }

        // Written as floats, to pair with the two readFloat calls.
        out.writeFloat(this.userEcpmValue);
        out.writeFloat(this.userFixedEcpm);
        HomeDialogData homeDialogData = this.homeDialogData;
        if (homeDialogData == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            homeDialogData.writeToParcel(out, flags);
        }

        boxed = this.hasPurchaseRCoin;
        if (boxed == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(boxed);
        }

        out.writeInt(this.enableReadDataUpload);
        out.writeInt(this.nativeRefreshInterval);
        // maxRewardAdUnit is a bare string, like userId, and relies on writeString for null.
        out.writeString(this.maxRewardAdUnit);
        NOfflinePurchaseConfig offlinePurchaseConfig = this.offlinePurchaseConfig;
        if (offlinePurchaseConfig == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            offlinePurchaseConfig.writeToParcel(out, flags);
        }

        ExitVideoConf exitVideoConf = this.exitVideoConf;
        if (exitVideoConf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            exitVideoConf.writeToParcel(out, flags);
        }

        out.writeInt(this.enableNativeRecMerge);
        // newUserId, like the other string fields, has no presence flag.
        out.writeString(this.newUserId);
        Boolean flag = this.isCpp;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // After the presence flag, the Boolean is unboxed and written as 1 for true or 0 for
            // false. The reader maps any nonzero value to true.
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.isLogin;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.isTeen;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.hideTeenSwitch;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        flag = this.isSupportAudio;
        if (flag == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(flag ? 1 : 0);
        }

        AdLimitConf adLimitConf = this.adLimitConf;
        if (adLimitConf == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            adLimitConf.writeToParcel(out, flags);
        }

        // The final value. Appending a field after it requires a matching read after orderNum in
        // createFromParcel.
        out.writeInt(this.orderNum);
    }
}

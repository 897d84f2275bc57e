/*
 * Describes a reward task made of an install step and daily play, with fields filled from Gson
 * keys, and derives display values from them. The data constructor requires a non-null title,
 * subtitle and both reward-type strings. The mask constructor supplies defaults, and the
 * no-argument constructor applies every one of them. Status checks compare installStatus and
 * playRewardStatus with the codes 100 and 300. The day-reward getters index daysReward using the
 * passed-day counters. writeToParcel and CREATOR walk all 15 fields in one fixed order, writing
 * daysReward as a presence flag, a size and its ints.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NPHBTaskInfo implements Parcelable {
    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "sub_title")
    private String subTitle;

    @SerializedName(value = "total_reward_num")
    private int totalRewardNum;

    /**
     * isInstallNotStarted compares this with 100 and isInstallComplete compares it with 300; the
     * mask default is 100.
     */
    @SerializedName(value = "install_status")
    private int installStatus;

    /**
     * getInstallAdFreeMinutes counts this amount only when installRewardType equals "adfree_time",
     * and then divides it by 60.
     */
    @SerializedName(value = "install_reward_num")
    private long installRewardNum;

    @SerializedName(value = "install_reward_type")
    private String installRewardType;

    /**
     * isPlayRewardComplete treats only 300 as complete; the mask default is 100.
     */
    @SerializedName(value = "play_reward_status")
    private int playRewardStatus;

    /**
     * Together with todayHasPass, this gives the zero-based daysReward index that the today and
     * tomorrow getters use.
     */
    @SerializedName(value = "play_has_pass_days")
    private int playHasPassDays;

    @SerializedName(value = "play_has_reward_days")
    private int playHasRewardDays;

    /**
     * A value of 0 makes isTodayNotPassed true. When indexing, this is subtracted from
     * playHasPassDays, so a value of 1 moves today's index back one entry.
     */
    @SerializedName(value = "today_has_pass")
    private int todayHasPass;

    /**
     * May be null, in which case both day-reward getters return 0.
     */
    @SerializedName(value = "days_reward")
    private List<Integer> daysReward;

    @SerializedName(value = "days_reward_type")
    private String daysRewardType;

    @SerializedName(value = "un_recv_reward_star")
    private int unReceivedRewardStar;

    @SerializedName(value = "un_recv_reward_rcoin")
    private int unReceivedRewardRCoin;

    /**
     * getUnReceivedAdFreeMinutes divides this by 60.
     */
    @SerializedName(value = "un_recv_reward_adfree_time")
    private long unReceivedAdFreeTime;

    /**
     * The Kotlin null checks throw at once for title, subTitle, installRewardType or
     * daysRewardType. The other references, including daysReward, may be null.
     */
    public NPHBTaskInfo(String title, String subTitle, int totalRewardNum, int installStatus, long installRewardNum, String installRewardType, int playRewardStatus, int playHasPassDays, int playHasRewardDays, int todayHasPass, List<Integer> daysReward, String daysRewardType, int unReceivedRewardStar, int unReceivedRewardRCoin, long unReceivedAdFreeTime) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        Intrinsics.checkNotNullParameter(installRewardType, "installRewardType");
        Intrinsics.checkNotNullParameter(daysRewardType, "daysRewardType");
        this.title = title;
        this.subTitle = subTitle;
        this.totalRewardNum = totalRewardNum;
        this.installStatus = installStatus;
        this.installRewardNum = installRewardNum;
        this.installRewardType = installRewardType;
        this.playRewardStatus = playRewardStatus;
        this.playHasPassDays = playHasPassDays;
        this.playHasRewardDays = playHasRewardDays;
        this.todayHasPass = todayHasPass;
        this.daysReward = daysReward;
        this.daysRewardType = daysRewardType;
        this.unReceivedRewardStar = unReceivedRewardStar;
        this.unReceivedRewardRCoin = unReceivedRewardRCoin;
        this.unReceivedAdFreeTime = unReceivedAdFreeTime;
    }

    /**
     * Bit n of mask, from 1 up to 16384, replaces argument n with its default. The defaults are ""
     * for both titles, 100 for both statuses, "rcoin" for installRewardType, "star" for
     * daysRewardType, null for daysReward and 0 for every number.
     */
    public NPHBTaskInfo(String title, String subTitle, int totalRewardNum, int installStatus, long installRewardNum, String installRewardType, int playRewardStatus, int playHasPassDays, int playHasRewardDays, int todayHasPass, List daysReward, String daysRewardType, int unReceivedRewardStar, int unReceivedRewardRCoin, long unReceivedAdFreeTime, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : title, (mask & 2) != 0 ? "" : subTitle, (mask & 4) != 0 ? 0 : totalRewardNum, (mask & 8) != 0 ? 100 : installStatus, (mask & 16) != 0 ? 0L : installRewardNum, (mask & 32) != 0 ? "rcoin" : installRewardType, (mask & 64) != 0 ? 100 : playRewardStatus, (mask & 128) != 0 ? 0 : playHasPassDays, (mask & 256) != 0 ? 0 : playHasRewardDays, (mask & 512) != 0 ? 0 : todayHasPass, (mask & 1024) != 0 ? null : daysReward, (mask & 2048) != 0 ? "star" : daysRewardType, (mask & 4096) != 0 ? 0 : unReceivedRewardStar, (mask & 8192) != 0 ? 0 : unReceivedRewardRCoin, (mask & 16384) != 0 ? 0L : unReceivedAdFreeTime);
    }

    public final int getTotalRewardNum() {
        return this.totalRewardNum;
    }

    public final int getInstallStatus() {
        return this.installStatus;
    }

    public final long getInstallRewardNum() {
        return this.installRewardNum;
    }

    public final int getPlayHasPassDays() {
        return this.playHasPassDays;
    }

    public final int getPlayHasRewardDays() {
        return this.playHasRewardDays;
    }

    public final int getTodayHasPass() {
        return this.todayHasPass;
    }

    public final List<Integer> getDaysReward() {
        return this.daysReward;
    }

    public final int getUnReceivedRewardStar() {
        return this.unReceivedRewardStar;
    }

    public final int getUnReceivedRewardRCoin() {
        return this.unReceivedRewardRCoin;
    }

    public final long getUnReceivedAdFreeTime() {
        return this.unReceivedAdFreeTime;
    }

    public final boolean isInstallComplete() {
        return this.installStatus == 300;
    }

    /**
     * Because 100 is the default install status, an object built from defaults reports the install
     * as not started and not complete.
     */
    public final boolean isInstallNotStarted() {
        return this.installStatus == 100;
    }

    public final boolean isPlayRewardComplete() {
        return this.playRewardStatus == 300;
    }

    public final boolean isTodayNotPassed() {
        return this.todayHasPass == 0;
    }

    /**
     * The index is playHasPassDays minus todayHasPass. With 3 passed days, todayHasPass 1 and
     * daysReward [5, 10, 20, 40], the index is 2 and the reward is 20. getOrNull returns null out
     * of range, so a null list, a negative index, an index past the end or a null entry all give
     * 0.
     */
    public final int getTodayReward() {
        int index = this.playHasPassDays - this.todayHasPass;
        List<Integer> list = this.daysReward;
        int reward = 0;
        if (list != null) {
            Integer value = CollectionsKt.getOrNull(list, index);
            if (value != null) {
                reward = value;
            }
        }
        return reward;
    }

    public final int getTomorrowReward() {
        // This is one past today's index. The same example gives index 3 and reward 40, and when
        // today is the last entry the result is 0.
        int index = (this.playHasPassDays - this.todayHasPass) + 1;
        List<Integer> list = this.daysReward;
        int reward = 0;
        if (list != null) {
            Integer value = CollectionsKt.getOrNull(list, index);
            if (value != null) {
                reward = value;
            }
        }
        return reward;
    }

    public final boolean hasPendingReward() {
        // True unless both statuses are exactly 300; with the defaults of 100 it is true.
        return !isInstallComplete() || !isPlayRewardComplete();
    }

    public final int getInstallAdFreeMinutes() {
        // The division truncates, so 150 gives 2, and the quotient is then narrowed to int. Any
        // other reward type gives 0 whatever the amount.
        return Intrinsics.areEqual(this.installRewardType, "adfree_time") ? (int) (this.installRewardNum / 60) : 0;
    }

    public final int getUnReceivedAdFreeMinutes() {
        // There is no type check here; 90 gives 1, and any value from 0 to 59 gives 0.
        return (int) (this.unReceivedAdFreeTime / 60);
    }

    public NPHBTaskInfo() {
        // Mask 32767 has all 15 low bits set, so every null and zero passed here is ignored in
        // favour of the defaults.
        this(null, null, 0, 0, 0L, null, 0, 0, 0, 0, null, null, 0, 0, 0L, 32767, null);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all 15 fields. daysReward is compared with the list's own equals, so two lists
     * holding the same ints in the same order match.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NPHBTaskInfo)) {
            return false;
        }
        NPHBTaskInfo other = (NPHBTaskInfo) object;
        if (!Intrinsics.areEqual(this.title, other.title)) return false;
        if (!Intrinsics.areEqual(this.subTitle, other.subTitle)) return false;
        if (this.totalRewardNum != other.totalRewardNum) return false;
        if (this.installStatus != other.installStatus) return false;
        if (this.installRewardNum != other.installRewardNum) return false;
        if (!Intrinsics.areEqual(this.installRewardType, other.installRewardType)) return false;
        if (this.playRewardStatus != other.playRewardStatus) return false;
        if (this.playHasPassDays != other.playHasPassDays) return false;
        if (this.playHasRewardDays != other.playHasRewardDays) return false;
        if (this.todayHasPass != other.todayHasPass) return false;
        if (!Intrinsics.areEqual(this.daysReward, other.daysReward)) return false;
        if (!Intrinsics.areEqual(this.daysRewardType, other.daysRewardType)) return false;
        if (this.unReceivedRewardStar != other.unReceivedRewardStar) return false;
        if (this.unReceivedRewardRCoin != other.unReceivedRewardRCoin) return false;
        return this.unReceivedAdFreeTime == other.unReceivedAdFreeTime;
    }

    public int hashCode() {
        // Calls hashCode on the four required strings directly, relying on the constructor's
        // non-null checks; only daysReward needs a null guard.
        int result = (((((((((((((((((this.title.hashCode() * 31) + this.subTitle.hashCode()) * 31) + Integer.hashCode(this.totalRewardNum)) * 31) + Integer.hashCode(this.installStatus)) * 31) + Long.hashCode(this.installRewardNum)) * 31) + this.installRewardType.hashCode()) * 31) + Integer.hashCode(this.playRewardStatus)) * 31) + Integer.hashCode(this.playHasPassDays)) * 31) + Integer.hashCode(this.playHasRewardDays)) * 31) + Integer.hashCode(this.todayHasPass);
        List<Integer> list = this.daysReward;
        return (((((((((result * 31) + (list == null ? 0 : list.hashCode())) * 31) + this.daysRewardType.hashCode()) * 31) + Integer.hashCode(this.unReceivedRewardStar)) * 31) + Integer.hashCode(this.unReceivedRewardRCoin)) * 31) + Long.hashCode(this.unReceivedAdFreeTime);
    }

    public String toString() {
        String title = this.title;
        String subTitle = this.subTitle;
        int totalRewardNum = this.totalRewardNum;
        int installStatus = this.installStatus;
        long installRewardNum = this.installRewardNum;
        String installRewardType = this.installRewardType;
        int playRewardStatus = this.playRewardStatus;
        int playHasPassDays = this.playHasPassDays;
        int playHasRewardDays = this.playHasRewardDays;
        int todayHasPass = this.todayHasPass;
        List<Integer> daysReward = this.daysReward;
        String daysRewardType = this.daysRewardType;
        int unReceivedRewardStar = this.unReceivedRewardStar;
        int unReceivedRewardRCoin = this.unReceivedRewardRCoin;
        return "NPHBTaskInfo(title=" + title + ", subTitle=" + subTitle + ", totalRewardNum=" + totalRewardNum + ", installStatus=" + installStatus + ", installRewardNum=" + installRewardNum + ", installRewardType=" + installRewardType + ", playRewardStatus=" + playRewardStatus + ", playHasPassDays=" + playHasPassDays + ", playHasRewardDays=" + playHasRewardDays + ", todayHasPass=" + todayHasPass + ", daysReward=" + daysReward + ", daysRewardType=" + daysRewardType + ", unReceivedRewardStar=" + unReceivedRewardStar + ", unReceivedRewardRCoin=" + unReceivedRewardRCoin + ", unReceivedAdFreeTime=" + this.unReceivedAdFreeTime + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        out.writeString(this.subTitle);
        out.writeInt(this.totalRewardNum);
        out.writeInt(this.installStatus);
        out.writeLong(this.installRewardNum);
        out.writeString(this.installRewardType);
        out.writeInt(this.playRewardStatus);
        out.writeInt(this.playHasPassDays);
        out.writeInt(this.playHasRewardDays);
        out.writeInt(this.todayHasPass);
        List<Integer> list = this.daysReward;
        // Writes 0 for a null list, or else 1, the size and each value. Each value is unboxed, so
        // the list must hold no null entries for the write to succeed.
        if (list == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(list.size());
            for (Integer element : list) {
                out.writeInt(element.intValue());
            }
        }
        // The fields after the list keep their positions only because the reader first consumes
        // exactly the flag, the size and that many ints.
        out.writeString(this.daysRewardType);
        out.writeInt(this.unReceivedRewardStar);
        out.writeInt(this.unReceivedRewardRCoin);
        out.writeLong(this.unReceivedAdFreeTime);
    }

    public static final Parcelable.Creator<NPHBTaskInfo> CREATOR = new Parcelable.Creator<NPHBTaskInfo>() {
        public NPHBTaskInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String title = parcel.readString();
            String subTitle = parcel.readString();
            int totalRewardNum = parcel.readInt();
            int installStatus = parcel.readInt();
            long installRewardNum = parcel.readLong();
            String installRewardType = parcel.readString();
            int playRewardStatus = parcel.readInt();
            int playHasPassDays = parcel.readInt();
            int playHasRewardDays = parcel.readInt();
            int todayHasPass = parcel.readInt();
            List<Integer> daysReward;
            // Mirrors the writer: a 0 flag leaves the list null, and otherwise the size says how
            // many ints to read into a new ArrayList.
            if (parcel.readInt() == 0) {
                daysReward = null;
            } else {
                int _size = parcel.readInt();
                daysReward = new ArrayList<>(_size);
                for (int _i = 0; _i != _size; _i++) {
                    daysReward.add(Integer.valueOf(parcel.readInt()));
                }
            }
            String daysRewardType = parcel.readString();
            int unReceivedRewardStar = parcel.readInt();
            int unReceivedRewardRCoin = parcel.readInt();
            long unReceivedAdFreeTime = parcel.readLong();
            // The values go through the checking constructor, so a null read for any of the four
            // required strings throws here.
            return new NPHBTaskInfo(title, subTitle, totalRewardNum, installStatus, installRewardNum, installRewardType, playRewardStatus, playHasPassDays, playHasRewardDays, todayHasPass, daysReward, daysRewardType, unReceivedRewardStar, unReceivedRewardRCoin, unReceivedAdFreeTime);
        }

        public NPHBTaskInfo[] newArray(int size) {
            return new NPHBTaskInfo[size];
        }
    };
}

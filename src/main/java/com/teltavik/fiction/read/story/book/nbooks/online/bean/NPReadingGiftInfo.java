/*
 * Holds one reading-gift campaign that Gson parses from JSON through the field annotations, and
 * carries it between Android components as a Parcelable. The creator rebuilds an object by reading
 * the same fields in the same order that writeToParcel writes them, so the two must change
 * together. The derived helpers work from the stored numbers: isCompleted walks the task list, the
 * date helpers pass startDate and endDate to DateUtils2, and isSuccess checks the status code. The
 * task list is handed out directly, so callers can change its tasks in place.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;

import app.discover.adapter.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPReadingGiftInfo implements Parcelable {
    /**
     * Creator that rebuilds the object. A Parcel stores no field names, so each read below must
     * match the type and position of the matching write in writeToParcel.
     */
    public static final Parcelable.Creator<NPReadingGiftInfo> CREATOR = new Parcelable.Creator<NPReadingGiftInfo>() {
        @Override
        public NPReadingGiftInfo createFromParcel(Parcel parcel) {
            int status = parcel.readInt();
            long startDate = parcel.readLong();
            long endDate = parcel.readLong();
            int hasUpgrade = parcel.readInt();
            String upgradeMultiple = parcel.readString();
            int totalReward = parcel.readInt();
            int dailyReward = parcel.readInt();
            int joinTimes = parcel.readInt();
            float ecpmRate = parcel.readFloat();
            // readParcelable uses this class loader to find the SKU class whose name
            // writeParcelable stored. A null SKU comes back as null.
            NPPurchaseSkuRCoins upgradeSku = parcel.readParcelable(NPReadingGiftInfo.class.getClassLoader());
            ArrayList<NPReadingGiftTask> taskList;
            // The list is framed by a presence flag. A flag of 0 means the list was null.
            // Otherwise a size follows, then that many tasks, each read in place by the task
            // creator. An empty list is written as flag 1 and size 0, so it comes back empty, not
            // null.
            if (parcel.readInt() == 0) {
                taskList = null;
            } else {
                int size = parcel.readInt();
                taskList = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    taskList.add(NPReadingGiftTask.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPReadingGiftInfo(status, startDate, endDate, hasUpgrade, upgradeMultiple, totalReward,
                    dailyReward, joinTimes, ecpmRate, upgradeSku, taskList);
        }

        @Override
        public NPReadingGiftInfo[] newArray(int size) {
            return new NPReadingGiftInfo[size];
        }
    };

    /**
     * Gson fills each field from the JSON key named in its annotation. A key missing from the JSON
     * leaves the field at the value the no-argument constructor set.
     */
    @SerializedName("status")
    private int status;
    
    @SerializedName("start_date")
    private long startDate;
    
    @SerializedName("end_date")
    private long endDate;
    
    @SerializedName("has_upgrade")
    private int hasUpgrade;
    
    @SerializedName("upgrade_multiple")
    private String upgradeMultiple;
    
    @SerializedName("total_reward")
    private int totalReward;
    
    @SerializedName("perday_reward")
    private int dailyReward;
    
    @SerializedName("join_times")
    private int joinTimes;
    
    @SerializedName("ecpm_rate")
    private float ecpmRate;
    
    @SerializedName("upgrade_conf")
    private NPPurchaseSkuRCoins upgradeSku;
    
    @SerializedName("task_list")
    private ArrayList<NPReadingGiftTask> taskList;
    
    /**
     * Stores every argument as given, with no checks, so nulls are kept.
     */
    public NPReadingGiftInfo(int status, long startDate, long endDate, int hasUpgrade, String upgradeMultiple, int totalReward, int dailyReward, int joinTimes, float ecpmRate, NPPurchaseSkuRCoins upgradeSku, ArrayList<NPReadingGiftTask> taskList) { super(); this.status = status; this.startDate = startDate; this.endDate = endDate; this.hasUpgrade = hasUpgrade; this.upgradeMultiple = upgradeMultiple; this.totalReward = totalReward; this.dailyReward = dailyReward; this.joinTimes = joinTimes; this.ecpmRate = ecpmRate; this.upgradeSku = upgradeSku; this.taskList = taskList; }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPReadingGiftInfo(int status, long startDate, long endDate, int hasUpgrade, String upgradeMultiple, int totalReward, int dailyReward, int joinTimes, float ecpmRate, NPPurchaseSkuRCoins upgradeSku, ArrayList<NPReadingGiftTask> taskList, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x10 alone keeps every argument except upgradeMultiple, which becomes
        // the empty string. The marker argument is not used.
        this((mask & 1) != 0 ? 0 : status, (mask & 2) != 0 ? 0L : startDate, (mask & 4) != 0 ? 0L : endDate,
                (mask & 8) != 0 ? 0 : hasUpgrade, (mask & 0x10) != 0 ? "" : upgradeMultiple,
                (mask & 0x20) != 0 ? 0 : totalReward, (mask & 0x40) != 0 ? 0 : dailyReward,
                (mask & 0x80) != 0 ? 0 : joinTimes, (mask & 0x100) != 0 ? 0.0f : ecpmRate,
                (mask & 0x200) != 0 ? null : upgradeSku, (mask & 0x400) != 0 ? null : taskList);
    }

    /**
     * Mask 2047 sets all eleven bits, so every argument is replaced. Numbers become zero,
     * upgradeMultiple becomes the empty string rather than the null passed in, and the SKU and
     * task list stay null.
     */
    public NPReadingGiftInfo() { this(0, 0L, 0L, 0, null, 0, 0, 0, 0.0f, null, null, 2047, null); }
    public final int getHasUpgrade() { return this.hasUpgrade; }
    public final void setHasUpgrade(int i) { this.hasUpgrade = i; }
    public final String getUpgradeMultiple() { return this.upgradeMultiple; }
    public final int getTotalReward() { return this.totalReward; }
    public final int getDailyReward() { return this.dailyReward; }
    public final int getJoinTimes() { return this.joinTimes; }
    public final float getEcpmRate() { return this.ecpmRate; }
    public final NPPurchaseSkuRCoins getUpgradeSku() { return this.upgradeSku; }
    public final ArrayList<NPReadingGiftTask> getTaskList() { return this.taskList; }
    /**
     * Success means a status of exactly 200. Any other code is false, including the 0 left by the
     * default constructor.
     */
    public final boolean isSuccess() { return this.status == 200; }
    /**
     * True once every task of the gift has been claimed; a gift with no tasks is not completed.
     */
    public final boolean isCompleted() {
        if (this.taskList == null || this.taskList.isEmpty()) return false;
        for (NPReadingGiftTask task : this.taskList) {
            // Only a claimed value of exactly 1 counts as claimed. A 0 or any other number ends
            // the check at that task with false.
            if (task.getClaimed() != 1) return false;
        }
        return true;
    }
    /**
     * Joins the two raw numbers with an underscore, so start 5 and end 9 give "5_9".
     */
    public final String getDateRange() { return this.startDate + "_" + this.endDate; }
    /**
     * Parses the string from DateUtils2.getTodayCompact as a long and tests startDate <= today <=
     * endDate, with both ends inclusive, so the stored dates must use the same numeric form. With
     * start 100 and end 107, today 107 gives true and today 108 gives false. If the string is not
     * a whole number, parseLong throws NumberFormatException.
     */
    public final boolean isCurrentlyActive() { long today = Long.parseLong(DateUtils2.getTodayCompact()); long start = this.startDate; return today <= this.endDate && start <= today; }
    /**
     * A date of zero or less, as left by the default constructor, gives an empty string instead of
     * being formatted. The end-date text follows the same rule.
     */
    public final String getStartDateText() { return this.startDate > 0 ? DateUtils2.formatMonthDay(String.valueOf(this.startDate)) : ""; }
    public final String getEndDateText() { return this.endDate > 0 ? DateUtils2.formatMonthDay(String.valueOf(this.endDate)) : ""; }
    /**
     * Passes the end date first and the start date second, then adds one to the helper's result. A
     * result of 0 gives 1, and a result of 6 gives 7.
     */
    public final int getDurationDays() { return DateUtils2.INSTANCE.daysBetweenStrings(String.valueOf(this.endDate), String.valueOf(this.startDate)) + 1; }
    @Override public int describeContents() { return 0; }
    /**
     * Compares every field. Nullable fields go through Intrinsics.areEqual, which treats two nulls
     * as equal.
     */
    @Override public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NPReadingGiftInfo)) return false;
        NPReadingGiftInfo other = (NPReadingGiftInfo)obj;
        if (this.status != other.status) return false;
        if (this.startDate != other.startDate) return false;
        if (this.endDate != other.endDate) return false;
        if (this.hasUpgrade != other.hasUpgrade) return false;
        if (!Intrinsics.areEqual(this.upgradeMultiple, other.upgradeMultiple)) return false;
        if (this.totalReward != other.totalReward) return false;
        if (this.dailyReward != other.dailyReward) return false;
        if (this.joinTimes != other.joinTimes) return false;
        // Boxing turns this into Float.equals, which compares bit patterns. So NaN equals NaN, but
        // 0.0f and -0.0f differ, which matches the floatToIntBits value used in hashCode.
        if (!Intrinsics.areEqual(Float.valueOf(this.ecpmRate), Float.valueOf(other.ecpmRate))) return false;
        if (!Intrinsics.areEqual(this.upgradeSku, other.upgradeSku)) return false;
        if (!Intrinsics.areEqual(this.taskList, other.taskList)) return false;
        return true;
    }
    /**
     * Folds the fields in declaration order with multiplier 31, and counts a null SKU or null task
     * list as 0.
     */
    @Override public int hashCode() { int result = this.status; result = result * 31 + Long.hashCode(this.startDate); result = result * 31 + Long.hashCode(this.endDate); result = result * 31 + this.hasUpgrade; result = result * 31 + this.upgradeMultiple.hashCode(); result = result * 31 + this.totalReward; result = result * 31 + this.dailyReward; result = result * 31 + this.joinTimes; result = result * 31 + Float.floatToIntBits(this.ecpmRate); result = result * 31 + (this.upgradeSku == null ? 0 : this.upgradeSku.hashCode()); return result * 31 + (this.taskList == null ? 0 : this.taskList.hashCode()); }
    @Override public String toString() { return "NPReadingGiftInfo(status=" + this.status + ", startDate=" + this.startDate + ", endDate=" + this.endDate + ", hasUpgrade=" + this.hasUpgrade + ", upgradeMultiple=" + this.upgradeMultiple + ", totalReward=" + this.totalReward + ", dailyReward=" + this.dailyReward + ", joinTimes=" + this.joinTimes + ", ecpmRate=" + this.ecpmRate + ", upgradeSku=" + this.upgradeSku + ", taskList=" + this.taskList + ")"; }
    /**
     * Writes the fields in the exact order the creator reads them. The SKU goes through
     * writeParcelable, which also stores its class name. The task list is written as a presence
     * flag, then a size, then each task in order.
     */
    @Override public void writeToParcel(Parcel out, int i) { Intrinsics.checkNotNullParameter(out, "out"); out.writeInt(this.status); out.writeLong(this.startDate); out.writeLong(this.endDate); out.writeInt(this.hasUpgrade); out.writeString(this.upgradeMultiple); out.writeInt(this.totalReward); out.writeInt(this.dailyReward); out.writeInt(this.joinTimes); out.writeFloat(this.ecpmRate); out.writeParcelable(this.upgradeSku, i); ArrayList<NPReadingGiftTask> tasks = this.taskList; if (tasks == null) { out.writeInt(0); return; } out.writeInt(1); out.writeInt(tasks.size()); for (NPReadingGiftTask item : tasks) item.writeToParcel(out, i); }
}

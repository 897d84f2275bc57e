/*
 * Carries one reading game task that Gson maps from JSON keys such as title and total_reward_num,
 * with an optional NPHBTaskInfo held under the key datail, and passes it between Android
 * components as a Parcelable. writeToParcel and the CREATOR's readTask must agree on field order.
 * The nested detail travels behind a 0/1 presence flag, so a null detail survives the round trip.
 * The no-argument constructor goes through the mask constructor, which fills every field with a
 * default.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class NPReadGameTask implements Parcelable {

    @SerializedName(value = "title")
    private final String title;

    @SerializedName(value = "total_reward_num")
    private final int totalRewardNum;

    @SerializedName(value = "sub_title")
    private String subTitle;

    @SerializedName(value = "button_title")
    private String buttonTitle;

    @SerializedName(value = "show_unlock_times")
    private int showUnlockTime;

    @SerializedName(value = "datail")
    private NPHBTaskInfo detail;

    public NPReadGameTask (String title, int totalRewardNum, String subTitle, String buttonTitle,
                           int showUnlockTime, NPHBTaskInfo detail) {
        // Both checks throw when subTitle or buttonTitle is null, so only title and detail may be
        // null here.
        Intrinsics.checkNotNullParameter(subTitle, "subTitle");
        Intrinsics.checkNotNullParameter(buttonTitle, "buttonTitle");

        this.title          = title;
        this.totalRewardNum = totalRewardNum;
        this.subTitle       = subTitle;
        this.buttonTitle    = buttonTitle;
        this.showUnlockTime = showUnlockTime;
        this.detail         = detail;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPReadGameTask(String title, int totalRewardNum, String subTitle, String buttonTitle, int showUnlockTime, NPHBTaskInfo detail, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? 0 : totalRewardNum, (mask & 4) != 0 ? "" : subTitle, (mask & 8) != 0 ? "" : buttonTitle, (mask & 16) != 0 ? 0 : showUnlockTime, (mask & 32) != 0 ? null : detail);
    }

    public final NPHBTaskInfo getDetail() {
        return this.detail;
    }

    public NPReadGameTask() {
        // Mask 63 sets all six bits, so the nulls passed for subTitle and buttonTitle become empty
        // strings before the null checks run. The result is title null, 0, "", "", 0 and a null
        // detail.
        this(null, 0, null, null, 0, null, 63, null);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.title);
        out.writeInt(this.totalRewardNum);
        out.writeString(this.subTitle);
        out.writeString(this.buttonTitle);
        out.writeInt(this.showUnlockTime);
        NPHBTaskInfo taskInfo = this.detail;
        // The int flag tells readTask whether a detail follows: 0 means none, and 1 means
        // NPHBTaskInfo wrote its own fields next.
        if (taskInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            taskInfo.writeToParcel(out, flags);
        }
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<NPReadGameTask> CREATOR = new Parcelable.Creator<NPReadGameTask>() {
        @Override
        // android.os.Parcelable.Creator
        public NPReadGameTask createFromParcel(Parcel parcel) {
            return readTask(parcel);
        }

        public final NPReadGameTask readTask(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in the exact order writeToParcel wrote. The last int is the presence flag, and
            // only a nonzero flag hands the parcel on to NPHBTaskInfo.CREATOR.
            return new NPReadGameTask(parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() == 0 ? null : NPHBTaskInfo.CREATOR.createFromParcel(parcel));
        }

        @Override
        // android.os.Parcelable.Creator
        public NPReadGameTask[] newArray(int size) {
            return newTaskArray(size);
        }

        public final NPReadGameTask[] newTaskArray(int size) {
            return new NPReadGameTask[size];
        }
    };
}

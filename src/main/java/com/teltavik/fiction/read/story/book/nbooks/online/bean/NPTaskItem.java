/*
 * Describes one task entry: name, title, description, action, web and icon URLs, amount, claimed
 * value, daily limit, extra amount, task type and an optional taskIcon value. All fields except
 * taskIcon are bound to JSON keys by annotations, and all except claimed, extraAmount and taskIcon
 * are final. The constants hold the strings lucky_draw and watch_ad. Parceling writes eleven
 * fields and then a flagged taskIcon, and CREATOR reads them back in that order. No equals or
 * hashCode is defined, so instances compare by identity.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPTaskItem implements Parcelable {

    @SerializedName("action")
    private final String action;

    @SerializedName("amount")
    private final int amount;

    @SerializedName("claimed")
    private int claimed;

    @SerializedName("day_limit")
    private final int dayLimit;

    @SerializedName("extra_amount")
    private int extraAmount;

    @SerializedName("h5_url")
    private final String h5Url;

    @SerializedName("icon_url")
    private final String iconUrl;

    /**
     * This is the only field without a SerializedName, so JSON binding uses its field name. The
     * mask constructor defaults it to 0, and because it is a nullable Integer, parceling writes a
     * presence flag before it.
     */
    private Integer taskIcon;

    @SerializedName("desc")
    private final String taskDesc;

    @SerializedName("task_type")
    private final String taskType;

    @SerializedName("task_name")
    private final String taskName;

    @SerializedName("title")
    private final String title;
    public static final String PAGE_LUCK_DRAW = "lucky_draw";
    public static final String PAGE_WATCH_ADS = "watch_ad";
    /**
     * Companion holds no members. Its public constructor taking a DefaultConstructorMarker just
     * delegates to the private one, and that is how this static field is built.
     */
    public static final Companion Companion = new Companion(null);

    public NPTaskItem() {
        // Mask 4095 is 2^12 - 1 and sets all twelve bits: the seven strings become null, the four
        // ints become 0, and taskIcon becomes Integer 0 rather than null.
        this(null, null, null, null, null, null, 0, 0, 0, 0, null, null, 4095, null);
    }

    public NPTaskItem(String taskName, String title, String taskDesc, String action, String h5Url, String iconUrl, int amount, int claimed, int dayLimit, int extraAmount, String taskType, Integer taskIcon) {
        this.taskName = taskName;
        this.title = title;
        this.taskDesc = taskDesc;
        this.action = action;
        this.h5Url = h5Url;
        this.iconUrl = iconUrl;
        this.amount = amount;
        this.claimed = claimed;
        this.dayLimit = dayLimit;
        this.extraAmount = extraAmount;
        this.taskType = taskType;
        this.taskIcon = taskIcon;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public NPTaskItem(String str, String str2, String str3, String str4, String str5, String str6, int i, int i2, int i3, int i4, String str7, Integer num, int i5, DefaultConstructorMarker defaultConstructorMarker) {
        this((i5 & 1) != 0 ? null : str, (i5 & 2) != 0 ? null : str2, (i5 & 4) != 0 ? null : str3, (i5 & 8) != 0 ? null : str4, (i5 & 16) != 0 ? null : str5, (i5 & 32) != 0 ? null : str6, (i5 & 64) != 0 ? 0 : i, (i5 & 128) != 0 ? 0 : i2, (i5 & 256) != 0 ? 0 : i3, (i5 & 512) != 0 ? 0 : i4, (i5 & 1024) != 0 ? null : str7, (i5 & 2048) != 0 ? Integer.valueOf(0) : num);
    }

    public final String getTaskName() {
        return this.taskName;
    }

    public final String getH5Url() {
        return this.h5Url;
    }

    public final int getAmount() {
        return this.amount;
    }

    public final int getClaimed() {
        return this.claimed;
    }

    public final int getDayLimit() {
        return this.dayLimit;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.taskName);
        out.writeString(this.title);
        out.writeString(this.taskDesc);
        out.writeString(this.action);
        out.writeString(this.h5Url);
        out.writeString(this.iconUrl);
        // The four ints are written in constructor order (amount, claimed, dayLimit, extraAmount),
        // which CREATOR relies on when it passes its reads straight into the constructor.
        out.writeInt(this.amount);
        out.writeInt(this.claimed);
        out.writeInt(this.dayLimit);
        out.writeInt(this.extraAmount);
        out.writeString(this.taskType);
        // A leading 1/0 marks whether the nullable value follows.
        Integer taskIcon = this.taskIcon;
        if (taskIcon != null) {
            out.writeInt(1);
            out.writeInt(taskIcon.intValue());
        } else {
            out.writeInt(0);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public static final Creator<NPTaskItem> CREATOR = new Creator<NPTaskItem>() {
        @Override
        public NPTaskItem createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        public final NPTaskItem fromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The first twelve reads feed the twelve constructor parameters in order. The last
            // readInt is the presence flag, and a second int is read for taskIcon only when the
            // flag is non-zero: a trailing 1, 7 gives taskIcon 7, and a trailing 0 gives null.
            return new NPTaskItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        public final NPTaskItem[] createArray(int size) {
            return new NPTaskItem[size];
        }

        @Override
        public NPTaskItem[] newArray(int size) {
            return createArray(size);
        }
    };
}

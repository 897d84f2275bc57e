/*
 * Holds the task center's check-in state: today's status, the consecutive-day count, two display
 * strings and the items of the current period, all using Gson names and read-only through getters.
 * writeToParcel writes the scalars and strings first and the item list last, with a presence flag
 * and a count. readCheckIn reads in that same order and rebuilds each item through
 * NTaskCenterCheckItem.CREATOR. The no-argument constructor goes through the masked one to produce
 * an empty state.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 任务中心的签到信息
 */
public final class NTaskCenterCheckIn implements Parcelable {

    @SerializedName("checkined_today")
    private final boolean checkInToday;

    @SerializedName("consecutive_days")
    private final int consecutiveDays;

    @SerializedName("today_date_name")
    private final String todayDateName;

    @SerializedName("checkin_tips")
    private final String checkinTips;

    @SerializedName("current_period")
    private final List<NTaskCenterCheckItem> checkInItemLists;

    public NTaskCenterCheckIn(boolean checkInToday, int consecutiveDays, String todayDateName, String checkinTips, List<NTaskCenterCheckItem> currentPeriod) {
        super();
        this.checkInToday = checkInToday;
        this.consecutiveDays = consecutiveDays;
        this.todayDateName = todayDateName;
        this.checkinTips = checkinTips;
        this.checkInItemLists = currentPeriod;
    }

    //默认初始化
    public NTaskCenterCheckIn(boolean checkInToday, int consecutiveDays, String todayDateName, String checkinTips, List currentPeriod, int n, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4, 8 and 16 default checkInToday to false, consecutiveDays to 0, and the two
        // strings and the list to null. Example: n = 24 keeps the flag, the count and the date
        // name but sets checkinTips and the list to null.
        this((n & 1) != 0 ? false : checkInToday, (n & 2) == 0 ? consecutiveDays : 0, (n & 4) != 0 ? null : todayDateName, (n & 8) != 0 ? null : checkinTips, (n & 16) != 0 ? null : currentPeriod);
    }

    public final boolean isCheckInToday() {
        return this.checkInToday;
    }

    public final int getConsecutiveDays() {
        return this.consecutiveDays;
    }

    public final String getTodayDateName() {
        return this.todayDateName;
    }

    public final String getCheckinTips() {
        return this.checkinTips;
    }

    /**
     * Returns the stored reference with no copy, so the caller gets the same list instance this
     * object holds.
     */
    public final List<NTaskCenterCheckItem> getCheckInItemLists() {
        return this.checkInItemLists;
    }
    //默认的初始化
    public NTaskCenterCheckIn() {
        // 31 sets all five bits, so every argument is ignored and the state is false, 0 and nulls.
        this(false, 0, null, null, null, 31, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // A boolean is written as 1 or 0, and readCheckIn treats any nonzero value as true.
        out.writeInt(this.checkInToday ? 1 : 0);
        out.writeInt(this.consecutiveDays);
        out.writeString(this.todayDateName);
        out.writeString(this.checkinTips);
        List<NTaskCenterCheckItem> list = this.checkInItemLists;
        // The list comes last: flag 0 for null, otherwise 1, then the size, then each item written
        // by the item itself.
        if (this.checkInItemLists == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.checkInItemLists.size());
            for (NTaskCenterCheckItem item : list) {
                item.writeToParcel(out, flags);
            }
        }
    }

    public static final Parcelable.Creator<NTaskCenterCheckIn> CREATOR = new Parcelable.Creator<NTaskCenterCheckIn>() {
        @Override
        public NTaskCenterCheckIn createFromParcel(Parcel parcel) {
            return readCheckIn(parcel);
        }

        @Override
        public NTaskCenterCheckIn[] newArray(int i) {
            return newCheckInArray(i);
        }

        public final NTaskCenterCheckIn readCheckIn(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<NTaskCenterCheckItem> taskCenterList = null;
            boolean checkInToday = (parcel.readInt() != 0);
            int consecutiveDays = parcel.readInt();
            String toDayDateName = parcel.readString();
            String checkinTips = parcel.readString();
            // The flag is read after the two strings to match the write order; an empty list comes
            // back empty, not null.
            if (parcel.readInt() != 0) {
                int listSize = parcel.readInt();
                taskCenterList = new ArrayList<>(listSize);
                for (int i = 0; i != listSize; ++i) {
                    NTaskCenterCheckItem taskCenterCheckItem = NTaskCenterCheckItem.CREATOR.createFromParcel(parcel);
                    taskCenterList.add(taskCenterCheckItem);
                }
            }
            return new NTaskCenterCheckIn(checkInToday, consecutiveDays, toDayDateName, checkinTips, taskCenterList);
        }

        public NTaskCenterCheckIn[] newCheckInArray(int size) {
            return new NTaskCenterCheckIn[size];
        }
    };
}

/*
 * A record of when the app became active on a given date for a user, stored in the app_active_time
 * table and passed between components as a Parcelable. The date string is the primary key,
 * supplied by the caller rather than generated, and only the start time can change after
 * construction. Equality and hashing cover all three fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.Intrinsics;

@Table("app_active_time")
public final class NAppActiveTime implements Parcelable {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("active_time_date")
    private String activeDate;
    @Column("read_time_start")
    private long activeStartTime;
    @Column("user_id")
    private String userId;


    public NAppActiveTime(String activeDate, long activeStartTime, String userId) {
        this.activeDate = activeDate;
        this.activeStartTime = activeStartTime;
        this.userId = userId;
    }

    public static final Creator<NAppActiveTime> CREATOR = new Creator<NAppActiveTime>() {
        @Override
        public NAppActiveTime createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel writes them (string, long, string);
            // reordering either side would shift the values into the wrong fields.
            return new NAppActiveTime(in.readString(), in.readLong(), in.readString());
        }

        @Override
        public NAppActiveTime[] newArray(int size) {
            return new NAppActiveTime[size];
        }
    };

    public String getActiveDate() {
        return activeDate;
    }

    public long getActiveStartTime() {
        return activeStartTime;
    }

    /**
     * Changing the start time also changes the hash code, so an instance must not be mutated while
     * it sits in a hash-based set or serves as a map key.
     */
    public void setActiveStartTime(long activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activeDate);
        dest.writeLong(activeStartTime);
        dest.writeString(userId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NAppActiveTime)) return false;
        NAppActiveTime that = (NAppActiveTime) o;
        if (!Intrinsics.areEqual(activeDate, that.activeDate)) return false;
        if (activeStartTime != that.activeStartTime) return false;
        if (!Intrinsics.areEqual(userId, that.userId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null strings contribute 0, matching the null-tolerant comparison in equals.
        int result = activeDate == null ? 0 : activeDate.hashCode();
        result = 31 * result + Long.hashCode(activeStartTime);
        result = 31 * result + (userId == null ? 0 : userId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "NAppActiveTime(activeDate=" + activeDate + ", activeStartTime=" + activeStartTime + ", userId=" + userId + ")";
    }

}

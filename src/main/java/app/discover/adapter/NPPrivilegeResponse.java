/*
 * Holds a serial flag, a daily-update flag, a serialized chapter count and a balance, read from
 * is_serial, daily_update, serial_chapter_num and balance. Only balance has a getter. The mask
 * constructor defaults every field to Integer 0, so a default-built instance holds zeros, not
 * nulls. The four-argument constructor can still store nulls.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NPPrivilegeResponse {
    // Whether the book is serialized
    @SerializedName(value = "is_serial")
    private Integer isSerial;
    // Whether the serial novel updates daily
    @SerializedName(value = "daily_update")
    private Integer dailyUpdate;
    // The total number of serialized chapters
    @SerializedName(value = "serial_chapter_num")
    private Integer serialChapterNum;

    @SerializedName(value = "balance")
    private Integer balance;

    public NPPrivilegeResponse(Integer isSerial, Integer dailyUpdate, Integer serialChapterNum, Integer balance) {
        this.isSerial = isSerial;
        this.dailyUpdate = dailyUpdate;
        this.serialChapterNum = serialChapterNum;
        this.balance = balance;
    }

    // Fills in defaults for the arguments flagged in mask
    public NPPrivilegeResponse(Integer isSerial, Integer dailyUpdate, Integer serialChapterNum, Integer balance, int mask, DefaultConstructorMarker marker) {
        // Each set bit among 1, 2, 4 and 8 replaces the matching argument with Integer 0. For
        // example, mask 8 keeps the first three arguments and sets balance to 0.
        this((mask & 1) != 0 ? Integer.valueOf(0) : isSerial, (mask & 2) != 0 ? Integer.valueOf(0) : dailyUpdate, (mask & 4) != 0 ? Integer.valueOf(0) : serialChapterNum, (mask & 8) != 0 ? Integer.valueOf(0) : balance);
    }

    public final Integer getBalance() {
        // Returns the boxed value as stored, so it is null when the four-argument constructor
        // received null. Callers that unbox it should check first.
        return this.balance;
    }

    public NPPrivilegeResponse() {
        // Mask 15 sets all four bits, so the null arguments are replaced and every field starts at
        // 0.
        this(null, null, null, null, 15, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPPrivilegeResponse)) {
            return false;
        }
        NPPrivilegeResponse that = (NPPrivilegeResponse) other;
        if (!Intrinsics.areEqual(this.isSerial, that.isSerial)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.dailyUpdate, that.dailyUpdate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serialChapterNum, that.serialChapterNum)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.balance, that.balance)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer isSerial = this.isSerial;
        int hash = (isSerial == null ? 0 : isSerial.hashCode()) * 31;
        Integer dailyUpdate = this.dailyUpdate;
        int hashWithDaily = (hash + (dailyUpdate == null ? 0 : dailyUpdate.hashCode())) * 31;
        Integer serialChapterNum = this.serialChapterNum;
        int hashWithChapters = (hashWithDaily + (serialChapterNum == null ? 0 : serialChapterNum.hashCode())) * 31;
        Integer balance = this.balance;
        // Integer.hashCode(0) is 0, so a default instance hashes to 0, the same as an all-null
        // one. equals still tells the two apart, because Integer 0 is not equal to null.
        return hashWithChapters + (balance != null ? balance.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPPrivilegeResponse(isSerial=" + this.isSerial + ", dailyUpdate=" + this.dailyUpdate + ", serialChapterNum=" + this.serialChapterNum + ", balance=" + this.balance + ")";
    }
}

/*
 * Response holder that Gson fills from read_duty_info and user_account, exposing reading-gift info
 * and a TaskRewards account through read-only getters. Both fields are nullable. The no-argument
 * constructor goes through the mask constructor with both bits set, so each field starts null.
 * equals and hashCode cover the pair in the same order.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReadDutyPageRes {

    public final NPReadingGiftInfo getReadGiftInfo() {
        return this.readGiftInfo;
    }

    public final TaskRewards getUserAccount() {
        return userAccount;
    }

    public ReadDutyPageRes(NPReadingGiftInfo readGiftInfo, TaskRewards userAccount) {
        this.readGiftInfo = readGiftInfo;
        this.userAccount = userAccount;
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public ReadDutyPageRes(NPReadingGiftInfo readGiftInfo, TaskRewards userAccount, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces readGiftInfo with null and bit 2 replaces userAccount with null; mask 3,
        // used below, clears both whatever was passed.
        this((mask & 1) != 0 ? null : readGiftInfo, (mask & 2) != 0 ? null : userAccount);
    }

    @SerializedName("read_duty_info")
    private NPReadingGiftInfo readGiftInfo;
    @SerializedName("user_account")
    private TaskRewards userAccount;

    public ReadDutyPageRes() {
        // Mask 3 sets both bits, so the null arguments are discarded anyway and both fields end up
        // null.
        this((NPReadingGiftInfo)null, (TaskRewards)null, 3, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ReadDutyPageRes)) {
            return false;
        } else {
            ReadDutyPageRes that = (ReadDutyPageRes)other;
            if (!Intrinsics.areEqual(this.readGiftInfo, that.readGiftInfo)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.userAccount, that.userAccount);
            }
        }
    }

    @Override
    public int hashCode() {
        NPReadingGiftInfo giftInfo = this.readGiftInfo;
        // Hash is giftHash * 31 + accountHash, with a null field counting as 0. Two empty
        // instances both hash to 0 and are equal only if Intrinsics.areEqual agrees on null.
        int result = (giftInfo == null ? 0 : giftInfo.hashCode()) * 31;
        TaskRewards account = this.userAccount;

        if (account != null) {
            result += account.hashCode();
        }
        return result;
    }

    @Override
    public String toString() {
        return "NReadDutyPageRes(readGiftInfo=" + this.readGiftInfo + ", userAccount=" + this.userAccount + ')';
    }
}

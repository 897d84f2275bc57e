/*
 * Holds a check flag and a message that Gson reads from "need_check" and "check_toast". With no
 * constructor declared, Java's implicit no-argument one is used, which leaves 0 and null when the
 * keys are missing.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class NPBookAddReviewResponse {
    @SerializedName("need_check")
    private int needCheck;
    @SerializedName("check_toast")
    private String checkMsg;

    public final int getNeedCheck() {
        return this.needCheck;
    }

    @Nullable
    public final String getCheckMsg() {
        return this.checkMsg;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPBookAddReviewResponse)) {
            return false;
        }
        NPBookAddReviewResponse that = (NPBookAddReviewResponse) other;
        // The flag is compared before the message, so a differing flag returns without touching
        // the string.
        if (this.needCheck != that.needCheck) {
            return false;
        }
        return Intrinsics.areEqual(this.checkMsg, that.checkMsg);
    }

    @Override
    public int hashCode() {
        // For needCheck 1 and a null message, the hash is 1*31 + 0 = 31.
        return this.needCheck * 31 + (this.checkMsg == null ? 0 : this.checkMsg.hashCode());
    }

    @Override
    public String toString() {
        return "NPBookAddReviewResponse(needCheck=" + this.needCheck + ", checkMsg=" + this.checkMsg + ")";
    }
}

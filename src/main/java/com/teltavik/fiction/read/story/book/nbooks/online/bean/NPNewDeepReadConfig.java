/*
 * Holds an invite count, a join count and a nested NPDeepReadText; Gson maps them from JSON and
 * the object moves between components as a Parcelable. writeToParcel puts a 0/1 presence flag
 * before each field. createFromParcel reads the fields back in the same order and passes the
 * nested object to NPDeepReadText's own CREATOR. The no-argument constructor takes its defaults
 * through the masked constructor.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPNewDeepReadConfig implements Parcelable {
    @SerializedName(value = "invite_deep_cnt")
    private Integer inviteDeep;
    @SerializedName(value = "join_deep_cnt")
    private Integer joinDeep;
    @SerializedName(value = "deep_read_text_conf")
    private NPDeepReadText deepReadText;
    public static final Creator<NPNewDeepReadConfig> CREATOR = new Creator<NPNewDeepReadConfig>() {
        public NPNewDeepReadConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each readInt() == 0 test uses up the flag in front of the value it guards.
            // Reordering these arguments would misalign every later read.
            return new NPNewDeepReadConfig(parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : parcel.readInt(), parcel.readInt() == 0 ? null : NPDeepReadText.CREATOR.createFromParcel(parcel));
        }

        public NPNewDeepReadConfig[] newArray(int size) {
            return new NPNewDeepReadConfig[size];
        }
    };

    public NPNewDeepReadConfig(Integer inviteDeep, Integer joinDeep, NPDeepReadText deepReadText) {
        this.inviteDeep = inviteDeep;
        this.joinDeep = joinDeep;
        this.deepReadText = deepReadText;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public NPNewDeepReadConfig(Integer inviteDeep, Integer joinDeep, NPDeepReadText deepReadText, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The defaults differ per field: inviteDeep becomes 0, joinDeep becomes 9 and deepReadText
        // becomes null. For example, mask 2 with inviteDeep 4 and joinDeep 1 yields inviteDeep 4
        // and joinDeep 9.
        this((mask & 1) != 0 ? Integer.valueOf(0) : inviteDeep, (mask & 2) != 0 ? Integer.valueOf(9) : joinDeep, (mask & 4) != 0 ? null : deepReadText);
    }

    public final Integer getInviteDeep() {
        return this.inviteDeep;
    }

    public final Integer getJoinDeep() {
        return this.joinDeep;
    }

    public final NPDeepReadText getDeepReadText() {
        return this.deepReadText;
    }

    public NPNewDeepReadConfig() {
        // Mask 7 covers all three bits, giving inviteDeep 0, joinDeep 9 and no text.
        this((Integer) null, (Integer) null, (NPDeepReadText) null, 7, (DefaultConstructorMarker) null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPNewDeepReadConfig)) {
            return false;
        }
        NPNewDeepReadConfig config = (NPNewDeepReadConfig) other;
        // Both counts are boxed, so the comparison is null-safe on the Integer objects rather than
        // on int values.
        if (!Intrinsics.areEqual((Object) this.inviteDeep, (Object) config.inviteDeep)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.joinDeep, (Object) config.joinDeep)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deepReadText, config.deepReadText)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same field order as equals and multiplies by 31, counting null as 0. With the
     * defaults (0, 9, null), the steps are 0*31 = 0, then (0+9)*31 = 279, and the result is 279.
     */
    public int hashCode() {
        Integer invite = this.inviteDeep;
        int textHash = 0;
        int result = (invite == null ? 0 : invite.hashCode()) * 31;
        Integer join = this.joinDeep;
        int result2 = (result + (join == null ? 0 : join.hashCode())) * 31;
        NPDeepReadText text = this.deepReadText;
        if (text != null) {
            textHash = text.hashCode();
        }
        return result2 + textHash;
    }

    public String toString() {
        return "NPNewDeepReadConfig(inviteDeep=" + this.inviteDeep + ", joinDeep=" + this.joinDeep + ", deepReadText=" + this.deepReadText + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (this.inviteDeep == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.inviteDeep.intValue());
        }
        if (this.joinDeep == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.joinDeep.intValue());
        }
        // After flag 1 the nested object writes its own fields, so its layout has to match what
        // NPDeepReadText.CREATOR reads back in createFromParcel.
        if (this.deepReadText == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        this.deepReadText.writeToParcel(out, flags);
    }
}

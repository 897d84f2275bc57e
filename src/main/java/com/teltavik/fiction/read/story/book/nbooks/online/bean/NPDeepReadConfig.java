/*
 * Holds two nullable Integer counts keyed invite_deep_cnt and join_deep_cnt and a nested
 * NPDeepReadText object keyed deep_read_text_conf, and carries all three through Android Parcels.
 * Every field is written as a presence flag followed by its value. The nested object delegates to
 * its own writeToParcel and is rebuilt through NPDeepReadText.CREATOR. createFromParcel reads the
 * three flag-and-value pairs in declaration order, which writeToParcel must keep.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPDeepReadConfig implements Parcelable {
    @SerializedName("invite_deep_cnt")
    private Integer inviteDeep;
    @SerializedName("join_deep_cnt")
    private Integer joinDeep;
    @SerializedName("deep_read_text_conf")
    private NPDeepReadText deepReadText;

    public static final Parcelable.Creator<NPDeepReadConfig> CREATOR = new Parcelable.Creator<NPDeepReadConfig>() {
        @Override
        public NPDeepReadConfig createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // For inviteDeep=0, joinDeep=9 and no text, the parcel is 1, 0, 1, 9, 0, and these
            // arguments return 0, 9 and null. Each flag is read just before its own value because
            // arguments evaluate left to right.
            return new NPDeepReadConfig(
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readInt() == 0 ? null : NPDeepReadText.CREATOR.createFromParcel(parcel)
            );
        }

        @Override
        public NPDeepReadConfig[] newArray(int size) {
            return new NPDeepReadConfig[size];
        }
    };

    public NPDeepReadConfig(Integer inviteDeep, Integer joinDeep, NPDeepReadText deepReadText) {
        this.inviteDeep = inviteDeep;
        this.joinDeep = joinDeep;
        this.deepReadText = deepReadText;
    }

    // Defaults: 0 invite counts, 9 join counts, no text config
    public NPDeepReadConfig() {
        // A parcel round trip keeps null counts null rather than restoring these values, since the
        // reader calls the three-argument constructor.
        this(0, 9, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPDeepReadConfig)) {
            return false;
        }
        NPDeepReadConfig that = (NPDeepReadConfig) other;
        if (!Intrinsics.areEqual(this.inviteDeep, that.inviteDeep)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.joinDeep, that.joinDeep)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deepReadText, that.deepReadText)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (this.inviteDeep == null ? 0 : this.inviteDeep.hashCode());
        result = (result * 31) + (this.joinDeep == null ? 0 : this.joinDeep.hashCode());
        // A null nested text contributes 0; otherwise the result depends on
        // NPDeepReadText.hashCode, which has to agree with the equals check used above.
        result = (result * 31) + (this.deepReadText != null ? this.deepReadText.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "NPDeepReadConfig(inviteDeep=" + this.inviteDeep + ", joinDeep=" + this.joinDeep + ", deepReadText=" + this.deepReadText + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (this.inviteDeep == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.inviteDeep);
        }
        if (this.joinDeep == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.joinDeep);
        }
        NPDeepReadText nPDeepReadText = this.deepReadText;
        // The nested object gets its own flag, so a null config is one int 0 and the reader never
        // calls NPDeepReadText.CREATOR for it.
        if (nPDeepReadText == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            nPDeepReadText.writeToParcel(out, flags);
        }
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
}

/*
 * Holds the social-link settings: a nullable list of NPSocialConfig entries under the JSON key
 * social_app_list and a nullable title under social_title. Value equality and hashing cover both
 * fields. Parceling writes a presence flag, then the list size, then each entry through that
 * entry's own writeToParcel, then the title. CREATOR reads the same values back in the same order,
 * so writeToParcel and fromParcel must change together.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPSocialAppConfig implements Parcelable {

    @SerializedName("social_app_list")
    private List<NPSocialConfig> socialConfigs;

    @SerializedName("social_title")
    private String socialTitle;

    /**
     * Mask 3 sets bits 1 and 2, so both the list and the title default to null, giving a
     * constructor that takes no arguments.
     */
    public NPSocialAppConfig() {
        this(null, null, 3, null);
    }

    public NPSocialAppConfig(List<NPSocialConfig> socialConfigs, String socialTitle) {
        this.socialConfigs = socialConfigs;
        this.socialTitle = socialTitle;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public NPSocialAppConfig(List list, String str, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : list, (i & 2) != 0 ? null : str);
    }

    public final List<NPSocialConfig> getSocialConfigs() {
        return this.socialConfigs;
    }

    public final String getSocialTitle() {
        return this.socialTitle;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPSocialAppConfig)) {
            return false;
        }
        NPSocialAppConfig nPSocialAppConfig = (NPSocialAppConfig) other;
        // Intrinsics.areEqual treats two nulls as equal, so two configs with null lists and equal
        // titles compare equal; non-null lists are compared element by element through
        // List.equals.
        if (!Intrinsics.areEqual(this.socialConfigs, nPSocialAppConfig.socialConfigs)) {
            return false;
        }
        return Intrinsics.areEqual(this.socialTitle, nPSocialAppConfig.socialTitle);
    }

    @Override
    public int hashCode() {
        List<NPSocialConfig> list = this.socialConfigs;
        // Null fields hash as 0, so a null list with a null title gives 0*31 + 0 = 0; the factor
        // 31 keeps field order in the result, matching the fields compared in equals.
        int hashCode = list == null ? 0 : list.hashCode();
        String str = this.socialTitle;
        return (hashCode * 31) + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPSocialAppConfig(socialConfigs=" + this.socialConfigs + ", socialTitle=" + this.socialTitle + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        List<NPSocialConfig> list = this.socialConfigs;
        // The 1/0 flag before the list lets a null list come back as null rather than as an empty
        // list.
        if (list != null) {
            out.writeInt(1);
            // The size goes before the elements so the reader knows how many entries to pull;
            // entries are written inline, with no class name per entry.
            out.writeInt(list.size());
            for (NPSocialConfig nPSocialConfig : list) {
                nPSocialConfig.writeToParcel(out, flags);
            }
        } else {
            out.writeInt(0);
        }
        out.writeString(this.socialTitle);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPSocialAppConfig> CREATOR = new Creator<NPSocialAppConfig>() {
        @Override
        public NPSocialAppConfig createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        public final NPSocialAppConfig fromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Mirrors writeToParcel: a 0 flag leaves the list null; otherwise it reads the count
            // and then that many entries through NPSocialConfig.CREATOR, so a stream of 1, 2,
            // entry, entry, title yields a two-element list.
            ArrayList<NPSocialConfig> list = null;
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                list = new ArrayList<>(readInt);
                for (int i = 0; i != readInt; i++) {
                    list.add(NPSocialConfig.CREATOR.createFromParcel(parcel));
                }
            }
            // The title is read last because it was written after the list.
            String readString = parcel.readString();
            return new NPSocialAppConfig(list, readString);
        }

        // Returns an array of nulls of the requested size, which Parcelable.Creator uses for typed
        // array reads.
        public final NPSocialAppConfig[] createArray(int size) {
            return new NPSocialAppConfig[size];
        }

        @Override
        public NPSocialAppConfig[] newArray(int size) {
            return createArray(size);
        }
    };
}

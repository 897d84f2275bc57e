/*
 * Describes one social link: an icon URL, a link URL, an app name and an enabled flag, each
 * nullable and bound to a JSON key by its annotation. It is the element type of
 * NPSocialAppConfig's list, and that class writes it inline through this writeToParcel.
 * CREATOR.fromParcel must therefore read exactly what writeToParcel wrote: three strings, then the
 * flagged integer. equals and hashCode cover all four fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPSocialConfig implements Parcelable {

    @SerializedName("social_icon_url")
    private String socialIconUrl;

    @SerializedName("social_url")
    private String socialUrl;

    @SerializedName("social_app")
    private String socialApp;

    /**
     * Declared as Integer, so a missing value stays null rather than 0; the mask constructor fills
     * in 1 when bit 8 is set.
     */
    @SerializedName("is_enabled")
    private Integer isEnabled;

    public NPSocialConfig() {
        // Mask 15 sets bits 1, 2, 4 and 8, so the three strings become null but isEnabled becomes
        // 1, not null.
        this(null, null, null, null, 15, null);
    }

    public NPSocialConfig(String socialIconUrl, String socialUrl, String socialApp, Integer isEnabled) {
        this.socialIconUrl = socialIconUrl;
        this.socialUrl = socialUrl;
        this.socialApp = socialApp;
        this.isEnabled = isEnabled;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public NPSocialConfig(String str, String str2, String str3, Integer num, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? Integer.valueOf(1) : num);
    }

    public final String getSocialIconUrl() {
        return this.socialIconUrl;
    }

    public final String getSocialUrl() {
        return this.socialUrl;
    }

    public final String getSocialApp() {
        return this.socialApp;
    }

    public final Integer getIsEnabled() {
        return this.isEnabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPSocialConfig)) {
            return false;
        }
        NPSocialConfig nPSocialConfig = (NPSocialConfig) other;
        if (!Intrinsics.areEqual(this.socialIconUrl, nPSocialConfig.socialIconUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.socialUrl, nPSocialConfig.socialUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.socialApp, nPSocialConfig.socialApp)) {
            return false;
        }
        // areEqual compares boxed values with equals, so two distinct Integer objects holding 1
        // match.
        return Intrinsics.areEqual(this.isEnabled, nPSocialConfig.isEnabled);
    }

    @Override
    public int hashCode() {
        String str = this.socialIconUrl;
        int hashCode = str == null ? 0 : str.hashCode();
        String str2 = this.socialUrl;
        int hashCode2 = str2 == null ? 0 : str2.hashCode();
        String str3 = this.socialApp;
        int hashCode3 = str3 == null ? 0 : str3.hashCode();
        Integer num = this.isEnabled;
        // Fields are folded in declaration order with null as 0; for example, all three strings
        // null and isEnabled 1 gives ((0*31 + 0)*31 + 0)*31 + 1 = 1.
        return (((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + (num != null ? num.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPSocialConfig(socialIconUrl=" + this.socialIconUrl + ", socialUrl=" + this.socialUrl + ", socialApp=" + this.socialApp + ", isEnabled=" + this.isEnabled + ')';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.socialIconUrl);
        out.writeString(this.socialUrl);
        out.writeString(this.socialApp);
        // A leading 1/0 marks whether the nullable value follows.
        Integer isEnabled = this.isEnabled;
        if (isEnabled != null) {
            out.writeInt(1);
            out.writeInt(isEnabled.intValue());
        } else {
            out.writeInt(0);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static final Creator<NPSocialConfig> CREATOR = new Creator<NPSocialConfig>() {
        @Override
        public NPSocialConfig createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        public final NPSocialConfig fromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the three readString calls take the
            // strings in write order before readInt checks the presence flag; a 0 flag yields null
            // and reads no further int.
            return new NPSocialConfig(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        public final NPSocialConfig[] createArray(int size) {
            return new NPSocialConfig[size];
        }

        @Override
        public NPSocialConfig[] newArray(int size) {
            return createArray(size);
        }
    };
}

/*
 * Holds a character's name, image and description as three final strings bound to the JSON keys
 * character_name, character_img and character_desc. They go through an Android Parcel as title,
 * avatar, description. equals, hashCode and toString use the same three fields.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NComicsCharacters implements Parcelable {

    /**
     * Declaration order here differs from the constructor and parcel. The order that matters is
     * title, avatar, description. Note that characterTitle reads the character_name key and
     * characterAvatar reads character_img.
     */
    @SerializedName("character_desc")
    private final String characterDesc;

    @SerializedName("character_img")
    private final String characterAvatar;

    @SerializedName("character_name")
    private final String characterTitle;
    public static final Parcelable.Creator<NComicsCharacters> CREATOR = new Parcelable.Creator<NComicsCharacters>() {
        @Override // android.os.Parcelable.Creator
        public NComicsCharacters createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The three readString calls, evaluated left to right, fill title, avatar and
            // description in the order writeToParcel wrote them. A null written string comes back
            // as null.
            return new NComicsCharacters(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public NComicsCharacters[] newArray(int i) {
            return new NComicsCharacters[i];
        }
    };

    public NComicsCharacters() {
        // Mask 7 sets all three bits, so every string starts as null.
        this(null, null, null, 7, null);
    }

    public NComicsCharacters(String characterTitle, String characterAvatar, String characterDesc) {
        this.characterTitle = characterTitle;
        this.characterAvatar = characterAvatar;
        this.characterDesc = characterDesc;
    }

    // Each set bit in defaultsMask replaces the matching argument with null.
    public NComicsCharacters(String characterTitle, String characterAvatar, String characterDesc, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 is characterTitle, 2 characterAvatar and 4 characterDesc. Mask 6 keeps only the
        // given title.
        this((defaultsMask & 1) != 0 ? null : characterTitle, (defaultsMask & 2) != 0 ? null : characterAvatar, (defaultsMask & 4) != 0 ? null : characterDesc);
    }

    public final String getCharacterTitle() {
        return this.characterTitle;
    }

    public final String getCharacterAvatar() {
        return this.characterAvatar;
    }

    public final String getCharacterDesc() {
        return this.characterDesc;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Each string is compared through Intrinsics.areEqual, so two instances whose fields are all
     * null are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NComicsCharacters)) {
            return false;
        }
        NComicsCharacters nComicsCharacters = (NComicsCharacters) other;
        if (!Intrinsics.areEqual(this.characterTitle, nComicsCharacters.characterTitle)) {
            return false;
        }
        String avatar = this.characterAvatar;
        String otherAvatar = nComicsCharacters.characterAvatar;
        if (!Intrinsics.areEqual(avatar, otherAvatar)) {
            return false;
        }
        String desc = this.characterDesc;
        String otherDesc = nComicsCharacters.characterDesc;
        if (!Intrinsics.areEqual(desc, otherDesc)) {
            return false;
        }
        return true;
    }

    /**
     * Nulls count as 0 in the multiply-by-31 chain. With only characterTitle "a" (hash 97),
     * titlePart is 97*31 = 3007, avatarPart is 3007*31 = 93217 and the result is 93217. With all
     * three null the result is 0.
     */
    public int hashCode() {
        String titleValue = this.characterTitle;
        int descHash = 0;
        int titlePart = (titleValue != null ? titleValue.hashCode() : 0) * 31;
        String avatar = this.characterAvatar;
        int avatarPart = (titlePart + (avatar != null ? avatar.hashCode() : 0)) * 31;
        String desc = this.characterDesc;
        if (desc != null) {
            descHash = desc.hashCode();
        }
        return avatarPart + descHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("NComicsCharacters(characterTitle=");
        sb.append(this.characterTitle);
        sb.append(", characterAvatar=");
        sb.append(this.characterAvatar);
        sb.append(", characterDesc=");
        sb.append(this.characterDesc);
        sb.append(')');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.characterTitle);
        out.writeString(this.characterAvatar);
        out.writeString(this.characterDesc);
    }
}

/*
 * Holds the header data for a chapter unlock: content and title text, fallback default content and
 * title, a chapter index, a type code, and a user's name and avatar. Gson fills the fields from
 * the JSON keys named in @SerializedName. Parcelable lets the object pass between Android
 * components. writeToParcel and CREATOR.createFromParcel handle the eight values in one shared
 * order, and each nullable Integer is written as a presence flag followed by its value. equals,
 * hashCode and toString cover all eight fields, so instances holding the same values compare equal
 * and hash alike.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPChHeadUnlockInfo implements Parcelable {
    /**
     * Rebuilds an instance by reading the values in the order writeToParcel writes them: four
     * strings, two flagged Integers, then two strings. For each Integer, a leading 0 means null
     * and any other int means the next int is the value.
     */
    public static final Parcelable.Creator<NPChHeadUnlockInfo> CREATOR = new Parcelable.Creator<NPChHeadUnlockInfo>() {

        public NPChHeadUnlockInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads happen in parameter order. Each
            // Integer's flag read and value read sit inside one conditional, so a null consumes
            // one int and a present value consumes two.
            return new NPChHeadUnlockInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString());
        }

        // Required by Parcelable.Creator for typed arrays; every slot starts as null.
        public NPChHeadUnlockInfo[] newArray(int i) {
            return new NPChHeadUnlockInfo[i];
        }
    };
    @SerializedName("content")
    private String content;
    @SerializedName("default_content")
    private String defaultContent;
    @SerializedName("default_title")
    private String defaultTitle;
    /**
     * Bound to the JSON key show_chapter_index rather than a key matching the field name, so
     * renaming the field keeps the wire format but editing the annotation changes it.
     */
    @SerializedName("show_chapter_index")
    private Integer firstChapterIndex;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private Integer type;
    @SerializedName("user_avator")
    private String userAvator;
    @SerializedName("user_name")
    private String userName;

    public int describeContents() {
        return 0;
    }

    /**
     * Mask 255 sets all eight low bits, so every argument takes its default: null for the six
     * strings, but Integer 0 for firstChapterIndex and type.
     */
    public NPChHeadUnlockInfo() {
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getDefaultContent() {
        return this.defaultContent;
    }

    public final String getDefaultTitle() {
        return this.defaultTitle;
    }

    public final Integer getFirstChapterIndex() {
        return this.firstChapterIndex;
    }

    public final Integer getType() {
        return this.type;
    }

    public final String getUserAvator() {
        return this.userAvator;
    }

    public final String getUserName() {
        return this.userName;
    }

    /**
     * Stores the arguments as given, nulls included. The parameter order (content, title,
     * defaultContent, defaultTitle, firstChapterIndex, type, userAvator, userName) differs from
     * the field declaration order and is the order the parcel uses.
     */
    public NPChHeadUnlockInfo(String str, String str2, String str3, String str4, Integer num, Integer num2, String str5, String str6) {
        this.content = str;
        this.title = str2;
        this.defaultContent = str3;
        this.defaultTitle = str4;
        this.firstChapterIndex = num;
        this.type = num2;
        this.userAvator = str5;
        this.userName = str6;
    }

    // Each set bit in i replaces the matching argument with its default value.
    public NPChHeadUnlockInfo(String str, String str2, String str3, String str4, Integer num, Integer num2, String str5, String str6, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4, 8, 64 and 128 default their strings to null, while bits 16 and 32 default
        // firstChapterIndex and type to Integer 0. For example, i = 48 keeps all six strings as
        // passed and sets both Integers to 0.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3, (i & 8) != 0 ? null : str4, (i & 16) != 0 ? Integer.valueOf(0) : num, (i & 32) != 0 ? Integer.valueOf(0) : num2, (i & 64) != 0 ? null : str5, (i & 128) != 0 ? null : str6);
    }

    /**
     * Compares all eight fields with null-aware equality, where two nulls count as equal and the
     * first mismatch returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPChHeadUnlockInfo)) {
            return false;
        }
        NPChHeadUnlockInfo other = (NPChHeadUnlockInfo) obj;
        if (!Intrinsics.areEqual(this.content, other.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, other.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defaultContent, other.defaultContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.defaultTitle, other.defaultTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstChapterIndex, other.firstChapterIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userAvator, other.userAvator)) {
            return false;
        }
        return Intrinsics.areEqual(this.userName, other.userName);
    }

    /**
     * Adds each field's hash to a running total and multiplies by 31 before the next field, with a
     * null field adding 0. The last field is added without a final multiply. It uses the same
     * fields as equals, so equal objects get equal hashes.
     */
    public int hashCode() {
        String str = this.content;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.title;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.defaultContent;
        int hashCode3 = (hashCode2 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.defaultTitle;
        int hashCode4 = (hashCode3 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Integer num = this.firstChapterIndex;
        int hashCode5 = (hashCode4 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.type;
        int hashCode6 = (hashCode5 + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str5 = this.userAvator;
        int hashCode7 = (hashCode6 + (str5 == null ? 0 : str5.hashCode())) * 31;
        String str6 = this.userName;
        if (str6 != null) {
            i = str6.hashCode();
        }
        return hashCode7 + i;
    }

    public String toString() {
        return "NPChHeadUnlockInfo(content=" + this.content + ", title=" + this.title + ", defaultContent=" + this.defaultContent + ", defaultTitle=" + this.defaultTitle + ", firstChapterIndex=" + this.firstChapterIndex + ", type=" + this.type + ", userAvator=" + this.userAvator + ", userName=" + this.userName + ')';
    }

    /**
     * Writes the values in constructor parameter order, which createFromParcel depends on. The
     * flags argument is not needed for these plain values.
     */
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.content);
        parcel.writeString(this.title);
        parcel.writeString(this.defaultContent);
        parcel.writeString(this.defaultTitle);
        Integer num = this.firstChapterIndex;
        // A null Integer is written as a single 0, and a non-null one as 1 followed by its value,
        // so 7 becomes the ints 1, 7.
        if (num == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
        }
        Integer num2 = this.type;
        if (num2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(num2.intValue());
        }
        parcel.writeString(this.userAvator);
        parcel.writeString(this.userName);
    }
}

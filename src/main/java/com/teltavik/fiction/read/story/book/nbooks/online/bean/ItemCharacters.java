/*
 * Holds one character entry (avatar URL, character text, name and likes, all strings) that Gson
 * fills from JSON keys through the annotations and that Android can pass between components as a
 * Parcelable. writeToParcel writes the four strings in field order, and CREATOR reads them back in
 * that same order into the constructor, so the two sequences must change together. equals,
 * hashCode and toString all cover the same four fields, and a null field is allowed in each.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ItemCharacters implements Parcelable {

    @SerializedName("avator_url")
    private String avator_url;
    @SerializedName("character")
    private String character;
    @SerializedName("name")
    private String name;
    @SerializedName("likes")
    private String likes;

    public static final Parcelable.Creator<ItemCharacters> CREATOR = new Parcelable.Creator<ItemCharacters>() {
        @Override
        public ItemCharacters createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads map to avatar URL,
            // character, name and likes in the order writeToParcel wrote them; reordering either
            // side would put, say, the name into character.
            return new ItemCharacters(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public ItemCharacters[] newArray(int input) {
            return new ItemCharacters[input];
        }
    };

    public ItemCharacters(String avatorUrl, String character, String name, String likes) {
        this.avator_url = avatorUrl;
        this.character = character;
        this.name = name;
        this.likes = likes;
    }

    public final String getAvatorUrl() {
        return avator_url;
    }

    public final String getCharacter() {
        return character;
    }

    public final String getName() {
        return name;
    }

    public final String getLikes() {
        return likes;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors; every field is a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(avator_url);
        parcel.writeString(character);
        parcel.writeString(name);
        parcel.writeString(likes);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ItemCharacters)) {
            return false;
        }
        ItemCharacters otherCharacters = (ItemCharacters) other;
        // Intrinsics.areEqual compares null-safely, so two instances whose avatar URLs are both
        // null still match on this field.
        if (!Intrinsics.areEqual(this.avator_url, otherCharacters.avator_url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.character, otherCharacters.character)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, otherCharacters.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.likes, otherCharacters.likes)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String avatorUrl = this.avator_url;
        // Folds the fields in declaration order with multiplier 31, and a null field adds 0; for
        // example, with every field null except likes "a", the steps give 0, then 0, then 0*31 +
        // 97 = 97.
        int result = ((avatorUrl == null ? 0 : avatorUrl.hashCode()) * 31) + (this.character == null ? 0 : this.character.hashCode());
        String name = this.name;
        int withName = (result * 31) + (name == null ? 0 : name.hashCode());
        String likes = this.likes;
        return (withName * 31) + (likes == null ? 0 : likes.hashCode());
    }

    @Override
    public String toString() {
        return "ItemCharacters(avator_url=" + this.avator_url + ", character=" + this.character + ", name=" + this.name + ", likes=" + this.likes + ")";
    }
}

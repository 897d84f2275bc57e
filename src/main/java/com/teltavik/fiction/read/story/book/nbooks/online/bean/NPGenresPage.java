/*
 * Holds two string lists, page1 and page2, filled by Gson from JSON and passed between components
 * as a Parcelable. Each list goes into the Parcel through Android's string-list support, which
 * keeps null apart from empty, and equals, hashCode and toString compare and print the two lists.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class NPGenresPage implements Parcelable {
    @SerializedName(value = "page1")
    private final List<String> page1;
    @SerializedName(value = "page2")
    private final List<String> page2;

    public static final Creator<NPGenresPage> CREATOR = new Creator<NPGenresPage>() {
        public NPGenresPage createFromParcel(Parcel parcel) {
            return readFromParcel(parcel);
        }

        public NPGenresPage[] newArray(int size) {
            return newGenresPageArray(size);
        }

        private final NPGenresPage readFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the first list read from the stream
            // becomes page1, matching the write order.
            return new NPGenresPage(parcel.createStringArrayList(), parcel.createStringArrayList());
        }

        private final NPGenresPage[] newGenresPageArray(int size) {
            return new NPGenresPage[size];
        }
    };

    public NPGenresPage(List<String> page1, List<String> page2) {
        this.page1 = page1;
        this.page2 = page2;
    }

    public NPGenresPage() {
        // Both lists start as null, and Gson leaves a list null when its key is missing from the
        // JSON.
        this((List<String>) null, (List<String>) null);
    }

    public final List<String> getPage1() {
        return page1;
    }

    public final List<String> getPage2() {
        return page2;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NPGenresPage)) {
            return false;
        }
        NPGenresPage page = (NPGenresPage) o;
        // Lists are equal when both are null, or when they have the same size and the same strings
        // in order.
        return Objects.equals(page1, page.page1) && Objects.equals(page2, page.page2);
    }

    @Override
    public int hashCode() {
        // With page1 null and page2 holding one string "a", the result is 0 * 31 +
        // ["a"].hashCode().
        int result = page1 == null ? 0 : page1.hashCode();
        return result * 31 + (page2 == null ? 0 : page2.hashCode());
    }

    @Override
    public String toString() {
        return "NPGenresPage(page1=" + page1 + ", page2=" + page2 + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        // writeStringList writes a null list as a length of -1, and createStringArrayList turns
        // that back into null, so null survives the round trip.
        out.writeStringList(this.page1);
        out.writeStringList(this.page2);
    }
}

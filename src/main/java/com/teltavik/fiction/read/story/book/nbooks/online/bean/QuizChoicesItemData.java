/*
 * Represents one quiz answer choice: an id and text mapped from JSON, plus a local selection flag
 * that setSelect toggles. equals, hashCode and toString are value-based and cover all three
 * fields. writeToParcel and the CREATOR write and read those fields in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QuizChoicesItemData implements Parcelable {

    @SerializedName("choice_id")
    private String choiceId;
    @SerializedName("choice_content")
    private String choiceContent;
    private boolean isSelect;

    public QuizChoicesItemData(String choiceId, String choiceContent, boolean isSelect) {
        this.choiceId = choiceId;
        this.choiceContent = choiceContent;
        this.isSelect = isSelect;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public QuizChoicesItemData(String choiceId, String choiceContent, boolean isSelect, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls choiceId, bit 2 nulls choiceContent and bit 4 sets isSelect to false. Mask 7
        // replaces all three; the marker is never read.
        this((mask & 1) != 0 ? null : choiceId, (mask & 2) != 0 ? null : choiceContent, (mask & 4) != 0 ? false : isSelect);
    }

    public final String getChoiceId() {
        return this.choiceId;
    }

    public final String getChoiceContent() {
        return this.choiceContent;
    }

    /**
     * Changing the selection changes hashCode. Do not toggle an item while it is a key in a
     * hash-based set or map, or it can no longer be found there.
     */
    public final void setSelect(boolean select) {
        this.isSelect = select;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public QuizChoicesItemData() {
        this(null, null, false, 7, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuizChoicesItemData)) {
            return false;
        }
        QuizChoicesItemData quizChoicesItemData = (QuizChoicesItemData) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals, so
        // choices with null ids can still match.
        if (!Intrinsics.areEqual(this.choiceId, quizChoicesItemData.choiceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.choiceContent, quizChoicesItemData.choiceContent)) {
            return false;
        }
        return this.isSelect == quizChoicesItemData.isSelect;
    }

    @Override
    public int hashCode() {
        String choiceId = this.choiceId;
        // Combines the fields with multiplier 31, using 0 for null. With a null id, null content
        // and isSelect true, the result is (0*31 + 0)*31 + 1 = 1.
        int hashCode = (choiceId == null ? 0 : choiceId.hashCode()) * 31;
        String choiceContent = this.choiceContent;
        int contentHash = (hashCode + (choiceContent != null ? choiceContent.hashCode() : 0)) * 31;
        int selectHash = this.isSelect ? 1 : 0;
        return contentHash + selectHash;
    }

    @Override
    public String toString() {
        return "QuizChoicesItemData(choiceId=" + this.choiceId + ", choiceContent=" + this.choiceContent + ", isSelect=" + this.isSelect + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.choiceId);
        parcel.writeString(this.choiceContent);
        // The boolean is stored as 1 or 0. The reader treats any nonzero int as true.
        parcel.writeInt(this.isSelect ? 1 : 0);
    }

    public static final Parcelable.Creator<QuizChoicesItemData> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createItem(parcel);
        }

        public final QuizChoicesItemData createItem(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated left to right, so the id, the content and the flag are read
            // in the order they were written.
            return new QuizChoicesItemData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
            );
        }

        public final QuizChoicesItemData[] createArray(int size) {
            return new QuizChoicesItemData[size];
        }

        @Override
        public Object[] newArray(int size) {
            // Parcelable.Creator contract: gives callers a typed, all-null array of the requested
            // size.
            return createArray(size);
        }
    };
}

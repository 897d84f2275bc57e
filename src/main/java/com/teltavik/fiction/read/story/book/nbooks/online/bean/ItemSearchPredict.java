/*
 * Holds one search suggestion (icon, type text, action, display text, book id, author URL, genre,
 * recommendation id and a serial flag) that Gson fills from JSON and Android can pass as a
 * Parcelable. Only candidateText has a setter; the other fields change only through construction
 * or deserialisation. writeToParcel writes the strings directly and bookId as a presence flag plus
 * value, and CREATOR reads the same nine items in the same order. Unlike the other beans in this
 * package it overrides no equals, hashCode or toString, so two instances compare by identity.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemSearchPredict implements Parcelable {

    @SerializedName("candidate_icon")
    private String candidateIcon;
    @SerializedName("candidate_type_text")
    private String candidateTypeText;
    @SerializedName("candidate_action")
    private String candidateAction;
    @SerializedName("candidate_text")
    private String candidateText;
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("author_url")
    private String authorUrl;
    @SerializedName("genre")
    private String genre;
    @SerializedName("rec_tu_id")
    private String recTuId;
    @SerializedName("is_real_serial")
    private int isRealSerial;

    public static final Parcelable.Creator<ItemSearchPredict> CREATOR = new Parcelable.Creator<ItemSearchPredict>() {
        @Override
        public ItemSearchPredict createFromParcel(Parcel in) {
            // The fifth argument reads a flag and, only if it is nonzero, the book id; a flag of 0
            // leaves bookId null. The remaining three strings and the final int follow in field
            // order.
            return new ItemSearchPredict(in.readString(), in.readString(), in.readString(), in.readString(), (Integer) in.readInt() == 0 ? null : in.readInt(), in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public ItemSearchPredict[] newArray(int input) {
            return new ItemSearchPredict[input];
        }
    };

    public final String getCandidateIcon() {
        return this.candidateIcon;
    }

    public final String getCandidateTypeText() {
        return this.candidateTypeText;
    }

    public final String getCandidateAction() {
        return this.candidateAction;
    }

    /**
     * This is the only mutator; it changes the display text in place, so every holder of this same
     * instance sees the new text.
     */
    public final void setCandidateText(String candidateText) {
        this.candidateText = candidateText;
    }

    public final String getCandidateText() {
        return this.candidateText;
    }

    public final Integer getBookId() {
        return this.bookId;
    }

    public final String getAuthorUrl() {
        return this.authorUrl;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final String getRecTuId() {
        return this.recTuId;
    }

    public final int getIsRealSerial() {
        return this.isRealSerial;
    }

    public ItemSearchPredict(String candidateIcon, String candidateTypeText, String candidateAction, String candidateText, Integer bookId, String authorUrl, String genre, String recTuId, int isRealSerial) {
        this.candidateIcon = candidateIcon;
        this.candidateTypeText = candidateTypeText;
        this.candidateAction = candidateAction;
        this.candidateText = candidateText;
        this.bookId = bookId;
        this.authorUrl = authorUrl;
        this.genre = genre;
        this.recTuId = recTuId;
        this.isRealSerial = isRealSerial;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public ItemSearchPredict(String candidateIcon, String candidateTypeText, String candidateAction, String candidateText, Integer bookId, String authorUrl, String genre, String recTuId, int isRealSerial, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit values follow parameter order, from 1 for candidateIcon up to 0x100 for
        // isRealSerial. A clear bit passes the argument through, while a set bit gives null for
        // the object fields, Integer 0 for bookId and 0 for isRealSerial. The marker parameter
        // only tells this signature apart and is never read.
        this((defaultsMask & 1) != 0 ? null : candidateIcon, (defaultsMask & 2) != 0 ? null : candidateTypeText,
                (defaultsMask & 4) != 0 ? null : candidateAction, (defaultsMask & 8) != 0 ? null : candidateText,
                (defaultsMask & 0x10) != 0 ? Integer.valueOf(0) : bookId, (defaultsMask & 0x20) != 0 ? null : authorUrl,
                (defaultsMask & 0x40) != 0 ? null : genre, (defaultsMask & 0x80) == 0 ? recTuId : null,
                (defaultsMask & 0x100) == 0 ? isRealSerial : 0);
    }

    public ItemSearchPredict() {
        // 511 is 0x1FF, so all nine bits are set and every argument is replaced: the result has
        // null strings, bookId 0 rather than null, and isRealSerial 0.
        this(null, null, null, null, null, null, null, null, 0, 511, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.candidateIcon);
        parcel.writeString(this.candidateTypeText);
        parcel.writeString(this.candidateAction);
        parcel.writeString(this.candidateText);
        Integer bookId = this.bookId;
        // A null bookId writes a lone 0; an id of 12 writes 1 and then 12.
        if (bookId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(bookId.intValue());
        }
        parcel.writeString(this.authorUrl);
        parcel.writeString(this.genre);
        parcel.writeString(this.recTuId);
        // isRealSerial is a primitive int, so it is written without a presence flag and read back
        // with a single readInt.
        parcel.writeInt(this.isRealSerial);
    }
}

/*
 * Mutable response holding a title, a description, two int values (show_heat and show_rank), a
 * list of RBookInfo and a count read from next_request_words_num. Every field has a getter and a
 * setter, so callers can adjust the object after it is deserialized or built. equals and hashCode
 * read every field, so their results change whenever a setter is called.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendBookResponse {
    @SerializedName("title")
    private String recommendTitle;
    @SerializedName("description")
    private String recommendDesc;
    @SerializedName("show_heat")
    private int showHeat;
    @SerializedName("show_rank")
    private int showRank;
    @SerializedName("books")
    private ArrayList<RBookInfo> bookList;
    @SerializedName("next_request_words_num")
    private int onceReadUploadWords;

    public RecommendBookResponse(String recommendTitle, String recommendDesc, int showHeat, int showRank, ArrayList<RBookInfo> bookList, int onceReadUploadWords) {
        this.recommendTitle = recommendTitle;
        this.recommendDesc = recommendDesc;
        this.showHeat = showHeat;
        this.showRank = showRank;
        this.bookList = bookList;
        this.onceReadUploadWords = onceReadUploadWords;
    }

    // Bits of mask select the default for the matching parameter
    public RecommendBookResponse(String recommendTitle, String recommendDesc, int showHeat, int showRank, ArrayList bookList, int onceReadUploadWords, int mask, DefaultConstructorMarker marker) {
        // Bits 4, 8, 16 and 32 reset showHeat, showRank, bookList and onceReadUploadWords to 0, 0,
        // null and 0. Bits 1 and 2 are ignored, so title and description are always passed
        // through, possibly as null. Mask 60 keeps only the title and description.
        this(recommendTitle, recommendDesc, (mask & 4) != 0 ? 0 : showHeat, (mask & 8) != 0 ? 0 : showRank, (mask & 16) != 0 ? null : bookList, (mask & 32) != 0 ? 0 : onceReadUploadWords);
    }

    public final String getRecommendTitle() {
        return this.recommendTitle;
    }

    public final void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public final String getRecommendDesc() {
        return this.recommendDesc;
    }

    public final void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public final void setShowHeat(int showHeat) {
        this.showHeat = showHeat;
    }

    public final int getShowHeat() {
        return this.showHeat;
    }

    public final void setShowRank(int showRank) {
        this.showRank = showRank;
    }

    public final int getShowRank() {
        return this.showRank;
    }

    /**
     * Stores the caller's list by reference. Later changes to that list are visible through
     * getBookList and affect equals and hashCode.
     */
    public final void setBookList(ArrayList<RBookInfo> bookList) {
        this.bookList = bookList;
    }

    /**
     * Returns null when no list was supplied or the mask cleared it.
     */
    public final ArrayList<RBookInfo> getBookList() {
        return this.bookList;
    }

    /**
     * Overwrites the value taken from next_request_words_num. No range check is made, so zero or
     * negative values are stored as given.
     */
    public final void setOnceReadUploadWords(int onceReadUploadWords) {
        this.onceReadUploadWords = onceReadUploadWords;
    }

    public final int getOnceReadUploadWords() {
        return this.onceReadUploadWords;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RecommendBookResponse)) {
            return false;
        }
        RecommendBookResponse recommendBookResponse = (RecommendBookResponse) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals. A null
        // title on one side and a non-null title on the other therefore compare unequal.
        if (!Intrinsics.areEqual(this.recommendTitle, recommendBookResponse.recommendTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recommendDesc, recommendBookResponse.recommendDesc)) {
            return false;
        }
        if (this.showHeat != recommendBookResponse.showHeat) {
            return false;
        }
        if (this.showRank != recommendBookResponse.showRank) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookList, recommendBookResponse.bookList)) {
            return false;
        }
        if (this.onceReadUploadWords != recommendBookResponse.onceReadUploadWords) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String recommendTitle = this.recommendTitle;
        // A null title, description or list each contributes 0, mirroring the null-tolerant
        // comparisons in equals, so equal objects get equal hashes.
        int result = (recommendTitle == null ? 0 : recommendTitle.hashCode()) * 31;
        String recommendDesc = this.recommendDesc;
        int combined = (((((result + (recommendDesc == null ? 0 : recommendDesc.hashCode())) * 31) + this.showHeat) * 31) + this.showRank) * 31;
        ArrayList<RBookInfo> bookList = this.bookList;
        return ((combined + (bookList != null ? bookList.hashCode() : 0)) * 31) + this.onceReadUploadWords;
    }

    @Override
    public String toString() {
        return "RRecommendBookRes(recommendTitle=" + this.recommendTitle + ", recommendDesc=" + this.recommendDesc + ", showHeat=" + this.showHeat + ", showRank=" + this.showRank + ", bookList=" + this.bookList + ", onceReadUploadWords=" + this.onceReadUploadWords + ")";
    }
}

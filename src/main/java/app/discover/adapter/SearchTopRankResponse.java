/*
 * Response pairing a list of NHotWordsSearchItem entries (hot_words key) with a list of
 * SearchTopRankList entries (ranks_list key). Each nested SearchTopRankList applies its own
 * ten-book cap in getBookList, while this class returns both lists as stored. The mask and
 * no-argument constructors default both fields to null, and equals and hashCode tolerate null on
 * either side.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 热搜榜
 */
public final class SearchTopRankResponse {
    @SerializedName("hot_words")
    private ArrayList<NHotWordsSearchItem> hotWords;
    @SerializedName("ranks_list")
    private ArrayList<SearchTopRankList> ranksList;

    public SearchTopRankResponse(ArrayList<NHotWordsSearchItem> hotWords, ArrayList<SearchTopRankList> ranksList) {
        this.hotWords = hotWords;
        this.ranksList = ranksList;
    }

    // Bits of mask select the default for the matching parameter
    public SearchTopRankResponse(ArrayList hotWords, ArrayList ranksList, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls hotWords and bit 2 nulls ranksList.
        this((mask & 1) != 0 ? null : hotWords, (mask & 2) != 0 ? null : ranksList);
    }

    public final ArrayList<NHotWordsSearchItem> getHotWords() {
        return this.hotWords;
    }

    public final ArrayList<SearchTopRankList> getRanksList() {
        return this.ranksList;
    }

    public SearchTopRankResponse() {
        // Mask 3 yields an object with both lists null, so callers of the getters must handle
        // null.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchTopRankResponse)) {
            return false;
        }
        SearchTopRankResponse searchTopRankResponse = (SearchTopRankResponse) other;
        // ArrayList.equals compares elements with SearchTopRankList.equals, which compares the
        // full book lists.
        if (!Intrinsics.areEqual(this.hotWords, searchTopRankResponse.hotWords)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ranksList, searchTopRankResponse.ranksList)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<NHotWordsSearchItem> hotWords = this.hotWords;
        int result = (hotWords == null ? 0 : hotWords.hashCode()) * 31;
        ArrayList<SearchTopRankList> ranksList = this.ranksList;
        // For example, hotWords null and ranksList null give 0*31+0 = 0, the same hash as the
        // no-argument instance.
        return result + (ranksList != null ? ranksList.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "RSearchTopRankResponse(hotSearchList=" + this.hotWords + ", searchTopRankList=" + this.ranksList + ")";
    }
}

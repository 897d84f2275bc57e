/*
 * Holds a feeds page: the feed items, a version string and a hot-words search flag, read from
 * feeds, feeds_version and search_with_hot_words. It also carries a list of read records, the only
 * field without @SerializedName and the only one with a setter. There is no constructor, so every
 * field starts null and each getter can return null. equals, hashCode and toString include
 * libRecords, so two pages with identical feed data compare unequal once they carry different
 * record lists.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

// Feeds返回
public final class NPFeedsResponse {
    // Data stream
    @SerializedName(value = "feeds")
    private List<NPFeedsInfo> feeds;

    /**
     * setLibRecords stores the caller's list reference, not a copy, so later changes the caller
     * makes to that list show through here.
     */
    private ArrayList<RBookReadRecord> libRecords;
    // Feeds version
    @SerializedName(value = "feeds_version")
    private String feedsVersion;

    @SerializedName(value = "search_with_hot_words")
    private Integer searchWithHotWords;

    public final List<NPFeedsInfo> getFeeds() {
        return this.feeds;
    }

    public final ArrayList<RBookReadRecord> getLibRecords() {
        return this.libRecords;
    }

    public final void setLibRecords(ArrayList<RBookReadRecord> records) {
        this.libRecords = records;
    }

    public final String getFeedsVersion() {
        return this.feedsVersion;
    }

    public final Integer getSearchWithHotWords() {
        return this.searchWithHotWords;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPFeedsResponse)) {
            return false;
        }
        NPFeedsResponse that = (NPFeedsResponse) other;
        if (!Intrinsics.areEqual(this.feeds, that.feeds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.libRecords, that.libRecords)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedsVersion, that.feedsVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.searchWithHotWords, that.searchWithHotWords)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int libRecordsHash;
        List<NPFeedsInfo> feeds = this.feeds;
        int hash = (feeds == null ? 0 : feeds.hashCode()) * 31;
        ArrayList<RBookReadRecord> libRecords = this.libRecords;
        if (libRecords == null) {
            libRecordsHash = 0;
        } else {
            libRecordsHash = libRecords.hashCode();
        }
        String feedsVersion = this.feedsVersion;
        // Combines feeds, libRecords, feedsVersion and searchWithHotWords in that order with
        // factor 31, with each null counted as 0. It must compare the same fields as equals to
        // keep the two consistent.
        int hashWithVersion = (((hash + libRecordsHash) * 31) + (feedsVersion == null ? 0 : feedsVersion.hashCode())) * 31;
        Integer searchWithHotWords = this.searchWithHotWords;
        return hashWithVersion + (searchWithHotWords != null ? searchWithHotWords.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NPFeedsResponse(feeds=" + this.feeds + ", libRecords=" + this.libRecords + ", feedsVersion=" + this.feedsVersion + ", searchWithHotWords=" + this.searchWithHotWords + ")";
    }
}

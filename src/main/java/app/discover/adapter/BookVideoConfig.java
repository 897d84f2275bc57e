/*
 * Holds a JSON-mapped configuration made of an integer count, a list of VideoBookInfo entries and
 * a banner string, with their keys set by the SerializedName annotations. Values arrive through
 * the full constructor or through the mask constructor, which fills in defaults. The no-argument
 * constructor takes the mask path with every bit set. equals, hashCode and toString all read the
 * same three fields, so they stay consistent with each other.
 */
package app.discover.adapter;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookVideoConfig {
    @SerializedName("exit_pop_book_length")
    private int readerExitPopCount;
    @SerializedName("books")
    private ArrayList<VideoBookInfo> bookVideoInfo;
    @SerializedName("top_title_banner")
    private String videoBooksTopBanner;

    public BookVideoConfig(int readerExitPopCount, ArrayList<VideoBookInfo> bookVideoInfo, String videoBooksTopBanner) {
        this.readerExitPopCount = readerExitPopCount;
        this.bookVideoInfo = bookVideoInfo;
        this.videoBooksTopBanner = videoBooksTopBanner;
    }

    // Bits of mask select the default for the matching parameter
    public BookVideoConfig(int readerExitPopCount, ArrayList bookVideoInfo, String videoBooksTopBanner, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces readerExitPopCount with 3, and bits 2 and 4 replace the list and the
        // banner with null. The marker argument is never read.
        this((mask & 1) != 0 ? 3 : readerExitPopCount, (mask & 2) != 0 ? null : bookVideoInfo, (mask & 4) != 0 ? null : videoBooksTopBanner);
    }

    public final int getReaderExitPopCount() {
        return this.readerExitPopCount;
    }

    public final ArrayList<VideoBookInfo> getBookVideoInfo() {
        return this.bookVideoInfo;
    }

    public final String getVideoBooksTopBanner() {
        return this.videoBooksTopBanner;
    }

    public BookVideoConfig() {
        // Mask 7 sets all three bits, so the 0 passed here is discarded. The object starts with
        // readerExitPopCount 3, a null list and a null banner.
        this(0, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookVideoConfig)) {
            return false;
        }
        BookVideoConfig bookVideoConfig = (BookVideoConfig) other;
        if (this.readerExitPopCount != bookVideoConfig.readerExitPopCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookVideoInfo, bookVideoConfig.bookVideoInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoBooksTopBanner, bookVideoConfig.videoBooksTopBanner)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, and a null list or banner contributes 0. For
        // example, count 2 with both null gives (2*31+0)*31+0 = 1922.
        int result = this.readerExitPopCount * 31;
        ArrayList<VideoBookInfo> bookVideoInfo = this.bookVideoInfo;
        int combined = (result + (bookVideoInfo == null ? 0 : bookVideoInfo.hashCode())) * 31;
        String videoBooksTopBanner = this.videoBooksTopBanner;
        return combined + (videoBooksTopBanner == null ? 0 : videoBooksTopBanner.hashCode());
    }

    @Override
    public String toString() {
        return "RBookVideoCfg(readerExitPopCount=" + this.readerExitPopCount + ", bookVideoInfo=" + this.bookVideoInfo + ", videoBooksTopBanner=" + this.videoBooksTopBanner + ")";
    }
}

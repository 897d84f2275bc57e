/*
 * Holds a search bar's background image URL and a divide count read from JSON, and only the URL
 * has a getter. The no-argument constructor passes mask 3, so the URL defaults to null while
 * divideNum defaults to Integer 0 rather than null.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchBarConf {

    public final String getTopBgUrl() {
        return this.topBgUrl;
    }

    public SearchBarConf(String topBgUrl, Integer divideNum) {
        this.topBgUrl = topBgUrl;
        this.divideNum = divideNum;
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public SearchBarConf(String topBgUrl, Integer divideNum, int mask, DefaultConstructorMarker marker) {
        // Bit 1 sets topBgUrl to null, and bit 2 sets divideNum to Integer 0, not null. So new
        // SearchBarConf() equals new SearchBarConf(null, 0), but not new SearchBarConf(null,
        // null).
        this((mask & 1) != 0 ? null : topBgUrl, (mask & 2) != 0 ? Integer.valueOf(0) : divideNum);
    }

    @SerializedName("top_bg_url")
    private String topBgUrl;

    @SerializedName("divide_num")
    private Integer divideNum;

    public SearchBarConf() {
        this((String)null, (Integer)null, 3, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SearchBarConf)) {
            return false;
        } else {
            SearchBarConf that = (SearchBarConf)other;
            if (!Intrinsics.areEqual(this.topBgUrl, that.topBgUrl)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.divideNum, that.divideNum);
            }
        }
    }

    @Override
    public int hashCode() {
        String url = this.topBgUrl;
        int divideHash = 0;
        int result = (url == null ? 0 : url.hashCode()) * 31;
        Integer divide = this.divideNum;
        if (divide != null) {
            divideHash = divide.hashCode();
        }

        // A default instance hashes to 0 * 31 + Integer.valueOf(0).hashCode() = 0.
        return result + divideHash;
    }

    @Override
    public String toString() {
        return "NSearchBarConf(topBgUrl=" + this.topBgUrl + ", divideDum=" + this.divideNum + ')';
    }
}

/*
 * Immutable value holding a cached string payload with an expiry time and a save time, mapped by
 * Gson to the JSON keys cache_data, cache_expired_date and cache_save_date. Equality, hash and
 * text form all use the same three fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class CacheEntry {
    @SerializedName("cache_data")
    private final String cacheData;
    @SerializedName("cache_expired_date")
    private final long cacheExpiredDate;
    @SerializedName("cache_save_date")
    private final long cacheSaveDate;

    /**
     * Throws if cacheData is null; the two times are stored unchanged.
     */
    public CacheEntry(String cacheData, long cacheExpiredDate, long cacheSaveDate) {
        Intrinsics.checkNotNullParameter(cacheData, "cacheData");
        this.cacheData = cacheData;
        this.cacheExpiredDate = cacheExpiredDate;
        this.cacheSaveDate = cacheSaveDate;
    }

    /**
     * Default-argument form: each set bit of mask replaces one argument, bit 1 replaces cacheData
     * with an empty string, and bits 2 and 4 replace the expiry and the save time with 0. The
     * marker is ignored.
     */
    public CacheEntry(String cacheData, long cacheExpiredDate, long cacheSaveDate, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : cacheData,
                (mask & 2) != 0 ? 0L : cacheExpiredDate,
                (mask & 4) != 0 ? 0L : cacheSaveDate);
    }

    public final String getCacheData() {
        return this.cacheData;
    }

    public CacheEntry() {
        // Mask 7 sets all three bits, so the null passed for cacheData is replaced before it
        // reaches the null check.
        this((String)null, 0L, 0L, 7, (DefaultConstructorMarker)null);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CacheEntry)) {
            return false;
        } else {
            CacheEntry that = (CacheEntry)other;
            if (!Intrinsics.areEqual(this.cacheData, that.cacheData)) {
                return false;
            } else if (this.cacheExpiredDate != that.cacheExpiredDate) {
                return false;
            } else {
                return this.cacheSaveDate == that.cacheSaveDate;
            }
        }
    }

    public int hashCode() {
        int result = this.cacheData.hashCode();
        result = result * 31 + Long.hashCode(this.cacheExpiredDate);
        return result * 31 + Long.hashCode(this.cacheSaveDate);
    }

    public String toString() {
        return "CacheEntry(cacheData=" + this.cacheData + ", cacheExpiredDate=" + this.cacheExpiredDate + ", cacheSaveDate=" + this.cacheSaveDate + ")";
    }
}

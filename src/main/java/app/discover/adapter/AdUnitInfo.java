/*
 * Value object pairing an ad unit id with an integer traffic unit, with equality, hashing and text
 * all built from both fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

public final class AdUnitInfo {

    private String adUnitId;
    private int trafficUnit;

    public AdUnitInfo(String mAdUnitId, int mAdTu) {
        this.adUnitId = mAdUnitId;
        this.trafficUnit = mAdTu;
    }

    public final String getAdUnitId() {
        return adUnitId;
    }

    public final int getTrafficUnit() {
        return trafficUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdUnitInfo)) return false;
        AdUnitInfo adUnitInfo = (AdUnitInfo) o;
        // Intrinsics.areEqual compares the two ids without failing when either of them is null.
        if (!Intrinsics.areEqual(adUnitId, adUnitInfo.adUnitId)) return false;
        return trafficUnit == adUnitInfo.trafficUnit;
    }

    @Override
    public int hashCode() {
        // The id is dereferenced here, so it must be non-null when hashed; id "a" (hash 97) with
        // unit 2 gives 97 * 31 + 2 = 3009.
        return adUnitId.hashCode() * 31 + trafficUnit;
    }

    @Override
    public String toString() {
        return "NAdUnitInfo(mAdUnitId=" + adUnitId + ", mAdTu=" + trafficUnit + ")";
    }
}

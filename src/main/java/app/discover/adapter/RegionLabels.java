/*
 * Maps the current region to a display name. The outer class caches the integer codes of the US,
 * EU and AP regions in its static initializer. The nested RegionNames builds a SparseArray from
 * those codes to names, and getRegionName looks up the region that RegionResolver currently
 * reports.
 */
package app.discover.adapter;

import android.util.SparseArray;

import kotlin.jvm.internal.Intrinsics;

public final class RegionLabels {
    public static final RegionLabels INSTANCE = new RegionLabels();
    private static final int regionAp;
    private static final int regionEu;
    private static final int regionUs;

    private RegionLabels() {
    }

    static {
        // Runs once when the class loads; RegionNames reads these values through the getters, so
        // RegionLabels is initialized before the names map is built.
        regionUs = Region.US.getRegion();
        regionEu = Region.EU.getRegion();
        regionAp = Region.AP.getRegion();
    }

    public static final int getUsRegion() {
        return regionUs;
    }

    public static final int getEuRegion() {
        return regionEu;
    }

    public static final int getApRegion() {
        return regionAp;
    }

    public static final class RegionNames {
        public static final RegionNames INSTANCE = new RegionNames();
        private static final SparseArray<String> namesByRegion;

        private RegionNames() {
        }

        static {
            SparseArray<String> sparseArray = new SparseArray<>();
            sparseArray.put(RegionLabels.getUsRegion(), StringDecoder.decode(""));
            sparseArray.put(RegionLabels.getEuRegion(), StringDecoder.decode(""));
            sparseArray.put(RegionLabels.getApRegion(), StringDecoder.decode(""));
            namesByRegion = sparseArray;
        }

        public final String getRegionName() {
            SparseArray<String> sparseArray = namesByRegion;
            // If the resolved region matches none of the three codes, SparseArray.get returns null
            // and the not-null check below throws instead of returning a fallback.
            int region = RegionResolver.resolveRegion(true).getRegion();
            String str = sparseArray.get(region);
            Intrinsics.checkNotNullExpressionValue(str, StringDecoder.decode(""));
            return str;
        }

        public final String getFallbackName() {
            // Returns a fixed name that does not depend on the resolved region.
            return StringDecoder.decode("");
        }
    }
}

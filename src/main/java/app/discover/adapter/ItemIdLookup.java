/*
 * Reads the material config's others list from the app-wide remote config and returns the
 * getDavinciId value of the entry at a given position.
 */
package app.discover.adapter;

import java.util.List;

public final class ItemIdLookup {
    public static final ItemIdLookup INSTANCE = new ItemIdLookup();

    private ItemIdLookup() {
    }

    public final Integer getItemId(int i) {
        Integer num;
        List<RemoteConfig.AdConfig> others;
        RemoteConfig.MaterialConfig material = AppContextHolder.AppContextHolder.getRemoteConfig().getMaterial();
        // A missing material or a missing list counts as size 0, so every index then falls outside
        // the range.
        int size = (material == null || (others = material.getOthers()) == null) ? 0 : others.size();
        boolean z = i >= 0 && i < size;
        if (z) {
            RemoteConfig.MaterialConfig material2 = AppContextHolder.AppContextHolder.getRemoteConfig().getMaterial();
            if (material2 == null) {
                num = null;
            } else {
                List<RemoteConfig.AdConfig> others2 = material2.getOthers();
                if (others2 != null) {
                    RemoteConfig.AdConfig adConfig = others2.get(i);
                    if (adConfig != null) {
                        num = adConfig.getDavinciId();
                        return num;
                    }
                }
                // A null list or a null entry at that position gives null.
                num = null;
            }
        } else {
            // An out-of-range index gives -1, which differs from the null given by a missing
            // material or entry. For example, index 3 with a list of size 3 returns -1.
            num = -1;
        }
        return num;
    }
}

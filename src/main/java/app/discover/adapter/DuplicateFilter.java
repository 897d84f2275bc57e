/*
 * Rejects embedded products whose slot and ad id pair was seen recently. It keeps at most maxSize
 * keys in insertion order and evicts the oldest first.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

public final class DuplicateFilter {
    private final int maxSize;
    private final LinkedList<String> recentKeys;

    public DuplicateFilter(int maxSize) {
        this.maxSize = maxSize;
        this.recentKeys = new LinkedList<>();
    }

    /**
     * Only an EmbeddedProduct with a non-empty slot id is checked; any other item returns true.
     * The key joins slot and ad id with "_", so slot "s" and ad "a" give "s_a".
     */
    public final boolean acceptIfNew(LoadedAd item) {
        Intrinsics.checkNotNullParameter(item, StringDecryptor.decrypt(""));
        if (item instanceof EmbeddedProduct) {
            String slotId = ((EmbeddedProduct) item).getSlotId();
            String advertId = ((EmbeddedProduct) item).getAdId();
            if (!TextUtils.isEmpty(slotId)) {
                if (this.recentKeys.contains(slotId + "_" + advertId)) {
                    return false;
                }
                this.recentKeys.add(slotId + "_" + advertId);
                // Once the list exceeds maxSize, the oldest key is dropped; with maxSize 2, adding
                // a third key removes the first.
                if (this.recentKeys.size() > this.maxSize) {
                    this.recentKeys.poll();
                }
            }
        }
        return true;
    }

    public final void clear() {
        this.recentKeys.clear();
    }
}

/*
 * Subclasses Gson's TypeToken so the full type, an ArrayList of NPPurchaseSkuRCoins, is kept for
 * fromJson despite erasure.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class SkuRCoinsListType extends TypeToken<ArrayList<NPPurchaseSkuRCoins>> {
    SkuRCoinsListType() {
    }
}

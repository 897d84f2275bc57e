/*
 * Carries the full generic type ArrayList<NPPurchaseSkuRCoins>, letting Gson rebuild stored SKU
 * JSON into typed items.
 */
package app.discover.adapter;

import com.google.gson.reflect.TypeToken;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;

public final class SkuListTypeToken extends TypeToken<ArrayList<NPPurchaseSkuRCoins>> {
    SkuListTypeToken() {}
}

package app.discover.adapter;

import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseSkuRCoins;

import java.util.ArrayList;

import app.discover.adapter.cgv;

/**
 * Keeps ArrayList<NPPurchaseSkuRCoins> as a superclass type argument, which survives erasure, for
 * Gson parsing.
 */
public final class SkuRCoinsListType extends cgv<ArrayList<NPPurchaseSkuRCoins>> {
    SkuRCoinsListType() {
    }
}

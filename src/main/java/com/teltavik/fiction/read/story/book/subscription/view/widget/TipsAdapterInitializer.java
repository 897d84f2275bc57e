/*
 * Supplies the BookListAdapter for the tips list in NPPremiumSkuView through its lazy field.
 */
package com.teltavik.fiction.read.story.book.subscription.view.widget;

import app.discover.adapter.BookListAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TipsAdapterInitializer extends Lambda<BookListAdapter> implements Function0<BookListAdapter> {
    public static final TipsAdapterInitializer INSTANCE = new TipsAdapterInitializer();

    @Override // kotlin.jvm.functions.Function0
    public BookListAdapter invoke() {
        // Uses the same arguments as SkuAdapterInitializer, so each list gets its own adapter
        // configured the same way.
        return new BookListAdapter(null, 0, null, true, 7, null);
    }

    TipsAdapterInitializer() {
        super(0);
    }
}

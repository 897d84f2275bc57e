/*
 * Supplies the BookListAdapter for the option list in NPPremiumSkuView, invoked by kotlin's lazy
 * on the first access.
 */
package com.teltavik.fiction.read.story.book.subscription.view.widget;

import app.discover.adapter.BookListAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SkuAdapterInitializer extends Lambda<BookListAdapter> implements Function0<BookListAdapter> {
    public static final SkuAdapterInitializer INSTANCE = new SkuAdapterInitializer();

    @Override
    public BookListAdapter invoke() {
        return new BookListAdapter(null, 0, null, true, 7, null);
    }

    SkuAdapterInitializer() {
        // Arity 0 matches the no-argument invoke.
        super(0);
    }
}

/*
 * Stateless zero-argument function that builds a new BookListAdapter per call; NPComicsView hands
 * INSTANCE to LazyKt.lazy, so each NPComicsView gets its own adapter, created on first use.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget;

import app.discover.adapter.BookListAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ComicsAdapterFactory extends Lambda<BookListAdapter> implements Function0<BookListAdapter> {
    public static final ComicsAdapterFactory INSTANCE = new ComicsAdapterFactory();

    ComicsAdapterFactory() {
        super(0);
    }

    @Override
    public final BookListAdapter invoke() {
        return new BookListAdapter(null, 0, null, false, 15, null);
    }
}

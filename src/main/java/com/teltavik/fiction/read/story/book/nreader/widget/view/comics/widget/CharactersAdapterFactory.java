/*
 * Stateless zero-argument function whose invoke builds a new BookListAdapter on each call;
 * NPComicsCharactersView passes the shared INSTANCE to LazyKt.lazy, so that view creates its
 * adapter once, on first access.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget;

import app.discover.adapter.BookListAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CharactersAdapterFactory extends Lambda<BookListAdapter> implements Function0<BookListAdapter> {
    public static final CharactersAdapterFactory INSTANCE = new CharactersAdapterFactory();

    CharactersAdapterFactory() {
        super(0);
    }

    @Override
    public final BookListAdapter invoke() {
        return new BookListAdapter(null, 0, null, false, 15, null);
    }
}

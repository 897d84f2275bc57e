/*
 * Stateless zero-argument function returning a new BookListAdapter per call; NPComicsPicView gives
 * INSTANCE to LazyKt.lazy, so each pictures view builds its own adapter the first time it is read.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget;

import app.discover.adapter.BookListAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PicAdapterFactory extends Lambda<BookListAdapter> implements Function0<BookListAdapter> {
    public static final PicAdapterFactory INSTANCE = new PicAdapterFactory();

    PicAdapterFactory() {
        super(0);
    }

    @Override
    public final BookListAdapter invoke() {
        return new BookListAdapter(null, 0, null, false, 15, null);
    }
}

/*
 * Chooses which row delegate renders an NComicsLandingInfo in NPComicsView's list, based on the
 * item's category type. NPComicsView passes INSTANCE as the adapter's linker function, and the
 * returned class must be one of the delegates registered there.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;

import app.discover.adapter.ComicsCharactersDelegate;
import app.discover.adapter.ComicsPicsDelegate;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.ItemDelegate;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class ItemTypeSelector extends Lambda implements Function2 {
    public static final ItemTypeSelector INSTANCE = new ItemTypeSelector();

    ItemTypeSelector() {
        super(2);
    }

    @Override
    public Object invoke(Object position, Object value) {
        // Untyped entry point that casts position to Number and value to NComicsLandingInfo, so
        // any other argument types fail with ClassCastException.
        return invoke(((Number) position).intValue(), (NComicsLandingInfo) value);
    }

    /**
     * The position is ignored and only the category decides; any value other than the two known
     * strings, null included, falls back to ComicsPicsDelegate, e.g. "comics_characters" gives
     * ComicsCharactersDelegate while "other" gives ComicsPicsDelegate.
     */
    public final KClass<? extends ItemDelegate<NComicsLandingInfo, ?>> invoke(int i, NComicsLandingInfo nComicsLandingInfo) {
        KClass orCreateKotlinClass;
        Intrinsics.checkNotNullParameter(nComicsLandingInfo, "item");
        String categoryType = nComicsLandingInfo.getCategoryType();
        if (Intrinsics.areEqual(categoryType, "comics_pics")) {
            orCreateKotlinClass = Reflection.getOrCreateKotlinClass(ComicsPicsDelegate.class);
        } else if (Intrinsics.areEqual(categoryType, "comics_characters")) {
            orCreateKotlinClass = Reflection.getOrCreateKotlinClass(ComicsCharactersDelegate.class);
        } else {
            orCreateKotlinClass = Reflection.getOrCreateKotlinClass(ComicsPicsDelegate.class);
        }
        return orCreateKotlinClass;
    }
}

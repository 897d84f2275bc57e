/*
 * Zero-argument Kotlin function that returns a new, empty ArrayMap from Integer to lists of
 * RBookCategoryInfo on each invoke; RecommendCache passes INSTANCE to lazy, so its category map is
 * built only when first read.
 */
package app.discover.adapter;

import android.util.ArrayMap;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CategoryMapFactory extends Lambda<ArrayMap<Integer, List<RBookCategoryInfo>>> implements Function0<ArrayMap<Integer, List<RBookCategoryInfo>>> {
    public static final CategoryMapFactory INSTANCE = new CategoryMapFactory();

    @Override
    public final ArrayMap<Integer, List<RBookCategoryInfo>> invoke() {
        return new ArrayMap<>();
    }

    CategoryMapFactory() {
        super(0);
    }
}

/*
 * Zero-argument Kotlin function (Lambda arity 0) that returns a new, empty ArrayMap from Integer
 * to RBookInfo on each call; RecommendCache hands its shared INSTANCE to lazy for the book map.
 */
package app.discover.adapter;

import android.util.ArrayMap;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BookMapFactory extends Lambda<ArrayMap<Integer, RBookInfo>> implements Function0<ArrayMap<Integer, RBookInfo>> {
    public static final BookMapFactory INSTANCE = new BookMapFactory();

    @Override
    public final ArrayMap<Integer, RBookInfo> invoke() {
        return new ArrayMap<>();
    }

    BookMapFactory() {
        super(0);
    }
}

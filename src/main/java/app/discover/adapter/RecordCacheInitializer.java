/*
 * Supplies the empty ArrayMap that BookCache's record-cache lazy holder creates on first use.
 * BookCache then stores its soft-referenced record lists in that map under the keys list_id and
 * viewed_id.
 */
package app.discover.adapter;

import androidx.collection.ArrayMap;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RecordCacheInitializer extends Lambda<ArrayMap<String, SoftReference<ArrayList<RBookReadRecord>>>> implements Function0<ArrayMap<String, SoftReference<ArrayList<RBookReadRecord>>>> {
    public static final RecordCacheInitializer INSTANCE = new RecordCacheInitializer();

    @Override
    public final ArrayMap<String, SoftReference<ArrayList<RBookReadRecord>>> invoke() {
        // A fresh map on each call, though each BookCache's lazy holder calls this at most once.
        return new ArrayMap<>();
    }

    RecordCacheInitializer() {
        super(0);
    }
}

/*
 * Loads typefaces from the app's assets and keeps each one in a process-wide map keyed by asset
 * path, so each font file is parsed only once. The two lookup methods have the same body and share
 * the one map.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

import kotlin.jvm.internal.Intrinsics;

public final class FontCache {
    public static final FontCache INSTANCE = new FontCache();
    /**
     * Entries are never removed here, so each distinct path stays cached for the life of the
     * process.
     */
    private static final SimpleArrayMap<String, Typeface> typefaceCache = new SimpleArrayMap();

    private FontCache() {
    }

    public static final Typeface getTypeface2(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "font");
        // A failed load leaves no entry, so each later call with the same path tries to load the
        // asset again.
        if (!typefaceCache.containsKey(path)) {
            try {
                Typeface typefaceFromAsset = Typeface.createFromAsset(context.getAssets(), path);
                typefaceCache.put(path, typefaceFromAsset);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.log("NFontUtils2", "get font assets error, path:" + path + ",error:" + e.getMessage());
            }
        }
        // Returns null when loading failed, because nothing was put for this path.
        return typefaceCache.get(path);
    }

    public static final Typeface getTypeface(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "font");
        if (!typefaceCache.containsKey(path)) {
            try {
                Typeface typefaceFromAsset = Typeface.createFromAsset(context.getAssets(), path);
                typefaceCache.put(path, typefaceFromAsset);
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.log("NFontUtils2", "get font assets error, path:" + path + ",error:" + e.getMessage());
            }
        }
        return typefaceCache.get(path);
    }
}

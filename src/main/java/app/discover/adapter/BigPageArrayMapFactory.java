/*
 * Same shape as ArrayMapFactory: one shared INSTANCE whose invoke hands out a fresh, empty
 * ArrayMap from String to View, never a reused one.
 */
package app.discover.adapter;

import android.util.ArrayMap;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BigPageArrayMapFactory extends Lambda<ArrayMap<String, View>> implements Function0<ArrayMap<String, View>> {
    public static final BigPageArrayMapFactory INSTANCE = new BigPageArrayMapFactory();
    
    @Override
    public final ArrayMap<String, View> invoke() {
        return new ArrayMap<>();
    }
    
    BigPageArrayMapFactory() {
        super(0);
    }
}

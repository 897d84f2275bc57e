/*
 * Zero-argument function object whose invoke returns a new, empty ArrayMap from String to View on
 * each call, shared through one static INSTANCE.
 */
package app.discover.adapter;

import android.util.ArrayMap;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ArrayMapFactory extends Lambda<ArrayMap<String, View>> implements Function0<ArrayMap<String, View>> {
    public static final ArrayMapFactory INSTANCE = new ArrayMapFactory();
    
    @Override
    public final ArrayMap<String, View> invoke() {
        return new ArrayMap<>();
    }
    
    ArrayMapFactory() {
        super(0);
    }
}

/*
 * Supplies, as a zero-argument Kotlin function, a brand-new empty ArrayMap from Integer to
 * NPModuleInfo on every invoke, so a lazy holder can build its map on first use.
 */
package feature.taskcenter;

import android.util.ArrayMap;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ModuleInfoMapFactory extends Lambda<ArrayMap<Integer, NPModuleInfo>> implements Function0<ArrayMap<Integer, NPModuleInfo>> {
    public static final ModuleInfoMapFactory INSTANCE = new ModuleInfoMapFactory();

    @Override
    public final ArrayMap<Integer, NPModuleInfo> invoke() {
        return new ArrayMap<>();
    }

    ModuleInfoMapFactory() {
        super(0);
    }
}

/*
 * Resolves color and string resource ids against the application context from AppContextHolder, so
 * callers need no Context of their own, and one instance is created in the static block.
 */
package app.discover.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * @description 资源工具类
 */

public final class ResourceUtils {
    public static final ResourceUtils instance;

    private ResourceUtils(){
    }


    public final int getColor(int resId) {
        Context context = AppContextHolder.instance.app();
        // An id that does not name a color resource makes the lookup throw
        // Resources.NotFoundException.
        return ContextCompat.getColor(context, resId);
    }

    public final String getString2(int resId) {
        String string = AppContextHolder.instance.app().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().getString(resId)");
        return string;
    }


    static {
        ResourceUtils resourceUtils = new ResourceUtils();
        instance = resourceUtils;
    }
}

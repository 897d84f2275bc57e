/*
 * Converts density-independent pixels to device pixels using the display metrics of the given
 * context, with one shared instance created in the static block.
 */
package app.discover.adapter;

import android.content.Context;
import android.util.TypedValue;
import kotlin.jvm.internal.Intrinsics;

/**
 * @description 公用帮助类
 */

public final class DimensionUtils {
    public static final DimensionUtils instance;

    private DimensionUtils(){
    }

    public static final int dpToPx(Context context, int dp) {
       Intrinsics.checkNotNullParameter(context, "context");
       // Adding 0.5 before the int cast rounds a positive result to the nearest pixel, e.g. 10 dp
       // at density 1.5 gives 15.0 + 0.5, which casts to 15.
       float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics()) + 0.5f;
       return (int) px;
    }


    static {
        DimensionUtils dimensionUtils = new DimensionUtils();
        instance = dimensionUtils;
    }
}

package app.discover.adapter;

import android.content.Context;

/**
 * The size an ad image is decoded to: Bn, the native ad's main image, at most the screen's width; Ic, its icon,
 * at most ICON_DP square.
 */
public enum AdImageSize {
    Bn,
    Ic;

    private static final int ICON_DP = 64;

    public final int getMaxWidth$venice(Context context) {
        if (this == Ic) {
            return iconPixels(context);
        }
        return DeviceInfo.instance.getScreenWidth(context);
    }

    // The main image keeps its own proportions, so only its width is bounded.
    public final int getMaxHeight$venice(Context context) {
        return this == Ic ? iconPixels(context) : 0;
    }

    private static int iconPixels(Context context) {
        if (context == null) {
            return 0;
        }
        return (int) (ICON_DP * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}

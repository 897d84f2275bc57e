/*
 * Style values for ShimmerView.setMaterialViewStyle: five Drawables, five int settings and an
 * animated flag.
 */
package app.discover.adapter;

import android.graphics.drawable.Drawable;

public interface ShimmerStyle {
    Drawable getBackground();

    int getPadding();

    int getRadius();

    int getColor();

    Drawable getForeground();

    int getDuration();

    Drawable getPlaceholder();

    Drawable getBorder();

    int getOpacity();

    Drawable getOverlay();

    boolean isAnimated();
}

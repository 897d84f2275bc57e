/*
 * Builds GradientDrawable shapes in code through the singleton INSTANCE: either a filled rectangle
 * with a stroke, optional rounded corners and alpha, or a two-color gradient. The $default
 * variants turn bits of a mask into nulls for omitted optional arguments before delegating. Corner
 * radii are converted with DensityUtils.toPx before use.
 */
package app.discover.adapter;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableFactory {

    public final static DrawableFactory INSTANCE = new DrawableFactory();

    private DrawableFactory() {
    }

    /**
     * 按掩码使用默认参数创建矩形
     */
    public static GradientDrawable createDrawable$default(DrawableFactory factory, int resId, int id, Integer solid,
            Integer radius, Integer alpha, int mask, Object marker) {
        // Bit 4 drops solid, bit 8 drops radius and bit 0x10 drops alpha. For example, mask 0x0C
        // passes null for solid and radius but keeps alpha. marker is ignored.
        return factory.createDrawable(resId, id, (mask & 4) != 0 ? null : solid, (mask & 8) != 0 ? null : radius,
                (mask & 0x10) != 0 ? null : alpha);
    }

    /**
     * 创建矩形
     *
     * @param resId  描边颜色
     * @param id     描边宽度
     * @param solid  背景颜色
     * @param radius 圆角
     * @param alpha  透明度
     * @return GradientDrawable
     */
    public final GradientDrawable createDrawable(@ColorInt int resId, int id, @ColorInt Integer solid, Integer radius, Integer alpha) {

        final GradientDrawable drawable = new GradientDrawable();

        if (radius != null) {
            drawable.setCornerRadius(DensityUtils.toPx(radius));
        }

        if (solid == null) {
            // A null solid gives fill color 0, which is fully transparent, so only the stroke is
            // visible.
            drawable.setColor(0);
        } else {
            drawable.setColor(solid);
        }

        // The stroke uses id as its width and resId as its color, and it is applied on every call.
        drawable.setStroke(id, resId);

        if (alpha != null) {
            // Drawable alpha runs from 0 (invisible) to 255 (opaque).
            drawable.setAlpha(alpha);
        }

        return drawable;
    }

    /**
     * 按掩码使用默认参数创建渐变矩形
     */
    public static GradientDrawable createGradientDrawable$default(DrawableFactory factory, int startColor,
            int endColor, GradientDrawable.Orientation orientationType, Integer radius, int mask, Object marker) {
        // Only bit 8 matters here; when it is set, the radius is dropped.
        return factory.createGradientDrawable(startColor, endColor, orientationType, (mask & 8) != 0 ? null : radius);
    }

    /**
     * 创建渐变矩形
     *
     * @param startColor      开始颜色
     * @param endColor        结束颜色
     * @param radius          圆角
     * @param orientationType 渐变方向类型
     * @return GradientDrawable
     */
    public final GradientDrawable createGradientDrawable(
            @ColorInt int startColor,
            @ColorInt int endColor,
            GradientDrawable.Orientation orientationType,
            Integer radius
    ) {

        Intrinsics.checkNotNullParameter(orientationType, "orientation");

        // The gradient runs from the first color to the second in the given orientation.
        final int[] colors = {startColor, endColor};
        final GradientDrawable drawable = new GradientDrawable(orientationType, colors);
        if (radius != null) {
            drawable.setCornerRadius(DensityUtils.toPx(radius));
        }
        return drawable;
    }
}

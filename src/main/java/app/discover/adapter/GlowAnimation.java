package app.discover.adapter;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * The loading image's glow: a slight swell and return around the image's centre over one run of
 * the set it belongs to.
 */
public final class GlowAnimation extends Animation {
    private static final float MAX_SCALE = 1.08f;
    private float pivotX;
    private float pivotY;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = width / 2f;
        pivotY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Up to full size at the middle of the run, back down by its end.
        float swell = interpolatedTime < 0.5f ? interpolatedTime * 2f : (1f - interpolatedTime) * 2f;
        float scale = 1f + (MAX_SCALE - 1f) * swell;
        t.getMatrix().setScale(scale, scale, pivotX, pivotY);
    }
}

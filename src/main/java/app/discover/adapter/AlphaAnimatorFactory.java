/*
 * Builds one fade-in animator that takes a view's alpha from a chosen start value to fully opaque
 * over 300 ms at a steady rate; the no-argument constructor starts from fully transparent.
 */
package app.discover.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class AlphaAnimatorFactory implements AnimatorProvider {

    public static final Companion Companion = new Companion();

    /**
     * Alpha the view starts from; a value of 1 leaves nothing visible to animate.
     */
    private final float startAlpha;

    public AlphaAnimatorFactory(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    public AlphaAnimatorFactory() {
        this(0f);
    }

    @Override
    public Animator[] createAnimators(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1.0f);
        animator.setDuration(300L);
        animator.setInterpolator(new LinearInterpolator());

        return new Animator[] {animator};
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

/*
 * Slides a view vertically: show animates translationY back to 0, hide moves the view down by its
 * measured height, both over 400 ms with one shared interpolator. The last show and hide animators
 * live in static fields shared by all views, so cancelAll stops only the most recent of each.
 */
package app.discover.adapter;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import kotlin.jvm.internal.Intrinsics;

public final class ViewSlideAnimator {

    public static final ViewSlideAnimator INSTANCE = new ViewSlideAnimator();
    private static final LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
    private static ViewPropertyAnimatorCompat hideAnimator;
    private static ViewPropertyAnimatorCompat showAnimator;

    private ViewSlideAnimator() {
    }

    /**
     * Brings a translated view, e.g. one moved by hide, back into place; on a view already at
     * translationY 0 nothing visibly moves.
     */
    public final void show(View view, ViewPropertyAnimatorListener listener) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setVisibility(View.VISIBLE);
        showAnimator = ViewCompat.animate(view);
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = showAnimator;
        Intrinsics.checkNotNull(viewPropertyAnimatorCompat);
        viewPropertyAnimatorCompat.translationY(0.0f).setDuration(400L).setListener(listener).setInterpolator(interpolator).start();
    }

    /**
     * The view stays VISIBLE after hiding and is only translated away; a listener has to change
     * visibility if that is wanted.
     */
    public final void hide(View view, ViewPropertyAnimatorListener listener) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.setVisibility(View.VISIBLE);
        hideAnimator = ViewCompat.animate(view);
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = hideAnimator;
        Intrinsics.checkNotNull(viewPropertyAnimatorCompat);
        // An unmeasured view has height 0, so hide then leaves it where it is.
        viewPropertyAnimatorCompat.translationY(view.getMeasuredHeight()).setDuration(400L).setInterpolator(interpolator).setListener(listener).start();
    }

    public final void cancelAll() {
        // Cancels the hide animator first, then the show animator; either may be null if that
        // direction was never started.
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = hideAnimator;
        if (viewPropertyAnimatorCompat != null) {
            viewPropertyAnimatorCompat.cancel();
        }
        ViewPropertyAnimatorCompat viewPropertyAnimatorCompat2 = showAnimator;
        if (viewPropertyAnimatorCompat2 != null) {
            viewPropertyAnimatorCompat2.cancel();
        }
    }
}

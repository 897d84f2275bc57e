package app.discover.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Folds a panel down to a given height and opens it back to its full height by animating its
 * layout height. Without animation the new height is set at once.
 */
public final class HeightAnimator {
    public static final HeightAnimator INSTANCE = new HeightAnimator();

    private static final long DURATION = 300L;

    private HeightAnimator() {
    }

    /** From the view's full height down to collapsedHeight. */
    public void collapse(int collapsedHeight, View view, boolean animate) {
        if (view == null) return;
        animateHeight(view, view.getHeight(), collapsedHeight, animate, collapsedHeight);
    }

    /** From collapsedHeight up to the height the content wants. */
    public void expand(int collapsedHeight, View view, boolean animate) {
        if (view == null) return;
        animateHeight(view, collapsedHeight, measureFullHeight(view), animate, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows a hidden view: it opens from collapsedHeight to its full height. */
    public void reveal(int collapsedHeight, View view, boolean animate) {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        expand(collapsedHeight, view, animate);
    }

    private static int measureFullHeight(View view) {
        int width = view.getWidth() > 0 ? view.getWidth() : ((View) view.getParent()) != null ? ((View) view.getParent()).getWidth() : 0;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, width > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private static void animateHeight(View view, int from, int to, boolean animate, int finalHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) return;
        if (!animate) {
            params.height = finalHeight;
            view.setLayoutParams(params);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            params.height = (Integer) a.getAnimatedValue();
            view.setLayoutParams(params);
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                params.height = finalHeight;
                view.setLayoutParams(params);
            }
        });
        animator.start();
    }
}

package app.discover.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import kotlin.jvm.functions.Function0;

/** View property animations shared by the loading views. */
public final class AnimUtils {
    private AnimUtils() {
    }

    /** Fades the view in over duration ms; onStart and onEnd, when given, run at its ends. */
    public static void animate(View view, long duration, Function0<?> onStart, Function0<?> onEnd) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onStart != null) {
                    onStart.invoke();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                if (onEnd != null) {
                    onEnd.invoke();
                }
            }
        });
    }
}

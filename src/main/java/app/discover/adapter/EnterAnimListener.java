/*
 * Waits for the launch list's entry animation to end, then sets the SimpleLaunchAnim state to 1
 * and, after getDuration (3000 ms), posts an AnimEndFinisher on the list so the normal finish
 * follows. Start and repeat events are ignored.
 */
package app.discover.adapter;

import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.R;

public final class EnterAnimListener implements Animation.AnimationListener {
    final SimpleLaunchAnim anim;
    final FrameLayout parent;

    EnterAnimListener(SimpleLaunchAnim anim, FrameLayout parent) {
        this.anim = anim;
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LaunchTracker.INSTANCE.trackLaunchLink("nomral_animation_end");
        // finishWith returns early while state is 0 or less, so this must be set before the
        // delayed finisher runs.
        anim.setState(1);
        LinearLayout list = parent.findViewById(R.id.lv_launch_simple);
        if (list != null) {
            ViewExtensionsKt.postDelayedOnLifecycle(
                    list,
                    anim.getDuration(),
                    new AnimEndFinisher(anim)
            );
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

/*
 * Dialog, not closed by touching outside it, whose single image runs an endless animation cycle
 * while shown. startAnimation builds a 520 ms set of the glow animation plus a quick fade in and
 * fade out; when it ends, the image is animated again for 80 ms through AnimUtils, made visible,
 * and a new cycle starts. dismiss stops the cycle, and stopAnimation detaches the listener before
 * cancelling because the end callback is what restarts it.
 */
package app.discover.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.teltavik.fiction.read.story.book.common.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadingDialog extends Dialog {
    /**
     * Reused across cycles and cleared in stopAnimation, so the next show builds a fresh one.
     */
    private GlowAnimation glowAnimator;
    private AnimationSet animationSet;
    @org.jetbrains.annotations.Nullable()
    private final ImageView loadingImage;
    
    public LoadingDialog(@org.jetbrains.annotations.NotNull()
    Context mContext) {
        super(mContext, R.style.NPLoadingDialogWithoutBg);
        setContentView(R.layout.base_loading_np_dialog);
        setCanceledOnTouchOutside(false);
        // Null if the layout has no view with this id; the animation code checks it before each
        // use.
        loadingImage = (ImageView) findViewById(R.id.img_loading_bg);
    }
    
    public final void showLoading(@org.jetbrains.annotations.NotNull()
    String loadingMsg) {
        show();
        startAnimation();
    }
    
    @java.lang.Override()
    public void dismiss() {
        // Only a showing dialog has a running cycle to stop; the dismissal itself is passed to the
        // parent either way.
        if (isShowing()) {
            stopAnimation();
        }
        super.dismiss();
    }
    
    private final void stopAnimation() {
        if (animationSet != null) {
            // Cancelling reports the end to the listener, which would start the next cycle.
            animationSet.setAnimationListener(null);
            animationSet.cancel();
        }
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        glowAnimator = null;
    }
    
    private final void startAnimation() {
        if (glowAnimator == null) {
            glowAnimator = new GlowAnimation();
        }
        // A previous set is detached and cancelled first so its end callback cannot start a
        // second, overlapping loop.
        if (animationSet != null) {
            animationSet.setAnimationListener(null);
            animationSet.cancel();
        }
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(glowAnimator);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setStartOffset(0L);
        fadeIn.setDuration(80L);
        set.addAnimation(fadeIn);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        // Fade in covers 0–80 ms and fade out 440–520 ms, matching the 520 ms glow, so the image
        // is fully opaque from 80 to 440 ms.
        fadeOut.setStartOffset(440L);
        fadeOut.setDuration(80L);
        set.addAnimation(fadeOut);
        glowAnimator.setDuration(520L);
        // Fill-after keeps the image at the final faded frame until the next cycle starts.
        set.setFillAfter(true);
        animationSet = set;
        set.setInterpolator(new LinearInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @java.lang.Override()
            public void onAnimationEnd(Animation animation) {
                if (animationSet != null) {
                    animationSet.setAnimationListener(null);
                    animationSet.cancel();
                }
                if (loadingImage != null) {
                    // Once the view animation finishes, show the image again and restart the loop
                    Function0<Unit> onEnd = () -> {
                        loadingImage.setVisibility(View.VISIBLE);
                        startAnimation();
                        return Unit.INSTANCE;
                    };
                    AnimUtils.animate(loadingImage, 80L, null, onEnd);
                }
            }
            
            @java.lang.Override()
            public void onAnimationRepeat(Animation animation) {
            }
            
            @java.lang.Override()
            public void onAnimationStart(Animation animation) {
            }
        });
        if (loadingImage != null) {
            loadingImage.startAnimation(animationSet);
        }
    }
}

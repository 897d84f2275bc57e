/*
 * Shows a rating score as text and as a star bar in a full-screen dialog that cannot be cancelled,
 * while an image spins until the dialog closes. The constructor sets the layout and then binds the
 * score and the OK button. show starts a chain of short rotation animations, and dismiss stops the
 * chain by clearing the animating flag. Tapping OK dismisses the dialog and then runs onConfirm,
 * if one was given.
 */
package app.discover.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * <p>星评结果弹窗
 */
public final class RateResultDialog extends Dialog {
    private final Float score;
    /**
     * Optional; when it is null, OK only closes the dialog.
     */
    private Function0<Unit> onConfirm;
    /**
     * Set by show and cleared by dismiss. At the end of each animation step it decides whether to
     * start another step or hide the image.
     */
    private boolean animating;
    /**
     * Accumulated target angle in degrees. It is not reset, so showing the dialog again continues
     * from the last angle.
     */
    private float rotation;

    public RateResultDialog(Context mContext, Float score, Function0<Unit> onConfirm) {
        super(mContext, R.style.NPLoadingDialog);
        this.score = score;
        this.onConfirm = onConfirm;
        this.setContentView(R.layout.layout_book_rate_result_dlg);
        Window window = this.getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            window.setLayout(-1, -1);
        }

        // With both cancel paths turned off, the OK button is the only way for the user to close
        // the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.bindScore();
        this.bindOkButton();
    }

    private final void bindScore() {
        // Falls back to 4.5 when score is null or not positive: null gives 4.5, 0 gives 4.5, and
        // 3.8 stays 3.8.
        float finalScore = 4.5F;

        try {
            float tpScore = this.score != null ? this.score : 4.5F;
            finalScore = tpScore <= 0.0F ? 4.5F : tpScore;
        } catch (Exception e) {
            e.printStackTrace();
        }

        var tv = (LatoBoldTextView) this.findViewById(R.id.tv_rate_comment_star);
        if (null != tv) {
            tv.setText(String.valueOf(finalScore));
        }

        // The star spacing and star size come from 10 and 32 passed to DensityUtils.
        if (null != ((StarBarView) this.findViewById(R.id.view_star_bar))) {
            ((StarBarView) this.findViewById(R.id.view_star_bar)).setStarInternalDis(DensityUtils.instance.dp(DensityUtils.instance, (Context) null, 10.0F, 1, null));
        }

        if (null != ((StarBarView) this.findViewById(R.id.view_star_bar))) {
            ((StarBarView) this.findViewById(R.id.view_star_bar)).setStarSize(DensityUtils.instance.dp(DensityUtils.instance, (Context) null, 32.0F, 1, null));
        }

        // The mark is set without a redraw, and one postInvalidate then redraws after all the star
        // settings are in place.
        if (null != ((StarBarView) this.findViewById(R.id.view_star_bar))) {
            ((StarBarView) this.findViewById(R.id.view_star_bar)).setStarMarkWithoutInvalidate(finalScore);
        }

        if (null != ((StarBarView) this.findViewById(R.id.view_star_bar))) {
            ((StarBarView) this.findViewById(R.id.view_star_bar)).postInvalidate();
        }
    }


    @Override
    public void show() {
        super.show();
        this.animating = true;
        this.animateRotation();
    }

    /**
     * Keeps rotating the result image in 6 degree steps while the dialog is showing.
     */
    private final void animateRotation() {
        // Each step lowers the target by 6 degrees and animates to it linearly over 100 ms. Its
        // end listener calls this method again, so the image turns 6 degrees every 100 ms until
        // animating is false, and then it is hidden.
        if (!this.animating) {
            this.hideResultImage();
        } else {
            this.rotation -= 6.0F;
            if (null != (ImageView) this.findViewById(R.id.imgv_star_rate_result)) {
                ((ImageView) this.findViewById(R.id.imgv_star_rate_result)).animate().rotation(this.rotation).setInterpolator((TimeInterpolator) (new LinearInterpolator())).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!animating) {
                            hideResultImage();
                        } else {
                            animateRotation();
                        }
                    }
                }).setDuration(100L).start();
            }
        }
    }

    private final void hideResultImage() {
        if (null != (ImageView) this.findViewById(R.id.imgv_star_rate_result)) {
            ((ImageView) this.findViewById(R.id.imgv_star_rate_result)).clearAnimation();
        }

        if (null != (ImageView) this.findViewById(R.id.imgv_star_rate_result)) {
            ((ImageView) this.findViewById(R.id.imgv_star_rate_result)).setVisibility(View.GONE);
        }
    }


    @Override
    public void dismiss() {
        // The flag is cleared first so that a pending animation end hides the image instead of
        // starting another step.
        this.animating = false;
        this.hideResultImage();
        super.dismiss();
    }

    private final void bindOkButton() {
        if (null != (LatoBoldTextView) this.findViewById(R.id.tv_ok)) {
            ((LatoBoldTextView) this.findViewById(R.id.tv_ok)).setOnClickListener((v) -> {
                onOkClick(this, v);
                return;
            });
        }
    }

    private static final void onOkClick(RateResultDialog dialog, View it) {
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        dialog.dismiss();
        Function0<Unit> onConfirm = dialog.onConfirm;
        if (onConfirm != null) {
            Unit result = onConfirm.invoke();
        }
    }
}

/*
 * Full-screen dialog that cannot be cancelled, shown after a premium purchase or restore. On view
 * creation it loads a Lottie animation from assets and plays it once loading finishes, starts
 * turning a light image in 100 ms steps, and picks the subtitle from the restored flag. The
 * spinning flag ties the rotation loop to closing: the got-it button clears it, hides the light
 * and dismisses, and dismissal then runs the caller's dismissAction. Instances come from
 * Companion.newInstance, which sets the flag and the action directly on the fields.
 */
package com.teltavik.fiction.read.story.book.subscription.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.NPFixDialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPPremiumSuccessDlg extends NPFixDialogFragment {
    /**
     * Called after every dismissAllowingStateLoss, including the one made by the got-it button.
     */
    @Nullable
    private Function0<Unit> dismissAction;
    /**
     * Keeps the rotation loop running; each animation end checks it again before scheduling the
     * next step.
     */
    private boolean spinning;
    /**
     * Target rotation in degrees, lowered by 6 on each step and never reset, so it keeps growing
     * more negative.
     */
    private float angle;
    /**
     * Selects the restored-success subtitle instead of the subscription-success one.
     */
    private boolean restored;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_premium_success, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with custom_dialog2 as the theme; it is set in onCreate so it takes effect
        // before the dialog is built.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // -1 is MATCH_PARENT, so the window covers the whole screen, and the content
                // behind it is dimmed to half.
                attributes.width = -1;
                attributes.height = -1;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.dialog_slide_anim);
                window.setDimAmount(0.5F);
            }

            // Neither back nor outside taps close it, which leaves closing to the got-it button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 加载动画
        LottieCompositionFactory.fromAsset(getContext(), "lottie/premium/data.json").addListener((composition) -> applyAnimation(this, composition));
        // 背景动画
        spinning = true;
        // Runs the first step right away; each later step is chained from the previous animation's
        // end.
        rotateLightStep();

        // 设置文本内容
        if (restored) {
            LatoRegularTextView subTitleText = null;
            View rootView = getView();
            if (rootView != null) {
                subTitleText = rootView.findViewById(R.id.tv_premium_subscription_sub_title);
            }
            if (subTitleText != null) {
                subTitleText.setText(getContext() == null ? null : getContext().getString(R.string.premium_restored_success));
            }
        } else {
            LatoRegularTextView subTitleText = null;
            View rootView = getView();
            if (rootView != null) {
                subTitleText = rootView.findViewById(R.id.tv_premium_subscription_sub_title);
            }
            if (subTitleText != null) {
                subTitleText.setText(getContext() == null ? null : getContext().getString(R.string.premium_subscription_success));
            }
        }

        // 按钮监听
        LatoBoldTextView premiumGotIt = null;
        View rootView = getView();
        if (rootView != null) {
            premiumGotIt = rootView.findViewById(R.id.tv_premium_got_it);
        }
        if (premiumGotIt != null) {
            premiumGotIt.setOnClickListener(v -> onGotItClicked(this, v));
        }
    }

    /**
     * Runs when the composition finishes loading, which may be after the view is gone; a null root
     * then skips playback.
     */
    private static void applyAnimation(NPPremiumSuccessDlg dialog, LottieComposition composition) {
        LottieAnimationView lottieAnimationView = null;
        View rootView = dialog.getView();
        if (rootView != null) {
            lottieAnimationView = rootView.findViewById(R.id.iv_premium_anim);
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.setComposition(composition);
            lottieAnimationView.playAnimation();
        }
    }

    private static void onGotItClicked(NPPremiumSuccessDlg dialog, View view) {
        dialog.closeDialog();
    }


    /**
     * Clearing spinning first means the pending step's end callback hides the light instead of
     * starting another turn.
     */
    private void closeDialog() {
        spinning = false;
        hideLight();
        this.dismissAllowingStateLoss();
    }


    /**
     * Each step animates linearly to an angle 6 degrees lower over 100 ms, which is 60 degrees per
     * second: after ten steps angle is -60 and the light has made a sixth of a turn.
     */
    private void rotateLightStep() {
        if (!spinning) {
            hideLight();
            return;
        }

        angle -= 6f;
        AppCompatImageView lightImageView = null;
        View rootView = getView();
        if (rootView != null) {
            lightImageView = rootView.findViewById(R.id.imgv_premium_bg_light);
        }
        if (lightImageView != null) {
            lightImageView
                    .animate()
                    .rotation(angle)
                    .setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (spinning) {
                                rotateLightStep();
                            } else {
                                hideLight();
                            }
                        }
                    })
                    .setDuration(100)
                    .start();
        }
    }

    /**
     * Called from closeDialog and from the rotation loop, so it can run more than once; each run
     * finds the image again and sets it GONE.
     */
    private void hideLight() {
        View rootView = getView();
        AppCompatImageView lightImageView = null;
        if (rootView != null) {
           lightImageView = rootView.findViewById(R.id.imgv_premium_bg_light);
        }
        if (lightImageView != null) {
            lightImageView.clearAnimation();
        }
        if (lightImageView != null) {
            lightImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the Lottie playback when the fragment is destroyed; if the view is already gone,
     * this step is skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        View rootView = getView();
        LottieAnimationView animationView = null;
        if (rootView != null) {
            animationView = rootView.findViewById(R.id.iv_premium_anim);
        }
        if (animationView != null) {
            animationView.cancelAnimation();
        }
    }

    /**
     * super dismisses first and then dismissAction runs, so the caller's action runs after the
     * dismissal has begun.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (dismissAction != null) {
            dismissAction.invoke();
        }
    }


    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public static final class Companion {
        private Companion() {
        }

        @NonNull
        public NPPremiumSuccessDlg newInstance(boolean restored, @NonNull Function0<Unit> dismissAction) {
            NPPremiumSuccessDlg dialog = new NPPremiumSuccessDlg();
            dialog.dismissAction = dismissAction;
            dialog.restored = restored;
            dialog.setArguments(new Bundle());
            return dialog;
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
}

/*
 * Shows a full-screen, dimmed dialog that announces a purchase reward: a Rcoins amount, an
 * optional Stars amount with a tip, and an OK button that dismisses it. The factory creates an
 * instance, fills its reward fields through static setters and then shows it; onViewCreated copies
 * those fields into the layout, and onResume starts a light image spinning. The spin is a chain of
 * short rotation animations, and each one starts the next from its end callback while
 * animationStarted is true. dismissAllowingStateLoss clears that flag and resets the angle, so the
 * next callback hides the light instead of continuing.
 */
package com.teltavik.fiction.read.story.book.taskcenter.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;

public final class NPPurchaseRewardDialog extends NPFixDialogFragment {

    public static final PurchaseRewardDialogFactory factory = new PurchaseRewardDialogFactory();
    /**
     * Set on the first resume and cleared on dismiss. It keeps a later resume from starting a
     * second chain, and it tells each step's end callback whether to continue or hide the light.
     */
    private boolean animationStarted;
    /**
     * Reward values live only in these fields and not in the arguments Bundle; the factory fills
     * them before show.
     */
    private Integer rcoins;
    /**
     * Target angle in degrees, accumulated across steps. It keeps decreasing and is never wrapped,
     * and it is reset to 0 only on dismiss.
     */
    private float rotation;
    private String starTip;
    private Integer stars;

    /**
     * These static accessors give the factory and the anonymous animation listener access to
     * private state and methods.
     */
    public static final void hideLightOf(NPPurchaseRewardDialog dialog) {
        dialog.hideLight();
    }

    public static final void setStars(NPPurchaseRewardDialog dialog, Integer stars) {
        dialog.stars = stars;
    }

    public static final void setRcoins(NPPurchaseRewardDialog dialog, Integer rcoins) {
        dialog.rcoins = rcoins;
    }

    public static final void setStarTip(NPPurchaseRewardDialog dialog, String starTip) {
        dialog.starTip = starTip;
    }

    public static final boolean isAnimationStarted(NPPurchaseRewardDialog dialog) {
        return dialog.animationStarted;
    }

    public static final void rotateLightOf(NPPurchaseRewardDialog dialog) {
        dialog.rotateLight();
    }

    public static final class PurchaseRewardDialogFactory {
        private PurchaseRewardDialogFactory() {}

        /**
         * The int amounts are boxed before they are stored. Rcoins is always shown, while a stars
         * value of 0 or less hides the stars row.
         */
        public final void show(FragmentManager fragmentManager, int rcoins, int stars, String starTip) {
            NPPurchaseRewardDialog npPurchaseRewardDialog = new NPPurchaseRewardDialog();
            NPPurchaseRewardDialog.setRcoins(npPurchaseRewardDialog, Integer.valueOf(rcoins));
            NPPurchaseRewardDialog.setStars(npPurchaseRewardDialog, Integer.valueOf(stars));
            NPPurchaseRewardDialog.setStarTip(npPurchaseRewardDialog, starTip);
            npPurchaseRewardDialog.show(fragmentManager, "NPPurchaseRewardDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_purchase_reward, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeRes = R.style.custom_dialog2;
        // setStyle takes effect only if it is called before the dialog is built, which is why it
        // runs in onCreate.
        setStyle(STYLE_NO_TITLE, themeRes);
    }

    @Override
    // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point the dialog and its window exist, so the window can be sized and styled
        // here.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                // A value of -1 is MATCH_PARENT, so the window fills the screen and the
                // transparent background with 0.9 dim forms the backdrop.
                layoutParams.width = -1;
                layoutParams.height = -1;
                window.setAttributes(layoutParams);
                window.setWindowAnimations(R.style.NoAnimation_Dialog);
                window.setDimAmount(0.9f);
            }
            // Touches outside the content do not dismiss the dialog, but the back key still
            // cancels it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!animationStarted) {
            animationStarted = true;
            rotateLight();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs here because both helpers look up views through getView, which is null
        // before this point.
        bindContent();
        bindOkButton();
    }

    private void bindContent() {
        // Applies the ImmersionBar library's default bar setup to this dialog fragment.
        ImmersionBar.with((DialogFragment) this).init();
        View root = getView();
        DDinBoldTextView tv_rcoins = (DDinBoldTextView) (root == null ? null : root.findViewById(R.id.tv_rcoins));
        if (tv_rcoins != null) {
            // Builds the label by concatenation; for example, rcoins 50 gives "+50 Rcoins".
            tv_rcoins.setText("+" + this.rcoins + " Rcoins");
        }
        Integer num = this.stars;
        // A null or non-positive count goes to the branch that hides the row. For example, stars 3
        // shows "+3 Stars" with the tip, while stars 0 or null hides the whole row.
        if ((num != null ? num.intValue() : 0) > 0) {
            root = getView();
            LinearLayout ll_stars = (LinearLayout) (root == null ? null : root.findViewById(R.id.ll_stars));
            if (ll_stars != null) {
                ll_stars.setVisibility(View.VISIBLE);
            }
            root = getView();
            DDinBoldTextView tv_stars = (DDinBoldTextView) (root == null ? null : root.findViewById(R.id.tv_stars));
            if (tv_stars != null) {
                tv_stars.setText("+" + this.stars + " Stars");
            }
            root = getView();
            LatoRegularTextView tv_star_tips = (LatoRegularTextView) (root == null ? null : root.findViewById(R.id.tv_star_tips));
            if (tv_star_tips != null) {
                tv_star_tips.setText(this.starTip);
            }
            return;
        }
        root = getView();
        LinearLayout ll_stars2 = (LinearLayout) (root == null ? null : root.findViewById(R.id.ll_stars));
        if (ll_stars2 != null) {
            ll_stars2.setVisibility(View.GONE);
        }
    }

    private void bindOkButton() {
        View root = getView();
        LatoBoldTextView tv_ok = (LatoBoldTextView) (root == null ? null : root.findViewById(R.id.tv_ok));
        if (tv_ok != null) {
            tv_ok.setOnClickListener(view -> dismissAllowingStateLoss());
        }
    }

    // Rotates the light in small steps, chaining the next step until the dialog is dismissed.
    private void rotateLight() {
        // If this is called after dismissal, it hides the light instead of starting another step.
        if (!animationStarted) {
            hideLight();
            return;
        }
        View root = getView();
        AppCompatImageView iv_light = (AppCompatImageView) (root == null ? null : root.findViewById(R.id.iv_light));
        if (iv_light != null) {
            iv_light.setVisibility(View.VISIBLE);
        }
        // Each step aims 6 degrees below the last. At 100 ms per step, a full turn takes 60 steps,
        // or 6 seconds.
        rotation -= 6.0f;
        root = getView();
        AppCompatImageView iv_light2 = (AppCompatImageView) (root == null ? null : root.findViewById(R.id.iv_light));
        if (iv_light2 != null) {
            // The end listener starts the next step, so steps run back to back. Linear
            // interpolation keeps the speed even across the joins.
            iv_light2.animate().rotation(rotation).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!NPPurchaseRewardDialog.isAnimationStarted(NPPurchaseRewardDialog.this)) {
                        NPPurchaseRewardDialog.hideLightOf(NPPurchaseRewardDialog.this);
                    } else {
                        NPPurchaseRewardDialog.rotateLightOf(NPPurchaseRewardDialog.this);
                    }
                }
            }).setDuration(100L).start();
        }
    }

    /**
     * In the shown code only the OK button calls this. Clearing the flag makes the pending step's
     * end callback hide the light, and resetting the angle makes a later start begin from 0.
     */
    @Override // androidx.fragment.app.DialogFragment
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        animationStarted = false;
        this.rotation = 0.0f;
        hideLight();
    }

    /**
     * Stops the light's view animation and hides it. Each lookup does nothing when the view is
     * already gone.
     */
    private void hideLight() {
        View root = getView();
        AppCompatImageView iv_light = (AppCompatImageView) (root == null ? null : root.findViewById(R.id.iv_light));
        if (iv_light != null) {
            iv_light.clearAnimation();
        }
        root = getView();
        AppCompatImageView iv_light2 = (AppCompatImageView) (root == null ? null : root.findViewById(R.id.iv_light));
        if (iv_light2 != null) {
            iv_light2.setVisibility(View.GONE);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}

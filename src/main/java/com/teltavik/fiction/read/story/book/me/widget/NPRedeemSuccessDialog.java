/*
 * Full-screen dialog fragment confirming a redemption, driven by its arguments bundle: the
 * redeemed time string, whether it was opened from home, and whether it is the ad-free variant.
 * onCreate restores the flags from the arguments and onActivityCreated sizes and locks the window.
 * onViewCreated either dismisses at once when the time is missing, or fills in the texts and
 * starts the star spin. The description shows the free-ad time left in ReadRewardManager as days
 * or as minutes. The spin is a self-restarting chain of short animations that runs until
 * stopRotation clears the animating flag; the OK handler and the early dismiss both call it.
 */
package com.teltavik.fiction.read.story.book.me.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.AppLogger;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.ReadRewardManager;

public final class NPRedeemSuccessDialog extends NPFixDialogFragment {

    public static final Companion companion = new Companion(null);

    /**
     * Set by newInstance and also stored in the arguments, so a fragment the framework recreates
     * reads it back in onCreate.
     */
    private boolean fromHome;

    /**
     * When true, the dialog shows the ad-free title and button text, and OK only closes it.
     */
    private boolean adFree;

    /**
     * Controls the rotation loop: rotateStar keeps chaining steps while it is true, and
     * stopRotation clears it.
     */
    private boolean animating;

    /**
     * Accumulated target angle, lowered by 6 degrees per step and never reset, so it keeps going
     * more negative while the star spins.
     */
    private float rotationAngle;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style is set here, before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Values in the arguments take priority; the current field values are used only when a
            // key is absent.
            this.fromHome = arguments.getBoolean("from_home", this.fromHome);
            this.adFree = arguments.getBoolean("ad_free", this.adFree);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.dialog_redeem_success, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.dialog_slide_anim);
                window.setDimAmount(0.8f);
            }
            // Back presses and outside taps cannot close the dialog; the OK handler dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(final View view, Bundle bundle) {
        LatoBoldTextView latoBoldTextView;
        LatoRegularTextView latoRegularTextView;
        LatoRegularTextView latoRegularTextView2;
        LatoBoldTextView latoBoldTextView2;
        DDinExpBoldTextView dDinExpBoldTextView;
        DDinExpBoldTextView dDinExpBoldTextView3;
        DDinExpBoldTextView dDinExpBoldTextView2;
        LatoBoldTextView latoBoldTextView3;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        CharSequence string = arguments == null ? null : arguments.getString("ad_free_ad_time");
        // With no time string (no arguments, null or empty), the dialog stops the star and
        // dismisses itself before any text is set or any listener is attached.
        if (TextUtils.isEmpty(string)) {
            stopRotation();
            dismissAllowingStateLoss();
            return;
        }
        // animating must be true before rotateStar runs, otherwise rotateStar would just hide the
        // star.
        this.animating = true;
        rotateStar();
        View view3 = getView();
        if (!(view3 == null || (latoBoldTextView3 = (LatoBoldTextView) view3.findViewById(R.id.tv_ok)) == null)) {
            latoBoldTextView3.setOnClickListener(clicked -> onOkClick(this, view, clicked));
        }
        // Title and button texts depend on the ad-free flag; the redeemed time string is shown in
        // both cases.
        if (this.adFree) {
            View view4 = getView();
            if (!(view4 == null || (dDinExpBoldTextView2 = (DDinExpBoldTextView) view4.findViewById(R.id.tv_success)) == null)) {
                Context context = getContext();
                dDinExpBoldTextView2.setText(context != null ? context.getString(R.string.ad_card_free_title) : null);
            }
            View view5 = getView();
            if (!(view5 == null || (latoBoldTextView2 = (LatoBoldTextView) view5.findViewById(R.id.tv_ok)) == null)) {
                Context context2 = getContext();
                latoBoldTextView2.setText(context2 != null ? context2.getString(R.string.expire_btn) : null);
            }
        } else {
            View view6 = getView();
            if (!(view6 == null || (dDinExpBoldTextView = (DDinExpBoldTextView) view6.findViewById(R.id.tv_success)) == null)) {
                Context context3 = getContext();
                dDinExpBoldTextView.setText(context3 != null ? context3.getString(R.string.me_redeem_3) : null);
            }
            View view7 = getView();
            if (!(view7 == null || (latoBoldTextView = (LatoBoldTextView) view7.findViewById(R.id.tv_ok)) == null)) {
                Context context4 = getContext();
                latoBoldTextView.setText(context4 != null ? context4.getString(R.string.me_redeem_11) : null);
            }
        }
        View view8 = getView();
        if (!(view8 == null || (dDinExpBoldTextView3 = (DDinExpBoldTextView) view8.findViewById(R.id.tv_reward_redeem_time)) == null)) {
            dDinExpBoldTextView3.setText(string);
        }
        ReadRewardManager instance = ReadRewardManager.getInstance();
        long freeAdMinutes = instance.getFreeAdMinutes();
        // Whole days by integer division. For example, 3000 minutes gives 2 and the day text for
        // two or more, 2000 gives 1 and the one-day text, and 1000 gives 0, so the count 1000 is
        // shown in minutes instead.
        long j = freeAdMinutes / 60 / 24;
        AppLogger.log("N_REDEEM_FREE_AD_LEFT_TIME", "min=" + freeAdMinutes + ",day=" + j);
        if (j >= 2) {
            View view9 = getView();
            if (!(view9 == null || (latoRegularTextView2 = (LatoRegularTextView) view9.findViewById(R.id.tv_success_desc)) == null)) {
                Context context5 = getContext();
                latoRegularTextView2.setText(context5 != null ? context5.getString(R.string.me_redeem_15, String.valueOf(j)) : null);
            }
        } else if (j >= 1) {
            View view10 = getView();
            if (!(view10 == null || (latoRegularTextView = (LatoRegularTextView) view10.findViewById(R.id.tv_success_desc)) == null)) {
                Context context6 = getContext();
                latoRegularTextView.setText(context6 != null ? context6.getString(R.string.me_redeem_16, String.valueOf(j)) : null);
            }
        } else {
            View view11 = getView();
            if (view11 != null) {
                LatoRegularTextView latoRegularTextView3 = (LatoRegularTextView) view11.findViewById(R.id.tv_success_desc);
                if (latoRegularTextView3 != null) {
                    Context context7 = getContext();
                    latoRegularTextView3.setText(context7 != null ? context7.getString(R.string.me_redeem_4, String.valueOf(freeAdMinutes)) : null);
                }
            }
        }
    }

    /**
     * view is the dialog's root, captured in onViewCreated, and supplies the context for the home
     * launch. In ad-free mode OK just closes; otherwise, unless the dialog was opened from home,
     * the home screen starts on tab 0 before it closes.
     */
    private static final void onOkClick(NPRedeemSuccessDialog nPRedeemSuccessDialog, View view, View view2) {
        Intrinsics.checkNotNullParameter(nPRedeemSuccessDialog, "this$0");
        Intrinsics.checkNotNullParameter(view, "$view");
        if (nPRedeemSuccessDialog.adFree) {
            nPRedeemSuccessDialog.stopRotation();
            nPRedeemSuccessDialog.dismissAllowingStateLoss();
            return;
        }
        if (!nPRedeemSuccessDialog.fromHome) {
            Bundle bundle = new Bundle();
            bundle.putInt("HOME_TAB_INDEX", 0);
            PageNavigator.startHomeActivity(view.getContext(), bundle);
        }
        nPRedeemSuccessDialog.stopRotation();
        nPRedeemSuccessDialog.dismissAllowingStateLoss();
    }

    /**
     * Each step turns the star 6 degrees further counterclockwise over 100 ms with linear timing,
     * and the end listener starts the next step. That is 60 degrees per second, or a full turn
     * every 6 seconds. When animating is false at the end of a step, the star is hidden. If the
     * image view is missing, the loop ends without hiding anything.
     */
    private final void rotateStar() {
        if (this.animating) {
            this.rotationAngle -= 6.0f;
            View view = getView();
            AppCompatImageView appCompatImageView = view != null ? (AppCompatImageView) view.findViewById(R.id.imgv_redeem_star_rate_result) : null;
            if (appCompatImageView != null) {
                appCompatImageView.animate().rotation((float) this.rotationAngle).setInterpolator(new LinearInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Intrinsics.checkNotNullParameter(animation, "animation");
                        super.onAnimationEnd(animation);
                        if (!animating) {
                            hideStar();
                            return;
                        }
                        rotateStar();
                    }
                }).setDuration(100).start();
                return;
            }
            return;
        }
        hideStar();
    }

    /**
     * Clears any animation on the star image and hides it with GONE; both lookups tolerate a
     * missing view.
     */
    private final void hideStar() {
        AppCompatImageView appCompatImageView;
        View view = getView();
        if (!(view == null || (appCompatImageView = (AppCompatImageView) view.findViewById(R.id.imgv_redeem_star_rate_result)) == null)) {
            appCompatImageView.clearAnimation();
        }
        View view2 = getView();
        AppCompatImageView appCompatImageView2 = view2 != null ? (AppCompatImageView) view2.findViewById(R.id.imgv_redeem_star_rate_result) : null;
        if (appCompatImageView2 != null) {
            appCompatImageView2.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the flag also ends the loop when the running step finishes, and hiding now removes
     * the star at once instead of after that step.
     */
    private final void stopRotation() {
        this.animating = false;
        hideStar();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * time becomes the ad_free_ad_time argument, which onViewCreated requires to be non-empty.
         * An empty string here produces a dialog that dismisses itself when its view is created.
         */
        public final NPRedeemSuccessDialog newInstance(String str, boolean z, boolean z2) {
            Intrinsics.checkNotNullParameter(str, "time");
            NPRedeemSuccessDialog nPRedeemSuccessDialog = new NPRedeemSuccessDialog();
            Bundle bundle = new Bundle();
            bundle.putString("ad_free_ad_time", str);
            bundle.putBoolean("from_home", z);
            bundle.putBoolean("ad_free", z2);
            nPRedeemSuccessDialog.setArguments(bundle);
            // These flags live in fields and also in the arguments bundle.
            nPRedeemSuccessDialog.fromHome = z;
            nPRedeemSuccessDialog.adFree = z2;
            return nPRedeemSuccessDialog;
        }

        /**
         * Bits 2 and 4 of i reset z and z2 to false. For example, i = 6 yields newInstance(str,
         * false, false), while i = 2 keeps the given z2.
         */
        public static NPRedeemSuccessDialog newInstance$default(Companion companion, String str, boolean z, boolean z2, int i, Object obj) {
            if ((i & 2) != 0) {
                z = false;
            }
            if ((i & 4) != 0) {
                z2 = false;
            }
            return companion.newInstance(str, z, z2);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}

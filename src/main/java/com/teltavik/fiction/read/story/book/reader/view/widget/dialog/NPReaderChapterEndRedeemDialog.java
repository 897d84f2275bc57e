/*
 * Runs a full-screen, non-cancelable dialog at chapter end that offers to spend coins on ad-free
 * time. When the view is created, it asks the reward manager for an affordable redeem option and
 * dismisses itself at once if there is none. Otherwise it fills in the time and cost, shows or
 * hides the recommend flag, starts a looping rotation of the light image, logs a show event and
 * wires the two buttons. "No thanks" logs a click, stops the light and dismisses. "Redeem" logs a
 * click, tags the option with a source and hands it to the listener given to
 * Companion.newInstance.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget.dialog;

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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;

import kotlin.jvm.functions.Function1;
import app.discover.adapter.ReadRewardManager;
import app.discover.adapter.RewardEventReporter;
import kotlin.Unit;

public final class NPReaderChapterEndRedeemDialog extends NPFixDialogFragment {

    public static final Companion Companion = new Companion();

    /**
     * Set only through Companion.newInstance; it lives only in this field and not in the empty
     * arguments Bundle.
     */
    private Function1<? super NRCoinsFreeAdRedeem, Unit> onRedeemListener;
    private NRCoinsFreeAdRedeem redeemInfo;
    /**
     * Controls the light loop: each finished rotation step starts the next one while this is true,
     * and stopRotation sets it false to end the loop.
     */
    private boolean rotating;
    /**
     * Target rotation of the light in degrees; it only ever decreases, because each step targets
     * an absolute angle 6 degrees past the last one.
     */
    private float lightAngle = 0f;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_reader_chapter_end_redeem, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is built, so it goes in onCreate rather than
        // in a later callback.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(
            Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // A transparent background with MATCH_PARENT width and height lets the layout fill
                // the screen over a 0.8 dim.
                dialogWindow.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams lparams = dialogWindow.getAttributes();
                lparams.width = WindowManager.LayoutParams.MATCH_PARENT;
                lparams.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lparams);
                dialogWindow.setWindowAnimations(R.style.dialog_slide_anim);
                dialogWindow.setDimAmount(0.8f);
            }
            // Back presses and outside touches do not close the dialog, so it closes only from
            // code, such as the "No thanks" handler.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog has no content without an affordable option, so it dismisses itself and skips
        // the light, the event and the buttons.
        redeemInfo = ReadRewardManager.Companion.getInstance().findAffordableRedeem();
        if (redeemInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        rotating = true;
        rotateLight();
        final NRCoinsFreeAdRedeem redeemInfo = this.redeemInfo;
        if (redeemInfo != null) {
            View view1 = getView();
            DDinExpBoldTextView timeView =
                    (DDinExpBoldTextView) ((view1 == null) ? null : view1.findViewById(R.id.tv_reader_chapter_end_redeem_time));
            if (timeView != null) {
                timeView.setText(redeemInfo.getRedeemFreeAdTimeMin());
            }
            View view2 = getView();
            DDinExpBoldTextView costView =
                    (DDinExpBoldTextView) ((view2 == null) ? null : view2.findViewById(R.id.tv_reader_chapter_end_redeem_cost));
            if (costView != null) {
                costView.setText(String.valueOf(redeemInfo.getCostRCoinsNum()));
            }
            // The flag is shown only when recommend equals exactly 1; any other value hides it.
            if (redeemInfo.getRecommend() == 1) {
                View view3 = getView();
                AppCompatImageView flagView =
                        (AppCompatImageView) ((view3 == null) ? null : view3.findViewById(R.id.iv_flag));
                if (flagView != null) {
                    flagView.setVisibility(View.VISIBLE);
                }
            } else {
                View view4 = getView();
                AppCompatImageView flagView =
                        (AppCompatImageView) ((view4 == null) ? null : view4.findViewById(R.id.iv_flag));
                if (flagView != null) {
                    flagView.setVisibility(View.GONE);
                }
            }
        }
        String skuId;
        // A missing option or sku id is reported as an empty string.
        if (redeemInfo == null || (skuId = redeemInfo.getRedeemSkuId()) == null) {
            skuId = "";
        }
        RewardEventReporter.trackRedeemAdFreePopup$default(
                RewardEventReporter.INSTANCE,
                "show",
                "ad_free_banner_recommend",
                skuId,
                null,
                null,
                null,
                null,
                120,
                null);
        // Buttons are wired only after the option is known, so the handlers can read redeemInfo.
        bindButtons();
    }

    private void bindButtons() {
        View view1 = getView();
        LatoBoldTextView noThanksView =
                (LatoBoldTextView) ((view1 == null) ? null : view1.findViewById(R.id.tv_reader_chapter_end_redeem_no_thanks));
        if (noThanksView != null) {
            noThanksView.setOnClickListener(
                    v -> onNoThanksClick(this, v)
            );
        }
        View viewRedeem = getView();
        LatoBoldTextView redeemView =
                (LatoBoldTextView) ((viewRedeem == null) ? null : viewRedeem.findViewById(R.id.tv_reader_chapter_end_redeem));
        if (redeemView != null) {
            redeemView.setOnClickListener(
                    v -> onRedeemClick(this, v)
            );
        }
    }

    /**
     * Logs the "no_thanks" click, stops the light loop and then dismisses.
     */
    private static final void onNoThanksClick(
            NPReaderChapterEndRedeemDialog dialog,
            View view) {
        NRCoinsFreeAdRedeem redeemInfo = dialog.redeemInfo;
        String skuId;
        if (redeemInfo == null || (skuId = redeemInfo.getRedeemSkuId()) == null) {
            skuId = "";
        }
        RewardEventReporter.trackRedeemAdFreePopup$default(
                RewardEventReporter.INSTANCE,
                "click",
                "ad_free_banner_recommend",
                skuId,
                null,
                "no_thanks",
                null,
                null,
                104,
                null);
        dialog.stopRotation();
        dialog.dismissAllowingStateLoss();
    }

    /**
     * Does nothing while no option is loaded. Otherwise it logs the "redeem" click and stamps the
     * option's source before passing it to the listener; the dialog itself stays open.
     */
    private static final void onRedeemClick(
            NPReaderChapterEndRedeemDialog dialog,
            View view) {
        if (dialog.redeemInfo != null) {
            RewardEventReporter reporter = RewardEventReporter.INSTANCE;
            NRCoinsFreeAdRedeem currentInfo = dialog.redeemInfo;
            String skuId;
            if (currentInfo == null || (skuId = currentInfo.getRedeemSkuId()) == null) {
                skuId = "";
            }
            RewardEventReporter.trackRedeemAdFreePopup$default(
                    reporter,
                    "click",
                    "ad_free_banner_recommend",
                    skuId,
                    null,
                    "redeem",
                    null,
                    null,
                    104,
                    null);
            NRCoinsFreeAdRedeem redeemInfo2 = dialog.redeemInfo;
            redeemInfo2.setSource("ad_free_banner_recommend");
            Function1<? super NRCoinsFreeAdRedeem, Unit> function1 = dialog.onRedeemListener;
            if (function1 != null) {
                function1.invoke(redeemInfo2);
            }
        }
    }

    /**
     * Each step rotates the light 6 degrees counterclockwise over 100 ms, then chains the next
     * step from the end listener, which is 60 degrees per second; after 15 steps lightAngle is
     * -90.
     */
    private void rotateLight() {
        if (!rotating) {
            hideLight();
            return;
        }
        lightAngle -= 6.0f;
        final View view1 = getView();
        final AppCompatImageView lightView =
                (AppCompatImageView) ((view1 == null) ? null : view1.findViewById(R.id.imgv_reader_chapter_end_redeem_light));
        if (lightView != null) {
            lightView.animate().rotation(lightAngle).setInterpolator(new LinearInterpolator()).setListener(
                    new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(
                                Animator animation) {
                            super.onAnimationEnd(animation);
                            // The flag is checked when each step ends, so a stop takes effect
                            // within one 100 ms step and hides the light instead of chaining.
                            if (!isRotating(NPReaderChapterEndRedeemDialog.this)) {
                                NPReaderChapterEndRedeemDialog.finishLight(NPReaderChapterEndRedeemDialog.this);
                                return;
                            }
                            NPReaderChapterEndRedeemDialog.continueRotation(NPReaderChapterEndRedeemDialog.this);
                        }
                    }
            ).setDuration(10 * 10).start();
        }
    }

    public static final void finishLight(NPReaderChapterEndRedeemDialog dialog) {
        dialog.hideLight();
    }

    public static final void setOnRedeemListener(NPReaderChapterEndRedeemDialog dialog, Function1 listener) {
        dialog.onRedeemListener = listener;
    }

    public static final boolean isRotating(NPReaderChapterEndRedeemDialog dialog) {
        return dialog.rotating;
    }

    public static final void continueRotation(NPReaderChapterEndRedeemDialog dialog) {
        dialog.rotateLight();
    }

    /**
     * Used both when stopping and when a step ends after the stop: it clears any view Animation
     * and sets the light GONE.
     */
    private void hideLight() {
        final View view1 = getView();
        final AppCompatImageView lightView =
                (AppCompatImageView) ((view1 == null) ? null : view1.findViewById(R.id.imgv_reader_chapter_end_redeem_light));
        if (lightView != null) {
            lightView.clearAnimation();
        }
        final View view2 = getView();
        final AppCompatImageView view3 =
                (AppCompatImageView) ((view2 == null) ? null : view2.findViewById(R.id.imgv_reader_chapter_end_redeem_light));
        if (view3 != null) {
            view3.setVisibility(View.GONE);
        }
    }

    /**
     * The flag is cleared before the light is hidden, so a rotation step still in flight ends the
     * loop rather than chaining another step.
     */
    private void stopRotation() {
        rotating = false;
        hideLight();
    }

    public final static class Companion {

        private Companion() {
            super();
        }

        /**
         * Builds the dialog with an empty arguments Bundle and stores the redeem listener directly
         * on the instance.
         */
        public final NPReaderChapterEndRedeemDialog newInstance(
                Function1<? super NRCoinsFreeAdRedeem, Unit> listener) {
            NPReaderChapterEndRedeemDialog dialog = new NPReaderChapterEndRedeemDialog();
            final Bundle args = new Bundle();
            dialog.setArguments(args);
            NPReaderChapterEndRedeemDialog.setOnRedeemListener(dialog, listener);
            return dialog;
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}

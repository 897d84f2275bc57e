/*
 * Shows a full-screen guide pop for a purchase activity, guarded by HomeDialogManager's shared
 * bubble flag so that it does not overlap another home dialog. show3 sets the flag and shows the
 * dialog, and the overridden dismissAllowingStateLoss clears it again. Both buttons leave through
 * that method. PurchaseActManager supplies the content: the title image comes from the activity
 * type and the maximum discount from the launch info. Entrance, close and click events are all
 * tracked under the "pop" source.
 */
package com.teltavik.fiction.read.story.book.taskcenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.HomeDialogManager;
import app.discover.adapter.PurchaseActManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView;
import com.teltavik.fiction.read.story.book.npurchase.model.NPPurchaseActSplash;

import feature.taskcenter.NPPurchaseActActivity;

public final class NPPurchaseActDialog extends NPFixDialogFragment {
    public static final Companion companion = new Companion(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.transparent);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = Gravity.BOTTOM;
                attributes.width = -1;
                // Width and height are both MATCH_PARENT, so the layout covers the whole screen,
                // and the window plays no animation.
                attributes.height = -1;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.NoAnimation_Dialog);
                window.setDimAmount(0.7f);
            }
            // Back presses and outside taps are ignored, so the dialog closes only through a
            // button handler and therefore through the overridden dismiss below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Clears the bubble flag that show3 set, so another home dialog can appear afterwards.
        // Both click handlers depend on this because they dismiss through this method.
        super.dismissAllowingStateLoss();
        HomeDialogManager.INSTANCE.setBubbleShown(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_purchase_act_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guide is marked as shown once its view has been built, not when show3 is called.
        PurchaseActManager.INSTANCE.setGuidePopShown(true);
        // The title image depends on the current activity type reported by PurchaseActManager.
        int titleRes = PurchaseActManager.INSTANCE.getActivityType().getTitleRes();
        View view2 = getView();
        AppCompatImageView appCompatImageView = (AppCompatImageView) (view2 == null ? null : view2.findViewById(R.id.iv_title));
        if (appCompatImageView != null) {
            appCompatImageView.setImageResource(titleRes);
        }
        View view3 = getView();
        PoppinsBoldTextView poppinsBoldTextView = (PoppinsBoldTextView) (view3 == null ? null : view3.findViewById(R.id.tv_max_discount));
        if (poppinsBoldTextView != null) {
            NPPurchaseActSplash launchInfo = PurchaseActManager.INSTANCE.getLaunchInfo();
            // When there is no launch info the text is set to null, which a TextView displays as
            // empty.
            poppinsBoldTextView.setText(launchInfo == null ? null : launchInfo.getMaxDiscount());
        }
        final NPPurchaseActDialog nPPurchaseActDialog = this ;
        View view4 = getView();
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) (view4 == null ? null : view4.findViewById(R.id.iv_close));
        if (appCompatImageView2 != null) {
            appCompatImageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View p0) {
                    onCloseClicked(nPPurchaseActDialog, p0);
                }
            });
        }
        View view5 = getView();
        LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view5 == null ? null : view5.findViewById(R.id.tv_btn));
        if (latoBoldTextView != null) {
            latoBoldTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View p0) {
                    onStartClicked(nPPurchaseActDialog, p0);
                }
            });
        }
        // Logs the entrance from "pop" without an action; it pairs with the close and click events
        // below.
        PurchaseActManager.trackRechargeEntrance(PurchaseActManager.INSTANCE, "pop", null, 2, null);
    }

    private static final void onCloseClicked(NPPurchaseActDialog nPPurchaseActDialog, View view) {
        PurchaseActManager.INSTANCE.trackRechargeEntrance("pop", "close");
        nPPurchaseActDialog.dismissAllowingStateLoss();
    }

    /**
     * A duplicate tap within 1000 ms is dropped. Otherwise the handler logs the click, opens the
     * activity screen with source "pop" and dismisses.
     */
    private static final void onStartClicked(NPPurchaseActDialog nPPurchaseActDialog, View view) {
        if (!ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            PurchaseActManager.INSTANCE.trackRechargeEntrance("pop", "click");
            NPPurchaseActActivity.Companion.start(nPPurchaseActDialog.getContext(), "pop");
            nPPurchaseActDialog.dismissAllowingStateLoss();
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void show3(FragmentManager fragmentManager) {
            // Shows the dialog only when no other bubble is up and the manager allows the guide.
            // The flag is set before show, so a second call that arrives while this dialog is up
            // is refused.
            if (!HomeDialogManager.INSTANCE.isBubbleShown() && PurchaseActManager.INSTANCE.shouldShowGuidePop()) {
                HomeDialogManager.INSTANCE.setBubbleShown(true);
                new NPPurchaseActDialog().show(fragmentManager, "NPPurchaseActDialog");
            }
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}

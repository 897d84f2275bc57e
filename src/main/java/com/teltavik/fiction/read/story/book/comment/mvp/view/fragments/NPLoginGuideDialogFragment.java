/*
 * Shows a non-cancelable login prompt as an AlertDialog holding a custom inflated layout, and
 * reports the user's choice to an optional ReviewListView callback. Companion.show creates the
 * fragment, stores the callback in its field and shows it. The buttons, the close icon and
 * onResume all read that field. The framework calls onCreateDialog first, then onCreateView and
 * onViewCreated to inflate the layout and wire the close icon, then onActivityCreated to put that
 * layout inside the dialog. The login, cancel and close actions each dismiss with
 * dismissAllowingStateLoss.
 */
package com.teltavik.fiction.read.story.book.comment.mvp.view.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.BaseDialog;
import app.discover.adapter.CommentEventReporter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.ReviewListView;

public final class NPLoginGuideDialogFragment extends NPFixDialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Set only by Companion.show and not kept in arguments, so a fragment the system recreates has
     * null here and every callback call is skipped.
     */
    private ReviewListView callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog(savedInstanceState);
    }

    /**
     * Back presses cannot close the dialog; only the two buttons and the close icon dismiss it.
     */
    public AlertDialog buildDialog(Bundle savedInstanceState) {
        final NPLoginGuideDialogFragment fragment = this;
        BaseDialog builder = new BaseDialog(requireContext())
                .setCancelable(false)
                .setPositiveButton("LOG IN", (dialog, which) -> onLoginClicked(fragment, dialog, which))
                .setNegativeButton("CANCEL", (dialog, which) -> onCancelClicked(fragment, dialog, which));
        Intrinsics.checkNotNullExpressionValue(builder,
                "MaterialAlertDialogBuild\u2026StateLoss()\n            }");
        AlertDialog create = builder.create();
        Intrinsics.checkNotNullExpressionValue(create, "builder.create()");
        return create;
    }

    /**
     * Notifies onRequestSuccess when a callback exists, then dismisses. The state-loss variant
     * avoids an exception if the click lands after the state is saved.
     */
    private static final void onLoginClicked(NPLoginGuideDialogFragment fragment, DialogInterface dialogInterface,
            int i) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ReviewListView reviewListView = fragment.callback;
        if (reviewListView != null) {
            reviewListView.onRequestSuccess();
        }
        fragment.dismissAllowingStateLoss();
    }

    /**
     * Follows the login path but calls onRequestStart instead.
     */
    private static final void onCancelClicked(NPLoginGuideDialogFragment fragment, DialogInterface dialogInterface,
            int i) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ReviewListView reviewListView = fragment.callback;
        if (reviewListView != null) {
            reviewListView.onRequestStart();
        }
        fragment.dismissAllowingStateLoss();
    }

    /**
     * Runs on every resume, including a return from another screen, so onRequestError can fire
     * more than once while the dialog is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReviewListView reviewListView = this.callback;
        if (reviewListView != null) {
            reviewListView.onRequestError();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Puts the view returned by onCreateView inside the AlertDialog; without this the
            // inflated layout would not appear in the dialog.
            if (dialog instanceof AlertDialog) {
                ((AlertDialog) dialog).setView(getView());
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setDimAmount(0.5f);
            }
            // Sets both the dialog flag and the fragment flag, so neither outside taps nor back
            // presses close it.
            dialog.setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the dialog, not the container, hosts this view.
        return inflater.inflate(R.layout.dialog_login_guide, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Marks the login guide as shown on the shared reporter each time the view is created.
        CommentEventReporter.Companion.getInstance().setLoginGuide(true);
        View view2 = getView();
        // Guarded, because the lookup returns null when the layout has no matching id.
        AppCompatImageView ivClose = view2 == null ? null : view2.findViewById(R.id.iv_close);
        if (ivClose != null) {
            final NPLoginGuideDialogFragment fragment = this;
            ivClose.setOnClickListener(v -> onCloseClicked(fragment, v));
        }
    }

    /**
     * Dismisses without notifying the callback.
     */
    private static final void onCloseClicked(NPLoginGuideDialogFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The manager must be non-null, but the callback may be null, and then choices are not
         * reported.
         */
        public final void show(FragmentManager fm, ReviewListView reviewListView) {
            Intrinsics.checkNotNullParameter(fm, "fm");
            NPLoginGuideDialogFragment nPLoginGuideDialogFragment = new NPLoginGuideDialogFragment();
            nPLoginGuideDialogFragment.callback = reviewListView;
            nPLoginGuideDialogFragment.show(fm, "NPLogoutDialog");
        }

        /**
         * Only delegates to the private constructor; the static Companion field uses it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

/*
 * A full-screen, cancelable dialog fragment tied to the shared ReadRewardManager: each time it
 * resumes it marks the break-down pop as shown and reports false through dismissCallback, and when
 * it goes away it resets the reward session and reports true. It can be dismissed in two ways:
 * tapping the root layout calls dismissAllowingStateLoss, while a back press or an outside touch
 * reaches onDismiss directly. The dismissedByClick flag links the two, so a dismissal that began
 * in dismissAllowingStateLoss does not reset the session or invoke the callback a second time when
 * onDismiss follows.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.ReadRewardManager;
import kotlin.Unit;

public final class NPReaderCheatDialog extends NPFixDialogFragment {
    public static final Companion Companion = new Companion(null);
    private Function1<? super Boolean, Unit> dismissCallback;
    private int cheatIndex = -1;
    private int cheatOffset = -1;
    private boolean dismissedByClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame is drawn, so the layout and the custom style fully control the dialog's look.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.layout_reader_cheat_dialog, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.shape_parent_child_ad_bg);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The value -1 is MATCH_PARENT, so the window fills the screen both ways, and the
                // root layout's tap target covers all of it.
                attributes.width = -1;
                attributes.height = -1;
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.dialog_slide_anim);
                window.setDimAmount(0.5F);
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Here getView() returns the view passed in, but the null guards keep a missing root id
        // from crashing; without the root, tapping does nothing, though cancel still works.
        LinearLayout root = (LinearLayout)(getView() == null ? null : getView().findViewById(R.id.reader_cheat_root));
        if (root != null) {
            NPReaderCheatDialog dialog = this;
            root.setOnClickListener((clickedView) -> {
                NPReaderCheatDialog.dismissOnClick(dialog, clickedView);
            });
        }

    }

    private static final void dismissOnClick(NPReaderCheatDialog dialog, View it) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void  onResume() {
        super.onResume();
        // This runs on every resume, including a return from background, so the flag and the false
        // callback can fire more than once per dialog.
        ReadRewardManager.Companion.getInstance().setBreakDownPopShown(true);
        Function1<? super Boolean, Unit> callback = this.dismissCallback;
        if (callback != null) callback.invoke(false);
    }

    @Override
    public void dismissAllowingStateLoss() {
        // The flag is set before the super call because that call can lead to onDismiss, which
        // checks it to skip its own reset and callback.
        this.dismissedByClick = true;
        ReadRewardManager.Companion.getInstance().resetSession();
        super.dismissAllowingStateLoss();
        Function1<? super Boolean, Unit> callback = this.dismissCallback;
        if (callback != null) callback.invoke(true);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        if (this.dismissedByClick) {
            // The flag is cleared here so that a later dismissal that does not come from a click
            // runs the full cleanup.
            this.dismissedByClick = false;
            super.onDismiss(dialog);
            return;
        }
        // A dismissal that did not start in dismissAllowingStateLoss, such as a back press or an
        // outside touch, lands here and performs the same reset and true callback.
        ReadRewardManager.Companion.getInstance().resetSession();
        super.onDismiss(dialog);
        Function1<? super Boolean, Unit> callback = this.dismissCallback;
        if (callback != null) callback.invoke(true);
    }

    @Override
    public void  _$_clearFindViewByIdCache() {

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

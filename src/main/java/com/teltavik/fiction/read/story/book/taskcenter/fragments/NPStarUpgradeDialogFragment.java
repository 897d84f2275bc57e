/*
 * Shows a centered dialog, inset from the screen edges, that announces a star upgrade and closes
 * through either a close icon or a got-it button. When its view is built, it writes a flag to the
 * default KeyValueStore, and the factory's hasShownBefore reads that flag so callers can decide
 * whether to show it again. It reports one "star_upgrade_popup" event each for show, close and
 * got-it, with the action name as the only field.
 */
package com.teltavik.fiction.read.story.book.taskcenter.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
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

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;

import java.util.HashMap;
import java.util.Map;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.KeyValueStore;

public final class NPStarUpgradeDialogFragment extends NPFixDialogFragment {

    public static final StarUpgradeDialogFactory factory = new StarUpgradeDialogFactory();

    public static final class StarUpgradeDialogFactory {
        private StarUpgradeDialogFactory() {}

        /**
         * Returns false until onViewCreated has written the flag at least once.
         */
        public final boolean hasShownBefore() {
            return KeyValueStore.Companion.getDefault().getBoolean("HAS_STAR_UPGRADE_DIALOG_SHOWN", false);
        }

        public final void show(FragmentManager fragmentManager) {
            NPStarUpgradeDialogFragment fragment = new NPStarUpgradeDialogFragment();
            Bundle args = new Bundle();
            // Attaches an empty arguments Bundle, because the dialog takes no parameters.
            fragment.setArguments(args);
            fragment.show(fragmentManager, "NPStarUpgradeDialogFragment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_star_upgrade_dialog, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int themeRes = R.style.custom_dialog2;
        // STYLE_NO_FRAME drops the standard frame so that the layout's own shape is what appears.
        setStyle(STYLE_NO_FRAME, themeRes);
    }

    @Override
    // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // The full screen width in pixels, used below to inset the dialog.
        int width = getResources().getDisplayMetrics().widthPixels;
        Window window = dialog.getWindow();
        if (window != null) {
            // A color of 0 makes the window background transparent.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Width is the screen minus twice px_50, and height -2 is WRAP_CONTENT. For example, a
            // 1080 px screen with a 50 px dimension gives 980 px.
            window.setLayout(width - (getResources().getDimensionPixelOffset(R.dimen.px_50) * 2), -2);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            window.setDimAmount(0.7f);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag is written once the view exists, so it is set even if the user never taps a
        // button.
        KeyValueStore.Companion.getDefault().put("HAS_STAR_UPGRADE_DIALOG_SHOWN", true);
        trackAction("show");
        bindClicks();
    }

    private void bindClicks() {
        View root = getView();
        AppCompatImageView iv_close = (AppCompatImageView) (root == null ? null : root.findViewById(R.id.iv_close));
        if (iv_close != null) {
            // Both buttons dismiss the dialog the same way and differ only in the action they
            // report.
            iv_close.setOnClickListener(view -> dismissAllowingStateLoss(this, view));
        }
        root = getView();
        LatoBoldTextView tv_got_it = (LatoBoldTextView) (root == null ? null : root.findViewById(R.id.tv_got_it));
        if (tv_got_it != null) {
            tv_got_it.setOnClickListener(view -> {
                dismissOnGotItClick(
                        this,
                        view
                );
            });
        }
    }

    /**
     * Dismisses first and then reports "close". This is reached only from the close icon.
     */
    private static final void dismissAllowingStateLoss(NPStarUpgradeDialogFragment npStarUpgradeDialogFragment, View view) {
        npStarUpgradeDialogFragment.dismissAllowingStateLoss();
        npStarUpgradeDialogFragment.trackAction("close");
    }

    /**
     * Same as close, but it reports "click" for the got-it button.
     */
    private static final void dismissOnGotItClick(NPStarUpgradeDialogFragment npStarUpgradeDialogFragment, View view) {
        npStarUpgradeDialogFragment.dismissAllowingStateLoss();
        npStarUpgradeDialogFragment.trackAction("click");
    }

    /**
     * Sends one event built from a fresh map that holds a single "action" entry: show, close or
     * click.
     */
    private void trackAction(String action) {
        ScreenEventTracker shareInstance = ScreenEventTracker.INSTANCE;
        Map<String, Object> selectorDict = new HashMap<>();
        selectorDict.put("action", action);
        shareInstance.track("star_upgrade_popup", selectorDict);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}

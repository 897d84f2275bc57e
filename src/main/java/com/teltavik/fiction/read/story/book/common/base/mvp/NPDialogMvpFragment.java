/*
 * Provides a base dialog fragment that pairs a presenter with a dialog acting as its view, styles
 * the dialog window, and derives visibility callbacks. onAttach builds the presenter with
 * createPresenter, and teardown marks it detached. Subclasses supply the layout, gravity and
 * background, and onViewCreated runs initView, initData and initListeners in that order. Resume,
 * pause and user-visible-hint changes all go through dispatchEvent, which shares the dispatched
 * and firstShow flags. onError and onSuccess show and dismiss a loading dialog that is created
 * lazily and released in onDestroy.
 */
package com.teltavik.fiction.read.story.book.common.base.mvp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.common.R;
import com.teltavik.fiction.read.story.book.common.base.NBaseDialogFragment;

import app.discover.adapter.BaseView;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

public abstract class NPDialogMvpFragment<T extends BasePresenter<BaseView>> extends NBaseDialogFragment implements BaseView {
    /**
     * Built lazily by the first onError or onSuccess that finds an activity; onDestroy dismisses
     * and clears it, so a later call builds a fresh one.
     */
    private LoadingDialog loadingDialog;
    private T presenter;
    private View rootView;
    private boolean viewCreated;
    /**
     * True while onVisible has been delivered without a matching onInvisible; dispatchEvent flips
     * it, so each visible phase yields exactly one onVisible and one onInvisible.
     */
    private boolean dispatched;
    /**
     * Starts false and changes only through setUserVisibleHint, so if that is never called with
     * true, dispatchEvent never reports the dialog visible.
     */
    private boolean userVisibleHint;
    /**
     * Cleared after the first visible transition, so onFirstVisible runs once per instance even
     * across later pause and resume cycles.
     */
    private boolean firstShow = true;

    /**
     * Returns null before onAttach, or when createPresenter returned null.
     */
    public final T getPresenter() {
        return this.presenter;
    }

    /**
     * Applied in onActivityCreated to both outside-touch and back-key cancellation; the false
     * default keeps the dialog open until code dismisses it.
     */
    public boolean isDialogCancelable() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A new presenter is created on every attach and replaces any earlier one; a null result
        // is allowed and makes every later presenter call here a no-op.
        T createPresenter = createPresenter();
        this.presenter = createPresenter;
        if (createPresenter != null) {
            createPresenter.attachView(this, context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        T t = this.presenter;
        if (t != null) {
            // The presenter reference is kept after detach; it is only marked detached.
            t.markDetached();
        }
    }

    protected abstract int getGravity();

    protected abstract int getBackgroundRes();

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        ViewParent parent;
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The root view is inflated once and reused; detach it from any previous parent first.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(getLayoutId(), viewGroup, false);
        }
        ViewGroup parentGroup = null;
        if ((this.rootView == null ? null : this.rootView.getParent()) != null) {
            View view = this.rootView;
            if (view != null) {
                parent = view.getParent();
            } else {
                parent = null;
            }
            if (parent instanceof ViewGroup) {
                parentGroup = (ViewGroup) parent;
            }
            if (parentGroup != null) {
                parentGroup.removeView(this.rootView);
            }
        }
        // On a repeated onCreateView the same retained view is returned, so initView in
        // onViewCreated runs again on a view that may still hold earlier state.
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // initView runs first so initData and initListeners can use the views it binds; here data
        // is loaded before listeners are set.
        initView(view);
        this.viewCreated = true;
        initData();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListeners();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
        T t = this.presenter;
        if (t != null) {
            // markDetached is called here, again in onDestroy and again in onDetach, so a full
            // teardown signals the presenter up to three times.
            t.markDetached();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T t = this.presenter;
        if (t != null) {
            t.markDetached();
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            this.loadingDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // STYLE_NO_FRAME drops the default dialog frame, leaving the window to the custom_dialog2
        // theme and the settings made in onActivityCreated.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // A background resource of 0 means a subclass gave none, so the transparent color
                // is used instead.
                if (getBackgroundRes() == 0) {
                    window.setBackgroundDrawableResource(R.color.transparent);
                } else {
                    window.setBackgroundDrawableResource(getBackgroundRes());
                }
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.gravity = getGravity();
                // -1 is MATCH_PARENT, so the dialog always spans the full width and also the full
                // height when isFullScreen is true; otherwise the height keeps the window's
                // existing value.
                attributes.width = -1;
                if (isFullScreen()) {
                    attributes.height = -1;
                }
                window.setAttributes(attributes);
                window.setWindowAnimations(R.style.dialog_slide_anim);
                window.setDimAmount(getDimAmount());
            }
            dialog.setCanceledOnTouchOutside(isDialogCancelable());
            dialog.setCancelable(isDialogCancelable());
        }
    }

    /**
     * Passed to Window.setDimAmount, where 0 leaves the content behind undimmed and 1 makes it
     * fully dark; 0.5 dims it by half.
     */
    public float getDimAmount() {
        return 0.5f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisibleHint = isVisibleToUser;
        dispatchEvent(DialogLifecycleEvent.ON_USER_VISIBLE_HINT);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchEvent(DialogLifecycleEvent.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchEvent(DialogLifecycleEvent.ON_PAUSE);
    }

    // Visible means both user-visible and resumed; callbacks fire only when that state changes.
    private final void dispatchEvent(DialogLifecycleEvent dialogLifecycleEvent) {
        // Example: setUserVisibleHint(true) before resume matches neither branch; the next
        // onResume then meets all three conditions and calls onFirstVisible, then onVisible with
        // ON_RESUME; a later event that finds the hint false or isResumed false calls onInvisible
        // once.
        boolean isResumed = isResumed();
        if (!this.dispatched && this.userVisibleHint && isResumed) {
            // onFirstVisible always fires before onVisible, with the same event.
            if (this.firstShow) {
                onFirstVisible(dialogLifecycleEvent);
                this.firstShow = false;
            }
            this.dispatched = true;
            onVisible(dialogLifecycleEvent);
        } else if (this.dispatched && (!this.userVisibleHint || !isResumed)) {
            this.dispatched = false;
            onInvisible(dialogLifecycleEvent);
        }
    }

    /**
     * Tells the visibility callbacks which lifecycle call caused the change.
     */
    public enum DialogLifecycleEvent {
        ON_USER_VISIBLE_HINT,
        ON_RESUME,
        ON_PAUSE
    }

    protected void onVisible(DialogLifecycleEvent dialogLifecycleEvent) {
        Intrinsics.checkNotNullParameter(dialogLifecycleEvent, "state");
    }

    protected void onFirstVisible(DialogLifecycleEvent dialogLifecycleEvent) {
        Intrinsics.checkNotNullParameter(dialogLifecycleEvent, "state");
    }

    protected void onInvisible(DialogLifecycleEvent dialogLifecycleEvent) {
        Intrinsics.checkNotNullParameter(dialogLifecycleEvent, "state");
    }

    @Override
    public void onError(String loadingMsg) {
        Intrinsics.checkNotNullParameter(loadingMsg, "loadingMsg");
        // Shows loadingMsg in the loading dialog; without an activity it does nothing and creates
        // no dialog.
        if (getActivity() == null) {
            return;
        }
        boolean notShowing = true;
        if (this.loadingDialog == null) {
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            this.loadingDialog = new LoadingDialog(requireActivity);
        }
        FragmentActivity activity = getActivity();
        boolean activityAlive = false;
        if (activity != null && !activity.isFinishing()) {
            activityAlive = true;
        }
        // Showing is skipped while the activity is finishing or the fragment is hidden, and an
        // already showing dialog is left as is, so its message is not replaced.
        if (activityAlive && !isHidden()) {
            LoadingDialog loadingDialog = this.loadingDialog;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                notShowing = false;
            }
            if (notShowing) {
                LoadingDialog loadingDialog2 = this.loadingDialog;
                if (loadingDialog2 == null) {
                    return;
                }
                loadingDialog2.showLoading(loadingMsg);
            }
        }
    }

    @Override
    public void onSuccess() {
        // Dismisses the loading dialog only if it is showing; without an activity this is a no-op.
        if (getActivity() == null) {
            return;
        }
        if (this.loadingDialog == null) {
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            this.loadingDialog = new LoadingDialog(requireActivity);
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LoadingDialog loadingDialog2 = this.loadingDialog;
            if (loadingDialog2 == null) {
                return;
            }
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {}

    /**
     * Called from onAttach on every attach; may return null.
     */
    public abstract T createPresenter();
}

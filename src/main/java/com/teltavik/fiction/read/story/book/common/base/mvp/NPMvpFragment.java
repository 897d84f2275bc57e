/*
 * Provides a base fragment that binds a presenter built by createPresenter in onAttach and keeps
 * one inflated root view across view recreations. It turns user-visible-hint, resume and pause
 * changes into onFirstVisible, onVisible and onInvisible through the shared dispatched and
 * firstShow flags. Teardown marks the presenter detached in onDestroyView, onDestroy and onDetach,
 * and onDestroy also dismisses the loading dialog that onError and onSuccess show and hide.
 */
package com.teltavik.fiction.read.story.book.common.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentActivity;

import com.teltavik.fiction.read.story.book.common.base.NBaseFragment;

import app.discover.adapter.BaseView;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

public abstract class NPMvpFragment<T extends BasePresenter<BaseView>> extends NBaseFragment implements BaseView {
    /**
     * Created on the first onError or onSuccess that has an activity; onDestroy dismisses and
     * clears it.
     */
    private LoadingDialog loadingDialog;
    private T presenter;
    private View rootView;
    private boolean viewCreated;
    /**
     * Records whether onVisible was last delivered without an onInvisible, so repeated events in
     * the same state add no callbacks.
     */
    private boolean dispatched;
    /**
     * Only setUserVisibleHint changes it from its false default; a host that never sets the hint
     * never triggers onVisible.
     */
    private boolean userVisibleHint;
    private boolean firstShow = true;

    public final T getPresenter() {
        return this.presenter;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // A fresh presenter replaces the previous one on each attach; a null presenter is checked
        // for wherever it is used.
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
            // The presenter stays referenced after detach; it is only marked detached.
            t.markDetached();
        }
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
        // Because the root view is retained, onViewCreated and initView run again on the same
        // instance after a view recreation.
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initView(view);
        this.viewCreated = true;
        // Listeners are set before initData runs, so view events that initData triggers can
        // already reach them.
        initListeners();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCreated = false;
        // One of three teardown steps that call markDetached on the same presenter.
        T t = this.presenter;
        if (t != null) {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisibleHint = isVisibleToUser;
        dispatchEvent(FragmentLifecycleEvent.ON_USER_VISIBLE_HINT);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchEvent(FragmentLifecycleEvent.ON_RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchEvent(FragmentLifecycleEvent.ON_PAUSE);
    }

    // Visible means both user-visible and resumed; callbacks fire only when that state changes.
    private final void dispatchEvent(FragmentLifecycleEvent fragmentLifecycleEvent) {
        boolean isResumed = isResumed();
        // Example: with the hint true, onResume calls onFirstVisible and then onVisible; a later
        // setUserVisibleHint(false) takes the second branch and calls onInvisible with
        // ON_USER_VISIBLE_HINT; setting it true again while resumed gives onVisible alone, since
        // firstShow is already false.
        if (!this.dispatched && this.userVisibleHint && isResumed) {
            if (this.firstShow) {
                onFirstVisible(fragmentLifecycleEvent);
                this.firstShow = false;
            }
            this.dispatched = true;
            onVisible(fragmentLifecycleEvent);
        } else if (this.dispatched && (!this.userVisibleHint || !isResumed)) {
            this.dispatched = false;
            onInvisible(fragmentLifecycleEvent);
        }
    }

    /**
     * Passed to the visibility callbacks to name the call that caused the change.
     */
    public enum FragmentLifecycleEvent {
        ON_USER_VISIBLE_HINT,
        ON_RESUME,
        ON_PAUSE
    }

    protected void onVisible(FragmentLifecycleEvent fragmentLifecycleEvent) {
        Intrinsics.checkNotNullParameter(fragmentLifecycleEvent, "state");
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected void onFirstVisible(FragmentLifecycleEvent fragmentLifecycleEvent) {
        Intrinsics.checkNotNullParameter(fragmentLifecycleEvent, "state");
    }

    protected abstract void initData();

    protected abstract void initListeners();

    protected void onInvisible(FragmentLifecycleEvent fragmentLifecycleEvent) {
        Intrinsics.checkNotNullParameter(fragmentLifecycleEvent, "state");
    }

    /**
     * Invoked on every onAttach; a null return leaves getPresenter returning null.
     */
    public abstract T createPresenter();

    @Override
    public void onError(String loadingMsg) {
        Intrinsics.checkNotNullParameter(loadingMsg, "loadingMsg");
        // Without an activity nothing is shown and no dialog is created.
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
        // Showing is skipped while the activity is finishing, the fragment is hidden, or the
        // dialog is already up; in that last case loadingMsg is not applied.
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
        if (getActivity() == null) {
            return;
        }
        if (this.loadingDialog == null) {
            FragmentActivity requireActivity = requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            this.loadingDialog = new LoadingDialog(requireActivity);
        }
        // Only a showing dialog is dismissed; otherwise nothing visible changes.
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            LoadingDialog loadingDialog2 = this.loadingDialog;
            if (loadingDialog2 == null) {
                return;
            }
            loadingDialog2.dismiss();
        }
    }
}

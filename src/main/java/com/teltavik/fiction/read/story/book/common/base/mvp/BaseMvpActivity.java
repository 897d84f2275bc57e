package com.teltavik.fiction.read.story.book.common.base.mvp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.discover.adapter.BaseActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BaseView;
import app.discover.adapter.LoadingDialog;

/**
 * Base screen built from a view binding and a presenter. Subclasses supply both; the binding's
 * root becomes the content view, and the presenter is attached before the subclass hooks run.
 */
public abstract class BaseMvpActivity<T extends BasePresenter<?>, VB> extends BaseActivity implements BaseView {
    private T presenter;
    private VB binding;
    private LoadingDialog loadingDialog;

    public final T getPresenter() {
        return presenter;
    }

    public final VB getBinding() {
        return binding;
    }

    @CallSuper
    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = createViewBinding();
        setContentView(rootOf(binding));
        if (isImmersionEnabled()) {
            initStatusBar();
        }
        String title = getTitleText();
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        // Attached before the hooks below, so they can all use getPresenter(). It stays null if
        // createPresenter returns null.
        presenter = createPresenter();
        if (presenter != null) {
            ((BasePresenter<BaseView>) presenter).attachView(this, this);
        }

        initView();
        // Listeners are set before initData, so events that initData triggers reach them.
        initListener();
        initData(savedInstanceState);
    }

    /** The root view of a generated binding, which every binding class exposes as getRoot(). */
    private static View rootOf(Object binding) {
        try {
            return (View) binding.getClass().getMethod("getRoot").invoke(binding);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a view binding: " + binding.getClass(), e);
        }
    }

    /** Creates the presenter; may return null. */
    protected abstract T createPresenter();

    /** Inflates the screen's view binding. */
    protected abstract VB createViewBinding();

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /** Sets up the views once the binding and presenter exist. */
    protected void initView() {
    }

    protected void initListener() {
    }

    /** Screens set up their status bar (and toolbar) in initStatusBar; a screen that does it elsewhere returns false. */
    protected boolean isImmersionEnabled() {
        return true;
    }

    protected void initStatusBar() {
    }

    public String getTitleText() {
        return "";
    }

    /** Whether the screen's toolbar shows its back arrow. */
    public boolean isShowHomeAsUp() {
        return true;
    }

    /** Closes the screen. */
    public final void closePage() {
        finish();
    }

    /** The back action; closes the screen unless a screen does more on the way out. */
    public void onBackClick() {
        closePage();
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    /**
     * 显示带有提示信息的加载对话框
     */
    @Override
    public void onError(String loadingMsg) {
        showLoading(loadingMsg);
    }

    public final void showLoading(String loadingMsg) {
        // Nothing is shown once the activity is finishing, and a dialog already on screen keeps
        // its message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.showLoading(loadingMsg);
        }
    }

    @Override
    public void onSuccess() {
        hideLoading();
    }

    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Marks the presenter detached as soon as finishing starts; the view stays attached until
        // onDestroy.
        if (presenter != null) {
            presenter.markDetached();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Drops the presenter's view reference and its pending disposables.
            presenter.destroy(false);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}

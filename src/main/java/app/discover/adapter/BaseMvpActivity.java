/*
 * Base screen that ties a presenter to the activity and builds an optional shared toolbar.
 * onCreate runs a fixed sequence: content layout, presenter creation and attach, toolbar setup
 * when hasToolbar is true, then the subclass hooks setupViews, restoreState and initData.
 * Subclasses shape the toolbar by overriding the boolean and text hooks, which initViews reads
 * once during onCreate. The presenter is marked detached in finish and destroyed in onDestroy. A
 * lazily created loading dialog and a network error overlay are shown and hidden through the
 * BaseView callbacks and the public helpers.
 */
package app.discover.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.common.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

public abstract class BaseMvpActivity<T extends BasePresenter<BaseView>> extends BaseActivity implements BaseView {
    /**
     * These toolbar views are looked up only in initViews, so each stays null when hasToolbar is
     * false or the layout lacks that id, and the getters below can return null.
     */
    private AppCompatImageView endToolIcon;
    private AppCompatImageView funcEntranceIcon;
    private LottieAnimationView addLibIcon;
    private LoadingDialog loadingDialog;
    private LinearLayoutCompat centerTitleLayout;
    private LinearLayout endTitleLayout;
    private View topDivider;
    /**
     * Presenter实例通过createPresenter创建
     */
    private T presenter;
    private TextView endTitleView;

    /**
     * 获取Presenter
     */
    public final T getPresenter() {
        return presenter;
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A zero id skips setContentView; the toolbar lookups further down then find views only if
        // content was set some other way.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // The presenter is created and attached before the toolbar and subclass hooks run, so
        // setupViews and initData can already use getPresenter; a null presenter is allowed and is
        // simply not attached.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this, this);
        }

        // Toolbar lookups depend on the content view set above; hasToolbar is checked again inside
        // initViews.
        if (hasToolbar()) {
            initViews();
        }

        setupViews();
        // restoreState runs after setupViews, so restored values can be written into views that
        // already exist, and it runs before initData.
        restoreState(savedInstanceState);
        initData();
    }

    /**
     * 关闭当前页面
     */
    public final void closeActivity() {
        finish();
    }

    /**
     * 创建Presenter
     */
    protected abstract T createPresenter();

    /**
     * 返回页面的ContentView对应的布局id
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 恢复数据，改方法根据情况调用
     */
    protected abstract void restoreState(@Nullable Bundle savedInstanceState);

    /**
     * 在创建Presenter和初始化toolbar之后调用
     */
    protected abstract void setupViews();

    /**
     * 显示带有提示信息的加载对话框
     */
    @Override
    public void onError(String loadingMsg) {
        // The dialog is created on first use and then reused. The isFinishing check keeps it from
        // appearing on a closing activity, and the isShowing check stops a second show while one
        // is already up.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.showLoading(loadingMsg);
        }
    }

    @Override
    public void onSuccess() {
        // Because the dialog is created here only to test isShowing, a call before any onError
        // does nothing apart from that allocation.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions from the superclass teardown are caught and printed, so the presenter and
        // dialog cleanup below still runs.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (presenter != null) {
            // destroy drops the presenter's view and proxy references and clears its disposables,
            // so pending work no longer reaches this activity.
            presenter.destroy(false);
        }

        if (loadingDialog != null) {
            // Nulling the field after dismiss lets a later onError or onSuccess build a fresh
            // dialog.
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Marking the presenter detached here, before onDestroy, lets presenter logic such as
        // paging check isDetached and stop while the activity is still closing.
        if (presenter != null) {
            presenter.markDetached();
        }
    }

    @CallSuper
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Adds the navigation (back) behaviour
        if (item.getItemId() == android.R.id.home) {
            // The home (up) item calls onHomeClick, which closes the screen by default. The item
            // is still passed to the superclass, and that result is what gets returned.
            onHomeClick();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 不需要返回按钮的页面，可以重写此方法，屏蔽
     */
    public void onHomeClick() {
        closeActivity();
    }

    public boolean hasToolbar() {
        return false;
    }

    /**
     * 返回toolbar标题
     */
    public String getTitleText() {
        return "";
    }

    public boolean isEndToolIconMode() {
        return false;
    }

    public boolean isHomeAsUpEnabled() {
        return true;
    }

    public boolean useCloseIcon() {
        return false;
    }

    public boolean isTitleInToolbar() {
        return false;
    }

    public final ActionBar getSupportActionBarCompat() {
        return getSupportActionBar();
    }

    public final TextView getEndTitleView() {
        return endTitleView;
    }

    public final AppCompatImageView getEndToolIcon() {
        return endToolIcon;
    }

    public final AppCompatImageView getFuncEntranceIcon() {
        return funcEntranceIcon;
    }

    public final LottieAnimationView getAddLibIcon() {
        return addLibIcon;
    }

    public final LinearLayoutCompat getCenterTitleLayout() {
        return centerTitleLayout;
    }

    /**
     * In the shown code initViews colours the titles with getDarkTextColor; this value reaches the
     * screen only through getEndTitleColor.
     */
    public int getToolbarTitleColor() {
        return getResources().getColor(R.color.blue_1);
    }

    /**
     * The end title's text colour; the toolbar title's unless a screen sets its own.
     */
    public int getEndTitleColor() {
        return getToolbarTitleColor();
    }

    public int getDarkTextColor() {
        return getResources().getColor(R.color.black_33);
    }

    public View getTopDivider() {
        return topDivider;
    }

    public boolean shouldShowTopDivider() {
        return true;
    }

    /**
     * @return 是否显示
     */
    public boolean isEndTitleEnabled() {
        return false;
    }

    /**
     * 右侧按钮的文本
     */
    public String getEndTitleText() {
        return "";
    }

    public void onEndTitleClick() {

    }

    public View getEndTitleLayout() {
        return endTitleLayout;
    }

    /**
     * 初始化一些View注册事件
     */
    private void initViews() {
        // Each lookup may return null when the layout lacks that id, so every use below is
        // null-guarded. setSupportActionBar must run before the getSupportActionBar calls, so the
        // title, up and indicator changes apply to the toolbar-backed bar.
        if (hasToolbar()) {
            topDivider = findViewById(R.id.top_divider);
            TextView titleView = findViewById(R.id.tv_title);
            Toolbar toolbar = findViewById(R.id.np_toolbar);
            endTitleView = findViewById(R.id.tv_end_title);
            endTitleLayout = findViewById(R.id.layout_end_title);
            endToolIcon = findViewById(R.id.img_end_tool_bar);
            funcEntranceIcon = findViewById(R.id.iv_func_entrance);
            addLibIcon = findViewById(R.id.iv_add_lib);
            centerTitleLayout = findViewById(R.id.ll_center_title);
            if (toolbar != null) {
                toolbar.setTitleTextAppearance(this, R.style.Toolbar_TitleText);
            }
            if (shouldShowTopDivider()) {
                if (topDivider != null) {
                    topDivider.setVisibility(View.VISIBLE);
                }
            } else {
                if (topDivider != null) {
                    topDivider.setVisibility(View.GONE);
                }
            }

            setSupportActionBar(toolbar);
            // With the title in the toolbar, the Toolbar and ActionBar titles are blanked so only
            // the tv_title view shows the text, in the dark colour. Otherwise tv_title is hidden
            // and the ActionBar carries the title.
            if (isTitleInToolbar()) {
                if (toolbar != null) {
                    toolbar.setTitle("");
                }

                if (titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                }
                if (titleView != null) {
                    titleView.setTextColor(getDarkTextColor());
                }
                if (titleView != null) {
                    titleView.setText(getTitleText());
                }
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle("");
                }
            } else {
                if (titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                ActionBar supportActionBar = getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(getTitleText());
                }
                if (toolbar != null) {
                    toolbar.setTitleTextColor(getDarkTextColor());
                }
            }
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
            }

            // useCloseIcon picks a close cross instead of the back arrow. The indicator only
            // appears when isHomeAsUpEnabled returned true above.
            if (useCloseIcon()) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_material_close_black);
                }

            } else {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_material_back_black);
                }
            }
            // End icon mode and end title mode exclude each other: one of tv_end_title and
            // img_end_tool_bar is shown and the other is hidden.
            if (isEndToolIconMode()) {
                if (endTitleView != null) {
                    endTitleView.setVisibility(View.GONE);
                }
                if (endToolIcon != null) {
                    endToolIcon.setVisibility(View.VISIBLE);
                }
            } else {
                if (endTitleView != null) {
                    endTitleView.setVisibility(View.VISIBLE);
                }
                if (endToolIcon != null) {
                    endToolIcon.setVisibility(View.GONE);
                }
            }

            //<editor-fold desc="end title">
            if (isEndTitleEnabled()) {
                if (endTitleView != null) {
                    endTitleView.setText(getEndTitleText());
                }
                if (endTitleView != null) {
                    endTitleView.setTextColor(getEndTitleColor());
                }
                if (endTitleLayout != null) {
                    endTitleLayout.setOnClickListener(view -> {
                        onEndTitleClick();
                    });
                }
            }
            //</editor-fold>
        }
    }

    /**
     * Inflated on the first qualifying checkNetWorkEmptyView call and kept, so later calls only
     * make it visible instead of adding another copy.
     */
    private View networkErrorView;

    /**
     * 显示网络错误页面
     *
     * @param parentView 需要添加到的父布局一半是最外层布局
     */
    public final void checkNetWorkEmptyView(View parentView) {
        if (parentView == null) {
            return;
        }
        try {
            // Only a FrameLayout parent gets the overlay, added as a full-size child on top of the
            // content. Any other parent type is just logged and nothing is shown.
            if (parentView instanceof FrameLayout) {
                AppLogger.log("N_COMMON_ACTIVITY", "parentView is ConstraintLayout");
                if (networkErrorView != null) {
                    if (networkErrorView != null) {
                        networkErrorView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (networkErrorView == null) {
                        networkErrorView = LayoutInflater.from(this).
                                inflate(R.layout.layout_common_network_error, null);
                    }
                    if (networkErrorView != null) {
                        // The opaque white background hides the content beneath the overlay.
                        networkErrorView.setBackgroundColor(Color.parseColor("#ffffff"));
                    }

                    LinearLayout toolBarParent = null;
                    if (hasToolbar()) {
                        toolBarParent = findViewById(R.id.root_title);
                    }
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    // With a toolbar, the overlay's top margin is set to the toolbar container's
                    // height so the toolbar stays visible. post defers this until after layout,
                    // when getHeight no longer reads 0, so the overlay is added only once the
                    // runnable runs.
                    if (toolBarParent != null) {
                        LinearLayout finalToolBarParent = toolBarParent;
                        toolBarParent.post(() -> {
                            params.topMargin = finalToolBarParent.getHeight();
                            AppLogger.log("N_COMMON_ACTIVITY", "toolBarParent height=" + finalToolBarParent.getHeight() + ",measuredHeight=" + finalToolBarParent.getMeasuredHeight());
                            ((FrameLayout) parentView).addView(networkErrorView, params);
                        });
                    } else {
                        ((FrameLayout) parentView).addView(networkErrorView, params);
                    }

                    if (networkErrorView != null) {
                        // The retry button only calls onRetryNetwork; the overlay stays up until
                        // the subclass calls hideNetworkErrorView.
                        TextView viewById = networkErrorView.findViewById(R.id.tv_network_error_try_again);
                        if (viewById != null) {
                            viewById.setOnClickListener(view -> {
                                onRetryNetwork();
                            });
                        }
                    }
                }
            } else {
                AppLogger.log("N_COMMON_ACTIVITY", "parentView is other layout");
            }
        } catch (Exception e) {
        }
    }

    public void onRetryNetwork() {

    }

    public final void hideNetworkErrorView() {
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.GONE);
        }
    }

    protected abstract void initData();

    public boolean safeDispatchTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the superclass dispatch is caught and reported as not
        // consumed (false) instead of propagating.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is logged and handed to DetectTouchUtils, tagged with the Lottie package
        // name, before the guarded dispatch whose result is returned.
        Logger.d("Lottie|SafeDK: Execution> Lmm/vo/aa/aa/ctr;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie",ev);
        return safeDispatchTouchEvent(ev);
    }
}

/*
 * Shows a discover feed under a search bar and sends taps on the bar to the full search page. The
 * launch intent may carry a book name; restoreState shows it as the search hint, and initData
 * passes it on when the bar is tapped. setupViews styles the status bar, installs the toolbar as
 * the action bar and places a feeds fragment for the discover source in the root container. The
 * presenter is a DefaultPresenter, so no loading logic is wired here.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.feeds.view.NPFeedsFragment;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BaseMvpView;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.DefaultPresenter;
import com.teltavik.fiction.read.story.book.search.NPSearchActivity;

/**
 * 用户点击搜索区域，跳转至搜索页
 */
public final class SearchEntryActivity extends BaseMvpActivity implements BaseMvpView {
    public static final Launcher LAUNCHER = new Launcher();
    /**
     * Null or empty when no name was passed; then the layout's own hint stays and the search page
     * receives null.
     */
    private String searchBookName;

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * 默认参数入口，mask 第 2 位表示未传入 searchBookName
         */
        public static void start$default(Launcher launcher, Context context, String searchBookName, int mask, Object marker) {
            // For example, mask 2 passes null even when a name was supplied, while mask 0 passes
            // searchBookName as given.
            launcher.start(context, (mask & 2) != 0 ? null : searchBookName);
        }

        /**
         * 进入搜索页
         */
        public final void start(Context context, String searchBookName) {
            Intent i = new Intent(context, SearchEntryActivity.class);
            // 不是 Activity Context, 必须加入 Task Stack
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A null name is still put as an extra; reading it back gives null.
            i.putExtra("SEARCH_BOOK_NAME", searchBookName);
            if (context != null) {
                safeStartActivity(context, i);
            }
        }

        public static void safeStartActivity(Context context, Intent intent) {
            // Logs the call, then starts the intent unless it is null.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }

    /**
     * 创建Presenter
     */
    @Override
    public BasePresenter createPresenter() {
        return initViews();
    }

    /**
     * 初始化Presenter
     */
    protected DefaultPresenter initViews() {
        return new DefaultPresenter();
    }

    /**
     * 加载视图
     */
    @Override
    public void setupViews() {
        ImmersionBar barConfig = ImmersionBar.with((Activity) this);
        barConfig.transparentStatusBar();
        barConfig.fitsSystemWindows(false);
        barConfig.statusBarDarkFont(true);
        barConfig.init();

        Toolbar npToolbar = findViewById(R.id.np_toolbar);
        if (npToolbar != null) {
            npToolbar.setTitleTextAppearance(this, R.style.Toolbar_TitleText);
        }
        // The action bar calls below run after this, so the title, home-as-up flag and back icon
        // are applied to this toolbar.
        setSupportActionBar((Toolbar) findViewById(R.id.np_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getTitleText());
        }
        ActionBar supportActionBar1 = getSupportActionBar();
        if (supportActionBar1 != null) {
            supportActionBar1.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeAsUpIndicator(R.drawable.ic_material_back_black);
        }
        NPFeedsFragment fragment = NPFeedsFragment.Companion.newInstance("discover");
        Toolbar npToolbar1 = findViewById(R.id.np_toolbar);
        if (npToolbar1 != null) {
            // Zero removes the extra gap between the back arrow and the title.
            npToolbar1.setContentInsetStartWithNavigation(0);
        }
        // replace drops any fragment already in fl_root, and commitAllowingStateLoss lets the
        // commit go ahead even after state has been saved, at the cost that the change may be lost
        // on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_root, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 初始化
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        // An empty or missing name leaves the hint view as it is in the layout.
        searchBookName = getIntent().getStringExtra("SEARCH_BOOK_NAME");
        if (!TextUtils.isEmpty(searchBookName)) {
            LatoRegularTextView tvSearchHint = findViewById(R.id.tv_search_hint);
            if (tvSearchHint != null) {
                tvSearchHint.setText(searchBookName);
            }
        }
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        LinearLayout clSearch = findViewById(R.id.cl_search);
        // searchBookName is read when the tap happens, so the value set in restoreState is used;
        // an empty name is passed as null.
        if (clSearch != null) {
            // 跳转搜索页面
            clSearch.setOnClickListener(view -> NPSearchActivity.Launcher.start(this,
                    "search_person", null, TextUtils.isEmpty(searchBookName) ? null : searchBookName, false));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev);
        // Touch events are reported to DetectTouchUtils before normal dispatch; the return value
        // is unchanged.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_feeds;
    }

}

/*
 * Shows a tabbed ranking screen. The launching Intent carries a list of NPFastEntryModuleInfo, and
 * each entry becomes an NPRankingDetailFragment page in a ViewPager with an upper-cased tab title
 * in a MagicIndicator bound to it. Fragments report loaded module info through onModuleInfoLoaded,
 * which accepts it only for the currently selected position, caches it by position and fills the
 * collapsing header. Page changes update rankingPos, reapply a matching cached header and record
 * show events, while AppBarLayout offsets cross-fade the header block against the toolbar title.
 * Companion.start builds the Intent that setupViews and setupPager later read.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBlackTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFastEntryModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo;
import com.teltavik.fiction.read.story.book.ranking.view.NPRankingDetailFragment;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.discover.adapter.StatsTracker;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BaseMvpView;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DefaultPresenter;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.FragmentListPagerAdapter;
import app.discover.adapter.GlideHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import kotlin.jvm.functions.Function0;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.ModuleInfoCallback;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Serves as its own ModuleInfoCallback and AppBarLayout offset listener, so fragments and the app
 * bar call straight back into this instance.
 */
public final class RankingDetailActivity extends BaseMvpActivity implements AppBarLayout.OnOffsetChangedListener, BaseMvpView, ModuleInfoCallback {
    /**
     * Holds one fragment per entry of the ranking_infos extra, in list order. A fragment's page
     * index equals its position here and in the tab titles list.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Header cache, created once on first access through ModuleInfoMapFactory. Keys are page
     * positions, and an entry is stored only when its module index equals its key.
     */
    private final Lazy moduleInfoLazy = LazyKt.lazy((Function0) ModuleInfoMapFactory.INSTANCE);
    /**
     * Selected page position. It is read from the ranking_pos extra, defaulting to 0, and is
     * overwritten on each page selection. onModuleInfoLoaded compares incoming module indexes
     * against it, and values 0 and 1 pick the tracked page names.
     */
    private int rankingPos;
    private String moduleName;
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    /**
     * Reading the lazy value creates the empty map on the first call and returns the same map
     * afterwards.
     */
    private final ArrayMap<Integer, NPModuleInfo> getModuleInfoMap() {
        return (ArrayMap<Integer, NPModuleInfo>) this.moduleInfoLazy.getValue();
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from initViews, which returns a new DefaultPresenter on each call.
        return this.initViews();
    }

    protected DefaultPresenter initViews() {
        return new DefaultPresenter();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onHomeClick() {
        super.onHomeClick();
        // Position 0 reports the back click as trending_page; every other position, not just 1,
        // reports it as hottest_page.
        StatsTracker.getInstance().trackEvent("click", this.rankingPos == 0 ? "trending_page" : "hottest_page", "click_back");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onHomeClick, positions other than 0 and 1 send no show event here.
        switch (this.rankingPos) {
            case 0:
                StatsTracker.getInstance().track("show", "trending_page");
                break;
            case 1:
                StatsTracker.getInstance().track("show", "hottest_page");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_detail;
    }

    @Override
    public void setupViews() {
        // The status bar is made transparent with light icons, and window insets are applied
        // before the toolbar is styled.
        ImmersionBar immersionBar = ImmersionBar.with((Activity) this);
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextAppearance((Context) this, R.style.Toolbar_TitleText);
        }

        toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
        if (toolbar != null) {
            toolbar.setTitleTextColor(this.getResources().getColor(com.dorvitec.business.R.color.white));
        }

        // The toolbar becomes the support action bar. Its title TextView is the one that
        // onOffsetChanged later fades in.
        this.setSupportActionBar((Toolbar) this.findViewById(R.id.np_toolbar));
        // Toolbar title stays hidden until the header collapses
        Toolbar titleBar = (Toolbar) this.findViewById(R.id.np_toolbar);
        if (titleBar != null) {
            int index = 0;

            // Every TextView child gets alpha 0. The toolbar is looked up again on each pass; a
            // null lookup yields a null child, which the instanceof check skips.
            for (int childCount = titleBar.getChildCount(); index < childCount; ++index) {
                Toolbar currentBar = (Toolbar) this.findViewById(R.id.np_toolbar);
                View child = currentBar == null ? null : currentBar.getChildAt(index);
                if (child instanceof TextView) {
                    ((TextView) child).setAlpha(0.0F);
                }
            }
        }

        // The hasExtra guards keep the defaults when a key is absent: rankingPos stays 0 and
        // moduleName stays null. Both are read before setupPager so that the initial page
        // selection uses rankingPos.
        if (this.getIntent().hasExtra("ranking_pos")) {
            this.rankingPos = this.getIntent().getIntExtra("ranking_pos", 0);
        }

        if (this.getIntent().hasExtra("module_name")) {
            this.moduleName = this.getIntent().getStringExtra("module_name");
        }

        this.setupPager();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(R.id.app_bar_ranking);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        }
    }

    private final void setupPager() {
        // Without the ranking_infos extra, or with a null or empty list, the activity closes and
        // no pager, tabs or listeners are built.
        if (this.getIntent().hasExtra("ranking_infos")) {
            ArrayList<NPFastEntryModuleInfo> rankingInfos = this.getIntent().getParcelableArrayListExtra("ranking_infos");
            if (rankingInfos == null || rankingInfos.isEmpty()) {
                this.closeActivity();
                return;
            }

            final ArrayList<String> titles = new ArrayList<String>();
            int index = 0;
            // Each entry yields one title and one fragment at the same index. A null entry or a
            // null name gives an empty title but still gets a fragment. For example, names Top and
            // New become tabs TOP and NEW at indexes 0 and 1.
            for (NPFastEntryModuleInfo npRankinInfo : rankingInfos) {
                String title = "";
                if (npRankinInfo != null) {
                    String name = npRankinInfo.getModuleName();
                    if (name != null) {
                        title = name.toUpperCase();
                    }
                }

                titles.add(title);
                // Passes the page index and this activity as the ModuleInfoCallback. Its
                // onModuleInfoLoaded accepts info only when the info's module index matches the
                // selected page.
                this.fragments.add(NPRankingDetailFragment.Companion.newInstance(npRankinInfo, index, (ModuleInfoCallback) this));
                index++;
            }

            FragmentManager supportFragmentManager = this.getSupportFragmentManager();
            FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(supportFragmentManager, 1);
            // The adapter is given this activity's fragments list, so pages follow the same order
            // as the titles.
            adapter.setFragments(this.fragments);
            ViewPager viewPager = (ViewPager) this.findViewById(R.id.ranking_view_pager);
            if (viewPager != null) {
                viewPager.setAdapter((PagerAdapter) adapter);
            }

            viewPager = (ViewPager) this.findViewById(R.id.ranking_view_pager);
            if (viewPager != null) {
                // Keeps one page on each side of the current page retained by the ViewPager.
                viewPager.setOffscreenPageLimit(1);
            }

            CommonNavigator commonNavigator = new CommonNavigator((Context) this);
            // Tab titles come from the titles list captured here. getCount returns its size, so
            // tabs and pages stay one to one.
            commonNavigator.setAdapter((CommonNavigatorAdapter) (new CommonNavigatorAdapter() {
                @Override
                public IPagerTitleView getTitleView(Context context, int position) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView((Context) RankingDetailActivity.this);
                    simplePagerTitleView.setText((CharSequence) titles.get(position));
                    simplePagerTitleView.setNormalColor(RankingDetailActivity.this.getResources().getColor(com.dorvitec.business.R.color.white));
                    simplePagerTitleView.setSelectedColor(RankingDetailActivity.this.getResources().getColor(com.dorvitec.business.R.color.white));
                    simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                    simplePagerTitleView.setTextSize(16.0F);
                    final RankingDetailActivity activity = RankingDetailActivity.this;
                    // Tapping a tab moves the pager to that position. When that differs from the
                    // current page, this fires onPageSelected below.
                    simplePagerTitleView.setOnClickListener(view -> switchToPage(activity, position, view));
                    return (IPagerTitleView) simplePagerTitleView;
                }

                private void switchToPage(RankingDetailActivity activity, int position, View view) {
                    ViewPager pager = (ViewPager) activity.findViewById(R.id.ranking_view_pager);
                    if (pager != null) {
                        pager.setCurrentItem(position);
                    }

                }

                @Override
                public int getCount() {
                    return titles.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setColors(RankingDetailActivity.this.getResources().getColor(R.color.purple_1));
                    // The indicator line is 6dp wide and 3dp tall, converted to pixels for this
                    // context's density.
                    indicator.setLineWidth(DensityUtils.instance.dpToPx((Context) RankingDetailActivity.this, 6.0F));
                    indicator.setLineHeight(DensityUtils.instance.dpToPx((Context) RankingDetailActivity.this, 3.0F));
                    return (IPagerIndicator) indicator;
                }
            }));
            MagicIndicator magicIndicator = (MagicIndicator) this.findViewById(R.id.magic_indicator_ranking);
            magicIndicator.setNavigator((IPagerNavigator) commonNavigator);
            // Binding makes the indicator follow pager scrolls and selections.
            ViewPagerHelper.bind((MagicIndicator) this.findViewById(R.id.magic_indicator_ranking), (ViewPager) this.findViewById(R.id.ranking_view_pager));
            ViewPager currentPager = (ViewPager) this.findViewById(R.id.ranking_view_pager);
            if (currentPager != null) {
                // The requested page is selected before the page-change listener below is added,
                // so this first selection sends no show event from that listener; onResume records
                // it instead.
                currentPager.setCurrentItem(this.rankingPos);
            }

            ((ViewPager) this.findViewById(R.id.ranking_view_pager)).addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // rankingPos is updated first so that a later onModuleInfoLoaded from the
                    // newly shown fragment matches this position.
                    RankingDetailActivity.this.rankingPos = position;
                    int size = RankingDetailActivity.moduleInfoMapOf(RankingDetailActivity.this).size();
                    // A cached header is reapplied only when the map is not empty and the
                    // cached entry claims this same position. Otherwise the
                    // header keeps its old content until the fragment reports again.
                    if (size > 0) {
                        boolean matches = false;
                        NPModuleInfo info = (NPModuleInfo) RankingDetailActivity.moduleInfoMapOf(RankingDetailActivity.this).get(position);
                        if (info != null) {
                            Integer moduleIndex = info.getModuleIndex();
                            matches = moduleIndex != null && position == moduleIndex;
                        }

                        if (matches) {
                            RankingDetailActivity.bindHeaderOf(RankingDetailActivity.this, info.getModuleName(), info.getModuleDesc(), info.getUpdateTime(), info.getModuleIconUrl());
                        }
                    }

                    // Only positions 0 and 1 send a show event; other tabs are not tracked.
                    switch (position) {
                        case 0:
                            StatsTracker.getInstance().track("show", "trending_page");
                            break;
                        case 1:
                            StatsTracker.getInstance().track("show", "hottest_page");
                    }

                }
            }));
        } else {
            this.closeActivity();
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int totalScrollRange;
        // A null app bar is treated as a range of 0. A zero range skips all fading, which also
        // avoids dividing by zero.
        if (appBarLayout == null) {
            totalScrollRange = 0;
        } else {
            totalScrollRange = appBarLayout.getTotalScrollRange();
        }

        if (totalScrollRange != 0) {
            // The fraction is how far the header has collapsed. With a range of 300 px and an
            // offset of -150, the fraction is 0.5, so the title block and toolbar title both sit
            // at alpha 0.5. At -300 the block is hidden and the toolbar title is fully shown.
            float fraction = Math.abs((float) i * 1.0F) / (float) totalScrollRange;
            ConstraintLayout titleLayout = (ConstraintLayout) this.findViewById(R.id.cl_title);
            if (titleLayout != null) {
                titleLayout.setAlpha(1 - fraction);
            }

            Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
            if (toolbar != null) {
                int index = 0;

                for (int childCount = toolbar.getChildCount(); index < childCount; ++index) {
                    Toolbar currentBar = (Toolbar) this.findViewById(R.id.np_toolbar);
                    View child = currentBar == null ? null : currentBar.getChildAt(index);
                    if (child instanceof TextView) {
                        ((TextView) child).setAlpha(fraction);
                    }
                }
            }

        }
    }

    @Override
    public void onModuleInfoLoaded(NPModuleInfo moduleInfo) {
        // Info is kept only if its module index equals the selected position. A null info, a null
        // index, or a report from a page that is no longer selected is dropped, so a fragment off
        // screen cannot overwrite the header.
        int pos = this.rankingPos;
        boolean matches = false;
        if (moduleInfo != null) {
            Integer moduleIndex = moduleInfo.getModuleIndex();
            if (moduleIndex != null && pos == moduleIndex) {
                matches = true;
            }
        }

        if (matches) {
            // Cached under the current position, which equals the info's module index, so
            // onPageSelected can reuse it when the user returns to this page.
            this.getModuleInfoMap().put(this.rankingPos, moduleInfo);
            this.bindHeader(moduleInfo.getModuleName(), moduleInfo.getModuleDesc(), moduleInfo.getUpdateTime(), moduleInfo.getModuleIconUrl());
        }
    }

    /**
     * Each argument falls back when it is null or empty. The title falls back to ranking_title for
     * both the subtitle view and the toolbar, sub falls back to ranking_1, and iconUrl falls back
     * to the white launcher drawable. updateTime has no fallback and goes straight into the
     * ranking_2 format string.
     */
    private final void bindHeader(String title, String sub, String updateTime, String iconUrl) {
        if (TextUtils.isEmpty((CharSequence) title)) {
            LatoBlackTextView subTitleView = (LatoBlackTextView) this.findViewById(R.id.tv_sub_title);
            if (subTitleView != null) {
                subTitleView.setText((CharSequence) this.getString(R.string.ranking_title));
            }

            Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
            if (toolbar != null) {
                toolbar.setTitle((CharSequence) this.getString(R.string.ranking_title));
            }
        } else {
            LatoBlackTextView subTitleView = (LatoBlackTextView) this.findViewById(R.id.tv_sub_title);
            if (subTitleView != null) {
                subTitleView.setText((CharSequence) title);
            }

            Toolbar toolbar = (Toolbar) this.findViewById(R.id.np_toolbar);
            if (toolbar != null) {
                toolbar.setTitle((CharSequence) title);
            }
        }

        if (TextUtils.isEmpty((CharSequence) sub)) {
            LatoBoldTextView descView = (LatoBoldTextView) this.findViewById(R.id.tv_ranking_desc);
            if (descView != null) {
                descView.setText((CharSequence) this.getString(R.string.ranking_1));
            }
        } else {
            LatoBoldTextView descView = (LatoBoldTextView) this.findViewById(R.id.tv_ranking_desc);
            if (descView != null) {
                descView.setText((CharSequence) sub);
            }
        }

        if (TextUtils.isEmpty((CharSequence) iconUrl)) {
            AppCompatImageView logoView = (AppCompatImageView) this.findViewById(R.id.ranking_logo);
            if (logoView != null) {
                logoView.setImageResource(R.drawable.ic_white_launcher);
            }
        } else {
            // A non-empty URL is loaded through GlideHelper into the logo view.
            GlideHelper.glideWith((FragmentActivity) this).load(iconUrl).into((ImageView) ((AppCompatImageView) this.findViewById(R.id.ranking_logo)));
        }

        LatoBoldTextView updateView = (LatoBoldTextView) this.findViewById(R.id.tv_ranking_update);
        if (updateView != null) {
            String updateFormat = this.getString(R.string.ranking_2);
            Object[] formatArgs = new Object[]{updateTime};
            // Arrays.copyOf passes a copy of the one-element array, so updateTime fills the
            // format's only argument.
            String updateText = String.format(updateFormat, Arrays.copyOf(formatArgs, formatArgs.length));
            updateView.setText((CharSequence) updateText);
        }

    }

    @Override
    public void onDestroy() {
        // Removes the listener added in restoreState before super.onDestroy, which stops further
        // offset callbacks into this activity.
        AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(R.id.app_bar_ranking);
        if (appBarLayout != null) {
            appBarLayout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        }

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is first passed to DetectTouchUtils with a fixed package name. The
        // result comes only from normal dispatch through super.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * These static accessors expose the private map, the rankingPos field and bindHeader to
     * callers holding an instance; onPageSelected uses the map and header ones.
     */
    public static final ArrayMap moduleInfoMapOf(RankingDetailActivity activity) {
        return activity.getModuleInfoMap();
    }

    public static final void setRankingPosOf(RankingDetailActivity activity, int rankingPos) {
        activity.rankingPos = rankingPos;
    }

    public static final void bindHeaderOf(RankingDetailActivity activity, String title, String sub, String updateTime, String iconUrl) {
        activity.bindHeader(title, sub, updateTime, iconUrl);
    }


    public RankingDetailActivity() {
    }

    public static final class Companion {
        /**
         * A null context starts nothing. The list, position and module name go under the same keys
         * that setupViews and setupPager read.
         */
        public final void start(Context context, String moduleName, ArrayList<NPFastEntryModuleInfo> rankingInfos, int rankingPos) {
            if (context != null) {
                Intent intent = new Intent(context, RankingDetailActivity.class);
                intent.putExtra("ranking_infos", (Serializable) rankingInfos);
                intent.putExtra("ranking_pos", rankingPos);
                intent.putExtra("module_name", moduleName);
                // Starting an activity from a context that is not an Activity, such as an
                // application context, requires FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                safeStartActivity(context, intent);
            }
        }

        private Companion() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor; the static
         * Companion field is built through it.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Logs a fixed message, then starts the activity. A null intent returns without starting
         * anything.
         */
        public static void safeStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}

/*
 * Shows a paged transaction history for either R-coins or stars, with the mode picked from the
 * SOURCE_FROM extra that Launcher.start puts on the intent. setupViewsBody reads that extra,
 * styles the status bar and sets the refresh layout so it only pages on pull-up. restoreState
 * picks the mode, fills the header, builds the adapter and asks the presenter for the current
 * page. initData wires the pull-up, retry, feedback and info handlers. The presenter answers
 * through showRCoins: page 0 replaces the list and picks the list, empty or error view, while
 * later pages append items or mark the list complete.
 */
package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.web.NPWebActivity;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPRCoinsEntity;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import app.discover.adapter.ActionEvent;
import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.LibraryAdder;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RCoinsContract;
import app.discover.adapter.RCoinsPresenter;
import app.discover.adapter.RcoinsAdapter;
import app.discover.adapter.TrackParams;
import app.discover.adapter.TrackReporter;
import app.discover.adapter.ViewEvent;
import app.discover.adapter.CancelScheduleTask;
import app.discover.adapter.ScheduleTask;
import app.discover.adapter.ScheduleWithArgTask;
import app.discover.adapter.TrackActionAspect;
import app.discover.adapter.TrackPageAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Acts as the RCoinsView the presenter reports to; getPresenter() results are cast to
 * RCoinsPresenter, which holds only because createPresenter builds that type.
 */
public final class RCoinsDetailActivity extends BaseMvpActivity implements RCoinsContract.RCoinsView {
    public static final Launcher Launcher = new Launcher();
    /**
     * Raw SOURCE_FROM extra; it stays null until setupViewsBody runs, and null selects the R-coin
     * mode in restoreState.
     */
    private String sourceFrom;

    private RcoinsAdapter adapter;

    /**
     * Zero-based page index sent to the presenter; showRCoins treats 0 as a first load and any
     * other value as an append.
     */
    private int page;
    /**
     * True in star mode; it decides the balance source, the adapter flag, the icons and the
     * "star"/"rcoin" type sent with each request.
     */
    private boolean isStar;
    /**
     * Set once any page-0 response arrives; until then a pull-up is closed at once so page is not
     * advanced past an unanswered first page.
     */
    private boolean firstPageReceived;

    /**
     * Signature descriptors built once in the static block; each tracked call pairs one of them
     * with its live arguments through Factory.makeJP.
     */
    private static final JoinPoint.StaticPart setupViewsJoinPoint;
    private static final JoinPoint.StaticPart recordShowJoinPoint;
    private static final JoinPoint.StaticPart loadFinishJoinPoint;

    static {
        Factory factory = new Factory("RCoinsDetailActivity.java", RCoinsDetailActivity.class);
        setupViewsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setupViews", "feature.taskcenter.RCoinsDetailActivity", "", "", "", "void"), 0);
        recordShowJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("12", "recordShow", "feature.taskcenter.RCoinsDetailActivity", "app.discover.adapter.TrackParams", "parasMap", "", "void"), 0);
        loadFinishJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("12", "onPageLoadFinish", "feature.taskcenter.RCoinsDetailActivity", "app.discover.adapter.TrackParams", "paras", "", "void"), 0);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean isEndTitleEnabled() {
        return true;
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to initViews, which despite its name only constructs the presenter and touches
        // no views.
        return this.initViews();
    }

    protected RCoinsPresenter initViews() {
        return new RCoinsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rcoins_detail_list;
    }

    @Override
    public String getTitleText() {
        return this.getString(R.string.rcoins_detail_record_2);
    }

    @Override
    public String getEndTitleText() {
        return this.getString(R.string.rcoins_rules);
    }

    @Override
    public void onEndTitleClick() {
        // The throttle call passes 0L with mask 1, so the helper's default interval applies; taps
        // inside that interval do nothing.
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            TrackReporter.recordAction$default(TrackReporter.instance, null, ActionParamsKt.withAction(new TrackParams(), "detail_entrance_click"), 1, null);
            // Opens the star rules page in the in-app web view, titled with the same rules string
            // shown as the end title.
            NPWebActivity.Companion.start((Context) this, LibraryAdder.companion.getStarRuleUrl(), "", 0, null, null, true, false, this.getString(R.string.rcoins_rules), null);
        }

    }

    // The page tracking runs through the aspects; the static setupViews, adviseRecordShow and
    // adviseOnPageLoadFinish are the bodies their closures run.
    @Override
    @ViewEvent(value = "np_transaction_history")
    public void setupViews() {
        try {
            // The join point carries this activity as both this and target; the aspect gets it
            // together with the ViewEvent annotation, which is read by reflection on every call.
            JoinPoint joinPoint = Factory.makeJP(setupViewsJoinPoint, this, this);
            TrackPageAspect.getInstance().aroundPageStart(new ScheduleTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648),
                    RCoinsDetailActivity.class.getDeclaredMethod("setupViews").getAnnotation(ViewEvent.class));
        } catch (Throwable thrown) {
            // getDeclaredMethod needs the exact name and parameter list, so renaming setupViews
            // without updating this string throws NoSuchMethodException, which rethrow passes up
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Static entry for the aspect's closure; the join point is not used and the call goes straight
     * to the instance body.
     */
    public static final void setupViews(RCoinsDetailActivity activity, JoinPoint joinPoint) {
        activity.setupViewsBody();
    }

    private void setupViewsBody() {
        // Stored here for restoreState, which branches on it.
        this.sourceFrom = this.getIntent().getStringExtra("SOURCE_FROM");
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
        // Pull-down refresh and auto load-more are off while manual load-more stays on, so new
        // pages come only from the listener set in initData.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(false);
        }

        refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(false);
        }

        refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
        }

        ConstraintLayout feedbackLayout;
        // The feedback banner appears only when both RCoinManager checks pass; in every other case
        // it is hidden.
        if (RCoinManager.Companion.get().isUpdateShow() && RCoinManager.Companion.get().shouldReportFirstShow()) {
            feedbackLayout = (ConstraintLayout)this.findViewById(R.id.cl_r_coin_feedback);
            if (feedbackLayout != null) {
                feedbackLayout.setVisibility(View.VISIBLE);
            }
        } else {
            feedbackLayout = (ConstraintLayout)this.findViewById(R.id.cl_r_coin_feedback);
            if (feedbackLayout != null) {
                feedbackLayout.setVisibility(View.GONE);
            }
        }

        // Reported through recordShow so the action aspect sees it with the rcoins_rule
        // ActionEvent.
        this.recordShow(ActionParamsKt.withAction(new TrackParams(), "detail_entrance_show"));
    }

    @ActionEvent(
            event = "rcoins_rule"

    )
    private final void recordShow(TrackParams parasMap) {
        try {
            // Same wrapping as setupViews, but the closure also carries parasMap so the aspect can
            // read the tracked parameters.
            JoinPoint joinPoint = Factory.makeJP(recordShowJoinPoint, this, this, parasMap);
            TrackActionAspect.getInstance().aroundTrackAction(new ScheduleWithArgTask(new Object[]{this, parasMap, joinPoint}).linkClosureAndJoinPoint(69648),
                    RCoinsDetailActivity.class.getDeclaredMethod("recordShow", TrackParams.class).getAnnotation(ActionEvent.class));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void adviseRecordShow(RCoinsDetailActivity activity, TrackParams parasMap, JoinPoint joinPoint) {
    }

    @Override
    public void restoreState(Bundle savedState) {
        // Star mode is chosen only for SOURCE_LUCKY_WHEEL or SOURCE_TYPE_STAR; any other value,
        // including null, gives the R-coin header, balance and empty-state art.
        if (!"SOURCE_LUCKY_WHEEL".equals(this.sourceFrom) && !"SOURCE_TYPE_STAR".equals(this.sourceFrom)) {
            AppCompatImageView imageView = (AppCompatImageView)this.findViewById(R.id.iv_icon);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_rcoin);
            }

            LatoBoldTextView labelView = (LatoBoldTextView)this.findViewById(R.id.tv_rcoin);
            if (labelView != null) {
                labelView.setText(this.getString(R.string.me_redeem_1));
            }

            DDinBoldTextView balanceView = (DDinBoldTextView)this.findViewById(R.id.tv_rcoins);
            if (balanceView != null) {
                balanceView.setText(String.valueOf(RCoinManager.Companion.get().loadRcoinBalance()));
            }

            imageView = (AppCompatImageView)this.findViewById(R.id.iv_no_history);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_no_history);
            }

            // isStar must be set before initAdapter and getSourceType below, since both read it.
            this.isStar = false;
        } else {
            AppCompatImageView imageView = (AppCompatImageView)this.findViewById(R.id.iv_icon);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_amount_star);
            }

            LatoBoldTextView labelView = (LatoBoldTextView)this.findViewById(R.id.tv_rcoin);
            if (labelView != null) {
                labelView.setText(this.getString(R.string.me_redeem_stars));
            }

            DDinBoldTextView balanceView = (DDinBoldTextView)this.findViewById(R.id.tv_rcoins);
            if (balanceView != null) {
                balanceView.setText(String.valueOf(RCoinManager.Companion.get().getStarBalance()));
            }

            imageView = (AppCompatImageView)this.findViewById(R.id.iv_no_history);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.ic_star_no_history);
            }

            this.isStar = true;
        }

        // Builds the adapter on first use; restoreState and showRCoins both call it, but only the
        // first call has any effect.
        this.initAdapter();
        // With no network no request is sent and the error view replaces the list; the retry text
        // wired in initData is the way back.
        if (DeviceUtils.INSTANCE.isNetworkAvailable((Context)this)) {
            RCoinsPresenter presenter = (RCoinsPresenter)this.getPresenter();
            if (presenter != null) {
                // Requests whatever page currently holds, 0 on a fresh start, with "star" or
                // "rcoin" as the type.
                presenter.loadRCoins(this.page, this.getSourceType());
            }

            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
            LinearLayout errorLayout = (LinearLayout)this.findViewById(R.id.lv_net_work_error);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.GONE);
            }

            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
            LinearLayout errorLayout = (LinearLayout)this.findViewById(R.id.lv_net_work_error);
            if (errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }

            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.GONE);
            }
        }

    }

    private final void initAdapter() {
        // The adapter is created once with the isStar value at that moment; later changes to
        // isStar do not reach it.
        if (this.adapter == null) {
            RcoinsAdapter newAdapter = new RcoinsAdapter((Context)this, this.isStar);
            this.adapter = newAdapter;
            if (newAdapter != null) {
                // Starts empty so the list renders before the first response; page 0 later
                // replaces these items.
                ArrayList<NPRCoinsEntity> items = new ArrayList<NPRCoinsEntity>();
                newAdapter.setItems(items);
            }

            RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rcy_rcoins_detail_list);
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new LinearLayoutManager((Context)this));
                recyclerView.setAdapter(this.adapter);
            }
        }

    }

    private final String getSourceType() {
        // The only two type strings sent to the presenter.
        return this.isStar ? "star" : "rcoin";
    }

    @Override
    public void initData() {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
        if (refreshLayout != null) {
            // Loads the next page when the list is pulled up.
            refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) it -> {
                // Closes the pull-up without touching page. For example, with page 0 still pending
                // a pull leaves page at 0; once page 0 has arrived the next pull requests page 1,
                // then 2.
                if (!RCoinsDetailActivity.this.firstPageReceived) {
                    it.finishLoadMore();
                    return;
                }
                // Incremented before the request, so showRCoins sees the new value and takes its
                // append path.
                ++RCoinsDetailActivity.this.page;
                RCoinsPresenter presenter = (RCoinsPresenter)RCoinsDetailActivity.this.getPresenter();
                if (presenter != null) {
                    presenter.loadRCoins(RCoinsDetailActivity.this.page, RCoinsDetailActivity.this.getSourceType());
                }
            });
        }

        LatoRegularTextView textView = (LatoRegularTextView)this.findViewById(R.id.tv_try_again);
        if (textView != null) {
            textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View view) {
                    // Resetting to 0 makes the answer go through showRCoins' first-page path,
                    // which replaces items and sets which of the list, empty and error views is
                    // showing.
                    RCoinsDetailActivity.this.page = 0;
                    RCoinsPresenter presenter = (RCoinsPresenter)RCoinsDetailActivity.this.getPresenter();
                    if (presenter != null) {
                        presenter.loadRCoins(RCoinsDetailActivity.this.page, RCoinsDetailActivity.this.getSourceType());
                    }

                }
            }));
        }

        textView = (LatoRegularTextView)this.findViewById(R.id.tv_feedback_2);
        if (textView != null) {
            textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Opens a feedback email with the R-coins feedback title; the more icon below
                    // does the same.
                    PageNavigator.sendFeedbackEmail((Context)RCoinsDetailActivity.this, RCoinsDetailActivity.this.getResources().getString(R.string.rcoins_feedback_title), (String)null);
                }
            }));
        }

        AppCompatImageView moreView = (AppCompatImageView)this.findViewById(R.id.iv_r_coin_more);
        if (moreView != null) {
            moreView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    PageNavigator.sendFeedbackEmail((Context)RCoinsDetailActivity.this, RCoinsDetailActivity.this.getResources().getString(R.string.rcoins_feedback_title), (String)null);
                }
            }));
        }

        AppCompatImageView infoView = (AppCompatImageView)this.findViewById(R.id.iv_info);
        if (infoView != null) {
            infoView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Picks the star or R-coin explanation by mode and shows it as a snackbar
                    // anchored to the tapped icon, offset by 60 dp converted to pixels.
                    String message = RCoinsDetailActivity.this.getString(RCoinsDetailActivity.this.isStar ? R.string.me_redeem_star_info : R.string.me_redeem_7);
                    MessageToaster toaster = MessageToaster.instance;
                    toaster.showSnackbar(it, message, DensityUtils.dimensionUtilsInstance.dp2px((Context)RCoinsDetailActivity.this, 60.0F), false, false, "", null);
                }
            }));
        }

    }

    @Override
    public void showRCoins(boolean isSuccess, boolean showEmpty, ArrayList<NPRCoinsEntity> list) {
        LinearLayout linearLayout;
        if (this.isStar) {
            DDinBoldTextView balanceView = (DDinBoldTextView)this.findViewById(R.id.tv_rcoins);
            if (balanceView != null) {
                String balance = String.valueOf(RCoinManager.Companion.get().getStarBalance());
                balanceView.setText(balance);
            }
        } else {
            DDinBoldTextView balanceView = (DDinBoldTextView)this.findViewById(R.id.tv_rcoins);
            if (balanceView != null) {
                String balance = String.valueOf(RCoinManager.Companion.get().loadRcoinBalance());
                balanceView.setText(balance);
            }
        }

        this.initAdapter();
        SmartRefreshLayout refreshLayout;
        // page decides the path: 0 replaces the whole list and sets which view is visible, any
        // other value only appends or ends paging.
        if (this.page == 0) {
            // Set on any first-page answer, whether it holds rows, is empty or failed.
            this.firstPageReceived = true;
            if (list != null && !list.isEmpty()) {
                linearLayout = (LinearLayout)this.findViewById(R.id.lv_net_work_error);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }

                linearLayout = (LinearLayout)this.findViewById(R.id.lv_no_rcoins_detail_data);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }

                refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                RcoinsAdapter currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    // Replaces the items rather than appending, so a retry on page 0 does not
                    // duplicate rows.
                    currentAdapter.setItems(list);
                }

                RcoinsAdapter notifiedAdapter = this.adapter;
                if (notifiedAdapter != null) {
                    notifiedAdapter.notifyDataSetChanged();
                }

                // Only page-0 outcomes are reported as page load results: true for rows or a valid
                // empty list, false for the error view.
                this.setLoadFinished(true);
            } else if (showEmpty) {
                linearLayout = (LinearLayout)this.findViewById(R.id.lv_no_rcoins_detail_data);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }

                linearLayout = (LinearLayout)this.findViewById(R.id.lv_net_work_error);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }

                refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.GONE);
                }

                this.setLoadFinished(true);
            } else {
                linearLayout = (LinearLayout)this.findViewById(R.id.lv_net_work_error);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
                if (refreshLayout != null) {
                    refreshLayout.setVisibility(View.GONE);
                }

                linearLayout = (LinearLayout)this.findViewById(R.id.lv_no_rcoins_detail_data);
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }

                this.setLoadFinished(false);
            }
        } else {
            NRefreshFooter footer;
            // For later pages a null list and an empty list both take the no-more-data path below.
            if (list != null && !list.isEmpty()) {
                footer = (NRefreshFooter)this.findViewById(R.id.sr_footer);
                if (footer != null) {
                    footer.setVisibility(View.VISIBLE);
                }

                refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
                if (refreshLayout != null) {
                    // A 5 ms rebound with no footer finish delay lets the appended rows settle
                    // quickly; finishLoadMore(250) then closes the footer after 250 ms.
                    refreshLayout.setReboundDuration(5);
                }

                footer = (NRefreshFooter)this.findViewById(R.id.sr_footer);
                if (footer != null) {
                    footer.setFinishDelay(0);
                }

                RcoinsAdapter currentAdapter = this.adapter;
                if (currentAdapter != null) {
                    // Appends to the rows already shown, unlike page 0 which replaces them.
                    currentAdapter.appendItems(list);
                }

                refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(250);
                }

            } else {
                refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
                if (refreshLayout != null) {
                    // Slower rebound and a 500 ms footer delay before setNoMoreData marks the list
                    // complete and the footer is hidden; page keeps the value that returned
                    // nothing.
                    refreshLayout.setReboundDuration(250);
                }

                footer = (NRefreshFooter)this.findViewById(R.id.sr_footer);
                if (footer != null) {
                    footer.setFinishDelay(500);
                }

                refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.sr_rcoins_detail);
                if (refreshLayout != null) {
                    refreshLayout.setNoMoreData(true);
                }

                footer = (NRefreshFooter)this.findViewById(R.id.sr_footer);
                if (footer != null) {
                    footer.setVisibility(View.GONE);
                }
            }
        }

    }

    private final void setLoadFinished(boolean success) {
        // Turns the success flag into TrackParams through withResult and sends it through the
        // page-end aspect.
        this.onPageLoadFinish(ActionParamsKt.withResult(new TrackParams(), success));
    }

    @ClickEvent(
            value = "np_transaction_history"

    )
    private final void onPageLoadFinish(TrackParams paras) {
        try {
            JoinPoint joinPoint = Factory.makeJP(loadFinishJoinPoint, this, this, paras);
            // Hands the result to TrackPageAspect.aroundPageEnd with this method's ClickEvent
            // annotation, which is looked up by reflection under the exact method name.
            TrackPageAspect.getInstance().aroundPageEnd(new CancelScheduleTask(new Object[]{this, paras, joinPoint}).linkClosureAndJoinPoint(69648),
                    RCoinsDetailActivity.class.getDeclaredMethod("onPageLoadFinish", TrackParams.class).getAnnotation(ClickEvent.class));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void adviseOnPageLoadFinish(RCoinsDetailActivity activity, TrackParams paras, JoinPoint joinPoint) {
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Reports touches to the SafeDK brand-safety tracker before normal dispatch.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Forwards the raw event with a fixed package name, then returns the normal dispatch
        // result unchanged.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Entry point for opening this screen; the public Launcher field exposes an instance, while
     * start and startActivityLogged are static.
     */
    public static final class Launcher {
        private Launcher() {

        }

        public static void start(Context context, String sourceFrom) {
            // A null context is ignored and nothing starts.
            if (context != null) {
                Intent intent = new Intent(context, RCoinsDetailActivity.class);
                // This extra is what setupViewsBody reads; passing null or an unknown value opens
                // the R-coin history.
                intent.putExtra("SOURCE_FROM", sourceFrom);
                startActivityLogged(context, intent);
            }
        }

        // Logs the call for SafeDK and skips a null intent.
        public static void startActivityLogged(Context context, Intent intent) {
            // The log line is written before the null check, so it appears even when nothing
            // starts.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}

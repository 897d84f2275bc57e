/*
 * Shows the reading gift page: the total and daily rewards, the date range, a task list, and a
 * button whose label and target text depend on how much reading the next unclaimed task still
 * needs. Gift info is first taken from ReadTimeTaskHandler's cached copy in setupViews. It is
 * bound again whenever the presenter delivers a page to showTaskList or an upgrade-success event
 * arrives on the event bus. bindGiftInfo is the single method that pushes this data into the views
 * and the adapter. restoreState records the launch source and a snapshot of today's read time, and
 * these later drive the button, the start-reading click and the per-task snackbars. Rules, start
 * and upgrade clicks are throttled, and rules, back, start and upgrade clicks are reported to
 * ReadingGiftTracker with an action name.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.common.base.views.PoppinsBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftRewardInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.taskcenter.NPReadingGiftRulesDialog;
import com.teltavik.fiction.read.story.book.taskcenter.NPReadingGiftUpgradeDialog;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.ReadDutyPageRes;
import app.discover.adapter.ReadTimeTaskHandler;
import app.discover.adapter.ReadingGiftTaskAdapter;
import app.discover.adapter.ReadingGiftTracker;
import app.discover.adapter.TaskListContract;
import app.discover.adapter.TaskListPresenter;
import app.discover.adapter.TaskRewards;
import app.discover.adapter.TextStyler;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Acts as the TaskListView for TaskListPresenter: it overrides createPresenter and getLayoutId for
 * BaseMvpActivity and receives page results through showTaskList.
 */
public final class ReadingGiftActivity extends BaseMvpActivity implements TaskListContract.TaskListView {

    /**
     * Shared entry point for opening this page; see ReadingGiftLauncher.start.
     */
    public static final ReadingGiftLauncher launcher = new ReadingGiftLauncher(null);
    /**
     * Launch origin read from the "source" extra. The value "reader" makes the start-reading
     * button only close this page instead of also opening home.
     */
    private String source;

    /**
     * Snapshot of today's read time, taken in restoreState. While it is still 0, bindGiftInfo
     * shows the start-reading label and the full target.
     */
    private long readDuration;
    /**
     * Built on the first getAdapter call from the gift info cached at that moment; later data
     * reaches it only through setGiftInfo and setList in bindGiftInfo.
     */
    private final Lazy adapter = LazyKt.lazy((Function0) AdapterInitializer.INSTANCE);

    /**
     * Static accessors that let the anonymous task listener in initData reach private state.
     */
    public static final ReadingGiftTaskAdapter adapterOf(ReadingGiftActivity activity) {
        return activity.getAdapter();
    }

    public static final long readDurationOf(ReadingGiftActivity activity) {
        return activity.readDuration;
    }

    @Override
    public BasePresenter createPresenter() {
        // Each call creates a fresh TaskListPresenter through initViews.
        return (BasePresenter) initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reading_gift;
    }

    private final ReadingGiftTaskAdapter getAdapter() {
        return (ReadingGiftTaskAdapter) adapter.getValue();
    }

    protected TaskListPresenter initViews() {
        return new TaskListPresenter();
    }

    @Override
    public void setupViews() {
        // Makes the status bar transparent with dark icons; fitsSystemWindows is off, so content
        // is drawn beneath the bar.
        ImmersionBar bar = ImmersionBar.with((Activity) this);
        Intrinsics.checkNotNullExpressionValue(bar, "this");
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
        ((RecyclerView) findViewById(R.id.rv_reading_tasks)).setAdapter((RecyclerView.Adapter) getAdapter());
        ((RecyclerView) findViewById(R.id.rv_reading_tasks)).setHasFixedSize(false);
        ((RecyclerView) findViewById(R.id.rv_reading_tasks)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.rv_reading_tasks)).setLayoutManager((RecyclerView.LayoutManager) new LinearLayoutManager((Context) this));
        TextStyler styler = TextStyler.INSTANCE;
        PoppinsBoldTextView view = (PoppinsBoldTextView) findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(view, "tv_title");
        // Gives the title text a three-stop gradient whose first and last colors are the same.
        styler.applyGradientShader((TextView) view, new int[]{Color.parseColor("#231914"), Color.parseColor("#90077F"), Color.parseColor("#231914")});
        // Binds the cached gift info straight away, so the page has content without waiting for
        // showTaskList.
        bindGiftInfo(ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo());
        ReadingGiftTracker.trackReadingGiftEvent(ReadingGiftTracker.INSTANCE, "reading_gift_page_show", null, 2, null);
    }

    /**
     * Pushes one gift info into every view and into the adapter. A null ruleInfo blanks the total,
     * sets null dates, formats the daily reward with a null argument and hands the adapter a null
     * list. Each view is looked up and null-checked, so a layout that lacks one of them simply
     * skips it.
     */
    private final void bindGiftInfo(NPReadingGiftInfo ruleInfo) {
        CharSequence text;
        PoppinsBoldTextView tv_gift_total = findViewById(R.id.tv_gift_total);
        if (tv_gift_total != null) {
            String obj;
            if (ruleInfo != null && (obj = Integer.valueOf(ruleInfo.getTotalReward()).toString()) != null) {
                text = obj;
            } else {
                text = "";
            }
            tv_gift_total.setText(text);
        }
        DDinBoldTextView tv_start_date = findViewById(R.id.tv_start_date);
        if (tv_start_date != null) {
            tv_start_date.setText(ruleInfo == null ? null : ruleInfo.getStartDateText());
        }
        DDinBoldTextView tv_end_date = findViewById(R.id.tv_end_date);
        if (tv_end_date != null) {
            tv_end_date.setText(ruleInfo == null ? null : ruleInfo.getEndDateText());
        }
        LatoRegularTextView tv_daily_reward = (LatoRegularTextView) findViewById(R.id.tv_daily_reward);
        if (tv_daily_reward != null) {
            tv_daily_reward.setText((CharSequence) AppContextHolder.INSTANCE.getContext().getString(R.string.reading_gift_daily_reward_sp, ruleInfo == null ? null : Integer.valueOf(ruleInfo.getDailyReward())));
        }
        // Starts true, so a null or empty task list counts as all claimed: the target text is
        // hidden and the button reads continue reading.
        boolean taskAllClaimed = true;
        ArrayList<NPReadingGiftTask> taskList = ruleInfo == null ? null : ruleInfo.getTaskList();
        if (taskList != null) {
            for (NPReadingGiftTask t : taskList) {
                // Any task whose claimed flag is not exactly 1 clears the flag; the loop does not
                // stop early.
                if (t.getClaimed() != 1) {
                    taskAllClaimed = false;
                }
            }
        }
        if (taskAllClaimed) {
            DDinBoldTextView tv_read_target = findViewById(R.id.tv_read_target);
            if (tv_read_target != null) {
                tv_read_target.setVisibility(View.GONE);
            }
            LatoBoldTextView tv_btn_title = findViewById(R.id.tv_btn_title);
            if (tv_btn_title != null) {
                tv_btn_title.setText(getString(R.string.reading_gift_continue_reading));
            }
        } else {
            DDinBoldTextView tv_read_target2 = findViewById(R.id.tv_read_target);
            if (tv_read_target2 != null) {
                tv_read_target2.setVisibility(View.VISIBLE);
            }
            ArrayList<NPReadingGiftTask> list2 = ruleInfo == null ? null : ruleInfo.getTaskList();
            // first task that is not claimed yet
            NPReadingGiftTask next = null;
            // Takes the first task, in list order, whose claimed flag is not 1.
            if (list2 != null) {
                Iterator<NPReadingGiftTask> iterator = list2.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    NPReadingGiftTask item = iterator.next();
                    if (item.getClaimed() != 1) {
                        next = item;
                        break;
                    }
                }
            }
            // With no reading yet today, shows the full read time of the next task divided by 60
            // and rounded up. For example, readTime 150 gives ceil(2.5) = 3.
            if (readDuration == 0) {
                LatoBoldTextView tv_btn_title2 = findViewById(R.id.tv_btn_title);
                if (tv_btn_title2 != null) {
                    tv_btn_title2.setText(getString(R.string.reading_gift_start_reading));
                }
                double readTime = next == null ? 0.0d : (double) next.getReadTime();
                double floor = 60;
                Double.isNaN(readTime);
                Double.isNaN(floor);
                int minutes = (int) Math.ceil(readTime / floor);
                DDinBoldTextView tv_read_target3 = findViewById(R.id.tv_read_target);
                if (tv_read_target3 != null) {
                    tv_read_target3.setText(getString(R.string.reading_gift_read_target, Integer.valueOf(minutes)));
                }
            } else {
                // Otherwise shows what remains. For example, readTime 600 and readDuration 250
                // leave 350, and ceil(350 / 60) = 6. If readDuration already exceeds readTime the
                // result is 0 or negative: a difference of -100 gives -1.
                double needTime = (next == null ? 0L : next.getReadTime()) - readDuration;
                double floor2 = 60;
                Double.isNaN(needTime);
                Double.isNaN(floor2);
                int minutes2 = (int) Math.ceil(needTime / floor2);
                LatoBoldTextView tv_btn_title3 = findViewById(R.id.tv_btn_title);
                if (tv_btn_title3 != null) {
                    tv_btn_title3.setText(getString(R.string.reading_gift_continue_reading));
                }
                DDinBoldTextView tv_read_target4 = findViewById(R.id.tv_read_target);
                if (tv_read_target4 != null) {
                    tv_read_target4.setText((CharSequence) getString(R.string.reading_gift_continue_read_toast, Integer.valueOf(minutes2)));
                }
            }
        }
        // An upgraded gift (hasUpgrade == 1) hides the lock and dims the free label to 0.6 alpha;
        // any other value, or a null info, shows the lock at full alpha.
        if (ruleInfo != null && ruleInfo.getHasUpgrade() == 1) {
            AppCompatImageView iv_lock = findViewById(R.id.iv_lock);
            if (iv_lock != null) {
                iv_lock.setVisibility(View.GONE);
            }
            PoppinsBoldTextView tv_free = findViewById(R.id.tv_free);
            if (tv_free != null) {
                tv_free.setAlpha(0.6f);
            }
        } else {
            AppCompatImageView iv_lock2 = findViewById(R.id.iv_lock);
            if (iv_lock2 != null) {
                iv_lock2.setVisibility(View.VISIBLE);
            }
            PoppinsBoldTextView tv_free2 = findViewById(R.id.tv_free);
            if (tv_free2 != null) {
                tv_free2.setAlpha(1.0f);
            }
        }
        // The adapter keeps this gift info, and onUpgradeRequired and onUpgradeClick read it back
        // from the adapter rather than from a field of this activity.
        getAdapter().setGiftInfo(ruleInfo);
        getAdapter().setList(ruleInfo != null ? ruleInfo.getTaskList() : null);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Shows the loading overlay, which showTaskList hides again.
        NFullLoadingView view_loading = (NFullLoadingView) findViewById(R.id.view_loading);
        if (view_loading != null) {
            view_loading.showLoading();
        }
        // A missing extra leaves source null, which compares unequal to "reader".
        source = getIntent().getStringExtra("source");
        // Calls destroy on the current presenter, if there is one, the same call the retry button
        // makes.
        TaskListPresenter presenter = (TaskListPresenter) getPresenter();
        if (presenter != null) {
            presenter.destroy();
        }
        // Only assignment of readDuration. It is not refreshed while the page stays open, so later
        // rebinds and task snackbars still use this value.
        readDuration = ReadTimeTaskHandler.Companion.getInstance().getTodayReadTime();
    }

    @Override
    public void initData() {
        // Wires the click handlers, the task-row listener and the event-bus subscription; each
        // view is null-checked, so views the layout lacks are skipped.
        LatoRegularTextView tv_try_again = (LatoRegularTextView) findViewById(R.id.tv_try_again);
        if (tv_try_again != null) {
            tv_try_again.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    onRetryClick(ReadingGiftActivity.this, it);
                }
            });
        }
        LatoRegularTextView tv_rules = (LatoRegularTextView) findViewById(R.id.tv_rules);
        if (tv_rules != null) {
            tv_rules.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    onRulesClick(ReadingGiftActivity.this, it);
                }
            });
        }
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.iv_back);
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    onBackClick(ReadingGiftActivity.this, it);
                }
            });
        }
        // Clicking the error overlay does nothing, but giving it a listener makes it clickable, so
        // taps stop there instead of reaching the views behind it.
        View view_network_error = findViewById(R.id.view_network_error);
        if (view_network_error != null) {
            view_network_error.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    noopClick(it);
                }
            });
        }
        LinearLayout ll_start_reading = (LinearLayout) findViewById(R.id.ll_start_reading);
        if (ll_start_reading != null) {
            ll_start_reading.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    onStartReadingClick(ReadingGiftActivity.this, v);
                }
            });
        }
        LinearLayout ll_upgrade = (LinearLayout) findViewById(R.id.ll_upgrade);
        if (ll_upgrade != null) {
            ll_upgrade.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    onUpgradeClick(ReadingGiftActivity.this, it);
                }
            });
        }
        // Row callbacks: onTaskClicked receives a task's required read time, and onUpgradeRequired
        // opens the upgrade dialog with the adapter's gift info.
        getAdapter().setTaskListener(new ReadingGiftTaskAdapter.ReadingGiftTaskListener() {
            @Override
            public void onTaskClicked(long j) {
                // Acts only when the task still needs more than today's snapshot. For example, j =
                // 900 and readDuration = 870 leave 30, and ceil(30 / 60) = 1 minute goes into the
                // snackbar, shown with a 60 dp value converted to pixels.
                if (j > ReadingGiftActivity.readDurationOf(ReadingGiftActivity.this)) {
                    double needTime = j - ReadingGiftActivity.readDurationOf(ReadingGiftActivity.this);
                    double floor = 60;
                    Double.isNaN(needTime);
                    Double.isNaN(floor);
                    int minutes = (int) Math.ceil(needTime / floor);
                    MessageToaster toaster = MessageToaster.instance;
                    ConstraintLayout root = (ConstraintLayout) ReadingGiftActivity.this.findViewById(R.id.root);
                    Intrinsics.checkNotNullExpressionValue(root, "root");
                    View rootView = (View) root;
                    String string = ReadingGiftActivity.this.getResources().getString(R.string.reading_gift_continue_read_toast, Integer.valueOf(minutes));
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st…inue_read_toast, diffMin)");
                    int dpToPx = DensityUtils.INSTANCE.dpToPx((Context) AppContextHolder.INSTANCE.getContext(), 60.0f);
                    toaster.showSnackbar(rootView, string, dpToPx, false, false, "", null);
                }
            }

            @Override
            public void onUpgradeRequired() {
                NPReadingGiftUpgradeDialog.Launcher.show$default(NPReadingGiftUpgradeDialog.LAUNCHER, (AppCompatActivity) ReadingGiftActivity.this, ReadingGiftActivity.adapterOf(ReadingGiftActivity.this).getGiftInfo(), "event", 0, 0, null, 48, null);
            }
        });
        // Listens for AppEvent values on the shared subject. The disposable is tied to this
        // activity through registerWith, and onDestroy also unregisters the activity from
        // EventBus.
        Observable ofType = EventBus.instance.getSubject().ofType(AppEvent.class);
        Intrinsics.checkNotNullExpressionValue(ofType, "rxBus.ofType(T::class.java)");
        Disposable subscribe = ofType.subscribe((Consumer<AppEvent>) t -> onBusEvent(ReadingGiftActivity.this, t));
        Intrinsics.checkNotNullExpressionValue(subscribe, "RxNPBusUtils.observe<NPC…          }\n            }");
        DisposableExtensionsKt.registerWith(subscribe, this);
    }

    /**
     * Retry shows the loading overlay and repeats restoreState's presenter call; it is neither
     * throttled nor tracked.
     */
    private static final void onRetryClick(ReadingGiftActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        NFullLoadingView view_loading = activity.findViewById(R.id.view_loading);
        if (view_loading != null) {
            view_loading.showLoading();
        }
        TaskListPresenter presenter = (TaskListPresenter) activity.getPresenter();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    private static final void onRulesClick(ReadingGiftActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Ignored when isDuplicateClick reports a repeat on this view within the 1000 window;
        // otherwise opens the rules dialog and tracks the action "rules".
        if (!ClickThrottle.INSTANCE.isDuplicateClick(1000L, it)) {
            NPReadingGiftRulesDialog.LAUNCHER.show((AppCompatActivity) activity);
            ReadingGiftTracker.INSTANCE.trackReadingGiftEvent("reading_gift_page_click", MapsKt.mapOf(TuplesKt.to("action", "rules")));
        }
    }

    /**
     * Back closes the page first and then tracks the action "back"; it is not throttled.
     */
    private static final void onBackClick(ReadingGiftActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.closeActivity();
        ReadingGiftTracker.INSTANCE.trackReadingGiftEvent("reading_gift_page_click", MapsKt.mapOf(TuplesKt.to("action", "back")));
    }

    private static final void onStartReadingClick(ReadingGiftActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (!ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            ReadingGiftTracker.INSTANCE.trackReadingGiftEvent("reading_gift_page_click", MapsKt.mapOf(TuplesKt.to("action", "button")));
            // Unless the page was opened from the reader, first starts home with MainActivity's
            // home tab index. In both cases this page then closes.
            if (!Intrinsics.areEqual(activity.source, "reader")) {
                Bundle bundle = new Bundle();
                bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getHomeTabIndex());
                PageNavigator.startHomeActivity((Context) activity, bundle);
            }
            activity.closeActivity();
        }
    }

    /**
     * Opens the upgrade dialog only when the adapter's gift info is null or not yet upgraded
     * (hasUpgrade != 1). For an upgraded gift the click does nothing and is not tracked.
     */
    private static final void onUpgradeClick(ReadingGiftActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        boolean z = false;
        if (!ClickThrottle.INSTANCE.isDuplicateClick(1000L, it)) {
            NPReadingGiftInfo giftInfo = activity.getAdapter().getGiftInfo();
            if (giftInfo != null && giftInfo.getHasUpgrade() == 1) {
                z = true;
            }
            if (!z) {
                ReadingGiftTracker.INSTANCE.trackReadingGiftEvent("reading_gift_page_click", MapsKt.mapOf(TuplesKt.to("action", "upgrade")));
                NPReadingGiftUpgradeDialog.Launcher.show$default(NPReadingGiftUpgradeDialog.LAUNCHER, (AppCompatActivity) activity, activity.getAdapter().getGiftInfo(), "event", 0, 0, null, 48, null);
            }
        }
    }

    /**
     * Rebinds from ReadTimeTaskHandler's cached info after an upgrade succeeds and ignores every
     * other event. readDuration is not read again, so the button text still uses the restoreState
     * snapshot.
     */
    private static final void onBusEvent(ReadingGiftActivity activity, AppEvent it) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (it == AppEvent.READING_GIFT_UPGRADE_SUCCESS) {
            activity.bindGiftInfo(ReadTimeTaskHandler.Companion.getInstance().getReadingGiftInfo());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus before the base teardown runs.
        EventBus.instance.unregister(this);
        super.onDestroy();
    }

    @Override
    public void showTaskList(ReadDutyPageRes page) {
        NFullLoadingView view_loading = (NFullLoadingView) findViewById(R.id.view_loading);
        if (view_loading != null) {
            view_loading.hideLoading();
        }
        if (page == null) {
            View view_network_error = findViewById(R.id.view_network_error);
            if (view_network_error != null) {
                view_network_error.setVisibility(View.VISIBLE);
            }
        } else {
            View view_network_error2 = findViewById(R.id.view_network_error);
            if (view_network_error2 != null) {
                view_network_error2.setVisibility(View.GONE);
            }
            bindGiftInfo(page.getReadGiftInfo());
            // receivedStar totals the common-reward stars of the claimed tasks, counting a missing
            // reward as 0. For example, claimed tasks worth 10 and 20 stars give 30.
            int receivedStar = 0;
            TaskRewards userAccount = page.getUserAccount();
            int newStar = userAccount == null ? 0 : userAccount.getStarAmount();
            NPReadingGiftInfo giftInfo = page.getReadGiftInfo();
            ArrayList<NPReadingGiftTask> taskList = giftInfo == null ? null : giftInfo.getTaskList();
            if (taskList != null) {
                for (NPReadingGiftTask t : taskList) {
                    if (t.getClaimed() == 1) {
                        NPReadingGiftRewardInfo commonReward = t.getCommonReward();
                        receivedStar = receivedStar + (commonReward == null ? 0 : commonReward.getStarAmount());
                    }
                }
            }
            // Entered when new stars arrived, or when stars were already earned and the dialog was
            // never shown. For example, newStar 0 and receivedStar 30 opens the dialog once, after
            // which setUpgradeDialogShown(true) closes this path. With newStar > 0 the shown flag
            // is not checked.
            if (newStar > 0 || (receivedStar > 0 && !ReadTimeTaskHandler.Companion.getInstance().isUpgradeDialogShown())) {
                NPReadingGiftInfo giftInfo2 = page.getReadGiftInfo();
                // The dialog opens only for a gift that is not yet upgraded (hasUpgrade == 0); a
                // null gift info opens nothing.
                boolean dialogShow = giftInfo2 != null && giftInfo2.getHasUpgrade() == 0;
                if (dialogShow) {
                    NPReadingGiftUpgradeDialog.Launcher.show$default(NPReadingGiftUpgradeDialog.LAUNCHER, (AppCompatActivity) this, page.getReadGiftInfo(), "event", 1, 0, null, 48, null);
                    ReadTimeTaskHandler.Companion.getInstance().setUpgradeDialogShown(true);
                }
                // New stars on an upgraded gift produce a snackbar built from the star count and
                // today's read time, which here is read fresh from the handler rather than from
                // readDuration, divided by 60 and rounded up (125 gives 3). The coins event is
                // tracked for any positive newStar, whatever the upgrade state.
                if (newStar > 0) {
                    NPReadingGiftInfo giftInfo3 = page.getReadGiftInfo();
                    boolean shouldShowToast = giftInfo3 != null && giftInfo3.getHasUpgrade() == 1;
                    if (shouldShowToast) {
                        double todayReadTime = ReadTimeTaskHandler.Companion.getInstance().getTodayReadTime();
                        double floor = 60;
                        Double.isNaN(todayReadTime);
                        Double.isNaN(floor);
                        int minutes = (int) Math.ceil(todayReadTime / floor);
                        MessageToaster toaster = MessageToaster.instance;
                        ConstraintLayout root = (ConstraintLayout) findViewById(R.id.root);
                        Intrinsics.checkNotNullExpressionValue(root, "root");
                        View rootView = (View) root;
                        String string = getResources().getString(R.string.reading_gift_page_reward_toast, Integer.valueOf(minutes), Integer.valueOf(newStar));
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(\n   …                        )");
                        int dpToPx = DensityUtils.INSTANCE.dpToPx((Context) AppContextHolder.INSTANCE.getContext(), 60.0f);
                        toaster.showSnackbar(rootView, string, dpToPx, false, false, "", null);
                    }
                    ReadingGiftTracker.INSTANCE.trackReadingGiftEvent("reading_gift_coins_success", MapsKt.mapOf(TuplesKt.to("coins", Integer.valueOf(newStar))));
                }
            }
        }
    }

    private static final void noopClick(View it) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Stateless starter. Its public constructor delegates to the private one, and the static
     * launcher field is built through it.
     */
    public static final class ReadingGiftLauncher {
        private ReadingGiftLauncher() {
        }

        /**
         * Stores source in the "source" extra that restoreState reads. FLAG_ACTIVITY_NEW_TASK lets
         * a non-Activity context start the page.
         */
        public final void start(Context context, String source) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(source, "source");
            Intent intent = new Intent(context, ReadingGiftActivity.class);
            intent.putExtra("source", source);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        }

        public ReadingGiftLauncher(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Logs the call through the SafeDK Logger, returns without starting anything when the
         * intent is null, and otherwise calls Context.startActivity.
         */
        public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");

            if (intent == null) {
                return;
            }

            context.startActivity(intent);
        }
    }

}

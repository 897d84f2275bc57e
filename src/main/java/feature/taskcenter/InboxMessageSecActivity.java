/*
 * Shows the message thread from one user, fetched page by page through InboxMessagePresenter and
 * shown in a RecyclerView whose adapter holds InboxLatestMsg rows. The user id and name arrive as
 * intent extras set by Companion.start. setupViews reads them and builds the list, and
 * restoreState turns pull-to-refresh on and requests page 0. After that, each pull asks the
 * presenter for the current page index. The presenter answers through showItems, which reverses
 * each page, appends the first page and prepends later ones, advances page and registers a
 * one-shot layout listener. onGlobalLayout then scrolls to the last row after the first page, or
 * just past the newly added rows after later pages.
 */
package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.DataReporter;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.DetailContract;
import app.discover.adapter.InboxLatestMsg;
import app.discover.adapter.InboxMessagePresenter;
import app.discover.adapter.InboxMsgFromUserRes;
import app.discover.adapter.InboxMsgListRes;
import app.discover.adapter.InboxSecPageAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import kotlin.collections.CollectionsKt;

public final class InboxMessageSecActivity extends BaseMvpActivity implements ViewTreeObserver.OnGlobalLayoutListener, DetailContract.DetailActions {
    /**
     * Single shared instance that carries the start helper, since Companion's constructor is
     * private.
     */
    public static final Companion companion = new Companion();
    /**
     * Size of the most recent page, 0 for an empty one; onGlobalLayout uses it as the scroll
     * target after a later page was prepended.
     */
    private int loadedCount;
    /**
     * Index sent with every request. It starts at 0 and grows by one only when a page brought
     * messages, so an empty or failed page is asked for again on the next pull.
     */
    private int page;
    /**
     * Raised only when the first page arrives and cleared by onGlobalLayout, which then scrolls to
     * the bottom instead of to the prepended block.
     */
    private boolean scrollPending;
    private InboxSecPageAdapter messageBinder;
    /**
     * Items are replaced as whole lists through setItems, and showItems calls notifyDataSetChanged
     * after each replacement so the change reaches the screen.
     */
    private BookListAdapter listAdapter = new BookListAdapter(null, 0, null, false, 15, null);
    private String userName = "";
    /**
     * Stays -1 when the intent has no USER_ID extra, and that value is still passed to the
     * presenter.
     */
    private int userId = -1;

    @Override
    public BasePresenter createPresenter() {
        return initViews();
    }

    /**
     * Every getPresenter call in this class casts to InboxMessagePresenter, which holds because
     * this is the presenter created here.
     */
    protected InboxMessagePresenter initViews() {
        return new InboxMessagePresenter();
    }

    @Override
    public void setupViews() {
        // Transparent status bar with dark icons; content is drawn beneath it because window
        // fitting is off.
        ImmersionBar bar = ImmersionBar.with(this);
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
        this.userId = getIntent().getIntExtra("USER_ID", -1);
        String stringExtra = getIntent().getStringExtra("USER_NAME");
        // Without a USER_NAME extra the generic page title is used; the same value later serves as
        // the toolbar title and as the title sent with back-click reports.
        this.userName = stringExtra == null ? getString(com.teltavik.fiction.read.story.book.R.string.inbox_message_sec_page_title) : stringExtra;
        setupRecyclerView();
        // getTitleText returns an empty string, so the user name reaches the toolbar only through
        // this call.
        ActionBar it = getSupportActionBar();
        if (it != null) {
            it.setTitle((CharSequence) this.userName);
        }
    }

    @Override
    public void restoreState(Bundle state) {
        // In this screen the pull-down gesture is what fetches further pages, so load-more stays
        // off and refresh is the only paging trigger.
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.srl_inbox_message_sec_refresh);
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.srl_inbox_message_sec_refresh);
        if (smartRefreshLayout2 != null) {
            smartRefreshLayout2.setEnableRefresh(true);
        }
        // page is still 0 here, so this fetches the first page.
        requestMessages();
    }

    @Override
    public void initData() {
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.srl_inbox_message_sec_refresh);
        if (smartRefreshLayout != null) {
            // Each pull requests the current page index; showItems has already advanced it past
            // the last non-empty page, so this asks for the next one.
            smartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> onLoadMore(this, refreshLayout));
        }
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(com.teltavik.fiction.read.story.book.R.id.tv_try_again);
        if (latoRegularTextView != null) {
            latoRegularTextView.setOnClickListener(view -> onTryAgainClick(this, view));
        }
    }

    /**
     * Unlike requestMessages, this skips the network check and the loading view; the refresh
     * spinner is stopped later in showItems.
     */
    private static final void onLoadMore(InboxMessageSecActivity this$0, RefreshLayout refreshLayout) {
        InboxMessagePresenter presenter = (InboxMessagePresenter) this$0.getPresenter();
        if (presenter != null) {
            presenter.loadUserMessages(this$0.userId, this$0.page);
        }
    }

    /**
     * Calls onError with an empty message before retrying, then requests the same page index again
     * without the network check.
     */
    private static final void onTryAgainClick(InboxMessageSecActivity this$0, View view) {
        this$0.onError("");
        InboxMessagePresenter presenter = (InboxMessagePresenter) this$0.getPresenter();
        if (presenter != null) {
            presenter.loadUserMessages(this$0.userId, this$0.page);
        }
    }

    /**
     * When offline, only the error view is shown and no request is sent, leaving page at 0.
     * Otherwise the error view is hidden, the loading view is shown and the current page is
     * requested.
     */
    private final void requestMessages() {
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
            View findViewById = findViewById(com.teltavik.fiction.read.story.book.R.id.view_inbox_message_sec_network_error);
            if (findViewById != null) {
                findViewById.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        View findViewById2 = findViewById(com.teltavik.fiction.read.story.book.R.id.view_inbox_message_sec_network_error);
        if (findViewById2 != null) {
            findViewById2.setVisibility(View.GONE);
        }
        // showItems hides this loading view first thing, whatever the response.
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_inbox_message_sec_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.show();
        }
        InboxMessagePresenter presenter = (InboxMessagePresenter) getPresenter();
        if (presenter != null) {
            presenter.loadUserMessages(this.userId, this.page);
        }
    }

    /**
     * The binder is registered before any items are set, so every InboxLatestMsg added later has a
     * view binder; the list starts empty until the first response.
     */
    private final void setupRecyclerView() {
        InboxSecPageAdapter inboxSecPageAdapter = new InboxSecPageAdapter(this);
        this.messageBinder = inboxSecPageAdapter;
        this.listAdapter.register(InboxLatestMsg.class, inboxSecPageAdapter);
        this.listAdapter.setItems(CollectionsKt.emptyList());
        RecyclerView recyclerView = (RecyclerView) findViewById(com.teltavik.fiction.read.story.book.R.id.rcv_inbox_message_sec_list);
        if (recyclerView != null) {
            // A vertical LinearLayoutManager lays items out top to bottom, so prepended pages
            // appear above the current ones.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(this.listAdapter);
        }
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    /**
     * Reports the back click with the user name as title before leaving; onBackPressed sends the
     * same report but after calling super.
     */
    @Override
    public void onHomeClick() {
        DataReporter dataReporter = DataReporter.INSTANCE;
        String title = this.userName;
        DataReporter.report$default(dataReporter, "click", title, "back", 0, 0, null, title, 56, null);
        super.onHomeClick();
    }

    @Override // android.app.Activity
    public void onBackPressed() {
        super.onBackPressed();
        DataReporter dataReporter = DataReporter.INSTANCE;
        String title = this.userName;
        DataReporter.report$default(dataReporter, "click", title, "back", 0, 0, null, title, 56, null);
    }

    /**
     * A null response means failure: on page 0 the network error view is shown, later only the
     * refresh spinner is stopped. For a response, a missing total or message list counts as 0.
     * Example: total 45 with pages of 20, 20 and 5 grows the list to 20, 40 and 45, and after the
     * third page 45 >= 45 turns refresh off. With no total, the check passes at once and refresh
     * is turned off after the first response.
     */
    @Override
    public void showItems(InboxMsgFromUserRes itemGroup) {
        int messageCount;
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(com.teltavik.fiction.read.story.book.R.id.view_inbox_message_sec_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hide();
        }
        // onSuccess runs for every response, null included, before the null check.
        onSuccess();
        if (itemGroup != null) {
            View findViewById = findViewById(com.teltavik.fiction.read.story.book.R.id.view_inbox_message_sec_network_error);
            if (findViewById != null) {
                findViewById.setVisibility(View.GONE);
            }
            Integer total = itemGroup.getTotal();
            int totalCount = total == null ? 0 : total.intValue();
            List<InboxLatestMsg> messages = itemGroup.getMessages();
            if (messages == null) {
                messageCount = 0;
            } else {
                messageCount = messages.size();
            }
            // Recorded before the branch so onGlobalLayout sees this page's size.
            this.loadedCount = messageCount;
            if (messageCount > 0) {
                if (this.page == 0) {
                    this.scrollPending = true;
                    // prependMessages reads page to choose between append and prepend, so it must
                    // run before the page++ below.
                    prependMessages(itemGroup.getMessages());
                } else {
                    prependMessages(itemGroup.getMessages());
                }
                // The listener is added once per page and removes itself on its first call, so
                // each page triggers one scroll after layout.
                ViewTreeObserver viewTreeObserver = ((RecyclerView) findViewById(com.teltavik.fiction.read.story.book.R.id.rcv_inbox_message_sec_list)).getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(this);
                }
                this.listAdapter.notifyDataSetChanged();
                // Example: after the first page, page goes from 0 to 1, so the next pull requests
                // page 1.
                this.page++;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.srl_inbox_message_sec_refresh);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            } else if (this.page == 0) {
                this.listAdapter.setItems(CollectionsKt.emptyList());
                this.listAdapter.notifyDataSetChanged();
            } else {
                SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.srl_inbox_message_sec_refresh);
                if (smartRefreshLayout2 != null) {
                    smartRefreshLayout2.finishRefresh();
                }
            }
            // Compares everything now in the adapter against the reported total; once it is
            // reached the pull gesture is turned off, and nothing in showItems turns it back on.
            if (this.listAdapter.getItems().size() >= totalCount) {
                ((SmartRefreshLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.srl_inbox_message_sec_refresh)).setEnableRefresh(false);
                return;
            }
            return;
        }
        if (this.page == 0) {
            View findViewById2 = findViewById(com.teltavik.fiction.read.story.book.R.id.view_inbox_message_sec_network_error);
            if (findViewById2 != null) {
                findViewById2.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        SmartRefreshLayout smartRefreshLayout3 = (SmartRefreshLayout) findViewById(com.teltavik.fiction.read.story.book.R.id.srl_inbox_message_sec_refresh);
        if (smartRefreshLayout3 != null) {
            smartRefreshLayout3.finishRefresh();
        }
    }

    @Override
    public void showAction(InboxMsgListRes item) throws NoSuchMethodException {
        DetailContract.DetailActions.super.showAction(item);
    }

    /**
     * Must be called before page is incremented: on page 0 the reversed messages go after whatever
     * the list holds, on later pages before it. Example: list [A, B] and a later page [x, y, z]
     * become [z, y, x, A, B].
     */
    private final void prependMessages(List<InboxLatestMsg> messages) {
        // Collect the page in reverse order
        ArrayList<InboxLatestMsg> newMessages = new ArrayList<>();
        if (messages != null) {
            for (InboxLatestMsg message : messages) {
                newMessages.add(0, message);
            }
        }
        // Copies the adapter's items so the new list can be built and then handed over through
        // setItems.
        List<Object> mutableList = CollectionsKt.toMutableList(this.listAdapter.getItems());
        // An empty or null page leaves the adapter's list untouched.
        if (newMessages.size() > 0) {
            if (this.page == 0) {
                mutableList.addAll(newMessages);
            } else {
                mutableList.addAll(0, newMessages);
            }
            this.listAdapter.setItems(mutableList);
        }
    }

    /**
     * Runs once per registration because it unregisters itself first. page has already been
     * incremented here, so scrollPending, not page, tells the first page from later ones. Example:
     * a first page of 20 scrolls to position 19; a later page of 20 prepended above 20 older rows
     * scrolls to position 21.
     */
    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        RecyclerView recyclerView = (RecyclerView) findViewById(com.teltavik.fiction.read.story.book.R.id.rcv_inbox_message_sec_list);
        if (recyclerView != null) {
            ViewTreeObserver viewTreeObserver = recyclerView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
        if (this.scrollPending) {
            this.scrollPending = false;
            RecyclerView recyclerView2 = (RecyclerView) findViewById(com.teltavik.fiction.read.story.book.R.id.rcv_inbox_message_sec_list);
            if (recyclerView2 != null) {
                recyclerView2.scrollToPosition(this.listAdapter.getItemCount() - 1);
            }
        } else if (this.page > 0) {
            RecyclerView recyclerView3 = (RecyclerView) findViewById(com.teltavik.fiction.read.story.book.R.id.rcv_inbox_message_sec_list);
            if (recyclerView3 != null) {
                recyclerView3.scrollToPosition(this.loadedCount + 1);
            }
        }
    }

    /**
     * Each touch is passed to a touch-tracking utility before normal dispatch, and the default
     * dispatch result is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    public int getLayoutId() {
        return com.teltavik.fiction.read.story.book.R.layout.activity_inbox_message_sec_page;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null context is ignored. A null userName is still put in the intent, which makes
         * setupViews fall back to the default title.
         */
        public final void start(Context context, int userId, String userName) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, InboxMessageSecActivity.class);
            intent.putExtra("USER_ID", userId);
            intent.putExtra("USER_NAME", userName);
            safedkStartActivity(context, intent);
        }

        // Logs the call before starting the activity
        public static void safedkStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}

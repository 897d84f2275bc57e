/*
 * Shows inbox notifications in two sections, latest and earlier, in a RecyclerView whose group
 * headers come from each message's head title, and drives it through an InboxListPresenter.
 * initListeners checks the network and asks the presenter for the first list, which comes back
 * through showList. showList stores per-section page counters and min/max message ids, and later
 * loadMoreInbox requests send them back. Load-more on the refresh layout pages the earlier section
 * and a message item click pages the latest section; both results return through showMoreList,
 * which appends them to the adapter. initView and mvm route through TrackPageAspect using join
 * point descriptions built in preClinit, and report dialogs opened from items are answered by
 * ReportCallback.
 */
package com.teltavik.fiction.read.story.book.me.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.DataReporter;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.GroupDecoration;
import app.discover.adapter.InboxAdapter;
import app.discover.adapter.InboxEarlierRes;
import app.discover.adapter.InboxLatestMsg;
import app.discover.adapter.InboxLatestRes;
import app.discover.adapter.InboxListContract;
import app.discover.adapter.InboxListPresenter;
import app.discover.adapter.InboxNotifyListRunner;
import app.discover.adapter.InboxNotifyRunner;
import app.discover.adapter.InboxRes;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.ViewEvent;
import app.discover.adapter.TrackParams;
import app.discover.adapter.UnreadCountStore;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class NPInboxNotifyFragment extends NPMvpFragment implements InboxListContract.InboxListView {
    /**
     * Cached ClickEvent annotation of mvm, read by reflection on the first mvm call and reused on
     * every later call.
     */
    private static Annotation pageEndAnnotation;
    /**
     * Join point description for initView, set by preClinit from the static initializer; initView
     * builds its join point from it.
     */
    private static JoinPoint.StaticPart initViewStaticPart = null;
    /**
     * Cached ViewEvent annotation of initView, read by reflection on the first call and kept for
     * later calls.
     */
    private static Annotation pageStartAnnotation;
    /**
     * Join point description used by mvm, set in preClinit together with the initView one.
     */
    private static JoinPoint.StaticPart pageLoadFinishStaticPart = null;
    public static final NPInboxNotifyFragment.Companion Companion;
    /**
     * Created in setupList. Every use checks for null, so a callback that arrives before setupList
     * only skips its adapter work.
     */
    private InboxAdapter adapter;
    /**
     * Page index for the latest section, starting at 0. Both loadInboxList and
     * loadMoreInbox("latest") send it, and it grows by one whenever fewer latest items are shown
     * than the limit.
     */
    private int latestPage;
    private GroupDecoration groupDecoration;
    /**
     * Message id bounds for the latest section. Each showList overwrites them, storing 0 when the
     * response lacks a value, and every latest load-more request sends them back unchanged.
     */
    private int latestMinMsgId;
    private int latestMaxMsgId;
    /**
     * Page index for the earlier section. It is sent with load-more requests and raised in
     * showList and showMoreList while fewer earlier items are shown than the total or limit.
     */
    private int earlierPage;
    /**
     * Earlier-section id bounds, stored by showList with 0 for missing values and passed to
     * loadMoreInbox("earlier").
     */
    private int earlierMaxMsgId;
    private int earlierMinMsgId;

    static {
        // Runs first so that both static join point parts exist before any instance can call
        // initView or mvm.
        preClinit();
        Companion = new NPInboxNotifyFragment.Companion(null);
    }

    // Join point descriptions used by the page tracking aspect.
    private static void preClinit() {
        // The factory records the source name and class that the two method-execution signatures
        // below belong to.
        Factory factory = new Factory("NPInboxNotifyFragment.kt", NPInboxNotifyFragment.class);
        initViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxNotifyFragment",
                "android.view.View", "view", "", "void"), 0);
        pageLoadFinishStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("12", "onPageLoadFinish",
                "com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxNotifyFragment",
                "com.teltavik.fiction.read.story.book.nrecord.record.NTTrackParasMap", "paras", "", "void"), 291);
    }

    @Override
    @ViewEvent("np_inbox_notifications")
    public void initView(View view) {
        try {
            // Builds a join point for this call and packs the fragment, the view and the join
            // point into an InboxNotifyRunner closure. TrackPageAspect.aroundPageStart receives
            // that closure with the ViewEvent annotation. The setup body itself is in
            // initView_aroundBody0.
            JoinPoint joinPoint = Factory.makeJP(initViewStaticPart, this, this, view);
            TrackPageAspect aspect = TrackPageAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new InboxNotifyRunner(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = NPInboxNotifyFragment.pageStartAnnotation;
            // Reflection runs only while the cache is empty; later calls reuse the stored
            // annotation.
            if (annotation == null) {
                annotation = NPInboxNotifyFragment.class.getDeclaredMethod("initView", View.class).getAnnotation(ViewEvent.class);
                NPInboxNotifyFragment.pageStartAnnotation = annotation;
            }
            aspect.aroundPageStart(proceedingJoinPoint, (ViewEvent) annotation);
        } catch (Throwable undeclared$) {
            // Any Throwable from the aspect, checked or not, goes through rethrow$ and is thrown
            // as-is instead of being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Returns the host context. The anonymous group-view provider and ReportCallback use it to
     * inflate views and convert dp values.
     */
    public static final Context ensureContext(NPInboxNotifyFragment fragment) {
        return fragment.getHostContext();
    }

    /**
     * Gives the anonymous title and group-view providers access to the private adapter field.
     */
    public static final InboxAdapter getAdapter(NPInboxNotifyFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Lets ReportCallback reach the presenter cast to InboxListPresenter; the result is null when
     * getPresenter returns null.
     */
    public static final InboxListPresenter access$presenterOf(NPInboxNotifyFragment fragment) {
        return (InboxListPresenter) fragment.getPresenter();
    }

    /**
     * Used by the item click listener to request the next latest page.
     */
    public static final void reloadLatest(NPInboxNotifyFragment fragment) {
        fragment.loadLatestInbox();
    }

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter, so each call creates a fresh InboxListPresenter.
        return (BasePresenter) newPresenter();
    }

    public InboxListPresenter newPresenter() {
        return new InboxListPresenter();
    }

    /**
     * Body of initView: it fails fast on a null view, then builds the list, adapter and
     * decorations in setupList.
     */
    public static final void initView_aroundBody0(NPInboxNotifyFragment fragment, View view, JoinPoint joinPoint) {
        Intrinsics.checkNotNullParameter(view, "view");
        fragment.setupList();
    }

    @Override
    public void initListeners() {
        // The first inbox request starts here, through the same network check that the try-again
        // button uses.
        refreshNetworkState();
    }

    @Override
    public void initData() {
        // Every lookup goes through getView(). While the fragment has no view, the listener setup
        // is skipped without error.
        View root = getView();
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) (root == null ? null
                : root.findViewById(R.id.srl_inbox_notify_refresh));
        if (refreshLayout != null) {
            // Pull-to-refresh is turned off, so the refresh layout only serves load-more for the
            // earlier section.
            refreshLayout.setEnableRefresh(false);
        }
        View loadMoreRoot = getView();
        SmartRefreshLayout loadMoreLayout = (SmartRefreshLayout) (loadMoreRoot == null ? null
                : loadMoreRoot.findViewById(R.id.srl_inbox_notify_refresh));
        if (loadMoreLayout != null) {
            NPInboxNotifyFragment fragment = this;
            // Each load-more gesture passes the current earlier page and the earlier id bounds
            // stored by showList.
            loadMoreLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> initData$lambda$0(fragment, layout));
        }
        View retryRoot = getView();
        LatoRegularTextView tryAgainView = (LatoRegularTextView) (retryRoot != null
                ? retryRoot.findViewById(R.id.tv_try_again) : null);
        if (tryAgainView != null) {
            NPInboxNotifyFragment fragment = this;
            // Try-again hides the empty state, then repeats the network check and the first-page
            // request.
            tryAgainView.setOnClickListener(clicked -> initData$lambda$1(fragment, clicked));
        }
    }

    private static final void initData$lambda$0(NPInboxNotifyFragment this$0, RefreshLayout it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        InboxListPresenter presenter = (InboxListPresenter) this$0.getPresenter();
        if (presenter != null) {
            // The module string "earlier" comes back in showMoreList, where any value other than
            // "latest" takes the earlier branch.
            presenter.loadMoreInbox(this$0.earlierPage, "earlier", this$0.earlierMinMsgId, this$0.earlierMaxMsgId);
        }
    }

    private static final void initData$lambda$1(NPInboxNotifyFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.showEmpty(false);
        this$0.refreshNetworkState();
    }

    private final void setupList() {
        // The adapter starts with an empty list, so the title providers have a list to read before
        // the first response.
        InboxAdapter inboxAdapter = new InboxAdapter(getHostContext());
        adapter = inboxAdapter;
        if (inboxAdapter != null) {
            inboxAdapter.setItems(new ArrayList<InboxLatestMsg>());
        }
        // Each RecyclerView lookup repeats findViewById. When getView() is null, the layout
        // manager, decoration and adapter are not attached.
        LinearLayoutManager manager = new LinearLayoutManager(getHostContext());
        View root = getView();
        RecyclerView listView = (RecyclerView) (root == null ? null : root.findViewById(R.id.rcv_inbox_notify_list));
        if (listView != null) {
            listView.setLayoutManager((RecyclerView.LayoutManager) manager);
        }
        // Headers are keyed by the head title that showList stamps on each message, so latest and
        // earlier items carry different titles. Null is returned when the adapter, its items or
        // the item is missing.
        GroupDecoration decoration = new GroupDecoration(getHostContext(), (GroupDecoration.TitleProvider) new GroupDecoration.TitleProvider() {
            @Override
            public String getTitle(int position) {
                InboxAdapter itemAdapter = NPInboxNotifyFragment.getAdapter(NPInboxNotifyFragment.this);
                String title = null;
                if (itemAdapter != null) {
                    ArrayList<InboxLatestMsg> items = itemAdapter.getItems();
                    if (items != null) {
                        InboxLatestMsg msg = items.get(position);
                        if (msg != null) {
                            title = msg.getHeadTitle();
                        }
                    }
                }
                return title;
            }
        });
        groupDecoration = decoration;
        if (decoration != null) {
            decoration.setGroupViewProvider((GroupDecoration.GroupViewProvider) new GroupDecoration.GroupViewProvider() {
                @Override
                public View getGroupView(int position) {
                    // Each call inflates a new header view with no parent and fills its title from
                    // the message at that position.
                    LayoutInflater inflater = LayoutInflater.from(NPInboxNotifyFragment.ensureContext(NPInboxNotifyFragment.this));
                    String title = null;
                    View group = inflater.inflate(R.layout.item_me_inbox_group, null);
                    // checkNotNullExpressionValue throws if inflation returned null.
                    Intrinsics.checkNotNullExpressionValue(group, "from(getHostContext())\n  \u2026tem_me_inbox_group, null)");
                    TextView titleView = (TextView) group.findViewById(R.id.tv_inbox_group_title);
                    if (titleView != null) {
                        InboxAdapter itemAdapter = NPInboxNotifyFragment.getAdapter(NPInboxNotifyFragment.this);
                        if (itemAdapter != null) {
                            ArrayList<InboxLatestMsg> items = itemAdapter.getItems();
                            if (items != null) {
                                InboxLatestMsg msg = items.get(position);
                                if (msg != null) {
                                    title = msg.getHeadTitle();
                                }
                            }
                        }
                        titleView.setText((CharSequence) title);
                    }
                    return group;
                }
            });
        }
        View decorationRoot = getView();
        RecyclerView decoratedList = (RecyclerView) (decorationRoot == null ? null
                : decorationRoot.findViewById(R.id.rcv_inbox_notify_list));
        if (decoratedList != null) {
            GroupDecoration currentDecoration = groupDecoration;
            // The decoration was assigned just above, so this check passes unless construction
            // returned null.
            Intrinsics.checkNotNull(currentDecoration);
            decoratedList.addItemDecoration((RecyclerView.ItemDecoration) currentDecoration);
        }
        View adapterRoot = getView();
        RecyclerView adaptedList = (RecyclerView) (adapterRoot != null
                ? adapterRoot.findViewById(R.id.rcv_inbox_notify_list) : null);
        if (adaptedList != null) {
            adaptedList.setAdapter((RecyclerView.Adapter) adapter);
        }
        InboxAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            // Item actions from the adapter: a message click requests more latest items, and a
            // child view click opens the report dialog for a review.
            currentAdapter.setListener((InboxAdapter.OnItemActionListener) new InboxAdapter.OnItemActionListener() {
                @Override
                public void onItemClick(InboxLatestMsg itemInboxMsg) {
                    Intrinsics.checkNotNullParameter(itemInboxMsg, "itemInboxMsg");
                    DataReporter.report$default(DataReporter.INSTANCE, "click", "inbox", "view_more", 0, 0, null, null, 120, null);
                    // The clicked message itself is not used; any item click asks for the next
                    // latest page with the stored latest page and id bounds.
                    NPInboxNotifyFragment.reloadLatest(NPInboxNotifyFragment.this);
                }

                @Override
                public void onChildViewClick(View view, int reviewId) {
                    Intrinsics.checkNotNullParameter(view, "view");
                    // Negative review ids are ignored, so nothing is reported and no dialog opens.
                    if (reviewId < 0) {
                        return;
                    }
                    DataReporter.report$default(DataReporter.INSTANCE, "click", "report", null, 0, 0, null, "inbox", 60, null);
                    // The dialog's five-argument result goes to a ReportCallback bound to this
                    // fragment and this review id.
                    DataReporter.INSTANCE.showReportDialog(NPInboxNotifyFragment.ensureContext(NPInboxNotifyFragment.this), view, "inbox",
                            (Function5) new ReportCallback(NPInboxNotifyFragment.this, reviewId));
                }
            });
        }
    }

    private final void refreshNetworkState() {
        // Offline, the network error view is shown and neither a request nor the loader starts.
        // Online, the error view is hidden, the full-screen loader shows and the first list is
        // requested.
        boolean networkAvailable = DeviceUtils.INSTANCE.isNetworkAvailable(getHostContext());
        if (!networkAvailable) {
            View root = getView();
            View errorView = null;
            if (root != null) {
                errorView = root.findViewById(R.id.view_inbox_notify_network_error);
            }
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        View root = getView();
        View errorView;
        if (root == null) {
            errorView = null;
        } else {
            errorView = root.findViewById(R.id.view_inbox_notify_network_error);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        View loadingRoot = getView();
        NFullLoadingView loadingView = (NFullLoadingView) (loadingRoot != null
                ? loadingRoot.findViewById(R.id.view_inbox_notify_loading) : null);
        if (loadingView != null) {
            loadingView.showLoading();
        }
        InboxListPresenter presenter = (InboxListPresenter) getPresenter();
        if (presenter != null) {
            // Sends latestPage, which is 0 on the first call. When try-again repeats the request,
            // it keeps any increments from earlier showList results.
            presenter.loadInboxList(latestPage);
        }
    }

    private final void loadLatestInbox() {
        onError("");
        InboxListPresenter presenter = (InboxListPresenter) getPresenter();
        if (presenter != null) {
            // Requests the "latest" module with the latest page and id bounds; the result returns
            // through showMoreList's latest branch.
            presenter.loadMoreInbox(latestPage, "latest", latestMinMsgId, latestMaxMsgId);
        }
    }

    /**
     * Showing the empty state also calls setNoMoreData(true) and hides the load-more footer. Hiding it only
     * hides the empty view and leaves the footer as it was.
     */
    @Override
    public void showEmpty(boolean show) {
        if (show) {
            View root = getView();
            View emptyView;
            if (root == null) {
                emptyView = null;
            } else {
                emptyView = root.findViewById(R.id.view_inbox_notify_empty);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            View imageRoot = getView();
            AppCompatImageView emptyImage = (AppCompatImageView) (imageRoot == null ? null
                    : imageRoot.findViewById(R.id.imgv_inbox_common_empty));
            if (emptyImage != null) {
                emptyImage.setImageResource(R.drawable.no_message);
            }
            View tipsRoot = getView();
            LatoRegularTextView emptyTips = (LatoRegularTextView) (tipsRoot == null ? null
                    : tipsRoot.findViewById(R.id.tv_inbox_common_empty_tips));
            if (emptyTips != null) {
                emptyTips.setText((CharSequence) getString(R.string.inbox_no_message));
            }
            View refreshRoot = getView();
            ((SmartRefreshLayout) (refreshRoot == null ? null : refreshRoot.findViewById(R.id.srl_inbox_notify_refresh))).setNoMoreData(true);
            View footerRoot = getView();
            NRefreshFooter footer = (NRefreshFooter) (footerRoot != null ? footerRoot.findViewById(R.id.srl_inbox_notify_footer)
                    : null);
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
        } else {
            View root = getView();
            View emptyView = null;
            if (root != null) {
                emptyView = root.findViewById(R.id.view_inbox_notify_empty);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showList(InboxRes data) throws NoSuchMethodException {
        // Presenter callback for the first list. The loader is hidden and onSuccess runs before
        // the data is checked, so both also happen for null or empty results.
        View root = getView();
        NFullLoadingView loadingView = (NFullLoadingView) (root == null ? null
                : root.findViewById(R.id.view_inbox_notify_loading));
        if (loadingView != null) {
            loadingView.hideLoading();
        }
        onSuccess();
        int earlierCount = 0;
        // There are three outcomes. If at least one section has messages, the list is filled. If
        // sections are present but none has messages, only the empty state shows. Null data or no
        // sections shows the empty state plus the network error view.
        if (data != null && (data.getLatest() != null || data.getEarlier() != null)) {
            View errorRoot = getView();
            View errorView;
            if (errorRoot == null) {
                errorView = null;
            } else {
                errorView = errorRoot.findViewById(R.id.view_inbox_notify_network_error);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            // Each value below falls back to null or 0 when its section or field is missing. A
            // response with only one section therefore leaves the other section's title null and
            // its counters at 0.
            InboxLatestRes latestRes = data.getLatest();
            ArrayList<InboxLatestMsg> latestMsgs;
            if (latestRes == null) {
                latestMsgs = null;
            } else {
                latestMsgs = latestRes.getMessages();
            }
            InboxEarlierRes earlierRes = data.getEarlier();
            ArrayList<InboxLatestMsg> earlierMsgs;
            if (earlierRes == null) {
                earlierMsgs = null;
            } else {
                earlierMsgs = earlierRes.getMessages();
            }
            InboxLatestRes latestTitleRes = data.getLatest();
            String latestTitle;
            if (latestTitleRes == null) {
                latestTitle = null;
            } else {
                latestTitle = latestTitleRes.getTitle();
            }
            InboxEarlierRes earlierTitleRes = data.getEarlier();
            String earlierTitle;
            if (earlierTitleRes == null) {
                earlierTitle = null;
            } else {
                earlierTitle = earlierTitleRes.getTitle();
            }
            InboxLatestRes latestTotalRes = data.getLatest();
            int latestTotal;
            Integer boxedLatestTotal;
            if (latestTotalRes != null && (boxedLatestTotal = latestTotalRes.getTotal()) != null) {
                latestTotal = boxedLatestTotal;
            } else {
                latestTotal = 0;
            }
            InboxEarlierRes earlierTotalRes = data.getEarlier();
            int earlierTotal;
            Integer boxedEarlierTotal;
            if (earlierTotalRes != null && (boxedEarlierTotal = earlierTotalRes.getTotal()) != null) {
                earlierTotal = boxedEarlierTotal;
            } else {
                earlierTotal = 0;
            }
            InboxLatestRes latestMinRes = data.getLatest();
            int latestMin;
            Integer boxedLatestMin;
            if (latestMinRes != null && (boxedLatestMin = latestMinRes.getMinMsgId()) != null) {
                latestMin = boxedLatestMin;
            } else {
                latestMin = 0;
            }
            // The id bounds are overwritten here even when both message lists turn out empty.
            latestMinMsgId = latestMin;
            InboxLatestRes latestMaxRes = data.getLatest();
            int latestMax;
            Integer boxedLatestMax;
            if (latestMaxRes != null && (boxedLatestMax = latestMaxRes.getMaxMsgId()) != null) {
                latestMax = boxedLatestMax;
            } else {
                latestMax = 0;
            }
            latestMaxMsgId = latestMax;
            InboxEarlierRes earlierMinRes = data.getEarlier();
            int earlierMin;
            Integer boxedEarlierMin;
            if (earlierMinRes != null && (boxedEarlierMin = earlierMinRes.getMinMsgId()) != null) {
                earlierMin = boxedEarlierMin;
            } else {
                earlierMin = 0;
            }
            earlierMinMsgId = earlierMin;
            InboxEarlierRes earlierMaxRes = data.getEarlier();
            int earlierMax;
            Integer boxedEarlierMax;
            if (earlierMaxRes != null && (boxedEarlierMax = earlierMaxRes.getMaxMsgId()) != null) {
                earlierMax = boxedEarlierMax;
            } else {
                earlierMax = 0;
            }
            earlierMaxMsgId = earlierMax;
            // The latest total is taken off the stored unread count, even when no messages are
            // shown; for example, 10 unread with a latest total of 3 leaves 7.
            UnreadCountStore.INSTANCE.setUnreadCount(UnreadCountStore.INSTANCE.getUnreadCount() - latestTotal);
            if (latestMsgs != null && latestMsgs.size() > 0 || earlierMsgs != null && earlierMsgs.size() > 0) {
                if (latestMsgs != null) {
                    for (InboxLatestMsg msg : latestMsgs) {
                        // Each message carries its section title so the group decoration can find
                        // headers by position. Latest items get the latest title and earlier items
                        // get the earlier title.
                        msg.setHeadTitle(latestTitle);
                    }
                }
                if (earlierMsgs != null) {
                    for (InboxLatestMsg msg : earlierMsgs) {
                        msg.setHeadTitle(earlierTitle);
                    }
                }
                InboxAdapter tabAdapter = adapter;
                if (tabAdapter != null) {
                    tabAdapter.setTabKeys(latestTitle, latestTotal, earlierTitle, earlierTotal);
                }
                InboxAdapter dataAdapter = adapter;
                if (dataAdapter != null) {
                    dataAdapter.setData(latestMsgs, earlierMsgs);
                }
                int shownLatest = latestMsgs == null ? 0 : latestMsgs.size();
                InboxLatestRes latestLimitRes = data.getLatest();
                int latestLimit;
                Integer boxedLatestLimit;
                // The latest total acts as the page limit. With 5 latest messages shown and a
                // total of 12, latestPage goes from 0 to 1; with 12 of 12 it stays.
                if (latestLimitRes != null && (boxedLatestLimit = latestLimitRes.getTotal()) != null) {
                    latestLimit = boxedLatestLimit;
                } else {
                    latestLimit = 0;
                }
                if (shownLatest < latestLimit) {
                    latestPage++;
                }
                int shownEarlier = earlierMsgs == null ? 0 : earlierMsgs.size();
                InboxEarlierRes earlierLimitRes = data.getEarlier();
                if (earlierLimitRes != null) {
                    Integer boxedEarlierLimit = earlierLimitRes.getTotal();
                    if (boxedEarlierLimit != null) {
                        earlierCount = boxedEarlierLimit;
                    }
                }
                // If the earlier total is missing, earlierCount stays 0. Any shown count is then
                // not below it, so load-more is closed with setNoMoreData(true) and the footer is hidden.
                if (shownEarlier < earlierCount) {
                    // For example, 10 of 30 earlier messages shown raises earlierPage and leaves
                    // load-more open for the next page.
                    earlierPage++;
                } else {
                    View refreshRoot = getView();
                    ((SmartRefreshLayout) (refreshRoot == null ? null : refreshRoot.findViewById(R.id.srl_inbox_notify_refresh)))
                            .setNoMoreData(true);
                    View footerRoot = getView();
                    NRefreshFooter footer = (NRefreshFooter) (footerRoot != null
                            ? footerRoot.findViewById(R.id.srl_inbox_notify_footer) : null);
                    if (footer != null) {
                        footer.setVisibility(View.GONE);
                    }
                }
                // A tracking call with a true result is made only on this path; the path with
                // empty sections returns with no tracking call.
                mvm(ActionParamsKt.withResult(new TrackParams(), true));
                return;
            }
            showEmpty(true);
            return;
        }
        // Null data, or a response without either section, counts as a failure: the empty state,
        // the network error view and a false tracking result.
        showEmpty(true);
        View errorRoot = getView();
        View errorView = null;
        if (errorRoot != null) {
            errorView = errorRoot.findViewById(R.id.view_inbox_notify_network_error);
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        mvm(ActionParamsKt.withResult(new TrackParams(), false));
    }

    @Override
    public void showMoreList(InboxLatestRes data, String module) {
        Intrinsics.checkNotNullParameter(module, "module");
        ArrayList<InboxLatestMsg> list;
        if (data == null) {
            list = null;
        } else {
            list = data.getMessages();
        }
        // The branch is chosen by exact string match, so "latest" is the item-click paging and
        // every other module is treated as the earlier section.
        boolean isLatest = TextUtils.equals((CharSequence) module, (CharSequence) "latest");
        if (isLatest) {
            onSuccess();
            InboxAdapter countAdapter = adapter;
            int size;
            ArrayList<InboxLatestMsg> latestItems;
            // Counts come from the adapter before appendData runs, so the new page is not yet
            // included. For example, 5 latest items against a limit of 12 raises latestPage.
            if (countAdapter != null && (latestItems = countAdapter.getLatestItems()) != null) {
                size = latestItems.size();
            } else {
                size = 0;
            }
            InboxAdapter limitAdapter = adapter;
            if (size < (limitAdapter != null ? limitAdapter.getLatestLimit() : 0)) {
                latestPage++;
            }
            if (list != null && list.size() > 0) {
                GroupDecoration decoration = groupDecoration;
                if (decoration != null) {
                    // Headers are refreshed only when the new page holds messages.
                    decoration.invalidateTitles();
                }
            }
        } else {
            InboxAdapter countAdapter = adapter;
            int size;
            ArrayList<InboxLatestMsg> otherItems;
            if (countAdapter != null && (otherItems = countAdapter.getOtherItems()) != null) {
                size = otherItems.size();
            } else {
                size = 0;
            }
            InboxAdapter limitAdapter = adapter;
            // While earlier items are below the adapter's limit, the footer is shown and the page
            // counter advances. Otherwise load-more is closed and the footer is hidden.
            if (size < (limitAdapter == null ? 0 : limitAdapter.getOtherLimit())) {
                View footerRoot = getView();
                NRefreshFooter footer = (NRefreshFooter) (footerRoot == null ? null
                        : footerRoot.findViewById(R.id.srl_inbox_notify_footer));
                if (footer != null) {
                    footer.setVisibility(View.VISIBLE);
                }
                earlierPage++;
            } else {
                View refreshRoot = getView();
                ((SmartRefreshLayout) (refreshRoot == null ? null : refreshRoot.findViewById(R.id.srl_inbox_notify_refresh)))
                        .setNoMoreData(true);
                View footerRoot = getView();
                NRefreshFooter footer = (NRefreshFooter) (footerRoot == null ? null
                        : footerRoot.findViewById(R.id.srl_inbox_notify_footer));
                if (footer != null) {
                    footer.setVisibility(View.GONE);
                }
            }
            View layoutRoot = getView();
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) (layoutRoot != null
                    ? layoutRoot.findViewById(R.id.srl_inbox_notify_refresh) : null);
            if (refreshLayout != null) {
                // Only the earlier branch ends the load-more animation, since only that branch is
                // started from the refresh layout.
                refreshLayout.finishLoadMore();
            }
        }
        InboxAdapter appendAdapter = adapter;
        if (appendAdapter != null) {
            // The page is appended after the paging counters are updated; a null list is passed on
            // as is.
            appendAdapter.appendData(list, module);
        }
    }

    @Override
    public void showReportResult(boolean reportSuccess) {
        // A failed report shows nothing.
        if (reportSuccess) {
            MessageToaster toaster = MessageToaster.instance;
            View root = getView();
            View pageRoot = root == null ? null : root.findViewById(R.id.inbox_notify_page_root);
            // Throws if the page root view cannot be found, for example when the fragment has no
            // view.
            Intrinsics.checkNotNullExpressionValue(pageRoot, "inbox_notify_page_root");
            String message = getString(R.string.common_report_toast);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.common_report_toast)");
            // The snackbar uses a 60 dp offset converted to pixels for the host context.
            toaster.showSnackbar(pageRoot, message, DensityUtils.INSTANCE.dp2px(getHostContext(), 60.0F), false, false, "", null);
        }
    }

    /**
     * Same tracking pattern as initView(View), but with ClickEvent. The getDeclaredMethod lookup
     * below depends on this method's name and parameter type.
     */
    @ClickEvent("np_inbox_notifications")
    private final void mvm(TrackParams params) throws NoSuchMethodException {
        try {
            JoinPoint joinPoint = Factory.makeJP(pageLoadFinishStaticPart, this, this, params);
            TrackPageAspect aspect = TrackPageAspect.aspectOf();
            Object[] args = {this, params, joinPoint};
            // The params, carrying the true or false result from showList, become part of the
            // closure that aroundPageEnd receives.
            ProceedingJoinPoint proceedingJoinPoint = new InboxNotifyListRunner(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = NPInboxNotifyFragment.pageEndAnnotation;
            if (annotation == null) {
                annotation = NPInboxNotifyFragment.class.getDeclaredMethod("mvm", TrackParams.class).getAnnotation(ClickEvent.class);
                NPInboxNotifyFragment.pageEndAnnotation = annotation;
            }
            aspect.aroundPageEnd(proceedingJoinPoint, (ClickEvent) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Empty body, so mvm has no effect of its own beyond what the aspect does.
     */
    public static final void onPageLoadFinish_aroundBody2(NPInboxNotifyFragment fragment, TrackParams params, JoinPoint joinPoint) {}

    @Override
    public int getLayoutId() {
        return R.layout.layout_inbox_notify;
    }

    /**
     * Generic erasure makes the cast unchecked, so any Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type only lets callers write throw in front of the
     * call.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static entry point that forwards to Companion.newInstance.
     */
    public static NPInboxNotifyFragment newInstance() {
        return Companion.newInstance();
    }

    public static final class Companion {
        private Companion() {}

        public final NPInboxNotifyFragment newInstance() {
            NPInboxNotifyFragment fragment = new NPInboxNotifyFragment();
            // Every instance gets an empty arguments Bundle; nothing in this class reads the
            // arguments.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        /**
         * Forwards to the private constructor; the static initializer calls it with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}

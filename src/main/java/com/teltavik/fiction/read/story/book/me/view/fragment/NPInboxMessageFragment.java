package com.teltavik.fiction.read.story.book.me.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;

import java.lang.annotation.Annotation;
import java.util.List;

import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.DetailContract;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.InboxMessageListRunner;
import app.discover.adapter.InboxMessagePresenter;
import app.discover.adapter.InboxMessageRunner;
import app.discover.adapter.InboxMsgItem;
import app.discover.adapter.InboxMsgListAdapter;
import app.discover.adapter.InboxMsgListRes;
import app.discover.adapter.TrackPageAspect;
import app.discover.adapter.TrackParams;
import app.discover.adapter.ViewEvent;
import feature.taskcenter.InboxActivity;
import feature.taskcenter.InboxMessageSecActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The inbox's message tab: the users who wrote to the reader, ten a page, each row opening that
 * user's messages. The count of unread messages goes to the inbox's badge.
 */
public final class NPInboxMessageFragment extends NPMvpFragment implements DetailContract.DetailActions {
    private static final int PAGE_SIZE = 10;
    private static Annotation pageStartAnnotation;
    private static Annotation pageEndAnnotation;
    private static JoinPoint.StaticPart initViewStaticPart;
    private static JoinPoint.StaticPart pageLoadFinishStaticPart;
    private InboxMsgListAdapter adapter;
    private int page;

    static {
        Factory factory = new Factory("NPInboxMessageFragment.java", NPInboxMessageFragment.class);
        initViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "initView", "com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxMessageFragment",
                        "android.view.View", "view", "", "void"), 0);
        pageLoadFinishStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "trackPageLoadFinish", "com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxMessageFragment",
                        "app.discover.adapter.TrackParams", "params", "", "void"), 0);
    }

    public static NPInboxMessageFragment newInstance() {
        NPInboxMessageFragment fragment = new NPInboxMessageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public BasePresenter createPresenter() {
        return new InboxMessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_inbox_message;
    }

    @Override
    @ViewEvent("np_inbox_message")
    public void initView(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(initViewStaticPart, this, this, view);
            ProceedingJoinPoint proceedingJoinPoint = new InboxMessageRunner(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648);
            if (pageStartAnnotation == null) {
                pageStartAnnotation = NPInboxMessageFragment.class.getDeclaredMethod("initView", View.class).getAnnotation(ViewEvent.class);
            }
            TrackPageAspect.aspectOf().aroundPageStart(proceedingJoinPoint, (ViewEvent) pageStartAnnotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void initViewBody(NPInboxMessageFragment fragment, View view, JoinPoint joinPoint) {
        fragment.setupList(view);
    }

    @ClickEvent("np_inbox_message")
    private void trackPageLoadFinish(TrackParams params) {
        try {
            JoinPoint joinPoint = Factory.makeJP(pageLoadFinishStaticPart, this, this, params);
            ProceedingJoinPoint proceedingJoinPoint = new InboxMessageListRunner(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648);
            if (pageEndAnnotation == null) {
                pageEndAnnotation = NPInboxMessageFragment.class.getDeclaredMethod("trackPageLoadFinish", TrackParams.class).getAnnotation(ClickEvent.class);
            }
            TrackPageAspect.aspectOf().aroundPageEnd(proceedingJoinPoint, (ClickEvent) pageEndAnnotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static final void trackPageLoadFinishBody(NPInboxMessageFragment fragment, TrackParams params, JoinPoint joinPoint) {
    }

    private void setupList(View view) {
        adapter = new InboxMsgListAdapter(getHostContext());
        adapter.setListener((item, position) -> {
            Integer userId = item.getSenderUserId();
            InboxMessageSecActivity.companion.start(getHostContext(), userId == null ? -1 : userId, item.getUserName());
            item.setNewMsgCount(0);
            adapter.notifyItemChanged(position);
        });
        RecyclerView list = view.findViewById(R.id.rcv_inbox_message_list);
        list.setLayoutManager(new LinearLayoutManager(getHostContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        loadMessages();
    }

    @Override
    public void initData() {
        View root = getView();
        if (root == null) {
            return;
        }
        SmartRefreshLayout refreshLayout = root.findViewById(R.id.srl_inbox_message_refresh);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> {
            InboxMessagePresenter presenter = (InboxMessagePresenter) getPresenter();
            if (presenter != null) {
                presenter.loadMessages(page);
            }
        });
        root.findViewById(R.id.tv_try_again).setOnClickListener(clicked -> loadMessages());
    }

    /**
     * Offline, only the network error shows and nothing is asked; online, the loader shows while
     * the current page is asked for.
     */
    private void loadMessages() {
        View root = getView();
        if (root == null) {
            return;
        }
        View errorView = root.findViewById(R.id.view_inbox_message_network_error);
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(getHostContext())) {
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        errorView.setVisibility(View.GONE);
        ((NFullLoadingView) root.findViewById(R.id.view_inbox_message_loading)).showLoading();
        InboxMessagePresenter presenter = (InboxMessagePresenter) getPresenter();
        if (presenter != null) {
            presenter.loadMessages(page);
        }
    }

    /**
     * A null page (failed request) shows the network error on an empty list; a page shorter than
     * ten closes load-more; no rows at all shows the empty view.
     */
    @Override
    public void showAction(InboxMsgListRes data) throws NoSuchMethodException {
        View root = getView();
        if (root == null) {
            return;
        }
        ((NFullLoadingView) root.findViewById(R.id.view_inbox_message_loading)).hideLoading();
        SmartRefreshLayout refreshLayout = root.findViewById(R.id.srl_inbox_message_refresh);
        refreshLayout.finishLoadMore();
        if (data == null) {
            if (adapter.getItemCount() == 0) {
                root.findViewById(R.id.view_inbox_message_network_error).setVisibility(View.VISIBLE);
            }
            trackPageLoadFinish(ActionParamsKt.withResult(new TrackParams(), false));
            return;
        }
        FragmentActivity activity = getActivity();
        Integer newCount = data.getNewMsgCount();
        if (activity instanceof InboxActivity) {
            ((InboxActivity) activity).setBadgeCount(newCount == null ? 0 : newCount);
        }
        List<InboxMsgItem> messages = data.getMessages();
        adapter.appendData(messages);
        int size = messages == null ? 0 : messages.size();
        if (size < PAGE_SIZE) {
            refreshLayout.setNoMoreData(true);
            root.findViewById(R.id.srl_inbox_message_footer).setVisibility(View.GONE);
        } else {
            page++;
        }
        root.findViewById(R.id.view_inbox_message_empty).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        if (adapter.getItemCount() == 0) {
            ((android.widget.ImageView) root.findViewById(R.id.imgv_inbox_common_empty)).setImageResource(R.drawable.no_message);
            ((android.widget.TextView) root.findViewById(R.id.tv_inbox_common_empty_tips)).setText(R.string.inbox_no_message);
        }
        trackPageLoadFinish(ActionParamsKt.withResult(new TrackParams(), true));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

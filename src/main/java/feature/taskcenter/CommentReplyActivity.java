/*
 * Shows one review and its replies. The activity reads ids from the launching intent, asks the
 * CommentPageController presenter for the first page, and renders the result into a RecyclerView
 * whose BookListAdapter chooses between a reply row and an end-of-list footer row. Later pages,
 * likes, reports and reply dialogs go through the presenter or the comment views, and results come
 * back through showReplies, appendReplies, onReplyAdded and setLoading. State shared across these
 * calls is the item list held by the adapter and totalCount, which drives the header count text.
 * Toolbar setup and page-load reporting run through a page-tracking aspect, and the login prompt
 * runs through a login aspect.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentDialogFragment;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPAddCommentView;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPCommentEmptyView;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPCommentErrorView;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPCommentReplyHeaderView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.discover.adapter.AccountCmd;
import app.discover.adapter.ActionParamsKt;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.ClickEvent;
import app.discover.adapter.CommentContract;
import app.discover.adapter.CommentEventReporter;
import app.discover.adapter.CommentFooterAdapter;
import app.discover.adapter.CommentItemAdapter;
import app.discover.adapter.CommentItemCallback;
import app.discover.adapter.CommentPageController;
import app.discover.adapter.CommentViewCallback;
import io.reactivex.functions.Consumer;
import app.discover.adapter.DelegateBuilder;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.AppLogger;
import app.discover.adapter.LoginManager;
import app.discover.adapter.MessageToaster;
import io.reactivex.Observable;
import app.discover.adapter.PopupMenus;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.discover.adapter.TrackParams;
import kotlin.Unit;
import app.discover.adapter.ViewEvent;
import app.discover.adapter.BookInvokeStart;
import app.discover.adapter.BookInvokeStop;
import app.discover.adapter.BookInvokeWithArg;
import app.discover.adapter.LoginAspect;
import app.discover.adapter.TrackPageAspect;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import app.discover.adapter.ViewExtensionsKt;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class CommentReplyActivity extends BaseMvpActivity implements AppBarLayout.OnOffsetChangedListener, CommentContract.View, CommentViewCallback, CommentItemCallback {
    /**
     * Chapter the replies belong to; taken from the intent extras and passed to the presenter, the
     * comment bar and the reply dialog.
     */
    private String chapterId;
    /**
     * Reply count shown in the header. showReplies sets it from the server total (null counts as
     * 0), and each COMMENT_UPDATE event adds one.
     */
    private int totalCount;
    /**
     * Starts at 0 and is replaced from the extras in restoreState. Tracking calls send -1 when it
     * is null.
     */
    private Integer bookId = 0;
    /**
     * When true, each successful showReplies opens the comment input 500 ms after the list is
     * filled.
     */
    private boolean autoShowComment;
    private Integer relateReviewId = 0;
    private Integer replyReviewId = 0;
    private Integer chapterIndex = 0;
    private CommentItemAdapter commentAdapter;
    /**
     * The adapter is built on first access through ReplyAdapterFactory, and every later
     * getReplyAdapter call returns that same instance.
     */
    private final Lazy replyAdapterLazy = LazyKt.lazy((Function0) ReplyAdapterFactory.INSTANCE);

    private static final JoinPoint.StaticPart setupViewsJoinPoint;
    private static final JoinPoint.StaticPart loginPromptJoinPoint;
    private static final JoinPoint.StaticPart pageLoadJoinPoint;

    static {
        // Built once when the class loads. Each static part records a method name and its
        // parameter types. setupViews, showLoginPrompt and trackPageLoad look up these same names
        // with getDeclaredMethod, so renaming one of those methods makes the lookup throw
        // NoSuchMethodException.
        Factory factory = new Factory("CommentReplyActivity.java", CommentReplyActivity.class);
        setupViewsJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setupViews", "feature.taskcenter.CommentReplyActivity", "", "", "", "void"), 0);
        loginPromptJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("12", "showLoginPrompt", "feature.taskcenter.CommentReplyActivity", "", "", "", "void"), 0);
        pageLoadJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("12", "trackPageLoad", "feature.taskcenter.CommentReplyActivity", "app.discover.adapter.TrackParams", "params", "", "void"), 0);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
    }

    /**
     * These static accessors let the anonymous callbacks below read the private fields of the
     * enclosing activity.
     */
    public static final Integer access$getChapterIndex$p(CommentReplyActivity commentReplyActivity) {
        return commentReplyActivity.chapterIndex;
    }

    public static final Integer access$getBookId$p(CommentReplyActivity commentReplyActivity) {
        return commentReplyActivity.bookId;
    }

    public static final String access$getChapterId$p(CommentReplyActivity commentReplyActivity) {
        return commentReplyActivity.chapterId;
    }

    public static final Integer access$getReplyReviewId$p(CommentReplyActivity commentReplyActivity) {
        return commentReplyActivity.replyReviewId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reply;
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is a new CommentPageController from initViews. Later code casts
        // getPresenter() back to that type.
        return (BasePresenter) initViews();
    }

    protected CommentPageController initViews() {
        return new CommentPageController();
    }

    // The page tracking and the login check run through the aspects; the static setupToolbar,
    // onLoginClickAdvice and onPageLoadAdvice are the bodies their closures run.
    @Override
    @ViewEvent("np_comments_detail")
    public void setupViews() {
        try {
            // The join point wraps this call, and BookInvokeStart carries it to the aspect
            // together with the ViewEvent annotation read by reflection.
            JoinPoint joinPoint = Factory.makeJP(setupViewsJoinPoint, this, this);
            TrackPageAspect.getInstance().aroundPageStart(new BookInvokeStart(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648),
                    CommentReplyActivity.class.getDeclaredMethod("setupViews").getAnnotation(ViewEvent.class));
        } catch (Throwable thrown) {
            // Any throwable, including the checked exception from getDeclaredMethod or one thrown
            // by the aspect, leaves through rethrow unchanged.
            throw rethrow(thrown);
        }
    }

    /**
     * Public and static so the aspect closure can reach the real body. It delegates to
     * setupViewsBody, which sets up the toolbar and also attaches the reply list.
     */
    public static final void setupToolbar(CommentReplyActivity activity, JoinPoint joinPoint) {
        activity.setupViewsBody();
    }

    private void setupViewsBody() {
        // The ImmersionBar settings (transparent, fitting system windows, dark status-bar font)
        // take effect only when init is called at the end of the chain.
        ImmersionBar it = ImmersionBar.with((Activity) this);
        Intrinsics.checkNotNull(it, "this");
        it.transparentStatusBar();
        it.fitsSystemWindows(true);
        it.statusBarDarkFont(true);
        it.init();
        Toolbar np_toolbar = (Toolbar) findViewById(R.id.np_toolbar);
        if (np_toolbar != null) {
            np_toolbar.setTitleTextAppearance(this, R.style.Toolbar_TitleText);
        }
        Toolbar np_toolbar2 = (Toolbar) findViewById(R.id.np_toolbar);
        if (np_toolbar2 != null) {
            np_toolbar2.setTitleTextColor(getResources().getColor(R.color.black_33));
        }
        // The same toolbar is styled first and then installed as the support action bar, so the
        // title, the up arrow and its black back icon are applied to it.
        setSupportActionBar((Toolbar) findViewById(R.id.np_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getResources().getString(R.string.reader_comment_13));
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setHomeAsUpIndicator(R.drawable.ic_material_back_black);
        }
        // The list is set up last, inside the aspect-run body, so the adapter is attached only
        // when this body runs.
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        CommentEventReporter.Companion companion = CommentEventReporter.Companion;
        int chapterIndexValue = -1;
        // A null bookId or chapterIndex is reported as -1. The same fallback is repeated in every
        // tracking call in this class.
        int bookIdValue = this.bookId != null ? this.bookId.intValue() : -1;
        if (this.chapterIndex != null) {
            chapterIndexValue = this.chapterIndex.intValue();
        }
        // Records a "show" event with the source "more_reply" each time the screen resumes, not
        // only the first time.
        CommentEventReporter.trackChapterCommentDetailList$default(companion.getInstance(), "show", "more_reply", null, null, null, null, null, bookIdValue, chapterIndexValue, 124, null);
    }

    private final void setupRecyclerView() {
        // The item adapter receives this activity as its CommentItemCallback, so the like, reply,
        // report and user clicks on a row return to the on...Click methods below.
        CommentItemAdapter commentItemAdapter = new CommentItemAdapter(this, false, this);
        this.commentAdapter = commentItemAdapter;
        DelegateBuilder delegatesFor = getReplyAdapter().register(NPChapterReviews.class);
        CommentItemAdapter commentItemAdapter2 = this.commentAdapter;
        Intrinsics.checkNotNull(commentItemAdapter2);
        // NPChapterReviews items are registered with two delegates. ItemTypeResolver picks one
        // delegate per item, and CommentFooterAdapter is the delegate that renders the
        // footer_comment placeholder rows built in this class.
        delegatesFor.withDelegates(commentItemAdapter2, new CommentFooterAdapter()).bindLinkerFn(ItemTypeResolver.INSTANCE);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_reply);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(getReplyAdapter());
        }
    }

    public static final CommentPageController access$getPresenter(CommentReplyActivity commentReplyActivity) {
        return (CommentPageController) commentReplyActivity.getPresenter();
    }

    /**
     * Shows the report popup for one review. The callback receives the chosen reasons, a tag, free
     * text and two flags, and branches on them in the order cancelled, then submitted, then
     * neither.
     */
    private final void showReportMenu(View anchor, final Integer reviewId) {
        PopupMenus.INSTANCE.showReportMenu(this, anchor, R.menu.layout_report_menu, new Function5<List<String>, String, String, Boolean, Boolean, Unit>() {
            @Override
            public Unit invoke(List<String> list, String dataReportTag, String reportContent, Boolean submitted, Boolean cancelled) {
                invoke(list, dataReportTag, reportContent, submitted.booleanValue(), cancelled.booleanValue());
                return Unit.INSTANCE;
            }

            public final void invoke(List<String> list, String dataReportTag, String reportContent, boolean submitted, boolean cancelled) {
                Intrinsics.checkNotNullParameter(list, "list");
                Intrinsics.checkNotNullParameter(dataReportTag, "dataReportTag");
                Intrinsics.checkNotNullParameter(reportContent, "reportContent");
                // Cancelling only records a report_cancel click and leaves the screen unchanged.
                if (cancelled) {
                    CommentEventReporter commentEventReporterInstance = CommentEventReporter.Companion.getInstance();
                    Integer bookIdValue = CommentReplyActivity.access$getBookId$p(CommentReplyActivity.this);
                    int intValue = bookIdValue != null ? bookIdValue.intValue() : -1;
                    Integer chapterIndexValue = CommentReplyActivity.access$getChapterIndex$p(CommentReplyActivity.this);
                    CommentEventReporter.trackChapterCommentDetailList$default(commentEventReporterInstance, "click", null, null, "report_cancel", null, null, null, intValue, chapterIndexValue != null ? chapterIndexValue.intValue() : -1, 118, null);
                    return;
                }
                // On submit, the reasons list is logged in its toString form, and the presenter
                // receives the book, chapter, review id, the reasons and the typed content.
                if (submitted) {
                    CommentEventReporter commentEventReporterInstance2 = CommentEventReporter.Companion.getInstance();
                    Integer bookIdValue2 = CommentReplyActivity.access$getBookId$p(CommentReplyActivity.this);
                    int intValue2 = bookIdValue2 != null ? bookIdValue2.intValue() : -1;
                    String reasons = list.toString();
                    Integer chapterIndexValue2 = CommentReplyActivity.access$getChapterIndex$p(CommentReplyActivity.this);
                    CommentEventReporter.trackChapterCommentDetailList$default(commentEventReporterInstance2, "click", null, null, "report_submit", null, null, reasons, intValue2, chapterIndexValue2 != null ? chapterIndexValue2.intValue() : -1, 54, null);
                    CommentPageController access$getPresenter = CommentReplyActivity.access$getPresenter(CommentReplyActivity.this);
                    if (access$getPresenter != null) {
                        access$getPresenter.submitReply(CommentReplyActivity.access$getBookId$p(CommentReplyActivity.this), CommentReplyActivity.access$getChapterId$p(CommentReplyActivity.this), reviewId, list, reportContent);
                        return;
                    }
                    return;
                }
                // When the menu closes neither cancelled nor submitted, a tips snackbar is shown
                // 60 dp from the bottom of the root layout.
                MessageToaster messageToaster = MessageToaster.INSTANCE;
                CoordinatorLayout root_reply_comment = (CoordinatorLayout) CommentReplyActivity.this.findViewById(R.id.root_reply_comment);
                Intrinsics.checkNotNullExpressionValue(root_reply_comment, "root_reply_comment");
                String string = CommentReplyActivity.this.getString(R.string.common_tips_toast);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.common_tips_toast)");
                messageToaster.showSnackbar(root_reply_comment, string, DensityUtils.DimensionUtilsInstance.dp2px(CommentReplyActivity.this, 60.0f), false, false, "", null);
            }
        });
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        Bundle extras;
        Intent intent = getIntent();
        if (intent == null) {
            extras = null;
        } else {
            extras = intent.getExtras();
        }
        if (extras != null) {
            // getInt returns 0 for a missing key, so an absent id becomes 0 rather than null.
            // Without extras at all, the fields keep their initial 0 values and chapterId stays
            // null.
            this.replyReviewId = Integer.valueOf(extras.getInt("reply_review_id"));
            this.relateReviewId = Integer.valueOf(extras.getInt("relate_review_id"));
            this.bookId = Integer.valueOf(extras.getInt("book_id"));
            this.chapterId = extras.getString("chapter_id");
            this.chapterIndex = Integer.valueOf(extras.getInt("chapter_index"));
            this.autoShowComment = extras.getBoolean("auto_show_comment_dlg", false);
        }
        AppLogger.d("NPCommentTAG", "bookId:" + this.bookId + ",chapterId:" + this.chapterId + ",replyViewId:" + this.replyReviewId + ",relateReviewId:" + this.relateReviewId);
        NPAddCommentView np_comment_layout = (NPAddCommentView) findViewById(R.id.sh_comment_layout);
        if (np_comment_layout != null) {
            // The comment bar receives every id, the source tag "more_reply" and this activity as
            // its callback.
            np_comment_layout.bind(this.bookId, this.chapterIndex, this.chapterId, this.relateReviewId, this.replyReviewId, "more_reply", this);
        }
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(R.id.view_loading);
        if (nFullLoadingView != null) {
            // The loader stays visible until showReplies hides it.
            nFullLoadingView.showLoading();
        }
        CommentPageController presenter = (CommentPageController) getPresenter();
        if (presenter != null) {
            // The result arrives in showReplies, which hides the loader.
            presenter.loadPage(this.replyReviewId);
        }
    }

    @Override
    public void initData() {
        AppBarLayout app_bar = (AppBarLayout) findViewById(R.id.app_bar);
        if (app_bar != null) {
            app_bar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
        }
        SmartRefreshLayout sr_books_refresh = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
        if (sr_books_refresh != null) {
            // Pull-to-refresh is disabled, so the refresh layout serves only for loading more
            // pages at the bottom.
            sr_books_refresh.setEnableRefresh(false);
        }
        SmartRefreshLayout sr_books_refresh2 = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
        if (sr_books_refresh2 != null) {
            sr_books_refresh2.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> onLoadMore(this, refreshLayout));
        }
        NPCommentErrorView npCommentErrorView = (NPCommentErrorView) findViewById(R.id.np_reply_error_view);
        if (npCommentErrorView != null) {
            // The error view's retry button reruns the first-page load.
            npCommentErrorView.setRetryListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Retry follows the same path as the first load: loader, then loadPage, then
                    // showReplies.
                    reloadReplies();
                    return Unit.INSTANCE;
                }

                public final void reloadReplies() {
                    NFullLoadingView nFullLoadingView = (NFullLoadingView) CommentReplyActivity.this.findViewById(R.id.view_loading);
                    if (nFullLoadingView != null) {
                        nFullLoadingView.showLoading();
                    }
                    CommentPageController access$getPresenter = CommentReplyActivity.access$getPresenter(CommentReplyActivity.this);
                    if (access$getPresenter != null) {
                        access$getPresenter.loadPage(CommentReplyActivity.access$getReplyReviewId$p(CommentReplyActivity.this));
                    }
                }
            });
        }
        Observable<AppEvent> observable = EventBus.instance.getSubject().ofType(AppEvent.class);
        Intrinsics.checkNotNullExpressionValue(observable, "rxBus.ofType(T::class.java)");
        // Listens to every AppEvent on the shared bus. onCommentChanged acts only on
        // COMMENT_UPDATE.
        Disposable subscribe = observable.subscribe((Consumer<AppEvent>) event -> onCommentChanged(this, event));
        Intrinsics.checkNotNullExpressionValue(subscribe, "RxNPBusUtils.observe<NPC\u2026          }\n            }");
        // The subscription is handed to registerWith together with this activity.
        DisposableExtensionsKt.registerWith(subscribe, this);
    }

    /**
     * Paging state lives in the presenter. The same replyReviewId is passed each time, and the
     * result arrives in appendReplies.
     */
    private static final void onLoadMore(CommentReplyActivity this$0, RefreshLayout it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        CommentPageController presenter = (CommentPageController) this$0.getPresenter();
        if (presenter != null) {
            presenter.loadMore(this$0.replyReviewId);
        }
    }

    private static final void onCommentChanged(CommentReplyActivity this$0, AppEvent event) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Example: with a header showing 4 replies, one COMMENT_UPDATE makes totalCount 5 and
        // rewrites the text. The list itself is not reloaded here.
        if (event == AppEvent.COMMENT_UPDATE) {
            this$0.totalCount++;
            this$0.updateReplyCountText();
        }
    }

    @Override
    public void showReplies(NPChapterReplyReviewsResponse replyReviewsResponse) {
        Integer total;
        boolean empty = true;
        if (replyReviewsResponse != null) {
            List<NPChapterReviews> replyReviews = replyReviewsResponse.getReplyReviews();
            // Only a null response or a non-null empty list counts as empty. A null list takes the
            // filled path, where it is treated as an empty list.
            if (replyReviews == null || !replyReviews.isEmpty()) {
                empty = false;
            }
        }
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(R.id.view_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hideLoading();
        }
        if (empty) {
            // An empty result shows the error view (which has retry) when the device is offline,
            // and the empty view otherwise.
            if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
                NPCommentErrorView nPCommentErrorView = (NPCommentErrorView) findViewById(R.id.np_reply_error_view);
                if (nPCommentErrorView != null) {
                    nPCommentErrorView.setVisibility(View.VISIBLE);
                }
            } else {
                NPCommentEmptyView nPCommentEmptyView = (NPCommentEmptyView) findViewById(R.id.cl_reply_empty);
                if (nPCommentEmptyView != null) {
                    nPCommentEmptyView.setVisibility(View.VISIBLE);
                }
            }
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout != null) {
                // With nothing loaded, load-more stays off, so no page request follows an empty
                // first page.
                smartRefreshLayout.setEnableLoadMore(false);
            }
            // Reports the page load as failed for an empty result. The filled path below reports
            // success.
            trackPageLoad(ActionParamsKt.withResult(new TrackParams(), false));
            return;
        }
        SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
        if (smartRefreshLayout2 != null) {
            // A filled first page re-enables load-more and hides both the empty view and the error
            // view, which a retry may have left visible.
            smartRefreshLayout2.setEnableLoadMore(true);
        }
        NPCommentEmptyView nPCommentEmptyView2 = (NPCommentEmptyView) findViewById(R.id.cl_reply_empty);
        if (nPCommentEmptyView2 != null) {
            nPCommentEmptyView2.setVisibility(View.GONE);
        }
        NPCommentErrorView nPCommentErrorView2 = (NPCommentErrorView) findViewById(R.id.np_reply_error_view);
        if (nPCommentErrorView2 != null) {
            nPCommentErrorView2.setVisibility(View.GONE);
        }
        NPCommentReplyHeaderView nPCommentReplyHeaderView = (NPCommentReplyHeaderView) findViewById(R.id.cl_reply_comment);
        if (nPCommentReplyHeaderView != null) {
            // The header shows the parent review from the response, separate from the list of
            // replies.
            nPCommentReplyHeaderView.bindData(replyReviewsResponse.getReview(), this);
        }
        // Example: a total of 12 sets totalCount to 12, so updateReplyCountText shows the
        // formatted count. A null total gives 0 and the no-replies text.
        this.totalCount = (total = replyReviewsResponse.getTotal()) == null ? 0 : total.intValue();
        updateReplyCountText();
        List<NPChapterReviews> replyReviews2 = replyReviewsResponse.getReplyReviews();
        if (replyReviews2 == null) {
            replyReviews2 = new ArrayList<>();
        }
        List mutableListOf = new ArrayList<>();
        int i = 0;
        for (NPChapterReviews reviews : replyReviews2) {
            int i2 = i + 1;
            // This overflow check can only fire if the counter wraps past Integer.MAX_VALUE. In
            // practice it never triggers.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            // Only the last reply is marked as the end. With three replies, indices 0 and 1 get
            // false and index 2 gets true.
            reviews.setEnd(i == replyReviews2.size() - 1);
            mutableListOf.add(reviews);
            i = i2;
        }
        // Append the footer item once every reply has been loaded.
        Integer total2 = replyReviewsResponse.getTotal();
        List<NPChapterReviews> replyReviews3 = replyReviewsResponse.getReplyReviews();
        // The footer is added only when the server total equals the size of this page. Example:
        // total 3 with 3 replies gives 4 rows; total 10 with 3 replies gives no footer, and
        // load-more fetches the rest.
        if (Intrinsics.areEqual(total2, replyReviews3 != null ? Integer.valueOf(replyReviews3.size()) : null)) {
            // This placeholder item has the type footer_comment, and ItemTypeResolver sends it to
            // CommentFooterAdapter.
            mutableListOf.add(new NPChapterReviews(null, null, null, null, null, null, null, null, null, null, null, null, "footer_comment", false, 12287, null));
        }
        // The first page replaces whatever the adapter held, and notifyDataSetChanged redraws the
        // whole list.
        getReplyAdapter().setItems(mutableListOf);
        getReplyAdapter().notifyDataSetChanged();
        if (this.autoShowComment) {
            NPAddCommentView np_comment_layout = (NPAddCommentView) findViewById(R.id.sh_comment_layout);
            if (np_comment_layout != null) {
                // Open the comment input shortly after the first page is shown.
                ViewExtensionsKt.postDelayedOnLifecycle(np_comment_layout, 500L, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showCommentInput();
                        return Unit.INSTANCE;
                    }

                    public final void showCommentInput() {
                        NPAddCommentView np_comment_layout2 = (NPAddCommentView) CommentReplyActivity.this.findViewById(R.id.sh_comment_layout);
                        if (np_comment_layout2 != null) {
                            np_comment_layout2.onCommentAction(CommentReplyActivity.this);
                        }
                    }
                });
            }
        }
        // Reports a successful page load once the list and the optional auto-open are in place.
        trackPageLoad(ActionParamsKt.withResult(new TrackParams(), true));
    }

    private final void updateReplyCountText() {
        // A positive count uses the formatted string with the count inserted. Zero or less, for
        // example after a null total, shows the fixed no-replies text.
        if (this.totalCount > 0) {
            LatoBoldTextView tv_reply_comments = (LatoBoldTextView) findViewById(R.id.tv_reply_comments);
            if (tv_reply_comments != null) {
                String string = getString(R.string.reader_comment_2);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.reader_comment_2)");
                String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(this.totalCount)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                tv_reply_comments.setText(format);
            }
        } else {
            LatoBoldTextView tv_reply_comments2 = (LatoBoldTextView) findViewById(R.id.tv_reply_comments);
            if (tv_reply_comments2 != null) {
                tv_reply_comments2.setText(getString(R.string.reader_comment_17));
            }
        }
    }

    @Override
    public void appendReplies(NPChapterReplyReviewsResponse replyReviewsResponse) {
        List<NPChapterReviews> replyReviews = replyReviewsResponse != null ? replyReviewsResponse.getReplyReviews() : null;
        // Works on a copy of the current items. The adapter is updated only through setItems at
        // the end of a branch.
        List mutableList = CollectionsKt.toMutableList((Collection) getReplyAdapter().getItems());
        List mutableListOf = new ArrayList<>();
        // A null list, whether the response or its list is null, is treated as a failed page: the
        // footer finishes after 500 ms with a 250 ms rebound, finishLoadMore(false) reports
        // failure, and the items stay as they were.
        if (replyReviews == null) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setReboundDuration(250);
            }
            ((NRefreshFooter) findViewById(R.id.sr_footer)).setFinishDelay(500);
            SmartRefreshLayout smartRefreshLayout2 = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout2 != null) {
                smartRefreshLayout2.finishLoadMore(false);
            }
        } else if (replyReviews.isEmpty()) {
            SmartRefreshLayout smartRefreshLayout3 = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout3 != null) {
                // An empty page means the end of the replies, so load-more is switched to
                // no-more-data and the footer view is hidden.
                smartRefreshLayout3.setNoMoreData(true);
            }
            NRefreshFooter nRefreshFooter = (NRefreshFooter) findViewById(R.id.sr_footer);
            if (nRefreshFooter != null) {
                nRefreshFooter.setVisibility(View.GONE);
            }
            Object lastOrNull = CollectionsKt.lastOrNull(mutableList);
            Integer total = replyReviewsResponse.getTotal();
            int size = getReplyAdapter().getItems().size();
            // The footer is added only if the total matches the adapter's item count and the last
            // row is not already a footer. Example: total 20, 20 reply rows, and a last row that
            // is a reply gives a footer as row 21.
            if (total != null && total.intValue() == size && (lastOrNull instanceof NPChapterReviews) && !Intrinsics.areEqual(((NPChapterReviews) lastOrNull).getType(), "footer_comment")) {
                mutableList.add(new NPChapterReviews(null, null, null, null, null, null, null, null, null, null, null, null, "footer_comment", false, 12287, null));
                getReplyAdapter().setItems(mutableList);
                getReplyAdapter().notifyDataSetChanged();
            }
        } else {
            SmartRefreshLayout smartRefreshLayout4 = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout4 != null) {
                // A filled page finishes quickly, with a 5 ms rebound, no footer delay and
                // finishLoadMore(0).
                smartRefreshLayout4.setReboundDuration(5);
            }
            ((NRefreshFooter) findViewById(R.id.sr_footer)).setFinishDelay(0);
            // Any footer already present is removed before the new replies are appended, so a
            // footer never stays in the middle of the list.
            mutableList.removeIf(obj -> (obj instanceof NPChapterReviews) && Intrinsics.areEqual(((NPChapterReviews) obj).getType(), "footer_comment"));
            mutableList.addAll(replyReviews);
            int i = 0;
            for (Object obj : mutableList) {
                int i2 = i + 1;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                // Only NPChapterReviews objects are copied into the new list. Each is marked as
                // the end only when it is the last element of the merged list.
                if (obj instanceof NPChapterReviews) {
                    ((NPChapterReviews) obj).setEnd(i == mutableList.size() - 1);
                    mutableListOf.add(obj);
                }
                i = i2;
            }
            Object lastOrNull2 = CollectionsKt.lastOrNull(mutableList);
            Integer total2 = replyReviewsResponse.getTotal();
            int size2 = mutableListOf.size();
            // Example: 20 rows already shown, a page of 5 and a total of 25 gives 25 rows plus a
            // footer. A total of 40 leaves no footer so that loading can continue.
            if (total2 != null && total2.intValue() == size2 && (lastOrNull2 instanceof NPChapterReviews) && !Intrinsics.areEqual(((NPChapterReviews) lastOrNull2).getType(), "footer_comment")) {
                mutableListOf.add(new NPChapterReviews(null, null, null, null, null, null, null, null, null, null, null, null, "footer_comment", false, 12287, null));
            }
            getReplyAdapter().setItems(mutableListOf);
            getReplyAdapter().notifyDataSetChanged();
            SmartRefreshLayout smartRefreshLayout5 = (SmartRefreshLayout) findViewById(R.id.sr_books_refresh);
            if (smartRefreshLayout5 != null) {
                smartRefreshLayout5.finishLoadMore(0);
            }
        }
    }

    @Override
    public void setLoading(boolean z) {
        // true shows the report confirmation snackbar 60 dp from the bottom. false has no effect.
        if (z) {
            MessageToaster messageToaster = MessageToaster.INSTANCE;
            CoordinatorLayout root_reply_comment = (CoordinatorLayout) findViewById(R.id.root_reply_comment);
            Intrinsics.checkNotNullExpressionValue(root_reply_comment, "root_reply_comment");
            String string = getString(R.string.common_report_toast);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.common_report_toast)");
            messageToaster.showSnackbar(root_reply_comment, string, DensityUtils.DimensionUtilsInstance.dp2px(this, 60.0f), false, false, "", null);
        }
    }

    @Override
    public void onReplyAdded(NPChapterReviews item, String parentId) {
        List mutableList = CollectionsKt.toMutableList((Collection) getReplyAdapter().getItems());
        // A null item leaves the list unchanged.
        if (item != null) {
            // The new reply is marked as the end only when the list was empty before it was added.
            item.setEnd(getReplyAdapter().getItems().isEmpty());
            mutableList.add(0, item);
            NPCommentEmptyView nPCommentEmptyView = (NPCommentEmptyView) findViewById(R.id.cl_reply_empty);
            if (nPCommentEmptyView != null) {
                nPCommentEmptyView.setVisibility(View.GONE);
            }
            Object lastOrNull = CollectionsKt.lastOrNull(mutableList);
            // A footer is appended when the last row is a reply. Adding a reply to an empty list
            // therefore gives two rows: the reply followed by the footer.
            if ((lastOrNull instanceof NPChapterReviews) && !Intrinsics.areEqual(((NPChapterReviews) lastOrNull).getType(), "footer_comment")) {
                mutableList.add(new NPChapterReviews(null, null, null, null, null, null, null, null, null, null, null, null, "footer_comment", false, 12287, null));
            }
            getReplyAdapter().setItems(mutableList);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_reply);
            if (recyclerView != null) {
                // The list scrolls to position 0, where the new reply was inserted.
                recyclerView.scrollToPosition(0);
            }
            getReplyAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onReportClick(View anchor, Integer reviewId, String source) {
        Intrinsics.checkNotNullParameter(anchor, "view");
        Intrinsics.checkNotNullParameter(source, "source");
        CommentEventReporter.Companion companion = CommentEventReporter.Companion;
        int chapterIndexValue = -1;
        int bookIdValue = this.bookId != null ? this.bookId.intValue() : -1;
        if (this.chapterIndex != null) {
            chapterIndexValue = this.chapterIndex.intValue();
        }
        // The report click is logged with its source before the menu opens.
        CommentEventReporter.trackChapterCommentDetailList$default(companion.getInstance(), "click", "report", source, null, null, null, null, bookIdValue, chapterIndexValue, 120, null);
        showReportMenu(anchor, reviewId);
    }

    @Override
    public void onCommentCountClick(Integer commentId) {
        CommentItemCallback.super.onCommentCountClick(commentId);
    }

    @Override
    public void onReplyClick(Integer reviewId, Integer targetUserId) {
        CommentEventReporter.Companion companion = CommentEventReporter.Companion;
        int chapterIndexValue = -1;
        int bookIdValue = this.bookId != null ? this.bookId.intValue() : -1;
        // Logs whether the user was logged in when tapping reply. openCommentDialog then decides
        // between showing the dialog and prompting for login.
        String loginState = LoginManager.Companion.getInstance().isLoggedIn() ? "login" : "not_login";
        if (this.chapterIndex != null) {
            chapterIndexValue = this.chapterIndex.intValue();
        }
        CommentEventReporter.trackChapterCommentDetailList$default(companion.getInstance(), "click", null, null, "reply", null, loginState, null, bookIdValue, chapterIndexValue, 86, null);
        openCommentDialog(reviewId, targetUserId);
    }

    @Override
    public void onLikeClick(Integer reviewId, Integer targetUserId, String likedPosition) {
        CommentEventReporter.Companion companion = CommentEventReporter.Companion;
        int chapterIndexValue = -1;
        int bookIdValue = this.bookId != null ? this.bookId.intValue() : -1;
        if (this.chapterIndex != null) {
            chapterIndexValue = this.chapterIndex.intValue();
        }
        CommentEventReporter.trackChapterCommentDetailList$default(companion.getInstance(), "click", null, likedPosition, "like", null, null, null, bookIdValue, chapterIndexValue, 114, null);
        CommentPageController presenter = (CommentPageController) getPresenter();
        if (presenter != null) {
            // The like itself is sent by the presenter with the book, chapter, review and target
            // user. This screen does not change the row here.
            presenter.likeReply(this.bookId, this.chapterId, reviewId, targetUserId);
        }
    }

    @Override
    public void onUserCommentClick(Integer userId, Integer reviewId) {
        CommentEventReporter.Companion companion = CommentEventReporter.Companion;
        int chapterIndexValue = -1;
        int bookIdValue = this.bookId != null ? this.bookId.intValue() : -1;
        String loginState = LoginManager.Companion.getInstance().isLoggedIn() ? "login" : "not_login";
        if (this.chapterIndex != null) {
            chapterIndexValue = this.chapterIndex.intValue();
        }
        CommentEventReporter.trackChapterCommentDetailList$default(companion.getInstance(), "click", null, null, "user_comment", null, loginState, null, bookIdValue, chapterIndexValue, 86, null);
        openCommentDialog(userId, reviewId);
    }

    private final void openCommentDialog(Integer targetUserId, Integer targetReviewId) {
        // A logged-in user gets the reply dialog with "reply_item_source" and "more_reply" as its
        // tags. Anyone else goes to showLoginPrompt.
        if (LoginManager.Companion.getInstance().isLoggedIn()) {
            NPCommentDialogFragment.Companion companion = NPCommentDialogFragment.Companion;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            // The dialog receives this activity as its callback.
            companion.show(supportFragmentManager, this.bookId, this.chapterIndex, this.chapterId, targetUserId, targetReviewId, "reply_item_source", "more_reply", this);
            return;
        }
        showLoginPrompt();
    }

    // The login flow is run by the aspect bound to the annotation.
    @AccountCmd(key = "reply_comment_detail", level = 1015)
    private final void showLoginPrompt() {
        try {
            JoinPoint joinPoint = Factory.makeJP(loginPromptJoinPoint, this, this);
            // Hands the closure and the AccountCmd annotation, with its key and level, to
            // LoginAspect.checkLogin.
            LoginAspect.getInstance().checkLogin(new BookInvokeStop(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648),
                    CommentReplyActivity.class.getDeclaredMethod("showLoginPrompt").getAnnotation(AccountCmd.class));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The login closure's target body. It does nothing in this class.
     */
    public static final void onLoginClickAdvice(CommentReplyActivity activity, JoinPoint joinPoint) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout != null ? appBarLayout.getTotalScrollRange() : 0;
        // A zero scroll range, including a null app bar, returns early and so avoids dividing by
        // zero.
        if (totalScrollRange == 0) {
            return;
        }
        // Show the toolbar divider only while the app bar is almost fully collapsed.
        float abs = Math.abs(verticalOffset * 1.0f) / totalScrollRange;
        // Example: with a range of 200, an offset of -190 gives 0.95 and the divider alpha becomes
        // 0.95. An offset of -100 gives 0.5 and the divider becomes transparent.
        if (abs < 0.9f || abs > 1.0f) {
            View tool_bar_line = findViewById(R.id.tool_bar_line);
            if (tool_bar_line != null) {
                tool_bar_line.setAlpha(0.0f);
            }
            return;
        }
        View tool_bar_line2 = findViewById(R.id.tool_bar_line);
        if (tool_bar_line2 != null) {
            tool_bar_line2.setAlpha(abs);
        }
    }

    private final BookListAdapter getReplyAdapter() {
        // The lazy holder returns one adapter for the life of the activity, so setupRecyclerView
        // and the update methods all use the same list.
        return (BookListAdapter) this.replyAdapterLazy.getValue();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the shared event bus once the base class has finished its
        // own destroy work.
        EventBus.instance.unregister(this);
    }

    // Page load reporting is run by the aspect bound to the annotation.
    @ClickEvent("np_comments_detail")
    private final void trackPageLoad(TrackParams params) {
        try {
            // The TrackParams argument is included in the join point, so the aspect receives both
            // the parameters and the ClickEvent annotation.
            JoinPoint joinPoint = Factory.makeJP(pageLoadJoinPoint, this, this, params);
            TrackPageAspect.getInstance().aroundPageEnd(new BookInvokeWithArg(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648),
                    CommentReplyActivity.class.getDeclaredMethod("trackPageLoad", TrackParams.class).getAnnotation(ClickEvent.class));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The closure target for page-load reporting. Its body does nothing in this class.
     */
    public static final void onPageLoadAdvice(CommentReplyActivity activity, TrackParams params, JoinPoint joinPoint) {
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic types are erased at run time, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Each touch event is first passed to DetectTouchUtils.activityOnTouch. The result of
        // normal dispatch is then returned unchanged.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }
}

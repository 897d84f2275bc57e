/*
 * Recommendation screen shown from the reader, keyed by BOOK_ID and CHAPTER_ID intent extras.
 * restoreState reads them and loads the book from RecommendCache. It decides whether the book is
 * ongoing or finished, which sets the source tag, and takes the last chapter's id. A non-empty
 * cached recommendation list is bound at once. Otherwise a loading view appears and the presenter
 * is asked to fetch, and onResult later hides the loading view and either binds from the cache or
 * shows a network error. initData subscribes to the app event bus and wires the recommend view's
 * callbacks. Back and home both post ACTIVITY_RECOMMEND_BACK. A notify-me view is bound for serial
 * books when notifications are off.
 */
package feature.taskcenter;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPNotifyMeView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BannerItem;
import app.discover.adapter.ReaderPopupHolder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.PageNavigator;
import io.reactivex.Observable;
import app.discover.adapter.PopupCallbacks;
import app.discover.adapter.RecommendActionListener;
import app.discover.adapter.RecommendCache;
import app.discover.adapter.RecommendResponse;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.NotificationHelper;

public final class ReaderRecommendActivity extends BaseMvpActivity
        implements PopupCallbacks.PopupListener {
    /**
     * The companion declares no members here; it only has constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set from RecommendCache in restoreState; stays null when there are no extras or no cached
     * entry.
     */
    private RBookInfo bookInfo;
    /**
     * Holds the last chapter's id rather than a title, and becomes null when the book or its
     * chapter list is missing or empty.
     */
    private String chapterTitle = "";
    /**
     * Becomes "reader_ongoing" or "reader_end" in restoreState and is passed to every bind, with
     * null replaced by "".
     */
    private String readerSourceTag = "";
    /**
     * Both ids start at -1, but once extras exist getInt gives 0 for a missing key.
     */
    private int chapterId = -1;
    private int bookId = -1;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) initViews();
    }

    /**
     * createPresenter casts this ReaderPopupHolder; restoreState and onResult rely on it being
     * that type.
     */
    protected ReaderPopupHolder initViews() {
        return new ReaderPopupHolder();
    }

    @Override
    public void setupViews() {
        // The bar options only take effect at the init call, so new options must come before it.
        ImmersionBar bar = ImmersionBar.with(this);
        Intrinsics.checkNotNullExpressionValue(bar, "this");
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    public void onHomeClick() {
        EventBus.instance.post(AppEvent.ACTIVITY_RECOMMEND_BACK);
        super.onHomeClick();
    }

    @Override
    public void onBackPressed() {
        EventBus.instance.post(AppEvent.ACTIVITY_RECOMMEND_BACK);
        super.onBackPressed();
    }

    @Override
    public void restoreState(Bundle bundle) {
        String str;
        // With no extras, only updateNotifyMe runs, and with a null book it returns at once.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.bookId = extras.getInt("BOOK_ID");
            this.chapterId = extras.getInt("CHAPTER_ID");
            this.bookInfo = RecommendCache.Companion.getInstance().getBook(Integer.valueOf(this.bookId));
            RBookInfo rBookInfo = this.bookInfo;
            Integer serialByNet = rBookInfo == null ? null : rBookInfo.getIsSerialByNet();
            // A book counts as ongoing when either serial flag is set
            boolean isOngoing = (serialByNet != null && serialByNet.intValue() == 1)
                    || (rBookInfo != null && rBookInfo.getIsRealSerial() == 1);
            // For example, isSerialByNet 0 with isRealSerial 1 is "ongoing", giving
            // "reader_ongoing"; a book missing from the cache has both checks false, so it is
            // "book_end" and "reader_end".
            String recSource = isOngoing ? "ongoing" : "book_end";
            if (Intrinsics.areEqual(recSource, "ongoing")) {
                str = "reader_ongoing";
            } else {
                str = "reader_end";
            }
            this.readerSourceTag = str;
            RBookInfo currentInfo = this.bookInfo;
            String title = null;
            if (currentInfo != null) {
                List<RBookChapter> chapterList = currentInfo.getChapterList();
                if (chapterList != null) {
                    // lastOrNull yields null for an empty list, so the title stays null.
                    RBookChapter lastChapter = CollectionsKt.lastOrNull(chapterList);
                    if (lastChapter != null) {
                        title = lastChapter.getChapterId();
                    }
                }
            }
            this.chapterTitle = title;
            List<RBookCategoryInfo> recommendList = RecommendCache.Companion.getInstance().getRecommendList(this.bookId);
            // A non-empty cached list is bound immediately. A null or empty one shows loading and
            // asks the presenter to fetch, and the outcome arrives in onResult.
            if (recommendList != null && !recommendList.isEmpty()) {
                NPRecommendView nPRecommendView = (NPRecommendView) findViewById(R.id.view_reader_recommend_new);
                if (nPRecommendView != null) {
                    String sourceTag = this.readerSourceTag;
                    // bind reads the cache again rather than using recommendList. The arguments
                    // match the onResult call.
                    nPRecommendView.bind(Integer.valueOf(this.bookId), Integer.valueOf(this.chapterId),
                            sourceTag == null ? "" : sourceTag,
                            RecommendCache.Companion.getInstance().getRecommendList(this.bookId), null, "",
                            this.chapterTitle, true);
                }
            } else {
                NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(R.id.view_category_loading);
                if (nFullLoadingView != null) {
                    nFullLoadingView.show();
                }
                ReaderPopupHolder readerPopupHolder = (ReaderPopupHolder) getPresenter();
                if (readerPopupHolder != null) {
                    RBookInfo latestInfo = this.bookInfo;
                    Integer isSerialByNet = latestInfo == null ? null : latestInfo.getIsSerialByNet();
                    // recSource is the "ongoing"/"book_end" string, and an unknown net serial flag
                    // is sent as 0.
                    readerPopupHolder.forwardPopup(Integer.valueOf(this.bookId), recSource,
                            isSerialByNet == null ? 0 : isSerialByNet.intValue());
                }
            }
        }
        // Runs in every case, even without extras or a cached book.
        updateNotifyMe(this.bookInfo, Integer.valueOf(this.chapterId));
    }

    @Override
    public void initData() {
        // ofType keeps only AppEvent values from the shared subject.
        Observable observable = EventBus.instance.getSubject().ofType(AppEvent.class);
        Intrinsics.checkNotNullExpressionValue(observable, "rxBus.ofType(T::class.java)");
        ReaderRecommendActivity activity = this;
        // Every AppEvent reaches onBusEvent, but only ONGOING_NOTI_HIDE is acted on.
        Disposable disposable = observable.subscribe((Consumer<AppEvent>) event -> onBusEvent(activity, event));
        Intrinsics.checkNotNullExpressionValue(disposable, "RxNPBusUtils.observe<NPC\u2026          }\n            }");
        // The subscription is passed with this activity to registerWith; onDestroy separately
        // unregisters the activity from the bus.
        DisposableExtensionsKt.registerWith(disposable, this);
        NPRecommendView nPRecommendView = (NPRecommendView) findViewById(R.id.view_reader_recommend_new);
        // Without the recommend view no action listener is set, though the bus subscription stays
        // active.
        if (nPRecommendView == null) {
            return;
        }
        nPRecommendView.setActionListener((RecommendActionListener) new RecommendActionListener() {
            @Override
            public void onBookClicked(RBookInfo rBookInfo, String str, String source) {
                Intrinsics.checkNotNullParameter(rBookInfo, "item");
                Context context = ReaderRecommendActivity.this;
                String recTuId = rBookInfo.getRecTuId();
                String safeRecTuId = recTuId == null ? "" : recTuId;
                BookDetailLauncher.start(context, rBookInfo, "reader_recommend", source, false, safeRecTuId,
                        str == null ? "" : str, null, -1, null, null, null, 0, false);
                ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
                String clickRecTuId = rBookInfo.getRecTuId();
                Integer bookId = rBookInfo.getBookId();
                ReaderChapterManager.reportRecAction(manager, clickRecTuId, bookId == null ? null : bookId.toString(),
                        "reader", "click", false, 0L, 0L, 0L, str, null, rBookInfo.getCreativeId(), null, null, null,
                        null, 0, rBookInfo.getIsRealSerial(), false, 0, null, 981744, null);
            }

            @Override
            public void onTitleChanged(String str) {
                Bundle bundle = new Bundle();
                bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getDiscoverTabIndex());
                if (str != null) {
                    bundle.putString("source", str);
                }
                PageNavigator.startHomeActivity(ReaderRecommendActivity.this, bundle);
                ActivityCompat.finishAfterTransition(ReaderRecommendActivity.this);
            }

            @Override
            public void onLoadMore() {
                EventBus.instance.post(AppEvent.UNLOCK_NEXT_CHAPTER);
                ReaderRecommendActivity.this.closeActivity();
            }

            @Override
            public void onRetry() {
                // This and the four callbacks after it just call the shared defaults.
                RecommendActionListener.Defaults.onRetry(this);
            }

            @Override
            public void onRefresh() {
                RecommendActionListener.Defaults.onRefresh(this);
            }

            @Override
            public void onEmpty() {
                RecommendActionListener.Defaults.onEmpty(this);
            }

            @Override
            public void onBannerClicked(String str, BannerItem bannerItem) {
                RecommendActionListener.Defaults.onBannerClicked(this, str, bannerItem);
            }

            @Override
            public void onTipsShown(String str) {
                RecommendActionListener.Defaults.onTipsShown(this, str);
            }
        });
    }

    /**
     * Any event other than ONGOING_NOTI_HIDE is ignored; that one hides the notify-me view through
     * showNotifyMe.
     */
    private static final void onBusEvent(ReaderRecommendActivity activity, AppEvent eventType2) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (eventType2 == AppEvent.ONGOING_NOTI_HIDE) {
            activity.showNotifyMe();
        }
    }

    @Override
    public void onResult(RecommendResponse recommendResponse) {
        NFullLoadingView nFullLoadingView = (NFullLoadingView) findViewById(R.id.view_category_loading);
        if (nFullLoadingView != null) {
            nFullLoadingView.hide();
        }
        if ((recommendResponse == null ? null : recommendResponse.getCategoryList()) != null) {
            List<RBookCategoryInfo> categoryList = recommendResponse.getCategoryList();
            if (categoryList == null || !categoryList.isEmpty()) {
                View errorView = findViewById(R.id.view_network_error);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                NPRecommendView nPRecommendView = (NPRecommendView) findViewById(R.id.view_reader_recommend_new);
                if (nPRecommendView == null) {
                    // Without the recommend view it returns here, leaving the error view hidden.
                    return;
                }
                String sourceTag = this.readerSourceTag;
                nPRecommendView.bind(Integer.valueOf(this.bookId), Integer.valueOf(this.chapterId),
                        sourceTag == null ? "" : sourceTag,
                        RecommendCache.Companion.getInstance().getRecommendList(this.bookId), null, "",
                        this.chapterTitle, true);
                return;
            }
        }
        View networkErrorView = findViewById(R.id.view_network_error);
        if (networkErrorView != null) {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NPRecommendView nPRecommendView = (NPRecommendView) findViewById(R.id.view_reader_recommend_new);
        if (nPRecommendView != null) {
            // Forwards the resume to the recommend view with an empty string; onPause mirrors it.
            nPRecommendView.onPageResume("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        NPRecommendView nPRecommendView = (NPRecommendView) findViewById(R.id.view_reader_recommend_new);
        if (nPRecommendView != null) {
            nPRecommendView.onPagePause("");
        }
    }

    private final void updateNotifyMe(RBookInfo rBookInfo, Integer num) {
        // Continues only when isRealSerial is 1 or isSerialByNet is 1; a null book or a non-serial
        // book returns without touching the view.
        if (!(rBookInfo != null && rBookInfo.getIsRealSerial() == 1)) {
            boolean serial = false;
            if (rBookInfo != null) {
                Integer isSerialByNet = rBookInfo.getIsSerialByNet();
                if (isSerialByNet != null && isSerialByNet.intValue() == 1) {
                    serial = true;
                }
            }
            if (!serial) {
                return;
            }
        }
        // With notifications off the view is bound to the book and chapter id; with them on it is
        // hidden.
        if (!NotificationHelper.instance.areNotificationsEnabled((Context) AppContextHolder.AppContextHolder.getApplication())) {
            NPNotifyMeView nPNotifyMeView = (NPNotifyMeView) findViewById(R.id.cl_notify_me);
            if (nPNotifyMeView != null) {
                nPNotifyMeView.bind(rBookInfo, num);
            }
        } else {
            NPNotifyMeView notifyMeView = (NPNotifyMeView) findViewById(R.id.cl_notify_me);
            if (notifyMeView != null) {
                notifyMeView.hide();
            }
        }
    }

    /**
     * Despite its name, this only hides the notify-me view when it is present.
     */
    private final void showNotifyMe() {
        NPNotifyMeView nPNotifyMeView = (NPNotifyMeView) findViewById(R.id.cl_notify_me);
        if (nPNotifyMeView != null) {
            nPNotifyMeView.hide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the activity from the event bus after the base teardown.
        EventBus.instance.unregister(this);
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch goes to DetectTouchUtils first; the normal dispatch result is returned
        // unchanged.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }
}

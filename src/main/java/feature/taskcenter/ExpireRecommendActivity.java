/*
 * Shows a list of recommended books for a book whose id and name arrive in the launch intent.
 * setupViews reads those extras, titles the action bar with the name and wires the RecyclerView to
 * an ExpireRecommendAdapter; restoreState then shows a full-screen loader and asks the
 * ExpireRecommendHost presenter for recommendations. The result comes back through onExpired,
 * which either shows the network-error view or fills the adapter and waits for one global layout
 * pass before reporting item exposure. initData wires the retry button, book clicks, the
 * discover-more button and a scroll listener that reports exposure whenever scrolling stops.
 */
package feature.taskcenter;

import android.app.Activity;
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
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.taskcenter.widget.NPObservableScrollView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.io.Serializable;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.BannerItem;
import app.discover.adapter.BookListResponse;
import app.discover.adapter.ExpireRecommendAdapter;
import app.discover.adapter.ExpireListenerContract;
import app.discover.adapter.ExpireRecommendHost;
import app.discover.adapter.ItemActionListener;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ReaderChapterManager;

public final class ExpireRecommendActivity extends BaseMvpActivity implements ViewTreeObserver.OnGlobalLayoutListener, ExpireListenerContract.Listener {
    public static final Launcher LAUNCHER = new Launcher();
    /**
     * Set in initRecyclerView; every later use null-checks it.
     */
    private ExpireRecommendAdapter adapter;

    /**
     * 书籍名称
     * */
    private String sourceBookName = "";

    /**
     * 书籍id
     * */
    private int sourceBookId = -1;

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * NEW_TASK is added only for non-activity contexts. The id is stored as a boxed Integer;
         * when read back with getIntExtra, a null id yields the default -1.
         */
        public final void start(Context context, Integer sourceBookId, String sourceBookName) {
            Intent intent = new Intent(context, ExpireRecommendActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("source_book_id", (Serializable) sourceBookId);
            intent.putExtra("source_book_name", sourceBookName);
            safeStartActivity(context, intent);
        }

        /**
         * Logs the call, then starts the intent unless it is null.
         */
        public static void safeStartActivity(Context context, Intent intent) {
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
        // Delegates to initViews, so the presenter is an ExpireRecommendHost; restoreState and the
        // retry button cast getPresenter() to that type.
        return initViews();
    }

    /**
     * 初始化Presenter
     */
    protected ExpireRecommendHost initViews() {
        return new ExpireRecommendHost();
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

        Intent intent = getIntent();
        // A missing intent or extra becomes an empty name, which getTitleText then returns as the
        // title.
        sourceBookName = intent != null ? intent.getStringExtra("source_book_name") : null;
        if (sourceBookName == null){
            sourceBookName = "";
        }
        sourceBookId = getIntent() != null ? getIntent().getIntExtra("source_book_id", -1) : -1;
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // getTitleText runs after sourceBookName is read, so the title is the book name rather
            // than the empty initial value.
            supportActionBar.setTitle(getTitleText());
        }
        // The adapter is created here, so initData's adapter listener is attached only if
        // setupViews has already run.
        initRecyclerView();
    }

    /**
     * 初始化
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        NFullLoadingView vwExpireRecommendLoading = findViewById(R.id.view_expire_recommend_loading);
        if (vwExpireRecommendLoading != null) {
            // Shows the loader before requesting; onExpired hides it again whether or not books
            // arrived.
            vwExpireRecommendLoading.showLoading();
        }
        ExpireRecommendHost presenter = (ExpireRecommendHost) getPresenter();
        if (presenter != null) {
            // Sends the sourceBookId read in setupViews; if that has not run yet, the id is still
            // -1.
            presenter.notifyRecommendExpired(sourceBookId);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        Context context = this;
        adapter = new ExpireRecommendAdapter(context);
        RecyclerView rvBooks = findViewById(R.id.rv_books);
        if (rvBooks != null) {
            rvBooks.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }
        RecyclerView rvBooks1 = findViewById(R.id.rv_books);
        if (rvBooks1 != null) {
            rvBooks1.setHasFixedSize(true);
        }
        RecyclerView rvBooks2 = findViewById(R.id.rv_books);
        if (rvBooks2 != null) {
            rvBooks2.setNestedScrollingEnabled(false);
        }
        RecyclerView rvBooks3 = findViewById(R.id.rv_books);
        if (rvBooks3 != null) {
            rvBooks3.setAdapter(adapter);
        }
    }

    @Override
    public String getTitleText() {
        return sourceBookName;
    }

    @Override
    public void onHomeClick() {
        closeActivity();
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        LatoRegularTextView tvTryAgain = findViewById(R.id.tv_try_again);
        if (tvTryAgain != null) {
            tvTryAgain.setOnClickListener(v -> {
                // Offline, the retry only shows a network-error snackbar offset by 60 dp converted
                // to pixels, and nothing is requested; online, it repeats the loader-and-request
                // steps of restoreState.
                if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
                    LatoRegularTextView tvTryAgain1 = findViewById(R.id.tv_try_again);
                    if (tvTryAgain1 != null) {
                        MessageToaster toaster = MessageToaster.INSTANCE;
                        View view = tvTryAgain1;
                        String string = getString(R.string.readict_network_error);
                        toaster.showSnackbar(view, string, DensityUtils.INSTANCE.dpToPx(this, 60.0f), false, false, "", null);
                    }
                } else {
                    NFullLoadingView vwExpireRecommendLoading = findViewById(R.id.view_expire_recommend_loading);
                    if (vwExpireRecommendLoading != null) {
                        vwExpireRecommendLoading.showLoading();
                    }
                    ExpireRecommendHost presenter = (ExpireRecommendHost) getPresenter();
                    if (presenter != null) {
                        presenter.notifyRecommendExpired(sourceBookId);
                    }
                }
            });
        }
        if (adapter != null) {
            adapter.setListener(new ItemActionListener<RBookInfo>() {
                @Override
                public void onItemClick(RBookInfo rBookInfo, String tabName) {
                    // The click is reported with the book id as a string and the np_library source
                    // before the reader opens.
                    ReaderChapterManager.reportRecAction(ReaderChapterManager.getInstance(), rBookInfo.getRecTuId(),
                            String.valueOf(rBookInfo.getBookId()), "np_library", "click", false,
                            0L, 0L, 0L, tabName, null,
                            null, null, null,
                            null, null, 0, 0, false, 0,
                            null, 1048304, null);
                    // A null recommendation tag is passed to the reader as an empty string, while
                    // the report above passes it as it is.
                    BookReaderLauncher.start(ExpireRecommendActivity.this, rBookInfo, "np_library", -1, "library_expire_recommend", null, false, rBookInfo.getRecTuId() == null ? "" : rBookInfo.getRecTuId());
                }

                @Override
                public void onItemAction(BannerItem item) {
                    // The other listener callbacks forward to the interface's default
                    // implementations, so only item clicks have custom behaviour here.
                    ItemActionListener.DefaultImpls.onItemAction(this, item);
                }

                @Override
                public void onDismiss() {
                    ItemActionListener.DefaultImpls.onDismiss(this);
                }

                @Override
                public void onCancel() {
                    ItemActionListener.DefaultImpls.onCancel(this);
                }
            });
        }
        LatoBoldTextView tvDiscoverMore = findViewById(R.id.tv_discover_more);
        if (tvDiscoverMore != null) {
            tvDiscoverMore.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Opens the home screen on the discover tab, tagged with expire_recommend as the
                // source, then closes this page.
                bundle.putInt("HOME_TAB_INDEX", MainActivity.Companion.getDiscoverTabIndex());
                bundle.putString("source", "expire_recommend");
                PageNavigator.startHomeActivity(this, bundle);
                closeActivity();
            });
        }
        NPObservableScrollView npScrollView = findViewById(R.id.view_books_scroll);
        if (npScrollView != null) {
            npScrollView.setOnScrollStatusListener(new NPObservableScrollView.ScrollStatusListener() {
                @Override
                public void onScroll() {
                    //no-op
                }

                @Override
                public void onScrollStopped() {
                    // Exposure is re-reported with false each time scrolling stops; onResume and
                    // onGlobalLayout pass true instead.
                    ExpireRecommendAdapter adapter1 = ExpireRecommendActivity.this.adapter;
                    if (adapter1 != null) {
                        adapter1.reportExposure((RecyclerView) ExpireRecommendActivity.this.findViewById(R.id.rv_books), false);
                    }
                }
            });
        }
    }

    /**
     * 到期推荐数据callback
     */
    @Override
    public void onExpired(BookListResponse bookResponse) {
        NFullLoadingView vwExpireRecommendLoading = findViewById(R.id.view_expire_recommend_loading);
        if (vwExpireRecommendLoading != null) {
            vwExpireRecommendLoading.hideLoading();
        }
        // A null response, a null book list and an empty list all count as errors and show the
        // error view, leaving the adapter's previous books in place.
        boolean isError = (bookResponse == null || bookResponse.getBooks() == null || bookResponse.getBooks().isEmpty());
        if (isError) {
            View vwError = findViewById(R.id.view_network_error);
            if (vwError != null) {
                vwError.setVisibility(View.VISIBLE);
            }
        } else {
            View vwError = findViewById(R.id.view_network_error);
            if (vwError != null) {
                vwError.setVisibility(View.GONE);
            }
            if (adapter != null) {
                adapter.setBooks(bookResponse.getBooks());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            RecyclerView rvBooks = findViewById(R.id.rv_books);
            if (rvBooks == null) {
                // Without the list or its observer, no layout listener is added and exposure is
                // not reported for this load.
                return;
            }
            ViewTreeObserver viewTreeObserver = rvBooks.getViewTreeObserver();
            if (viewTreeObserver == null) {
                return;
            }
            // Exposure waits for the next layout pass, because items bound by notifyDataSetChanged
            // are not laid out yet; the listener is this activity's onGlobalLayout.
            viewTreeObserver.addOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ExpireRecommendAdapter adapter = this.adapter;
        if (adapter != null) {
            // Reports exposure with true each time the page comes back to the foreground.
            adapter.reportExposure((RecyclerView) findViewById(R.id.rv_books), true);
        }
    }

    @Override
    public void onGlobalLayout() {
        RecyclerView rvBooks = findViewById(R.id.rv_books);
        if (rvBooks != null) {
            ViewTreeObserver viewTreeObserver = rvBooks.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // The listener removes itself first, so each registration in onExpired yields one
                // exposure report rather than one per layout pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this);
            }
        }
        ExpireRecommendAdapter adapter = this.adapter;
        if (adapter != null) {
            adapter.reportExposure((RecyclerView) findViewById(R.id.rv_books), true);
        }
    }

    /**
     * 是否有ToolBar
     */
    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events are reported to DetectTouchUtils before normal dispatch; the return value
        // is unchanged.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_expire_recommend;
    }

}

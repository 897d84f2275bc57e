/*
 * Shows book results chosen from genres, with the fragment's Bundle arguments deciding whether the
 * presenter fetches results for a stored request or queries genres, and showResult then filling
 * the list or showing the error page. Scroll, app-bar offset, load-error and tips-visibility
 * changes go to an optional GenresResultListener, which the Factory sets before it attaches the
 * arguments. A stored "genres_result_complete" flag, written whenever a non-empty result arrives,
 * hides the tips panel on later view setups. While that panel is visible, back opens the home
 * screen on the discover tab before the activity finishes. Item clicks are tracked, throttled,
 * mapped to a numeric source code and opened in a detail screen.
 */
package com.teltavik.fiction.read.story.book.guide.genres.mvp.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.NPObservableScrollView;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResult;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import feature.taskcenter.MainActivity;

import app.discover.adapter.AppEventBus;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.GenresResultContract;
import app.discover.adapter.GenresResultAdapter;
import app.discover.adapter.GenresResultClickListener;
import app.discover.adapter.GenresResultListener;
import app.discover.adapter.GenresResultPresenter;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.PersonalizeTracker;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.GenresChangedEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NPGenresResultFragment extends NPMvpFragment implements GenresResultClickListener, GenresResultContract.View {
    /**
     * Request read from the "genres_result_options" argument by loadArguments; while it is null,
     * loadArguments queries genres instead of fetching results.
     */
    @Nullable
    private GenresResultRequest genresOptions;
    /**
     * Read from the "genres_ntu" argument; its source string feeds the adapter, click tracking and
     * the numeric source mapping in onItemClick, and a null value gives a null source or -1.
     */
    @Nullable
    private NPGenresNtu ntu;
    /**
     * Starts true and can be cleared only through setShouldLoad, which the Factory calls; when
     * false, loadArguments queries genres even if options are present.
     */
    private boolean shouldLoad = true;

    /**
     * Optional host callback, assigned only through setListener; every place that forwards to it
     * checks for null first.
     */
    @Nullable
    private GenresResultListener listener;
    /**
     * Built in initListeners right after loadArguments has started the load; showResult hands its
     * item list to this adapter.
     */
    private GenresResultAdapter gridAdapter;
    /**
     * Factory's constructor is private, so this shared instance is the route to newInstance.
     */
    public static final Factory FACTORY = new Factory();

    /**
     * Delegates so the presenter is always a GenresResultPresenter, which the casts in
     * loadArguments depend on.
     */
    @Override
    public BasePresenter createPresenter() {
        return createResultPresenter();
    }

    public GenresResultPresenter createResultPresenter() {
        return new GenresResultPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_np_result;
    }

    /**
     * Left empty; views are looked up by id through getView in initListeners and initData instead.
     */
    @Override
    public void initView(View view) {
    }

    /**
     * Starts the load first, then builds the adapter with the ntu source, sets up the list, sets
     * tips visibility from the stored flag, registers back handling and reports the tips
     * visibility; each view is fetched again from getView and skipped when absent.
     */
    @Override
    public void initListeners() {
        loadArguments();
        Context hostContext = requireContext();
        NPGenresNtu npGenresNtu = ntu;
        String str = npGenresNtu == null ? null : npGenresNtu.getSource();
        this.gridAdapter = new GenresResultAdapter(hostContext, str, this);

        View view = getView();
        RecyclerView mRecyclerView = (RecyclerView)(view == null ? null : view.findViewById(R.id.rv_personalized_list));
        if (mRecyclerView != null) {
            Context context = this.requireContext();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        View view2 = getView();
        RecyclerView mRecyclerView2 = (RecyclerView)(view2 == null ? null : view2.findViewById(R.id.rv_personalized_list));
        if (mRecyclerView2 != null) {
            mRecyclerView2.setAdapter(this.gridAdapter);
        }

        View view3 = getView();
        RecyclerView mRecyclerView3 = (RecyclerView)(view3 == null ? null : view3.findViewById(R.id.rv_personalized_list));
        // The list does not take part in nested scrolling, so it does not pass scroll deltas to
        // its parents.
        if (mRecyclerView3 != null) {
            mRecyclerView3.setNestedScrollingEnabled(false);
        }

        View view4 = getView();
        ConstraintLayout mClResultTips = (ConstraintLayout)(view4 == null ? null : view4.findViewById(R.id.cl_result_tips));
        if (mClResultTips != null) {
            KeyValueStore keyValueStore = KeyValueStore.Companion.getDefault();
            // 8 is View.GONE and 0 is View.VISIBLE: the tips hide once showResult has stored the
            // flag as true, and show otherwise, for example on a first visit where the key is
            // missing and the false default applies.
            byte b = 8;
            if (!keyValueStore.getBoolean("genres_result_complete", false)) {
                b = 0;
            }
            mClResultTips.setVisibility(b);
        }

        FragmentActivity mActivity = this.getActivity();
        if (mActivity != null) {
            OnBackPressedDispatcher onBackPressedDispatcher = mActivity.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                // Bound to the view lifecycle owner so it is removed with the view; created
                // enabled, it takes every back press while registered.
                onBackPressedDispatcher.addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        View view = NPGenresResultFragment.this.getView();
                        ConstraintLayout clTips = (ConstraintLayout)(view == null ? null : view.findViewById(R.id.cl_result_tips));
                        // A visible panel means the completion flag was false when this view was
                        // set up, since the shown code changes the visibility only there.
                        boolean visible = clTips != null && clTips.getVisibility() == View.VISIBLE;
                        if (visible) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("HOME_TAB_INDEX", MainActivity.getDiscoverTabIndex());
                            PageNavigator.startHomeActivity(getHostContext(), bundle);
                        }
                        // In both cases the activity is finished unless it is already finishing;
                        // the press is consumed here, so no other back handling runs.
                        FragmentActivity fragmentActivity = NPGenresResultFragment.this.getActivity();
                        if (fragmentActivity != null) {
                            boolean activityVisible = !fragmentActivity.isFinishing();
                            if (activityVisible) {
                                FragmentActivity mActivity2 = getActivity();
                                if (mActivity2 != null) {
                                    mActivity2.finish();
                                }
                            }
                        }
                    }
                });
            }
        }

        GenresResultListener listener = this.listener;
        if (listener != null) {
            View view5 = getView();
            ConstraintLayout clTips = (ConstraintLayout)(view5 == null ? null : view5.findViewById(R.id.cl_result_tips));
            // Passes the raw visibility constant, 0 or 8, or null when the panel is not in the
            // layout.
            listener.onTipsVisibilityChanged(clTips != null ? Integer.valueOf(clTips.getVisibility()) : null);
        }
    }

    /**
     * Also rerun by onRetryClick, so each call resets the screen to loading, hides the error page
     * and repeats the request; with no arguments Bundle it does nothing at all.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reread on every call, so a retry reuses the arguments given at creation.
            this.genresOptions = bundle.getParcelable("genres_result_options");
            this.ntu = bundle.getParcelable("genres_ntu");

            View view = getView();
            NFullLoadingView mLoadingView = (NFullLoadingView)(view == null ? null : view.findViewById(R.id.view_loading));
            if (mLoadingView != null) {
                mLoadingView.showLoading();
            }

            View view2 = getView();
            View mLayoutError = view2 == null ? null : view2.findViewById(R.id.layout_error_page);
            if (mLayoutError != null) {
                mLayoutError.setVisibility(View.GONE);
            }

            // For example, newInstance(listener, options, ntu, false) takes the queryGenres branch
            // despite the options, and so does a null parcelable with shouldLoad true.
            if (this.genresOptions != null && this.shouldLoad) {
                BasePresenter basePresenter = this.getPresenter();
                GenresResultPresenter mPresenter = (GenresResultPresenter)basePresenter;
                GenresResultRequest spreq = this.genresOptions;
                mPresenter.fetchGenresResult(spreq);
            } else {
                GenresResultPresenter mPresenter = (GenresResultPresenter)this.getPresenter();
                if (mPresenter != null) {
                    mPresenter.queryGenres();
                }

            }
        }

    }

    /**
     * Wires the two scroll listener routes, the app-bar offset fade and the retry button, all of
     * which forward through the static helpers below.
     */
    @Override
    public void initData() {
        View view = getView();
        NPObservableScrollView nsv = (NPObservableScrollView)(view == null ? null : view.findViewById(R.id.nsv));
        if (nsv != null) {
            // Each raw scroll change reaches listener.onScrolled through onScrollChanged with the
            // x and y positions, old and new.
            nsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    onScrollChanged(this, v, scrollX, scrollY, oldScrollX, oldScrollY));
        }

        View view2 = getView();
        NPObservableScrollView nsvScrollView = (NPObservableScrollView)(view2 == null ? null : view2.findViewById(R.id.nsv));
        if (nsvScrollView != null) {
            // The observable view's own callbacks report scroll state and visible item counts;
            // both are dropped when no listener is set.
            nsvScrollView.setOnScrollListener(new NPObservableScrollView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NotNull NPObservableScrollView nsv, int state) {
                    GenresResultListener listener = NPGenresResultFragment.this.listener;
                    if (listener != null) {
                        listener.onScrollStateChanged(state);
                    }

                }

                @Override
                public void onScrolled(@NotNull NPObservableScrollView nsv, boolean scrollDown, int scrollY, int oldScrollY, int firstVisibleItem, int visibleItemCount) {
                    GenresResultListener listener = NPGenresResultFragment.this.listener;
                    if (listener != null) {
                        listener.onScrolled(scrollY, oldScrollY, firstVisibleItem, visibleItemCount);
                    }

                }
            });
        }

        View view3 = getView();
        AppBarLayout appBarLayout = (AppBarLayout)(view3 == null ? null : view3.findViewById(R.id.app_bar_layout));
        if (appBarLayout != null) {
            // Each offset change is forwarded and also fades the header in onOffsetChanged.
            appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, state) -> onOffsetChanged(this, layout, state));
        }

        View view4 = getView();
        LatoRegularTextView tvTryAgain = (LatoRegularTextView)(view4 == null ? null : view4.findViewById(R.id.tv_try_again));
        if (tvTryAgain != null) {
            tvTryAgain.setOnClickListener(it -> onRetryClick(this, it));
        }

    }

    /**
     * Loading is hidden first in all cases; a null response or a non-null empty book list takes
     * the error path at the bottom, while any other response, including one with a null list,
     * counts as success and returns early.
     */
    @Override
    public void showResult(GenresResultResponse response) {
        View view = getView();
        NFullLoadingView mLoadingView = (NFullLoadingView)(view == null ? null : view.findViewById(R.id.view_loading));
        if (mLoadingView != null) {
            mLoadingView.hideLoading();
        }

        boolean errorResult = response == null;
        if (!errorResult) {
            List<GenresResult> books = response.getBooks();
            // A null list is not treated as empty, so it reaches the success branch, where the
            // flag and event are still written but the adapter is left unchanged.
            boolean emptyResult = books != null && books.isEmpty();
            if (!emptyResult) {
                View view2 = getView();
                AppCompatImageView ivTitle = (AppCompatImageView)(view2 == null ? null : view2.findViewById(R.id.iv_genres_title));
                if (ivTitle != null) {
                    ivTitle.setVisibility(View.VISIBLE);
                }

                // Storing the flag hides the tips panel on the next view setup; the change event
                // with value 1 goes out on the app bus for other screens.
                KeyValueStore.Companion.getDefault().put("genres_result_complete", true);
                AppEventBus.instance.post(new GenresChangedEvent(1));
                GenresResultListener listener = this.listener;
                if (listener != null) {
                    listener.onLoadErrorChanged(false);
                }

                View view3 = getView();
                View mLayoutError = view3 == null ? null : view3.findViewById(R.id.layout_error_page);
                if (mLayoutError != null) {
                    mLayoutError.setVisibility(View.GONE);
                }

                // Books are copied into a fresh list so the footer append does not alter the
                // response's own list; three books become four items with the footer at index 3.
                List dataList = new ArrayList();
                List<GenresResult> data = response.getBooks();
                if (data != null) {
                    Iterator dataIterator = data.iterator();

                    while(dataIterator.hasNext()) {
                        GenresResult genresResult = (GenresResult)dataIterator.next();
                        dataList.add(genresResult);
                    }
                    // footer item shown after the results
                    GenresResult footer = new GenresResult();
                    footer.setItemType("genres_footer");
                    // Adding at index size() is the same as appending at the end.
                    dataList.add(dataList.size(), footer);
                    this.gridAdapter.setResults(dataList);
                }

                return ;
            }
        }

        // Failure path: the listener hears true, the error page is shown and the title image
        // hidden, which undoes what the success path sets.
        GenresResultListener listener = this.listener;
        if (listener != null) {
            listener.onLoadErrorChanged(true);
        }
        View view4 = getView();
        View mLayoutError = view4 == null ? null : view4.findViewById(R.id.layout_error_page);
        if (mLayoutError != null) {
            mLayoutError.setVisibility(View.VISIBLE);
        }
        View view5 = getView();
        AppCompatImageView ivTitle = (AppCompatImageView)(view5 == null ? null : view5.findViewById(R.id.iv_genres_title));
        if (ivTitle != null) {
            ivTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Released before super.onDestroyView so that getView still returns the view and the
        // lookup can succeed.
        View view = this.getView();
        NPObservableScrollView nsv = (NPObservableScrollView)(view == null ? null : view.findViewById(R.id.nsv));
        if (nsv != null) {
            // The scroll listeners are released while the view still exists.
            nsv.releaseListener();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // When no view is attached here the lookup yields null and the release is skipped.
        View view = this.getView();
        NPObservableScrollView nsv = (NPObservableScrollView)(view == null ? null : view.findViewById(R.id.nsv));
        if (nsv != null) {
            // Any scroll listeners still attached are released here, when the fragment leaves its activity.
            nsv.releaseListener();
        }

    }

    /**
     * Tracking runs before the throttle check, so every click is tracked even when the throttle
     * then blocks the navigation.
     */
    @Override
    public void onItemClick(@NotNull GenresResult genresResult, int position) {
            NPGenresNtu currentNtu = ntu;
            if (currentNtu != null) {
                PersonalizeTracker personalizeTracker = PersonalizeTracker.INSTANCE;
                String source = currentNtu.getSource();
                Integer id = genresResult.getBookId();
                // A missing book id is tracked as -1.
                personalizeTracker.trackBookClick(source, id == null ? -1 : id);
            }

            boolean isThrottleElapsed = ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null);
            // A click that does not pass the throttle ends after the tracking above.
            if (isThrottleElapsed) {
                // Only the id, name, cover and recommendation id are carried over from the result.
                RBookInfo currentGBook = new RBookInfo(genresResult.getBookId());
                currentGBook.setBookName(genresResult.getBookName());
                currentGBook.setBookCoverUrl(genresResult.getCover());
                currentGBook.setRecTuId(genresResult.getRecTuId());

                NPGenresNtu ntuForSource = ntu;
                String ntuSource = ntuForSource == null ? null : ntuForSource.getSource();
                // Maps the ntu source string to a code: "genre_person" gives 5, for example, while
                // a null ntu or any unlisted string leaves -1.
                int source = -1;
                if (ntuSource != null) {
                    switch(ntuSource) {
                        case "discover_person_top":
                            source = 1;
                            break;
                        case "discover_person_module":
                            source = 2;
                            break;
                        case "ongoing_person":
                            source = 3;
                            break;
                        case "end_person":
                            source = 4;
                            break;
                        case "genre_person":
                            source = 5;
                            break;
                        case "noresult_person":
                            source = 6;
                            break;
                        case "library_person":
                            source = 7;
                            break;
                    }
                }

                ReaderChapterManager readerManager = ReaderChapterManager.Companion.getInstance();
                // Position is zero-based, so the third item (position 2) is reported as 3 in the
                // page link code.
                String eventId = readerManager.buildPageLinkCode("019", "0072", source, position + 1);
                ReaderChapterManager eventTracker = ReaderChapterManager.Companion.getInstance();
                Integer bookId = genresResult.getBookId();
                String bookIdText = bookId == null ? null : bookId.toString();
                // Called statically with the shared instance as its first argument; the same event
                // id built above is reused for the detail screen below.
                ReaderChapterManager.reportRecAction(eventTracker, eventId, bookIdText, "personalize_page", "click", false, 0L,
                        0L,0L,"personalize_page", null, null,
                        null, null, null, null, 0,
                        -1, false, 0, null,982768, null);
                // (reportRecAction has no slot for the result's extra rec id; its serial mode stays -1.)
                // The same event id goes to the detail screen, together with the raw ntu source
                // string rather than the mapped number.
                PageNavigator.openBookDetail(requireContext(), currentGBook, ntuForSource == null ? null : ntuForSource.getSource(), "", false, eventId, null, null, -1, null, null, null, 0, false);
            }
        }

    public static final GenresResultListener getListener(NPGenresResultFragment fragment) {
        return fragment.listener;
    }

    public static final Context getHostContext(NPGenresResultFragment fragment) {
        return fragment.getHostContext();
    }

    /**
     * Used by the Factory before arguments are set; setting null turns off all forwarding.
     */
    public static final void setListener(NPGenresResultFragment fragment, @Nullable GenresResultListener listener) {
        fragment.listener = listener;
    }

    /**
     * Read only by loadArguments, so changing it affects the next load or retry.
     */
    public static final void setShouldLoad(NPGenresResultFragment fragment, boolean shouldLoad) {
        fragment.shouldLoad = shouldLoad;
    }

    /**
     * Forwards NestedScrollView changes; without a listener the event is dropped.
     */
    private static final void onScrollChanged(NPGenresResultFragment this$0, NestedScrollView nsv, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        GenresResultListener listener = this$0.listener;
        if (listener != null ) {
            listener.onScrolled(scrollX, scrollY, oldScrollX, oldScrollY);
        }

    }

    private static final void onOffsetChanged(NPGenresResultFragment this$0, AppBarLayout layout, int state) {
        GenresResultListener listener = this$0.listener;
        if (listener != null){
            listener.onOffsetChanged(layout, state);
        }

        // Ratio of collapse: an offset of -150 with a total range of 300 gives 0.5 and header
        // alpha 0.5; 0 leaves it fully opaque and -300 fully transparent.
        float ratio = Math.abs(state * 1.0F) / layout.getTotalScrollRange();
        View view = this$0.getView();
        RelativeLayout mRlHeader = (RelativeLayout)(view == null ? null : view.findViewById(R.id.rl_header));
        if (mRlHeader != null) {
            mRlHeader.setAlpha(1 - ratio);
        }
    }

    /**
     * Offline shows a network error snackbar on the root layout with a 60 dp value passed in;
     * online and past the throttle reruns loadArguments, which shows loading and repeats the
     * request.
     */
    private static final void onRetryClick(NPGenresResultFragment this$0, View it) {
        boolean isOnline = DeviceUtils.INSTANCE.isNetworkAvailable(this$0.getHostContext());
        if (!isOnline) {
            View fragmentView = this$0.getView();
            CoordinatorLayout rootLayout = fragmentView != null ? (CoordinatorLayout)fragmentView.findViewById(R.id.root_layout) : null;
            if (rootLayout != null) {
                String errMsg = this$0.getString(R.string.readict_network_error);
                MessageToaster instance = MessageToaster.instance;
                View rootView = rootLayout;
                Context hostContext = this$0.getHostContext();
                DensityUtils instance2 = DensityUtils.instance;
                instance.showSnackbar(rootView, errMsg,  instance2.dp2px(hostContext, 60.0f), false, false, "", null);
            }
        } else {
            boolean isThrottleElapsed = ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null);
            if (isThrottleElapsed) {
                this$0.loadArguments();
            }
        }

    }

    /**
     * Only creation path through FACTORY, building the fragment with its arguments and fields.
     */
    public static final class Factory {
        private Factory() {
        }

        // bits 2, 4 and 8 of mask replace parcelable, ntu and shouldLoad with their defaults
        public static NPGenresResultFragment newInstance$default(Factory factory, GenresResultListener listener, Parcelable parcelable,
                NPGenresNtu ntu, boolean shouldLoad, int mask, Object marker) {
            // Bits 2, 4 and 8 are tested, bit 1 is not, so the listener always passes through;
            // mask 6 nulls both parcelable and ntu, and mask 8 forces shouldLoad to true.
            return factory.newInstance(listener, (mask & 2) != 0 ? null : parcelable, (mask & 4) != 0 ? null : ntu, (mask & 8) != 0 ? true : shouldLoad);
        }

        /**
         * Only the parcelable and ntu go into the arguments Bundle; the listener and shouldLoad
         * are set directly on the new instance's fields before setArguments.
         */
        public final NPGenresResultFragment newInstance(GenresResultListener listener, Parcelable parcelable, NPGenresNtu ntu, boolean shouldLoad) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("genres_result_options", parcelable);
            bundle.putParcelable("genres_ntu", ntu);
            NPGenresResultFragment fragment = new NPGenresResultFragment();
            NPGenresResultFragment.setListener(fragment, listener);
            NPGenresResultFragment.setShouldLoad(fragment, shouldLoad);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}

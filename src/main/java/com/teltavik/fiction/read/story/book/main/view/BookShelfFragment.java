/*
 * Shows the bookshelf tab: a three-column grid of shelf reading records above a five-column strip
 * of viewed books. ShelfPresenter does the loading and answers through onShelfBooksLoaded,
 * onReadRecordsLoaded, onViewedRecordsLoaded and the read-duration callbacks. A fresh start runs
 * initData, then fetchShelfBooks, then onShelfBooksLoaded, which stores shelfBooks and requests
 * records, then onReadRecordsLoaded, which merges server books with stored records, saves or
 * deletes records and refreshes the adapter. The flags resumed, initialLoad, selectMode,
 * syncPending, statsPending and toastShowing are shared by lifecycle callbacks, event-bus
 * subscribers, delayed runnables and the listener classes, which reach private state through the
 * static access$ methods.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import feature.taskcenter.AppState;
import feature.taskcenter.BookEditActivity;
import feature.taskcenter.BookReaderLauncher;
import feature.taskcenter.GenresDetailActivity;
import feature.taskcenter.NtPermissionActivity;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.expire.NPToastDialogFragment;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NPGenresNtu;
import com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget.NPGenresEntranceView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.safedk.android.utils.Logger;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import com.teltavik.fiction.read.story.book.naccount.model.AccountManager;
import app.discover.adapter.FeatureConfig;
import app.discover.adapter.AppEvent;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.AppInfo;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ClickAspect;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.GenresChangedEvent;
import app.discover.adapter.LoginAspect;
import app.discover.adapter.AccountCmd;
import app.discover.adapter.KeyValueStore;
import app.discover.adapter.NotificationHelper;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ShelfCardStats;
import app.discover.adapter.EventBus;
import app.discover.adapter.ShelfBookAdapter;
import app.discover.adapter.ShelfContract;
import app.discover.adapter.ShelfGuidePopup;
import app.discover.adapter.ShelfItemListener;
import app.discover.adapter.ReaderPreloader;
import app.discover.adapter.ShelfPresenter;
import app.discover.adapter.ShelfStats;
import app.discover.adapter.ViewedBookAdapter;

import app.discover.adapter.StringDecoder;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import kotlin.collections.CollectionsKt;

/**
 * Acts as its own click listener for the genres entrance and the two cards above it, and as
 * ShelfContract.ShelfView for the presenter's callbacks.
 */
public final class BookShelfFragment extends NPMvpFragment implements View.OnClickListener, ShelfContract.ShelfView {

    // 切面连接点
    private static JoinPoint.StaticPart onClickPoint = null;
    /**
     * Join-point description for libraryLoginClick; onClickPoint above describes onClick. Both are
     * filled once by initJoinPoints in the static initializer.
     */
    private static JoinPoint.StaticPart loginClickPoint = null;
    /**
     * AccountCmd annotation of libraryLoginClick. It is looked up by reflection on the first login
     * click and reused for every later one.
     */
    private static Annotation loginAnnotation;

    // 静态工厂
    public static final Factory factory;

    /**
     * Lazily created id-to-View cache behind findView. clearViews empties it in onDestroyView, so
     * a recreated view hierarchy is searched afresh instead of being served views from the old
     * one.
     */
    private HashMap viewCache;

    /**
     * Suffix joined to ShelfPresenter.userKey() to form a per-user KeyValueStore key.
     * onShelfBooksLoaded writes false there after a non-empty fetch, and refreshShelfWithLogin
     * reads it with a default of true, so a user with no stored flag gets a server fetch on
     * resume.
     */
    private final String cacheKey = StringDecoder.decode("");

    /**
     * Grid adapter for shelf records. initData creates it, onReadRecordsLoaded recreates it if it
     * is null, and the listener classes read it through access$getShelfAdapter for their
     * hasRecords log value.
     */
    private ShelfBookAdapter shelfAdapter;
    /**
     * Adapter for the viewed-books strip; onViewedRecordsLoaded recreates it when it is null.
     */
    private ViewedBookAdapter viewedAdapter;
    /**
     * Reset to false by initData and set to true by whichever refresh method onResume calls; every
     * later adapter refresh passes the current value to setSelectMode.
     */
    private boolean selectMode;
    /**
     * True from initData until the end of the first onResume, or until a BACK_TO_MAIN_ON_RESUME
     * event arrives. While it is true, the refresh methods return before posting their delayed
     * record reloads, because initData has already started a load.
     */
    private boolean initialLoad = true;
    /**
     * True only between onResume and onPause or onDestroyView. Delayed runnables, the sync-done
     * event handler and dispatchStatsIfReady check it, so no reload or report runs while the
     * fragment is in the background.
     */
    private boolean resumed;
    /**
     * Guards showExpireToast against stacking expiry dialogs. It is set just before the dialog is
     * shown and cleared by ToastDismissCallback when the dialog closes.
     */
    private boolean toastShowing;
    /**
     * Set on every onResume and cleared by dispatchStatsIfReady, which gives at most one
     * shelf-show report per resume, sent after the next record load.
     */
    private boolean statsPending;
    /**
     * True when initData chose the local-first path. onReadRecordsLoaded then sends the loaded
     * record ids to syncRecords instead of merging, or fetches from the server if no records
     * exist. The next LIBRARY_DATA_UPDATE event also clears it and fetches the shelf.
     */
    private boolean syncPending;

    /**
     * Latest non-empty server shelf list, set by onShelfBooksLoaded. The merge branch of
     * onReadRecordsLoaded sets it back to null once used, so a later record load without a fresh
     * fetch shows the stored records as they are.
     */
    private ArrayList<RBookInfo> shelfBooks;

    static {
        initJoinPoints();
        // Shared instance of the nested Factory. Its public constructor only takes a
        // DefaultConstructorMarker, for which null is passed.
        factory = new Factory(null);
    }

    private static void initJoinPoints() {
        // The fully qualified AspectJ name is needed because the nested class Factory hides that
        // simple name inside BookShelfFragment.
        org.aspectj.runtime.reflect.Factory joinPointFactory = new org.aspectj.runtime.reflect.Factory("BookShelfFragment.kt", BookShelfFragment.class);
        onClickPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "onClick", "com.teltavik.fiction.read.story.book.main.view.BookShelfFragment",
                "android.view.View", "", "", "void"), 759);
        // The method name in this signature matches libraryLoginClick, so the two must be kept in
        // step if either is renamed.
        loginClickPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("11", "libraryLoginClick", "com.teltavik.fiction.read.story.book.main.view.BookShelfFragment", "",
                "", "", "void"), 793);
    }

    /**
     * The static accessors from here to access$getCacheKey give the listener classes and the
     * anonymous callbacks access to private state and methods; each takes the fragment as its
     * first argument. This one casts the base getPresenter() result, and callers check it for null
     * before use.
     */
    public static final ShelfPresenter access$getPresenter(BookShelfFragment fragment) {
        return (ShelfPresenter) fragment.getPresenter();
    }

    public static final void access$layoutEntrance(BookShelfFragment fragment, View view) {
        fragment.layoutEntrance(view);
    }

    public static final void access$setSyncPending(BookShelfFragment fragment, boolean value) {
        fragment.syncPending = value;
    }

    /**
     * Returns true when the tap was taken up by an expiry dialog, so the item-click handler stops
     * before opening the reader.
     */
    public static final boolean access$showExpireToast(BookShelfFragment fragment, Integer code, Integer id) {
        return fragment.showExpireToast(code, id);
    }

    public static final ShelfBookAdapter access$getShelfAdapter(BookShelfFragment fragment) {
        return fragment.shelfAdapter;
    }

    public static final Context access$getHostContext(BookShelfFragment fragment) {
        return fragment.getHostContext();
    }

    public static final void access$setToastShowing(BookShelfFragment fragment, boolean value) {
        fragment.toastShowing = value;
    }

    public static final boolean access$getResumed(BookShelfFragment fragment) {
        return fragment.resumed;
    }

    public static final void access$setInitialLoad(BookShelfFragment fragment, boolean value) {
        fragment.initialLoad = value;
    }

    public static final boolean access$getSyncPending(BookShelfFragment fragment) {
        return fragment.syncPending;
    }

    public static final String access$getCacheKey(BookShelfFragment fragment) {
        return fragment.cacheKey;
    }

    /**
     * Returns a new ShelfPresenter on each call, delegating to newShelfPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return (BasePresenter) newShelfPresenter();
    }

    public ShelfPresenter newShelfPresenter() {
        return new ShelfPresenter();
    }

    /**
     * Sets up the fixed parts of the layout and chooses the cards above the genres entrance. With
     * login enabled and the user logged out, the login card shows and the notification card hides.
     * With the user logged in, or with login disabled, the notification card shows only if
     * notifications are turned off. When login is disabled, the login card's visibility is left as
     * the layout sets it. layoutEntrance runs only for a card that became visible, so otherwise
     * the entrance keeps the margins from the layout file.
     */
    @Override
    public void initView(View view) {
        RecyclerView shelfList = (RecyclerView) findView(R.id.rcy_book_shelf);
        // Shelf records are laid out three per row.
        if (shelfList != null) shelfList.setLayoutManager(new GridLayoutManager(this.getContext(), 3));

        // The genres entrance is reported as shown on every initView, whatever cards appear.
        ShelfCardStats.GENRES_ENTRANCE.onShow();
        if (FeatureConfig.INSTANCE.isLoginEnabled()) {
            if (!AccountManager.Companion.getInstance().isLoggedIn()) {
                ShelfCardStats.LOGIN.onShow();
                ConstraintLayout loginLayout = (ConstraintLayout) findView(R.id.vl_library_login);
                if (loginLayout != null) loginLayout.setVisibility(View.VISIBLE);

                ConstraintLayout notificationLayout = (ConstraintLayout) findView(R.id.vl_library_notification);
                if (notificationLayout != null) notificationLayout.setVisibility(View.GONE);

                // Re-spaces the genres entrance now that the login card is visible, giving it a
                // 15dp top margin if the entrance itself is visible.
                this.layoutEntrance((ConstraintLayout) findView(R.id.vl_library_login));
            } else {
                if (NotificationHelper.instance.areNotificationsEnabled(getHostContext())) {
                    ConstraintLayout notificationLayout = (ConstraintLayout) findView(R.id.vl_library_notification);
                    if (notificationLayout != null) notificationLayout.setVisibility(View.GONE);
                } else {
                    ConstraintLayout notificationLayout = (ConstraintLayout) findView(R.id.vl_library_notification);
                    if (notificationLayout != null) notificationLayout.setVisibility(View.VISIBLE);

                    ShelfCardStats.NOTIFICATION.onShow();
                    this.layoutEntrance((ConstraintLayout) findView(R.id.vl_library_notification));
                }

                ConstraintLayout loginLayout = (ConstraintLayout) findView(R.id.vl_library_login);
                if (loginLayout != null) loginLayout.setVisibility(View.GONE);
            }
        } else if (NotificationHelper.instance.areNotificationsEnabled(getHostContext())) {
            ConstraintLayout notificationLayout = (ConstraintLayout) findView(R.id.vl_library_notification);
            if (notificationLayout != null) notificationLayout.setVisibility(View.GONE);
        } else {
            ConstraintLayout notificationLayout = (ConstraintLayout) findView(R.id.vl_library_notification);
            if (notificationLayout != null) notificationLayout.setVisibility(View.VISIBLE);

            ShelfCardStats.NOTIFICATION.onShow();
            this.layoutEntrance((ConstraintLayout) findView(R.id.vl_library_notification));
        }

        // The edit text and the task image are hidden, while the task icon, the added-books bar
        // and the viewed section are shown; initListeners still attaches listeners to the hidden
        // views.
        LatoRegularTextView editView = (LatoRegularTextView) findView(R.id.tv_book_shelf_edit);
        if (editView != null) editView.setVisibility(View.GONE);

        NPRCornerImgView taskEntrance = (NPRCornerImgView) findView(R.id.img_task_enter);
        if (taskEntrance != null) taskEntrance.setVisibility(View.GONE);

        ImageView taskIcon = (ImageView) findView(R.id.iv_shelf_task_enter);
        if (taskIcon != null) taskIcon.setVisibility(View.VISIBLE);

        RelativeLayout i = (RelativeLayout) findView(R.id.rl_bar_added);
        if (i != null) i.setVisibility(View.VISIBLE);

        LatoRegularTextView j = (LatoRegularTextView) findView(R.id.tv_module_viewed);
        if (j != null) j.setVisibility(View.VISIBLE);

        RecyclerView k = (RecyclerView) findView(R.id.rcy_book_viewed);
        if (k != null) k.setVisibility(View.VISIBLE);

        // The viewed strip reuses the cached lookup and lays out five books per row.
        k = (RecyclerView) findView(R.id.rcy_book_viewed);
        if (k != null) k.setLayoutManager(new GridLayoutManager(this.getContext(), 5));

        NPGenresEntranceView entrance = (NPGenresEntranceView) findView(R.id.view_genres_entrance);
        // The genres entrance, the notification card and the login card all send taps to this
        // fragment's onClick, and onClickBody then picks the action by view id.
        if (entrance != null) entrance.setOnClickListener((View.OnClickListener) this);

        ConstraintLayout notificationLayout = (ConstraintLayout) findView(R.id.vl_library_notification);
        if (notificationLayout != null) notificationLayout.setOnClickListener(this);

        ConstraintLayout loginLayout = (ConstraintLayout) findView(R.id.vl_library_login);
        if (loginLayout != null) loginLayout.setOnClickListener(this);
    }

    // 根据上方卡片是否显示调整兴趣入口的边距
    private void layoutEntrance(View v) {
        // Example: a visible card and a visible entrance give a 15dp top margin. A null or hidden
        // card with a visible entrance gives 30dp. A hidden entrance keeps a top margin of 0.
        // Width is MATCH_PARENT and height WRAP_CONTENT in LinearLayout params.
        LinearLayout.LayoutParams vgLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        NPGenresEntranceView entranceView;
        if (v != null && v.getVisibility() == View.VISIBLE) {
            entranceView = (NPGenresEntranceView) findView(R.id.view_genres_entrance);
            if (entranceView != null && entranceView.getVisibility() == View.VISIBLE) {
                vgLp.topMargin = DeviceUtils.INSTANCE.dp2px(this.getHostContext(), 15.0F);
            }
        } else {
            entranceView = (NPGenresEntranceView) findView(R.id.view_genres_entrance);
            if (entranceView != null && entranceView.getVisibility() == View.VISIBLE) {
                vgLp.topMargin = DeviceUtils.INSTANCE.dp2px(this.getHostContext(), 30.0F);
            }
        }

        // Both the relative start/end margins and the absolute left/right margins are set to 16dp,
        // so the inset matches in left-to-right and right-to-left layouts.
        vgLp.setMarginStart(DeviceUtils.INSTANCE.dp2px(this.getHostContext(), 16.0F));
        vgLp.setMarginEnd(DeviceUtils.INSTANCE.dp2px(this.getHostContext(), 16.0F));
        vgLp.leftMargin = DeviceUtils.INSTANCE.dp2px(this.getHostContext(), 16.0F);
        vgLp.rightMargin = DeviceUtils.INSTANCE.dp2px(this.getHostContext(), 16.0F);
        // The new params replace whatever the entrance had, including any top margin set by an
        // earlier call.
        NPGenresEntranceView entrance = (NPGenresEntranceView) findView(R.id.view_genres_entrance);
        if (entrance != null) {
            entrance.setLayoutParams((ViewGroup.LayoutParams) vgLp);
        }
    }

    /**
     * Resets selectMode and initialLoad, attaches adapters holding empty lists, subscribes to app
     * events and notification status, then picks the first load path and finally offers the guide
     * popup.
     */
    @Override
    public void initData() {
        this.selectMode = false;
        this.initialLoad = true;
        ShelfBookAdapter newAdapter = new ShelfBookAdapter(this.getHostContext());
        this.shelfAdapter = newAdapter;
        if (newAdapter != null) {
            newAdapter.setRecords(new ArrayList<RBookReadRecord>());
        }
        // The shelf grid gets its adapter before any data arrives, so it shows an empty list until
        // onReadRecordsLoaded fills it.
        RecyclerView ps = (RecyclerView) findView(R.id.rcy_book_shelf);
        if (ps != null) {
            ps.setAdapter((RecyclerView.Adapter) this.shelfAdapter);
        }

        this.viewedAdapter = new ViewedBookAdapter(this.getHostContext());
        ShelfBookAdapter adapter = this.shelfAdapter;
        if (adapter != null) {
            adapter.setRecords(new ArrayList<RBookReadRecord>());
        }
        RecyclerView pv = (RecyclerView) findView(R.id.rcy_book_viewed);
        if (pv != null) {
            pv.setAdapter((RecyclerView.Adapter) this.viewedAdapter);
        }

        // Subscriber for every AppEvent on the bus. handleEvent below switches on the event and
        // ignores null and unlisted values.
        Observable eventObservable = EventBus.INSTANCE.toObservable().ofType(AppEvent.class);
        Disposable eventDisposable = eventObservable.subscribe((Consumer) new Consumer() {
            @Override
            public void accept(Object event) {
                handleEvent((AppEvent) event);
            }

            public final void handleEvent(AppEvent event) {
                if (event != null) {
                    switch (event) {
                        // Reading start and stop only toggle the presenter's reading flag.
                        case READING_START: {
                            ShelfPresenter presenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                            if (presenter != null) {
                                presenter.setReading(true);
                            }
                            break;
                        }
                        case READING_STOP: {
                            ShelfPresenter presenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                            if (presenter != null) {
                                presenter.setReading(false);
                            }
                            break;
                        }
                        // If initData took the local-first path, the first data update clears
                        // syncPending and fetches the full shelf. Otherwise only the read and
                        // viewed records are reloaded through the presenter.
                        case LIBRARY_DATA_UPDATE:
                            if (BookShelfFragment.access$getSyncPending(BookShelfFragment.this)) {
                                BookShelfFragment.access$setSyncPending(BookShelfFragment.this, false);
                                ShelfPresenter presenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                                if (presenter != null) {
                                    presenter.fetchShelfBooks();
                                }
                            } else {
                                ShelfPresenter presenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                                if (presenter != null) {
                                    presenter.loadReadRecords();
                                }
                                ShelfPresenter viewedPresenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                                if (viewedPresenter != null) {
                                    viewedPresenter.loadViewedRecords();
                                }
                            }
                            // Posted after either branch. This subscriber receives it too, but it
                            // falls to default, so the post does not loop back here.
                            EventBus.INSTANCE.post(AppEvent.LIBRARY_BUBBLE_FLOAT_SHOW);
                            break;
                        // After logout the login card replaces the notification card.
                        // layoutEntrance is not called here, so the entrance keeps its previous
                        // margins.
                        case LOGOUT: {
                            ShelfCardStats.LOGIN.onShow();
                            ConstraintLayout notificationLayout = (ConstraintLayout) BookShelfFragment.this.findView(R.id.vl_library_notification);
                            if (notificationLayout != null) {
                                notificationLayout.setVisibility(View.GONE);
                            }
                            ConstraintLayout loginLayout = (ConstraintLayout) BookShelfFragment.this.findView(R.id.vl_library_login);
                            if (loginLayout != null) {
                                loginLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        // Mirrors the logged-in branch of initView: the notification card appears
                        // only when notifications are off, and the login card is hidden either
                        // way.
                        case LOGIN: {
                            if (NotificationHelper.instance.areNotificationsEnabled(BookShelfFragment.access$getHostContext(BookShelfFragment.this))) {
                                ConstraintLayout notificationLayout = (ConstraintLayout) BookShelfFragment.this.findView(R.id.vl_library_notification);
                                if (notificationLayout != null) {
                                    notificationLayout.setVisibility(View.GONE);
                                }
                            } else {
                                ConstraintLayout notificationLayout = (ConstraintLayout) BookShelfFragment.this.findView(R.id.vl_library_notification);
                                if (notificationLayout != null) {
                                    notificationLayout.setVisibility(View.VISIBLE);
                                }
                                ShelfCardStats.NOTIFICATION.onShow();
                                BookShelfFragment fragment = BookShelfFragment.this;
                                BookShelfFragment.access$layoutEntrance(fragment,
                                        (ConstraintLayout) fragment.findView(R.id.vl_library_notification));
                            }
                            ConstraintLayout loginLayout = (ConstraintLayout) BookShelfFragment.this.findView(R.id.vl_library_login);
                            if (loginLayout != null) {
                                loginLayout.setVisibility(View.GONE);
                            }
                            break;
                        }
                        // Ignored while the fragment is not resumed. runOnUiThread makes
                        // loadReadRecords start on the main thread, whichever thread delivered the
                        // event.
                        case ACCOUNT_READ_RECORD_SYNC_DONE:
                            if (BookShelfFragment.access$getResumed(BookShelfFragment.this)) {
                                FragmentActivity activity = BookShelfFragment.this.getActivity();
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            ShelfPresenter presenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                                            if (presenter != null) {
                                                presenter.loadReadRecords();
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        // Clearing initialLoad here makes the next onResume post its delayed
                        // reloads instead of returning early.
                        case BACK_TO_MAIN_ON_RESUME:
                            BookShelfFragment.access$setInitialLoad(BookShelfFragment.this, false);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        DisposableExtensionsKt.registerWith(eventDisposable, this);

        // Second subscription on the same bus that only passes REFRESH_GENRES. The first
        // subscriber also sees that event but drops it in its default branch.
        Observable genresObservable = EventBus.INSTANCE.toObservable().ofType(AppEvent.class).filter(event -> event == AppEvent.REFRESH_GENRES);
        Disposable genresDisposable = genresObservable.subscribe((Consumer) new Consumer() {
            @Override
            public void accept(Object event) {
                this.onGenresChanged((AppEvent) event);
            }

            public final void onGenresChanged(AppEvent ignored) {
                NPGenresEntranceView entrance = (NPGenresEntranceView) BookShelfFragment.this.findView(R.id.view_genres_entrance);
                if (entrance != null) entrance.refresh();
            }
        });
        DisposableExtensionsKt.registerWith(genresDisposable, this);

        // Observed with the view lifecycle owner, so LiveData stops delivering once the view is
        // destroyed. Enabled notifications hide the card; disabled ones show it and re-space the
        // genres entrance.
        NotificationHelper.instance.getStatusLiveData().observe(getViewLifecycleOwner(), (Observer) new Observer() {
            @Override
            public void onChanged(Object value) {
                onEnabledChanged((Boolean) value);
            }

            public final void onEnabledChanged(Boolean enabled) {
                if (enabled) {
                    ConstraintLayout notificationLayout = (ConstraintLayout) BookShelfFragment.this.findView(R.id.vl_library_notification);
                    if (notificationLayout != null) notificationLayout.setVisibility(View.GONE);
                } else {
                    ConstraintLayout notificationLayout = (ConstraintLayout) BookShelfFragment.this.findView(R.id.vl_library_notification);
                    if (notificationLayout != null) notificationLayout.setVisibility(View.VISIBLE);
                    BookShelfFragment fragment = BookShelfFragment.this;
                    BookShelfFragment.access$layoutEntrance(fragment, (ConstraintLayout) fragment.findView(R.id.vl_library_notification));
                }
            }
        });

        // Local-first path. It is taken when the main screen has been entered more than once and
        // the static ShelfPresenter sync flag is still false, for example an enter count of 2 with
        // no sync yet. Stored read and viewed records load first and syncPending is set, so
        // onReadRecordsLoaded will sync them or fall back to a server fetch.
        if (AppState.INSTANCE.getMainEnterCount() > 1 && !ShelfPresenter.isSynced()) {
            ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
            if (presenter != null) {
                presenter.loadReadRecords();
            }

            ShelfPresenter viewedPresenter = (ShelfPresenter) this.getPresenter();
            if (viewedPresenter != null) {
                viewedPresenter.loadViewedRecords();
            }

            this.syncPending = true;
        } else if (!DeviceUtils.INSTANCE.isNetworkAvailable(this.getHostContext())) {
            View errorView = this.findView(R.id.view_net_error);
            if (errorView != null) errorView.setVisibility(View.VISIBLE);

            RelativeLayout rootContainer = (RelativeLayout) findView(R.id.root_container);
            if (rootContainer != null) rootContainer.setVisibility(View.GONE);
        } else {
            NFullLoadingView loadingView = (NFullLoadingView) findView(R.id.view_book_shelf_loading);
            if (loadingView != null) loadingView.show();

            // Setting the static flag before fetching means later initData calls in the same
            // process skip the local-first branch.
            ShelfPresenter.setSynced(true);
            this.syncPending = false;

            ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
            if (presenter != null) {
                presenter.fetchShelfBooks();
            }
        }

        // Runs after every branch above, including the offline one.
        this.showPopupIfNeeded();
    }

    /**
     * Clearing resumed makes delayed runnables that still fire skip their reloads, and clearViews
     * drops the cached views that belong to the destroyed hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.resumed = false;
        this.clearViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.resumed = false;
    }

    /**
     * Picks the refresh path by the expiry feature flag. The refresh runs before initialLoad is
     * cleared, so the resume right after initData skips the delayed reloads while initData's load
     * is still running, and later resumes perform them. statsPending arms one shelf-show report
     * for the next record load.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        if (FeatureConfig.INSTANCE.isExpireEnabled()) {
            this.refreshShelfWithLogin();
        } else {
            this.refreshShelfData();
        }
        this.initialLoad = false;
        this.statsPending = true;
    }

    /**
     * Switches adapters into select mode on the first resume. Unless this is the initial load, it
     * then reloads duration, read records and viewed records 200ms later through the shelf list's
     * post queue, skipping them if the fragment is no longer resumed by then. If the shelf list is
     * not found, nothing is posted.
     */
    private final void refreshShelfData() {
        if (!this.selectMode) {
            this.selectMode = true;
        }

        if (this.initialLoad) {
            return;
        }

        RecyclerView rs = (RecyclerView) findView(R.id.rcy_book_shelf);
        if (rs != null) rs.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (BookShelfFragment.access$getResumed(BookShelfFragment.this)) {
                    ShelfPresenter presenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                    if (presenter != null) {
                        presenter.loadReadDuration();
                    }

                    ShelfPresenter recordsPresenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                    if (recordsPresenter != null) {
                        recordsPresenter.loadReadRecords();
                    }

                    ShelfPresenter viewedPresenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                    if (viewedPresenter != null) {
                        viewedPresenter.loadViewedRecords();
                    }
                }
            }
        }, 200L);

        // The genres entrance is refreshed right away, but only on the non-initial path because of
        // the early return above.
        NPGenresEntranceView entrance = (NPGenresEntranceView) findView(R.id.view_genres_entrance);
        if (entrance != null) {
            entrance.refresh();
        }
    }

    /**
     * Expiry-enabled variant of refreshShelfData. Its first delayed runnable is posted even on the
     * initial load and refetches the shelf whenever the per-user flag under userKey() + cacheKey
     * is true. That includes a user for whom onShelfBooksLoaded has never stored false.
     */
    private final void refreshShelfWithLogin() {
        RecyclerView rs = (RecyclerView) findView(R.id.rcy_book_shelf);
        if (rs != null) rs.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (KeyValueStore.getDefault().getBoolean(ShelfPresenter.userKey() + BookShelfFragment.access$getCacheKey(BookShelfFragment.this), true)) {
                    ShelfPresenter presenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                    if (presenter != null) {
                        presenter.fetchShelfBooks();
                    }
                }
            }
        }, 200L);

        if (!this.selectMode) {
            this.selectMode = true;
        }

        if (this.initialLoad) {
            return;
        }

        RecyclerView shelfList = (RecyclerView) findView(R.id.rcy_book_shelf);
        // Reads stored records only when the flag is false. When it is true, the first runnable's
        // fetch leads to onShelfBooksLoaded, which requests the read records itself.
        if (shelfList != null) shelfList.postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (BookShelfFragment.access$getResumed(BookShelfFragment.this)) {
                    ShelfPresenter presenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                    if (presenter != null) {
                        presenter.loadReadDuration();
                    }

                    if (!KeyValueStore.getDefault().getBoolean(ShelfPresenter.userKey() + BookShelfFragment.access$getCacheKey(BookShelfFragment.this), true)) {
                        ShelfPresenter recordsPresenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                        if (recordsPresenter != null) {
                            recordsPresenter.loadReadRecords();
                        }
                    }
                    ShelfPresenter viewedPresenter = BookShelfFragment.access$getPresenter(BookShelfFragment.this);
                    if (viewedPresenter != null) {
                        viewedPresenter.loadViewedRecords();
                    }
                }
            }
        }, 200L);

        NPGenresEntranceView entrance = (NPGenresEntranceView) findView(R.id.view_genres_entrance);
        if (entrance != null) {
            entrance.refresh();
        }
    }

    /**
     * Unregisters from EventBus when the fragment itself is destroyed, not when only its view goes
     * away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.INSTANCE.unregister(this);
    }

    /**
     * Attaches item callbacks to the shelf adapter that initData created, so initData has to run
     * first for any item callbacks to be set. It then binds the five listener classes to their
     * views.
     */
    @Override
    public void initListeners() {
        ShelfBookAdapter adapter = this.shelfAdapter;
        if (adapter != null) {
            adapter.setItemListener((ShelfItemListener) new ShelfItemListener() {
                @Override
                public void onItemLongClick(Integer bookId, String title, String author, String bookShelfRecord) {
                    BookEditActivity.Companion companion = BookEditActivity.Companion;
                    Context context = BookShelfFragment.access$getHostContext(BookShelfFragment.this);
                    companion.start(context, 0);
                }

                @Override
                public void onItemClick(Integer bookId, String title, String author, String bookShelfRecord, boolean hasUpdate,
                        Integer readChapter, Integer totalChapter, int position, Integer expireState) {
                    // A book with a negative expireState, with the expiry feature on, shows the
                    // expiry dialog instead of opening; see showExpireToast.
                    if (FeatureConfig.INSTANCE.isExpireEnabled() && BookShelfFragment.access$showExpireToast(BookShelfFragment.this, expireState, bookId)) {
                        return;
                    }

                    // The book handed to the reader is rebuilt from the item's fields, with
                    // bookShelfRecord used as the cover URL.
                    RBookInfo book = new RBookInfo(bookId, title);
                    book.setBookCoverUrl(bookShelfRecord);
                    book.setBookAuthor(author);

                    if (bookId != null) {
                        ReaderChapterManager.Companion.getInstance().setLastReadBookId(bookId);
                    }
                    // position is zero-based, so the first grid item is passed as 1.
                    String page = ReaderChapterManager.buildPageLinkCode(ReaderChapterManager.Companion.getInstance(), StringDecoder.decode(""), StringDecoder.decode(""), 0, position + 1, 4, null);
                    // Only the reader launch is throttled; the click log and the preload below run
                    // on every tap that gets past the expiry check.
                    if (ClickThrottle.INSTANCE.isThrottleElapsed()) {
                        BookReaderLauncher.start(BookShelfFragment.access$getHostContext(BookShelfFragment.this), book,
                                StringDecoder.decode(""), 0, StringDecoder.decode(""), null, false, page);
                    }

                    ShelfStats.INSTANCE.logBookClick(bookId, hasUpdate);
                    // Preloading starts only for books flagged as updated, and only when the
                    // stored boolean read here is true; that boolean defaults to false.
                    if (hasUpdate && KeyValueStore.getDefault().getBoolean(StringDecoder.decode(""), false)) {
                        ReaderPreloader.INSTANCE.preload((Context) AppContextHolder.getApp(), false);
                    }
                }

                @Override
                public void onRecommendClick(RBookInfo book, int position) {
                }
            });
        }

        // Each listener class keeps this fragment and reaches its adapter, context and presenter
        // through the access$ methods.
        LatoRegularTextView tryAgainView = (LatoRegularTextView) findView(R.id.tv_try_again);
        if (tryAgainView != null) tryAgainView.setOnClickListener(new BookShelfFragment$TryAgainClickListener(this));

        NPRCornerImgView taskImage = (NPRCornerImgView) findView(R.id.img_task_enter);
        if (taskImage != null) taskImage.setOnClickListener(new BookShelfFragment$ShelfTaskImageClickListener(this));

        ImageView taskIcon = (ImageView) findView(R.id.iv_shelf_task_enter);
        if (taskIcon != null) taskIcon.setOnClickListener(new BookShelfFragment$ShelfTaskIconClickListener(this));

        LatoRegularTextView editView = (LatoRegularTextView) findView(R.id.tv_book_shelf_edit);
        if (editView != null) editView.setOnClickListener(new BookShelfFragment$EditClickListener(this));

        LatoRegularTextView addedEditView = (LatoRegularTextView) findView(R.id.tv_book_added_edit);
        if (addedEditView != null) addedEditView.setOnClickListener(new BookShelfFragment$AddedEditClickListener(this));
    }

    /**
     * Treats a negative code as expired; null counts as 0 and so is not expired. Example: code -2
     * with no dialog open sets toastShowing, shows NPToastDialogFragment with -2 and the book id,
     * and returns true. A second tap before dismissal returns true at once without a second
     * dialog. Code 3 returns false, and the caller opens the book.
     */
    private final boolean showExpireToast(Integer code, Integer id) {
        boolean expired = false;
        if ((code != null ? code.intValue() : 0) < 0) {
            expired = true;
            if (code != null) {
                int codeValue = code.intValue();
                if (this.toastShowing) {
                    return true;
                }

                // Set before showing, so a fast second tap is caught by the check above;
                // ToastDismissCallback clears it.
                this.toastShowing = true;
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        NPToastDialogFragment.Companion launcher = NPToastDialogFragment.Companion;
                        launcher.show(fragmentManager, codeValue, id, StringDecoder.decode(""),
                                (NPToastDialogFragment.DismissListener) new BookShelfFragment$ToastDismissCallback(codeValue, this, id));
                    }
                }
            }
        }
        return expired;
    }

    /**
     * Handles records from the presenter in four ways: non-empty during a pending sync; non-empty
     * with a fresh shelfBooks list, which is merged; non-empty without one, shown as loaded; and
     * empty, where it either fetches from the server or builds records from shelfBooks. The loader
     * is hidden first in every case.
     */
    @Override
    public void onReadRecordsLoaded(ArrayList<RBookReadRecord> records) throws NoSuchMethodException {
        NFullLoadingView loadingView = (NFullLoadingView) findView(R.id.view_book_shelf_loading);
        if (loadingView != null) {
            loadingView.hide();
        }

        if (records != null && !records.isEmpty()) {
            // Local-first start: the record ids go to syncRecords with the pending flag, and the
            // adapter is left untouched in this pass.
            if (this.syncPending) {
                ArrayList<Integer> ids = new ArrayList<>();
                for (RBookReadRecord record : records) {
                    ids.add(Integer.valueOf(record.getBookId()));
                }

                ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
                if (presenter != null) {
                    presenter.syncRecords(ids, this.syncPending);
                }
            } else {
                // 与书架书籍匹配上的记录
                ArrayList<RBookReadRecord> updatedRecords = new ArrayList<>();
                // 未匹配上的记录
                ArrayList<RBookReadRecord> removeRecords = new ArrayList<>();

                // Merge pass: a record is kept only when it is marked on-shelf and its book id
                // matches a book in shelfBooks, taking name, cover, author, category and expiry
                // from that book. Every other record is queued for deletion.
                ArrayList<RBookInfo> shelfBooks = this.shelfBooks;
                if (shelfBooks != null && !shelfBooks.isEmpty()) {
                    for (RBookReadRecord record : records) {
                        boolean hasMatch = false;
                        int size = this.shelfBooks.size();
                        for (int index = 0; index < size; index++) {
                            RBookInfo bookInfo = this.shelfBooks.get(index);
                            // A record not marked on-shelf never matches, so it always ends up in
                            // removeRecords.
                            if (record.isOnShelf()) {
                                int recordBookId = record.getBookId();
                                Integer infoBookId = bookInfo.getBookId();
                                if (infoBookId != null && recordBookId == infoBookId.intValue()) {
                                    record.setBookName(bookInfo.getBookName());
                                    record.setBookCoverImgUrl(bookInfo.getBookCoverUrl());
                                    record.setBookAuthor(bookInfo.getBookAuthor());
                                    record.setCategoryName(bookInfo.getCurCategoryName());
                                    record.setExpireRemaining(bookInfo.getExpireRemaining());
                                    // The updated flag only moves from false to true: it turns
                                    // true when the book reports getIsNewUpdate() equal to 1, and
                                    // an existing true is never cleared.
                                    if (!record.isUpdated()) {
                                        record.setUpdated(Integer.valueOf(1).equals(bookInfo.getIsNewUpdate()));
                                    }
                                    if (bookInfo.getHasLocker() != null) {
                                        Integer payType = bookInfo.getHasLocker();
                                        // The lock flag becomes 1 only when the book's value is 1
                                        // and the pay feature is on, and 0 otherwise; a null book
                                        // value leaves the record's flag as it was.
                                        record.setHasLocker(payType != null && payType.intValue() == 1 && FeatureConfig.INSTANCE.isPayEnabled() ? 1 : 0);
                                    }
                                    updatedRecords.add(record);
                                    hasMatch = true;
                                    break;
                                }
                            }
                        }

                        if (!hasMatch) {
                            removeRecords.add(record);
                        }
                    }

                    // 待保存的记录
                    ArrayList<RBookReadRecord> newRecords = new ArrayList<>();
                    // Second pass over the shelf books: a matched record that is not deleted is
                    // queued for saving, and a book with no match gets a newly built record. A
                    // book whose remaining expiry is negative always gets a newly built record,
                    // even when a match was found.
                    ArrayList<RBookInfo> books = this.shelfBooks;
                    if (books != null) {
                        for (RBookInfo book : books) {
                            boolean found = false;
                            for (RBookReadRecord apiRecord : updatedRecords) {
                                Integer bookId = book.getBookId();
                                int recordBookId = apiRecord.getBookId();
                                if (bookId == null || bookId.intValue() != recordBookId) {
                                    continue;
                                }
                                if (!apiRecord.isDelete()) {
                                    newRecords.add(apiRecord);
                                }
                                found = true;
                                break;
                            }

                            Integer expireState = book.getExpireRemaining();
                            if ((expireState != null ? expireState.intValue() : 0) < 0) {
                                found = false;
                            }

                            if (!found) {
                                // Record ids join book id and name with an underscore, so 42 and
                                // "Sea" give "42_Sea". A null id gives "null_Sea" while the
                                // numeric id becomes 0.
                                String recordId = book.getBookId() + "_" + book.getBookName();
                                Integer bookId = book.getBookId();
                                RBookReadRecord newRecord = new RBookReadRecord(recordId, bookId != null ? bookId.intValue() : 0);
                                newRecord.setBookCoverImgUrl(book.getBookCoverUrl());
                                newRecord.setBookName(book.getBookName());
                                newRecord.setDescription(book.getBookDetail());
                                newRecord.setAddRecordTime(System.currentTimeMillis());
                                Integer chapterCount = book.getChapterCount();
                                newRecord.setChapterCount(chapterCount != null ? chapterCount.intValue() : 0);
                                newRecord.setOnShelf(true);
                                Integer finishState = book.getIsComplete();
                                newRecord.setComplete(finishState != null && finishState.intValue() == 1);
                                newRecord.setLastChapterTitle(book.getCurrentChapterTitle());
                                newRecord.setCategoryName(book.getCurCategoryName());
                                newRecord.setBookAuthor(book.getBookAuthor());
                                Integer lockPayType = book.getHasLocker();
                                newRecord.setHasLocker(lockPayType != null && lockPayType.intValue() == 1 && FeatureConfig.INSTANCE.isPayEnabled() ? 1 : 0);
                                newRecord.setUpdated(true);
                                newRecord.setExpireRemaining(book.getExpireRemaining());
                                newRecords.add(newRecord);
                            }
                        }
                    }

                    // Deletions and saves go to the presenter only when there is something to
                    // send.
                    if (!removeRecords.isEmpty()) {
                        ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
                        if (presenter != null) {
                            presenter.deleteRecords(removeRecords);
                        }
                    }

                    if (!newRecords.isEmpty()) {
                        ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
                        if (presenter != null) {
                            presenter.saveRecords(newRecords);
                        }
                    }

                    // shelfBooks is consumed here, so the next record load without a new fetch
                    // takes the show-as-loaded branch.
                    this.shelfBooks = null;
                } else {
                    // No fresh shelf list: the records are displayed exactly as the presenter
                    // returned them.
                    updatedRecords = records;
                }

                // 过期记录按绝对值排序后移到列表末尾
                if (FeatureConfig.INSTANCE.isExpireEnabled()) {
                    // Example: [A:-5, B:3, C:-1, D:null] becomes [B, D, C, A]. Non-expired records
                    // keep their original order, and null counts as 0, so D is not expired.
                    ArrayList cdefRecords = new ArrayList<>();
                    for (RBookReadRecord r : updatedRecords) {
                        Integer expireState = r.getExpireRemaining();
                        if ((expireState != null ? expireState.intValue() : 0) < 0) {
                            cdefRecords.add(r);
                        }
                    }
                    CollectionsKt.sortWith((List) cdefRecords, (Comparator) BookShelfFragment$RecordAbsComparatorA.INSTANCE);
                    Collection movedRecords = (Collection) cdefRecords;
                    updatedRecords.removeAll(movedRecords);
                    updatedRecords.addAll(movedRecords);
                }

                // A missing adapter is rebuilt and attached to the grid. Otherwise its records are
                // replaced and notifyDataSetChanged redraws the whole list. Either way the current
                // selectMode is applied.
                ShelfBookAdapter adapter = this.shelfAdapter;
                if (adapter == null) {
                    ShelfBookAdapter newAdapter = new ShelfBookAdapter(this.getHostContext());
                    this.shelfAdapter = newAdapter;
                    if (newAdapter != null) {
                        newAdapter.setRecords(updatedRecords);
                    }

                    ShelfBookAdapter current = this.shelfAdapter;
                    if (current != null) {
                        current.setSelectMode(this.selectMode);
                    }

                    RecyclerView shelfList = (RecyclerView) findView(R.id.rcy_book_shelf);
                    if (shelfList != null) {
                        shelfList.setAdapter((RecyclerView.Adapter) this.shelfAdapter);
                    }
                } else {
                    if (adapter != null) {
                        adapter.setRecords(updatedRecords);
                    }

                    ShelfBookAdapter current = this.shelfAdapter;
                    if (current != null) {
                        current.setSelectMode(this.selectMode);
                    }

                    ShelfBookAdapter notified = this.shelfAdapter;
                    if (notified != null) {
                        notified.notifyDataSetChanged();
                    }
                }
            }
        } else if (this.syncPending) {
            // The local-first start found no stored records, so the shelf has to come from the
            // server. When offline, the error view replaces the content and the method returns
            // without clearing syncPending or sending the stats report.
            if (!DeviceUtils.INSTANCE.isNetworkAvailable(this.getHostContext())) {
                View errorView = this.findView(R.id.view_net_error);
                if (errorView != null) errorView.setVisibility(View.VISIBLE);

                RelativeLayout rootContainer = (RelativeLayout) findView(R.id.root_container);
                if (rootContainer != null) rootContainer.setVisibility(View.GONE);
                return;
            }
            // Online: the sync is treated as done and the full shelf is fetched, which ends in
            // onShelfBooksLoaded and another record load.
            this.syncPending = false;
            ShelfPresenter.setSynced(true);

            ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
            if (presenter != null) {
                presenter.fetchShelfBooks();
            }
        } else {
            // No stored records and no pending sync: every book in shelfBooks becomes a record
            // with the same fields the merge pass uses, and all of them are saved and then shown.
            // With shelfBooks null, the saved and shown list is empty. shelfBooks is not cleared
            // on this branch.
            ArrayList<RBookReadRecord> dbRecords = new ArrayList<>();

            ArrayList<RBookInfo> books = this.shelfBooks;
            if (books != null) {
                for (RBookInfo book : books) {
                    String recordId = book.getBookId() + "_" + book.getBookName();
                    Integer bookId = book.getBookId();
                    RBookReadRecord bookReadRecord = new RBookReadRecord(recordId, bookId != null ? bookId.intValue() : 0);
                    bookReadRecord.setBookCoverImgUrl(book.getBookCoverUrl());
                    bookReadRecord.setBookName(book.getBookName());
                    bookReadRecord.setDescription(book.getBookDetail());
                    bookReadRecord.setAddRecordTime(System.currentTimeMillis());
                    Integer chapterCount = book.getChapterCount();
                    bookReadRecord.setChapterCount(chapterCount != null ? chapterCount.intValue() : 0);
                    bookReadRecord.setOnShelf(true);
                    Integer finishState = book.getIsComplete();
                    bookReadRecord.setComplete(finishState != null && finishState.intValue() == 1);
                    bookReadRecord.setLastChapterTitle(book.getCurrentChapterTitle());
                    bookReadRecord.setCategoryName(book.getCurCategoryName());
                    bookReadRecord.setBookAuthor(book.getBookAuthor());
                    Integer lockPayType = book.getHasLocker();
                    bookReadRecord.setHasLocker(lockPayType != null && lockPayType.intValue() == 1 && FeatureConfig.INSTANCE.isPayEnabled() ? 1 : 0);
                    bookReadRecord.setUpdated(true);
                    bookReadRecord.setExpireRemaining(book.getExpireRemaining());
                    dbRecords.add(bookReadRecord);
                }
            }

            ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
            if (presenter != null) {
                presenter.saveRecords(dbRecords);
            }

            // 过期记录按绝对值排序后移到列表末尾
            if (FeatureConfig.INSTANCE.isExpireEnabled()) {
                ArrayList cdefRecords = new ArrayList<>();
                for (RBookReadRecord dbRecord : dbRecords) {
                    Integer expireState = dbRecord.getExpireRemaining();
                    if ((expireState != null ? expireState.intValue() : 0) < 0) {
                        cdefRecords.add(dbRecord);
                    }
                }
                // Uses comparator B, which orders exactly as A does.
                CollectionsKt.sortWith((List) cdefRecords, (Comparator) BookShelfFragment$RecordAbsComparatorB.INSTANCE);
                Collection dbCollection = (Collection) cdefRecords;
                dbRecords.removeAll(dbCollection);
                dbRecords.addAll(dbCollection);
            }

            // Same create-or-refresh step as the merge branch, fed with the newly built records.
            ShelfBookAdapter adapter = this.shelfAdapter;
            if (adapter == null) {
                ShelfBookAdapter newAdapter = new ShelfBookAdapter(this.getHostContext());
                this.shelfAdapter = newAdapter;
                if (newAdapter != null) {
                    newAdapter.setRecords(dbRecords);
                }

                ShelfBookAdapter current = this.shelfAdapter;
                if (current != null) {
                    current.setSelectMode(this.selectMode);
                }

                RecyclerView shelfList = (RecyclerView) findView(R.id.rcy_book_shelf);
                if (shelfList != null) shelfList.setAdapter((RecyclerView.Adapter) this.shelfAdapter);
            } else {
                if (adapter != null) {
                    adapter.setRecords(dbRecords);
                }

                ShelfBookAdapter current = this.shelfAdapter;
                if (current != null) {
                    current.setSelectMode(this.selectMode);
                }

                ShelfBookAdapter notified = this.shelfAdapter;
                if (notified != null) {
                    notified.notifyDataSetChanged();
                }
            }
        }

        // Reached after every branch except the offline return above.
        this.dispatchStatsIfReady();
    }

    /**
     * Sends at most one shelf-show report per resume. It needs statsPending from onResume and
     * resumed still true, and it clears statsPending before reporting. It passes whether the
     * activity is alive, plus the adapter's record count, or 0 when there is no adapter.
     */
    private final void dispatchStatsIfReady() throws NoSuchMethodException {
        if (this.statsPending && this.resumed) {
            int count = 0;
            this.statsPending = false;

            ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
            if (presenter != null) {
                FragmentActivity activity = this.getActivity();
                boolean active = activity != null && !activity.isFinishing();
                ShelfBookAdapter adapter = this.shelfAdapter;
                presenter.reportShelfShow(active, adapter != null ? adapter.getRecordCount() : count);
            }
        }
    }

    /**
     * Both duration callbacks log the value the same way through recordReadDuration.
     */
    @Override
    public void onReadDurationAdded(long duration) {
        this.recordReadDuration(duration);
    }

    @Override
    public void onReadDurationUpdated(long duration) {
        this.recordReadDuration(duration);
    }

    /**
     * Handles the server shelf result. A non-empty list reveals the content, keeps the list in
     * shelfBooks for the merge in onReadRecordsLoaded, shows the loader again until records
     * arrive, and requests records, viewed books and duration. An empty or null list is treated
     * like a failure and shows the error view.
     */
    @Override
    public void onShelfBooksLoaded(ArrayList<RBookInfo> books) {
        NFullLoadingView loadingView = (NFullLoadingView) findView(R.id.view_book_shelf_loading);
        if (loadingView != null) loadingView.hide();

        if (books != null && !books.isEmpty()) {
            View errorView = this.findView(R.id.view_net_error);
            if (errorView != null) errorView.setVisibility(View.GONE);

            RelativeLayout rootContainer = (RelativeLayout) findView(R.id.root_container);
            if (rootContainer != null) rootContainer.setVisibility(View.VISIBLE);

            this.shelfBooks = books;

            NFullLoadingView reloadingView = (NFullLoadingView) findView(R.id.view_book_shelf_loading);
            if (reloadingView != null) reloadingView.show();

            ShelfPresenter presenter = (ShelfPresenter) this.getPresenter();
            if (presenter != null) presenter.loadReadRecords();

            ShelfPresenter viewedPresenter = (ShelfPresenter) this.getPresenter();
            if (viewedPresenter != null) viewedPresenter.loadViewedRecords();

            ShelfPresenter durationPresenter = (ShelfPresenter) this.getPresenter();
            if (durationPresenter != null) durationPresenter.loadReadDuration();

            // Stores false under the per-user key, so refreshShelfWithLogin stops refetching on
            // resume and reads stored records instead.
            KeyValueStore.getDefault().put(ShelfPresenter.userKey() + this.cacheKey, false);
        } else {
            View errorView = this.findView(R.id.view_net_error);
            if (errorView != null) errorView.setVisibility(View.VISIBLE);

            RelativeLayout rootContainer = (RelativeLayout) findView(R.id.root_container);
            if (rootContainer != null) rootContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the viewed strip with at most five records, hides its title and list when the list is
     * empty, and hands the full list to setAllRecords.
     */
    @Override
    public void onViewedRecordsLoaded(ArrayList<RBookReadRecord> records) {
        int index = 0;
        if (records != null) {
            Collection<RBookReadRecord> collection = records;
            if (collection == null || collection.isEmpty()) {
                LatoRegularTextView tvModuleViewed = (LatoRegularTextView) findView(R.id.tv_module_viewed);
                if (tvModuleViewed != null) tvModuleViewed.setVisibility(View.GONE);

                RecyclerView rcyBookViewed = (RecyclerView) findView(R.id.rcy_book_viewed);
                if (rcyBookViewed != null) rcyBookViewed.setVisibility(View.GONE);
                return;
            }
        }

        LatoRegularTextView tvModuleViewed = (LatoRegularTextView) findView(R.id.tv_module_viewed);
        if (tvModuleViewed != null) tvModuleViewed.setVisibility(View.VISIBLE);

        RecyclerView rcyBookViewed = (RecyclerView) findView(R.id.rcy_book_viewed);
        if (rcyBookViewed != null) rcyBookViewed.setVisibility(View.VISIBLE);

        // 最多展示前 5 条
        ArrayList shownRecords = new ArrayList<>();
        int size = records != null ? records.size() : null;
        if (size >= 0) {
            // Example: with 3 records, indexes 0 to 2 are added and the loop breaks at index 3.
            // With 7 records, indexes 0 to 4 are added and the loop ends after index 4.
            for (; index <= 4; index++) {
                if (index >= 0 && index < (records != null ? Integer.valueOf(records.size()) : null).intValue()) {
                    shownRecords.add(records.get(index));
                }
                if (index == size) {
                    break;
                }
            }
        }

        // Same create-or-refresh handling as the shelf adapter, using the trimmed list.
        ViewedBookAdapter adapter = this.viewedAdapter;
        if (adapter == null) {
            ViewedBookAdapter newAdapter = new ViewedBookAdapter(this.getHostContext());
            this.viewedAdapter = newAdapter;
            if (newAdapter != null) {
                newAdapter.setRecords(shownRecords);
            }

            ViewedBookAdapter current = this.viewedAdapter;
            if (current != null) {
                current.setSelectMode(this.selectMode);
            }

            RecyclerView viewedList = (RecyclerView) findView(R.id.rcy_book_viewed);
            if (viewedList != null) viewedList.setAdapter((RecyclerView.Adapter) this.viewedAdapter);
        } else {
            if (adapter != null) {
                adapter.setRecords(shownRecords);
            }

            ViewedBookAdapter current = this.viewedAdapter;
            if (current != null) {
                current.setSelectMode(this.selectMode);
            }

            ViewedBookAdapter notified = this.viewedAdapter;
            if (notified != null) {
                notified.notifyDataSetChanged();
            }
        }

        // setAllRecords gets the untrimmed list, while the adapter displays only the first five.
        ViewedBookAdapter allRecordsAdapter = this.viewedAdapter;
        if (allRecordsAdapter != null) {
            allRecordsAdapter.setAllRecords(records);
        }
    }

    private final void recordReadDuration(long duration) {
        ShelfStats.INSTANCE.logReadDuration(duration);
    }

    /**
     * Shows the guide popup only when ShelfGuidePopup asks for it and the activity exists and is
     * not finishing; initData calls this once per run.
     */
    private final void showPopupIfNeeded() {
        if (ShelfGuidePopup.INSTANCE.shouldShow()) {
            FragmentActivity activity = this.getActivity();
            if (activity != null && !activity.isFinishing()) {
                ShelfGuidePopup.INSTANCE.show(this.getHostContext());
            }
        }
    }

    /**
     * Holds the work behind onClick and picks the action by view id. The genres entrance logs the
     * click and opens GenresDetailActivity with an NPGenresNtu and a null second extra. The
     * notification card opens NtPermissionActivity and then logs. The login card logs and goes
     * through libraryLoginClick. A null view or any other id does nothing.
     */
    public static final void onClickBody(BookShelfFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }
        if (viewId == null || viewId.intValue() != R.id.view_genres_entrance) {
            if (viewId == null || viewId.intValue() != R.id.vl_library_notification) {
                if (viewId != null && viewId.intValue() == R.id.vl_library_login) {
                    ShelfCardStats.LOGIN.onClick();
                    fragment.libraryLoginClick();
                }
            } else {
                Context context = fragment.getHostContext();
                String extra = StringDecoder.decode("");
                Intent intent = new Intent(context, NtPermissionActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the host context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), extra);
                safeStartActivity(context, intent);
                ShelfCardStats.NOTIFICATION.onClick();
            }
        } else {
            ShelfCardStats.GENRES_ENTRANCE.onClick();
            if (FeatureConfig.INSTANCE.isGenresGuideEnabled()) {
                Context context = fragment.getHostContext();
                Parcelable genres = (Parcelable) new NPGenresNtu(StringDecoder.decode(""), null, 2, null);
                Parcelable empty = (Parcelable) null;
                Intent intent = new Intent(context, GenresDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), genres);
                intent.putExtra(StringDecoder.decode(""), empty);
                safeStartActivity(context, intent);
            } else {
                Context context = fragment.getHostContext();
                Parcelable genres = (Parcelable) new NPGenresNtu(StringDecoder.decode(""), null, 2, null);
                Parcelable empty = (Parcelable) null;
                Intent intent = new Intent(context, GenresDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), genres);
                intent.putExtra(StringDecoder.decode(""), empty);
                safeStartActivity(context, intent);
            }
        }
    }

    /**
     * Entry point for the three views bound in initView. The closure carries the fragment, the
     * view and the join point to ClickAspect, and onClickBody takes those same values.
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickPoint, this, this, v);
        ClickAspect clickAspect = ClickAspect.getInstance();
        Object[] args = {this, v, joinPoint};
        clickAspect.onClick(new BookShelfClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Login-gated action: the closure and the AccountCmd annotation go to LoginAspect.checkLogin
     * together. The annotation is read through getDeclaredMethod("libraryLoginClick"), so renaming
     * this method without changing that string makes the lookup throw NoSuchMethodException.
     */
    @AccountCmd(key = "library_login", level = 1004)
    public final void libraryLoginClick() throws Throwable {
        JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(loginClickPoint, this, this);
        LoginAspect loginAspect = LoginAspect.getInstance();
        Object[] args = {this, joinPoint};
        ProceedingJoinPoint closure = new BookShelfLoginClosure(args).linkClosureAndJoinPoint(69648);
        Annotation annotation = BookShelfFragment.loginAnnotation;
        if (annotation == null) {
            annotation = BookShelfFragment.class.getDeclaredMethod("libraryLoginClick").getAnnotation(AccountCmd.class);
            BookShelfFragment.loginAnnotation = annotation;
        }
        loginAspect.checkLogin(closure, (AccountCmd) annotation);
    }

    public static final void libraryLoginClickBody(BookShelfFragment fragment, JoinPoint joinPoint) {}

    /**
     * Writes a debug log line, then starts the intent on the given context; a null intent is
     * ignored after the log line.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Looks the id up in viewCache first and falls back to the fragment's root view. When there is
     * no root view, it returns null without caching. A null found under a root view is cached, but
     * since get then returns null, the id is searched again next time.
     */
    @Override
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onLazyLoad() {}

    @Override
    public int getLayoutId() {
        return R.layout.cj;
    }

    /**
     * Called from onDestroyView, so cached views are not reused with a new view hierarchy.
     */
    @Override
    public void clearViews() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Creates fragments with an empty arguments bundle; the static factory field holds the shared
     * instance.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final BookShelfFragment newInstance() {
            BookShelfFragment fragment = new BookShelfFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }
}

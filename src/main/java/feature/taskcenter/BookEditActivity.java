/*
 * Lets the user pick books from two shelf lists, my list and last viewed, and remove them in one
 * step. restoreState loads both lists from BookCache and builds a two-page ViewPager with a tab
 * indicator; each list fragment receives this activity as its RecordListListener, and the
 * onRecordsLoaded and onRecordsRefreshed callbacks store the selections and refresh the remove
 * button and title. Tapping remove opens a confirmation dialog whose confirm callback groups the
 * selected IDs by kind and passes them to BookshelfPresenter.syncGroups. The View2 callbacks
 * onBookChanged and onEditChanged then sync local records, post events, close the screen or show a
 * failure snackbar.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.library.view.fragment.NPEmptyFragment;
import com.teltavik.fiction.read.story.book.library.view.fragment.NPLastViewedFragment;
import com.teltavik.fiction.read.story.book.library.view.fragment.NPMyListFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.AppEventBus;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.BookCache;
import app.discover.adapter.BookshelfContract;
import app.discover.adapter.BookshelfPresenter;
import app.discover.adapter.ClickThrottle;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.RxEventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.FragmentListPagerAdapter;
import app.discover.adapter.LibraryAnalytics;
import app.discover.adapter.MessageToaster;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import app.discover.adapter.RecordListEvent;
import app.discover.adapter.RecordListListener;
import app.discover.adapter.RemoveFromLibDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public final class BookEditActivity extends BaseMvpActivity implements RecordListListener, BookshelfContract.View2 {

    /**
     * Single shared Companion holding the start helper; it is built through the marker constructor
     * with a null marker.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set by the two listener callbacks; when this and lastViewedReady are both true,
     * updateRemoveState resets the remove UI to the unselected state whatever the selection sizes
     * are.
     */
    private boolean lastViewedReady;
    private boolean myListReady;

    /**
     * Created once in setupViews and reused for every remove tap; onRemoveClick null-checks it, so
     * a tap before setupViews does nothing.
     */
    private RemoveFromLibDialog removeDialog;

    /**
     * Replaced in restoreState by the BookCache list; setupViewPager treats null the same as empty
     * and shows an empty page instead.
     */
    private ArrayList<RBookReadRecord> lastViewedRecords = new ArrayList<>();

    private ArrayList<RBookReadRecord> myListRecords = new ArrayList<>();
    /**
     * Page to open first, read from the CURRENT_PAGE extra with default 0; given the fragment
     * order, 0 is my list and 1 is last viewed.
     */
    private int currentPage = 0;

    /**
     * Replaced wholesale by onRecordsLoaded rather than merged; every reader null-checks it
     * because a callback may pass null.
     */
    private ArrayList<RBookReadRecord> selectedMyList = new ArrayList<>();

    /**
     * Replaced wholesale by onRecordsRefreshed; read by the remove click, the dialog confirm,
     * onBookChanged and updateRemoveState.
     */
    private ArrayList<RBookReadRecord> selectedLastViewed = new ArrayList<>();

    /**
     * Order must match the titles list built in setupViewPager: index 0 my list, index 1 last
     * viewed.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static final class Companion {
        private Companion() {}

        /**
         * 启动编辑书籍的页面，并传递当前页面的信息。
         * @param context 用于启动活动的上下文。
         * @param currentPage 打开后要显示的页面编号。
         */
        public final void start(Context context, int currentPage) {
            // Throws at once if context is null, before any Intent is built.
            Intrinsics.checkNotNullParameter(context, "context");

            // 创建一个意图(Intent)以启动 BookEditActivity。
            Intent intent = new Intent(context, BookEditActivity.class);

            // 在非活动上下文中启动活动时添加标志，以确保在新的任务栈中启动活动。
            if (!(context instanceof Activity)) {
                // Android requires the new-task flag when an activity is started from a
                // non-Activity context such as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // 将当前页面的索引存入意图，以便新的活动读取。
            intent.putExtra("CURRENT_PAGE", currentPage);
            // 启动由 Intent 指定的活动。
            safedkStartActivity(context, intent);
        }

        /**
         * Delegates to the private constructor; used to create the static Companion instance with
         * a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Logs the call, then starts the activity; a null intent returns without starting
         * anything.
         */
        public static void safedkStartActivity(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) return;
            context.startActivity(intent);
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter always comes from initViews, which returns a new BookshelfPresenter; the
        // base class stores it and getPresenter casts it back.
        return (BasePresenter) initViews();
    }

    protected BookshelfPresenter initViews() {
        return new BookshelfPresenter();
    }

    @Override
    public void setupViews() {
        // Transparent status bar with content drawn under it and dark status icons; nothing takes
        // effect until init is called.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        Intrinsics.checkNotNull(immersionBar, "this");
        immersionBar.transparentStatusBar();
        immersionBar.fitsSystemWindows(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById(R.id.img_remove);
        if (appCompatImageButton != null) {
            // The remove button starts disabled so it cannot be tapped until updateRemoveState
            // sees at least one selected record.
            appCompatImageButton.setEnabled(false);
        }
        // The toolbar becomes the action bar, shows a close icon as its up button and starts with
        // the same unselected title that updateRemoveState restores when nothing is selected.
        setSupportActionBar((Toolbar) findViewById(R.id.np_toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setHomeAsUpIndicator(R.drawable.ic_material_close_black);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setTitle(getString(R.string.book_lib_item_un_select));
        }
        // One dialog instance serves every remove tap; its callback is replaced on each tap.
        this.removeDialog = new RemoveFromLibDialog(this, 1);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // savedInstanceState is ignored; both lists always come from the BookCache singleton and
        // the start page from the intent.
        this.lastViewedRecords = BookCache.Companion.getInstance().getViewedList();
        this.myListRecords = BookCache.Companion.getInstance().getMyList();
        this.currentPage = getIntent().getIntExtra("CURRENT_PAGE", 0);
        // setupViewPager appends to fragments without clearing it, so it expects to run once per
        // activity instance.
        setupViewPager();
    }

    /**
     * 初始化视图分页器（ViewPager）及其标签页。
     *
     * - 初始化并填充碎片（Fragment）列表。
     * - 设置适配器以管理视图分页器的内容。
     * - 创建标签页导航器并设置指示器和标题。
     * - 绑定视图分页器与导航器。
     * - 设置视图分页器的页面变化监听器。
     */
    private void setupViewPager() {
        // 如果 myListRecords 不为 null 且非空，则添加 NPMyListFragment；否则添加空的 Fragment。
        if (this.myListRecords != null && !this.myListRecords.isEmpty()) {
            // 将带有记录和监听器的 NPMyListFragment 添加到 fragments 列表中。
            this.fragments.add(NPMyListFragment.Companion.newInstance(this.myListRecords, (RecordListListener) this));
        } else {
            // 创建一个空的 NPEmptyFragment 实例（参数为 0），并将其添加到 fragments 列表中。
            this.fragments.add(NPEmptyFragment.Companion.newInstance(0));
        }
        // 如果 lastViewedRecords 不为 null 且非空，则添加 NPLastViewedFragment；否则添加空的 NPEmptyFragment（参数为 1）。
        if (this.lastViewedRecords != null && !this.lastViewedRecords.isEmpty()) {
            this.fragments.add(NPLastViewedFragment.Companion.newInstance(this.lastViewedRecords, (RecordListListener) this));
        } else {
            this.fragments.add(NPEmptyFragment.Companion.newInstance(1));
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // The adapter gets the same fragments list instance, so its page order is the order in
        // which the two fragments were added above.
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(supportFragmentManager, 1);
        fragmentListPagerAdapter.setFragments(this.fragments);
        ((ViewPager) findViewById(R.id.edit_view_pager)).setAdapter(fragmentListPagerAdapter);
        // getCount returns the size of this list, so the tab count is two regardless of which
        // fragment type fills each page.
        final List<String> titles = new ArrayList<>();
        String string = getResources().getString(R.string.lib_tab_my_list);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.lib_tab_my_list)");
        titles.add(string);
        String string2 = getResources().getString(R.string.lib_last_viewed);
        Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.lib_last_viewed)");
        titles.add(string2);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(BookEditActivity.this);
                simplePagerTitleView.setText(titles.get(i));
                // Normal and selected colours are both black and every tab is bold, so the
                // selected tab is marked only by the line indicator.
                simplePagerTitleView.setNormalColor(BookEditActivity.this.getResources().getColor(com.dorvitec.business.R.color.black));
                simplePagerTitleView.setSelectedColor(BookEditActivity.this.getResources().getColor(com.dorvitec.business.R.color.black));
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setTextSize(16.0f);
                BookEditActivity activity = BookEditActivity.this;
                // Tab i jumps the pager to page i, which relies on titles and fragments sharing
                // the same order.
                simplePagerTitleView.setOnClickListener(view -> onTitleClick(activity, i, view));
                return simplePagerTitleView;
            }

            // 点击标签时切换到对应的页面
            private static final void onTitleClick(BookEditActivity activity, int index, View view) {
                // Throws if the captured activity is null; otherwise sets the pager to the tapped
                // index.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((ViewPager) activity.findViewById(R.id.edit_view_pager)).setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The underline is drawn in purple, 6 dp wide and 3 dp high, with both sizes
                // converted to pixels for this screen by DensityUtils.
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(BookEditActivity.this.getResources().getColor(R.color.purple_1));
                linePagerIndicator.setLineWidth(DensityUtils.INSTANCE.dpToPx(BookEditActivity.this, 6.0f));
                linePagerIndicator.setLineHeight(DensityUtils.INSTANCE.dpToPx(BookEditActivity.this, 3.0f));
                return linePagerIndicator;
            }
        });
        ((MagicIndicator) findViewById(R.id.magic_indicator)).setNavigator(commonNavigator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.edit_view_pager);
        if (viewPager != null) {
            // ViewPager clamps an out-of-range index, so a CURRENT_PAGE of 5 opens the last page,
            // index 1.
            viewPager.setCurrentItem(this.currentPage);
        }
        // bind forwards the pager's scroll and selection events to the indicator so the underline
        // follows swipes as well as tab taps.
        ViewPagerHelper.bind((MagicIndicator) findViewById(R.id.magic_indicator), (ViewPager) findViewById(R.id.edit_view_pager));
        ((ViewPager) findViewById(R.id.edit_view_pager)).addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void initData() {
        AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById(R.id.img_remove);
        if (appCompatImageButton != null) {
            BookEditActivity activity = this;
            // Clicks only reach this handler while updateRemoveState has the button enabled, that
            // is with at least one record selected.
            appCompatImageButton.setOnClickListener(view -> onRemoveClick(activity, view));
        }
    }

    /**
     * The list of book IDs built here only supplies the count shown in the dialog; for example 2
     * my-list and 1 last-viewed selections give show(3). The confirm callback rereads both
     * selection fields when it runs, so it uses whatever is selected at that moment.
     */
    private static final void onRemoveClick(BookEditActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ArrayList<Integer> arrayList = new ArrayList<>();
        ArrayList<RBookReadRecord> selectedMyList = activity.selectedMyList;
        if (selectedMyList != null) {
            for (RBookReadRecord record : selectedMyList) {
                arrayList.add(Integer.valueOf(record.getBookId()));
            }
        }
        ArrayList<RBookReadRecord> selectedLastViewed = activity.selectedLastViewed;
        if (selectedLastViewed != null) {
            for (RBookReadRecord record : selectedLastViewed) {
                arrayList.add(Integer.valueOf(record.getBookId()));
            }
        }
        RemoveFromLibDialog removeFromLibDialog = activity.removeDialog;
        if (removeFromLibDialog != null) {
            // Setting the callback before show ensures the dialog confirms with the handler built
            // for this tap.
            removeFromLibDialog.setCallback(new RemoveFromLibDialog.Callback2() {
                @Override
                public void onRemove() {
                    // Confirms only proceed when ClickThrottle reports enough time since the last
                    // accepted click, so rapid repeated confirms send one request.
                    if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
                        // Even-numbered lists hold my-list IDs and odd-numbered ones hold
                        // last-viewed IDs: 2/3 plain book IDs, 4/5 collection IDs, 6/7 audio book
                        // IDs, 8/9 long-series IDs, and 10/11 every ID of that side for analytics.
                        ArrayList<Integer> arrayList2 = new ArrayList<>();
                        ArrayList<Integer> arrayList3 = new ArrayList<>();
                        ArrayList<Integer> arrayList4 = new ArrayList<>();
                        ArrayList<Integer> arrayList5 = new ArrayList<>();
                        ArrayList<Integer> arrayList6 = new ArrayList<>();
                        ArrayList<Integer> arrayList7 = new ArrayList<>();
                        ArrayList<Integer> arrayList8 = new ArrayList<>();
                        ArrayList<Integer> arrayList9 = new ArrayList<>();
                        ArrayList arrayList10 = new ArrayList();
                        ArrayList arrayList11 = new ArrayList();
                        // 按记录类型把待删除的 ID 分组
                        ArrayList<RBookReadRecord> myList = BookEditActivity.access$getSelectedMyList$p(activity);
                        if (myList != null) {
                            for (RBookReadRecord rBookReadRecord : myList) {
                                // A positive collection ID wins over an audio ID; for example
                                // collection 7 with audio 3 records only 7, as a collection.
                                if (rBookReadRecord.getBookCollectionId() > 0) {
                                    arrayList4.add(Integer.valueOf(rBookReadRecord.getBookCollectionId()));
                                    arrayList10.add(Integer.valueOf(rBookReadRecord.getBookCollectionId()));
                                    continue;
                                }
                                if (rBookReadRecord.getAudioBookId() > 0) {
                                    arrayList6.add(Integer.valueOf(rBookReadRecord.getBookId()));
                                    arrayList10.add(Integer.valueOf(rBookReadRecord.getBookId()));
                                    continue;
                                }
                                // For a plain book with book ID 40 and long-series ID 12, 40 goes
                                // to the plain list and 12 to the series list, and both go to the
                                // analytics list.
                                arrayList2.add(Integer.valueOf(rBookReadRecord.getBookId()));
                                arrayList10.add(Integer.valueOf(rBookReadRecord.getBookId()));
                                if (rBookReadRecord.getBookLongSeriesId() > 0) {
                                    arrayList8.add(Integer.valueOf(rBookReadRecord.getBookLongSeriesId()));
                                    arrayList10.add(Integer.valueOf(rBookReadRecord.getBookLongSeriesId()));
                                }
                            }
                        }
                        // Last-viewed records follow the same precedence but fill the odd-numbered
                        // lists.
                        ArrayList<RBookReadRecord> lastViewed = BookEditActivity.access$getSelectedLastViewed$p(activity);
                        if (lastViewed != null) {
                            for (RBookReadRecord rBookReadRecord2 : lastViewed) {
                                if (rBookReadRecord2.getBookCollectionId() > 0) {
                                    arrayList5.add(Integer.valueOf(rBookReadRecord2.getBookCollectionId()));
                                    arrayList11.add(Integer.valueOf(rBookReadRecord2.getBookCollectionId()));
                                    continue;
                                }
                                if (rBookReadRecord2.getAudioBookId() > 0) {
                                    arrayList7.add(Integer.valueOf(rBookReadRecord2.getBookId()));
                                    arrayList11.add(Integer.valueOf(rBookReadRecord2.getBookId()));
                                    continue;
                                }
                                arrayList3.add(Integer.valueOf(rBookReadRecord2.getBookId()));
                                arrayList11.add(Integer.valueOf(rBookReadRecord2.getBookId()));
                                if (rBookReadRecord2.getBookLongSeriesId() > 0) {
                                    arrayList9.add(Integer.valueOf(rBookReadRecord2.getBookLongSeriesId()));
                                    arrayList11.add(Integer.valueOf(rBookReadRecord2.getBookLongSeriesId()));
                                }
                            }
                        }
                        // Both analytics lists are sent as JSON arrays, for example [40,12] for
                        // the plain book above.
                        LibraryAnalytics.INSTANCE.trackLibraryEditRemovePopup("remove", new Gson().toJson(arrayList10), new Gson().toJson(arrayList11));
                        BookshelfPresenter presenter = BookEditActivity.access$getPresenter(activity);
                        if (presenter != null) {
                            // Arguments alternate my list then last viewed for each group: plain
                            // books, collections, audio books, then long series.
                            presenter.syncGroups(arrayList2, arrayList3, arrayList4, arrayList5, arrayList6, arrayList7, arrayList8, arrayList9);
                        }
                    }
                }

                // Cancel and close do nothing here, so the current selection and button state stay
                // as they were.
                @Override
                public void onCancel() {
                }

                @Override
                public void onClose() {
                }
            });
        }
        RemoveFromLibDialog removeFromLibDialog2 = activity.removeDialog;
        if (removeFromLibDialog2 != null) {
            removeFromLibDialog2.show(arrayList.size());
        }
    }

    @Override
    public void onRecordsLoaded(boolean loaded, ArrayList<RBookReadRecord> records) {
        // The incoming list replaces the previous my-list selection rather than adding to it.
        this.myListReady = loaded;
        this.selectedMyList = records;
        updateRemoveState();
    }

    @Override
    public void onRecordsRefreshed(boolean refresh, ArrayList<RBookReadRecord> list) {
        // The incoming list replaces the previous last-viewed selection.
        this.lastViewedReady = refresh;
        this.selectedLastViewed = list;
        updateRemoveState();
    }

    @Override
    public void onBookChanged(EmptyResponse errorMyList, EmptyResponse removeLastViewedBooks) {
        // An error code of 0 counts as success for the my-list side; a shallow copy of the current
        // selection is synced and broadcast.
        if (errorMyList != null && errorMyList.getErrorCode() == 0) {
            ArrayList<RBookReadRecord> arrayList = new ArrayList<>();
            ArrayList<RBookReadRecord> arrayList2 = this.selectedMyList;
            if (arrayList2 != null) {
                for (RBookReadRecord record : arrayList2) {
                    arrayList.add(record);
                }
            }
            BookshelfPresenter bookshelfPresenter = (BookshelfPresenter) getPresenter();
            if (bookshelfPresenter != null) {
                // true marks these records as my-list records; the last-viewed sync below passes
                // false.
                bookshelfPresenter.syncRecords(arrayList, true);
            }
            RxEventBus.INSTANCE.post(new RecordListEvent(arrayList));
        }
        if (removeLastViewedBooks != null && removeLastViewedBooks.getErrorCode() == 0) {
            ArrayList<RBookReadRecord> arrayList3 = new ArrayList<>();
            ArrayList<RBookReadRecord> arrayList4 = this.selectedLastViewed;
            if (arrayList4 != null) {
                for (RBookReadRecord record : arrayList4) {
                    arrayList3.add(record);
                }
            }
            BookshelfPresenter bookshelfPresenter2 = (BookshelfPresenter) getPresenter();
            if (bookshelfPresenter2 != null) {
                bookshelfPresenter2.syncRecords(arrayList3, false);
            }
            RxEventBus.INSTANCE.post(new RecordListEvent(arrayList3));
        }
        // The failure snackbar appears only when both codes are -1; a single side failing shows
        // nothing here.
        boolean z = errorMyList != null && errorMyList.getErrorCode() == -1;
        boolean z2 = removeLastViewedBooks != null && removeLastViewedBooks.getErrorCode() == -1;
        if (z && z2) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.root_edit_book);
            if (constraintLayout != null) {
                MessageToaster messageToaster = MessageToaster.INSTANCE;
                String string = getString(R.string.book_lib_item_remove_failed);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.book_lib_item_remove_failed)");
                // The snackbar sits 60 dp, converted to pixels, from the bottom of the root
                // layout.
                messageToaster.showSnackbar(constraintLayout, string, DensityUtils.INSTANCE.dpToPx(this, 60.0f), false, false, "", null);
            }
        }
    }

    @Override
    public void onEditChanged(boolean doneState) {
        // On success DELETE_FROM_BOOK_LIST is posted on the app event bus before the screen
        // closes.
        if (doneState) {
            AppEventBus.INSTANCE.post(AppEvent.DELETE_FROM_BOOK_LIST);
            closeActivity();
            return;
        }
        // Any result other than done shows the same failure snackbar as onBookChanged.
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.root_edit_book);
        if (constraintLayout != null) {
            MessageToaster messageToaster = MessageToaster.INSTANCE;
            String string = getString(R.string.book_lib_item_remove_failed);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.book_lib_item_remove_failed)");
            messageToaster.showSnackbar(constraintLayout, string, DensityUtils.INSTANCE.dpToPx(this, 60.0f), false, false, "", null);
        }
    }

    /**
     * Sets one of three states: reset when both ready flags are true, disabled when nothing is
     * selected, or enabled with a count title.
     */
    private final void updateRemoveState() {
        if (this.myListReady && this.lastViewedReady) {
            AppCompatImageButton appCompatImageButton = (AppCompatImageButton) findViewById(R.id.img_remove);
            if (appCompatImageButton != null) {
                appCompatImageButton.setImageResource(R.drawable.ic_book_remove);
            }
            AppCompatImageButton appCompatImageButton2 = (AppCompatImageButton) findViewById(R.id.img_remove);
            if (appCompatImageButton2 != null) {
                appCompatImageButton2.setEnabled(false);
            }
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getString(R.string.book_lib_item_un_select));
                return;
            }
            return;
        }
        ArrayList<RBookReadRecord> arrayList = this.selectedMyList;
        // Null selections count as 0; for example 2 my-list and 3 last-viewed selections give 5,
        // which is formatted into book_lib_item_select.
        int size = arrayList != null ? arrayList.size() : 0;
        ArrayList<RBookReadRecord> arrayList2 = this.selectedLastViewed;
        int size2 = (arrayList2 != null ? arrayList2.size() : 0) + size;
        // A total of zero also covers both selections being null.
        if (size2 <= 0) {
            AppCompatImageButton appCompatImageButton3 = (AppCompatImageButton) findViewById(R.id.img_remove);
            if (appCompatImageButton3 != null) {
                appCompatImageButton3.setImageResource(R.drawable.ic_book_remove);
            }
            AppCompatImageButton appCompatImageButton4 = (AppCompatImageButton) findViewById(R.id.img_remove);
            if (appCompatImageButton4 != null) {
                appCompatImageButton4.setEnabled(false);
            }
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setTitle(getString(R.string.book_lib_item_un_select));
                return;
            }
            return;
        }
        AppCompatImageButton appCompatImageButton5 = (AppCompatImageButton) findViewById(R.id.img_remove);
        if (appCompatImageButton5 != null) {
            // The selected icon and enabled state make the remove tap reach onRemoveClick.
            appCompatImageButton5.setImageResource(R.drawable.ic_book_remove_select);
        }
        AppCompatImageButton appCompatImageButton6 = (AppCompatImageButton) findViewById(R.id.img_remove);
        if (appCompatImageButton6 != null) {
            appCompatImageButton6.setEnabled(true);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setTitle(getString(R.string.book_lib_item_select, new Object[]{Integer.valueOf(size2)}));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is passed to a touch detection helper first; the return value always comes
        // from normal dispatch.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        // The layout must provide img_remove, np_toolbar, edit_view_pager, magic_indicator and
        // root_edit_book, the IDs this class looks up.
        return R.layout.activity_book_edit;
    }

    /**
     * Static accessors let the dialog callback read the private selections and the presenter when
     * confirm is pressed.
     */
    public static final ArrayList access$getSelectedLastViewed$p(BookEditActivity bookEditActivity) {
        return bookEditActivity.selectedLastViewed;
    }

    public static final ArrayList access$getSelectedMyList$p(BookEditActivity bookEditActivity) {
        return bookEditActivity.selectedMyList;
    }

    public static final BookshelfPresenter access$getPresenter(BookEditActivity bookEditActivity) {
        return (BookshelfPresenter) bookEditActivity.getPresenter();
    }

}

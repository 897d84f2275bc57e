/*
 * Shows a friend-request landing page tied to one book and lets the user exit, add the book to the
 * library later, or accept. On restore it reads SOURCE_FROM and BOOK_ID from the launching intent
 * and asks the presenter for the book's read record. About 100 ms later it loads the landing data.
 * The presenter answers through showReadRecord, showFriendLanding and showFetchResult. The read
 * record sets inLibrary, which decides whether Later adds the book or just leaves, and each user
 * action is logged through trackEvent under a single event name.
 */
package feature.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.main.view.widget.VerticalObservedScrollView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.CampaignFetchContract;
import app.discover.adapter.CampaignFetchPresenter;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.GlideHelper;
import app.discover.adapter.LocalPushNotifier;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ViewExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FriendLandingActivity extends BaseMvpActivity implements CampaignFetchContract.View2 {
    public static final Companion companion = new Companion(null);
    /**
     * Exposed only through Companion.getLandingIds, which hands out this array itself, so a caller
     * that writes into it changes what every later caller sees.
     */
    private static final String[] landingIds = new String[]{"91698", "91977", "92675", "82331"};
    /**
     * Stays -1 when the intent carries no BOOK_ID, and is then sent as is to tracking and to every
     * presenter call.
     */
    private int bookId = -1;
    /**
     * Passed on only to the book notification in onYesClick.
     */
    private String sourceFrom = "";
    /**
     * False until showReadRecord reports the book as on the shelf; decides whether Later adds the
     * book or goes straight home.
     */
    private boolean inLibrary;
    private RBookReadRecord readRecord;
    /**
     * Filled from the landing response and read when reporting the add and when opening book
     * detail after a successful add; null until a response with book info arrives.
     */
    private RBookInfo bookInfo;

    /**
     * Static entry point that the delayed action posted in showFetchResult calls.
     */
    public static final void exitToHome(FriendLandingActivity activity) {
        activity.goHome();
    }

    /**
     * Static entry point that the delayed action posted in restoreState calls, always with the
     * full-screen loader.
     */
    public static final void loadDataDelayed(FriendLandingActivity activity, boolean showLoading) {
        activity.loadData(showLoading);
    }

    @Override
    public BasePresenter createPresenter() {
        // The base class gets its presenter here; initViews builds no views and only returns a new
        // CampaignFetchPresenter.
        return (BasePresenter) initViews();
    }

    protected CampaignFetchPresenter initViews() {
        return new CampaignFetchPresenter();
    }

    @Override
    public void setupViews() {
        // Makes the status bar transparent with dark icons and lets content draw under it; init
        // applies the settings, so it has to come last.
        ImmersionBar bar = ImmersionBar.with(this);
        Intrinsics.checkNotNullExpressionValue(bar, "this");
        bar.transparentStatusBar();
        bar.fitsSystemWindows(false);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Extras are read only when present, so a launch without them keeps the defaults of an
        // empty source and book id -1.
        if (getIntent().hasExtra("SOURCE_FROM")) {
            this.sourceFrom = getIntent().getStringExtra("SOURCE_FROM");
        }
        if (getIntent().hasExtra("BOOK_ID")) {
            this.bookId = getIntent().getIntExtra("BOOK_ID", -1);
        }
        // The show event is logged before any data arrives, using whatever book id was resolved
        // above.
        trackEvent("show", this.bookId, "");
        CampaignFetchPresenter presenter = (CampaignFetchPresenter) getPresenter();
        if (presenter != null) {
            // The read record is requested first so inLibrary can be set before the user taps
            // Later; nothing waits for it, so a tap before the reply still sees false.
            presenter.fetchReadRecord(Integer.valueOf(this.bookId));
        }
        VerticalObservedScrollView viewScrollFriendLand = (VerticalObservedScrollView) findViewById(R.id.view_scroll_friend_land);
        if (viewScrollFriendLand != null) {
            final FriendLandingActivity activity = this;
            final class LoadDataDelayedAction extends Lambda implements Function0 {
                public final void invokeAction() {
                    FriendLandingActivity.loadDataDelayed(activity, true);
                }

                @Override
                public Object invoke() {
                    invokeAction();
                    return Unit.INSTANCE;
                }

                LoadDataDelayedAction() {
                    super(0);
                }
            }
            // Defers the first load by 100 ms, bound to the scroll view's lifecycle; if that view
            // is missing, the page never loads its data.
            ViewExtensionsKt.postDelayedOnLifecycle((View) viewScrollFriendLand, 100L, new LoadDataDelayedAction());
        }
    }

    @Override
    public void initData() {
        // Each of the four buttons gets a static handler that takes the activity explicitly; a
        // view missing from the layout simply gets no listener.
        ImageView finishIcon = (ImageView) findViewById(R.id.ic_friend_page_finish);
        if (finishIcon != null) {
            FriendLandingActivity activity = this;
            finishIcon.setOnClickListener(view -> onExitClick(activity, view));
        }
        LatoBoldTextView laterText = (LatoBoldTextView) findViewById(R.id.tv_friend_landing_later);
        if (laterText != null) {
            FriendLandingActivity activity = this;
            laterText.setOnClickListener(view -> onLaterClick(activity, view));
        }
        LatoBoldTextView yesText = (LatoBoldTextView) findViewById(R.id.tv_friend_landing_yes);
        if (yesText != null) {
            FriendLandingActivity activity = this;
            yesText.setOnClickListener(view -> onYesClick(activity, view));
        }
        LatoRegularTextView retryText = (LatoRegularTextView) findViewById(R.id.tv_try_again);
        if (retryText != null) {
            FriendLandingActivity activity = this;
            retryText.setOnClickListener(view -> onRetryClick(activity, view));
        }
    }

    private static final void onExitClick(FriendLandingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.trackEvent("click_exit", this$0.bookId, "");
        this$0.goHome();
    }

    private static final void onLaterClick(FriendLandingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.trackEvent("click_later", this$0.bookId, "");
        // Only a book not yet on the shelf is added; for one already there, Later acts like exit
        // but logs click_later instead of click_exit.
        if (!this$0.inLibrary) {
            this$0.onError("");
            ArrayList<Integer> bookIds = new ArrayList<>();
            bookIds.add(Integer.valueOf(this$0.bookId));
            ScreenEventTracker analytics = ScreenEventTracker.instance;
            HashMap hashMap = new HashMap();
            hashMap.put("source", "friend_landing_later");
            hashMap.put("book_id", Integer.valueOf(this$0.bookId));
            hashMap.put("add_chapter_id", "");
            Unit unit = Unit.INSTANCE;
            // The add_to_library event is logged with this page as source before the request is
            // sent, so it is recorded even if the add fails.
            analytics.track("add_to_library", hashMap);
            String code = ReaderChapterManager.Companion.getInstance().buildPageLinkCode("008", "0059", 2, 1);
            ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
            String bookIdText = String.valueOf(this$0.bookId);
            RBookInfo rBookInfo = this$0.bookInfo;
            // Also reports the add as a recommendation action; the real-serial flag falls back to
            // 0 when no book info has loaded.
            ReaderChapterManager.reportRecAction(manager, code, bookIdText, "friend_landing", "add_to_library", false, 0L, 0L, 0L, null, null, null, null, null, null, null, 0, rBookInfo == null ? 0 : rBookInfo.getIsRealSerial(), false, 0, null, 983024, null);
            CampaignFetchPresenter presenter = (CampaignFetchPresenter) this$0.getPresenter();
            if (presenter != null) {
                // The reply comes back through showFetchResult, which shows the snackbar, opens
                // book detail and returns home after a delay.
                presenter.addBookToLibrary(bookIds);
                return;
            }
            return;
        }
        this$0.goHome();
    }

    private static final void onYesClick(FriendLandingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.trackEvent("click_yes", this$0.bookId, "");
        // Accept posts a local book notification carrying this page's source and the current
        // reading source, then closes the page without opening home.
        LocalPushNotifier.instance.showBookNotification(this$0, Integer.valueOf(this$0.bookId), "", this$0.sourceFrom, ReaderChapterManager.Companion.getInstance().getCurrentSource(), true);
        this$0.finish();
    }

    private static final void onRetryClick(FriendLandingActivity this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.trackEvent("net_work_error", this$0.bookId, "");
        // Retry passes false, so instead of showing the full-screen loader it calls onError with
        // an empty message before fetching again.
        this$0.loadData(false);
    }

    private final void loadData(boolean showLoading) {
        // With no network it shows a snackbar offset 60 dp on the root layout and returns without
        // fetching, so the loader is never shown.
        if (!DeviceUtils.INSTANCE.isNetworkAvailable(this)) {
            ConstraintLayout rootRequestFriend = (ConstraintLayout) findViewById(R.id.root_request_friend);
            if (rootRequestFriend != null) {
                MessageToaster messageToaster = MessageToaster.instance;
                View view = (View) rootRequestFriend;
                String string = getString(R.string.readict_network_error);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.readict_network_error)");
                messageToaster.showSnackbar(view, string, DensityUtils.instance.dp2px(this, 60.0f), false, false, "", null);
                return;
            }
            return;
        }
        if (showLoading) {
            NFullLoadingView viewFriendLandingLoading = (NFullLoadingView) findViewById(R.id.view_friend_landing_loading);
            if (viewFriendLandingLoading != null) {
                viewFriendLandingLoading.show();
            }
        } else {
            onError("");
        }
        CampaignFetchPresenter presenter = (CampaignFetchPresenter) getPresenter();
        if (presenter != null) {
            // The landing data arrives in showFriendLanding.
            presenter.fetchFriendLanding(Integer.valueOf(this.bookId));
        }
    }

    @Override
    public void showFriendLanding(NPFriendLandingResponse response) {
        NFullLoadingView viewFriendLandingLoading = (NFullLoadingView) findViewById(R.id.view_friend_landing_loading);
        if (viewFriendLandingLoading != null) {
            viewFriendLandingLoading.hide();
        }
        onSuccess();
        // The error view is shown first and hidden only when a response is present, so a null
        // response leaves the page in its network-error state with the loader already hidden.
        View viewNetError = findViewById(R.id.view_net_error);
        if (viewNetError != null) {
            viewNetError.setVisibility(View.VISIBLE);
        }
        if (response != null) {
            View viewNetError2 = findViewById(R.id.view_net_error);
            if (viewNetError2 != null) {
                viewNetError2.setVisibility(View.GONE);
            }
            // Loads the avatar through the application context into the circular image, using a
            // default avatar as placeholder; unlike the other views, this one is not null-checked.
            GlideHelper.glideWith((Context) AppContextHolder.AppContextHolder.getAppContext()).load(response.getAvatorUrl()).dontAnimate().placeholder(R.drawable.ic_reviews_avatar_normal).centerCrop().into((ImageView) ((CircleImageView) findViewById(R.id.iv_friend_head)));
            LatoBoldTextView nameText = (LatoBoldTextView) findViewById(R.id.tv_friend_name);
            if (nameText != null) {
                nameText.setText(response.getName());
            }
            LatoRegularTextView roleText = (LatoRegularTextView) findViewById(R.id.tv_friend_role);
            if (roleText != null) {
                // Role and character arrays are shown comma-joined, so ["a","b"] is shown as a,b.
                roleText.setText(joinWithComma(response.getRole()));
            }
            LatoRegularTextView characterText = (LatoRegularTextView) findViewById(R.id.tv_friend_character);
            if (characterText != null) {
                characterText.setText(joinWithComma(response.getCharacter()));
            }
            LatoMediumTextView tipsText01 = (LatoMediumTextView) findViewById(R.id.tv_friend_request_push_landing_01);
            if (tipsText01 != null) {
                // The first tip is formatted from a string resource, with the friend's name and
                // the book name as its two arguments.
                tipsText01.setText(getString(R.string.friend_request_push_landing_tips_02, response.getName(), response.getBookName()));
            }
            LatoMediumTextView tipsText02 = (LatoMediumTextView) findViewById(R.id.tv_friend_request_push_landing_02);
            if (tipsText02 != null) {
                tipsText02.setText(response.getDeclaration());
            }
            // Kept for the Later flow; a response without book info sets the field back to null.
            this.bookInfo = response.getBookInfo();
        }
    }

    @Override
    public void showReadRecord(RBookReadRecord readRecord) {
        // A null record is ignored and keeps the previous inLibrary value.
        if (readRecord != null) {
            this.readRecord = readRecord;
            this.inLibrary = readRecord.isOnShelf();
        }
    }

    @Override
    public void showFetchResult(boolean result) {
        // A false result only skips the snackbar and the detail page; in both cases the page still
        // returns home 300 ms later.
        onSuccess();
        if (result) {
            ConstraintLayout rootRequestFriend = (ConstraintLayout) findViewById(R.id.root_request_friend);
            if (rootRequestFriend != null) {
                MessageToaster messageToaster = MessageToaster.instance;
                View view = (View) rootRequestFriend;
                String libraryToast = getResources().getString(R.string.book_reader_serial_library_toast);
                Intrinsics.checkNotNullExpressionValue(libraryToast, "resources.getString(R.st\u2026der_serial_library_toast)");
                messageToaster.showSnackbar(view, libraryToast, DensityUtils.instance.dp2px(this, 60.0f), false, false, "", null);
            }
            CampaignFetchPresenter presenter = (CampaignFetchPresenter) getPresenter();
            if (presenter != null) {
                // Opens book detail with the info from the landing response, which is null if that
                // response never arrived.
                presenter.showBookDetail(this.bookInfo, true, 0);
            }
        }
        VerticalObservedScrollView viewScrollFriendLand = (VerticalObservedScrollView) findViewById(R.id.view_scroll_friend_land);
        if (viewScrollFriendLand != null) {
            final FriendLandingActivity activity = this;
            final class ExitToHomeAction extends Lambda implements Function0 {
                public final void invokeAction() {
                    FriendLandingActivity.exitToHome(activity);
                }

                @Override
                public Object invoke() {
                    invokeAction();
                    return Unit.INSTANCE;
                }

                ExitToHomeAction() {
                    super(0);
                }
            }
            ViewExtensionsKt.postDelayedOnLifecycle((View) viewScrollFriendLand, 300L, new ExitToHomeAction());
        }
    }

    private final StringBuilder joinWithComma(String[] values) {
        // Appends each value followed by a comma, except the last one. For ["x","y","z"] this
        // gives x,y,z with no trailing comma, and a null or empty array gives an empty builder.
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            int i = 0;
            int lastIndex = values.length - 1;
            if (i <= lastIndex) {
                while (true) {
                    int i2 = i;
                    i++;
                    sb.append(values[i2]);
                    if (i2 != values.length - 1) {
                        sb.append(",");
                    }
                    if (i > lastIndex) {
                        break;
                    }
                }
            }
        }
        return sb;
    }

    private final void goHome() {
        FriendLandingActivity friendLandingActivity = this;
        Bundle extras = new Bundle();
        // Home opens on the tab index that MainActivity currently reports, then this page finishes
        // so it does not stay on the back stack.
        extras.putInt("HOME_TAB_INDEX", MainActivity.Companion.getHomeTabIndex());
        Unit unit = Unit.INSTANCE;
        PageNavigator.startHomeActivity(friendLandingActivity, extras);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the back event is logged and home is opened, so
        // back leads home rather than to the previous screen.
        super.onBackPressed();
        trackEvent("back", this.bookId, "");
        goHome();
    }

    private final void trackEvent(String action, int bookId, String extra) {
        String str;
        String str2;
        // A null current source or action is logged as an empty string; each action goes out under
        // friend_request_page with source, book_id and action.
        String source = ReaderChapterManager.Companion.getInstance().getCurrentSource();
        ScreenEventTracker analytics = ScreenEventTracker.instance;
        HashMap hashMap = new HashMap();
        if (source == null) {
            str = "";
        } else {
            str = source;
        }
        hashMap.put("source", str);
        hashMap.put("book_id", Integer.valueOf(bookId));
        if (action == null) {
            str2 = "";
        } else {
            str2 = action;
        }
        hashMap.put("action", str2);
        Unit unit = Unit.INSTANCE;
        analytics.track("friend_request_page", hashMap);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_np_friend_request_push_landing;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch is first passed to a touch-detection utility tagged with a fixed package
        // name; its result does not change what dispatch returns.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
        return super.dispatchTouchEvent(event);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final String[] getLandingIds() {
            return FriendLandingActivity.landingIds;
        }

        public final void start(Context context, String sourceFrom, Integer bookId) {
            // A null context makes start do nothing.
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, FriendLandingActivity.class);
            intent.putExtra("SOURCE_FROM", sourceFrom);
            // The boxed Integer is stored as is, and restoreState can read it back with
            // getIntExtra; a null id makes that read fall back to -1.
            intent.putExtra("BOOK_ID", (Serializable) bookId);
            startActivityChecked(context, intent);
        }

        public static void startActivityChecked(Context context, Intent intent) {
            // Logs the call before launching, and a null intent is dropped.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}

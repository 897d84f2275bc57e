/*
 * Drives a user profile screen: a header with avatar, nickname, register date and three reading
 * counts, then a paged list of chapter comments under a collapsing app bar. onCreate gets the view
 * model, builds the views and click handlers, subscribes to four LiveData streams and requests
 * data with fetchPersonalInfoOrComments(false). Later pages come from the adapter's load-more
 * callback, which passes true. The privacyHidden flag is shared by the protect toggle, the profile
 * observer and bindRecord, which masks the counts and persists the flag. reloadOnResume makes
 * onResume refresh the profile after the edit screen was opened.
 */
package ui.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.common.record.TuLinearLayoutManager;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.NPersonalInfoViewModel;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPersonalInfoResult;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NUserInfoBean;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NUserRecordBean;
import com.teltavik.fiction.read.story.book.naccount.view.NPCommonErrorView;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.List;

import app.discover.adapter.Analytics;
import app.discover.adapter.AppBarStateListener;
import feature.taskcenter.AccountInfoActivity;
import app.discover.adapter.BaseLoadingActivity;
import app.discover.adapter.ChapterCommentAdapter;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DensityUtils;
import kotlin.jvm.functions.Function0;
import app.discover.adapter.GlideHelper;
import app.discover.adapter.KeyValueStore;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.LoadMoreViewFactory;
import kotlin.collections.MapsKt;
import app.discover.adapter.MessageToaster;
import java.util.Collection;
import kotlin.TuplesKt;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class PersonalInfoActivity extends BaseLoadingActivity {
    /**
     * Built on the first getAdapter call with LazyThreadSafetyMode.NONE, so there is no locking
     * and the adapter must only be reached from the main thread. Auto load-more fires when the
     * list is scrolled to within 2 items of its end (preload number 2), and tapping the end footer
     * is enabled.
     */
    private final Lazy adapter$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0<ChapterCommentAdapter>() {
        @Override
        public final ChapterCommentAdapter invoke() {
            final ChapterCommentAdapter commentAdapter = new ChapterCommentAdapter();
            final PersonalInfoActivity activity = PersonalInfoActivity.this;
            commentAdapter.setAnimationEnable(true);
            commentAdapter.getLoadMoreModule().setLoadMoreView(new LoadMoreViewFactory());
            commentAdapter.getLoadMoreModule().setEnableLoadMoreEndClick(true);
            commentAdapter.getLoadMoreModule().setAutoLoadMore(true);
            commentAdapter.getLoadMoreModule().setPreLoadNumber(2);
            // The listener captures both the activity and this adapter, so onLoadMore can reach
            // the view model and switch the adapter's load-more module off.
            commentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> onLoadMore(activity, commentAdapter));
            return commentAdapter;
        }
    });
    /**
     * Stays null until initViews runs, which is why onResume checks it before forwarding.
     */
    private TuLinearLayoutManager layoutManager;
    /**
     * True means the three counts are shown as "**". It is reloaded from the key-value store
     * whenever a profile with a record arrives, so the stored value wins over an in-memory toggle.
     */
    private boolean privacyHidden;
    /**
     * Set when the edit screen is launched and cleared in onResume, so the refresh happens once
     * per visit to that screen.
     */
    private boolean reloadOnResume;
    private NPersonalInfoViewModel viewModel;

    /**
     * While a request is already loading, load-more is switched off rather than queued.
     * onCommentsChanged switches it back on with each delivery, which lets the next scroll to the
     * end try again.
     */
    private static final void onLoadMore(PersonalInfoActivity activity, ChapterCommentAdapter commentAdapter) {
        if (!activity.viewModel.isLoading()) {
            activity.viewModel.fetchPersonalInfoOrComments(true);
        } else {
            commentAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
    }

    private final ChapterCommentAdapter getAdapter() {
        return (ChapterCommentAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }


    /**
     * The view model is assigned before any listener can run, and the observers are registered
     * before the first fetch, so the first results reach the handlers below.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModel viewModelX = new ViewModelProvider(this).get(NPersonalInfoViewModel.class);
        this.viewModel = (NPersonalInfoViewModel) viewModelX;
        initViews();
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PersonalInfoActivity.onBackClick(PersonalInfoActivity.this, view);
            }
        });
        ((LatoRegularTextView) findViewById(R.id.tvEdit)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PersonalInfoActivity.onEditClick(PersonalInfoActivity.this, view);
            }
        });
        ((ImageView) findViewById(R.id.ivProtect)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                PersonalInfoActivity.onProtectClick(PersonalInfoActivity.this, view);
            }
        });
        ((NPCommonErrorView) findViewById(R.id.vError)).setRetryListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                retry();
                return Unit.INSTANCE;
            }

            // Hides the error view before refetching, so a second failure can show it again
            // through onError.
            public final void retry() {
                ((NPCommonErrorView) PersonalInfoActivity.this.findViewById(R.id.vError)).setVisibility(View.GONE);
                PersonalInfoActivity.this.viewModel.fetchPersonalInfoOrComments(false);
            }
        });
        observeViewModel();
        this.viewModel.fetchPersonalInfoOrComments(false);
    }

    private static final void onBackClick(PersonalInfoActivity activity, View it) {
        // A tap that the throttle reports as a repeat within its 200 ms window is ignored, so a
        // double tap cannot finish twice or open two screens.
        if (!ClickThrottle.INSTANCE.isDuplicateClick(200L, it)) {
            activity.finish();
        }
    }

    private static final void onEditClick(PersonalInfoActivity activity, View it) {
        if (!ClickThrottle.INSTANCE.isDuplicateClick(200L, it)) {
            // Set before launching the edit screen so that returning here triggers a profile
            // refresh in onResume.
            activity.reloadOnResume = true;
            AccountInfoActivity.LAUNCHER.start(it.getContext(), "source");
            activity.trackEvent("edit", "user_profile");
        }
    }

    /**
     * Flips the privacy flag, logs which way it went, then re-binds the current record, which also
     * persists the flag. If no profile or record has arrived yet, the flag changes only in memory,
     * and the next profile delivery overwrites it from the store.
     */
    private static final void onProtectClick(PersonalInfoActivity activity, View it) {
        NUserRecordBean userRecord;
        if (!ClickThrottle.INSTANCE.isDuplicateClick(200L, it)) {
            activity.privacyHidden = !activity.privacyHidden;
            if (activity.privacyHidden) {
                activity.trackEvent("privacy_close", "user_profile");
                KeyValueStore.Companion companion = KeyValueStore.Companion;
                // The hint is shown only the first time the record is hidden
                if (!companion.get("USER_ON_APP_NAME").getBoolean("has_show_privacy_toast", false)) {
                    MessageToaster.instance.showPositionedToast((Context) activity, "Reading data tracking has been disabled.", null, Gravity.CENTER, 0);
                    KeyValueStore.Companion companion2 = KeyValueStore.Companion;
                    companion2.get("USER_ON_APP_NAME").put("has_show_privacy_toast", true);
                }
            } else {
                activity.trackEvent("privacy_open", "user_profile");
            }
            // Reads the latest cached profile from the LiveData instead of fetching, so the counts
            // flip at once with no network call.
            NPersonalInfoResult personalInfo = activity.viewModel.getPersonalInfo().getValue();
            if (!(personalInfo == null || (userRecord = personalInfo.getUserRecord()) == null)) {
                activity.bindRecord(userRecord);
            }
        }
    }

    /**
     * Sizes the header around the status bar. For example, if dp2px(44) gives 132 px and the
     * status bar is 72 px, the toolbar becomes 204 px tall, the status bar spacer 72 px, and the
     * info block is pushed 72 px down.
     */
    private final void initViews() {
        Context context = this;
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvComments);
        this.layoutManager = new TuLinearLayoutManager(context, recyclerView);
        ((RecyclerView) findViewById(R.id.rvComments)).setLayoutManager(this.layoutManager);
        ((RecyclerView) findViewById(R.id.rvComments)).setAdapter(getAdapter());
        ((RecyclerView) findViewById(R.id.rvComments)).setItemAnimator(null);
        // The adapter shows this layout when its list is set to empty or null, as
        // onCommentsChanged does for an empty first page.
        getAdapter().setEmptyView(R.layout.view_empty);
        ViewGroup.LayoutParams layoutParams = ((ConstraintLayout) findViewById(R.id.clToolbar)).getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = DensityUtils.dp2px(44) + ImmersionBar.getStatusBarHeight((Activity) this);
        }
        ViewGroup.LayoutParams layoutParams2 = findViewById(R.id.vStatusBar).getLayoutParams();
        if (layoutParams2 != null) {
            layoutParams2.height = ImmersionBar.getStatusBarHeight((Activity) this);
        }
        ViewGroup.LayoutParams layoutParams3 = ((ConstraintLayout) findViewById(R.id.clInfo)).getLayoutParams();
        // The margin is only applied when the parent really gives ConstraintLayout params; any
        // other params type is left untouched.
        ConstraintLayout.LayoutParams infoParams = layoutParams3 instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams3 : null;
        if (infoParams != null) {
            infoParams.topMargin = ImmersionBar.getStatusBarHeight((Activity) this);
        }
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.State state) {
                if (state == AppBarStateListener.State.COLLAPSED) {
                    ((ConstraintLayout) PersonalInfoActivity.this.findViewById(R.id.clToolbar)).setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor("#FFFFFF"), 255));
                    PersonalInfoActivity.this.findViewById(R.id.vStatusBar).setAlpha(1.0f);
                    ((ImageView) PersonalInfoActivity.this.findViewById(R.id.ivAvatarSmall)).setVisibility(View.VISIBLE);
                    ((LatoBoldTextView) PersonalInfoActivity.this.findViewById(R.id.tvNickSmall)).setVisibility(View.VISIBLE);
                } else if (state == AppBarStateListener.State.EXPANDED) {
                    ((ConstraintLayout) PersonalInfoActivity.this.findViewById(R.id.clToolbar)).setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor("#FFFFFF"), 0));
                    PersonalInfoActivity.this.findViewById(R.id.vStatusBar).setAlpha(0.0f);
                    ((ImageView) PersonalInfoActivity.this.findViewById(R.id.ivAvatarSmall)).setVisibility(View.GONE);
                    ((LatoBoldTextView) PersonalInfoActivity.this.findViewById(R.id.tvNickSmall)).setVisibility(View.GONE);
                }
            }

            @Override
            public void onStateChanged(AppBarStateListener.State state, float scrollProgress) {
                if (state == AppBarStateListener.State.IDLE) {
                    ((ConstraintLayout) PersonalInfoActivity.this.findViewById(R.id.clToolbar)).setBackgroundColor(ColorUtils.setAlphaComponent(Color.parseColor("#FFFFFF"), (int) (255.0f * scrollProgress)));
                    PersonalInfoActivity.this.findViewById(R.id.vStatusBar).setAlpha(scrollProgress);
                    ((ImageView) PersonalInfoActivity.this.findViewById(R.id.ivAvatarSmall)).setAlpha(scrollProgress);
                    ((LatoBoldTextView) PersonalInfoActivity.this.findViewById(R.id.tvNickSmall)).setAlpha(scrollProgress);
                    // Above a quarter of the scroll the small avatar and nickname are visible, at
                    // the same alpha as the bar. For example, 0.3 shows them at alpha 0.3, while
                    // 0.2 hides them.
                    if (scrollProgress > 0.25f) {
                        ((ImageView) PersonalInfoActivity.this.findViewById(R.id.ivAvatarSmall)).setVisibility(View.VISIBLE);
                        ((LatoBoldTextView) PersonalInfoActivity.this.findViewById(R.id.tvNickSmall)).setVisibility(View.VISIBLE);
                        return;
                    }
                    ((ImageView) PersonalInfoActivity.this.findViewById(R.id.ivAvatarSmall)).setVisibility(View.GONE);
                    ((LatoBoldTextView) PersonalInfoActivity.this.findViewById(R.id.tvNickSmall)).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * All four observers are bound to this activity's lifecycle, so they stop delivering once it
     * is destroyed.
     */
    private final void observeViewModel() {
        this.viewModel.getPersonalInfo().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                PersonalInfoActivity.onPersonalInfoChanged(PersonalInfoActivity.this, (NPersonalInfoResult) obj);
            }
        });
        this.viewModel.getChapterComments().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                PersonalInfoActivity.onCommentsChanged(PersonalInfoActivity.this, (List) obj);
            }
        });
        this.viewModel.getLoadingState().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                PersonalInfoActivity.onLoadingChanged(PersonalInfoActivity.this, (Boolean) obj);
            }
        });
        this.viewModel.getErrorLiveData().observe(this, new Observer() {
            @Override
            public final void onChanged(Object obj) {
                PersonalInfoActivity.onError(PersonalInfoActivity.this, (Exception) obj);
            }
        });
    }

    /**
     * A null result is ignored. Otherwise the empty placeholder is hidden and the header filled
     * in. Missing name or date fall back to "". The avatar is only loaded when its URL is
     * non-blank; otherwise the image views keep their current content.
     */
    private static final void onPersonalInfoChanged(PersonalInfoActivity activity, NPersonalInfoResult info) {
        String nick;
        String smallNick;
        String registerTime;
        if (info != null) {
            ((FrameLayout) activity.findViewById(R.id.flEmpty)).setVisibility(View.GONE);
            NUserInfoBean userInfo = info.getUserInfo();
            CharSequence avatar = userInfo == null ? null : userInfo.getUserAvatar();
            if (avatar != null && !StringsKt.isBlank(avatar)) {
                NUserInfoBean avatarInfo = info.getUserInfo();
                String avatarUrl;
                if (avatarInfo == null || (avatarUrl = avatarInfo.getUserAvatar()) == null) {
                    avatarUrl = "";
                }
                // The same URL goes into the large and the small avatar, each circle-cropped, with
                // the default avatar used while loading and on error.
                GlideHelper.glideWith((FragmentActivity) activity).load(avatarUrl).circleCrop()
                        .placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar)
                        .into((ImageView) activity.findViewById(R.id.ivAvatar));
                NUserInfoBean smallAvatarInfo = info.getUserInfo();
                String smallAvatarUrl;
                if (smallAvatarInfo == null || (smallAvatarUrl = smallAvatarInfo.getUserAvatar()) == null) {
                    smallAvatarUrl = "";
                }
                GlideHelper.glideWith((FragmentActivity) activity).load(smallAvatarUrl).circleCrop()
                        .placeholder(R.drawable.ic_avatar).error(R.drawable.ic_avatar)
                        .into((ImageView) activity.findViewById(R.id.ivAvatarSmall));
            }
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) activity.findViewById(R.id.tvNick);
            NUserInfoBean userInfo2 = info.getUserInfo();
            if (userInfo2 == null || (nick = userInfo2.getUserName()) == null) {
                nick = "";
            }
            latoBoldTextView.setText(nick);
            LatoBoldTextView latoBoldTextView2 = (LatoBoldTextView) activity.findViewById(R.id.tvNickSmall);
            NUserInfoBean userInfo3 = info.getUserInfo();
            if (userInfo3 == null || (smallNick = userInfo3.getUserName()) == null) {
                smallNick = "";
            }
            latoBoldTextView2.setText(smallNick);
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) activity.findViewById(R.id.tvRegDate);
            NUserInfoBean userInfo4 = info.getUserInfo();
            String registerText = "";
            if (!(userInfo4 == null || (registerTime = userInfo4.getRegisterTime()) == null)) {
                registerText = registerTime;
            }
            latoRegularTextView.setText(registerText);
            NUserRecordBean userRecord2 = info.getUserRecord();
            if (userRecord2 != null) {
                KeyValueStore.Companion companion = KeyValueStore.Companion;
                // The flag is reloaded from the store before binding, so the masked or visible
                // state survives leaving and reopening the screen.
                activity.privacyHidden = companion.get("USER_ON_APP_NAME").getBoolean("has_close_book_record", false);
                activity.bindRecord(userRecord2);
            }
            // Logged on every delivery, including the refresh after returning from the edit
            // screen.
            activity.trackEvent("show", "user_profile");
        }
    }

    /**
     * The adapter is updated according to the view model's current page. Page 1 replaces the list:
     * an empty page 1 sets null, which shows the empty view. A later page appends, or ends paging
     * when empty. For example, page 1 with 10 comments replaces the list, and page 3 with none
     * calls loadMoreEnd.
     */
    private static final void onCommentsChanged(PersonalInfoActivity activity, List comments) {
        // Re-enabled first on every delivery, undoing the switch-off that onLoadMore applies while
        // a request is in flight.
        activity.getAdapter().getLoadMoreModule().setEnableLoadMore(true);
        // A null list is a failure. Only later pages report it through the footer; a failed first
        // page leaves the list unchanged, and the error view is left to onError.
        if (comments == null) {
            if (activity.viewModel.getPage() != 1) {
                activity.getAdapter().getLoadMoreModule().loadMoreFail();
            }
            return;
        }
        ((FrameLayout) activity.findViewById(R.id.flEmpty)).setVisibility(View.GONE);
        if (activity.viewModel.getPage() == 1) {
            if (comments.isEmpty()) {
                activity.getAdapter().setList(null);
            } else {
                activity.trackEvent("show", "chapter_comments");
                // A mutable copy is passed so the adapter's later addData calls do not write into
                // the list the view model delivered.
                activity.getAdapter().setList(CollectionsKt.toMutableList((Collection) comments));
            }
            activity.getAdapter().getLoadMoreModule().loadMoreComplete();
        } else if (comments.isEmpty()) {
            // Passing false keeps the end-of-list footer visible instead of hiding it.
            activity.getAdapter().getLoadMoreModule().loadMoreEnd(false);
        } else {
            activity.getAdapter().addData(comments);
            activity.getAdapter().getLoadMoreModule().loadMoreComplete();
        }
    }

    /**
     * Shows the base activity's loading UI with its default argument while the view model reports
     * true, and hides it otherwise.
     */
    private static final void onLoadingChanged(PersonalInfoActivity activity, Boolean It) {
        if (It.booleanValue()) {
            BaseLoadingActivity.showLoading$default(activity, null, 1, null);
        } else {
            activity.hideLoading();
        }
    }

    /**
     * The error view appears only while the empty placeholder is still showing, meaning no profile
     * or comments have been displayed yet. Errors after content has loaded leave the screen as it
     * is.
     */
    private static final void onError(PersonalInfoActivity activity, Exception error) {
        if (((FrameLayout) activity.findViewById(R.id.flEmpty)).getVisibility() == View.VISIBLE) {
            ((NPCommonErrorView) activity.findViewById(R.id.vError)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the real counts with the "on" icon, or "**" with the "off" icon, and then writes the
     * current flag under has_close_book_record. This makes every bind, from a toggle or a profile
     * delivery, the point where the flag is persisted.
     */
    private final void bindRecord(NUserRecordBean record) {
        if (!this.privacyHidden) {
            ((DDinBoldTextView) findViewById(R.id.tvReadNum)).setText(String.valueOf(record.getDeepRead()));
            ((DDinBoldTextView) findViewById(R.id.tvCommentNum)).setText(String.valueOf(record.getTotalComments()));
            ((DDinBoldTextView) findViewById(R.id.tvLikeNum)).setText(String.valueOf(record.getLikeSum()));
            ((ImageView) findViewById(R.id.ivProtect)).setImageResource(R.drawable.ic_personal_record_on);
        } else {
            ((DDinBoldTextView) findViewById(R.id.tvReadNum)).setText("**");
            ((DDinBoldTextView) findViewById(R.id.tvCommentNum)).setText("**");
            ((DDinBoldTextView) findViewById(R.id.tvLikeNum)).setText("**");
            ((ImageView) findViewById(R.id.ivProtect)).setImageResource(R.drawable.ic_personal_record_off);
        }
        KeyValueStore.Companion companion = KeyValueStore.Companion;
        companion.get("USER_ON_APP_NAME").put("has_close_book_record", this.privacyHidden);
    }

    /**
     * Refreshes at most once after the edit screen, clearing the flag before the call so a later
     * resume does not refresh again. The layout manager is told about the resume only after
     * initViews has created it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.reloadOnResume) {
            this.reloadOnResume = false;
            this.viewModel.refreshInfo();
        }
        TuLinearLayoutManager tuLinearLayoutManager = this.layoutManager;
        if (tuLinearLayoutManager != null) {
            tuLinearLayoutManager.onResume();
        }
    }

    /**
     * Sends a "user_profile" event whose map holds the action and source; for example, the edit
     * tap sends action "edit" with source "user_profile".
     */
    private final void trackEvent(String action, String source) {
        Analytics.track("user_profile", MapsKt.mapOf(TuplesKt.to("action", action), TuplesKt.to("source", source)));
    }

    /**
     * Each touch event goes to the touch-detection helper with a fixed package-name string first,
     * and normal dispatch then runs unchanged, returning its result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", ev);
        return super.dispatchTouchEvent(ev);
    }
}

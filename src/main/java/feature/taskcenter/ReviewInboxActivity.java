/*
 * Shows the detail page for one review opened from the inbox, with two tabs below it that list the
 * review's replies and its likes. setupViews reads the review and like ids from the launching
 * Intent, builds the toolbar and calls loadReview. loadReview either shows the network-error view
 * or asks the presenter for details. ReviewDetailsCallback then fills the header, the like counter
 * and the book card, builds the tabs through setupTabs and requests the chapter text, which
 * ChapterContentCallback shows. Like clicks change the shared likeCount, likedFlag and liked
 * fields at once and send the new state to the presenter, and onStateChanged later redraws the
 * likes tab title from likeCount. Launcher.start builds the Intent whose extras setupViews
 * expects.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBlackTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxLikesFragment;
import com.teltavik.fiction.read.story.book.me.view.fragment.NPInboxRepliesFragment;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import app.discover.adapter.DataReporter;
import app.discover.adapter.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DeviceUtils;
import app.discover.adapter.DensityUtils;
import kotlin.jvm.functions.Function5;
import app.discover.adapter.FragmentListPagerAdapter;
import kotlin.jvm.functions.Function1;
import app.discover.adapter.GlideHelper;
import com.bumptech.glide.RequestBuilder;
import app.discover.adapter.InboxContract;
import app.discover.adapter.InboxReviewPresenter;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.ReviewBookInfo;
import app.discover.adapter.ReviewDetailsContent;
import kotlin.Unit;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Acts as the presenter's view: the presenter reports like changes through onStateChanged and
 * report outcomes through showReportResult, while load results arrive through the callback objects
 * passed to its load methods.
 */
public final class ReviewInboxActivity extends BaseMvpActivity implements InboxContract.InboxReviewView {
    /**
     * Static entry point for opening this screen; it is built through the public constructor that
     * takes an unused marker argument.
     */
    public static final Launcher launcher = new Launcher(null);
    
    /**
     * Pages of the pager in order: setupTabs appends the replies fragment first (page 0) and the
     * likes fragment second (page 1), so page indexes match the tab titles.
     */
    private List<Fragment> fragments = new ArrayList();
    
    /**
     * Index of the selected page, 0 for replies; every analytics call labels its event
     * "inbox_reply" when this is 0 and "inbox_like" otherwise. It is never read from the Intent,
     * so the pager always opens on replies.
     */
    private int tabIndex;
    
    /**
     * Taken from the REVIEW_ID extra, or -1 when absent, and passed with likeId to the presenter's
     * detail load.
     */
    private int reviewId = -1;
    
    /**
     * Taken from the LIKE_ID extra, or -1 when absent.
     */
    private int likeId = -1;
    
    /**
     * Id of the loaded review, copied from the details' reviewId (or -1); it is handed to both
     * fragments, to like updates and to reports, so it must be set before setupTabs runs.
     */
    private int commentId = -1;
    
    /**
     * Kept so onStateChanged can tell the likes page to adjust its total after a like change.
     */
    private NPInboxLikesFragment likesFragment;
    
    /**
     * Book data of the loaded review; it stays null until details arrive, so like and book-card
     * clicks do nothing before then.
     */
    private ReviewBookInfo review;
    
    /**
     * 0 means not liked; it is loaded from userLiked and flipped to 1 or 0 by like clicks, and
     * onLikeClick treats any non-zero value as liked.
     */
    private int likedFlag;
    
    /**
     * Boolean form of the like state passed to the likes fragment; only like clicks set it, so it
     * keeps its default until the first click.
     */
    private boolean liked;
    
    /**
     * Like total shown next to the like icon; it starts from likeSum and moves by one on each like
     * click, never going below 0.
     */
    private int likeCount;
    
    /**
     * Kept so onStateChanged can fetch a tab's title view and rewrite its text.
     */
    private CommonNavigator navigator;
    
    /**
     * Replaced by the SOURCE_FROM extra in setupViews; getStringExtra returns null when the extra
     * is missing, so the empty default does not survive that case.
     */
    private String sourceFrom = "";
    
    /**
     * Recommendation id from the review's book, used in the show and click recommendation events
     * and passed to the book detail screen.
     */
    private String recTuId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_inbox_sec;
    }
    
    @Override
    public boolean hasToolbar() {
        // False because setupToolbar installs this layout's own toolbar as the action bar.
        return false;
    }
    
    /**
     * Nothing is restored; on recreation setupViews reads the ids from the Intent again and
     * reloads.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
    }
    
    @Override
    public BasePresenter createPresenter() {
        // Returns the instance from createInboxPresenter, so getPresenter can be cast to
        // InboxReviewPresenter everywhere in this class.
        return (BasePresenter) createInboxPresenter();
    }
    
    protected InboxReviewPresenter createInboxPresenter() {
        return new InboxReviewPresenter();
    }
    
    @Override
    public void setupViews() {
        // Makes the status bar transparent with dark icons while the content still fits the system
        // windows; the settings apply only when init is called.
        ImmersionBar it = ImmersionBar.with((Activity) this);
        it.transparentStatusBar();
        it.fitsSystemWindows(true);
        it.statusBarDarkFont(true);
        it.init();
        // The extras must be read before loadReview, which passes reviewId and likeId to the
        // presenter.
        sourceFrom = getIntent().getStringExtra("SOURCE_FROM");
        reviewId = getIntent().getIntExtra("REVIEW_ID", -1);
        likeId = getIntent().getIntExtra("LIKE_ID", -1);
        setupToolbar();
        loadReview();
    }
    
    /**
     * With no network it shows the error view and returns without a loading indicator or request;
     * otherwise it shows the full-page loader and lets ReviewDetailsCallback hide it. The
     * try-again button calls this again.
     */
    private final void loadReview() {
        if (!DeviceUtils.INSTANCE.isNetworkAvailable((Context) this)) {
            View view_inbox_sec_network_error = findViewById(R.id.view_inbox_sec_network_error);
            if (view_inbox_sec_network_error != null) {
                view_inbox_sec_network_error.setVisibility(View.VISIBLE);
            }
            return;
        }
        NFullLoadingView view_inbox_sec_loading = (NFullLoadingView) findViewById(R.id.view_inbox_sec_loading);
        if (view_inbox_sec_loading != null) {
            view_inbox_sec_loading.showLoading();
        }
        InboxReviewPresenter presenter = (InboxReviewPresenter) getPresenter();
        if (presenter != null) {
            presenter.loadReviewDetails(reviewId, likeId, (Function1) new ReviewDetailsCallback());
        }
    }
    
    /**
     * Builds both pages and their tab strip from the loaded counts, selects the page at tabIndex
     * and tracks page changes. It reads review and commentId, so it runs only after
     * ReviewDetailsCallback has set them.
     */
    private final void setupTabs(int replySum, int likesNum) {
        List<Fragment> fragmentList = this.fragments;
        // Replies fragment gets -1 when the review or its book id is missing.
        int bookId = -1;
        if (review != null) {
            Integer id = review.getBookId();
            if (id != null) {
                bookId = id;
            }
        }
        fragmentList.add(NPInboxRepliesFragment.Companion.newInstance(0, commentId, bookId, review == null ? null : review.getChapterId()));
        // The likes page gets the initial like total; its reference is kept so onStateChanged can
        // adjust that total later.
        NPInboxLikesFragment likeFragment = NPInboxLikesFragment.Companion.newInstance(1, commentId, likesNum);
        likesFragment = likeFragment;
        fragments.add(likeFragment);
        // A count goes into a title only when it is positive: a replySum of 3 gives inbox_replies
        // formatted with 3, while 0 gives the plain inbox_replies_normal text.
        List titles = new ArrayList();
        if (replySum > 0) {
            String string = getString(R.string.inbox_replies, Integer.valueOf(replySum));
            titles.add(string);
        } else {
            String string2 = getString(R.string.inbox_replies_normal);
            titles.add(string2);
        }
        if (likesNum > 0) {
            String string3 = getString(R.string.inbox_likes, Integer.valueOf(likesNum));
            titles.add(string3);
        } else {
            String string4 = getString(R.string.inbox_likes_normal);
            titles.add(string4);
        }
        FragmentListPagerAdapter pageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), 1);
        pageAdapter.setFragments(fragments);
        ViewPager viewPager = (ViewPager) findViewById(R.id.inbox_sec_view_pager);
        if (viewPager != null) {
            viewPager.setAdapter(pageAdapter);
        }
        ViewPager viewPager2 = (ViewPager) findViewById(R.id.inbox_sec_view_pager);
        if (viewPager2 != null) {
            // With two pages, a limit of one keeps both fragments alive whichever tab is shown.
            viewPager2.setOffscreenPageLimit(1);
        }
        CommonNavigator commonNavigator = new CommonNavigator((Context) this);
        // Stored in the field before its adapter is set, so onStateChanged can look up title views
        // once the indicator shows them.
        navigator = commonNavigator;
        if (commonNavigator != null) {
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // Always two, one title per page added above.
                    return titles.size();
                }
                
                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView((Context) ReviewInboxActivity.this);
                    simplePagerTitleView.setText((CharSequence) titles.get(index));
                    simplePagerTitleView.setNormalColor(ReviewInboxActivity.this.getResources().getColor(R.color.black_99));
                    simplePagerTitleView.setSelectedColor(ReviewInboxActivity.this.getResources().getColor(R.color.black_33));
                    simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                    simplePagerTitleView.setTextSize(12.0F);
                    // Each title captures its own index, so tapping it moves the pager to the
                    // matching page.
                    simplePagerTitleView.setOnClickListener(v -> {
                        ViewPager pager = (ViewPager) ReviewInboxActivity.this.findViewById(R.id.inbox_sec_view_pager);
                        if (pager != null) {
                            pager.setCurrentItem(index);
                        }
                    });
                    return (IPagerTitleView) simplePagerTitleView;
                }
                
                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                    linePagerIndicator.setMode(1);
                    linePagerIndicator.setColors(ReviewInboxActivity.this.getResources().getColor(R.color.purple_1));
                    linePagerIndicator.setLineWidth(DensityUtils.INSTANCE.dp2px((Context) ReviewInboxActivity.this, 6.0F));
                    linePagerIndicator.setLineHeight(DensityUtils.INSTANCE.dp2px((Context) ReviewInboxActivity.this, 3.0F));
                    return (IPagerIndicator) linePagerIndicator;
                }
            });
        }
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator_inbox_sec);
        if (magicIndicator != null) {
            magicIndicator.setNavigator((IPagerNavigator) navigator);
        }
        ViewPager viewPager3 = (ViewPager) findViewById(R.id.inbox_sec_view_pager);
        if (viewPager3 != null) {
            // tabIndex is still 0 on the first load, so the replies page opens first.
            viewPager3.setCurrentItem(tabIndex);
        }
        // Records a show event for the first page; the page listener below sends the same event
        // whenever the user switches tabs.
        DataReporter.track$default(DataReporter.INSTANCE, "show", tabIndex == 0 ? "inbox_reply" : "inbox_like", null, 0, 0, null, null, 124, null);
        // Binding makes the indicator follow the pager's scroll and selection.
        ViewPagerHelper.bind((MagicIndicator) findViewById(R.id.magic_indicator_inbox_sec), (ViewPager) findViewById(R.id.inbox_sec_view_pager));
        ViewPager viewPager4 = (ViewPager) findViewById(R.id.inbox_sec_view_pager);
        if (viewPager4 != null) {
            viewPager4.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                
                @Override
                public void onPageSelected(int position) {
                    // Storing the position lets later click and back events be labeled with the
                    // visible page.
                    tabIndex = position;
                    DataReporter.track$default(DataReporter.INSTANCE, "show", tabIndex == 0 ? "inbox_reply" : "inbox_like", null, 0, 0, null, null, 124, null);
                }
                
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }
    
    @Override
    public void initData() {
        // Wires the four click targets; each handler is a static method that receives the
        // activity, so it reads and changes this instance's fields.
        AppCompatImageView img_inbox_right_report = (AppCompatImageView) findViewById(R.id.img_inbox_right_report);
        if (img_inbox_right_report != null) {
            img_inbox_right_report.setOnClickListener((v) -> {onReportClick(ReviewInboxActivity.this, v);});
        }
        LinearLayout view_inbox_sec_reviews_like = (LinearLayout) findViewById(R.id.view_inbox_sec_reviews_like);
        if (view_inbox_sec_reviews_like != null) {
            view_inbox_sec_reviews_like.setOnClickListener((v) -> {onLikeClick(ReviewInboxActivity.this, v);});
        }
        LatoRegularTextView tv_try_again = (LatoRegularTextView) findViewById(R.id.tv_try_again);
        if (tv_try_again != null) {
            tv_try_again.setOnClickListener((v) -> {onTryAgainClick(ReviewInboxActivity.this, v);});
        }
        LinearLayout view_inbox_comment_content = (LinearLayout) findViewById(R.id.view_inbox_comment_content);
        if (view_inbox_comment_content != null) {
            view_inbox_comment_content.setOnClickListener((v) -> {onCommentContentClick(ReviewInboxActivity.this, v);});
        }
    }
    
    /**
     * Tracks the report click, then opens the report dialog whose result goes to ReportCallback.
     */
    private static final void onReportClick(ReviewInboxActivity this$0, View it) {
        DataReporter.track$default(DataReporter.INSTANCE, "click", "report", null, 0, 0, null, "inbox_comment", 60, null);
        DataReporter.INSTANCE.showReportDialog((Context) this$0, it, "inbox_comment", (Function5) this$0.new ReportCallback());
    }
    
    /**
     * Changes the like state before any server reply: with likeCount 4 and likedFlag 0 a click
     * makes it 5, shows the count, sets the flag to 1, plays the like animation and sends flag 1;
     * a second click brings it back to 4 and sends flag 0. Nothing happens until review is loaded.
     */
    private static final void onLikeClick(ReviewInboxActivity this$0, View it) {
        DataReporter.track$default(DataReporter.INSTANCE, "click", this$0.tabIndex == 0 ? "inbox_reply" : "inbox_like", "like", 0, 0, null, "inbox_comment", 56, null);
        ReviewBookInfo reviewInfo = this$0.review;
        if (reviewInfo != null) {
            // Only 0 counts as not liked, so any other loaded userLiked value makes the click an
            // unlike.
            if (this$0.likedFlag == 0) {
                this$0.likeCount++;
                LatoRegularTextView countView = (LatoRegularTextView) this$0.findViewById(R.id.tv_inbox_sec_reviews_like_count);
                if (countView != null) {
                    countView.setText((CharSequence) String.valueOf(this$0.likeCount));
                }
                // The counter is hidden whenever the total is zero or less and shown otherwise.
                if (this$0.likeCount <= 0) {
                    countView = (LatoRegularTextView) this$0.findViewById(R.id.tv_inbox_sec_reviews_like_count);
                    if (countView != null) {
                        countView.setVisibility(View.GONE);
                    }
                } else {
                    countView = (LatoRegularTextView) this$0.findViewById(R.id.tv_inbox_sec_reviews_like_count);
                    if (countView != null) {
                        countView.setVisibility(View.VISIBLE);
                    }
                }
                this$0.likedFlag = 1;
                this$0.liked = true;
                DataReporter.INSTANCE.animateLike((LottieAnimationView) this$0.findViewById(R.id.img_inbox_sec_reviews_like));
                InboxReviewPresenter presenter = (InboxReviewPresenter) this$0.getPresenter();
                if (presenter != null) {
                    presenter.updateLikeState(reviewInfo.getBookId(), reviewInfo.getChapterId(), Integer.valueOf(this$0.commentId), Integer.valueOf(this$0.likedFlag));
                }
            } else {
                // Decrements first, then resets to 0 if the result went negative: a count of 0
                // becomes -1 and is set back to 0, so the label shows 0 and is hidden.
                int count = --this$0.likeCount;
                this$0.likedFlag = 0;
                if (count < 0) {
                    this$0.likeCount = 0;
                }
                this$0.liked = false;
                DataReporter.INSTANCE.animateUnlike((LottieAnimationView) this$0.findViewById(R.id.img_inbox_sec_reviews_like));
                LatoRegularTextView countView = (LatoRegularTextView) this$0.findViewById(R.id.tv_inbox_sec_reviews_like_count);
                if (countView != null) {
                    countView.setText((CharSequence) String.valueOf(this$0.likeCount));
                }
                if (this$0.likeCount <= 0) {
                    countView = (LatoRegularTextView) this$0.findViewById(R.id.tv_inbox_sec_reviews_like_count);
                    if (countView != null) {
                        countView.setVisibility(View.GONE);
                    }
                } else {
                    countView = (LatoRegularTextView) this$0.findViewById(R.id.tv_inbox_sec_reviews_like_count);
                    if (countView != null) {
                        countView.setVisibility(View.VISIBLE);
                    }
                }
                // After the unlike animation starts, the icon is set to the default image so it
                // ends in the not-liked look.
                LottieAnimationView likeView = (LottieAnimationView) this$0.findViewById(R.id.img_inbox_sec_reviews_like);
                if (likeView != null) {
                    likeView.setImageResource(R.drawable.ic_like_default);
                }
                InboxReviewPresenter presenter = (InboxReviewPresenter) this$0.getPresenter();
                if (presenter != null) {
                    presenter.updateLikeState(reviewInfo.getBookId(), reviewInfo.getChapterId(), Integer.valueOf(this$0.commentId), Integer.valueOf(this$0.likedFlag));
                }
            }
        }
    }
    
    /**
     * Passes an empty message to the base class's error handler before loading again.
     */
    private static final void onTryAgainClick(ReviewInboxActivity this$0, View it) {
        this$0.onError("");
        this$0.loadReview();
    }
    
    /**
     * Opens the book detail screen for the reviewed book, after sending a click event and a
     * recommendation click action with the book id.
     */
    private static final void onCommentContentClick(ReviewInboxActivity this$0, View it) {
        ReviewBookInfo it2 = this$0.review;
        if (it2 != null) {
            // Only the id, name and cover come from the review; the remaining book fields are left
            // null or 0.
            RBookInfo bookInfo = new RBookInfo(it2.getBookId(), it2.getBookName(), null, null, 0, null, it2.getBookCover());
            DataReporter reporter = DataReporter.INSTANCE;
            String page = this$0.tabIndex == 0 ? "inbox_reply" : "inbox_like";
            Integer bookIdValue = it2.getBookId();
            // Tracks the book id as 0 when the review has none.
            DataReporter.track$default(reporter, "click", page, "inbox_book_detail", bookIdValue == null ? 0 : bookIdValue.intValue(), 0, null, null, 112, null);
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), this$0.recTuId, bookIdValue == null ? null : bookIdValue.toString(), "inbox_detail", "click", false, 0L, 0L, 0L,
                    null, null, null, null, null, null, null, 0, 0, false, 0, null, 1048560, null);
            Context context = (Context) this$0;
            String tuId = this$0.recTuId;
            // Passes recTuId to the detail screen, or an empty string when it is null.
            BookDetailLauncher.start(context, bookInfo, "review_book_info", "review_book_info", false,
                    tuId == null ? "" : tuId, "", null, -1, null, null, null, 0, false);
        }
    }
    
    /**
     * Uses the layout's toolbar as the action bar with a back arrow, the inbox title and dark
     * title text; its navigation click tracks the event and finishes.
     */
    private final void setupToolbar() {
        Toolbar inbox_sec_toolBar = (Toolbar) findViewById(R.id.inbox_sec_toolBar);
        if (inbox_sec_toolBar != null) {
            inbox_sec_toolBar.setTitleTextAppearance((Context) this, R.style.Toolbar_TitleText);
        }
        // Must come before the getSupportActionBar calls, which return this toolbar's action bar
        // only after it is set.
        setSupportActionBar((Toolbar) findViewById(R.id.inbox_sec_toolBar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(this.isHomeAsUpEnabled());
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_material_back_black);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle((CharSequence) getTitleText());
        }
        Toolbar toolBar = (Toolbar) findViewById(R.id.inbox_sec_toolBar);
        if (toolBar != null) {
            toolBar.setTitleTextColor(getDarkTextColor());
        }
        toolBar = (Toolbar) findViewById(R.id.inbox_sec_toolBar);
        if (toolBar != null) {
            toolBar.setNavigationOnClickListener((v) -> {onToolbarNavigationClick(ReviewInboxActivity.this, v);});
        }
    }
    
    @Override
    public String getTitleText() {
        // Used by setupToolbar as the action bar title.
        return getString(R.string.inbox_title);
    }
    
    @Override
    public void onHomeClick() {
        // Tracks the back event after the base class has handled the home click.
        super.onHomeClick();
        DataReporter.track$default(DataReporter.INSTANCE, "click", this.tabIndex == 0 ? "inbox_reply" : "inbox_like", "back", 0, 0, null, "inbox_comment", 56, null);
    }
    
    @Override
    public void onBackPressed() {
        // The event is sent after the base handling; tabIndex is still readable because the
        // instance stays in memory while it finishes.
        super.onBackPressed();
        DataReporter.track$default(DataReporter.INSTANCE, "click", this.tabIndex == 0 ? "inbox_reply" : "inbox_like", "back", 0, 0, null, "inbox_comment", 56, null);
    }
    
    /**
     * Finishes directly rather than going through onHomeClick, so this path is tracked only as
     * inbox_comment_back.
     */
    private static final void onToolbarNavigationClick(ReviewInboxActivity this$0, View it) {
        DataReporter.track$default(DataReporter.INSTANCE, "click", this$0.tabIndex == 0 ? "inbox_reply" : "inbox_like", "inbox_comment_back", 0, 0, null, null, 120, null);
        this$0.finish();
    }
          
    /**
     * Reacts only when liked is true: it picks the likes tab (page 1 when the replies tab is
     * selected), rewrites its title from the current likeCount, and passes the boolean liked state
     * to the likes fragment so it can adjust its total.
     */
    @Override
    public void onStateChanged(boolean liked) {
        if (liked) {
            // The likes tab is the second page
            int index = tabIndex;
            // From page 0 the index moves to 1; from page 1 it stays 1, so with two pages the
            // likes title is always the one updated.
            if (index == 0) {
                index++;
            }
            CommonNavigator commonNavigator = navigator;
            IPagerTitleView pagerTitleView;
            if (commonNavigator == null) {
                pagerTitleView = null;
            } else {
                pagerTitleView = commonNavigator.getPagerTitleView(index);
            }
            
            if (pagerTitleView != null && pagerTitleView instanceof SimplePagerTitleView) {
                // With likeCount 5 the title becomes inbox_likes formatted with 5; at 0 it falls
                // back to the plain likes text.
                int count = this.likeCount;
                if (count > 0) {
                    ((SimplePagerTitleView) pagerTitleView).setText((CharSequence) getString(R.string.inbox_likes, Integer.valueOf(count)));
                } else {
                    ((SimplePagerTitleView) pagerTitleView).setText((CharSequence) getString(R.string.inbox_likes_normal));
                }
            }
            
            NPInboxLikesFragment fragment = likesFragment;
            if (fragment != null) {
                // Passes the like state set by the latest like click, not the one loaded with the
                // details.
                fragment.adjustTotalNum(this.liked);
            }
        }
    }
    
    @Override
    public void showReportResult(boolean isSuccess) {
        // Only a successful report shows feedback, a snackbar raised 60dp on the page root; a
        // failure shows nothing.
        if (isSuccess) {
            CoordinatorLayout pageRoot = (CoordinatorLayout) findViewById(R.id.inbox_sec_page_root);
            View view = (View) pageRoot;
            String string = getString(R.string.common_report_toast);
            MessageToaster.instance.showSnackbar(view, string, DensityUtils.INSTANCE.dp2px((Context) this, 60.0F), false, false, "", null);
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Reports each touch to the touch-detection utility under the Lottie package name, then
        // dispatches it normally.
        DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
        return super.dispatchTouchEvent(me);
    }

    /** Receives the result of the report dialog. */
    private final class ReportCallback extends Lambda implements Function5 {
        ReportCallback() {
            // Declares an arity of five, matching the five values the report dialog delivers.
            super(5);
        }

        @Override
        public Object invoke(Object o, Object o1, Object o2, Object o3, Object o4) {
            // Casts and unboxes the dialog's values before calling the typed overload; a null in
            // either Boolean position would throw on unboxing.
            this.invoke((List) o, (String) o1, (String) o2, ((Boolean) o3).booleanValue(), ((Boolean) o4).booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(List<String> list, String dataReportTag, String reportContent, boolean submit, boolean checked) {
            // On submit the chosen reasons and text go to the presenter with the book, chapter and
            // comment ids; book ids are null when no review is loaded. Without submit a tips
            // snackbar appears over the comment area.
            if (submit) {
                InboxReviewPresenter presenter = (InboxReviewPresenter) getPresenter();
                if (presenter != null) {
                    ReviewBookInfo book = review;
                    Integer bookId = book == null ? null : book.getBookId();
                    ReviewBookInfo book2 = review;
                    presenter.updateReviewList(bookId, book2 != null ? book2.getChapterId() : null, Integer.valueOf(commentId), list, reportContent);
                }
            } else {
                ConstraintLayout rootComment = (ConstraintLayout) findViewById(R.id.root_comment);
                View view = (View) rootComment;
                String string = getString(R.string.common_tips_toast);
                MessageToaster.instance.showSnackbar(view, string, DensityUtils.INSTANCE.dp2px((Context) ReviewInboxActivity.this, 60.0F), false, false, "", null);
            }
        }
    }

    /** Fills the page with the loaded review details. */
    private final class ReviewDetailsCallback extends Lambda implements Function1 {
        ReviewDetailsCallback() {
            // Arity of one for the single ReviewDetailsContent result.
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((ReviewDetailsContent) o);
            return Unit.INSTANCE;
        }

        /**
         * Always hides the loader and calls the base onSuccess first. A null result only shows the
         * error view; otherwise it hides it, stores the review fields, builds the tabs, fills the
         * header, like state, top tag and book card, and asks for the chapter text.
         */
        public final void invoke(ReviewDetailsContent it) {
            NFullLoadingView loadingView = (NFullLoadingView) findViewById(R.id.view_inbox_sec_loading);
            if (loadingView != null) {
                loadingView.hideLoading();
            }
            onSuccess();
            if (it == null) {
                View errorView = findViewById(R.id.view_inbox_sec_network_error);
                if (errorView != null) {
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            if (it != null) {
                View errorView = findViewById(R.id.view_inbox_sec_network_error);
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }

                FragmentActivity activity = (FragmentActivity) ReviewInboxActivity.this;
                // The avatar is circle-cropped and shown with a placeholder until it loads;
                // CircleAvatarTarget then sets it as a circular drawable.
                RequestBuilder<Bitmap> avatarRequest = GlideHelper.glideWith(activity).asBitmap().load(it.getUserAvator()).circleCrop()
                        .placeholder(R.drawable.ic_reviews_avatar_normal);
                View headerView = findViewById(R.id.img_inbox_sec_header);
                avatarRequest.into((Target) new CircleAvatarTarget(headerView));
                Integer reviewIdValue = it.getReviewId();
                // Set before setupTabs below, since both fragments receive commentId when they are
                // created.
                commentId = reviewIdValue == null ? -1 : reviewIdValue.intValue();
                review = it.getBook();
                Integer userLiked = it.getUserLiked();
                // A missing userLiked counts as not liked (0), and a missing likeSum as a total of
                // 0.
                likedFlag = userLiked == null ? 0 : userLiked.intValue();
                Integer likeSum = it.getLikeSum();
                likeCount = likeSum == null ? 0 : likeSum.intValue();
                ReviewBookInfo currentReview = review;
                String tuId = "";
                if (currentReview != null) {
                    String value = currentReview.getRecTuId();
                    if (value != null) {
                        tuId = value;
                    }
                }
                // Becomes an empty string when the book or its recommendation id is missing.
                recTuId = tuId;
                Integer replySum = it.getReplySum();
                int replies = replySum == null ? 0 : replySum.intValue();
                Integer likes = it.getLikeSum();
                // Tabs are built only after commentId, review and recTuId are set, with missing
                // counts passed as 0.
                setupTabs(replies, likes == null ? 0 : likes.intValue());
                LatoMediumTextView nameView = (LatoMediumTextView) findViewById(R.id.img_inbox_sec_name);
                if (nameView != null) {
                    nameView.setText((CharSequence) it.getUserName());
                }

                LatoRegularTextView contentView = (LatoRegularTextView) findViewById(R.id.img_inbox_sec_content);
                if (contentView != null) {
                    contentView.setText((CharSequence) it.getReview());
                }

                String reviewTime = it.getReviewTime();
                if (reviewTime != null) {
                    LatoMediumTextView dateView = (LatoMediumTextView) findViewById(R.id.img_inbox_sec_likes_date);
                    if (dateView != null) {
                        // Date text is set only when the review has a time; it is converted to a
                        // local date first.
                        dateView.setText((CharSequence) DateUtils2.INSTANCE.convertToLocalDate(reviewTime));
                    }
                }

                // Shows the counter only for a positive total, the same rule onLikeClick uses.
                if (likeCount <= 0) {
                    LatoRegularTextView countView = (LatoRegularTextView) findViewById(R.id.tv_inbox_sec_reviews_like_count);
                    if (countView != null) {
                        countView.setVisibility(View.GONE);
                    }
                } else {
                    LatoRegularTextView countView = (LatoRegularTextView) findViewById(R.id.tv_inbox_sec_reviews_like_count);
                    if (countView != null) {
                        countView.setVisibility(View.VISIBLE);
                    }
                }

                // The counter text is the loaded likeSum, 0 when missing, which matches likeCount.
                LatoRegularTextView countView = (LatoRegularTextView) findViewById(R.id.tv_inbox_sec_reviews_like_count);
                if (countView != null) {
                    Integer likeSumValue = it.getLikeSum();
                    countView.setText((CharSequence) String.valueOf(likeSumValue == null ? 0 : likeSumValue.intValue()));
                }

                Integer likedValue = it.getUserLiked();
                // The selected icon is used only when userLiked is present and non-zero: 1 gives
                // the selected icon, while 0 or null gives the default one.
                if ((likedValue == null || likedValue.intValue() != 0) && it.getUserLiked() != null) {
                    LottieAnimationView likeView = (LottieAnimationView) findViewById(R.id.img_inbox_sec_reviews_like);
                    if (likeView != null) {
                        likeView.setImageResource(R.drawable.ic_like_selected);
                    }
                } else {
                    LottieAnimationView likeView = (LottieAnimationView) findViewById(R.id.img_inbox_sec_reviews_like);
                    if (likeView != null) {
                        likeView.setImageResource(R.drawable.ic_like_default);
                    }
                }

                // A non-empty review tag shows the top-review badge with its text; an empty or
                // null tag hides it.
                if (!TextUtils.isEmpty((CharSequence) it.getReviewTag())) {
                    LinearLayout topComment = (LinearLayout) findViewById(R.id.view_inbox_right_top_comment);
                    if (topComment != null) {
                        topComment.setVisibility(View.VISIBLE);
                    }

                    LatoBlackTextView topCommentText = (LatoBlackTextView) findViewById(R.id.tv_inbox_right_top_comment);
                    if (topCommentText != null) {
                        topCommentText.setText((CharSequence) getString(R.string.text_top_review));
                    }
                } else {
                    LinearLayout topComment = (LinearLayout) findViewById(R.id.view_inbox_right_top_comment);
                    if (topComment != null) {
                        topComment.setVisibility(View.GONE);
                    }
                }

                // Sends a recommendation show action with the book id as text, or null when the
                // book or its id is missing.
                ReaderChapterManager chapterManager = ReaderChapterManager.Companion.getInstance();
                String trackTuId = recTuId;
                ReviewBookInfo detailBook = it.getBook();
                String bookIdText;
                Integer bookIdValue;
                if (detailBook != null && (bookIdValue = detailBook.getBookId()) != null) {
                    bookIdText = bookIdValue.toString();
                } else {
                    bookIdText = null;
                }
                ReaderChapterManager.reportRecAction(chapterManager, trackTuId, bookIdText, "inbox_detail", "show", false, 0L, 0L, 0L, null, null, null, null, null,
                        null, null, 0, 0, false, 0, null, 1048560, null);
                ReviewBookInfo book = it.getBook();
                // Without book data the chapter title, book card and chapter text are left as they
                // are and no chapter load is made.
                if (book != null) {
                    LatoRegularTextView chapterView = (LatoRegularTextView) findViewById(R.id.img_inbox_sec_comment_chapter);
                    if (chapterView != null) {
                        chapterView.setText((CharSequence) book.getChapterTitle());
                    }

                    LatoBoldTextView bookNameView = (LatoBoldTextView) findViewById(R.id.tv_inbox_sec_book_name);
                    if (bookNameView != null) {
                        bookNameView.setText((CharSequence) book.getBookName());
                    }

                    GlideHelper.glideWith(activity).asBitmap().load(book.getBookCover())
                            .into((ImageView) (NPRCornerImgView) findViewById(R.id.img_inbox_sec_book_cover));
                    InboxReviewPresenter presenter = (InboxReviewPresenter) getPresenter();
                    if (presenter != null) {
                        String chapterTitle = book.getChapterTitle();
                        String chapterUrl = book.getChapterUrl();
                        Integer bookId = book.getBookId();
                        // Requests the reviewed chapter's text by title and URL, with -1 when the
                        // book id is missing; the result goes to ChapterContentCallback.
                        presenter.loadChapterContent(chapterTitle, chapterUrl, bookId == null ? -1 : bookId.intValue(), -1,
                                (Function1) new ChapterContentCallback());
                    }
                }
            }
        }
    }

    /** Shows the content of the reviewed chapter, or hides it when nothing was loaded. */
    private final class ChapterContentCallback extends Lambda implements Function1 {
        ChapterContentCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((NBookChapterContent) o);
            return Unit.INSTANCE;
        }

        /**
         * A null result hides the chapter text; otherwise the text is shown and set from the
         * content's builder.
         */
        public final void invoke(NBookChapterContent content) {
            if (content == null) {
                LatoRegularTextView view = (LatoRegularTextView) findViewById(R.id.img_inbox_sec_comment_content);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            } else {
                LatoRegularTextView view = (LatoRegularTextView) findViewById(R.id.img_inbox_sec_comment_content);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                LatoRegularTextView view1 = (LatoRegularTextView) findViewById(R.id.img_inbox_sec_comment_content);
                if (view1 != null) {
                    StringBuilder builder = content.getChapterContent();
                    // A null builder leaves the view visible with null text.
                    view1.setText((CharSequence) (builder == null ? null : builder.toString()));
                }
            }
        }
    }

    /** Draws the loaded avatar as a circle in the header image. */
    private final class CircleAvatarTarget extends BitmapImageViewTarget {
        CircleAvatarTarget(View view) {
            // The header view must be an AppCompatImageView for this cast to succeed.
            super((ImageView) (AppCompatImageView) view);
        }

        @Override
        public void setResource(Bitmap resource) {
            // The base class first sets the plain bitmap; it is then replaced by a circular
            // drawable on the header, found again by id.
            super.setResource(resource);
            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(ReviewInboxActivity.this.getResources(), resource);
            drawable.setCircular(true);
            AppCompatImageView header = (AppCompatImageView) ReviewInboxActivity.this.findViewById(R.id.img_inbox_sec_header);
            if (header != null) {
                header.setImageDrawable((Drawable) drawable);
            }
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Does nothing when context is null; otherwise it puts the three extras under the keys
         * setupViews reads and starts this activity.
         */
        public final void start(Context context, int reviewId, int likeId, String sourceFrom) {
            if (context != null) {
                Intent intent = new Intent(context, ReviewInboxActivity.class);
                intent.putExtra("SOURCE_FROM", sourceFrom);
                intent.putExtra("REVIEW_ID", reviewId);
                intent.putExtra("LIKE_ID", likeId);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
            }
        }

        /**
         * Logs the call, skips a null intent and otherwise starts the activity from the given
         * context.
         */
        public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            context.startActivity(intent);
        }
    }
}

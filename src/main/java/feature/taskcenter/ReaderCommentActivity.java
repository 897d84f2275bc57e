/*
 * Chapter comment screen: it reads book and chapter data from the intent extras, shows two comment
 * lists in a tab pager, and keeps a comment-count header and a chapter feeling (emotion) panel up
 * to date. The presenter's feeling fetch fills the emotion panel, and a feeling tap submits a new
 * feeling whose result replaces it. commentCount is set from the loaded total and then raised by
 * COMMENT_UPDATE events from the app event bus. A loading overlay shown in restoreState and
 * showStatistics is hidden again when the count or the feeling result arrives.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.comment.mvp.view.fragments.NPCommentFragment;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPAddCommentView;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPEmotionView;
import com.teltavik.fiction.read.story.book.comment.mvp.view.widget.NPTabView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviews;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPStatistics;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import app.discover.adapter.ChapterFeelingPresenter;
import app.discover.adapter.ChapterStatsView;
import app.discover.adapter.CommentContract;
import app.discover.adapter.CommentEventReporter;
import app.discover.adapter.CommentFragmentCallback;
import app.discover.adapter.CommentViewCallback;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DisposableExtensionsKt;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppLogger;
import app.discover.adapter.LoginManager;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.AppEvent;
import app.discover.adapter.ViewExtensionsKt;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReaderCommentActivity extends BaseMvpActivity implements AppBarLayout.OnOffsetChangedListener, CommentContract.CommentInteractionListener, CommentViewCallback, CommentFragmentCallback, ChapterStatsView {
   /**
    * Replaced by a fresh list in initBundleData; onReplyAdded forwards new replies to every
    * fragment in it.
    */
   private List<NPCommentFragment> fragments = (List<NPCommentFragment>)new ArrayList();
   /**
    * Boxed because initBundleData stores null when the intent has no extras; reporting code turns
    * a null id into -1.
    */
   private Integer bookId = 0;
   private Integer chapterIndex = 0;
   /**
    * Passed unchanged to both comment fragments and to the screen's show event.
    */
   private String commentSource;
   /**
    * Drives the header text: above zero it is formatted into the count string, otherwise the
    * empty-comments text is shown.
    */
   private int commentCount;
   private String chapterId;
   /**
    * Read by onCommentEvent: when true, the next COMMENT_UPDATE is not counted, and the flag is
    * cleared either way.
    */
   private boolean ignoreNextUpdate;
   /**
    * One-shot flag from the extras; onCommentCountLoaded clears it before opening the comment
    * input, so a later count load does not open it again.
    */
   private boolean autoShowCommentDialog;
   
   /**
    * The presenter comes from initViews, which always builds a new ChapterFeelingPresenter.
    */
   @Override
   public BasePresenter createPresenter() { return (BasePresenter)this.initViews(); }
   
   protected ChapterFeelingPresenter initViews() { return new ChapterFeelingPresenter(); }
   
   @Override
   public void setupViews() {
      // Makes the status bar transparent with dark icons while keeping content laid out below it.
      ImmersionBar immersionBar = ImmersionBar.with((Activity)this);
      immersionBar.transparentStatusBar();
      immersionBar.fitsSystemWindows(true);
      immersionBar.statusBarDarkFont(true);
      immersionBar.init();
      Toolbar styledToolbar = (Toolbar)this.findViewById(R.id.np_toolbar);
      if (styledToolbar != null) {
         styledToolbar.setTitleTextAppearance((Context)this, R.style.Toolbar_TitleText);
      }
      
      Toolbar coloredToolbar = (Toolbar)this.findViewById(R.id.np_toolbar);
      if (coloredToolbar != null) {
         coloredToolbar.setTitleTextColor(this.getResources().getColor(R.color.black_33));
      }
      
      Toolbar toolbar = (Toolbar)this.findViewById(R.id.np_toolbar);
      // The toolbar becomes the support action bar, with a title and a back arrow set on it below.
      this.setSupportActionBar(toolbar);
      ActionBar titleBar = this.getSupportActionBar();
      if (titleBar != null) {
         titleBar.setTitle((CharSequence)this.getResources().getString(R.string.reader_comment_13));
      }
      
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }
      
      actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setHomeAsUpIndicator(R.drawable.ic_material_back_black);
      }
      
      // Runs last, after the toolbar is set up; it asks the presenter for data and fills the tab
      // views.
      this.initBundleData();
   }
   
   private final void initBundleData() {
      Intent intent = this.getIntent();
      Bundle extras;
      if (intent == null) {
         extras = null;
      } else {
         extras = intent.getExtras();
      }
      
      Integer intValue;
      if (extras == null) {
         intValue = null;
      } else {
         // Bundle.getInt returns 0 for a missing key, so bookId is null only when there are no
         // extras at all; the same holds for chapter_index below.
         intValue = extras.getInt("book_id");
      }
      
      this.bookId = intValue;
      String stringValue;
      if (extras == null) {
         stringValue = null;
      } else {
         stringValue = extras.getString("chapter_id");
      }
      
      this.chapterId = stringValue;
      if (extras == null) {
         intValue = null;
      } else {
         intValue = extras.getInt("chapter_index");
      }
      
      this.chapterIndex = intValue;
      if (extras == null) {
         stringValue = null;
      } else {
         stringValue = extras.getString("comment_source");
      }
      
      this.commentSource = stringValue;
      boolean autoShow;
      if (extras != null) {
         autoShow = extras.getBoolean("auto_show_comment_dlg", false);
      } else {
         autoShow = false;
      }
      
      this.autoShowCommentDialog = autoShow;
      // Requests feeling data for the chapter; showFeelingInfo fills the emotion panel once a
      // response arrives.
      ChapterFeelingPresenter presenter = (ChapterFeelingPresenter)this.getPresenter();
      if (presenter != null) {
         presenter.fetchFeelingInfo(this.chapterId);
      }
      
      AppLogger.debug("NPCommentTAG", "bookId:" + this.bookId + ",chapterIndex:" + this.chapterIndex);
      String[] tabTitleArray = this.getResources().getStringArray(R.array.reader_comment_tab);
      List tabTitles = ArraysKt.toList((Object[])tabTitleArray);
      List fragmentList = (List)(new ArrayList());
      // Assigning a new list means a repeated call does not stack fragments onto old ones.
      this.fragments = fragmentList;
      NPCommentFragment.Companion companion = NPCommentFragment.Companion;
      Integer currentBookId = this.bookId;
      String currentChapterId = this.chapterId;
      Integer currentChapterIndex = this.chapterIndex;
      String source = this.commentSource;
      CommentFragmentCallback callback = (CommentFragmentCallback)this;
      // The hottest list is added first and the latest list second, so they line up by position
      // with the titles from the reader_comment_tab array.
      fragmentList.add(companion.newInstance(currentBookId, currentChapterIndex, currentChapterId, "hottest", source, callback));
      fragmentList = this.fragments;
      companion = NPCommentFragment.Companion;
      Integer latestBookId = this.bookId;
      String latestChapterId = this.chapterId;
      NPCommentFragment latestFragment = companion.newInstance(latestBookId, this.chapterIndex, latestChapterId, "latest", this.commentSource, callback);
      fragmentList.add(latestFragment);
      NPTabView tabView = (NPTabView)this.findViewById(R.id.tab_view);
      if (tabView != null) {
         FragmentManager fragmentManager = this.getSupportFragmentManager();
         // Starts on index 0 (the hottest list); tab changes are handed to NoopIntConsumer, which
         // ignores the index.
         tabView.setup(fragmentManager, (ViewPager)this.findViewById(R.id.view_pager), tabTitles, this.fragments, 0, (Function1)NoopIntConsumer.INSTANCE);
      }
      
   }
   
   // ChapterStatsView names onStart, so the activity's own is public here.
   @Override
   public void onStart() {
      super.onStart();
   }

   @Override
   public void onResume() {
      super.onResume();
      // Each resume logs a show event, so coming back from another screen logs it again; a null
      // bookId or chapterIndex is sent as -1.
      CommentEventReporter reporter = CommentEventReporter.Companion.getInstance();
      Integer currentBookId = this.bookId;
      int bookIdValue;
      if (currentBookId == null) {
         bookIdValue = -1;
      } else {
         bookIdValue = currentBookId.intValue();
      }
      
      String source = this.commentSource;
      Integer currentChapterIndex = this.chapterIndex;
      int chapterIndexValue;
      if (currentChapterIndex == null) {
         chapterIndexValue = -1;
      } else {
         chapterIndexValue = currentChapterIndex.intValue();
      }
      
      CommentEventReporter.trackChapterCommentDetailList$default(reporter, "show", "chapter_comment_detail_list", source, null, null, null, null, bookIdValue, chapterIndexValue, 120, null);
   }
   
   @Override
   public void restoreState(Bundle savedInstanceState) {
      // The full-screen loading view stays up until onCommentCountLoaded hides it.
      NFullLoadingView loadingView = (NFullLoadingView)this.findViewById(R.id.view_loading_activity);
      if (loadingView != null) {
         loadingView.showLoading();
      }
      
      NPAddCommentView addCommentView = (NPAddCommentView)this.findViewById(R.id.sh_comment_layout);
      if (addCommentView != null) {
         Integer currentBookId = this.bookId;
         Integer currentChapterIndex = this.chapterIndex;
         String currentChapterId = this.chapterId;
         // The add-comment view is bound with the current ids, two zero counts, and this screen's
         // page name, with this activity as its callback.
         addCommentView.bind(currentBookId, currentChapterIndex, currentChapterId, Integer.valueOf(0), Integer.valueOf(0), "chapter_comment_detail_list", (CommentViewCallback)this);
      }
      
   }
   
   @Override
   public void initData() {
      AppBarLayout appBar = (AppBarLayout)this.findViewById(R.id.app_bar);
      if (appBar != null) {
         // Lets onOffsetChanged fade the toolbar divider as the app bar collapses.
         appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener)this);
      }
      
      // Only AppEvent items from the shared subject reach onCommentEvent.
      Observable events = EventBus.instance.getSubject().ofType(AppEvent.class);
      Disposable disposable = events.subscribe((Consumer<AppEvent>) event -> onCommentEvent(this, event));
      // The subscription is handed to registerWith together with this activity.
      DisposableExtensionsKt.registerWith(disposable, this);
   }
   
   private static final void onCommentEvent(ReaderCommentActivity activity, AppEvent event) {
      // Other event types are ignored. Example: commentCount 4 and a COMMENT_UPDATE give 5 and a
      // refreshed header; with ignoreNextUpdate true it stays 4 and the flag is reset.
      if (event == AppEvent.COMMENT_UPDATE) {
         if (!activity.ignoreNextUpdate) {
            ++activity.commentCount;
            activity.updateCommentCountText();
         }
         
         activity.ignoreNextUpdate = false;
      }
      
   }
   
   @Override
   public void onCommentCountLoaded(NPChapterReviewsResponse response) {
      NFullLoadingView loadingView = (NFullLoadingView)this.findViewById(R.id.view_loading_activity);
      if (loadingView != null) {
         loadingView.hideLoading();
      }
      
      int count;
      // A response with a null total counts as 0 and shows the empty text; a null response shows
      // the empty text but leaves commentCount unchanged.
      if (response != null) {
         Integer total = response.getTotal();
         if (total == null) {
            count = 0;
         } else {
            count = total.intValue();
         }
         
         this.commentCount = count;
         this.updateCommentCountText();
      } else {
         LatoBoldTextView commentsText = (LatoBoldTextView)this.findViewById(R.id.tv_comments);
         if (commentsText != null) {
            commentsText.setText((CharSequence)this.getString(R.string.reader_comment_17));
         }
      }
      
      // The comment input opens only when the extras asked for it, 500 ms after the count loads,
      // through a delayed post tied to the view's lifecycle.
      if (this.autoShowCommentDialog) {
         this.autoShowCommentDialog = false;
         NPAddCommentView addCommentView = (NPAddCommentView)this.findViewById(R.id.sh_comment_layout);
         if (addCommentView != null) {
            
            final class ShowCommentInputTask extends Lambda implements Function0 {
               ShowCommentInputTask() {
                  super(0);
               }
               
               @Override
               public Object invoke() {
                  this.showCommentInput();
                  return Unit.INSTANCE;
               }
               
               public final void showCommentInput() {
                  // The view is looked up again when the task runs rather than reusing the
                  // captured reference.
                  NPAddCommentView commentView = (NPAddCommentView)ReaderCommentActivity.this.findViewById(R.id.sh_comment_layout);
                  if (commentView != null) {
                     commentView.showCommentDialog((Context)ReaderCommentActivity.this);
                  }
                  
               }
            }

            ViewExtensionsKt.postDelayedOnLifecycle((View)addCommentView, 500L, (Function0)(new ShowCommentInputTask()));
         }
      }
      
   }
   
   private final void updateCommentCountText() {
      int count = this.commentCount;
      // Example: count 12 is formatted into reader_comment_2 as its single argument; 0 or less
      // falls to the reader_comment_17 text.
      if (count > 0) {
         LatoBoldTextView commentsText = (LatoBoldTextView)this.findViewById(R.id.tv_comments);
         if (commentsText != null) {
            String format = this.getString(R.string.reader_comment_2);
            String formatted = String.format(format, Arrays.copyOf(new Object[]{this.commentCount}, 1));
            commentsText.setText((CharSequence)formatted);
         }
      } else {
         LatoBoldTextView emptyText = (LatoBoldTextView)this.findViewById(R.id.tv_comments);
         if (emptyText != null) {
            emptyText.setText((CharSequence)this.getString(R.string.reader_comment_17));
         }
      }
      
   }
   
   /**
    * Only the feeling data is fetched again; the comment lists are left as they are.
    */
   public void reloadComments() {
      ChapterFeelingPresenter presenter = (ChapterFeelingPresenter)this.getPresenter();
      if (presenter != null) {
         presenter.fetchFeelingInfo(this.chapterId);
      }
      
   }
   
   // Shows the toolbar divider only while the app bar is almost fully collapsed.
   @Override
   public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      int scrollRange;
      if (appBarLayout == null) {
         scrollRange = 0;
      } else {
         scrollRange = appBarLayout.getTotalScrollRange();
      }
      
      // A zero range, from a null layout or an app bar with nothing to collapse, leaves the
      // divider alone and avoids dividing by zero.
      if (scrollRange != 0) {
         // Example: range 200 and offset -190 give fraction 0.95, inside [0.9, 1.0], so the
         // divider's alpha is 0.95; offset -100 gives 0.5 and alpha 0.
         float fraction = Math.abs((float)verticalOffset * 1.0F) / (float)scrollRange;
         boolean nearlyCollapsed;
         if (0.9F <= fraction && fraction <= 1.0F) {
            nearlyCollapsed = true;
         } else {
            nearlyCollapsed = false;
         }
         
         View lineView;
         if (nearlyCollapsed) {
            lineView = this.findViewById(R.id.tool_bar_line);
            if (lineView != null) {
               lineView.setAlpha(fraction);
            }
         } else {
            lineView = this.findViewById(R.id.tool_bar_line);
            if (lineView != null) {
               lineView.setAlpha(0.0F);
            }
         }
      }
      
   }
   
   @Override
   public void showStatistics(NPStatistics statistics) {
      // Handles a feeling tap: it logs a click with the chosen feeling, shows a loading overlay
      // and submits the feeling; submitFeelingResult hides the overlay again.
      CommentEventReporter reporter = CommentEventReporter.Companion.getInstance();
      String feeling;
      if (statistics == null) {
         feeling = null;
      } else {
         feeling = statistics.getFeeling();
      }
      
      Integer boxedValue = this.bookId;
      int bookIdValue;
      if (boxedValue == null) {
         bookIdValue = -1;
      } else {
         bookIdValue = boxedValue.intValue();
      }
      
      boxedValue = this.chapterIndex;
      int chapterIndexValue;
      if (boxedValue == null) {
         chapterIndexValue = -1;
      } else {
         chapterIndexValue = boxedValue.intValue();
      }
      
      CommentEventReporter.trackChapterCommentDetailList$default(reporter, "click", null, null, "emotion", feeling, null, null, bookIdValue, chapterIndexValue, 102, null);
      NFullLoadingView loadingView = (NFullLoadingView)this.findViewById(R.id.view_loading_activity);
      if (loadingView != null) {
         // A transparent background keeps the screen visible under the spinner, unlike the first
         // load.
         loadingView.setBackgroundColor(this.getResources().getColor(com.dorvitec.business.R.color.transparent));
      }
      
      loadingView = (NFullLoadingView)this.findViewById(R.id.view_loading_activity);
      if (loadingView != null) {
         loadingView.showLoading();
      }
      
      ChapterFeelingPresenter presenter = (ChapterFeelingPresenter)this.getPresenter();
      if (presenter != null) {
         Integer currentBookId = this.bookId;
         String currentChapterId = this.chapterId;
         String selectedFeeling;
         if (statistics == null) {
            selectedFeeling = null;
         } else {
            selectedFeeling = statistics.getFeeling();
         }
         
         // A null statistics object submits a null feeling.
         presenter.submitFeeling(currentBookId, currentChapterId, selectedFeeling);
      }
      
   }
   
   @Override
   public void showCommentTip() {
      MessageToaster toaster = MessageToaster.INSTANCE;
      CoordinatorLayout rootLayout = (CoordinatorLayout)this.findViewById(R.id.root_reader_comment);
      View rootView = (View)rootLayout;
      String message = this.getString(R.string.reader_comment_19);
      // Shows the tip as a snackbar on the root layout, offset by 60 dp converted to pixels for
      // this screen's density.
      toaster.showSnackbar(rootView, message, DensityUtils.INSTANCE.dp2px((Context)this, 60.0F), false, false, "", null);
   }
   
   @Override
   public void submitFeelingResult(NPChapterFeelingResponse response) {
      NFullLoadingView loadingView = (NFullLoadingView)this.findViewById(R.id.view_loading_activity);
      if (loadingView != null) {
         loadingView.hideLoading();
      }
      
      if (response != null) {
         NPEmotionView emotionView = (NPEmotionView)this.findViewById(R.id.cl_emotion);
         if (emotionView != null) {
            // The true flag marks data that comes from a submitted feeling; showFeelingInfo passes
            // false for the first load.
            emotionView.setData(response, true, (ChapterStatsView)this);
         }
      }
      
   }
   
   @Override
   public void showFeelingInfo(NPChapterFeelingResponse response) {
      if (response != null) {
         NPEmotionView emotionView = (NPEmotionView)this.findViewById(R.id.cl_emotion);
         if (emotionView != null) {
            emotionView.setData(response, false, (ChapterStatsView)this);
         }
      }
      
   }
   
   @Override
   public void onReplyAdded(NPChapterReviews reviews, String sort) {
      // The login guide is shown only to a user who is logged out and for whom the reporter's
      // isLoginGuide flag is not set.
      if (!LoginManager.Companion.getInstance().isLoggedIn() && !CommentEventReporter.Companion.getInstance().isLoginGuide()) {
         NPAddCommentView addCommentView = (NPAddCommentView)this.findViewById(R.id.sh_comment_layout);
         if (addCommentView != null) {
            addCommentView.showLoginGuide((Context)this);
         }
      }
      
      // Both tab lists get the new reviews and the sort key, and each fragment decides how to use
      // them.
      for (NPCommentFragment fragment : this.fragments) {
         fragment.updateReviews(reviews, sort);
      }
      
   }
   
   @Override
   public void onDestroy() {
      super.onDestroy();
      // Unregisters this activity from the event bus after the base teardown.
      EventBus.instance.unregister(this);
   }
   
   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      // Each touch event goes to a touch-detection helper before normal dispatch; the return value
      // comes only from the base dispatch.
      DetectTouchUtils.activityOnTouch("com.airbnb.lottie", event);
      return super.dispatchTouchEvent(event);
   }
   
   @Override
   public int getLayoutId() { return R.layout.activity_reader_comment; }
}

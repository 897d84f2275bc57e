/*
 * Shows a full-screen landing page with a horizontal pager of recommended books, previewing the
 * selected book's details and first chapter, and sends each view and click to analytics.
 * restoreState shows a loader and asks the presenter for books, which arrive through
 * showLandingBooks and fill the pager. The pager's scroll callback calls showBookOf, which records
 * the book in landBook, fills the header views and asks the presenter for chapter text, delivered
 * later to showBookContent. The close and next-chapter handlers read landBook for their event ids,
 * and Launcher is the entry point that picks between a dialog and this activity.
 */
package feature.taskcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.camp.view.NPNoBidLandingDialog;
import com.teltavik.fiction.read.story.book.camp.view.widget.NPScrollHBookPagerView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.main.view.widget.VerticalObservedScrollView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBook;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.Collection;
import java.util.List;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BaseMvpActivity;
import app.discover.adapter.BasePresenter;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.discover.adapter.CampBookMapper;
import app.discover.adapter.CampaignLandingContract;
import app.discover.adapter.CampaignLandingPresenter;
import app.discover.adapter.AppContextHolder;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.FeatureFlags;
import kotlin.jvm.functions.Function4;
import app.discover.adapter.GlideHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import app.discover.adapter.ReaderChapterManager;
import kotlin.Unit;

/**
 * Acts as the view for CampaignLandingPresenter; the view lookups below null-check each
 * findViewById result, so a layout without one of the ids simply skips that step.
 */
public final class NoBidLandingActivity extends BaseMvpActivity implements CampaignLandingContract.View2 {
  /**
   * Shared entry point used as NoBidLandingActivity.launcher.launch(...) instead of building the
   * intent by hand.
   */
  public static final NoBidLandingActivity.Launcher launcher = new NoBidLandingActivity.Launcher(null);

  /**
   * Book currently shown, set only by bindBookViews; it stays null until the pager reports a page,
   * and while it is null the click events send bookid -1 and openReader does nothing.
   */
  private RCampLandBook landBook;

  /**
   * Value of the "source" intent extra read in setupViews, which may be null; click events send ""
   * in its place, but the page-show event sends it as read.
   */
  private String source;

  /**
   * Static bridge that lets the scroll callback class inside initData read the private source
   * field.
   */
  public static final String access$getSource$p(final NoBidLandingActivity $this) {
    return $this.source;
  }

  /**
   * Static bridge that lets the scroll callback class inside initData call the private showBookOf.
   */
  public static final void access$showBookOf(final NoBidLandingActivity $this, final RCampLandBook landBook) {
    $this.showBookOf(landBook);
  }

  /**
   * Hands the base class the presenter made by createCampaignPresenter, which getPresenter later
   * returns and which is cast back to CampaignLandingPresenter.
   */
  @Override
  public BasePresenter createPresenter() {
    return (BasePresenter)this.createCampaignPresenter();
  }

  /**
   * Receives the landing books; a null list is treated the same as an empty one.
   */
  @Override
  public void showLandingBooks(final List<RCampLandBook> landBooks) {
    final Collection<RCampLandBook> books = (Collection)landBooks;
    boolean isEmpty;
    if (books != null && !books.isEmpty()) {
      isEmpty = false;
    } else {
      isEmpty = true;
    }

    // With no books the next-chapter button is hidden and the network-error view shown; otherwise
    // the reverse, so only one of the two is visible after any result.
    if (isEmpty) {
      CardView nextChapterButton = (CardView)this.findViewById(R.id.btn_next_chapter);
      if (nextChapterButton != null) {
        nextChapterButton.setVisibility(View.GONE);
      }

      View netErrorView = this.findViewById(R.id.view_net_error);
      if (netErrorView != null) {
        netErrorView.setVisibility(View.VISIBLE);
      }
    } else {
      CardView nextChapterButton = (CardView)this.findViewById(R.id.btn_next_chapter);
      if (nextChapterButton != null) {
        nextChapterButton.setVisibility(View.VISIBLE);
      }

      View netErrorView = this.findViewById(R.id.view_net_error);
      if (netErrorView != null) {
        netErrorView.setVisibility(View.GONE);
      }
    }

    // The loader started in restoreState is hidden in both branches.
    NFullLoadingView loadingView = (NFullLoadingView)this.findViewById(R.id.view_book_loading);
    if (loadingView != null) {
      loadingView.hide();
    }

    // The list is passed through even when null or empty, with start index 0 and the
    // "landing_no_bid" tag.
    NPScrollHBookPagerView booksPager = (NPScrollHBookPagerView)this.findViewById(R.id.view_land_books);
    if (booksPager != null) {
      booksPager.setBooks(landBooks, 0, "landing_no_bid");
    }
  }

  /**
   * Receives chapter text from the presenter; the book id, chapter id and chapterType are not
   * used, so the text lands in the view whatever book it came from.
   */
  @Override
  public void showBookContent(int bookId, int chapterId, StringBuilder bookContent, int chapterType) {
    this.onSuccess();
    LatoRegularTextView contentView = (LatoRegularTextView)this.findViewById(R.id.tv_chapter_content);
    if (contentView != null) {
      contentView.setText((CharSequence)bookContent);
    }

  }

  /**
   * Separate factory that createPresenter calls, giving a new presenter each time it runs.
   */
  protected CampaignLandingPresenter createCampaignPresenter() {
    return new CampaignLandingPresenter();
  }

  /**
   * Sets a transparent status bar with light icons over the page header, then reads the launch
   * source and logs the page-show event.
   */
  @Override
  public void setupViews() {
    ImmersionBar bar = ImmersionBar.with((Activity)this);
    Intrinsics.checkNotNullExpressionValue(bar, "this");
    bar.transparentStatusBar();
    bar.fitsSystemWindows(false);
    bar.statusBarDarkFont(false);
    bar.init();
    Intent intent = this.getIntent();
    String sourceExtra;
    // A missing intent or missing extra both leave source null.
    if (intent == null) {
      sourceExtra = null;
    } else {
      sourceExtra = intent.getStringExtra("source");
    }

    this.source = sourceExtra;
    ScreenEventTracker.instance.trackEvent("nobid_discover_page_show", "source", this.source);
  }

  /**
   * Starts loading regardless of savedInstanceState: shows the loader, then asks the presenter for
   * the book list that comes back through showLandingBooks.
   */
  @Override
  public void restoreState(Bundle savedInstanceState) {
    NFullLoadingView loadingView = (NFullLoadingView)this.findViewById(R.id.view_book_loading);
    if (loadingView != null) {
      loadingView.show();
    }

    CampaignLandingPresenter presenter = (CampaignLandingPresenter)this.getPresenter();
    if (presenter != null) {
      presenter.loadLandingBooks();
    }

  }

  /**
   * Wires the pager, the close controls, the next-chapter button and the scroll listener; none of
   * these loads data itself.
   */
  @Override
  public void initData() {
    NPScrollHBookPagerView booksPager = (NPScrollHBookPagerView)this.findViewById(R.id.view_land_books);
    if (booksPager != null) {
      // Reports a switch to another book and shows the selected one
      final class PageScrollCallback extends Lambda implements Function4 {
        /**
         * Generic form of the callback: unboxes the three numbers, casts the book and hands them
         * to the typed invoke.
         */
        @Override
        public Object invoke(Object position, Object book, Object bookId, Object extra) {
          invoke(((Number) position).intValue(), (RCampLandBook) book, ((Number) bookId).intValue(),
              ((Number) extra).intValue());
          return Unit.INSTANCE;
        }

        /**
         * A "switch" event is sent only when bookId is positive, while showBookOf runs for every
         * call, so a page reported with bookId 0 still shows its book without logging.
         */
        public final void invoke(int position, RCampLandBook book, int bookId, int extra) {
          if (bookId > 0) {
            ScreenEventTracker analytics = ScreenEventTracker.instance;
            Pair[] params = new Pair[3];
            String pageSource = NoBidLandingActivity.access$getSource$p(NoBidLandingActivity.this);
            params[0] = TuplesKt.to("source", pageSource == null ? "" : pageSource);
            params[1] = TuplesKt.to("action", "switch");
            params[2] = TuplesKt.to("bookid", bookId);
            analytics.trackEvent("nobid_discover_page_click", MapsKt.toMap(params));
          }

          NoBidLandingActivity.access$showBookOf(NoBidLandingActivity.this, book);
        }

        /**
         * Arity 4 matches the Function4 interface that setPageScrollCallBack receives.
         */
        PageScrollCallback() {
          super(4);
        }
      }
      // The first argument true is passed as is to the pager, along with the callback.
      booksPager.setPageScrollCallBack(true, (Function4)(new PageScrollCallback()));
    }

    // Both close controls send the same "close" event before closing.
    LinearLayout closeLayout = (LinearLayout)this.findViewById(R.id.view_close);
    if (closeLayout != null) {
      closeLayout.setOnClickListener(view -> onCloseClicked(this, view));
    }

    AppCompatImageView closeIcon = (AppCompatImageView)this.findViewById(R.id.iv_close);
    if (closeIcon != null) {
      closeIcon.setOnClickListener(view -> onIconCloseClicked(this, view));
    }

    // This button is made visible only when showLandingBooks gets a non-empty list.
    CardView nextChapterButton = (CardView)this.findViewById(R.id.btn_next_chapter);
    if (nextChapterButton != null) {
      nextChapterButton.setOnClickListener(view -> onNextChapterClicked(this, view));
    }

    VerticalObservedScrollView scrollView = (VerticalObservedScrollView)this.findViewById(R.id.view_scroll_land_book);
    if (scrollView != null) {
      scrollView.setOnScrollListener((VerticalObservedScrollView.OnScrollListener)(new VerticalObservedScrollView.OnScrollListener() {
        @Override
        public void onScrolled(int scrollY) {
          boolean isTop;
          if (scrollY >= DensityUtils.dpToPx(42)) {
            isTop = true;
          } else {
            isTop = false;
          }

          ConstraintLayout topBar;
          ImmersionBar bar;
          if (isTop) {
            topBar = (ConstraintLayout)NoBidLandingActivity.this.findViewById(R.id.top_bar);
            // Acts only when the visibility really changes, so ImmersionBar is set up again once
            // per crossing rather than on every scroll event.
            if (topBar != null && topBar.getVisibility() == View.GONE) {
              topBar = (ConstraintLayout)NoBidLandingActivity.this.findViewById(R.id.top_bar);
              if (topBar != null) {
                topBar.setVisibility(View.VISIBLE);
              }

              bar = ImmersionBar.with((Activity)NoBidLandingActivity.this);
              Intrinsics.checkNotNullExpressionValue(bar, "this");
              bar.transparentStatusBar();
              bar.fitsSystemWindows(false);
              // Dark status-bar icons while the top bar is visible; the else branch goes back to
              // light icons as set in setupViews.
              bar.statusBarDarkFont(true);
              bar.init();
            }
          } else {
            topBar = (ConstraintLayout)NoBidLandingActivity.this.findViewById(R.id.top_bar);
            if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
              topBar = (ConstraintLayout)NoBidLandingActivity.this.findViewById(R.id.top_bar);
              if (topBar != null) {
                topBar.setVisibility(View.GONE);
              }

              bar = ImmersionBar.with((Activity)NoBidLandingActivity.this);
              Intrinsics.checkNotNullExpressionValue(bar, "this");
              bar.transparentStatusBar();
              bar.fitsSystemWindows(false);
              bar.statusBarDarkFont(false);
              bar.init();
            }
          }

        }
      }));
    }

  }

  /**
   * Logs a "close" click with the source ("" if null) and the current book id (-1 if no book or no
   * id), then closes the page.
   */
  private static final void onCloseClicked(final NoBidLandingActivity this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ScreenEventTracker analytics = ScreenEventTracker.instance;
    Pair[] params = new Pair[3];
    String pageSource = this$0.source;
    params[0] = TuplesKt.to("source", pageSource == null ? "" : pageSource);
    params[1] = TuplesKt.to("action", "close");
    RCampLandBook currentBook = this$0.landBook;
    int bookId = -1;
    if (currentBook != null) {
      Integer id = currentBook.getBookId();
      if (id != null) {
        bookId = id;
      }
    }

    params[2] = TuplesKt.to("bookid", bookId);
    analytics.trackEvent("nobid_discover_page_click", MapsKt.toMap(params));
    this$0.closeActivity();
  }

  /**
   * Same event and result as onCloseClicked, for the icon control.
   */
  private static final void onIconCloseClicked(final NoBidLandingActivity this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ScreenEventTracker analytics = ScreenEventTracker.instance;
    Pair[] params = new Pair[3];
    String pageSource = this$0.source;
    params[0] = TuplesKt.to("source", pageSource == null ? "" : pageSource);
    params[1] = TuplesKt.to("action", "close");
    RCampLandBook currentBook = this$0.landBook;
    int bookId = -1;
    if (currentBook != null) {
      Integer id = currentBook.getBookId();
      if (id != null) {
        bookId = id;
      }
    }

    params[2] = TuplesKt.to("bookid", bookId);
    analytics.trackEvent("nobid_discover_page_click", MapsKt.toMap(params));
    this$0.closeActivity();
  }

  /**
   * Logs "next_chapter", then opens the reader and closes this page; the close runs even when no
   * book is set and openReader returns early.
   */
  private static final void onNextChapterClicked(final NoBidLandingActivity this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    ScreenEventTracker analytics = ScreenEventTracker.instance;
    Pair[] params = new Pair[3];
    String pageSource = this$0.source;
    params[0] = TuplesKt.to("source", pageSource == null ? "" : pageSource);
    params[1] = TuplesKt.to("action", "next_chapter");
    RCampLandBook currentBook = this$0.landBook;
    int bookId = -1;
    if (currentBook != null) {
      Integer id = currentBook.getBookId();
      if (id != null) {
        bookId = id;
      }
    }

    params[2] = TuplesKt.to("bookid", bookId);
    analytics.trackEvent("nobid_discover_page_click", MapsKt.toMap(params));
    this$0.openReader();
    this$0.closeActivity();
  }

  /**
   * Defers binding to the root view's message queue, so it runs on the UI thread after the current
   * pager work; if the root view is missing the book is not shown or stored.
   */
  private final void showBookOf(final RCampLandBook book) {
    ConstraintLayout root = (ConstraintLayout)this.findViewById(R.id.root);
    if (root != null) {
      root.post(() -> bindBookViews(book, this));
    }

  }

  /**
   * A null book changes nothing, so landBook and the visible views keep the previous book.
   */
  private static final void bindBookViews(final RCampLandBook book, final NoBidLandingActivity this$0) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    if (book != null) {
      // Reports a "show" action for the book's rec id and id (id text null when the book has no
      // id) before any view is updated.
      ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
      String recTuId = book.getRecTuId();
      Integer bookId = book.getBookId();
      List tags = null;
      ReaderChapterManager.reportRecAction(manager, recTuId, bookId == null ? null : bookId.toString(), "nobid_landing", "show", false, 0L, 0L, 0L,
          "nobid_landing", null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
      // Stored before the views are filled, so the click handlers report this book from now on.
      this$0.landBook = book;
      LatoBoldTextView titleView = (LatoBoldTextView)this$0.findViewById(R.id.tv_book_title);
      if (titleView != null) {
        titleView.setText((CharSequence)book.getBookName());
      }

      LatoRegularTextView chapterTitleView = (LatoRegularTextView)this$0.findViewById(R.id.tv_chapter_title);
      if (chapterTitleView != null) {
        chapterTitleView.setText((CharSequence)book.getFirstChapterTitle());
      }

      LatoRegularTextView authorView = (LatoRegularTextView)this$0.findViewById(R.id.tv_book_author);
      if (authorView != null) {
        // The author text always ends in " · ", and a null author is joined by stringPlus rather
        // than failing.
        authorView.setText((CharSequence)Intrinsics.stringPlus(book.getAuthor(), (Object)" \u00b7 "));
      }

      Integer status = book.isComplete();
      // Chapter used when the book carries no first-chapter id.
      int defaultChapterId = 1;
      // Any status other than 1 uses the highlighted badge
      if (status == null || status.intValue() != 1) {
        LatoRegularTextView statusView = (LatoRegularTextView)this$0.findViewById(R.id.tv_book_status);
        if (statusView != null) {
          statusView.setTextColor(Color.parseColor("#876DFF"));
        }

        statusView = (LatoRegularTextView)this$0.findViewById(R.id.tv_book_status);
        if (statusView != null) {
          statusView.setBackgroundResource(R.drawable.shape_solid_ece7ff_r8);
        }

        statusView = (LatoRegularTextView)this$0.findViewById(R.id.tv_book_status);
        if (statusView != null) {
          statusView.setText((CharSequence)this$0.getString(R.string.book_status01));
        }
      } else {
        LatoRegularTextView statusView = (LatoRegularTextView)this$0.findViewById(R.id.tv_book_status);
        if (statusView != null) {
          statusView.setTextColor(Color.parseColor("#666666"));
        }

        statusView = (LatoRegularTextView)this$0.findViewById(R.id.tv_book_status);
        if (statusView != null) {
          statusView.setBackgroundResource(R.drawable.shape_solid_cycle_round_white_r8);
        }

        statusView = (LatoRegularTextView)this$0.findViewById(R.id.tv_book_status);
        if (statusView != null) {
          statusView.setText((CharSequence)this$0.getString(R.string.book_status02));
        }
      }

      // Loads the cover through the app context with Glide, blurred by BlurTransformation with
      // radius 50 and sampling 3, showing the placeholder until it loads and caching the fetched
      // data on disk.
      GlideHelper.glideWith((Context)AppContextHolder.instance.getAppContext()).load(book.getBookCoverUrl())
          .placeholder(R.drawable.bg_book_detail_opt_top)
          .apply((BaseRequestOptions)RequestOptions.bitmapTransform((Transformation)new BlurTransformation(50, 3)))
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .into((ImageView)(AppCompatImageView)this$0.findViewById(R.id.iv_bg_cover));
      // At most three tags are shown; with tags [a, b, c, d] only a, b and c get views.
      String[] allTags = book.getBookTags();
      if (allTags != null) {
        tags = ArraysKt.take(allTags, 3);
      }

      LinearLayout tagsLayout = (LinearLayout)this$0.findViewById(R.id.ll_tags);
      if (tagsLayout != null) {
        // Clearing first stops the tags of an earlier book from staying in the row when the pager
        // switches.
        tagsLayout.removeAllViews();
      }

      if (tags != null) {
        int index = 0;
        for (Object item : tags) {
          int nextIndex = index + 1;
          // The index can only go negative by int overflow, which is reported by throwing instead
          // of letting margins go wrong.
          if (index < 0) {
            CollectionsKt.throwIndexOverflow();
          }

          String tag = (String)item;
          // Each tag is a 12sp grey label, 26dp tall with 8dp side padding, wrapping its text
          // width.
          LatoRegularTextView tagView = new LatoRegularTextView((Context)this$0, null, 0, 6, null);
          tagView.setText((CharSequence)tag);
          tagView.setGravity(Gravity.CENTER);
          tagView.setTextSize(2, 12.0F);
          tagView.setTextColor(Color.parseColor("#666666"));
          tagView.setPadding(DensityUtils.dpToPx(8), 0, DensityUtils.dpToPx(8), 0);
          tagView.setBackgroundResource(R.drawable.shape_solid_round_f1f1f1_r16);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, DensityUtils.dpToPx(26));
          // Only tags after the first get an 8dp start margin, so three tags sit at 0, 8 and 8dp
          // from their neighbours.
          if (index > 0) {
            params.setMarginStart(DensityUtils.dpToPx(8));
          }

          tagView.setLayoutParams((ViewGroup.LayoutParams)params);
          LinearLayout tagContainer = (LinearLayout)this$0.findViewById(R.id.ll_tags);
          if (tagContainer != null) {
            tagContainer.addView((View)tagView);
          }

          index = nextIndex;
        }
      }

      // Asks for the first chapter text with id -1 when the book has no id, chapter 1 when it has
      // no first-chapter id, plus the book's first-chapter URL; the result arrives through
      // showBookContent.
      CampaignLandingPresenter presenter = (CampaignLandingPresenter)this$0.getPresenter();
      if (presenter != null) {
        Integer landBookId = book.getBookId();
        int id = landBookId == null ? -1 : landBookId.intValue();
        Integer chapterId = book.getFirstChapterId();
        presenter.loadBookContent(id, chapterId != null ? chapterId.intValue() : defaultChapterId, book.getFirstChapterUrl());
      }
    }
  }

  /**
   * Reports a "click" action and opens the reader for landBook; it does nothing when no book has
   * been shown.
   */
  private final void openReader() {
    RCampLandBook it = this.landBook;
    if (it != null) {
      ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
      String recTuId = it.getRecTuId();
      Integer bookId = it.getBookId();
      ReaderChapterManager.reportRecAction(manager, recTuId, bookId == null ? null : bookId.toString(), "nobid_landing", "click", false, 0L, 0L, 0L,
          "nobid_landing", null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
      BookReaderLauncher.Companion readerLauncher = BookReaderLauncher.Companion;
      Context context = (Context)this;
      // The landing book is converted to the book-info form the reader takes, and a null rec id is
      // sent as "".
      RBookInfo bookInfo = CampBookMapper.toBookInfo(it);
      recTuId = it.getRecTuId();
      if (recTuId == null) {
        recTuId = "";
      }

      BookReaderLauncher.start(context, bookInfo, "nobid_landing", 2, null, null, false, recTuId, "nobid_landing");
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent me) {
    DetectTouchUtils.activityOnTouch("com.airbnb.lottie", me);
    return super.dispatchTouchEvent(me);
  }

  /**
   * Layout the base class inflates for this screen.
   */
  @Override
  public int getLayoutId() {
    return R.layout.activity_np_nobid_landing;
  }

  /**
   * Holds no state; launch picks between the dialog form and this activity.
   */
  public static final class Launcher {
    private Launcher() {
    }

    /**
     * Fails fast on a null source but quietly ignores a null context.
     */
    public final void launch(final FragmentActivity context, String source) {
      Intrinsics.checkNotNullParameter(source, "source");
      if (context == null) {
        return;
      }

      // With the flag on, the dialog is shown on the given activity and this activity is not
      // started.
      if (FeatureFlags.instance.isNpDialogEnabled()) {
        NPNoBidLandingDialog.launcher.show(context, source);
      } else {
        this.startActivityWithSource((Context)context, source);
      }

    }

    /**
     * The "source" extra set here is what setupViews reads back into the source field.
     */
    private final void startActivityWithSource(Context context, String source) {
      Intent intent = new Intent(context, NoBidLandingActivity.class);
      intent.putExtra("source", source);
      safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    /**
     * Logs the call, skips a null intent and otherwise starts the activity from the given context.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
      if (intent == null) {
         return;
      }
      context.startActivity(intent);
    }

    /**
     * Only used to build the shared launcher instance; the marker is ignored and the private
     * constructor runs.
     */
    public Launcher(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}

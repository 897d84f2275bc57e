/*
 * A bottom-anchored dialog that shows campaign landing books with no bid, in a horizontal pager,
 * and previews the selected book. On creation it asks the presenter for the book list.
 * `showLandingBooks` fills the pager, and each page change goes through `setBook` and `applyBook`.
 * That path stores the book, fills in its details, tags and blurred cover, and asks the presenter
 * for its first chapter, which `showBookContent` then displays. The close and next-chapter buttons
 * read the shared `book` and `source` fields for their tracking events. Next-chapter also opens
 * the reader for the stored book before the dialog dismisses.
 */
package com.teltavik.fiction.read.story.book.camp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.camp.view.widget.NPScrollHBookPagerView;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPDialogMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBook;

import feature.taskcenter.BookReaderLauncher;

import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.ScreenEventTracker;
import kotlin.collections.ArraysKt;
import app.discover.adapter.BasePresenter;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.discover.adapter.CampBookMapper;
import app.discover.adapter.CampaignLandingContract;
import app.discover.adapter.CampaignLandingPresenter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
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
 * The presenter it builds calls back into `showLandingBooks` and `showBookContent` through
 * `CampaignLandingContract.View2`.
 */
public final class NPNoBidLandingDialog extends NPDialogMvpFragment implements CampaignLandingContract.View2 {
    /**
     * Single entry point for showing the dialog, so the source is set before the fragment is
     * shown.
     */
    public static final Launcher launcher = new Launcher(null);

    /**
     * Book of the current pager page. It stays null until `applyBook` runs with a non-null book,
     * and the click handlers report -1 as the book id while it is null.
     */
    private RCampLandBook book;
    /**
     * Set only by `Launcher.show`. It is null if the dialog is created some other way, which is
     * why the click events replace it with an empty string.
     */
    private String source;

    // Accessors used by the page scroll callback and the launcher
    public static final String access$getSource(NPNoBidLandingDialog dialog) {
        return dialog.source;
    }

    /**
     * Goes through `setBook`, so a page change from the pager callback also waits for the banner
     * container's post before the book is applied.
     */
    public static final void access$setBook(NPNoBidLandingDialog dialog, RCampLandBook book) {
        dialog.setBook(book);
    }

    public static final void access$setSource(NPNoBidLandingDialog dialog, String source) {
        dialog.source = source;
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The source must be stored before `show` is called, because `initView` reads it to send
         * the page-show event once the view exists.
         */
        public final void show(FragmentActivity context, String source) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(source, "source");
            NPNoBidLandingDialog dialog = new NPNoBidLandingDialog();
            NPNoBidLandingDialog.access$setSource(dialog, source);
            FragmentManager supportFragmentManager = context.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "context.supportFragmentManager");
            dialog.show(supportFragmentManager, "NPNoBidLanding");
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Delegates to `createPresenter2`, so the base class holds a `CampaignLandingPresenter` that
     * later code casts back from `getPresenter`.
     */
    @Override
    public BasePresenter createPresenter() {
        return createPresenter2();
    }

    @Override
    public int getGravity() {
        // Anchors the dialog to the bottom edge, which matches the top-only rounded background
        // from `getBackgroundRes`.
        return Gravity.BOTTOM;
    }

    public CampaignLandingPresenter createPresenter2() {
        return new CampaignLandingPresenter();
    }

    @Override
    public void onActivityCreated(Bundle p0) {
        super.onActivityCreated(p0);
        // The height is applied here rather than in `initView` because `getDialog()` and its
        // window are only ready once the activity is created. A missing dialog or window leaves
        // the default size unchanged.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams mParams = window.getAttributes();
                int statusBarHeight = DensityUtils.instance.getStatusBarHeight(window.getContext());
                // A reported status bar height of 0 is replaced with a 32dp fallback, so the gap
                // above the dialog never shrinks to just the 48dp term.
                if (statusBarHeight == 0) {
                    statusBarHeight = DensityUtils.instance.dpToPx(window.getContext(), 32.0f);
                }
                int bottomSpacing = statusBarHeight + DensityUtils.instance.dpToPx(window.getContext(), 48.0f);
                // For example, with a screen height of 2000, a status bar of 60 and 144 for the
                // 48dp term, the window height is 2000 - 204 = 1796.
                mParams.height = DensityUtils.instance.getScreenHeight(window.getContext()) - bottomSpacing;
                window.setAttributes(mParams);
                View decorView = window.getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "decorView");
                // Immersive sticky with the navigation bar hidden
                decorView.setSystemUiVisibility(4610);
                decorView.setOnSystemUiVisibilityChangeListener((View.OnSystemUiVisibilityChangeListener) new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public final void onSystemUiVisibilityChange(int i) {
                        NPNoBidLandingDialog.onSystemUiVisibilityChanged(decorView, i);
                    }
                });
            }
        }
    }

    /**
     * Reapplies the same flags whenever the system changes UI visibility, so bars revealed by a
     * user swipe get hidden again.
     */
    private static final void onSystemUiVisibilityChanged(View $decorView, int i) {
        Intrinsics.checkNotNullParameter($decorView, "$decorView");
        $decorView.setSystemUiVisibility(4610);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_np_nobid_landing;
    }

    @Override
    public void initView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Passes `source` without the empty-string fallback that the click events use, so a dialog
        // shown without the launcher sends a null source here.
        ScreenEventTracker.instance.trackEvent("nobid_discover_page_show", "source", this.source);
    }

    @Override
    public void initData() {
        // Starts the loading indicator before the request. `showLandingBooks` stops it whether or
        // not books arrive.
        View view = getView();
        NFullLoadingView nFullLoadingView = (NFullLoadingView) (view == null ? null : view.findViewById(R.id.view_book_loading));
        if (nFullLoadingView != null) {
            nFullLoadingView.startLoading();
        }
        CampaignLandingPresenter it = (CampaignLandingPresenter) getPresenter();
        if (it != null) {
            it.loadLandingBooks();
        }
    }

    @Override
    public boolean isDialogCancelable() {
        return true;
    }

    @Override
    public void initListeners() {
        View view = getView();
        // The callback is attached only if the pager view exists. Without it no page change
        // reaches `setBook`, so `book` stays null.
        NPScrollHBookPagerView nPScrollHBookView = (NPScrollHBookPagerView) (view == null ? null : view.findViewById(R.id.view_land_books));
        if (nPScrollHBookView != null) {
            // Four-argument Kotlin function passed to the pager. The generic `invoke` unboxes the
            // arguments and delegates to the typed overload.
            final class PageScrollCallback extends Lambda implements Function4 {
                PageScrollCallback() {
                    super(4);
                }

                @Override
                public Object invoke(Object num, Object rCampLandBook, Object num2, Object num3) {
                    invoke(((Number) num).intValue(), (RCampLandBook) rCampLandBook, ((Number) num2).intValue(),
                            ((Number) num3).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * `position` and `previous` are not used here. Only `bookId` and `book` affect the
                 * result.
                 */
                public final void invoke(int position, RCampLandBook book, int bookId, int previous) {
                    // Only ids above zero are reported as a switch, as the landing activity does,
                    // but the book is shown either way.
                    if (bookId > 0) {
                        ScreenEventTracker analytics2 = ScreenEventTracker.instance;
                        Pair[] pairArr = new Pair[3];
                        String str = NPNoBidLandingDialog.access$getSource(NPNoBidLandingDialog.this);
                        if (str == null) {
                            str = "";
                        }
                        pairArr[0] = TuplesKt.to("source", str);
                        pairArr[1] = TuplesKt.to("action", "switch");
                        pairArr[2] = TuplesKt.to("bookid", Integer.valueOf(bookId));
                        analytics2.track("nobid_discover_page_click", MapsKt.toMap(pairArr));
                    }
                    NPNoBidLandingDialog.access$setBook(NPNoBidLandingDialog.this, book);
                }
            }
            // The `true` flag and the callback are handed to the pager, which decides when the
            // callback fires.
            nPScrollHBookView.setPageScrollCallBack(true, new PageScrollCallback());
        }
        View view2 = getView();
        AppCompatImageView it = (AppCompatImageView) (view2 == null ? null : view2.findViewById(R.id.iv_close));
        if (it != null) {
            it.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view3) {
                    NPNoBidLandingDialog.onCloseClicked(NPNoBidLandingDialog.this, view3);
                }
            });
        }
        View view3 = getView();
        CardView it2 = (CardView) (view3 == null ? null : view3.findViewById(R.id.btn_next_chapter));
        if (it2 != null) {
            it2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view4) {
                    NPNoBidLandingDialog.onNextChapterClicked(NPNoBidLandingDialog.this, view4);
                }
            });
        }
    }

    /**
     * Reports the close action with the current book id, then dismisses the dialog.
     */
    private static final void onCloseClicked(NPNoBidLandingDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ScreenEventTracker analytics2 = ScreenEventTracker.instance;
        Pair[] pairArr = new Pair[3];
        String str = this$0.source;
        if (str == null) {
            str = "";
        }
        pairArr[0] = TuplesKt.to("source", str);
        pairArr[1] = TuplesKt.to("action", "close");
        RCampLandBook rCampLandBook = this$0.book;
        // -1 stands for "no book": either no page has been applied yet or the book has no id.
        int bookId = -1;
        if (rCampLandBook != null) {
            Integer id = rCampLandBook.getBookId();
            if (id != null) {
                bookId = id;
            }
        }
        pairArr[2] = TuplesKt.to("bookid", Integer.valueOf(bookId));
        analytics2.track("nobid_discover_page_click", MapsKt.toMap(pairArr));
        // `dismissAllowingStateLoss` avoids the exception a plain `dismiss` throws if the activity
        // state was already saved.
        this$0.dismissAllowingStateLoss();
    }

    /**
     * Tracks the action, opens the reader, then dismisses. The dismiss runs even when
     * `openBookDetail` returns early because no book is set.
     */
    private static final void onNextChapterClicked(NPNoBidLandingDialog this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ScreenEventTracker analytics2 = ScreenEventTracker.instance;
        Pair[] pairArr = new Pair[3];
        String str = this$0.source;
        if (str == null) {
            str = "";
        }
        pairArr[0] = TuplesKt.to("source", str);
        pairArr[1] = TuplesKt.to("action", "next_chapter");
        RCampLandBook rCampLandBook = this$0.book;
        int bookId = -1;
        if (rCampLandBook != null) {
            Integer id = rCampLandBook.getBookId();
            if (id != null) {
                bookId = id;
            }
        }
        pairArr[2] = TuplesKt.to("bookid", Integer.valueOf(bookId));
        analytics2.track("nobid_discover_page_click", MapsKt.toMap(pairArr));
        // The reader is started while this fragment is still attached, because `openBookDetail`
        // calls `requireContext`, which would throw after the dismiss.
        this$0.openBookDetail();
        this$0.dismissAllowingStateLoss();
    }

    /**
     * Applying is deferred through `post` on the banner container. If that view is missing, the
     * book is silently dropped and the previous `book` value stays.
     */
    private final void setBook(RCampLandBook book) {
        View view = getView();
        CardView it = (CardView) (view == null ? null : view.findViewById(R.id.banner_container));
        if (it != null) {
            it.post(new Runnable() {
                @Override
                public final void run() {
                    NPNoBidLandingDialog.applyBook(book, NPNoBidLandingDialog.this);
                }
            });
        }
    }

    /**
     * A null book changes nothing. Otherwise the method reports a show action, stores the book,
     * fills every detail view, and asks the presenter for the first chapter.
     */
    private static final void applyBook(final RCampLandBook $book, final NPNoBidLandingDialog this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if ($book != null) {
            Integer bookId = $book.getBookId();
            // Sends a show action for the recommendation, with the book id as a string or null
            // when the book has no id.
            ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), $book.getRecTuId(), bookId == null ? null : bookId.toString(), "nobid_landing", "show", false, 0L, 0L, 0L, "nobid_landing", null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
            // Stored before the views are filled, so the click handlers already see the new book
            // even if a later step fails.
            this$0.book = $book;
            View view = this$0.getView();
            LatoBoldTextView latoBoldTextView = (LatoBoldTextView) (view == null ? null : view.findViewById(R.id.tv_book_title));
            if (latoBoldTextView != null) {
                latoBoldTextView.setText($book.getBookName());
            }
            View view2 = this$0.getView();
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) (view2 == null ? null : view2.findViewById(R.id.tv_chapter_title));
            if (latoRegularTextView != null) {
                latoRegularTextView.setText($book.getFirstChapterTitle());
            }
            View view3 = this$0.getView();
            LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) (view3 == null ? null : view3.findViewById(R.id.tv_book_author));
            if (latoRegularTextView2 != null) {
                // The separator is always appended after the author; a null author gives "null"
                // plus the separator.
                latoRegularTextView2.setText(Intrinsics.stringPlus($book.getAuthor(), " \u00b7 "));
            }
            Integer isComplete = $book.isComplete();
            // Chapter id used for the content request when the book has no first chapter id.
            int defaultChapterId = 1;
            // Only an `isComplete` value of exactly 1 selects the grey style and the
            // `book_status02` text. A null or any other value gets the purple style and
            // `book_status01`.
            if (isComplete != null && isComplete.intValue() == 1) {
                View view4 = this$0.getView();
                LatoRegularTextView latoRegularTextView3 = (LatoRegularTextView) (view4 == null ? null : view4.findViewById(R.id.tv_book_status));
                if (latoRegularTextView3 != null) {
                    latoRegularTextView3.setTextColor(Color.parseColor("#666666"));
                }
                View view5 = this$0.getView();
                LatoRegularTextView latoRegularTextView4 = (LatoRegularTextView) (view5 == null ? null : view5.findViewById(R.id.tv_book_status));
                if (latoRegularTextView4 != null) {
                    latoRegularTextView4.setBackgroundResource(R.drawable.shape_solid_cycle_round_white_r8);
                }
                View view6 = this$0.getView();
                LatoRegularTextView latoRegularTextView5 = (LatoRegularTextView) (view6 == null ? null : view6.findViewById(R.id.tv_book_status));
                if (latoRegularTextView5 != null) {
                    latoRegularTextView5.setText(this$0.getString(R.string.book_status02));
                }
            } else {
                View view7 = this$0.getView();
                LatoRegularTextView latoRegularTextView6 = (LatoRegularTextView) (view7 == null ? null : view7.findViewById(R.id.tv_book_status));
                if (latoRegularTextView6 != null) {
                    latoRegularTextView6.setTextColor(Color.parseColor("#876DFF"));
                }
                View view8 = this$0.getView();
                LatoRegularTextView latoRegularTextView7 = (LatoRegularTextView) (view8 == null ? null : view8.findViewById(R.id.tv_book_status));
                if (latoRegularTextView7 != null) {
                    latoRegularTextView7.setBackgroundResource(R.drawable.shape_solid_ece7ff_r8);
                }
                View view9 = this$0.getView();
                LatoRegularTextView latoRegularTextView8 = (LatoRegularTextView) (view9 == null ? null : view9.findViewById(R.id.tv_book_status));
                if (latoRegularTextView8 != null) {
                    latoRegularTextView8.setText(this$0.getString(R.string.book_status01));
                }
            }
            View bannerRoot = this$0.getView();
            // The cover is blurred and loaded into the banner background, with the original source
            // data cached on disk. It uses the application context from `AppContextHolder` rather
            // than this fragment's.
            GlideHelper.glideWith((Context) AppContextHolder.instance.getContext()).load($book.getBookCoverUrl()).placeholder(R.drawable.bg_book_detail_opt_top).apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3))).diskCacheStrategy(DiskCacheStrategy.DATA).into((ImageView) (bannerRoot == null ? null : bannerRoot.findViewById(R.id.bg_banner)));
            String[] bookTags = $book.getBookTags();
            // At most the first three tags are shown. A null tag array leaves the tag row empty
            // after the clear below.
            List firstN = bookTags == null ? null : ArraysKt.take(bookTags, 3);
            View view10 = this$0.getView();
            LinearLayout linearLayout = (LinearLayout) (view10 == null ? null : view10.findViewById(R.id.ll_tags));
            if (linearLayout != null) {
                // Clearing first stops tags from piling up when the user switches between pages.
                linearLayout.removeAllViews();
            }
            if (firstN != null) {
                int index = 0;
                for (Object obj : firstN) {
                    final int i = index;
                    int index2 = index + 1;
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    String tag = (String) obj;
                    LatoRegularTextView tagView = new LatoRegularTextView(this$0.requireContext(), null, 0, 6, null);
                    tagView.setText(tag);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setIncludeFontPadding(false);
                    tagView.setTextSize(2, 12.0f);
                    tagView.setTextColor(Color.parseColor("#666666"));
                    tagView.setPadding(DensityUtils.dp(8), 0, DensityUtils.dp(8), 0);
                    tagView.setBackgroundResource(R.drawable.shape_solid_round_f1f1f1_r16);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, DensityUtils.dp(26));
                    // Only tags after the first get an 8dp start margin, so the row starts flush.
                    // For example, three tags give margins of 0, 8 and 8dp.
                    if (i > 0) {
                        lp.setMarginStart(DensityUtils.dp(8));
                    }
                    Unit unit = Unit.INSTANCE;
                    tagView.setLayoutParams(lp);
                    View view11 = this$0.getView();
                    LinearLayout linearLayout2 = (LinearLayout) (view11 == null ? null : view11.findViewById(R.id.ll_tags));
                    if (linearLayout2 != null) {
                        linearLayout2.addView(tagView);
                    }
                    index = index2;
                }
            }
            // A missing book id is sent as -1 and a missing first chapter id as 1. The chapter URL
            // is passed as it is.
            CampaignLandingPresenter it = (CampaignLandingPresenter) this$0.getPresenter();
            if (it != null) {
                Integer bookId2 = $book.getBookId();
                Integer firstChapterId = $book.getFirstChapterId();
                it.loadBookContent(bookId2 == null ? -1 : bookId2.intValue(), firstChapterId != null ? firstChapterId.intValue() : defaultChapterId, $book.getFirstChapterUrl());
            }
        }
    }

    /**
     * Returns silently without a stored book. Otherwise it reports a click action and starts the
     * reader with the book converted by `CampBookMapper`.
     */
    private final void openBookDetail() {
        RCampLandBook rCampLandBook = this.book;
        if (rCampLandBook == null) {
            return;
        }
        Integer bookId = rCampLandBook.getBookId();
        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), rCampLandBook.getRecTuId(), bookId == null ? null : bookId.toString(), "nobid_landing", "click", false, 0L, 0L, 0L, "nobid_landing", null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
        BookReaderLauncher.Companion companion = BookReaderLauncher.Companion;
        Context requireContext = requireContext();
        RBookInfo bookInfo = CampBookMapper.toBookInfo(rCampLandBook);
        String recTuId = rCampLandBook.getRecTuId();
        String str2 = recTuId == null ? "" : recTuId;
        // A null recommendation id is replaced with an empty string before it is passed to the
        // reader.
        BookReaderLauncher.start(requireContext, bookInfo, "nobid_landing", 2, null, null, false, str2, "nobid_landing");
    }

    /**
     * Puts the dialog into either the error state or the content state, then hands the list to the
     * pager in both cases.
     */
    @Override
    public void showLandingBooks(List<RCampLandBook> list) {
        boolean z;
        // A null list and an empty list are treated the same way: the next-chapter button is
        // hidden and the network-error view is shown.
        if (list == null) {
            z = true;
        } else {
            z = list.isEmpty();
        }
        if (z) {
            View view = getView();
            CardView cardView = (CardView) (view == null ? null : view.findViewById(R.id.btn_next_chapter));
            if (cardView != null) {
                cardView.setVisibility(View.GONE);
            }
            View view2 = getView();
            View view3 = view2 == null ? null : view2.findViewById(R.id.view_net_error);
            if (view3 != null) {
                view3.setVisibility(View.VISIBLE);
            }
        } else {
            View view4 = getView();
            CardView cardView2 = (CardView) (view4 == null ? null : view4.findViewById(R.id.btn_next_chapter));
            if (cardView2 != null) {
                cardView2.setVisibility(View.VISIBLE);
            }
            View view5 = getView();
            View view6 = view5 == null ? null : view5.findViewById(R.id.view_net_error);
            if (view6 != null) {
                view6.setVisibility(View.GONE);
            }
        }
        // Stops the indicator started in `initData` on both the success and error branches.
        View view7 = getView();
        NFullLoadingView nFullLoadingView = (NFullLoadingView) (view7 == null ? null : view7.findViewById(R.id.view_book_loading));
        if (nFullLoadingView != null) {
            nFullLoadingView.stopLoading();
        }
        View view8 = getView();
        NPScrollHBookPagerView nPScrollHBookView = (NPScrollHBookPagerView) (view8 == null ? null : view8.findViewById(R.id.view_land_books));
        if (nPScrollHBookView != null) {
            // The pager is given the list even when it is null or empty, starting at position 0.
            nPScrollHBookView.setBooks(list, 0, "landing_no_bid");
        }
    }

    @Override
    public void showBookContent(int pageIndex, int pageCount, StringBuilder content, int chapterId) {
        // The inherited `onSuccess` hook runs before the text is set.
        onSuccess();
        View it = getView();
        LatoRegularTextView it2 = (LatoRegularTextView) (it == null ? null : it.findViewById(R.id.tv_chapter_content));
        if (it2 != null) {
            it2.setText(content);
        }
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.shape_rec_round_white_top_left_right_16dp;
    }
}

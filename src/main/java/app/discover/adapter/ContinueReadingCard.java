/*
 * Drives a "continue reading" card: it keeps the latest read record and an optional recommended
 * book, shows or hides the history views and a floating panel, loads cover images, and reports
 * show and click actions to ReaderChapterManager. The host first passes views through the three
 * view setters and the click callback, then calls bindClickListeners, because listeners attach
 * only to views that are non-null at that moment. Each data update goes through bind, which keeps
 * the previous record when given null and picks a collection layout or a single-cover layout. The
 * panel shows either recommendation content or reading progress, depending on whether a
 * recommended book is present. Taps go through openReader or the panel listener, which stamp a
 * page reference from buildPageRef, report the click, then invoke itemClickListener.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoMediumTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class ContinueReadingCard {

    /**
     * Last read record shown by the card. bind only replaces it with a non-null argument, so it
     * survives binds that carry no record; only hideIfDisabled clears it.
     */
    private RBookReadRecord readRecord;
    /**
     * Recommended book, overwritten on every bind, including with null. Whether it is null decides
     * what the panel shows and which branch the panel's click listener takes.
     */
    private RBookInfo recommendBook;

    private LinearLayout historyLayout;
    private ConstraintLayout historyContentLayout;
    /**
     * Shown together with historyCoverView when the record has no collection id; hidden when it
     * has one.
     */
    private LinearLayout emptyLayout;
    /**
     * Used in place of recommendCoverView in the progress panel when the record belongs to a
     * collection; hidden in the other panel states.
     */
    private ConstraintLayout progressLayout;
    private ConstraintLayout recommendLayout;

    private LatoMediumTextView chapterText;
    private LatoBoldTextView updateText;
    private LatoBoldTextView updateSubText;
    private DDinExpBoldTextView bookNameText;
    private LatoRegularTextView subtitleText;
    private LatoBoldTextView titleText;
    private LatoBoldTextView updateTitleText;

    /**
     * Receives the record's cover only in the collection layout; a tap on it goes through
     * openReader.
     */
    private NPRCornerImgView coverImageView;
    private NPRCornerImgView progressCoverView;
    private NPRCornerImgView recommendCoverView;
    /**
     * Single cover used when the record has no collection id; a tap on it also goes through
     * openReader.
     */
    private NPRCornerImgView historyCoverView;

    /**
     * Receives the book, a collection id, a source tag, a flag and a long-series id. The flag is
     * true only on the openReader path. The recommendation click passes -1 for both ids.
     */
    private Function5<? super RBookInfo, ? super Integer, ? super String, ? super Boolean, ? super Integer, Unit> itemClickListener;

    /**
     * Set to true once recommendation content has been bound. bind reads it so that a visible
     * panel is hidden when a later update carries no recommended book.
     */
    private boolean recommendShown;

    /**
     * May be set before or after bindClickListeners, because the listeners read this field at
     * click time rather than capturing it.
     */
    public void setItemClickListener(Function5<? super RBookInfo, ? super Integer, ? super String, ? super Boolean, ? super Integer, Unit> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Each stored view may be null; every later use checks for null, so missing views are skipped
     * silently.
     */
    public void setHistoryViews(LinearLayout historyLayout, NPRCornerImgView historyCoverView) {
        this.historyLayout = historyLayout;
        this.historyCoverView = historyCoverView;
    }

    /**
     * Views of the floating panel. They are reused both for recommendation content and for
     * reading-progress content, and bind toggles which of them are visible.
     */
    public void setRecommendViews(ConstraintLayout recommendLayout, NPRCornerImgView recommendCoverView, DDinExpBoldTextView bookNameText, LatoRegularTextView subtitleText, LatoMediumTextView chapterText, LatoBoldTextView titleText, LatoBoldTextView updateTitleText, LatoBoldTextView updateSubText, LatoBoldTextView updateText) {
        this.recommendLayout = recommendLayout;
        this.recommendCoverView = recommendCoverView;
        this.bookNameText = bookNameText;
        this.subtitleText = subtitleText;
        this.chapterText = chapterText;
        this.titleText = titleText;
        this.updateTitleText = updateTitleText;
        this.updateSubText = updateSubText;
        this.updateText = updateText;
    }

    /**
     * Must run before bindClickListeners for coverImageView to get its listener.
     */
    public void setContinueViews(ConstraintLayout historyContentLayout, ConstraintLayout progressLayout, NPRCornerImgView coverImageView, NPRCornerImgView progressCoverView, LinearLayout emptyLayout) {
        this.historyContentLayout = historyContentLayout;
        this.progressLayout = progressLayout;
        this.coverImageView = coverImageView;
        this.progressCoverView = progressCoverView;
        this.emptyLayout = emptyLayout;
    }

    /**
     * Call once after the view setters. A view set later gets no listener, and calling this again
     * replaces the earlier listeners.
     */
    public void bindClickListeners() {
        if (coverImageView != null) {
            coverImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both cover views share one path, so a tap on either produces the same report
                    // and callback with the "recent_read_book_tab" source.
                    openReader();
                }
            });
        }

        if (historyCoverView != null) {
            historyCoverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openReader();
                }
            });
        }

        // One listener serves two roles, because the panel shows either the recommended book or
        // the read record's progress.
        if (recommendLayout != null) {
            recommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early when the throttle reports that too little time has passed
                    // since the last accepted tap, so rapid repeat taps send no duplicate reports
                    // or callbacks.
                    if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
                        return;
                    }

                    // A non-null recommended book means the panel is in recommendation mode, so
                    // the click is credited to that book.
                    RBookInfo localRecommendBook = recommendBook;
                    if (localRecommendBook != null) {
                        if (localRecommendBook != null) {
                            // Stamps the book with the page reference built from both flags false
                            // (code "0131") before reporting, so the report and the callback carry
                            // the same reference.
                            localRecommendBook.setRecTuId(buildPageRef(false, false));
                        }

                        // Re-reads the field after stamping; the same object is used for the
                        // report and for the callback.
                        RBookInfo target = recommendBook;
                        if (target != null) {
                            // Reported under the book id as a string, or null when the book has no
                            // id, with source "recommend_book_float".
                            ReaderChapterManager.reportRecAction(
                                ReaderChapterManager.Companion.getInstance(),
                                target.getRecTuId(),
                                target.getBookId() != null ? String.valueOf(target.getBookId()) : null,
                                "discover",
                                "click",
                                false,
                                0L,
                                0L,
                                0L,
                                "recommend_book_float",
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0,
                                target.getIsRealSerial(),
                                false,
                                0,
                                null,
                                982768,
                                null
                            );

                            if (itemClickListener != null) {
                                // Collection id and long-series id are both -1 here, because a
                                // recommended book is not tied to the read record.
                                itemClickListener.invoke(target, -1, "recommend_book_float", false, -1);
                            }
                        }
                    } else {
                        // Without a recommended book, the panel shows the read record's progress,
                        // so the click opens that record.
                        RBookReadRecord record = readRecord;
                        if (record != null) {
                            RBookInfo target = null;
                            if (record != null) {
                                // Builds a fresh book object from the record on each tap, so the
                                // stamp below does not touch the recommended book.
                                target = record.toBookInfo();
                            }

                            if (target != null) {
                                // The float reference (code "0130") differs from the tab reference
                                // used by openReader, so the two entry points can be told apart in
                                // reports.
                                target.setRecTuId(buildPageRef(true, false));
                            }

                            if (target != null) {
                                // The id chosen for the report follows a fixed order: collection
                                // id, then long-series id, then book id. For example, collection
                                // 12 and series 7 report "12"; collection 0 and series 7 report
                                // "7". The book id goes in a separate argument and becomes -1 when
                                // null.
                                if (record.getBookCollectionId() > 0) {
                                    ReaderChapterManager.reportRecAction(
                                        ReaderChapterManager.Companion.getInstance(),
                                        target.getRecTuId(),
                                        String.valueOf(record.getBookCollectionId()),
                                        "discover",
                                        "click",
                                        false,
                                        0L,
                                        0L,
                                        0L,
                                        "recent_read_book_float",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        target.getBookId() != null ? target.getBookId() : -1,
                                        target.getIsRealSerial(),
                                        false,
                                        0,
                                        null,
                                        950000,
                                        null
                                    );
                                } else if (record.getBookLongSeriesId() > 0) {
                                    ReaderChapterManager.reportRecAction(
                                        ReaderChapterManager.Companion.getInstance(),
                                        target.getRecTuId(),
                                        String.valueOf(record.getBookLongSeriesId()),
                                        "discover",
                                        "click",
                                        false,
                                        0L,
                                        0L,
                                        0L,
                                        "recent_read_book_float",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        target.getBookId() != null ? target.getBookId() : -1,
                                        target.getIsRealSerial(),
                                        false,
                                        0,
                                        null,
                                        950000,
                                        null
                                    );
                                } else {
                                    // Fallback when neither grouping id is positive. The book id
                                    // becomes the item id, and the separate book-id argument is 0.
                                    ReaderChapterManager.reportRecAction(
                                        ReaderChapterManager.Companion.getInstance(),
                                        target.getRecTuId(),
                                        target.getBookId() != null ? String.valueOf(target.getBookId()) : null,
                                        "discover",
                                        "click",
                                        false,
                                        0L,
                                        0L,
                                        0L,
                                        "recent_read_book_float",
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        0,
                                        target.getIsRealSerial(),
                                        false,
                                        0,
                                        null,
                                        982768,
                                        null
                                    );
                                }

                                if (itemClickListener != null) {
                                    // Passes the record's raw ids even when they are 0 or
                                    // negative, so the receiver must apply its own "greater than
                                    // zero" test.
                                    itemClickListener.invoke(
                                        target,
                                        record != null ? record.getBookCollectionId() : -1,
                                        "recent_read_book_float",
                                        false,
                                        record != null ? record.getBookLongSeriesId() : -1
                                    );
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared tap handler for both cover views. It reports a click on the read record under the
     * "recent_read_book_tab" source, then forwards it to itemClickListener.
     */
    private void openReader() {
        // default-arguments variant: mask 1 leaves the first argument at its default
        if (!ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null)) {
            return;
        }

        RBookReadRecord record = readRecord;
        // With no record there is nothing to open, so no report is sent and the callback is not
        // invoked.
        if (record == null) {
            return;
        }

        RBookInfo target = record.toBookInfo();
        // The tab reference is code "0025", the same reference bind uses for the tab's show
        // report.
        target.setRecTuId(buildPageRef(false, true));

        // default-arguments variant: the number after the last explicit argument is the mask of defaulted parameters
        if (record.getBookCollectionId() > 0) {
            // Same id order as the panel's record click: collection id first, then long-series id,
            // then book id.
            ReaderChapterManager.reportRecAction(
                ReaderChapterManager.Companion.getInstance(),
                target.getRecTuId(),
                String.valueOf(record.getBookCollectionId()),
                "discover",
                "click",
                false,
                0L,
                0L,
                0L,
                "recent_read_book_tab",
                null,
                null,
                null,
                null,
                null,
                null,
                target.getBookId() != null ? target.getBookId() : -1,
                target.getIsRealSerial(),
                false,
                0,
                null,
                950000,
                null
            );
        } else if (record.getBookLongSeriesId() > 0) {
            ReaderChapterManager.reportRecAction(
                ReaderChapterManager.Companion.getInstance(),
                target.getRecTuId(),
                String.valueOf(record.getBookLongSeriesId()),
                "discover",
                "click",
                false,
                0L,
                0L,
                0L,
                "recent_read_book_tab",
                null,
                null,
                null,
                null,
                null,
                null,
                target.getBookId() != null ? target.getBookId() : -1,
                target.getIsRealSerial(),
                false,
                0,
                null,
                950000,
                null
            );
        } else {
            ReaderChapterManager.reportRecAction(
                ReaderChapterManager.Companion.getInstance(),
                target.getRecTuId(),
                target.getBookId() != null ? String.valueOf(target.getBookId()) : null,
                "discover",
                "click",
                false,
                0L,
                0L,
                0L,
                "recent_read_book_tab",
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                target.getIsRealSerial(),
                false,
                0,
                null,
                982768,
                null
            );
        }

        // The flag is true only here; the panel's record path passes false, and that is the only
        // thing distinguishing the two sources apart from the tag.
        if (itemClickListener != null) {
            itemClickListener.invoke(
                target,
                record.getBookCollectionId(),
                "recent_read_book_tab",
                true,
                record.getBookLongSeriesId()
            );
        }
    }

    /**
     * The tab flag takes priority: (false, true) and (true, true) both give "0025", (true, false)
     * gives "0130" and (false, false) gives "0131". The first code and both -2 values are the same
     * on every call.
     */
    private String buildPageRef(boolean recentReadFloat, boolean recentReadTab) {
        return ReaderChapterManager.Companion.getInstance().buildPageLinkCode(
            "001",
            recentReadTab ? "0025" : (recentReadFloat ? "0130" : "0131"),
            -2,
            -2
        );
    }

    /**
     * Acts only when no user is logged in. Clearing the record makes later binds without a record
     * hide the card, and it makes cover taps return early in openReader. recommendBook is left as
     * it is until the next bind overwrites it.
     */
    public void hideIfDisabled() {
        if (!LoginManager.Companion.getInstance().isLoggedIn()) {
            readRecord = null;

            if (historyLayout != null) {
                historyLayout.setVisibility(View.GONE);
            }

            if (recommendLayout != null) {
                recommendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the record that is currently shown, which may come from an earlier bind because null
     * arguments do not replace it.
     */
    public final RBookReadRecord getReadRecord() {
        return readRecord;
    }

    /**
     * ifRecommendation or fromPull makes the panel animate in if it is hidden; otherwise an
     * existing panel is kept or hidden. The panel's contents depend on recommendBook and on
     * whether the panel ends up visible.
     */
    public void bind(
        Context mContext,
        RBookReadRecord readRecord,
        RBookInfo recommendBook,
        boolean ifRecommendation,
        boolean fromPull
    ) {
        // A null argument keeps the previous record. For example, a refresh that brings only a
        // recommendation still shows the last read book.
        if (readRecord != null) {
            this.readRecord = readRecord;
        }

        // Always overwritten, so passing null switches the panel from recommendation mode to
        // progress mode.
        this.recommendBook = recommendBook;

        // Without any record, both the history area and the panel are hidden and no show report is
        // sent.
        if (this.readRecord == null) {
            if (historyLayout != null) {
                historyLayout.setVisibility(View.GONE);
            }

            if (recommendLayout != null) {
                recommendLayout.setVisibility(View.GONE);
            }

            return;
        }

        RBookReadRecord currentRecord = this.readRecord;
        if (currentRecord != null) {
            if (historyLayout != null) {
                historyLayout.setVisibility(View.VISIBLE);
            }

            // Without the two flags, a hidden panel stays hidden. A visible panel is hidden only
            // when no recommended book arrived and recommendation content was shown earlier. For
            // example, visible, null book and recommendShown true leads to GONE; visible with a
            // book stays.
            if (!ifRecommendation && !fromPull) {
                boolean recommendVisible = recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE;
                if ((!recommendVisible || this.recommendBook == null && recommendShown) && recommendLayout != null) {
                    recommendLayout.setVisibility(View.GONE);
                }
            } else {
                // showRecommend does nothing when the panel is already visible, so repeated binds
                // do not replay the animation.
                showRecommend(mContext);
            }

            // Built once and shared by all three show reports for the tab.
            String recentReadTabRecTuId = buildPageRef(false, true);
            // A collection record uses the content layout with coverImageView. Any other record
            // uses historyCoverView plus emptyLayout. The visibility pairs in the two branches are
            // exact opposites.
            if (currentRecord.getBookCollectionId() > 0) {
                ReaderChapterManager.reportRecAction(
                    ReaderChapterManager.Companion.getInstance(),
                    recentReadTabRecTuId,
                    String.valueOf(currentRecord.getBookCollectionId()),
                    "discover",
                    "show",
                    false,
                    0L,
                    0L,
                    0L,
                    "recent_read_book_tab",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    currentRecord.getBookId(),
                    currentRecord.isRealSerial() ? 1 : 0,
                    false,
                    0,
                    null,
                    950000,
                    null
                );

                if (historyCoverView != null) {
                    historyCoverView.setVisibility(View.GONE);
                }

                if (historyContentLayout != null) {
                    historyContentLayout.setVisibility(View.VISIBLE);
                }

                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }

                if (coverImageView != null) {
                    // An empty URL loads the placeholder drawable itself, so the view always gets
                    // a new load and never keeps an earlier book's cover.
                    if (!TextUtils.isEmpty(currentRecord.getBookCoverImgUrl())) {
                        GlideHelper.glideWith(mContext)
                            .load(currentRecord.getBookCoverImgUrl())
                            .placeholder(R.drawable.book_sample_one)
                            .into(coverImageView);
                    } else {
                        GlideHelper.glideWith(mContext)
                            .load(R.drawable.book_sample_one)
                            .placeholder(R.drawable.book_sample_one)
                            .into(coverImageView);
                    }
                }
            } else {
                // Same id order as the click reports, but the book id comes straight from the
                // record; only the book-id fallback sends 0 as the separate book-id argument.
                if (currentRecord.getBookLongSeriesId() > 0) {
                    ReaderChapterManager.reportRecAction(
                        ReaderChapterManager.Companion.getInstance(),
                        recentReadTabRecTuId,
                        String.valueOf(currentRecord.getBookLongSeriesId()),
                        "discover",
                        "show",
                        false,
                        0L,
                        0L,
                        0L,
                        "recent_read_book_tab",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        currentRecord.getBookId(),
                        currentRecord.isRealSerial() ? 1 : 0,
                        false,
                        0,
                        null,
                        950000,
                        null
                    );
                } else {
                    ReaderChapterManager.reportRecAction(
                        ReaderChapterManager.Companion.getInstance(),
                        recentReadTabRecTuId,
                        String.valueOf(currentRecord.getBookId()),
                        "discover",
                        "show",
                        false,
                        0L,
                        0L,
                        0L,
                        "recent_read_book_tab",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        currentRecord.isRealSerial() ? 1 : 0,
                        false,
                        0,
                        null,
                        982768,
                        null
                    );
                }

                if (historyCoverView != null) {
                    historyCoverView.setVisibility(View.VISIBLE);
                }

                if (historyContentLayout != null) {
                    historyContentLayout.setVisibility(View.GONE);
                }

                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }

                // The cover goes into historyCoverView here, not coverImageView, matching which of
                // the two was just made visible.
                if (historyCoverView != null) {
                    if (!TextUtils.isEmpty(currentRecord.getBookCoverImgUrl())) {
                        GlideHelper.glideWith(mContext)
                            .load(currentRecord.getBookCoverImgUrl())
                            .placeholder(R.drawable.book_sample_one)
                            .into(historyCoverView);
                    } else {
                        GlideHelper.glideWith(mContext)
                            .load(R.drawable.book_sample_one)
                            .placeholder(R.drawable.book_sample_one)
                            .into(historyCoverView);
                    }
                }
            }

            // This half fills the panel only if it is visible at this point, which already
            // reflects the hide or show decided above.
            RBookInfo currentRecommendBook = this.recommendBook;
            if (currentRecommendBook != null) {
                // Read after showRecommend, so a panel that has just animated in counts as visible
                // and gets its content.
                boolean needLoadRecommendData = recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE;
                if (needLoadRecommendData && recommendLayout != null) {
                    ViewGroup.LayoutParams layoutParams = recommendLayout.getLayoutParams();
                    if (layoutParams != null) {
                        // Recommendation mode uses a 332dp width, while progress mode below uses
                        // 258dp. The conversion uses the application context rather than mContext.
                        layoutParams.width = DensityUtils.DimensionUtilsInstance.dpToPx(AppContextHolder.INSTANCE.getContext(), 332.0f);
                    }

                    recommendLayout.setLayoutParams(layoutParams);
                }

                if (needLoadRecommendData) {
                    // Recommendation mode shows the heading and subheading and hides the update
                    // line, the title, the chapter line and the progress layout.
                    if (updateTitleText != null) {
                        updateTitleText.setVisibility(View.VISIBLE);
                    }

                    if (updateText != null) {
                        updateText.setVisibility(View.GONE);
                    }

                    if (updateSubText != null) {
                        updateSubText.setVisibility(View.VISIBLE);
                    }

                    if (titleText != null) {
                        titleText.setVisibility(View.GONE);
                    }

                    if (recommendCoverView != null) {
                        recommendCoverView.setVisibility(View.VISIBLE);
                    }

                    if (progressLayout != null) {
                        progressLayout.setVisibility(View.GONE);
                    }

                    if (chapterText != null) {
                        chapterText.setVisibility(View.GONE);
                    }

                    if (recommendCoverView != null) {
                        if (!TextUtils.isEmpty(this.recommendBook != null ? this.recommendBook.getBookCoverUrl() : null)) {
                            GlideHelper.glideWith(mContext)
                                .load(this.recommendBook != null ? this.recommendBook.getBookCoverUrl() : null)
                                .placeholder(R.drawable.book_sample_one)
                                .into(recommendCoverView);
                        } else {
                            GlideHelper.glideWith(mContext)
                                .load(R.drawable.book_sample_one)
                                .placeholder(R.drawable.book_sample_one)
                                .into(recommendCoverView);
                        }
                    }

                    // The rating is written only when non-empty, so an empty rating leaves the
                    // view's earlier text in place.
                    if (!TextUtils.isEmpty(this.recommendBook != null ? this.recommendBook.getRating() : null) && bookNameText != null) {
                        bookNameText.setText(this.recommendBook != null ? this.recommendBook.getRating() : null);
                    }

                    if (subtitleText != null) {
                        subtitleText.setText(this.recommendBook != null ? this.recommendBook.getBookName() : null);
                    }

                    // Heading priority: a non-empty bookDetail is shown as is. Otherwise uiStyle 1
                    // picks the same-series string, and any other value or null picks the
                    // you-may-like string. For example, uiStyle 2 with no detail gives
                    // you-may-like.
                    if (TextUtils.isEmpty(this.recommendBook != null ? this.recommendBook.getBookDetail() : null)) {
                        boolean sameSeries = false;
                        if (this.recommendBook != null) {
                            Integer uiStyle = this.recommendBook.getUiStyle();
                            sameSeries = uiStyle != null && uiStyle == 1;
                        }

                        if (sameSeries) {
                            if (updateTitleText != null) {
                                updateTitleText.setText(mContext.getString(R.string.continue_reading_the_same_series));
                            }
                        } else {
                            if (updateTitleText != null) {
                                updateTitleText.setText(mContext.getString(R.string.continue_reading_you_may_like));
                            }
                        }
                    } else if (updateTitleText != null) {
                        updateTitleText.setText(this.recommendBook != null ? this.recommendBook.getBookDetail() : null);
                    }

                    // Uses the "0131" reference, the same one the panel's recommendation click
                    // stamps on the book.
                    String recommendRecTuId = buildPageRef(false, false);
                    ReaderChapterManager.reportRecAction(
                        ReaderChapterManager.Companion.getInstance(),
                        recommendRecTuId,
                        String.valueOf(this.recommendBook != null ? this.recommendBook.getBookId() : null),
                        "discover",
                        "show",
                        false,
                        0L,
                        0L,
                        0L,
                        "recommend_book_float",
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0,
                        currentRecommendBook.getIsRealSerial(),
                        false,
                        0,
                        null,
                        982768,
                        null
                    );

                    // Set only after recommendation content has actually been bound, so a later
                    // bind without a book can hide the panel.
                    recommendShown = true;
                }
            } else {
                // Without a recommendation, a visible panel switches to reading-progress content
                // for the current record.
                boolean showingBookInfo = recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE;
                if (showingBookInfo) {
                    if (recommendLayout != null) {
                        ViewGroup.LayoutParams layoutParams = recommendLayout.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.width = DensityUtils.DimensionUtilsInstance.dpToPx(AppContextHolder.INSTANCE.getContext(), 258.0f);
                        }

                        recommendLayout.setLayoutParams(layoutParams);
                    }

                    // Real-serial records compare the real serial chapter count with the chapter
                    // count; others compare the current serial chapter with the serial chapter
                    // total. Both go through the same update-count logic.
                    if (currentRecord.isRealSerial()) {
                        updateSerialProgress(
                            mContext,
                            currentRecord.getRealSerialChapterCount(),
                            currentRecord.getChapterCount()
                        );
                    } else {
                        updateSerialProgress(
                            mContext,
                            currentRecord.getCurrentSerialChapterNum(),
                            currentRecord.getSerialChapterNum()
                        );
                    }

                    // These run after updateSerialProgress, so in progress mode the heading ends
                    // hidden even when that method's else branch made it visible.
                    if (updateSubText != null) {
                        updateSubText.setVisibility(View.GONE);
                    }

                    if (updateTitleText != null) {
                        updateTitleText.setVisibility(View.GONE);
                    }

                    // Called each time progress content is bound, not only the first time.
                    UserInfoStore.INSTANCE.markContinueReadingPopShown();

                    if (titleText != null) {
                        titleText.setText(mContext.getString(R.string.continue_reading));
                    }

                    if (!TextUtils.isEmpty(currentRecord.getBookRating()) && bookNameText != null) {
                        bookNameText.setText(currentRecord.getBookRating());
                    }

                    if (subtitleText != null) {
                        subtitleText.setText(currentRecord.getBookName());
                    }

                    // A collection record shows the last book name in the collection, with an
                    // empty string when it is null, instead of a chapter number.
                    if (currentRecord.getBookCollectionId() > 0) {
                        if (chapterText != null) {
                            chapterText.setText(mContext.getString(
                                R.string.book_list_single_read_history_last_read,
                                currentRecord.getBookCollectionLastBookName() != null ? currentRecord.getBookCollectionLastBookName() : ""
                            ));
                        }
                    } else {
                        int lastReadChapterNum;
                        // The long-series chapter is used only when both the series id and its
                        // read chapter are positive. Otherwise the real chapter is used if the
                        // feature flag is on and it is positive, else the last read chapter
                        // clamped to at least 1. For example, flag off and lastReadChapter 0 gives
                        // 1.
                        if (currentRecord.getBookLongSeriesId() > 0 && currentRecord.getBookLongSeriesReadChapter() > 0) {
                            lastReadChapterNum = currentRecord.getBookLongSeriesReadChapter();
                        } else {
                            lastReadChapterNum = (FeatureFlags.INSTANCE.isEnabled() && currentRecord.getLastReadRealChapter() > 0)
                                ? currentRecord.getLastReadRealChapter()
                                : (currentRecord.getLastReadChapter() >= 1 ? currentRecord.getLastReadChapter() : 1);
                        }

                        // The section number stays 0 unless the flag is on, a section id exists
                        // and its index is positive, so 0 means "no section".
                        int lastReadSectionNum = 0;
                        if (FeatureFlags.INSTANCE.isEnabled()
                            && !TextUtils.isEmpty(currentRecord.getLastSectionId())
                            && currentRecord.getLastSectionIndex() > 0) {
                            lastReadSectionNum = currentRecord.getLastSectionIndex();
                        }

                        // Text priority: chapter title (flag on and non-empty), then chapter plus
                        // section, then chapter alone. For example, title empty, chapter 4 and
                        // section 2 gives the chapter-section string with 4 and 2.
                        if (FeatureFlags.INSTANCE.isEnabled() && !TextUtils.isEmpty(currentRecord.getLastChapterTitle())) {
                            if (chapterText != null) {
                                chapterText.setText(mContext.getString(
                                    R.string.reader_book_last_read_chapter_title,
                                    currentRecord.getLastChapterTitle()
                                ));
                            }
                        } else if (lastReadSectionNum > 0) {
                            if (chapterText != null) {
                                chapterText.setText(mContext.getString(
                                    R.string.single_read_history_last_read_chapter_section,
                                    lastReadChapterNum,
                                    lastReadSectionNum
                                ));
                            }
                        } else if (chapterText != null) {
                            chapterText.setText(mContext.getString(
                                R.string.single_read_history_last_read,
                                lastReadChapterNum
                            ));
                        }
                    }

                    // The float reference "0130" is used for the panel's show report, matching the
                    // reference the panel's record click stamps.
                    String recentReadFloatRecTuId = buildPageRef(true, false);
                    // For a collection, the cover moves into progressLayout and recommendCoverView
                    // becomes INVISIBLE, which keeps its space in the layout, whereas GONE would
                    // release it.
                    if (currentRecord.getBookCollectionId() > 0) {
                        if (recommendCoverView != null) {
                            recommendCoverView.setVisibility(View.INVISIBLE);
                        }

                        if (progressLayout != null) {
                            progressLayout.setVisibility(View.VISIBLE);
                        }

                        if (progressCoverView != null) {
                            if (!TextUtils.isEmpty(currentRecord.getBookCoverImgUrl())) {
                                GlideHelper.glideWith(mContext)
                                    .load(currentRecord.getBookCoverImgUrl())
                                    .placeholder(R.drawable.book_sample_one)
                                    .into(progressCoverView);
                            } else {
                                GlideHelper.glideWith(mContext)
                                    .load(R.drawable.book_sample_one)
                                    .placeholder(R.drawable.book_sample_one)
                                    .into(progressCoverView);
                            }
                        }

                        ReaderChapterManager.reportRecAction(
                            ReaderChapterManager.Companion.getInstance(),
                            recentReadFloatRecTuId,
                            String.valueOf(currentRecord.getBookCollectionId()),
                            "discover",
                            "show",
                            false,
                            0L,
                            0L,
                            0L,
                            "recent_read_book_float",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            currentRecord.getBookId(),
                            currentRecord.isRealSerial() ? 1 : 0,
                            false,
                            0,
                            null,
                            950000,
                            null
                        );
                    } else {
                        // For other records, the panel's own cover view shows the record's cover
                        // and the progress layout is removed.
                        if (recommendCoverView != null) {
                            recommendCoverView.setVisibility(View.VISIBLE);
                        }

                        if (progressLayout != null) {
                            progressLayout.setVisibility(View.GONE);
                        }

                        if (recommendCoverView != null) {
                            if (!TextUtils.isEmpty(currentRecord.getBookCoverImgUrl())) {
                                GlideHelper.glideWith(mContext)
                                    .load(currentRecord.getBookCoverImgUrl())
                                    .placeholder(R.drawable.book_sample_one)
                                    .into(recommendCoverView);
                            } else {
                                GlideHelper.glideWith(mContext)
                                    .load(R.drawable.book_sample_one)
                                    .placeholder(R.drawable.book_sample_one)
                                    .into(recommendCoverView);
                            }
                        }

                        ReaderChapterManager.reportRecAction(
                            ReaderChapterManager.Companion.getInstance(),
                            recentReadFloatRecTuId,
                            String.valueOf(currentRecord.getBookId()),
                            "discover",
                            "show",
                            false,
                            0L,
                            0L,
                            0L,
                            "recent_read_book_float",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0,
                            currentRecord.isRealSerial() ? 1 : 0,
                            false,
                            0,
                            null,
                            982768,
                            null
                        );
                    }
                }
            }
        }
    }

    /**
     * Switches the panel between a "new chapters" line and the normal title and chapter lines by
     * comparing current and total counts. It writes only text and visibility and reports nothing.
     */
    private void updateSerialProgress(Context mContext, int currentSerialChapterNum, int serialChapterNum) {
        if (currentSerialChapterNum < serialChapterNum) {
            if (updateTitleText != null) {
                updateTitleText.setVisibility(View.GONE);
            }

            if (updateText != null) {
                updateText.setVisibility(View.VISIBLE);
            }

            if (titleText != null) {
                titleText.setVisibility(View.GONE);
            }

            if (chapterText != null) {
                chapterText.setVisibility(View.GONE);
            }

            // Always at least 1 here, because this branch requires current to be below total.
            int remaining = serialChapterNum - currentSerialChapterNum;
            // More than one new chapter picks the _3 string, exactly one picks the _1 string. For
            // example, 8 of 10 gives remaining 2 and the _3 string; 9 of 10 gives 1 and the _1
            // string.
            if (remaining > 1) {
                if (updateText != null) {
                    updateText.setText(mContext.getString(R.string.continue_reading_serial_update_3, remaining));
                }
            } else if (updateText != null) {
                updateText.setText(mContext.getString(R.string.continue_reading_serial_update_1, remaining));
            }
        } else {
            // When current equals or exceeds total, the normal title and chapter lines come back
            // and the update line is hidden.
            if (updateTitleText != null) {
                updateTitleText.setVisibility(View.VISIBLE);
            }

            if (updateText != null) {
                updateText.setVisibility(View.GONE);
            }

            if (titleText != null) {
                titleText.setVisibility(View.VISIBLE);
            }

            if (chapterText != null) {
                chapterText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the panel with the scale-in animation. It does nothing when the panel is missing or
     * already visible, so only a hidden-to-visible change animates.
     */
    private void showRecommend(Context mContext) {
        if (recommendLayout == null) {
            return;
        }

        boolean visible = recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE;
        if (visible) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_pop_bottom_scale_in);

        if (recommendLayout != null) {
            // Made visible before the animation starts, so the animation runs on a view that is
            // shown.
            recommendLayout.setVisibility(View.VISIBLE);
        }

        if (recommendLayout != null) {
            recommendLayout.startAnimation(animation);
        }
    }

    /**
     * Public counterpart to showRecommend. It does nothing unless the panel exists and is visible;
     * skipAnimation hides it without loading the scale-out animation.
     */
    public void hideRecommend(Context mContext, boolean skipAnimation) {
        if (recommendLayout == null) {
            return;
        }

        boolean visible = recommendLayout != null && recommendLayout.getVisibility() == View.VISIBLE;
        if (!visible) {
            return;
        }

        if (!skipAnimation) {
            // Starts the scale-out animation on the view, then sets the view GONE in the same
            // call.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_pop_bottom_scale_out);

            if (recommendLayout != null) {
                recommendLayout.startAnimation(animation);
            }

            if (recommendLayout != null) {
                recommendLayout.setVisibility(View.GONE);
            }
        } else if (recommendLayout != null) {
            recommendLayout.setVisibility(View.GONE);
        }
    }
}

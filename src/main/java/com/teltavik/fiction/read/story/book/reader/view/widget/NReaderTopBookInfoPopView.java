/*
 * Shows a card at the top of the reader with the current book's cover, title, chapter line and
 * reading progress, and slides it in and out with animations that load lazily. The host calls
 * bindData first to fill the card and store the book id, source and close callback, then calls
 * setShown(true) to slide the card in and log a show event. The close button and hide both slide
 * the card out, but only while it is visible. The close button also passes true to the stored
 * callback, unless setOnCloseActionByDismiss has cleared it.
 */
package com.teltavik.fiction.read.story.book.reader.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookLongSeries;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.HashMap;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.FeatureFlags;
import kotlin.jvm.functions.Function1;
import app.discover.adapter.GlideHelper;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.ReadModeType;
import kotlin.Unit;

public final class NReaderTopBookInfoPopView extends RelativeLayout {

    /**
     * Holds the slide-in animation, which is built from its resource on first use and then reused
     * for every later show.
     */
    private final Lazy topInAnimLazy;

    {
        // Instance initializers run after the RelativeLayout super constructor returns, so
        // getContext() already has the constructor's context here.
        final Context context = getContext();
        topInAnimLazy = LazyKt.lazy(new TopInAnimLoader(context));
    }

    private final Lazy topOutAnimLazy;

    {
        final Context context = getContext();
        topOutAnimLazy = LazyKt.lazy(new TopOutAnimLoader(context));
    }

    /**
     * Called with true after the close button hides the card; it is replaced by each bindData call
     * and set to null by setOnCloseActionByDismiss.
     */
    private Function1<? super Boolean, Unit> onCloseAction;
    /**
     * Stays -1 until bindData sees a current book with a non-null id; it is sent as "book_id" in
     * the show event.
     */
    private int bookId = -1;
    private String source = "";

    public NReaderTopBookInfoPopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NReaderTopBookInfoPopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the card layout into this view, so each later findViewById looks inside the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.layout_reader_top_book_info_pop, this);
        setupCloseButton();
    }

    private Animation getTopInAnim() {
        return (Animation) topInAnimLazy.getValue();
    }

    private Animation getTopOutAnim() {
        return (Animation) topOutAnimLazy.getValue();
    }

    /**
     * Clears the close callback so a later close-button tap only hides the card and notifies no
     * one.
     */
    public final void setOnCloseActionByDismiss() {
        onCloseAction = null;
    }

    public final void bindData(
            NBookLongSeries longSeries,
            RBookInfo currentBook,
            String chapterTitle,
            int completedChapterCount,
            int totalChapterCount,
            ReadModeType readModeType,
            String source,
            Function1<? super Boolean, Unit> dismissListener) {
        Integer bid;
        // Takes the id from currentBook even when a long series later supplies the book that is
        // shown.
        bookId = (currentBook != null && (bid = currentBook.getBookId()) != null)
                ? bid.intValue()
                : -1;
        // Source and callback are stored before the early return below, so tracking and closing
        // still use them when there is no book to show.
        this.source = source;
        onCloseAction = dismissListener;

        RBookInfo book = currentBook;
        // The series' first book wins over currentBook; currentBook is the fallback only when
        // there is no series or it has no first book.
        if (longSeries != null) {
            RBookInfo series = longSeries.getFirstSerialBook();
            if (series != null) {
                book = series;
            }
        }

        if (book == null) {
            return;
        }

        int totalChapter;
        int readChapter = completedChapterCount;

        // A series with a positive total supplies both counts and overrides completedChapterCount;
        // otherwise the book's chapter count is used as the total (0 when null) and the read count
        // stays as passed.
        if (longSeries != null && longSeries.getTotalChapterCount() > 0) {
            totalChapter = longSeries.getTotalChapterCount();
            readChapter = longSeries.getReadChapterCount();
        } else {
            Integer chapterCount = book.getChapterCount();
            totalChapter = chapterCount == null ? 0 : chapterCount;
        }

        switch (readModeType) {
            // Night-black mode gets a white card with dark title text; every other mode gets a
            // dark card with white title text.
            case READ_MODE_NIGHT_BLACK:
                ConstraintLayout contentConstraintLayout = findViewById(R.id.view_reader_push_book_info);
                if (contentConstraintLayout != null) {
                    contentConstraintLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                LatoBoldTextView bookNameTextView = findViewById(R.id.tv_reader_push_book_name);
                if (bookNameTextView != null) {
                    bookNameTextView.setTextColor(Color.parseColor("#333333"));
                }
                break;
            default:
                ConstraintLayout contentConstraintLayoutDef = findViewById(R.id.view_reader_push_book_info);
                if (contentConstraintLayoutDef != null) {
                    contentConstraintLayoutDef.setBackgroundColor(Color.parseColor("#333333"));
                }
                LatoBoldTextView bookNameTextViewDef = findViewById(R.id.tv_reader_push_book_name);
                if (bookNameTextViewDef != null) {
                    bookNameTextViewDef.setTextColor(Color.parseColor("#ffffff"));
                }
                break;
        }

        final NPRCornerImgView coverImageView = findViewById(R.id.imgv_reader_push_book_cover);
        if (coverImageView != null) {
            GlideHelper.glideWith(getContext())
                    .load(book.getBookCoverUrl())
                    .placeholder(R.drawable.book_sample_one)
                    .into(coverImageView);
        }

        final LatoBoldTextView bookNameTextView = findViewById(R.id.tv_reader_push_book_name);
        if (bookNameTextView != null) {
            bookNameTextView.setText(book.getBookName());
        }

        // The chapter line tries three forms in order: the last-read chapter title when the flag
        // is on and a title was given, then "read of total" using the totalChapterCount argument,
        // then the read count alone.
        if (FeatureFlags.INSTANCE.isLastReadChapterEnabled() && !TextUtils.isEmpty(chapterTitle)) {
            final LatoRegularTextView chapterTextView = findViewById(R.id.tv_reader_push_book_chapter);
            if (chapterTextView != null) {
                chapterTextView.setText(
                        getContext().getString(R.string.reader_book_last_read_chapter_title, chapterTitle));
            }
        } else if (totalChapterCount > 0) {
            final LatoRegularTextView chapterTextView = findViewById(R.id.tv_reader_push_book_chapter);
            if (chapterTextView != null) {
                chapterTextView.setText(getContext()
                        .getString(R.string.reader_last_reader_chapter_section, readChapter, totalChapterCount));
            }
        } else {
            final LatoRegularTextView chapterTextView = findViewById(R.id.tv_reader_push_book_chapter);
            if (chapterTextView != null) {
                chapterTextView.setText(getContext().getString(R.string.reader_last_reader_chapter, readChapter));
            }
        }

        // The bar uses the derived totalChapter rather than the totalChapterCount argument.
        // Example: 30 read of 120 gives 0.25 × 100 = 25; 1 of 3 truncates 33.3 to 33; read ≥ total
        // gives 100; a total of 0 leaves 0.
        int progress = 0;
        if (totalChapter > 0) {
            if (readChapter >= totalChapter) {
                progress = 100;
            } else {
                progress = (int) (((readChapter * 1.0f) / totalChapter) * 100);
            }
        }

        // The animated setProgress(int, boolean) overload exists only from API 24 (N), so older
        // devices set the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final ProgressBar progressPercent = findViewById(R.id.pb_reader_push_progress);
            if (progressPercent != null) {
                progressPercent.setProgress(progress, true);
            }
        } else {
            final ProgressBar progressPercent = findViewById(R.id.pb_reader_push_progress);
            if (progressPercent != null) {
                progressPercent.setProgress(progress);
            }
        }
    }

    private void setupCloseButton() {
        final AppCompatImageView closeImageView = findViewById(R.id.imgv_reader_push_close);
        if (closeImageView != null) {
            // Hides the card first, then reads the callback into a local and invokes it, so a null
            // callback is skipped.
            closeImageView.setOnClickListener(v -> {
                setVisibleAnimated(false);
                Function1<? super Boolean, Unit> onCloseActionValue = onCloseAction;
                if (onCloseActionValue != null) {
                    final Unit result = onCloseActionValue.invoke(true);
                }
            });
        }
    }

    /**
     * Returns the requested state. A false request does nothing here; hiding goes through hide or
     * the close button.
     */
    public final boolean setShown(boolean show) {
        boolean result = true;
        if (show) {
            setVisibleAnimated(true);
        } else {
            result = false;
        }
        return result;
    }

    private void setVisibleAnimated(boolean visible) {
        if (visible) {
            // The shared cached animation gets a fresh interpolator on every show before it
            // starts.
            getTopInAnim().setInterpolator(new AccelerateDecelerateInterpolator());
            startAnimation(getTopInAnim());
            setVisibility(View.VISIBLE);
            // Logs one show event each time the card is shown: "book_id" is -1 without a book id,
            // a null source is sent as "", and a missing campaign book id is sent as -1.
            HashMap<String, Object> map = new HashMap<>();
            map.put("book_id", bookId);
            map.put("action", "show");
            map.put("record", "book_brief");
            map.put("source", source == null ? "" : source);
            Integer bid = CampaignStore.INSTANCE.getCampaignBookInfoAsInt();
            map.put("bid", bid == null ? -1 : bid);
            ScreenEventTracker.INSTANCE.trackEvent("reader_book_intro", map);
        } else {
            // Runs the slide-out only when the card is visible, so repeated hide requests do not
            // replay the animation.
            if (getVisibility() == View.VISIBLE) {
                startAnimation(getTopOutAnim());
                setVisibility(View.GONE);
            }
        }
    }

    public final void hide() {
        if (getVisibility() == View.VISIBLE) {
            startAnimation(getTopOutAnim());
            setVisibility(View.GONE);
        }
    }
}

/*
 * Singleton helper for the book detail screen. It fills the read count, word count, rating, star
 * and surpass views from an RBookInfo, toggles and measures expandable synopsis text, builds
 * header and character lists, reports recommendation clicks, and drives the printed-copies dialog
 * and its Lottie animation. trackBookDetailEvent reads the static page state (source, addStatus,
 * fromSearch) when each event is sent. That state must therefore be set before events fire, and it
 * keeps its value until it is overwritten. In the printed-copies flow, showPrintedCopiesDialog
 * opens the dialog the first time. The dialog then invokes PrintedBookAnimationCallback, which
 * reaches the private animation loader through the access$ bridge.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemCharacters;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.ItemHeaders;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookNewDetailsInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookPrintedCopiesOnSale;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;
import com.teltavik.fiction.read.story.book.nreader.widget.view.dialog.NPPrintedCopiesOnSaleDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import com.airbnb.lottie.LottieCompositionFactory;
import kotlin.collections.CollectionsKt;

public final class BookDetailUtils {

    /**
     * The only instance: the constructor is private and all state lives in static fields, so every
     * caller shares the same values.
     */
    public static final BookDetailUtils INSTANCE = new BookDetailUtils();

    /**
     * Starts empty. trackBookDetailEvent sends it as show_source only when it equals "discover";
     * otherwise addStatus is sent in its place.
     */
    private static String source = "";
    private static String addStatus = "";
    /**
     * trackBookDetailEvent sends this flag as a Boolean under the add_status key.
     */
    private static boolean fromSearch = false;
    /**
     * Read back only through isFromNotification; trackBookDetailEvent does not include it.
     */
    private static boolean fromNotification = false;

    private BookDetailUtils() {
    }

    /**
     * Static bridge so that PrintedBookAnimationCallback, a separate class, can call the private
     * loadPrintedBookAnimationData.
     */
    public static final void access$loadPrintedBookAnimationData(BookDetailUtils utils, Context context, LottieAnimationView view) {
        utils.loadPrintedBookAnimationData(context, view);
    }

    public final String getSource() {
        return source;
    }

    public final void setSource(String str) {
        source = str;
    }

    public final String getAddStatus() {
        return addStatus;
    }

    public final void setAddStatus(String str) {
        addStatus = str;
    }

    public final void setFromSearch(boolean z) {
        fromSearch = z;
    }

    public final boolean isFromSearch() {
        return fromSearch;
    }

    public final void setFromNotification(boolean z) {
        fromNotification = z;
    }

    public final boolean isFromNotification() {
        return fromNotification;
    }


    /**
     * Opens the feedback popup for the book and logs two events: a "report" action on
     * book_detail_page and a "show" action on book_detail_feedback_popup. The book id falls back
     * to -1 when rBookInfo or its id is null.
     */
    public final void showFeedbackPopup(BaseActivity activity, RBookInfo rBookInfo, ReaderStateListener listener) {
        if (activity == null) {
            return;
        }
        // A finishing or destroyed activity can no longer host the popup, so nothing is shown or
        // logged.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        BookFeedbackPopup bookFeedbackPopup = new BookFeedbackPopup(
                (Context) activity,
                false,
                rBookInfo == null || rBookInfo.getBookId() == null ? -1 : rBookInfo.getBookId(),
                "",
                listener
        );
        bookFeedbackPopup.show();

        // Mask 252 is 4+8+16+32+64+128, so every optional argument takes its default.
        // trackBookDetailEvent then leaves out click_book_id, chapter_id, comment_tag_type,
        // report_type and status.
        trackBookDetailEvent$default(this, rBookInfo, "report", null, null, null, null, null, null, 252, null);

        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap hashMap = new HashMap();
        hashMap.put("action", "show");
        hashMap.put("book_id", rBookInfo == null || rBookInfo.getBookId() == null ? -1 : rBookInfo.getBookId());
        hashMap.put("chapter_id", "");
        analytics2.trackEvent("book_detail_feedback_popup", (Map<String, Object>) hashMap);
    }

    /**
     * isExpanded is the current state and the return value is the new one, which the caller keeps
     * and passes back on the next toggle. Expanding raises the line limit to 1000 and hides the
     * arrow; collapsing restores three lines and shows the arrow. Both branches copy
     * synopsisFull's text into synopsisText. Each toggle logs a "synopsis" event with default
     * arguments.
     */
    public final boolean toggleSynopsis(RBookInfo bookInfo, LatoRegularTextView synopsisText, AppCompatImageView expandArrow, LatoRegularTextView synopsisFull, boolean isExpanded, boolean flag) {
        if (!isExpanded) {
            if (synopsisText != null) {
                synopsisText.setMaxLines(1000);
            }
            if (synopsisText != null) {
                synopsisText.setText((CharSequence) String.valueOf(synopsisFull == null ? null : synopsisFull.getText()));
            }
            if (expandArrow != null) {
                expandArrow.setVisibility(View.GONE);
            }
        } else {
            if (synopsisText != null) {
                synopsisText.setMaxLines(3);
            }
            if (expandArrow != null) {
                expandArrow.setVisibility(View.VISIBLE);
            }
            if (synopsisText != null) {
                synopsisText.setText((CharSequence) String.valueOf(synopsisFull == null ? null : synopsisFull.getText()));
            }
        }

        trackBookDetailEvent$default(this, bookInfo, "synopsis", null, null, null, null, null, null, 252, null);
        return !isExpanded;
    }

    /**
     * Follows the same expand and collapse steps as toggleSynopsis and returns the new state, but
     * logs no analytics event.
     */
    public final boolean toggleAudioSynopsis(NPAudioBook audioBook, LatoRegularTextView synopsisText, AppCompatImageView expandArrow, LatoRegularTextView synopsisFull, boolean isExpanded, boolean flag) {
        if (!isExpanded) {
            if (synopsisText != null) {
                synopsisText.setMaxLines(1000);
            }
            if (synopsisText != null) {
                synopsisText.setText((CharSequence) String.valueOf(synopsisFull == null ? null : synopsisFull.getText()));
            }
            if (expandArrow != null) {
                expandArrow.setVisibility(View.GONE);
            }
        } else {
            if (synopsisText != null) {
                synopsisText.setMaxLines(3);
            }
            if (expandArrow != null) {
                expandArrow.setVisibility(View.VISIBLE);
            }
            if (synopsisText != null) {
                synopsisText.setText((CharSequence) String.valueOf(synopsisFull == null ? null : synopsisFull.getText()));
            }
        }
        return !isExpanded;
    }


    // Default-argument bridge: bits 0x20 and 0x40 of the mask clear the star bar and surpass views.
    public static void bindBookInfoViews$default(BookDetailUtils bookDetailUtils, Context context, RBookInfo rBookInfo, DDinExpBoldTextView readCountView, DDinExpBoldTextView wordsView, DDinExpBoldTextView ratingView, StarBarView starBarView, LatoRegularTextView latoRegularTextView, int mask, Object obj) {
        if ((mask & 32) != 0) {
            starBarView = null;
        }
        if ((mask & 64) != 0) {
            latoRegularTextView = null;
        }
        bookDetailUtils.bindBookInfoViews(context, rBookInfo, readCountView, wordsView, ratingView, starBarView, latoRegularTextView);
    }

    /**
     * Null and values up to 1000 are shown as plain numbers. Values from 1,000,000 are divided by
     * a million and formatted with the munit string; values in between are divided by a thousand
     * and formatted with the kunit string. For example, 1500 passes 1.5 to
     * FormatUtils.formatDouble and 2,500,000 passes 2.5. Above 1000, a null context leaves the
     * result null.
     */
    public final String formatReadCount(Context anim, Long read_count) {
        String structureView = null;

        // 1000 itself lands in this branch, so it is shown as the plain number rather than as 1.0
        // with the k unit.
        if (read_count == null || read_count.intValue() <= 1000) {
            structureView = String.valueOf(read_count);
        } else if (read_count >= 1000000L) {
            if (anim != null) {
                double read_count2 = (double) read_count;
                double read_count3 = (double) 1000000;
                structureView = anim.getString(R.string.discovery_book_read_count_munit, new Object[]{FormatUtils.formatDouble(read_count2 / read_count3)});
            }
        } else if (anim != null) {
            double read_count2 = (double) read_count;
            double read_count3 = (double) 1000;
            structureView = anim.getString(R.string.discovery_book_read_count_kunit, new Object[]{FormatUtils.formatDouble(read_count2 / read_count3)});
        }
        return structureView;
    }

    /**
     * Reads the book from mActivity. The view passed as rBookInfo gets the formatted read count,
     * tvViews the formatted word count, view_container the raw rating text, words the star mark,
     * and book the surpass text. Nothing happens when the context or the book is null, and each
     * null view is skipped.
     */
    public final void bindBookInfoViews(Context anim, RBookInfo mActivity, DDinExpBoldTextView rBookInfo, DDinExpBoldTextView tvViews, DDinExpBoldTextView view_container, StarBarView words, LatoRegularTextView book) {
        String text;
        if (anim == null) {
            return;
        }
        if (mActivity != null) {
            if (rBookInfo != null) {
                rBookInfo.setText((CharSequence) INSTANCE.formatReadCount(anim, mActivity.getReadPv()));
            }
            if (view_container != null) {
                view_container.setText((CharSequence) mActivity.getRating());
            }
            if (tvViews != null) {
                BookDetailUtils bookDetailUtils = INSTANCE;
                Integer totalWordsNum = mActivity.getTotalWordsNum();
                // A missing word count becomes 0 and goes through formatReadCount. So 12000 words
                // pass 12.0 with the k unit, while 0 is shown as "0".
                long totalCount = totalWordsNum == null ? 0 : totalWordsNum.intValue();
                tvViews.setText((CharSequence) bookDetailUtils.formatReadCount(anim, totalCount));
            }
            if (book != null) {
                // The surpass value and a literal "%" are both format arguments of the
                // surpass_books string; the text is then hidden unless surpass is positive.
                book.setText(anim.getString(R.string.surpass_books, mActivity.getSurpass(), "%"));
            }
            if (book != null) {
                book.setVisibility(mActivity.getSurpass() <= 0 ? View.GONE : View.VISIBLE);
            }
            // The star mark defaults to 4.8 when the rating is null or cannot be parsed. For
            // example, "4.2" yields 4.2 stars, while "N/A" throws NumberFormatException, which is
            // caught and logged so the default stays.
            float writer = 4.8f;
            try {
                text = mActivity.getRating();
                if (text != null) {
                    writer = Float.parseFloat(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (words != null) {
                words.setStarMark(writer);
            }
        }
    }

    /**
     * Shows the text passed as activity in progress and decides whether a "more" arrow is needed.
     * Empty or null text hides the container rBookInfo and returns false. Otherwise the value
     * returned is only the estimate taken right after setText. The posted runnable later updates
     * the arrow and tvViews, but it writes to the shared ref only after this method has returned.
     */
    public final boolean bindExpandableText(Context anim, String activity, LinearLayout rBookInfo, LatoRegularTextView tvViews, AppCompatImageView view_container, LatoRegularTextView progress) {
        // A Ref box lets the posted lambda write the flag, because a lambda cannot assign a local
        // variable.
        Ref.BooleanRef isCanShowMore = new Ref.BooleanRef();


        if (TextUtils.isEmpty((CharSequence) activity)) {
            if (rBookInfo != null) {
                rBookInfo.setVisibility(View.GONE);
            }
        } else if (activity != null) {
            if (rBookInfo != null) {
                rBookInfo.setVisibility(View.VISIBLE);
            }
            if (progress != null) {
                progress.setText((CharSequence) activity);
            }
            if (progress != null) {
                // The limit is three lines' worth of characters: at 40 characters per line, a
                // 150-character text exceeds 120 and counts as expandable. calculateMaxLines also
                // resets progress to 14sp Lato as a side effect.
                isCanShowMore.element = activity.length() > INSTANCE.calculateMaxLines(anim, progress) * 3;
                // Measured after layout: text longer than three lines shows the "more" arrow.
                progress.post(()-> {
                    int n2;

                    int mLimitCharCount = INSTANCE.calculateMaxLines(anim, progress);
                    CharSequence charSequence = (CharSequence) (progress == null ? null : progress.getText()).toString();
                    if (charSequence.length() > (n2 = mLimitCharCount * 3)) {
                        isCanShowMore.element = true;
                        if (view_container != null) {
                            AppCompatImageView appCompatImageView = view_container;
                            appCompatImageView.setVisibility(View.VISIBLE);
                        }
                        if (tvViews != null) {
                            LatoRegularTextView latoRegularTextView = tvViews;
                            CharSequence charSequence2 = (CharSequence) (progress == null ? null : progress.getText()).toString();
                            latoRegularTextView.setText(charSequence2);
                        }


                    } else {
                        isCanShowMore.element = false;
                        if (view_container != null) {
                            AppCompatImageView appCompatImageView = view_container;
                            appCompatImageView.setVisibility(View.GONE);
                        }
                        if (tvViews != null) {
                            tvViews.setText((CharSequence) activity);
                        }
                    }
                });
            }
        }
        return isCanShowMore.element;
    }


    // Estimates how many characters fit on one line of the given text view.
    private final int calculateMaxLines(Context anim, LatoRegularTextView progress) {
        // Without a context the result is 0, which makes the limit 0, so any non-empty text counts
        // as longer than three lines.
        if (anim == null) {
            return 0;
        }
        if (progress != null) {
            LatoRegularTextView latoRegularTextView = progress;
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The size and the Lato typeface are set on the
            // view before both are read back below for the width calculation.
            latoRegularTextView.setTextSize(2, 14.0f);
        }
        if (progress != null) {
            LatoRegularTextView latoRegularTextView = progress;
            latoRegularTextView.setTypeface(FontCache.getTypeface2(anim, "fonts/lato_regular.ttf"));
        }
        float textSize = progress == null ? 0.0f : progress.getTextSize();
        float calculateCharWidth = DensityUtils.INSTANCE.getCharWidth("horizontal", textSize, progress != null ? progress.getTypeface() : null);
        // Falls back to 62 characters per line when the helper reports a zero or negative width,
        // which also avoids dividing by zero.
        if (calculateCharWidth <= 0.0f) {
            return 62;
        }
        // Usable width is the screen width minus 16dp. For example, with a 1080px screen, 16dp as
        // 48px and 17px per character, 1032 / 17 is 60.7, which truncates to 60, plus 2 gives 62.
        return (int) ((DensityUtils.getScreenWidth()
                - DensityUtils.dp2px(16.0f)) / calculateCharWidth) + 2;
    }


    // Default-argument bridge: bits 0x4 to 0x80 of the mask select the default of each optional argument.
    public static void trackBookDetailEvent$default(BookDetailUtils utils, RBookInfo bookInfo, String action, String clickRecord, Integer clickBookId, Integer chapterId, String commentTagType, String reportType, String status, int mask, Object obj) {
        // Bits 0x1 and 0x2 are never checked, so bookInfo and action always pass through.
        // clickBookId and chapterId default to -1, which trackBookDetailEvent treats as not given.
        utils.trackBookDetailEvent(bookInfo, action,
                (mask & 4) != 0 ? "" : clickRecord,
                (mask & 8) != 0 ? Integer.valueOf(-1) : clickBookId,
                (mask & 0x10) != 0 ? Integer.valueOf(-1) : chapterId,
                (mask & 0x20) != 0 ? "" : commentTagType,
                (mask & 0x40) != 0 ? "" : reportType,
                (mask & 0x80) != 0 ? "" : status);
    }

    /**
     * Sends one book_detail_page event. action, book_id (-1 when unknown), show_source,
     * add_status, click_record, comment_page and is_lock are always present. comment_tag_type,
     * report_type, status and author are added only when non-empty, and click_book_id and
     * chapter_id only when not -1.
     */
    public final void trackBookDetailEvent(RBookInfo bookInfo, String action, String clickRecord, Integer clickBookId, Integer chapterId, String commentTagType, String reportType, String status) {
        String bookAuthor = bookInfo == null ? null : bookInfo.getBookAuthor();
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap map = new HashMap();
        map.put("action", action);
        map.put("book_id", bookInfo == null || bookInfo.getBookId() == null ? -1 : bookInfo.getBookId());
        // TextUtils.equals accepts null, so a null source falls through to the addStatus branch.
        if (TextUtils.equals((CharSequence) INSTANCE.getSource(), (CharSequence) "discover")) {
            String source = INSTANCE.getSource();
            if (source == null) {
                source = "";
            }
            map.put("show_source", source);
        } else {
            String addStatus = INSTANCE.getAddStatus();
            if (addStatus == null) {
                addStatus = "";
            }
            map.put("show_source", addStatus);
        }
        map.put("add_status", Boolean.valueOf(INSTANCE.isFromSearch()));
        if (clickRecord == null) {
            clickRecord = "";
        }
        map.put("click_record", clickRecord);
        map.put("comment_page", "main_page");
        boolean isLock = false;
        if (bookInfo != null) {
            Integer hasLocker = bookInfo.getHasLocker();
            // Only a hasLocker of exactly 1 marks the book as locked; null or any other value
            // reports false.
            if (hasLocker != null && hasLocker.intValue() == 1) {
                isLock = true;
            }
        }
        map.put("is_lock", isLock);
        if (!TextUtils.isEmpty((CharSequence) commentTagType)) {
            if (commentTagType == null) {
                commentTagType = "";
            }
            map.put("comment_tag_type", commentTagType);
        }
        if (!TextUtils.isEmpty((CharSequence) reportType)) {
            if (reportType == null) {
                reportType = "";
            }
            map.put("report_type", reportType);
        }
        // -1 means "not given" and drops the key. A null id is still sent, as an empty string, and
        // any other id, such as 42, is sent as is.
        if (clickBookId == null || clickBookId.intValue() != -1) {
            map.put("click_book_id", clickBookId == null ? "" : clickBookId);
        }
        if (chapterId == null || chapterId.intValue() != -1) {
            map.put("chapter_id", chapterId == null ? "" : chapterId);
        }
        if (!TextUtils.isEmpty((CharSequence) status)) {
            if (status == null) {
                status = "";
            }
            map.put("status", status);
        }
        if (!TextUtils.isEmpty((CharSequence) bookAuthor)) {
            if (bookAuthor == null) {
                bookAuthor = "";
            }
            map.put("author", bookAuthor);
        }
        analytics2.trackEvent("book_detail_page", (Map<String, Object>) map);
    }

    /**
     * Forwards a recommendation click to ReaderChapterManager.reportRecAction with the page fixed
     * to "book_detail". The position i is sent as a string. source, the rec and creative ids, the
     * module name and both extras pass through unchanged, and the remaining arguments are fixed
     * constants.
     */
    public final void reportRecommendClick(String source, String mRecTuId, RBookInfo rBookInfo, String mModuleName, String mCreativeId, int i, String firstExtra, String secondExtra, int extraValue) {
        ReaderChapterManager.reportRecAction(
                ReaderChapterManager.Companion.getInstance(),
                mRecTuId,
                String.valueOf(rBookInfo == null ? null : rBookInfo.getBookId()),
                "book_detail",
                source,
                false,
                0L,
                0L,
                0L,
                mModuleName,
                null,
                mCreativeId,
                String.valueOf(i),
                null,
                firstExtra,
                secondExtra,
                0,
                extraValue,
                false,
                0,
                null,
                955120,
                null);
    }

    /**
     * bookInfo must be non-null. Returns one HeaderItemImpl per header of the new detail info, in
     * the same order. A null URL or type becomes an empty string and a null book id becomes 0. The
     * list is empty when the detail info or its headers are missing.
     */
    public final List<HeaderItem> buildHeaderItems(RBookInfo bookInfo) {
        RBookNewDetailsInfo newDetailInfo = bookInfo.getNewDetailInfo();
        List<ItemHeaders> headers = newDetailInfo == null ? null : newDetailInfo.getHeaders();
        ArrayList arrayList = new ArrayList();
        if (headers != null) {
            for (ItemHeaders itemHeaders : headers) {
                String resUrl = itemHeaders.getResUrl();
                if (resUrl == null) {
                    resUrl = "";
                }
                String type = itemHeaders.getType();
                if (type == null) {
                    type = "";
                }
                Integer bookId = bookInfo.getBookId();
                arrayList.add(new HeaderItemImpl(resUrl, type, bookId == null ? 0 : bookId.intValue(), false, 8, null));
            }
        }
        return arrayList;
    }

    /**
     * bookInfo must be non-null, while the adapter and the RecyclerView may be null. The list
     * scrolls horizontally and shows at most the first six characters: with nine characters, a
     * mutable list is cut to indices 0 to 5. The adapter is attached even when the detail info or
     * its characters are missing, and in that case setCharacters is not called.
     */
    public final void bindCharacters(Context context, CharacterAdapter adapter, RecyclerView rv_found_book, RBookInfo bookInfo) {
        List<ItemCharacters> characters;
        if (rv_found_book != null) {
            rv_found_book.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
        RBookNewDetailsInfo newDetailInfo = bookInfo.getNewDetailInfo();
        if (!(newDetailInfo == null || (characters = newDetailInfo.getCharacters()) == null)) {
            if (characters.size() >= 6) {
                if (adapter != null) {
                    adapter.setCharacters(CollectionsKt.toMutableList((Collection) characters).subList(0, 6));
                }
            } else if (adapter != null) {
                adapter.setCharacters(CollectionsKt.toMutableList((Collection) characters));
            }
        }
        if (rv_found_book != null) {
            rv_found_book.setAdapter(adapter);
        }
    }

    // Default-argument bridge: bit 0x10 clears the animation view, bit 0x20 resets the flag to false.
    public static void showPrintedCopiesDialogWithFlag$default(BookDetailUtils bookDetailUtils, int i, AppCompatActivity appCompatActivity, String str, RBookPrintedCopiesOnSale rBookPrintedCopiesOnSale, LottieAnimationView lottieAnimationView, boolean flag, int mask, Object obj) {
        if ((mask & 16) != 0) {
            lottieAnimationView = null;
        }
        if ((mask & 32) != 0) {
            flag = false;
        }
        bookDetailUtils.showPrintedCopiesDialogWithFlag(i, appCompatActivity, str, rBookPrintedCopiesOnSale, lottieAnimationView, flag);
    }

    /**
     * Returns at once when the sale info ctx is null. The first time, while isCopiesSaleAnimShown
     * is false, it opens the dialog with the flag set to true and then marks it shown. After that,
     * it skips the dialog and only shows write_right_are with a static brand image.
     */
    public final void showPrintedCopiesDialog(int i, AppCompatActivity mActivity, String updateView, RBookPrintedCopiesOnSale ctx, LottieAnimationView write_right_are) {
        if (ctx == null) {
            return;
        }
        if (!ReadSettings.INSTANCE.isCopiesSaleAnimShown()) {
            showPrintedCopiesDialogWithFlag(i, mActivity, updateView, ctx, write_right_are, true);
            // Marked after the dialog is shown. loadPrintedBookAnimationData marks it again when
            // the animation loads, so either path leaves the flag set.
            ReadSettings.INSTANCE.markCopiesSaleAnimShown();
            return;
        }
        if (write_right_are != null) {
            write_right_are.setVisibility(View.VISIBLE);
        }
        if (write_right_are != null) {
            write_right_are.setImageResource(R.drawable.ic_amazon_brand);
        }
    }

    /**
     * Marks the animation as shown, then loads the printed-book Lottie JSON from assets
     * asynchronously. Once it is parsed, the listener makes the view visible, points it at the
     * matching image folder, sets the composition and starts playback. A null view still gets the
     * flag marked but shows nothing.
     */
    private final void loadPrintedBookAnimationData(Context readerStateListener, LottieAnimationView avatar) {
        ReadSettings.INSTANCE.markCopiesSaleAnimShown();
        LottieCompositionFactory.fromAsset(readerStateListener, "printedbook/data.json").addListener((composition) -> {
            if (avatar != null) {
                avatar.setVisibility(View.VISIBLE);
            }
            if (avatar != null) {
                avatar.setImageAssetsFolder("printedbook/images");
            }
            if (avatar != null) {
                avatar.setComposition(composition);
            }
            if (avatar != null) {
                avatar.playAnimation();
            }
        });
    }


    /**
     * Opens the printed-copies dialog for ctx. i, updateView and the holder flag go to its
     * factory, together with a PrintedBookAnimationCallback bound to write_right_are and
     * mActivity. mActivity must be non-null, because its support fragment manager hosts the
     * dialog.
     */
    public final void showPrintedCopiesDialogWithFlag(int i, AppCompatActivity mActivity, String updateView, RBookPrintedCopiesOnSale ctx, LottieAnimationView write_right_are, boolean holder) {
        if (ctx == null) {
            return;
        }
        NPPrintedCopiesOnSaleDialog newInstance = NPPrintedCopiesOnSaleDialog.Companion.newInstance(i, ctx, updateView, holder, (Function1<? super Boolean, Unit>) new PrintedBookAnimationCallback(write_right_are, mActivity));
        FragmentManager supportFragmentManager = mActivity.getSupportFragmentManager();
        // The fixed tag identifies this dialog within the fragment manager.
        newInstance.show(supportFragmentManager, "NPPrintedCopiesOnSaleDialog");
    }

}

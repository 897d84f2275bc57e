/*
 * Fills the rows of a tag detail list from NPTagsDetailsItem data, with one bind method per
 * TagsAdapter holder type: ranked book rows, exclusive review rows, the reading stats header, the
 * wish feedback line and the filter header. Each method casts the holder to the type it expects,
 * so another holder type throws ClassCastException, then sets text, images and visibility while
 * skipping any view that is null. Clicks go through static handlers to the
 * TagsContentClickListener passed at bind time, and a null listener turns them into no-ops.
 * Reading progress, review counts, login state and filter data come from the ReadTimeTracker,
 * LoginManager and GenreFilter singletons, so rows show their state at bind time.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.NPSpanTouchFixTextView;
import com.teltavik.fiction.read.story.book.genres.view.widget.NPTagDetailFilterView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import com.airbnb.lottie.LottieCompositionFactory;

/**
 * Holds no per-row state, so the single INSTANCE can be shared across binds; all row data comes in
 * as arguments.
 */
public final class TagDetailBinder {
    public static final TagDetailBinder INSTANCE = new TagDetailBinder();

    /** The status an exclusive book's show report carries. */
    public final String getTrackParam() {
        return NPNewGenresParam.GENRES_EXCLUSIVE_BOOK;
    }

    private TagDetailBinder() {
    }

    /**
     * Holder must be a TagsAdapter.BookViewHolder. Position is shown as-is as the rank text and
     * also picks the rank icon and whether the badge is visible
     */
    public final void bindRankedItem(Context context, RecyclerView.ViewHolder holder, NPTagsDetailsItem item, int position, final TagsContentClickListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TagsAdapter.BookViewHolder itemHolder = (TagsAdapter.BookViewHolder) holder;
        LatoBoldTextView titleView = itemHolder.getBookName();
        if (titleView != null) {
            titleView.setText(item.getBookName());
        }
        if (itemHolder.getCoverImage() != null) {
            GlideHelper.glideWith(context).load(item.getCoverUrl()).placeholder(R.drawable.book_sample_one).into((ImageView) itemHolder.getCoverImage());
            // The thumbnail URL is preferred when it is non-empty, otherwise the full cover URL is
            // used, with book_sample_one shown while an image loads.
            if (!TextUtils.isEmpty(item.getCoverThumbUrl())) {
                GlideHelper.glideWith(context).load(item.getCoverThumbUrl()).placeholder(R.drawable.book_sample_one).into((ImageView) itemHolder.getCoverImage());
            } else {
                GlideHelper.glideWith(context).load(item.getCoverUrl()).placeholder(R.drawable.book_sample_one).into((ImageView) itemHolder.getCoverImage());
            }
        }
        LatoRegularTextView descView = itemHolder.getBookDesc();
        if (descView != null) {
            descView.setText(item.getBookDesc());
        }
        // The read count is only shown above 1000; otherwise its layout is hidden
        readCountBlock:
        {
            if (item.getReadCount() != null) {
                Long l = item.getReadCount();
                Intrinsics.checkNotNull(l);
                if (((int) l.longValue()) > 1000) {
                    LinearLayout readCountLayout = itemHolder.getReadCountView();
                    if (readCountLayout != null) {
                        readCountLayout.setVisibility(View.VISIBLE);
                    }
                    Long readCount = item.getReadCount();
                    if (readCount == null) {
                        break readCountBlock;
                    }
                    long count = readCount.longValue();
                    // Counts of a million or more use the million-unit string, so 1,500,000 gives
                    // formatDouble(1.5); smaller counts use the thousand unit, so 2,500 gives
                    // formatDouble(2.5).
                    if (count >= 1000000) {
                        DDinExpBoldTextView readCountText = itemHolder.getReadCountText();
                        if (readCountText == null) {
                            break readCountBlock;
                        }
                        double d = count;
                        Double.isNaN(d);
                        readCountText.setText(context.getString(R.string.discovery_book_read_count_munit, new Object[]{FormatUtils.formatDouble(d / 1000000.0d)}));
                        break readCountBlock;
                    }
                    DDinExpBoldTextView readCountText2 = itemHolder.getReadCountText();
                    if (readCountText2 == null) {
                        break readCountBlock;
                    }
                    double d2 = (double) count;
                    Double.isNaN(d2);
                    readCountText2.setText(context.getString(R.string.discovery_book_read_count_kunit, new Object[]{FormatUtils.formatDouble(d2 / 1000.0d)}));
                    break readCountBlock;
                }
            }
            // Reached only for a null count or one of 1000 or less, such as 800; hiding the layout
            // keeps a recycled row from showing an earlier item's count.
            LinearLayout readCountLayout2 = itemHolder.getReadCountView();
            if (readCountLayout2 != null) {
                readCountLayout2.setVisibility(View.GONE);
            }
        }
        TextView rankText = itemHolder.getSortNum();
        if (rankText != null) {
            // The position is shown verbatim, so the caller decides where ranks start; the icon
            // choice below treats 1 as the top rank.
            rankText.setText(String.valueOf(position));
        }
        // Positions 1 to 3 get their own medal icons; any other value, including 0 or a negative
        // one, gets ic_sort_other.
        boolean inRange = 1 <= position && position <= 3;
        if (inRange) {
            if (position == 1) {
                ImageView rankIcon = itemHolder.getSortBg();
                if (rankIcon != null) {
                    rankIcon.setImageResource(R.drawable.ic_sort_01);
                }
            } else if (position == 2) {
                ImageView rankIcon2 = itemHolder.getSortBg();
                if (rankIcon2 != null) {
                    rankIcon2.setImageResource(R.drawable.ic_sort_02);
                }
            } else if (position == 3) {
                ImageView rankIcon3 = itemHolder.getSortBg();
                if (rankIcon3 != null) {
                    rankIcon3.setImageResource(R.drawable.ic_sort_03);
                }
            }
        } else {
            ImageView rankIcon4 = itemHolder.getSortBg();
            if (rankIcon4 != null) {
                rankIcon4.setImageResource(R.drawable.ic_sort_other);
            }
        }
        FrameLayout rankBadge = itemHolder.getSortView();
        if (rankBadge != null) {
            // The badge is shown only for positions up to 9, so 9 keeps it and 10 hides it.
            rankBadge.setVisibility(position > 9 ? View.GONE : View.VISIBLE);
        }
        String[] itemTags = item.getTags();
        // Tags are turned into a list and trimmed to three chips by bindTagChips; a null array
        // leaves the chip adapter with no tags.
        TagDetailBinder.INSTANCE.bindTagChips(itemHolder.getTagList(), itemTags != null ? ArraysKt.toList(itemTags) : null);
        // Ratings are bound and shown only when ReadTimeTracker says the genres screen is not
        // active; on that screen the whole rating block is hidden.
        if (!ReadTimeTracker.companion.getInstance().isGenresActivity()) {
            bindRatingStars(item, itemHolder.getRatingText(), itemHolder.getStarBar());
            LinearLayout statsLayout = itemHolder.getStarLayout();
            if (statsLayout != null) {
                statsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            LinearLayout statsLayout2 = itemHolder.getStarLayout();
            if (statsLayout2 != null) {
                statsLayout2.setVisibility(View.GONE);
            }
        }
        ConstraintLayout rootLayout = itemHolder.getDetailRoot();
        if (rootLayout != null) {
            // The listener and position are captured now, so a click reports the position this row
            // had when it was bound.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onRankedItemClick(listener, item, position, view);
                }
            });
        }
    }

    /**
     * Opens the book with false as the third argument; taps on exclusive review rows pass true
     * instead.
     */
    private static final void onRankedItemClick(TagsContentClickListener listener, NPTagsDetailsItem item, int position, View view) {
        Intrinsics.checkNotNullParameter(item, "$item");
        if (listener != null) {
            listener.onItemClick(item, position, false);
        }
    }

    private final void bindRatingStars(NPTagsDetailsItem item, TextView ratingText, StarBarView starBar) {
        // A null item leaves both rating views as they were, including their visibility.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getRating())) {
                // Fallback rating when the value can't be parsed
                float f = 4.8f;
                try {
                    String rating = item.getRating();
                    if (rating != null) {
                        // A value such as "abc" throws NumberFormatException, which is caught
                        // below, so the stars show 4.8 while the text still shows the raw string.
                        f = Float.parseFloat(rating);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ratingText != null) {
                    ratingText.setVisibility(View.VISIBLE);
                }
                if (starBar != null) {
                    starBar.setVisibility(View.VISIBLE);
                }
                if (ratingText != null) {
                    ratingText.setText(item.getRating());
                }
                if (starBar != null) {
                    starBar.setStarMark(f);
                }
            } else {
                // An empty or null rating hides both the text and the star bar.
                if (ratingText != null) {
                    ratingText.setVisibility(View.GONE);
                }
                if (starBar != null) {
                    starBar.setVisibility(View.GONE);
                }
            }
        }
    }

    private final void bindTagChips(RecyclerView tagsRecycler, List<String> list) {
        // A new chip adapter is built on each bind and set on the recycler, replacing the chips of
        // a recycled row; it uses the context from AppContextHolder rather than the caller's.
        BookTagAdapter tagAdapter = new BookTagAdapter((Context) AppContextHolder.INSTANCE.getContext(), false);
        if (tagsRecycler != null) {
            tagsRecycler.setLayoutManager(new LinearLayoutManager((Context) AppContextHolder.INSTANCE.getContext(), 0, false));
            tagsRecycler.setAdapter(tagAdapter);
        }
        if (list != null) {
            // At most the first three tags become chips: five tags give items 0 to 2, two tags are
            // passed whole, and a null list sets no tags.
            if (list.size() >= 3) {
                tagAdapter.setTags(list.subList(0, 3));
            } else {
                tagAdapter.setTags(list);
            }
        }
    }

    public final void bindFeedbackItem(Context mContext, RecyclerView.ViewHolder holder, NPTagsDetailsItem item, int position, TagsContentClickListener listener) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // The holder must be a WishViewHolder, or the cast throws.
        NPSpanTouchFixTextView wishText = ((TagsAdapter.WishViewHolder) holder).getWishText();
        String string = mContext.getResources().getString(R.string.tags_bottom_feedback_new);
        Intrinsics.checkNotNullExpressionValue(string, "mContext.resources.getSt\u2026tags_bottom_feedback_new)");
        // The span starts just after the first space in the feedback string; with no space,
        // indexOf returns -1 and the span starts at 0.
        int start = StringsKt.indexOf((CharSequence) string, " ", 0, false) + 1;
        String string2 = mContext.getResources().getString(R.string.tags_bottom_feedback_new);
        Intrinsics.checkNotNullExpressionValue(string2, "mContext.resources.getSt\u2026tags_bottom_feedback_new)");
        String string3 = mContext.getResources().getString(R.string.tags_wish);
        Intrinsics.checkNotNullExpressionValue(string3, "mContext.resources.getString(R.string.tags_wish)");
        // ContentClickAction turns a tap on the highlighted range into onContentClick on the
        // listener.
        applyClickableSpan(mContext, wishText, start, string2, string3, new ContentClickAction(listener));
    }

    /**
     * Builds a spannable copy of sourceText with a ClickableTextSpan over lightText.length()
     * characters from start, then shows it in textView. lightText only supplies the length, so the
     * span covers whatever sourceText holds at that range; start plus that length must not exceed
     * the length of sourceText, or setSpan throws.
     */
    public final void applyClickableSpan(Context context, NPSpanTouchFixTextView textView, int start, String sourceText, String lightText, Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sourceText, "sourceText");
        Intrinsics.checkNotNullParameter(lightText, "lightText");
        Intrinsics.checkNotNullParameter(listener, "listener");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append((CharSequence) sourceText);
        spannableStringBuilder.setSpan(new ClickableTextSpan(listener, context), start, lightText.length() + start, 0);
        if (textView != null) {
            // LinkMovementMethod is what routes taps to the span; without it the text is drawn in
            // blue but ClickableTextSpan.onClick never runs.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (textView != null) {
            textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Binds the reading stats header. The reviewed, daily update and newly added counts are read
     * once from ReadTimeTracker and captured by the click handlers, so later clicks report the
     * values from this bind. The holder must be a ReadHeaderViewHolder.
     */
    public final void bindStatsItem(Context mContext, RecyclerView.ViewHolder holder, NPTagsDetailsItem item, int position, final TagsContentClickListener listener) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TagsAdapter.ReadHeaderViewHolder headerHolder = (TagsAdapter.ReadHeaderViewHolder) holder;
        final int reviewedCount = ReadTimeTracker.companion.getInstance().getReviewedNum();
        final int newLetter = ReadTimeTracker.companion.getInstance().getDailyUpdateNum();
        final int reviewedNewAddCount = ReadTimeTracker.companion.getInstance().getReviewedNewAdd();
        View readProgressLayout = headerHolder.getReadProgressLayout();
        // Visibility is set to a fixed arrangement first: progress, privileges, daily update and
        // the second reviewed block shown, while completion, login and the first reviewed block
        // are hidden. The click wiring below reads the login and progress visibility, so it must
        // run after these steps.
        if (readProgressLayout != null) {
            readProgressLayout.setVisibility(View.VISIBLE);
        }
        View completeLayout = headerHolder.getCompleteLayout();
        if (completeLayout != null) {
            completeLayout.setVisibility(View.GONE);
        }
        View completeLayout2 = headerHolder.getCompleteLayout2();
        if (completeLayout2 != null) {
            completeLayout2.setVisibility(View.GONE);
        }
        View readLoginLayout = headerHolder.getReadLoginLayout();
        if (readLoginLayout != null) {
            readLoginLayout.setVisibility(View.GONE);
        }
        ConstraintLayout reviewedRed = headerHolder.getReviewedRed();
        if (reviewedRed != null) {
            reviewedRed.setVisibility(View.GONE);
        }
        View reviewedRed2 = headerHolder.getReviewedRed2();
        if (reviewedRed2 != null) {
            reviewedRed2.setVisibility(View.VISIBLE);
        }
        View dailyUpdateIcon = headerHolder.getDailyUpdateIcon();
        if (dailyUpdateIcon != null) {
            dailyUpdateIcon.setVisibility(View.VISIBLE);
        }
        View privilegesLayout = headerHolder.getPrivilegesLayout();
        if (privilegesLayout != null) {
            privilegesLayout.setVisibility(View.VISIBLE);
        }
        View completeSpace = headerHolder.getCompleteSpace();
        if (completeSpace != null) {
            completeSpace.setVisibility(View.VISIBLE);
        }
        View readLoginLayout2 = headerHolder.getReadLoginLayout();
        boolean loginVisible = true;
        if (readLoginLayout2 == null || readLoginLayout2.getVisibility() != View.VISIBLE) {
            loginVisible = false;
        }
        if (loginVisible) {
            // While the login layout is visible, a tap anywhere on the row calls onMoreClicked.
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onReadLoginClick(listener, view);
                }
            });
        }
        // A view holds one click listener, so when both this check and the login check above pass,
        // this progress listener replaces the login one.
        View readProgressLayout2 = headerHolder.getReadProgressLayout();
        if (readProgressLayout2 != null && readProgressLayout2.getVisibility() == View.VISIBLE) {
            headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onReadProgressClick(listener, view);
                }
            });
        }
        ConstraintLayout reviewedRed3 = headerHolder.getReviewedRed();
        if (reviewedRed3 != null) {
            reviewedRed3.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onReviewedRedClick(listener, view);
                }
            });
        }
        AppCompatButton loginButton = headerHolder.getLoginButton();
        if (loginButton != null) {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onLoginButtonClick(listener, view);
                }
            });
        }
        LinearLayout leftLayout = headerHolder.getLeftLayout();
        if (leftLayout != null) {
            leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onLeftLayoutClick(listener, view);
                }
            });
        }
        // Both right-hand blocks log the same event and report the same reviewed count.
        LinearLayout rightLayout = headerHolder.getRightLayout();
        if (rightLayout != null) {
            rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onRightLayoutClick(reviewedNewAddCount, listener, reviewedCount, view);
                }
            });
        }
        LinearLayout rightLayout2 = headerHolder.getRightLayout2();
        if (rightLayout2 != null) {
            rightLayout2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onRightLayout2Click(reviewedNewAddCount, listener, reviewedCount, view);
                }
            });
        }
        LinearLayout dailyLeftLayout = headerHolder.getDailyLeftLayout();
        if (dailyLeftLayout != null) {
            dailyLeftLayout.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onDailyLeftLayoutClick(listener, newLetter, view);
                }
            });
        }
        TextView reviewedNum = headerHolder.getReviewedNum();
        if (reviewedNum != null) {
            // Counts of 100 or more show the read_review_num_max string instead of the number: 99
            // shows "99", 150 shows the max string.
            reviewedNum.setText(reviewedCount >= 100 ? mContext.getResources().getString(R.string.read_review_num_max) : String.valueOf(reviewedCount));
        }
        TextView reviewedNum2 = headerHolder.getReviewedNum2();
        if (reviewedNum2 != null) {
            String num = reviewedCount >= 100 ? mContext.getResources().getString(R.string.read_review_num_max) : String.valueOf(reviewedCount);
            reviewedNum2.setText(num);
        }
        TextView dailyUpdateNum = headerHolder.getDailyUpdateNum();
        if (dailyUpdateNum != null) {
            // The daily update count uses the same cap of 100.
            dailyUpdateNum.setText(newLetter >= 100 ? mContext.getResources().getString(R.string.read_review_num_max) : String.valueOf(newLetter));
        }
        // Built as count/threshold, so a count of 3 against a threshold of 10 gives "3/10".
        String progressNum = ReadTimeTracker.companion.getInstance().getDeepReadCount() + "/" + ReadTimeTracker.companion.getInstance().getDeepReadThreshold();
        if (progressNum.length() >= 2) {
            // showStyledText gets two ranges split at length minus 2: for "3/10" the last two
            // characters "10" (2 to 4) and the leading "3/" (0 to 2), with brown_2 as the colour.
            TextStyler.INSTANCE.showStyledText(progressNum, headerHolder.getProgressText(), 14, 24, progressNum.length() - 2, progressNum.length(), 0, progressNum.length() - 2, mContext.getResources().getColor(R.color.brown_2));
            SeekBar progressBar = headerHolder.getProgressBar();
            if (progressBar != null) {
                // The bar uses the threshold as its max and the count as its progress, and is
                // disabled so the user can't drag it.
                progressBar.setMax(ReadTimeTracker.companion.getInstance().getDeepReadThreshold());
            }
            SeekBar progressBar2 = headerHolder.getProgressBar();
            if (progressBar2 != null) {
                progressBar2.setProgress(ReadTimeTracker.companion.getInstance().getDeepReadCount());
            }
            SeekBar progressBar3 = headerHolder.getProgressBar();
            if (progressBar3 != null) {
                progressBar3.setEnabled(false);
            }
        }
        TextView progressContent = headerHolder.getProgressContent();
        if (progressContent != null) {
            Object[] args = new Object[1];
            args[0] = String.valueOf(ReadTimeTracker.companion.getInstance().getDeepReadThreshold());
            // The hint text takes the threshold as its only format argument.
            progressContent.setText(mContext.getString(R.string.read_progress_2, args));
        }
    }

    /**
     * The login area and the login button both lead to onMoreClicked.
     */
    private static final void onReadLoginClick(TagsContentClickListener listener, View view) {
        if (listener != null) {
            listener.onMoreClicked();
        }
    }

    /**
     * Sends onSelectionChanged(false), the same call a tap on an exclusive row makes before the
     * deep-read threshold is reached.
     */
    private static final void onReadProgressClick(TagsContentClickListener listener, View view) {
        if (listener != null) {
            listener.onSelectionChanged(false);
        }
    }

    private static final void onReviewedRedClick(TagsContentClickListener listener, View view) {
        // The early-bird event is logged before the listener check, so it is recorded even when
        // the listener is null.
        EarlybirdEventReporter.INSTANCE.trackEarlybirdJoin("click_privi");
        if (listener != null) {
            listener.onPrivilegeClicked();
        }
    }

    private static final void onLoginButtonClick(TagsContentClickListener listener, View view) {
        if (listener != null) {
            listener.onMoreClicked();
        }
    }

    /**
     * Behaves like onReviewedRedClick: logs click_privi, then asks for the privileges.
     */
    private static final void onLeftLayoutClick(TagsContentClickListener listener, View view) {
        EarlybirdEventReporter.INSTANCE.trackEarlybirdJoin("click_privi");
        if (listener != null) {
            listener.onPrivilegeClicked();
        }
    }

    private static final void onRightLayoutClick(int reviewedNewAddCount, TagsContentClickListener listener, int reviewedCount, View view) {
        EarlybirdEventReporter.INSTANCE.trackEarlybirdJoin("click_reviewed");
        // The red-dot flag is set only when newly added reviews existed at bind time; a count of 0
        // leaves it untouched.
        if (reviewedNewAddCount > 0) {
            ReadTimeTracker.companion.getInstance().setGenresReviewedRedDotClick(true);
        }
        if (listener != null) {
            listener.onReviewSelected(reviewedCount);
        }
    }

    /**
     * Behaves exactly like onRightLayoutClick for the second right-hand block.
     */
    private static final void onRightLayout2Click(int reviewedNewAddCount, TagsContentClickListener listener, int reviewedCount, View view) {
        EarlybirdEventReporter.INSTANCE.trackEarlybirdJoin("click_reviewed");
        if (reviewedNewAddCount > 0) {
            ReadTimeTracker.companion.getInstance().setGenresReviewedRedDotClick(true);
        }
        if (listener != null) {
            listener.onReviewSelected(reviewedCount);
        }
    }

    /**
     * Passes on the daily update count captured at bind time, not a fresh value.
     */
    private static final void onDailyLeftLayoutClick(TagsContentClickListener listener, int newLetter, View view) {
        if (listener != null) {
            listener.onItemRemoved(newLetter);
        }
    }

    public final void bindReviewItem(Context context, RecyclerView.ViewHolder holder, NPTagsDetailsItem item, int position, final TagsContentClickListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TagsAdapter.ExclusiveViewHolder exclusiveHolder = (TagsAdapter.ExclusiveViewHolder) holder;
        LatoBoldTextView bookName = exclusiveHolder.getBookName();
        if (bookName != null) {
            bookName.setText(item.getBookName());
        }
        if (exclusiveHolder.getCoverImage() != null) {
            GlideHelper.glideWith(context).load(item.getCoverUrl()).placeholder(R.drawable.book_sample_one).into((ImageView) exclusiveHolder.getCoverImage());
            if (!TextUtils.isEmpty(item.getCoverThumbUrl())) {
                GlideHelper.glideWith(context).load(item.getCoverThumbUrl()).placeholder(R.drawable.book_sample_one).into((ImageView) exclusiveHolder.getCoverImage());
            } else {
                GlideHelper.glideWith(context).load(item.getCoverUrl()).placeholder(R.drawable.book_sample_one).into((ImageView) exclusiveHolder.getCoverImage());
            }
        }
        LatoRegularTextView bookDesc = exclusiveHolder.getBookDesc();
        if (bookDesc != null) {
            bookDesc.setText(item.getBookDesc());
        }
        // The raw update date number is shown first; the parse below then replaces it with a
        // formatted date or hides the time view.
        TextView timeText = exclusiveHolder.getTimeText();
        if (timeText != null) {
            Long updateDate = item.getUpdateDate();
            timeText.setText(updateDate == null ? null : updateDate.toString());
        }
        TextView rateText = exclusiveHolder.getRateText();
        if (rateText != null) {
            String rating = item.getRating();
            rateText.setText(rating == null ? null : rating.toString());
        }
        Long updateDate2 = item.getUpdateDate();
        String date = updateDate2 == null ? null : updateDate2.toString();
        // The date number's digits are read as yyyyMMdd in Locale.US; a null date or digits that
        // don't parse throw, and the catch hides both the time and its divider line.
        try {
            Date parse = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date);
            TextView timeText2 = exclusiveHolder.getTimeText();
            if (timeText2 != null) {
                timeText2.setText(DateUtils2.formatSlashDate(parse));
                timeText2.setVisibility(View.VISIBLE);
            }
            TextView lineText2 = exclusiveHolder.getLineText();
            if (lineText2 != null) {
                lineText2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            TextView lineText = exclusiveHolder.getLineText();
            if (lineText != null) {
                lineText.setVisibility(View.GONE);
            }
            TextView timeText3 = exclusiveHolder.getTimeText();
            if (timeText3 != null) {
                timeText3.setVisibility(View.GONE);
            }
        }
        Integer reviewedCount = item.getReviewedCount();
        String valueOf = reviewedCount == null ? null : String.valueOf(reviewedCount.intValue());
        Integer reviewedCount2 = item.getReviewedCount();
        // Counts above 99 pick read_reviewed_num_1 instead of read_reviewed_num; a null count is
        // treated as 0 for this choice but passed as a null format argument.
        String string = context.getString((reviewedCount2 != null ? reviewedCount2.intValue() : 0) > 99 ? R.string.read_reviewed_num_1 : R.string.read_reviewed_num, valueOf);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(\n     \u2026         number\n        )");
        SpannableString spannableString = new SpannableString(string);
        int length = 0;
        if (valueOf != null) {
            length = valueOf.length();
        }
        // The style span covers the first valueOf.length() characters, e.g. 2 for a count of 42,
        // so it marks the number only if the chosen string starts with it; a null count gives an
        // empty range.
        spannableString.setSpan(new StyleSpan(1), 0, length, 33);
        TextView reviewedNum = exclusiveHolder.getReviewedNum();
        if (reviewedNum != null) {
            reviewedNum.setText(spannableString);
        }
        Integer newFlag = item.getNewFlag();
        // Only a newFlag of exactly 1 shows the new badge; null or any other value hides it.
        if (newFlag != null && newFlag.intValue() == 1) {
            FrameLayout newView = exclusiveHolder.getNewView();
            if (newView != null) {
                newView.setVisibility(View.VISIBLE);
            }
            TextView newNum = exclusiveHolder.getNewNum();
            if (newNum != null) {
                newNum.setBackgroundResource(R.drawable.ic_tag_new);
            }
            TextView newNum2 = exclusiveHolder.getNewNum();
            if (newNum2 != null) {
                newNum2.setText(context.getResources().getString(R.string.read_tag_new));
            }
        } else {
            FrameLayout newView2 = exclusiveHolder.getNewView();
            if (newView2 != null) {
                newView2.setVisibility(View.GONE);
            }
        }
        String[] itemTags = item.getTags();
        TagDetailBinder.INSTANCE.bindTagChips(exclusiveHolder.getTagList(), itemTags != null ? ArraysKt.toList(itemTags) : null);
        TextView rateText2 = exclusiveHolder.getRateText();
        if (rateText2 != null) {
            String rating2 = item.getRating();
            rateText2.setText(rating2 == null ? null : rating2.toString());
        }
        ConstraintLayout detailRoot = exclusiveHolder.getDetailRoot();
        if (detailRoot != null) {
            // The item and position are captured at bind time, and the tap outcome is decided by
            // onReviewItemClick.
            detailRoot.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    TagDetailBinder.onReviewItemClick(item, listener, position, view);
                }
            });
        }
    }

    /**
     * Decides what a tap on an exclusive row does. Once ReadTimeTracker reports the deep-read
     * threshold reached, a logged-in user opens the book with true as the flag and a logged-out
     * user gets onSelectionChanged(true); below the threshold onSelectionChanged(false) is sent
     * whatever the login state.
     */
    private static final void onReviewItemClick(NPTagsDetailsItem item, TagsContentClickListener listener, int position, View view) {
        Intrinsics.checkNotNullParameter(item, "$item");
        if (ReadTimeTracker.companion.getInstance().reachedDeepReadThreshold()) {
            if (!LoginManager.Companion.getInstance().isLoggedIn()) {
                if (listener != null) {
                    listener.onSelectionChanged(true);
                    return;
                }
                return;
            } else if (listener != null) {
                listener.onItemClick(item, position, true);
                return;
            } else {
                return;
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(false);
        }
    }

    public final void bindFilterItem(Context mContext, RecyclerView.ViewHolder holder, NPTagsDetailsItem item, int position, final TagsContentClickListener listener, boolean resetRecommendFilter) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TagsAdapter.GenresHeaderViewHolder headerHolder = (TagsAdapter.GenresHeaderViewHolder) holder;
        // Filter data is reloaded from the GenreFilter singleton only when resetRecommendFilter is
        // true; otherwise the filter view keeps what it already shows.
        if (resetRecommendFilter) {
            NPTagDetailFilterView filterView = headerHolder.getFilterView();
            if (filterView != null) {
                filterView.setFilterData(GenreFilter.Companion.getInstance().getCategoryList(), GenreFilter.Companion.getInstance().getFilterValues(), GenreFilter.Companion.getInstance().getTagList(), GenreFilter.Companion.getInstance().getFilterTitle(), GenreFilter.Companion.getInstance().getKeyword());
            }
        }
        NPTagDetailFilterView filterView2 = headerHolder.getFilterView();
        if (filterView2 != null) {
            // A new FilterSortListener is set on every bind, so sort changes go to the listener
            // from the latest bind.
            filterView2.setTagFilterSortAction(new FilterSortListener(listener));
        }
    }

    public final String getPlaceholder() {
        return "";
    }
}

/*
 * Shows book search results in a RecyclerView, one row per NSearchItem, and reports which results
 * the user has seen. Each row takes one of two looks. A result with a code shows the code, split
 * lines and a three-line description. Other results show a score with stars, up to two tappable
 * genre tags and a two-line description. A read count appears only for counts above 1000, written
 * in thousands or millions, and a footer text appears under the row whose position matches the
 * count set by setCount. Row taps and tag taps go to two listeners given at construction.
 * reportExposure compares each item with the views the RecyclerView has laid out and, through
 * reportItemShown, sends analytics and a recommendation show action once per item until it leaves
 * view or its shown flag is reset.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchItem;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {
    private String keyword;
    private Context context;
    private final String source;
    private final String referrer;
    /**
     * Receives the tapped result and its adapter position. It may be null.
     */
    private Function2<? super NSearchItem, ? super Integer, Unit> itemListener;
    /**
     * Receives a tapped tag's displayed text and that tag's index among the shown tags (0 or 1),
     * not the row position.
     */
    private Function2<? super String, ? super Integer, Unit> textListener;
    private ArrayList<NSearchItem> items;
    /**
     * Set from outside through setCount and independent of the list size. It decides which row
     * shows the footer text.
     */
    private int count;
    private int selectedPosition;

    public SearchResultAdapter(@NonNull Context context,
                               String source,
                               String referrer,
                               Function2<? super NSearchItem, ? super Integer, Unit> itemListener,
                               Function2<? super String, ? super Integer, Unit> textListener) {
        this.context = context;
        this.source = source;
        this.referrer = referrer;
        this.itemListener = itemListener;
        this.textListener = textListener;
        this.selectedPosition = -1;
    }

    public final Context getContext() {
        return this.context;
    }

    public final Function2<NSearchItem, Integer, Unit> getItemListener() {
        return (Function2<NSearchItem, Integer, Unit>) this.itemListener;
    }

    public final Function2<String, Integer, Unit> getTextListener() {
        return (Function2<String, Integer, Unit>) this.textListener;
    }

    /**
     * Only swaps the reference, with no copy and no notification. The caller must notify the
     * adapter, and the same list object is later locked and iterated by reportExposure.
     */
    public final void setItems(@Nullable ArrayList<NSearchItem> items) {
        this.items = items;
    }

    @Nullable
    public final ArrayList<NSearchItem> getItems() {
        return this.items;
    }

    public final void setKeyword(@Nullable String keyword) {
        this.keyword = keyword;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent supplies
        // the layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_result, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        // A null item, from a null list or an out-of-range position, returns early and leaves the
        // recycled row's previous content in place.
        final NSearchItem item = this.getItem(position);
        if (item == null) {
            return;
        }
        // The name and the description go through setHtmlText, so markup in them is rendered. The
        // author is set as plain text.
        this.setHtmlText((AppCompatTextView) holder.getNameText(), item.getName());
        LatoRegularTextView authorText = holder.getAuthorText();
        if (authorText != null) {
            authorText.setText((CharSequence) item.getAuthor());
        }

        if (holder.getCover() != null) {
            ImageView cover = holder.getCover();
            GlideHelper.glideWith(this.getContext()).load(item.getCoverUrl()).placeholder(R.drawable.book_sample_one).into(cover);
        }

        // a result found by code shows the code instead of score and tags
        if (!TextUtils.isEmpty(item.getCode())) {
            // Every view toggled in this branch is toggled back in the other one, because a holder
            // may be recycled between coded and uncoded results.
            LatoBoldTextView codeText = holder.getCodeText();
            if (codeText != null) {
                codeText.setVisibility(View.VISIBLE);
            }

            LinearLayout container = holder.getScoreContainer();
            if (container != null) {
                container.setVisibility(View.GONE);
            }

            container = holder.getTagsContainer();
            if (container != null) {
                container.setVisibility(View.GONE);
            }

            View splitLine = holder.getTopSplitLine();
            if (splitLine != null) {
                splitLine.setVisibility(View.VISIBLE);
            }

            splitLine = holder.getBottomSplitLine();
            if (splitLine != null) {
                splitLine.setVisibility(View.VISIBLE);
            }

            LatoRegularTextView descText = holder.getDescText();
            if (descText != null) {
                // Three lines here, against two in the branch without a code.
                descText.setMaxLines(3);
            }

            LatoBoldTextView codeValueText = holder.getCodeText();
            if (codeValueText != null) {
                codeValueText.setText((CharSequence) item.getCode());
            }
        } else {
            LatoBoldTextView codeText = holder.getCodeText();
            if (codeText != null) {
                codeText.setVisibility(View.GONE);
            }

            LinearLayout container = holder.getScoreContainer();
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }

            container = holder.getTagsContainer();
            if (container != null) {
                container.setVisibility(View.VISIBLE);
            }

            View splitLine = holder.getTopSplitLine();
            if (splitLine != null) {
                splitLine.setVisibility(View.GONE);
            }

            splitLine = holder.getBottomSplitLine();
            if (splitLine != null) {
                splitLine.setVisibility(View.GONE);
            }

            LatoRegularTextView descText = holder.getDescText();
            if (descText != null) {
                descText.setMaxLines(2);
            }

            TextView scoreText = holder.getScoreText();
            if (scoreText != null) {
                // The score string is shown as it is, even when it cannot be parsed for the stars
                // below.
                scoreText.setText((CharSequence) item.getScore());
            }

            StarBarView starBar = holder.getStarBar();
            if (starBar != null) {
                String score = item.getScore();
                // A missing or unreadable score gives zero stars. Otherwise the score string is
                // parsed as a float, so "4.5" marks 4.5 stars.
                float mark;
                try {
                    mark = score == null ? 0.0F : Float.parseFloat(score);
                } catch (NumberFormatException e) {
                    mark = 0.0F;
                }
                starBar.setStarMark(mark);
            }

            String[] tags = item.getTags();
            // With no tags, the container is emptied so a recycled row does not keep the previous
            // book's tag views.
            if (tags == null && holder.getTagsContainer() != null) {
                holder.getTagsContainer().removeAllViews();
            }
            if (tags != null) {
                LinearLayout tagsContainer = holder.getTagsContainer();
                if (tagsContainer != null) {
                    // Cleared first because each bind inflates fresh tag views rather than reusing
                    // old ones.
                    tagsContainer.removeAllViews();
                }

                // index advances for every tag, including skipped ones. With tags A, B and C, the
                // loop inflates views for A (0) and B (1) and skips C.
                int index = 0;
                for (String tag : tags) {
                    int next = index + 1;
                    // only the first two tags are shown
                    if (index >= 0 && index <= 1) {
                        // Inflated with no parent, so the view gets its layout params when addView
                        // puts it in the container.
                        View tagView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_item_book_tags, (ViewGroup) null);
                        LinearLayout container1 = holder.getTagsContainer();
                        if (container1 != null) {
                            container1.addView(tagView);
                        }

                        // Styling, text and the click listener apply only when the text view is
                        // found inside the new tag view.
                        LatoRegularTextView tagText = (LatoRegularTextView) tagView.findViewById(R.id.tv_book_item_tag);
                        if (tagText != null) {
                            tagText.setTextColor(Color.parseColor("#666666"));
                        }

                        if (tagText != null) {
                            tagText.setBackgroundResource(R.drawable.shape_solid_f1f1f1_r10);
                        }

                        this.setHtmlText((AppCompatTextView) tagText, tag);
                        if (tagText != null) {
                            // Copied into a local so that each click lambda captures its own tag's
                            // index.
                            int tagPosition = index;
                            tagText.setOnClickListener((view) -> {
                                onTagClick(this, tagText, tag, tagPosition, view);
                            });
                        }

                        if (index == 1 && tagText != null) {
                            // Only the second tag is checked. post runs the check after the next
                            // layout pass, when the text view has a Layout and its ellipsis counts
                            // are known.
                            tagText.post(() -> {
                                updateTagVisibility(tagText, tagView);
                            });
                        }
                    }
                    index = next;
                }
            }
        }

        this.setHtmlText((AppCompatTextView) holder.getDescText(), item.getDesc());
        readCountBlock:
        {
            // the read count is only shown above 1000
            if (item.getReadCount() != null) {
                Long readCountValue = item.getReadCount();
                Intrinsics.checkNotNull(readCountValue);
                // A count of exactly 1000 fails this test and falls through to the code that hides
                // the container.
                if ((int) readCountValue.longValue() > 1000) {
                    LinearLayout readCountContainer = holder.getReadCountContainer();
                    if (readCountContainer != null) {
                        readCountContainer.setVisibility(View.VISIBLE);
                    }

                    Long currentCount = item.getReadCount();
                    if (currentCount == null) {
                        break readCountBlock;
                    }

                    long readCount = ((Number) currentCount).longValue();
                    // Counts of one million or more use the million string, so 2,500,000 passes
                    // 2.5 to FormatUtils.formatDouble. Smaller counts use the thousands string, so
                    // 15,300 passes 15.3.
                    if (readCount >= 1000000L) {
                        DDinExpBoldTextView readCountText = holder.getReadCountText();
                        if (readCountText == null) {
                            break readCountBlock;
                        }

                        CharSequence countString = (CharSequence) this.getContext().getString(R.string.discovery_book_read_count_munit, FormatUtils.formatDouble((double) readCount / 1000000.0D));
                        readCountText.setText(countString);
                        break readCountBlock;
                    }

                    DDinExpBoldTextView readCountText = holder.getReadCountText();
                    if (readCountText == null) {
                        break readCountBlock;
                    }

                    CharSequence countString = (CharSequence) this.getContext().getString(R.string.discovery_book_read_count_kunit, FormatUtils.formatDouble((double) readCount / 1000.0D));
                    readCountText.setText(countString);
                    break readCountBlock;
                }
            }

            // Reached only when the count is null or at most 1000, because every display path
            // leaves the block through a break above.
            LinearLayout readCountContainer = holder.getReadCountContainer();
            if (readCountContainer != null) {
                readCountContainer.setVisibility(View.GONE);
            }
        }

        // The footer follows count, not the list size. With count 20 it shows only on row 19, and
        // with count 0 it shows on no row.
        if (position == this.getCount() - 1 && this.getCount() != 0) {
            LatoRegularTextView bottomText = holder.getBottomText();
            if (bottomText != null) {
                bottomText.setVisibility(View.VISIBLE);
            }
        } else {
            LatoRegularTextView bottomText = holder.getBottomText();
            if (bottomText != null) {
                bottomText.setVisibility(View.GONE);
            }
        }

        LinearLayout root = holder.getRoot();
        if (root != null) {
            // position is captured at bind time and handed to the item listener unchanged.
            root.setOnClickListener((view) -> {
                onItemClick(this, item, position, view);
            });
        }
    }

    /**
     * Sends the tag view's current text, which is the parsed form of the tag, and falls back to
     * the raw tag string when the view or its text is null. Nothing happens without a text
     * listener.
     */
    private static final void onTagClick(SearchResultAdapter this$0, LatoRegularTextView tagText, String $s, int $position, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($s, "$s");
        Function2<String, Integer, Unit> listener = this$0.getTextListener();
        if (listener != null) {
            CharSequence chars;
            String text;
            if (tagText == null) {
                text = null;
            } else {
                chars = tagText.getText();
                if (chars == null) {
                    text = null;
                } else {
                    text = chars.toString();
                }
            }

            String tag = text;
            if (text == null) {
                tag = $s;
            }

            listener.invoke(tag, $position);
        }
    }

    // hides the tag view when the tag text does not fit
    private static final void updateTagVisibility(LatoRegularTextView textView, View tagView) {
        // getLayout is null before the view is laid out, and that case also hides the tag. Only
        // the last line's ellipsis count is checked: a count of 0 keeps the tag visible, and any
        // ellipsis hides it.
        Layout layout = textView.getLayout();
        Integer ellipsisCount;
        if (layout == null) {
            ellipsisCount = null;
        } else {
            ellipsisCount = layout.getEllipsisCount(textView.getLineCount() - 1);
        }

        if (ellipsisCount != null && ellipsisCount == 0) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the bound item and captured position to the item listener when one is set.
     */
    private static final void onItemClick(SearchResultAdapter this$0, NSearchItem $item, int $position, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($item, "$item");
        Function2<NSearchItem, Integer, Unit> listener = this$0.getItemListener();
        if (listener != null) {
            listener.invoke($item, $position);
        }

    }

    @Override
    public int getItemCount() {
        ArrayList<NSearchItem> items = this.items;

        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Nullable
    private final NSearchItem getItem(int position) {
        ArrayList<NSearchItem> items = this.items;
        NSearchItem item;
        if (items == null) {
            item = null;
        } else if (position >= 0) {
            Intrinsics.checkNotNull(items);
            if (position < items.size()) {
                items = this.items;
                Intrinsics.checkNotNull(items);
                item = items.get(position);
            } else {
                item = null;
            }
        } else {
            item = null;
        }

        return item;
    }

    /**
     * Each set bit in mask swaps one argument for its default: 2 gives an empty keyword, 4 gives
     * false for refreshShowed, and 8 gives an empty recommendId. For example, mask 6 keeps only
     * the passed recommendId.
     */
    public static void reportExposure$default(SearchResultAdapter adapter, RecyclerView recyclerView, String keyword, boolean refreshShowed, String recommendId, int mask, Object marker) {
        String keywordArg = (mask & 2) != 0 ? "" : keyword;
        boolean refreshArg = (mask & 4) != 0 ? false : refreshShowed;
        if ((mask & 8) != 0) {
            recommendId = "";
        }
        adapter.reportExposure(recyclerView, keywordArg, refreshArg, recommendId);
    }

    /**
     * An item counts as not visible when rv or its layout manager is null, when its position has
     * no laid-out view, or when that view has no part on screen. Visible items go to
     * reportItemShown and are marked shown. The others are marked not shown, so an item that
     * scrolls out and back in is reported again.
     */
    public final void reportExposure(@Nullable RecyclerView rv, @Nullable String keyword, boolean refreshShowed, @Nullable String recommendId) {
        ArrayList<NSearchItem> items = this.items;
        if (items != null) {
            // Holds the list's monitor during the walk. This excludes only other code that locks
            // the same list object.
            synchronized (items) {
                int index = 0;
                Iterator<NSearchItem> iterator = items.iterator();

                while (iterator.hasNext()) {
                    NSearchItem item = iterator.next();
                    int pos = index++;
                    // Clearing the flag first makes every item visible in this pass report again.
                    if (refreshShowed) {
                        item.setShown(false);
                    }

                    View itemView = null;
                    if (rv != null) {
                        RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                        if (layoutManager != null) {
                            itemView = layoutManager.findViewByPosition(pos);
                        } else {
                            itemView = null;
                        }
                    }

                    Rect rect = new Rect();

                    boolean visible;
                    // getLocalVisibleRect returns true when any part of the view is on screen, so
                    // a partly shown row counts as visible.
                    if (itemView != null && itemView.getLocalVisibleRect(rect)) {
                        visible = true;
                    } else {
                        visible = false;
                    }

                    if (0 <= pos && pos < items.size()) {
                        if (visible) {
                            this.reportItemShown(item, keyword, recommendId);
                            item.setShown(true);
                        } else {
                            item.setShown(false);
                        }
                    }
                }

                Unit unit = Unit.INSTANCE;
            }
        }

    }

    /**
     * Same parsing as the row text: flag 0 from API 24, the one-argument form before that, and the
     * raw string if parsing throws. A null view is skipped.
     */
    private final void setHtmlText(AppCompatTextView view, String text) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (view != null) {
                    view.setText((CharSequence) Html.fromHtml(text, 0));
                }
            } else if (view != null) {
                view.setText((CharSequence) Html.fromHtml(text));
            }
        } catch (Exception e) {
            if (view != null) {
                view.setText((CharSequence) text);
            }
        }

    }

    /**
     * Does nothing for a null item or one already marked shown, and that check is what limits
     * reporting to once per visible stretch. Otherwise it sends a show_search_result event, a
     * show_genres event when there are at least two tags, and then a recommendation show action. A
     * null keyword, recommend id or book id becomes an empty string in the events.
     */
    private final void reportItemShown(NSearchItem item, String keyword, String recommendId) {
        if (item != null && !item.isShown()) {
            ScreenEventTracker analytics = ScreenEventTracker.instance;
            HashMap<String, Object> params = new HashMap<>();
            params.put("action", "show_search_result");
            String value = keyword;
            if (keyword == null) {
                value = "";
            }

            params.put("search_text", value);
            Object bookIdValue = item.getBookId();
            if (bookIdValue == null) {
                bookIdValue = "";
            }

            params.put("book_id", bookIdValue);
            value = recommendId;
            if (value == null) {
                value = "";
            }

            params.put("source", value);
            // 1 marks a result with a non-empty code, and 0 marks the others.
            params.put("search_code_type", !TextUtils.isEmpty(item.getCode()) ? 1 : 0);
            Unit unit = Unit.INSTANCE;
            analytics.trackEvent("search_page", (Map) params);
            String[] tags = item.getTags();
            if (tags != null) {
                if (tags.length >= 2) {
                    analytics = ScreenEventTracker.instance;
                    HashMap genreParams = new HashMap();
                    genreParams.put("action", "show_genres");
                    value = recommendId == null ? "" : recommendId;
                    genreParams.put("source", value);
                    // Joins the first two tags, which are the ones a row can display. Tags Romance
                    // and Drama give Romance,Drama.
                    genreParams.put("search_text", tags[0] + "," + tags[1]);
                    Integer bookId = item.getBookId();
                    genreParams.put("book_id", bookId == null ? "" : bookId);
                    genreParams.put("search_code_type", !TextUtils.isEmpty(item.getCode()) ? 1 : 0);
                    Unit genreUnit = Unit.INSTANCE;
                    analytics.trackEvent("search_page", (Map) genreParams);
                }
            }

            ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
            String recTuId = item.getRecTuId();
            Integer bookId = item.getBookId();
            // The book id goes as a string, or null when the item has none. The page is
            // search_page, the action is show, and the keyword is passed through unchanged.
            ReaderChapterManager.reportRecAction(manager, recTuId, bookId == null ? null : bookId.toString(), "search_page", "show", false, 0L, 0L, 0L, null, null, null, null, null, null, keyword, 0, item.getIsRealSerial(), false, 0, null, 966640, null);
        }
    }

    /**
     * Looks up every row view once, when the holder is created. Each field may be null if the
     * layout lacks its id, so binding checks each one before use.
     */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final LinearLayout root;
        @Nullable
        private final ImageView cover;
        @Nullable
        private final LinearLayout readCountContainer;
        @Nullable
        private final DDinExpBoldTextView readCountText;
        @Nullable
        private final LatoBoldTextView nameText;
        @Nullable
        private final LatoRegularTextView authorText;
        @Nullable
        private final LatoRegularTextView descText;
        @Nullable
        private final LinearLayout scoreContainer;
        @Nullable
        private final TextView scoreText;
        @Nullable
        private final StarBarView starBar;
        @Nullable
        private final LinearLayout tagsContainer;
        @Nullable
        private final LatoRegularTextView bottomText;
        @Nullable
        private final LatoBoldTextView codeText;
        @Nullable
        private final View topSplitLine;
        @Nullable
        private final View bottomSplitLine;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView.findViewById(R.id.view_item_search_root);
            this.cover = itemView.findViewById(R.id.imgv_search_book_cover);
            this.readCountContainer = itemView.findViewById(R.id.view_search_read_count);
            this.readCountText = itemView.findViewById(R.id.tv_search_read_count);
            this.nameText = itemView.findViewById(R.id.tv_search_book_name);
            this.authorText = itemView.findViewById(R.id.tv_search_authors_name);
            this.descText = itemView.findViewById(R.id.tv_search_tags_book_desc);
            this.scoreContainer = itemView.findViewById(R.id.view_search_score);
            this.scoreText = itemView.findViewById(R.id.tv_search_book_score);
            this.starBar = itemView.findViewById(R.id.starbar_search_view);
            this.tagsContainer = itemView.findViewById(R.id.view_search_tags);
            this.bottomText = itemView.findViewById(R.id.tv_search_result_bottom);
            this.codeText = itemView.findViewById(R.id.tv_search_code);
            this.topSplitLine = itemView.findViewById(R.id.view_split_line_10);
            this.bottomSplitLine = itemView.findViewById(R.id.view_split_line_20);
        }

        @Nullable
        public final LinearLayout getRoot() {
            return this.root;
        }

        @Nullable
        public final ImageView getCover() {
            return this.cover;
        }

        @Nullable
        public final LinearLayout getReadCountContainer() {
            return this.readCountContainer;
        }

        @Nullable
        public final DDinExpBoldTextView getReadCountText() {
            return this.readCountText;
        }

        @Nullable
        public final LatoBoldTextView getNameText() {
            return this.nameText;
        }

        @Nullable
        public final LatoRegularTextView getAuthorText() {
            return this.authorText;
        }

        @Nullable
        public final LatoRegularTextView getDescText() {
            return this.descText;
        }

        @Nullable
        public final LinearLayout getScoreContainer() {
            return this.scoreContainer;
        }

        @Nullable
        public final TextView getScoreText() {
            return this.scoreText;
        }

        @Nullable
        public final StarBarView getStarBar() {
            return this.starBar;
        }

        @Nullable
        public final LinearLayout getTagsContainer() {
            return this.tagsContainer;
        }

        @Nullable
        public final LatoRegularTextView getBottomText() {
            return this.bottomText;
        }

        @Nullable
        public final LatoBoldTextView getCodeText() {
            return this.codeText;
        }

        @Nullable
        public final View getTopSplitLine() {
            return this.topSplitLine;
        }

        @Nullable
        public final View getBottomSplitLine() {
            return this.bottomSplitLine;
        }
    }
}

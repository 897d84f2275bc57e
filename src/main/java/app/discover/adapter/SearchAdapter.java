/*
 * Shows search entries in a RecyclerView in one of two modes fixed at construction: hot-word tags
 * or search-history rows. onCreateViewHolder picks the layout and holder class from hotMode.
 * onBindViewHolder fetches the item through the bounds-checked getItem, fills the views and wires
 * a click on the row container to the callback given to the constructor. The item list is shared
 * by binding and by reportExposure, which walks it on a new thread and sends a show event for each
 * hot word. setItems only swaps the reference and nothing here calls notifyDataSetChanged.
 */
package app.discover.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchHistoryRecord;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * T is expected to be NHotWordsSearchItem in hot mode and NSearchHistoryRecord otherwise; an item
 * of any other type binds nothing and gets no click listener.
 */
public final class SearchAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Set only in the constructor, it decides the holder class for every row and how
     * onBindViewHolder casts the holder, so both methods must agree on it.
     */
    private boolean hotMode;
    private Function1<? super T, Unit> onItemClick;
    /**
     * Null until setItems is called; in that state getItemCount reports 0 and getItem returns
     * null.
     */
    private List<? extends T> items;

    public static final Companion Companion = new Companion(null);
    public SearchAdapter(Context mContext, boolean hotMode, Function1<? super T, Unit> callback) {
        super();
        this.context = mContext;
        this.hotMode = hotMode;
        this.onItemClick = callback;
    }

    /**
     * Unchecked cast from the wildcard type; the stored callback is returned as is, so click
     * handlers invoke exactly what the constructor received.
     */
    public final Function1<T, Unit> getOnItemClick() {
        return (Function1<T, Unit>) this.onItemClick;
    }

    public final List<T> getItems() {
        return (List<T>) this.items;
    }

    /**
     * The list is stored, not copied, so later changes to the caller's list are seen by
     * getItemCount, binding and reportExposure.
     */
    public final void setItems(List<? extends T> items) {
        this.items = items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored; every holder follows hotMode, which is why
        // onBindViewHolder can cast the holder without checking.
        if (this.hotMode) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_hot_tags, parent, false);
            return new HotTagViewHolder(view);
        }
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_search_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null for a position outside the list, so a stale position leaves the
        // holder with its previous content instead of throwing.
        T item = getItem(position);
        if (item == null) {
            return;
        }
        if (this.hotMode) {
            HotTagViewHolder hotHolder = (HotTagViewHolder) holder;
            NHotWordsSearchItem hotItem = item instanceof NHotWordsSearchItem ? (NHotWordsSearchItem) item : null;
            if (hotItem != null) {
                LatoRegularTextView tvSearchTagsName = hotHolder.getNameView();
                if (tvSearchTagsName != null) {
                    tvSearchTagsName.setText(hotItem.getWord());
                }
                ImageView imgSearchTagHot = hotHolder.getIcon();
                if (imgSearchTagHot != null) {
                    // The icon marks entries whose action is "book"; TextUtils.equals treats two
                    // nulls as equal, so a null action hides the icon.
                    imgSearchTagHot.setVisibility(TextUtils.equals(hotItem.getAction(), "book") ? View.VISIBLE : View.GONE);
                }
                // Stores a 1-based position on the shared item itself, e.g. the first row gets 1;
                // it is rewritten each time the row is bound.
                hotItem.setPos(position + 1);
                LinearLayout viewSearchHotItem = hotHolder.getContainer();
                if (viewSearchHotItem != null) {
                    // The listener captures this row's item, so when a recycled holder is rebound
                    // the new listener replaces the old one and clicks report the new item.
                    viewSearchHotItem.setOnClickListener(view -> {
                        SearchAdapter.this.getOnItemClick().invoke(item);
                    });
                }
            }
        } else {
            HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
            NSearchHistoryRecord record = item instanceof NSearchHistoryRecord ? (NSearchHistoryRecord) item : null;
            if (record != null) {
                // History text may contain HTML markup; setHtmlText falls back to the raw string
                // if parsing throws.
                setHtmlText(historyHolder, record.getSearchContent());
                LinearLayout viewSearchHistoryItem = historyHolder.getContainer();
                if (viewSearchHistoryItem != null) {
                    viewSearchHistoryItem.setOnClickListener(view -> {
                        SearchAdapter.this.getOnItemClick().invoke(item);
                    });
                }
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<? extends T> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Returns null for a null list, a negative index, or an index at or past the size, e.g. index
     * 3 on a 3-item list.
     */
    private final T getItem(int i) {
        List<? extends T> list = this.items;
        T t = null;
        if (list != null && i >= 0) {
            if (i < list.size()) {
                List<? extends T> list2 = this.items;
                t = list2.get(i);
            }
        }
        return t;
    }

    private final void setHtmlText(HistoryViewHolder holder, String text) {
        try {
            // From API 24 the two-argument form is used with flags 0, the legacy mode; older
            // versions use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LatoRegularTextView tvSearchHistoryName = holder.getTextView();
                if (tvSearchHistoryName != null) {
                    tvSearchHistoryName.setText(Html.fromHtml(text, 0));
                }
            } else {
                LatoRegularTextView tvSearchHistoryName2 = holder.getTextView();
                if (tvSearchHistoryName2 != null) {
                    tvSearchHistoryName2.setText(Html.fromHtml(text));
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or setting the text shows the unparsed string instead.
            LatoRegularTextView tvSearchHistoryName3 = holder.getTextView();
            if (tvSearchHistoryName3 != null) {
                tvSearchHistoryName3.setText(text);
            }
        }
    }

    /**
     * Runs on a new thread so the caller is not blocked. Entries with action "book" send both a
     * search_page track event and a recommendation report; "tag" or "search" send only the track
     * event; other actions and non-hot items send nothing.
     */
    public final void reportExposure(int modulePosition, String source) {
        Thread thread = new Thread(() -> {
            List<T> items = getItems();
            if (items == null || items.isEmpty()) {
                return;
            }
            int index = 0;
            // The loop variable is not used; each entry is fetched again by index through getItem,
            // which gives null for an index past the current size.
            for (Object item : (Iterable) items) {
                // next is the 1-based row number, e.g. the third entry reports 3; it is advanced
                // at the end of each pass whether or not anything was sent.
                int next = index + 1;
                T item2 = getItem(index);
                if (item2 != null && (item2 instanceof NHotWordsSearchItem)) {
                    NHotWordsSearchItem hotWordsSearchItem = (NHotWordsSearchItem) item2;
                    if (TextUtils.equals(hotWordsSearchItem.getAction(), "book")) {
                        trackShow(hotWordsSearchItem.getWord(), source, String.valueOf(hotWordsSearchItem.getBookId()), "");
                        // The link code combines two fixed codes with the caller's module position
                        // and the 1-based row number.
                        String codeNew = ReaderChapterManager.Companion.getInstance().buildPageLinkCode(
                                "018",
                                "0083",
                                modulePosition,
                                next
                        );
                        ReaderChapterManager analytics = ReaderChapterManager.Companion.getInstance();
                        String category = "search_page";
                        String eventAction = "show";

                        // The same book id string is sent to both trackShow and the recommendation
                        // report.
                        String bookId = String.valueOf(hotWordsSearchItem.getBookId());
                        ReaderChapterManager.reportRecAction(
                                analytics,
                                codeNew,
                                bookId,
                                category,
                                eventAction,
                                false,
                                0L,
                                0L,
                                0L,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                0,
                                0,
                                false,
                                0,
                                null,
                                1048560,
                                null
                        );
                    } else if (TextUtils.equals(hotWordsSearchItem.getAction(), "tag") || TextUtils.equals(hotWordsSearchItem.getAction(), "search")) {
                        trackShow(hotWordsSearchItem.getWord(), source, "", "");
                    }
                }
                index = next;
            }
        });
        thread.start();
    }

    /**
     * Builds one search_page event with action "show"; each null argument becomes an empty string
     * so all four keys are always present.
     */
    private final void trackShow(String option, String source, String bookId, String searchText) {
        String sourceValue;
        String optionValue;

        HashMap hashMap = new HashMap();
        hashMap.put("action", "show");
        if (source == null) {
            sourceValue = "";
        } else {
            sourceValue = source;
        }
        hashMap.put("source", sourceValue);
        if (option == null) {
            optionValue = "";
        } else {
            optionValue = option;
        }
        hashMap.put("option", optionValue);
        if (bookId == null) {
            bookId = "";
        }
        hashMap.put("book_id", bookId);
        if (searchText == null) {
            searchText = "";
        }
        hashMap.put("search_text", searchText);

        EventTracker.instance.track("search_page", hashMap);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Looks up the container, hot icon and label once when the view is created; findViewById gives
     * null for an id the layout lacks, which is why binding checks each view.
     */
    public static final class HotTagViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final ImageView icon;
        private final LatoRegularTextView nameView;
        public HotTagViewHolder(View itemView) {
            super(itemView);
            this.container = (LinearLayout) itemView.findViewById(R.id.view_search_hot_item);
            this.icon = (ImageView) itemView.findViewById(R.id.img_search_tag_hot);
            this.nameView = (LatoRegularTextView) itemView.findViewById(R.id.tv_search_tags_name);
        }

        public final LinearLayout getContainer() {
            return this.container;
        }
        public final ImageView getIcon() {
            return this.icon;
        }
        public final LatoRegularTextView getNameView() {
            return this.nameView;
        }
    }

    /**
     * Looks up the row container and text view once per created view; either may be null if the
     * layout lacks its id, and binding checks both.
     */
    public static final class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout container;
        private final LatoRegularTextView textView;
        public HistoryViewHolder(View itemView) {
            super(itemView);
            this.container = (LinearLayout) itemView.findViewById(R.id.view_search_history_item);
            this.textView = (LatoRegularTextView) itemView.findViewById(R.id.tv_search_history_name);
        }

        public final LinearLayout getContainer() {
            return this.container;
        }
        public final LatoRegularTextView getTextView() {
            return this.textView;
        }
    }
}

/*
 * Shows a ranked list of books in a RecyclerView and reports which of them the user has seen.
 * setBooks replaces the list and redraws it, and bindItem reads that same list by position. Each
 * row gets the book's name, description, first two tags, a 1-based rank badge, a cover, and either
 * a new-added count or a hot-score count. A tap on a row goes to the registered listener. On its
 * own schedule, reportVisibleItems walks the list and asks the layout manager which rows are on
 * screen. It reports an exposure for each visible book not yet recorded, and updates each book's
 * record flag so later passes skip it unless forced.
 */
package app.discover.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.ArraysKt;

/**
 * 排行-数据适配器
 * */
public final class RankingAdapter extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, to start Glide loads and to look up text colours.
     */
    private final Context context;
    /** 书籍数据 */
    private ArrayList<RBookInfo> books = new ArrayList<>();

    /**
     * Stays null until setListener is called; until then, taps on a row do nothing.
     */
    private RankingBookClickListener listener;

    /**
     * 任意值 用于区分展示来源
     * */
    private final String source;

    public final Context getContext() {
        return this.context;
    }

    /**
     * source is passed unchanged into every exposure report, so the same books shown on different
     * screens can be told apart.
     */
    public RankingAdapter(Context context, String source) {
        super();
        this.context = context;
        this.source = source;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only place holders are made, and it
        // always returns a RankingViewHolder.
        bindItem((RankingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return (RecyclerView.ViewHolder) createItemHolder(parent,viewType);
    }

    public final ArrayList<RBookInfo> getBooks() {
        return this.books;
    }

    /**
     * The caller's list is stored by reference, so binding and reporting read the caller's
     * instance. notifyDataSetChanged rebinds every visible row.
     */
    public final void setBooks(ArrayList<RBookInfo> books) {
        this.books = books;
        this.notifyDataSetChanged();
    }

    public final void setListener(RankingBookClickListener listener) {
        this.listener = listener;
    }

    public RankingViewHolder createItemHolder(ViewGroup parent,int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while parent still
        // supplies the layout params declared in the XML.
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.item_ranking, parent, false);
        return new RankingViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // A null list, which setBooks(null) can leave behind, is treated as empty instead of
        // crashing.
        return this.books == null ? 0 : books.size();
    }

    public void bindItem(RankingAdapter.RankingViewHolder holder, int position) {
        RBookInfo item = this.books == null ? null : this.books.get(position);
        if (item != null) {
            RBookInfo it = item;
            RankingAdapter.RankingViewHolder holder01 = holder;
            int position01 = position;
            if (holder01.getNameText() != null) {
                holder01.getNameText().setText(it.getBookName());
            }

            if (holder01.getDescText() != null) {
                holder01.getDescText().setText(it.getBookDetail());
            }

            // Tags arrive as an array and are turned into a List; setupTags shows at most two of
            // them.
            setupTags(holder01.getTagsList(), it.getBookTags() == null ? null : ArraysKt.toList(it.getBookTags()));
            if (holder01.getNumberText() != null) {
                // The rank badge is 1-based, so position 0 shows "1" and position 9 shows "10".
                holder01.getNumberText().setText(String.valueOf(position01 + 1));
            }

            // Positions 0, 1 and 2 each get their own badge background, and every later row shares
            // ic_sort_other.
            boolean isHot = position01 >= 0 && position01 <= 2;
            if (isHot) {
                switch (position01) {
                    case 0:
                        if (holder01.getTagsBg() != null) {
                            holder01.getTagsBg().setImageResource(R.drawable.ic_sort_01);
                        }
                        break;
                    case 1:
                        if (holder01.getTagsBg() != null) {
                            holder01.getTagsBg().setImageResource(R.drawable.ic_sort_02);
                        }
                        break;
                    case 2:
                        if (holder01.getTagsBg() != null) {
                            holder01.getTagsBg().setImageResource(R.drawable.ic_sort_03);
                        }
                        break;
                }
            } else {
                if (holder01.getTagsBg() != null) {
                    holder01.getTagsBg().setImageResource(R.drawable.ic_sort_other);
                }
            }

            if (holder01.getTagsLayout() != null) {
                // The badge is shown only for positions 0 through 9, the top ten. Position 10,
                // which would read "11", and later rows hide it.
                holder01.getTagsLayout().setVisibility(position01 <= 9 ? View.VISIBLE : View.GONE);
            }

            if (holder01.getCover() != null) {
                // The placeholder is shown in the cover view while the image loads.
                GlideHelper.glideWith(this.getContext())
                        .load(it.getBookCoverUrl())
                        .placeholder(R.drawable.book_sample_one)
                        .into(holder01.getCover());
            }

            // newAdded takes precedence over hotScore, so a book with both non-zero shows only the
            // new-added count, in yellow. Every branch sets visibility and content explicitly, so
            // a recycled row never keeps the icon or text of the book it showed before.
            if (it.getNewAdded() != 0) {
                if (holder01.getHotIcon() != null) {
                    holder01.getHotIcon().setVisibility(View.VISIBLE);
                }

                if (holder01.getReadsText() != null) {
                    holder01.getReadsText().setVisibility(View.VISIBLE);
                }

                if (holder01.getHotIcon() != null) {
                    holder01.getHotIcon().setImageResource(R.drawable.ic_top_rank_add);
                }

                if (holder01.getReadsText() != null) {
                    holder01.getReadsText().setText(this.formatNewAdded(it.getNewAdded()));
                }

                if (holder01.getReadsText() != null) {
                    holder01.getReadsText().setTextColor(this.getContext().getResources().getColor(R.color.yellow_3));
                }
            } else if (it.getHotScore() != 0) {
                if (holder01.getHotIcon() != null) {
                    holder01.getHotIcon().setVisibility(View.VISIBLE);
                }

                if (holder01.getReadsText() != null) {
                    holder01.getReadsText().setVisibility(View.VISIBLE);
                }

                if (holder01.getHotIcon() != null) {
                    holder01.getHotIcon().setImageResource(R.drawable.ic_discover_top_hot);
                }

                if (holder01.getReadsText() != null) {
                    holder01.getReadsText().setText(this.formatReadsScore(it.getHotScore()));
                }

                if (holder01.getReadsText() != null) {
                    holder01.getReadsText().setTextColor(this.getContext().getResources().getColor(R.color.red_1));
                }
            } else {
                if (holder01.getHotIcon() != null) {
                    holder01.getHotIcon().setVisibility(View.GONE);
                }

                if (holder01.getReadsText() != null) {
                    holder01.getReadsText().setVisibility(View.GONE);
                }
            }

            if (holder01.getItemRoot() != null) {
                // The lambda captures the book bound at this moment, so a tap reports that book.
                // The listener field is read at tap time, so a listener set later still receives
                // taps.
                holder01.getItemRoot().setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onBookInfo(it);
                    }
                });
            }
        }
    }

    /** 默认参数入口：未指定时 force 为 false */
    public static void reportVisibleItems$default(RankingAdapter adapter, RecyclerView recyclerView, boolean force, int mask, Object marker) {
        // Bit 2 of mask means force was not given, so it falls back to false. For example, mask 2
        // with force true still calls reportVisibleItems(view, false); the marker argument is
        // ignored.
        if ((mask & 2) != 0) {
            force = false;
        }

        adapter.reportVisibleItems(recyclerView, force);
    }

    /** 上报列表中当前可见条目的曝光 */
    public final void reportVisibleItems(RecyclerView recyclerView, boolean force) {
        Collection<RBookInfo> bookList = this.books;
        // Nothing is reported for a null or empty list.
        if (bookList != null && !bookList.isEmpty()) {
            ArrayList<RBookInfo> lockedBooks = this.books;
            if (lockedBooks != null) {
                // The pass holds the list's monitor, so other code that synchronizes on the same
                // list waits until the pass ends.
                synchronized (lockedBooks) {
                    int index = 0;
                    Iterator<RBookInfo> iterator = lockedBooks.iterator();
                    while (iterator.hasNext()) {
                        RBookInfo it = iterator.next();
                        // index follows the adapter position, because bindItem also places
                        // books[i] at position i.
                        int position = index++;
                        View itemView = null;
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            // findViewByPosition returns null for rows that are not currently laid
                            // out, and such rows count as not visible.
                            itemView = layoutManager == null ? null : layoutManager.findViewByPosition(position);
                        }

                        boolean visibility = false;
                        if (itemView != null) {
                            // getLocalVisibleRect returns true only when some part of the row is
                            // actually visible within its parents.
                            visibility = itemView.getLocalVisibleRect(new Rect());
                        }

                        boolean rectVisibility = visibility;

                        if (position >= 0 && position < lockedBooks.size()) {

                            if (rectVisibility) {
                                // The report is sent before the flag is set, so reportExposure
                                // still sees the old flag and sends only for books not recorded in
                                // an earlier pass. A book that scrolls off is reset to false, so
                                // scrolling it back into view reports it again.
                                this.reportExposure(it,position, force);
                                it.setRecord(true);
                            } else {
                                it.setRecord(false);
                            }
                        }
                    }
                }
            }

        }
    }


    private void reportExposure(RBookInfo item, int position, boolean force) {
        if (item == null) {
            return;
        }else {
            // force sends the report even for books already marked as recorded.
            if (!item.isRecord() || force) {
                Integer bookId = item.getBookId();
                // Books whose id is -1 are never reported. A null id passes this check and is sent
                // as the text "null".
                if (bookId != null && bookId == -1) {
                    return;
                }

                // Sends a "show" action for "ranking_page" with the book's rec id, its book id as
                // text and this adapter's source. The remaining arguments are fixed.
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), item.getRecTuId(), String.valueOf(item.getBookId()), "ranking_page", "show", false, 0L, 0L, 0L, this.source, null, null, null, null, null, null, 0, item.getIsRealSerial(), false, 0, null, 982768, null);
            }
        }
    }

    private final void setupTags(RecyclerView view,List<String> tags) {
        // A new tag adapter and layout manager are installed on every bind, so a recycled row
        // never keeps the previous book's tags; when tags is null, the row shows an empty list.
        BookTagAdapter adapter = new BookTagAdapter(AppContextHolder.AppContextHolder.getApp(), false);


        if (view != null) {

            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so tags are laid out in a single
            // row.
            view.setLayoutManager(new LinearLayoutManager(AppContextHolder.AppContextHolder.getApp(), 0, false));
            view.setAdapter(adapter);
        }

        if (tags != null) {
            // Only the first two tags are shown; for example, ["a", "b", "c"] shows "a" and "b",
            // and a single tag is shown as is.
            if (tags.size() >= 2) {
                adapter.setTags(tags.subList(0, 2));
            } else {
                adapter.setTags(tags);
            }
        }

    }

    private final String formatNewAdded(int count) {
        String countText = this.formatReadCount(count);
        // Puts the compact count into the new-added string resource.
        return AppContextHolder.AppContextHolder.getApp().getString(R.string.top_rank_new_added, (new Object[]{countText}));
    }

    private final String formatReadsScore(int score) {
        String scoreText = this.formatReadCount(score);
        // Puts the compact count into the reads string resource.
        return AppContextHolder.AppContextHolder.getApp().getString(R.string.top_rank_reads, (new Object[]{scoreText}));
    }

    private final String formatReadCount(int count) {
        String result;
        // Counts up to 1000 print as plain numbers. Counts from 1001 to 999999 are divided by
        // 1000, and counts of 1000000 or more by a million, then formatted into the k-unit or
        // m-unit string. For example, 1000 stays "1000", 1500 fills the k string with
        // formatDouble(1.5), and 2500000 fills the m string with formatDouble(2.5).
        if (count > 1000) {
            if (count >= 1000000) {
                Application application = AppContextHolder.AppContextHolder.getApp();
                result = application.getString(R.string.discovery_book_read_count_munit, (new Object[]{FormatUtils.formatDouble((double) count / 1000000.0D)}));
            } else {
                Application application = AppContextHolder.AppContextHolder.getApp();
                result = application.getString(R.string.discovery_book_read_count_kunit, (new Object[]{FormatUtils.formatDouble((double) count / 1000.0D)}));
            }
        } else {
            result = String.valueOf(count);
        }

        return result;
    }

    /**
     * Looks up each child view once when the row is created, so binding does not search the view
     * tree again. An id missing from the inflated layout leaves its field null, and bindItem
     * checks each field for null before using it.
     */
    public final class RankingViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout itemRoot;
        private final NPRCornerImgView cover;
        private final FrameLayout tagsLayout;
        private final ImageView tagsBg;
        private final DDinExpBoldTextView numberText;
        private final LatoBoldTextView nameText;
        private final LatoRegularTextView descText;
        private final RecyclerView tagsList;
        private final ImageView hotIcon;
        private final TextView readsText;

        public final ConstraintLayout getItemRoot() {
            return this.itemRoot;
        }

        public final NPRCornerImgView getCover() {
            return this.cover;
        }

        public final FrameLayout getTagsLayout() {
            return this.tagsLayout;
        }

        public final ImageView getTagsBg() {
            return this.tagsBg;
        }

        public final DDinExpBoldTextView getNumberText() {
            return this.numberText;
        }

        public final LatoBoldTextView getNameText() {
            return this.nameText;
        }

        public final LatoRegularTextView getDescText() {
            return this.descText;
        }

        public final RecyclerView getTagsList() {
            return this.tagsList;
        }

        public final ImageView getHotIcon() {
            return this.hotIcon;
        }

        public final TextView getReadsText() {
            return this.readsText;
        }

        public RankingViewHolder(View view) {
            super(view);
            this.itemRoot = (ConstraintLayout) this.itemView.findViewById(R.id.tas_detail_root);
            this.cover = (NPRCornerImgView) this.itemView.findViewById(R.id.img_cover);
            this.tagsLayout = (FrameLayout) this.itemView.findViewById(R.id.view_tags_sort);
            this.tagsBg = (ImageView) this.itemView.findViewById(R.id.imgv_tags_sort_bg);
            this.numberText = (DDinExpBoldTextView) this.itemView.findViewById(R.id.tv_tags_sort_num);
            this.nameText = (LatoBoldTextView) this.itemView.findViewById(R.id.tv_tags_book_name);
            this.descText = (LatoRegularTextView) this.itemView.findViewById(R.id.tv_tags_book_desc);
            this.tagsList = (RecyclerView) this.itemView.findViewById(R.id.rv_tag);
            this.hotIcon = (ImageView) this.itemView.findViewById(R.id.img_tag_hot);
            this.readsText = (TextView) this.itemView.findViewById(R.id.tv_reads);
        }
    }
}

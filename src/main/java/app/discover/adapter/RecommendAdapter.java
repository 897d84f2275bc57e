/*
 * Renders a vertical list of recommendation sections, each row built from one section in a list
 * held by reference. Each row has a title, a switch view, a view-all view and a nested book list.
 * Binding builds a fresh inner BookDetailSecAdapter for every row: a horizontal strip for style
 * s4, a three-column grid for s2, or a hidden row for other styles. updateSectionBooks swaps one
 * section's books and redraws only that row, which rebinds with the new list. Clicks go to three
 * optional callbacks set through the setters. Code that scans the list locks on the list object,
 * and detaching a row or calling updateAutoScrollState resets or refreshes the books' record
 * state.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter that renders the recommendation rows of the book detail screen.
 *
 * <p>Each row is backed by a {@link ReaderRecConf} section and shows its books as a horizontal
 * list or a grid. Rows can be updated independently with {@link #updateSectionBooks}.</p>
 */
public final class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {

    /**
     * Used to inflate row layouts and to build the inner adapters and layout managers.
     */
    private Context context;
    /**
     * Section list held by reference as passed to setSections and never copied; null means no
     * rows. The adapter locks on this same object while scanning it.
     */
    private List<ReaderRecConf> sections;
    /**
     * Passed unchanged to every inner BookDetailSecAdapter created during binding.
     */
    private final int moduleType;
    /**
     * Called when a row's switch view is clicked, with category name, row position, query count
     * and the first book's rec id; see onSeriesClick.
     */
    private Function4<? super String, ? super Integer, ? super Integer, ? super String, Unit> sectionClickListener;
    /**
     * Receives book, position and category name forwarded from any row's inner adapter.
     */
    private Function3<? super RBookInfo, ? super Integer, ? super String, Unit> bookClickListener;
    /**
     * Called with no arguments when a row's view-all view is clicked.
     */
    private Function0<Unit> moreClickListener;

    public RecommendAdapter(Context mContext, int moduleType) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        this.moduleType = moduleType;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Only stores the reference and does not notify, so the caller has to trigger a refresh before
     * rows change.
     */
    public final void setSections(List<ReaderRecConf> list) {
        this.sections = list;
    }

    public final void setSectionClickListener(Function4<? super String, ? super Integer, ? super Integer, ? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.sectionClickListener = listener;
    }

    public final void setBookClickListener(Function3<? super RBookInfo, ? super Integer, ? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.bookClickListener = listener;
    }

    public final void setMoreClickListener(Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.moreClickListener = listener;
    }

    /**
     * Gives the first section whose category name equals categoryName the new book list and
     * redraws only that row. Returns false when books or sections is null, no section matches, or
     * the match lies outside getItemCount. For sections [A, B, C] and categoryName C, the scan
     * stops at index 2, sets C's books and calls notifyItemChanged(2). Later sections with the
     * same name are left unchanged.
     */
    public final boolean updateSectionBooks(String categoryName, ArrayList<RBookInfo> books) {
        Intrinsics.checkNotNullParameter(categoryName, "categoryName");
        if (books == null) {
            return false;
        }
        List<ReaderRecConf> list = this.sections;
        if (list == null) {
            return false;
        }
        if (list == null) {
            return false;
        }
        // Stays -1 when no section matches, and the range check below rejects -1.
        int targetIndex = -1;
        // Locks on the shared list so the scan does not interleave with other code that
        // synchronizes on the same list.
        synchronized (list) {
            Iterator<ReaderRecConf> iterator = list.iterator();
            int i = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                // i is the index of the section being tested and currentIndex the next one, so i
                // equals the matching section's position when the loop breaks.
                int currentIndex = i + 1;
                ReaderRecConf section = iterator.next();
                if (TextUtils.equals(categoryName, section.getCategoryName())) {
                    section.setRecBookList(books);
                    targetIndex = i;
                    break;
                } else {
                    i = currentIndex;
                }
            }
            Unit unit = Unit.INSTANCE;
        }
        // notifyItemChanged runs outside the lock. Any exception it throws is printed and the
        // method returns false.
        try {
            boolean validIndex = targetIndex >= 0 && targetIndex < getItemCount();
            if (validIndex) {
                notifyItemChanged(targetIndex);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Every row uses the same layout whatever the viewType; the holder resolves its child views
     * once when it is created.
     */
    public RecommendViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(this.context).inflate(
                com.teltavik.fiction.read.story.book.nreader.R.layout.view_item_book_detail_title_top,
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new RecommendViewHolder(view);
    }

    /**
     * Row count equals the section count, or zero while no list has been set.
     */
    @Override
    public int getItemCount() {
        List<ReaderRecConf> list = this.sections;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Fills one row from its section in this order: the title, the switch and view-all visibility,
     * the nested list by style, then the click and scroll listeners. Returns early when the
     * position has no section, leaving the views as they were.
     */
    public void bindItemViewHolder(RecommendViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ReaderRecConf section = getSection(position);
        if (section == null) {
            return;
        }
        // An empty or null category name clears the title so a recycled row does not keep a
        // previous section's text.
        if (!TextUtils.isEmpty(section.getCategoryName())) {
            LatoBoldTextView titleView = holder.getTitleView();
            if (titleView != null) {
                titleView.setText(section.getCategoryName());
            }
        } else if (holder.getTitleView() != null) {
            holder.getTitleView().setText("");
        }
        // The switch view shows only when canSwitch is exactly 1. A null or any other value makes
        // it INVISIBLE, which still keeps its space in the layout.
        Integer canSwitchNum = section.getCanSwitch();
        if (canSwitchNum != null && canSwitchNum.intValue() == 1) {
            TextView switchView = holder.getSwitchView();
            if (switchView != null) {
                switchView.setVisibility(View.VISIBLE);
            }
        } else {
            TextView switchView2 = holder.getSwitchView();
            if (switchView2 != null) {
                switchView2.setVisibility(View.INVISIBLE);
            }
        }
        // A style s4 section named exactly "The same series" hides the switch and shows the
        // view-all view, overriding the canSwitch result above. Every other section hides view-all
        // with GONE.
        if (TextUtils.equals(section.getCategoryStyle(), "s4") && TextUtils.equals(section.getCategoryName(), "The same series")) {
            TextView switchView3 = holder.getSwitchView();
            if (switchView3 != null) {
                switchView3.setVisibility(View.INVISIBLE);
            }
            TextView viewAllView = holder.getViewAllView();
            if (viewAllView != null) {
                viewAllView.setVisibility(View.VISIBLE);
            }
        } else {
            TextView viewAllView2 = holder.getViewAllView();
            if (viewAllView2 != null) {
                viewAllView2.setVisibility(View.GONE);
            }
        }
        // Style s4 draws the books as one horizontal strip. A new layout manager and inner adapter
        // are built on each bind and replace whatever the holder held before.
        if (TextUtils.equals(section.getCategoryStyle(), "s4")) {
            ConstraintLayout rootLayout = holder.getRootLayout();
            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }
            Context context2 = getContext();
            // Vertical scrolling is turned off for the strip, while horizontal scrolling follows
            // the horizontal orientation set next.
            LinearLayoutManager layoutManager = new NonScrollingLinearLayoutManager(context2);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            RecyclerView recyclerView = holder.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.setLayoutManager(layoutManager);
            }
            // Apart from the layout manager, the true flag here (false in the grid branch) is the
            // only constructor argument that differs between the two styles.
            holder.setInnerAdapter(new BookDetailSecAdapter(
                    getContext(),
                    true,
                    this.moduleType,
                    layoutManager,
                    section.getCategoryName(),
                    section
            ));
            BookDetailSecAdapter innerAdapter = holder.getInnerAdapter();
            if (innerAdapter != null) {
                // Forwards inner-adapter book clicks to bookClickListener. The listener is read at
                // click time, so one set or cleared after binding still takes effect. Returns null
                // when none is set.
                innerAdapter.setClickListener(new Function3() {
                    public final Unit invoke(RBookInfo book, int position, String categoryName) {
                        Intrinsics.checkNotNullParameter(book, "rBookInfo");
                        Intrinsics.checkNotNullParameter(categoryName, "moduleName");
                        Function3<? super RBookInfo, ? super Integer, ? super String, Unit> listener = RecommendAdapter.this.bookClickListener;
                        if (listener == null) {
                            return null;
                        }
                        return listener.invoke(book, Integer.valueOf(position), categoryName);
                    }

                    // Untyped entry point: casts the arguments and unboxes the position Number to
                    // int before calling the typed invoke.
                    @Override
                    public Object invoke(Object p1, Object p2, Object p3) {
                        return invoke((RBookInfo) p1, ((Number) p2).intValue(), (String) p3);
                    }
                });
            }
            RecyclerView recyclerView2 = holder.getRecyclerView();
            if (recyclerView2 != null) {
                recyclerView2.setAdapter(holder.getInnerAdapter());
            }
            // The section's current book list, including one set by updateSectionBooks, is handed
            // to the inner adapter before the full refresh.
            BookDetailSecAdapter innerAdapterForList = holder.getInnerAdapter();
            if (innerAdapterForList != null) {
                innerAdapterForList.setBookList(section.getRecBookList());
            }
            BookDetailSecAdapter innerAdapter2 = holder.getInnerAdapter();
            if (innerAdapter2 != null) {
                innerAdapter2.notifyDataSetChanged();
            }
        } else if (TextUtils.equals(section.getCategoryStyle(), "s2")) {
            ConstraintLayout rootLayout2 = holder.getRootLayout();
            if (rootLayout2 != null) {
                rootLayout2.setVisibility(View.VISIBLE);
            }
            GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
            RecyclerView recyclerView3 = holder.getRecyclerView();
            if (recyclerView3 != null) {
                recyclerView3.setLayoutManager(layout);
            }
            holder.setInnerAdapter(new BookDetailSecAdapter(
                    getContext(),
                    false,
                    this.moduleType,
                    layout,
                    section.getCategoryName(),
                    section
            ));
            BookDetailSecAdapter innerAdapter3 = holder.getInnerAdapter();
            if (innerAdapter3 != null) {
                // Same forwarding to bookClickListener as in the s4 branch.
                innerAdapter3.setClickListener(new Function3() {
                    public final Unit invoke(RBookInfo book, int position, String categoryName) {
                        Intrinsics.checkNotNullParameter(book, "rBookInfo");
                        Intrinsics.checkNotNullParameter(categoryName, "moduleName");
                        Function3<? super RBookInfo, ? super Integer, ? super String, Unit> listener = RecommendAdapter.this.bookClickListener;
                        if (listener == null) {
                            return null;
                        }
                        return listener.invoke(book, Integer.valueOf(position), categoryName);
                    }

                    @Override
                    public Object invoke(Object p1, Object p2, Object p3) {
                        return invoke((RBookInfo) p1, ((Number) p2).intValue(), (String) p3);
                    }
                });
            }
            RecyclerView recyclerView4 = holder.getRecyclerView();
            if (recyclerView4 != null) {
                recyclerView4.setAdapter(holder.getInnerAdapter());
            }
            BookDetailSecAdapter innerAdapterForList2 = holder.getInnerAdapter();
            if (innerAdapterForList2 != null) {
                innerAdapterForList2.setBookList(section.getRecBookList());
            }
            BookDetailSecAdapter innerAdapter4 = holder.getInnerAdapter();
            if (innerAdapter4 != null) {
                innerAdapter4.notifyDataSetChanged();
            }
        } else {
            // Any other style, including null, hides the row root with GONE and builds no inner
            // adapter, so the holder keeps the inner adapter from its previous bind.
            ConstraintLayout rootLayout3 = holder.getRootLayout();
            if (rootLayout3 != null) {
                rootLayout3.setVisibility(View.GONE);
            }
        }
        // Click listeners are attached on every bind, even when their views are hidden. They
        // capture this bind's section and position.
        TextView switchView4 = holder.getSwitchView();
        if (switchView4 != null) {
            switchView4.setOnClickListener(v -> onSeriesClick(section, this, position, v));
        }
        TextView viewAllView3 = holder.getViewAllView();
        if (viewAllView3 != null) {
            viewAllView3.setOnClickListener(v -> onViewAllClick(this, v));
        }
        // The scroll listener is added only once per holder. Without the null check, each rebind
        // would add another listener to the same RecyclerView.
        RecyclerView recyclerView5 = holder.getRecyclerView();
        if (recyclerView5 != null && holder.scrollListener == null) {
            holder.scrollListener = new RecommendScrollListener(holder);
            recyclerView5.addOnScrollListener(holder.scrollListener);
        }
    }

    /**
     * Switch click handler, ignored unless ClickThrottle reports that its interval has elapsed.
     * The query count is the book count but at least 3: 5 books give 5, while 1 book or a null
     * list gives 3. The rec id comes from the first book and falls back to an empty string when
     * the list is null or empty or the first book or its id is null. Nothing happens when no
     * section listener is set.
     */
    private static final void onSeriesClick(ReaderRecConf section, RecommendAdapter adapter, int position, View it) {
        Intrinsics.checkNotNullParameter(section, "$this_run");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            int bookSize = section.getRecBookList() == null ? 0 : section.getRecBookList().size();
            int QUERY_NUM = bookSize < 3 ? 3 : bookSize;
            String ruid;
            if (section.getRecBookList() != null && !section.getRecBookList().isEmpty()) {
                RBookInfo firstBook = section.getRecBookList().get(0);
                ruid = firstBook == null ? null : firstBook.getRecTuId();
            } else {
                ruid = "";
            }
            Function4<? super String, ? super Integer, ? super Integer, ? super String, Unit> listener = adapter.sectionClickListener;
            if (listener == null) {
                return;
            }
            // A null category name is sent as an empty string, so the callback always receives
            // non-null strings.
            String categoryName = section.getCategoryName();
            if (categoryName == null) {
                categoryName = "";
            }
            if (ruid == null) {
                ruid = "";
            }
            listener.invoke(categoryName, Integer.valueOf(position), Integer.valueOf(QUERY_NUM), ruid);
        }
    }

    /**
     * View-all click handler, which does nothing while moreClickListener is unset. Unlike the
     * switch click, it is not throttled.
     */
    private static final void onViewAllClick(RecommendAdapter adapter, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Function0<Unit> listener = adapter.moreClickListener;
        if (listener != null) {
            listener.invoke();
        }
    }


    /**
     * Each section's row view is looked up in layoutManager by its position. Sections whose view is
     * missing or not on screen have every book's isRecord reset to false. Visible rows pass
     * autoScroll to their inner adapter. Does nothing when recyclerView or sections is null.
     */
    public final void updateAutoScrollState(RecyclerView recyclerView, LinearLayoutManager layoutManager, boolean autoScroll) {
        boolean hasLocalVisibleRect;
        if (recyclerView == null) {
            return;
        }
        List<ReaderRecConf> list = this.sections;
        if (list == null) {
            return;
        }
        // Holds the list lock for the whole pass, so synchronized code cannot change the section
        // list mid-scan.
        synchronized (list) {
            // Positions 0 through the list size inclusive are visited, and only positions inside
            // the list pass the bounds check below. With 3 sections, positions 0, 1 and 2 are
            // handled and 3 is skipped.
            int lastIndex = list.size();
            if (lastIndex >= 0) {
                int currentIndex = 0;
                while (true) {
                    int nextIndex = currentIndex + 1;
                    // findViewByPosition yields null for a row that is not currently laid out, and
                    // getLocalVisibleRect returns false when no part of the view is on screen.
                    // Either case counts as hidden.
                    View view = layoutManager == null ? null : layoutManager.findViewByPosition(currentIndex);
                    if (view == null) {
                        hasLocalVisibleRect = false;
                    } else {
                        hasLocalVisibleRect = view.getLocalVisibleRect(new Rect());
                    }
                    try {
                        if (currentIndex >= 0 && currentIndex < list.size()) {
                            if (!hasLocalVisibleRect || view == null) {
                                try {
                                    // Clears the record flag of every book in a hidden section,
                                    // the same reset onHolderDetached applies to a detached row.
                                    ArrayList<RBookInfo> recBookList = list.get(currentIndex).getRecBookList();
                                    if (recBookList != null) {
                                        for (RBookInfo book : recBookList) {
                                            book.setRecord(false);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The state reaches the books only when the view's holder is a
                                // RecommendViewHolder that has an inner adapter.
                                RecyclerView.ViewHolder rvViewHolder = recyclerView == null ? null : recyclerView.getChildViewHolder(view);
                                if (rvViewHolder != null && (rvViewHolder instanceof RecommendViewHolder)) {
                                    RecommendAdapter.RecommendViewHolder ksViewHolder = (RecommendAdapter.RecommendViewHolder) rvViewHolder;
                                    BookDetailSecAdapter innerAdapter = ksViewHolder.getInnerAdapter();
                                    if (innerAdapter != null) {
                                        innerAdapter.updateItemsReadState(autoScroll);
                                    }
                                }
                            }
                        }
                    } catch (Exception e2) {
                        // An error in one section is printed, and the loop moves on to the next
                        // position.
                        e2.printStackTrace();
                    }
                    if (currentIndex == lastIndex) {
                        break;
                    } else {
                        currentIndex = nextIndex;
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Returns the section at position, or null when no list is set or position is negative or not
     * less than the size.
     */
    private ReaderRecConf getSection(int position) {
        ReaderRecConf value = null;
        if (this.sections == null) {
            return value;
        }
        if (position >= 0) {
            List<ReaderRecConf> list = this.sections;
            Intrinsics.checkNotNull(list);
            if (position < list.size()) {
                List<ReaderRecConf> list2 = this.sections;
                Intrinsics.checkNotNull(list2);
                return list2.get(position);
            }
            return null;
        }
        return null;
    }

    /**
     * When a row leaves the window, the books in its section have their record flag cleared.
     * getAdapterPosition may return NO_POSITION (-1), which the non-negative check skips.
     */
    public void onHolderDetached(RecommendViewHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        List<ReaderRecConf> list = this.sections;
        if (list == null) {
            return;
        }
        synchronized (list) {
            try {
                if (position >= 0) {
                    if (position < list.size()) {
                        ArrayList<RBookInfo> recBookList = list.get(position).getRecBookList();
                        if (recBookList != null) {
                            for (RBookInfo book : recBookList) {
                                book.setRecord(false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Creation, binding and detach callbacks each delegate to the matching method above.
     */
    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecommendViewHolder holder) {
        onHolderDetached(holder);
    }

    /**
     * Drops the section and book callbacks, so switch clicks and inner book clicks stop reaching
     * the caller. moreClickListener is left unchanged.
     */
    public final void clearListeners() {
        this.sectionClickListener = null;
        this.bookClickListener = null;
    }

    /**
     * Holds one row's child views, found once in the constructor, plus the row's current inner
     * adapter and its single scroll listener.
     */
    public static final class RecommendViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout rootLayout;
        private final LatoBoldTextView titleView;
        private final TextView switchView;
        private final TextView viewAllView;
        private final RecyclerView recyclerView;
        /**
         * Replaced on every bind of style s4 or s2, and read by the scroll listener and by
         * updateAutoScrollState.
         */
        private BookDetailSecAdapter innerAdapter;
        /**
         * Set on the first bind and never replaced, so each row's RecyclerView gets exactly one
         * RecommendScrollListener.
         */
        private RecommendScrollListener scrollListener;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // Each lookup is cast to its widget type. findViewById returns null when the id is
            // absent from the layout, which is why every getter call site checks for null.
            View root = itemView.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.view_book_detail_rec_root);
            this.rootLayout = (ConstraintLayout) root;


            View title = itemView.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_book_recommend_title);
            this.titleView = (LatoBoldTextView) title;
            View switchItem = itemView.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_recom_switch);
            this.switchView = (TextView) switchItem;
            View viewAll = itemView.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_book_detail_series_view_all);
            this.viewAllView = (TextView) viewAll;
            View list = itemView.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.rcy_detail_rec_sec);
            this.recyclerView = (RecyclerView) list;
        }

        public final ConstraintLayout getRootLayout() {
            return this.rootLayout;
        }

        public final LatoBoldTextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSwitchView() {
            return this.switchView;
        }

        public final TextView getViewAllView() {
            return this.viewAllView;
        }

        public final RecyclerView getRecyclerView() {
            return this.recyclerView;
        }

        public final void setInnerAdapter(BookDetailSecAdapter bookDetailSecAdapter) {
            this.innerAdapter = bookDetailSecAdapter;
        }

        public final BookDetailSecAdapter getInnerAdapter() {
            return this.innerAdapter;
        }
    }
}

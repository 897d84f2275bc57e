/*
 * Shows one NComicsLandingInfo's picture entries, held as strings, in a vertical RecyclerView with
 * transparent dividers. Construction inflates the layout, configures the list and registers a
 * ComicsPicItemDelegate for String items. bind replaces the items, stores the click listener,
 * refreshes and logs a show event. Clicks on a row go through the delegate's forwarder to
 * whichever listener the latest bind stored.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.HashMap;
import java.util.List;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BookListAdapter;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.ComicsPicItemDelegate;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DividerDecoration;
import kotlin.jvm.functions.Function0;
import app.discover.adapter.ItemDelegate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class NPComicsPicView extends FrameLayout {
    private final Lazy adapter;
    private Function0<Unit> clickListener;

    public NPComicsPicView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Assigned before initRecyclerView, which reads it through getMAdapter; the adapter is
        // built on that first read via PicAdapterFactory.
        this.adapter = LazyKt.lazy(PicAdapterFactory.INSTANCE);
        View.inflate(context, R.layout.view_comics_pics, this);
        initRecyclerView();
    }

    private final BookListAdapter getMAdapter() {
        return (BookListAdapter) this.adapter.getValue();
    }

    public NPComicsPicView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // When bit 4 of i2 is set, i is ignored and defStyle 0 is used; the two-argument
        // constructor always passes 4.
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public NPComicsPicView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    private final void initRecyclerView() {
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_comics_pics);
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
            // Adds the divider only when no decoration is present, so running this on a list that
            // already has one does not stack a second.
            if (recyclerView.getItemDecorationCount() == 0) {
                DividerDecoration dividerDecoration = new DividerDecoration(recyclerView.getContext(), 1, false);
                dividerDecoration.setDivider(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.shape_divider_trans));
                recyclerView.addItemDecoration(dividerDecoration);
            }
        }
        // Forwards item clicks to the listener passed to bind.
        final class ClickForwarder extends Lambda implements Function0 {
            ClickForwarder() {
                super(0);
            }

            @Override
            public Object invoke() {
                refresh();
                return Unit.INSTANCE;
            }

            public final void refresh() {
                // Looked up on each click, so a listener replaced by a later bind takes effect at
                // once; before any bind, a click does nothing.
                Function0<Unit> function0 = NPComicsPicView.this.clickListener;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        }
        ItemDelegate comicsPicItemDelegate = (ItemDelegate) new ComicsPicItemDelegate(new ClickForwarder());
        // Rows are plain String entries, matching the List<String> that bind supplies.
        getMAdapter().register(String.class, comicsPicItemDelegate);
        RecyclerView listView = (RecyclerView) findViewById(R.id.rv_comics_pics);
        if (listView != null) {
            listView.setAdapter((RecyclerView.Adapter) getMAdapter());
        }
    }

    public final void bind(NComicsLandingInfo nComicsLandingInfo, int i, Function0<Unit> function0) {
        List<String> emptyList;
        Intrinsics.checkNotNullParameter(nComicsLandingInfo, "item");
        Intrinsics.checkNotNullParameter(function0, "listener");
        BookListAdapter mAdapter = getMAdapter();
        List<String> comicsPics = nComicsLandingInfo.getComicsPics();
        if (comicsPics != null) {
            emptyList = comicsPics;
        } else {
            // A null picture list is shown as empty, which clears the previous rows.
            emptyList = CollectionsKt.emptyList();
        }
        mAdapter.setItems(emptyList);
        this.clickListener = function0;
        // Full refresh so every row is redrawn for the new list.
        getMAdapter().notifyDataSetChanged();
        ScreenEventTracker analytics2 = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "comic_show");
        // book_id is added only for positive ids, so an i of 0 or below logs just the action.
        if (i > 0) {
            hashMap.put("book_id", Integer.valueOf(i));
        }
        analytics2.trackEvent("comic_reader", hashMap);
    }
}

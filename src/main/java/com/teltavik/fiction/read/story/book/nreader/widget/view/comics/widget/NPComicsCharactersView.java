/*
 * Shows one NComicsLandingInfo's character list in a RecyclerView inside an inflated layout.
 * Construction inflates the layout, configures the list and registers a CharacterRoleDelegate for
 * NComicsCharacters items. bind then swaps in the item's characters, sets the delegate's dimmed
 * state from the read mode, stores the click listener and logs a show event. Row clicks reach the
 * delegate's forwarder, which calls whatever listener the latest bind stored.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsCharacters;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.discover.adapter.ScreenEventTracker;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.CharacterRoleDelegate;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import app.discover.adapter.ItemDelegate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.ReadModeType;
import kotlin.Unit;

public final class NPComicsCharactersView extends FrameLayout {
    private final Lazy adapter;
    private CharacterRoleDelegate delegate;
    private Function0<Unit> clickListener;

    public NPComicsCharactersView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        // Must be assigned before initRecyclerView, which reads the adapter through getMAdapter;
        // the adapter itself is only built on that first read.
        this.adapter = LazyKt.lazy(CharactersAdapterFactory.INSTANCE);
        FrameLayout.inflate(ctx, R.layout.layout_comics_characters, this);
        initRecyclerView();
    }

    public NPComicsCharactersView(Context ctx, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker constructorMarker) {
        // When bit 4 of mask is set, the given defStyle is dropped for 0; the two-argument
        // constructor passes mask 4, so inflation from XML always uses defStyle 0.
        this(ctx, attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public NPComicsCharactersView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0, 4, null);
    }

    private final BookListAdapter getMAdapter() {
        return (BookListAdapter) adapter.getValue();
    }

    private final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // If the layout has no view with this id, the list is left unconfigured, though the
        // delegate is still registered below.
        RecyclerView it = (RecyclerView) this.findViewById(R.id.rv_comics_characters);
        if (it != null) {
            it.setItemAnimator(null);
            it.setHasFixedSize(true);
            it.setNestedScrollingEnabled(false);
            it.setLayoutManager(layoutManager);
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
                // Read at click time rather than captured, so clicks use the listener from the
                // latest bind and do nothing before the first bind.
                Function0<Unit> function0 = NPComicsCharactersView.this.clickListener;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        }
        CharacterRoleDelegate binder = new CharacterRoleDelegate(new ClickForwarder());
        this.delegate = binder;
        if (binder != null) {
            getMAdapter().register(NComicsCharacters.class, (ItemDelegate) binder);
        }
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_comics_characters);
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter) getMAdapter());
        }
    }

    public final void bind(NComicsLandingInfo item, ReadModeType readMode, int bookId, Function0<Unit> listener) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(listener, "listener");
        BookListAdapter mAdapter = this.getMAdapter();
        List<NComicsCharacters> characters = item.getComicsCharacters();
        // A null character list becomes an empty list, which clears any rows from a previous bind.
        mAdapter.setItems(characters == null ? CollectionsKt.emptyList() : characters);
        CharacterRoleDelegate characterRoleDelegate = this.delegate;
        if (characterRoleDelegate != null) {
            // Only the night-black mode dims rows; every other mode, null included, turns dimming
            // off.
            characterRoleDelegate.setDimmed(readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
        }
        this.clickListener = listener;
        // A full refresh is needed so existing rows redraw with the new dimmed state, not only
        // with the new items.
        getMAdapter().notifyDataSetChanged();
        ScreenEventTracker analytics = ScreenEventTracker.INSTANCE;
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "character_show");
        // book_id is sent only for positive ids; for bookId 0 the event carries just the action.
        if (bookId > 0) {
            params.put("book_id", bookId);
        }
        analytics.trackEvent("comic_reader", (Map) params);
    }
}

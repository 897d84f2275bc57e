/*
 * Reader-page view listing NComicsLandingInfo sections, where each entry is drawn either as a
 * pictures section or a characters section. Construction registers both delegates under
 * NComicsLandingInfo and lets ItemTypeSelector pick one per entry from its category type. Clicks
 * in either section go to the single SimpleActionCallback set through setCallback. bind replaces
 * the entries, pushes the read mode and selected index into the delegates, flags comics as shown
 * in the shared ReadTimeTracker and refreshes the whole list.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.comics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NComicsLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordFrameLayoutView;
import com.teltavik.fiction.read.story.book.nreader.R;

import java.util.List;

import app.discover.adapter.BaseViewDelegate;
import app.discover.adapter.BookListAdapter;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.ComicsCharactersDelegate;
import app.discover.adapter.ComicsPicsDelegate;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DelegateBuilder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReadTimeTracker;
import app.discover.adapter.SimpleActionCallback;
import kotlin.Unit;

public final class NPComicsView extends NPRecordFrameLayoutView {
    private final Lazy adapter;
    /**
     * Renders characters sections and receives readMode and selectedIndex from bind.
     */
    private ComicsCharactersDelegate themeBinder;
    /**
     * Renders pictures sections and receives selectedIndex from bind.
     */
    private ComicsPicsDelegate progressBinder;
    /**
     * Shared by both sections' click forwarders; null until setCallback is called.
     */
    private SimpleActionCallback callback;

    public NPComicsView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        // Assigned before initRecyclerView, which builds the adapter on its first getMAdapter
        // call.
        this.adapter = LazyKt.lazy(ComicsAdapterFactory.INSTANCE);
        View.inflate(ctx, R.layout.view_reader_comic, this);
        initRecyclerView();
        initExtras();
    }

    public NPComicsView(Context ctx, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker constructorMarker) {
        this(ctx, attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public NPComicsView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0, 4, null);
    }

    private final BookListAdapter getMAdapter() {
        return (BookListAdapter) adapter.getValue();
    }

    private final void initRecyclerView() {
        RecyclerView it;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        it = (RecyclerView) this.findViewById(R.id.rv_comic);
        if (it != null) {
            it.setItemAnimator(null);
            it.setHasFixedSize(true);
            it.setNestedScrollingEnabled(false);
            it.setLayoutManager(layoutManager);
        }
        // Forwards clicks on the characters section to the callback.
        final class CharactersClickForwarder extends Lambda implements Function0 {
            CharactersClickForwarder() {
                super(0);
            }

            @Override
            public Object invoke() {
                refresh();
                return Unit.INSTANCE;
            }

            public final void refresh() {
                // Looked up per click, so setCallback may run after construction; while it is
                // null, clicks are ignored.
                SimpleActionCallback simpleActionCallback = NPComicsView.this.callback;
                if (simpleActionCallback != null) {
                    simpleActionCallback.onAction();
                }
            }
        }
        this.themeBinder = new ComicsCharactersDelegate(new CharactersClickForwarder());
        // Forwards clicks on the pictures section to the callback.
        final class PicsClickForwarder extends Lambda implements Function0 {
            PicsClickForwarder() {
                super(0);
            }

            @Override
            public Object invoke() {
                refresh();
                return Unit.INSTANCE;
            }

            public final void refresh() {
                SimpleActionCallback simpleActionCallback = NPComicsView.this.callback;
                if (simpleActionCallback != null) {
                    simpleActionCallback.onAction();
                }
            }
        }
        this.progressBinder = new ComicsPicsDelegate(new PicsClickForwarder());
        // A single registration for NComicsLandingInfo with two delegates; the array below lists
        // every class the selector may return.
        DelegateBuilder builder = getMAdapter().register(NComicsLandingInfo.class);
        BaseViewDelegate[] delegateArr = new BaseViewDelegate[2];
        BaseViewDelegate baseViewDelegate = progressBinder;
        // Throws if the delegate is null; both were assigned just above, so the two binders must
        // be created before this step.
        Intrinsics.checkNotNull(baseViewDelegate);
        delegateArr[0] = baseViewDelegate;
        BaseViewDelegate baseViewDelegate2 = themeBinder;
        Intrinsics.checkNotNull(baseViewDelegate2);
        delegateArr[1] = baseViewDelegate2;
        // For each entry the adapter calls ItemTypeSelector, whose returned class picks pictures
        // or characters rendering.
        builder.withDelegates(delegateArr).bindLinkerFn((Function2) ItemTypeSelector.INSTANCE);

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.rv_comic);
        if (recyclerView != null) {
            recyclerView.setAdapter((RecyclerView.Adapter)(this.getMAdapter()));
        }
    }

    /**
     * Takes effect on the next click, since the forwarders read the field each time; passing null
     * stops forwarding.
     */
    public final void setCallback(SimpleActionCallback callback) {
        this.callback = callback;
    }

    public final void bind(List<NComicsLandingInfo> items, ReadModeType readMode, int selectedIndex) {
        // A null list is shown as empty.
        List<NComicsLandingInfo> safeItems = items != null ? items : CollectionsKt.emptyList();
        this.getMAdapter().setItems(safeItems);
        ComicsCharactersDelegate comicsCharactersDelegate = this.themeBinder;
        if (comicsCharactersDelegate != null) {
            comicsCharactersDelegate.setConfig(readMode);
        }
        ComicsPicsDelegate comicsPicsDelegate = this.progressBinder;
        if (comicsPicsDelegate != null) {
            // The same selectedIndex goes to both delegates: as the selected index for the
            // pictures one and as the style for the characters one.
            comicsPicsDelegate.setSelectedIndex(selectedIndex);
        }
        ComicsCharactersDelegate comicsCharactersDelegate2 = this.themeBinder;
        if (comicsCharactersDelegate2 != null) {
            comicsCharactersDelegate2.setStyle(selectedIndex);
        }
        // Marks comics as shown on every bind, even when the list is empty.
        ReadTimeTracker.companion.getInstance().setComicsShow(true);
        // Full refresh so existing rows redraw with the new delegate settings as well as the new
        // entries.
        getMAdapter().notifyDataSetChanged();
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    public final void onReady() {
    }

    private final void initExtras() {
    }
}

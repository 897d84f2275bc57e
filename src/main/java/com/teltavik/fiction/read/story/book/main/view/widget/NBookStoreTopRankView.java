/*
 * Inflates layout_books_store_top_rank into this FrameLayout and hooks its rcy_top_rank_books_bg
 * RecyclerView, so a registered TopRankListener hears each time that list comes to rest after
 * scrolling. The listener is read only when scrolling stops. setListener can therefore be called
 * at any time after construction, and with no listener set the idle event is dropped.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NBookStoreTopRankView extends FrameLayout {

    /**
     * Static accessor through which the anonymous scroll listener reads the current listener at
     * the moment the list goes idle.
     */
    public static final TopRankListener getListener(NBookStoreTopRankView NBookStoreTopRankView) {
        return NBookStoreTopRankView.listener;
    }

    private int position = -1;

    private TopRankListener listener;

    public final void setListener(TopRankListener listener) {
        this.listener = listener;
    }

    /**
     * When bit 4 of i2 is set, the passed style attribute is ignored and 0 is used; the
     * two-argument constructor always passes 4.
     */
    public NBookStoreTopRankView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public NBookStoreTopRankView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * The layout must be inflated before setupScrollListener runs, because findViewById only
     * searches children that already exist; otherwise no scroll callback is ever attached.
     */
    public NBookStoreTopRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        // Inflate the layout into this view
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_books_store_top_rank, this);
        
        setupViews();
        setupScrollListener();
    }

    private final void setupViews() {
        
    }

    private final void setupScrollListener() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcy_top_rank_books_bg);
        // If the inflated layout lacks this id, no scroll events are watched and the listener is
        // never called.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Only the idle state triggers the callback; dragging and settling states
                        // are ignored, so a fling reports once, when it ends.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            TopRankListener listener = getListener(NBookStoreTopRankView.this);
                            if (listener != null) {
                                // The list handed to the listener is looked up again by the same
                                // id under this view.
                                listener.onScrollStopped((RecyclerView) NBookStoreTopRankView.this.findViewById(R.id.rcy_top_rank_books_bg));
                            }
                        }
                    }
                }
            );
        }
    }
}

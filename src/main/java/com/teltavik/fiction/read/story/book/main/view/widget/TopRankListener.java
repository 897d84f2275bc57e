package com.teltavik.fiction.read.story.book.main.view.widget;

import androidx.recyclerview.widget.RecyclerView;

/** Told by NBookStoreTopRankView when its rank list has come to rest after a scroll. */
public interface TopRankListener {
    void onScrollStopped(RecyclerView recyclerView);
}

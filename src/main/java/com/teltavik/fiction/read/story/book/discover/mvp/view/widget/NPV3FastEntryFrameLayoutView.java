package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NFastEntryItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.BookListAdapter;
import app.discover.adapter.FastEntryTileDelegate;

/**
 * One discover module ("fast entry") as a row of quick-entry tiles, one a module's fast-entry
 * item; FastEntryTileDelegate binds each tile and opens its target when tapped.
 */
public class NPV3FastEntryFrameLayoutView extends FrameLayout {
    private final RecyclerView listView;
    private final BookListAdapter adapter = new BookListAdapter();
    private final FastEntryTileDelegate entryAdapter;

    public NPV3FastEntryFrameLayoutView(Context context) {
        this(context, null);
    }

    public NPV3FastEntryFrameLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        entryAdapter = new FastEntryTileDelegate(context);
        adapter.register(NFastEntryItem.class, entryAdapter);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the module's fast-entry items, in the server's order. */
    public void bind(NPFlowModule module) {
        List<NFastEntryItem> items = module.getFastEntryList();
        adapter.setItems(items == null ? new ArrayList<NFastEntryItem>() : new ArrayList<>(items));
        adapter.notifyDataSetChanged();
    }

    public void onAttach(String moduleName) {
        entryAdapter.onAttach();
    }

    public void onDetach(String moduleName) {
        entryAdapter.onDetach();
    }

    public void onRecycle(String moduleName) {
        entryAdapter.onRecycle();
    }
}

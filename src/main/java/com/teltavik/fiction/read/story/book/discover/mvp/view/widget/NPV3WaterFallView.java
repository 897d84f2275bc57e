package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import app.discover.adapter.ModuleActionListener;
import app.discover.adapter.WaterFallListener;

/**
 * The discover waterfall module: its title over the books of the module's book-or-collection
 * entries in two columns, the pages the screen appends to those entries included; a tapped
 * book goes to the screen's module listener.
 */
public class NPV3WaterFallView extends NPV3LinearNormalView {
    private ModuleActionListener listener;

    public NPV3WaterFallView(Context context) {
        this(context, null);
    }

    public NPV3WaterFallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    /** Shows the module; position is its 1-based place on the page. */
    public void bind(NPFlowModule item, int position, ModuleActionListener listener, WaterFallListener waterFallListener) {
        this.module = item;
        this.modulePosition = position;
        this.listener = listener;
        titleView.setText(item.getModuleTitle());
        ArrayList<Object> books = new ArrayList<>();
        ArrayList<NPBookOrCollection> entries = item.getBookWithCollections();
        if (entries != null) {
            for (NPBookOrCollection entry : entries) {
                if (entry != null && entry.getBook() != null) {
                    books.add(entry.getBook());
                }
            }
        }
        adapter.setItems(books);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBookClicked(RBookInfo book) {
        if (listener != null) {
            listener.onBookClick(book);
        }
    }

    public void onDetach(String moduleName) {
        resetExposure();
    }

    public void onAttach(String moduleName) {
    }

    public void onRecycle(String moduleName) {
    }
}

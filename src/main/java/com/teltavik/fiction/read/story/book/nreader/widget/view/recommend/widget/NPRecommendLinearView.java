package com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import app.discover.adapter.BookListAdapter;
import app.discover.adapter.LinearBookAdapter;
import app.discover.adapter.ItemActionListener;

/**
 * One recommended category on the recommendation page: its name over its books, one row a book.
 * A tap on a row goes to the listener's onItemClick. The lifecycle calls are handed to the rows'
 * delegate.
 */
public class NPRecommendLinearView extends LinearLayout {
    protected final TextView titleView;
    protected final BookListAdapter adapter = new BookListAdapter();

    public NPRecommendLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(18f);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        RecyclerView listView = new RecyclerView(context);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The rows report their taps here; the first listener set is the one kept. */
    public void setListener(ItemActionListener<RBookInfo> listener) {
        adapter.register(RBookInfo.class, new LinearBookAdapter(getContext(), listener));
    }

    /** Shows the category's name and books; position is its 1-based row on the page. */
    public void bind(RBookCategoryInfo item, int position, Integer categoryIndex) {
        titleView.setText(item.getCategoryName());
        ArrayList<RBookInfo> books = item.getBookList();
        adapter.setItems(books == null ? new ArrayList<RBookInfo>() : new ArrayList<>(books));
        adapter.notifyDataSetChanged();
    }

    public void attach(String categoryName) {
        adapter.onAttachRecycler();
    }

    public void detach(String categoryName) {
        adapter.onDetachRecycler();
    }

    public void recycle(String categoryName) {
        adapter.release();
    }
}

package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import app.discover.adapter.BannerItem;
import app.discover.adapter.BookListAdapter;
import app.discover.adapter.LinearBookAdapter;
import app.discover.adapter.ItemActionListener;

/**
 * One discover module as a titled list of books, one row a book. Books are marked unexposed
 * whenever the screen comes back, so they are reported again.
 */
public class NPV3LinearNormalView extends LinearLayout {
    protected final TextView titleView;
    protected final RecyclerView listView;
    protected final BookListAdapter adapter = new BookListAdapter();
    protected NPFlowModule module;
    protected int modulePosition;

    public NPV3LinearNormalView(Context context) {
        this(context, null);
    }

    public NPV3LinearNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(18f);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black_33));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad / 2);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(context);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(createLayoutManager(context));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adapter.register(RBookInfo.class, new LinearBookAdapter(context, new ItemActionListener<RBookInfo>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onItemAction(BannerItem item) {
            }

            @Override
            public void onItemClick(RBookInfo item, String token) {
                onBookClicked(item);
            }
        }));
        listView.setAdapter(adapter);
    }

    /** A tapped book row; the plain module list leaves it to the row. */
    protected void onBookClicked(RBookInfo book) {
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    /** Shows the module's title and books; position is the module's 1-based place on the page. */
    public void bind(NPFlowModule item, int position) {
        this.module = item;
        this.modulePosition = position;
        titleView.setText(item.getModuleTitle());
        ArrayList<RBookInfo> books = item.getBooks();
        adapter.setItems(books == null ? new ArrayList<RBookInfo>() : new ArrayList<>(books));
        adapter.notifyDataSetChanged();
    }

    public BookListAdapter getMAdapter() {
        return adapter;
    }

    /** Marks the shown books unexposed, so each is reported again when next seen. */
    protected void resetExposure() {
        for (Object item : adapter.getItems()) {
            if (item instanceof RBookInfo) {
                ((RBookInfo) item).setRecord(false);
            }
        }
    }

    public void onScrollIdle(String moduleName) {
        resetExposure();
    }

    public void onPaused(String moduleName) {
    }

    public void onResume(String moduleName) {
    }
}

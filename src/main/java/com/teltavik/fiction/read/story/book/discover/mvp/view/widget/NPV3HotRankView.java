package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHotRankItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover hot-rank module: its title, a row of the ranks' names and the books of the rank
 * chosen there (the one the feed marks selected, else the first).
 */
public class NPV3HotRankView extends NPV3LinearNormalView {
    private final LinearLayout tabsView;
    private List<NPHotRankItem> ranks = new ArrayList<>();

    public NPV3HotRankView(Context context) {
        this(context, null);
    }

    public NPV3HotRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabsView = new LinearLayout(context);
        tabsView.setOrientation(HORIZONTAL);
        addView(tabsView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(NPFlowModule item) {
        this.module = item;
        titleView.setText(item.getModuleTitle());
        ranks = item.getRanks() == null ? new ArrayList<>() : item.getRanks();
        int selected = 0;
        for (int i = 0; i < ranks.size(); i++) {
            if (ranks.get(i).isSelected()) {
                selected = i;
                break;
            }
        }
        tabsView.removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < ranks.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(ranks.get(i).getTagName());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(v -> select(index));
            tabsView.addView(tab);
        }
        select(selected);
    }

    /** Marks the rank at index as the chosen one and lists its books. */
    private void select(int index) {
        for (int i = 0; i < ranks.size(); i++) {
            boolean chosen = i == index;
            ranks.get(i).setSelected(chosen);
            TextView tab = (TextView) tabsView.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(getContext(), chosen ? R.color.purple_1 : R.color.black_33));
        }
        ArrayList<RBookInfo> books = index < ranks.size() ? ranks.get(index).getBooks() : null;
        adapter.setItems(books == null ? new ArrayList<RBookInfo>() : new ArrayList<>(books));
        adapter.notifyDataSetChanged();
    }

    public void onDetach(String moduleName) {
        resetExposure();
    }

    public void onAttach(String moduleName) {
    }

    public void onRecycle(String moduleName) {
    }

    public void onDetachRecycler(String moduleName) {
    }
}

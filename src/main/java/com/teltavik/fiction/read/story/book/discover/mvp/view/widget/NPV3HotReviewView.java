package com.teltavik.fiction.read.story.book.discover.mvp.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTopReview;
import com.teltavik.fiction.read.story.book.widget.NPHotReviewDetailDialog;

import java.util.ArrayList;

import app.discover.adapter.HotReviewAdapter;
import app.discover.adapter.HotReviewListener;
import app.discover.adapter.ItemClickListener;
import app.discover.adapter.ModuleActionListener;
import app.discover.adapter.PageNavigator;

/**
 * The discover hot-review module: its title over a row of review cards (HotReviewAdapter). A
 * tapped card goes to the screen's module listener as its book, its add button as an add to the
 * library, and a tap on the review itself opens the review in NPHotReviewDetailDialog.
 */
public class NPV3HotReviewView extends NPV3LinearNormalView {
    private ModuleActionListener listener;

    public NPV3HotReviewView(Context context) {
        this(context, null);
    }

    public NPV3HotReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter.register(NPTopReview.class, new HotReviewAdapter(context, new ItemClickListener<NPTopReview>() {
            @Override
            public void onItemClick(NPTopReview item) {
                if (listener != null && item.getBookInfo() != null) {
                    listener.onBookClick(item.getBookInfo());
                }
            }

            @Override
            public void onAddClick(NPTopReview item) {
                if (listener != null && item.getBookInfo() != null) {
                    listener.onAddLibrary(item.getBookInfo());
                }
            }

            @Override
            public void onSecondaryClick(NPTopReview item) {
                Activity activity = PageNavigator.findActivity(getContext());
                if (listener != null && activity instanceof FragmentActivity) {
                    NPHotReviewDetailDialog.Factory.create(item, listener, null)
                            .showIn(((FragmentActivity) activity).getSupportFragmentManager());
                }
            }
        }));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /** Shows the module's reviews; position is its 1-based place on the page. */
    public void bind(NPFlowModule item, int position, ModuleActionListener listener, HotReviewListener hotReviewListener) {
        this.module = item;
        this.modulePosition = position;
        this.listener = listener;
        titleView.setText(item.getModuleTitle());
        ArrayList<NPTopReview> reviews = item.getTopReviews();
        adapter.setItems(reviews == null ? new ArrayList<NPTopReview>() : new ArrayList<>(reviews));
        adapter.notifyDataSetChanged();
    }
}

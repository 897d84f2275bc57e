package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltavik.fiction.read.story.book.R;

import java.util.List;

import app.discover.adapter.GlideHelper;

/**
 * The stacked covers of a book collection: up to three covers, each shifted right of the one
 * behind it, the first on top.
 */
public class NPCoversView extends FrameLayout {
    private static final int MAX_COVERS = 3;

    public NPCoversView(Context context) {
        this(context, null);
    }

    public NPCoversView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverUrls(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        int count = Math.min(MAX_COVERS, urls.size());
        int step = (int) (getResources().getDisplayMetrics().density * 8);
        // Added from the last cover to the first, so the first ends up on top.
        for (int i = count - 1; i >= 0; i--) {
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START);
            params.leftMargin = i * step;
            params.topMargin = i * step / 2;
            params.bottomMargin = i * step / 2;
            addView(cover, params);
            GlideHelper.glideWith(getContext()).load(urls.get(i)).placeholder(R.drawable.book_sample_one).into(cover);
        }
    }
}

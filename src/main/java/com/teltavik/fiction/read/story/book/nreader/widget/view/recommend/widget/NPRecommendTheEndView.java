package com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import app.discover.adapter.BannerItem;
import app.discover.adapter.ItemActionListener;
import app.discover.adapter.ReadModeType;

/**
 * The books recommended on a finished book's last page, under an optional divider. Its colours
 * follow the reader's mode: light text at night, dark text otherwise.
 */
public class NPRecommendTheEndView extends NPRecommendFeedsView {
    private final View divider;

    public NPRecommendTheEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
        divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // RecommendEndAdapter hands no listener: the rows show the books only.
        setListener(new ItemActionListener<RBookInfo>() {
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
            }
        });
    }

    public void bind(RBookCategoryInfo item, Integer position, String sourceTag, boolean showDivider) {
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        bind(item, position == null ? -1 : position, -1);
    }

    public void setReadingMode(ReadModeType readingMode) {
        titleView.setTextColor(readingMode == ReadModeType.READ_MODE_NIGHT_BLACK ? Color.LTGRAY : Color.DKGRAY);
    }
}

package com.teltavik.fiction.read.story.book.guide.genres.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;

import app.discover.adapter.FeatureConfig;

/**
 * The library's way into the genres pages: a card with a title and a line under it. The line
 * follows the genres guide switch (the guide's questions when it is on, the genres list when
 * off); refresh() reads it again, show() makes the card visible with it.
 */
public final class NPGenresEntranceView extends LinearLayout {
    private final TextView subtitleView;

    public NPGenresEntranceView(Context context) {
        this(context, null);
    }

    public NPGenresEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.home_option_normal);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(R.string.home_genres_entrance_title);
        titleView.setTextColor(getResources().getColor(R.color.home_option_text));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        texts.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextColor(getResources().getColor(R.color.home_option_text));
        texts.addView(subtitleView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        ImageView arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.home_arrow_right);
        addView(arrow);
        refresh();
    }

    public void refresh() {
        subtitleView.setText(FeatureConfig.INSTANCE.isGenresGuideEnabled()
                ? R.string.home_genres_entrance_guide : R.string.home_genres_entrance_browse);
    }

    public void show() {
        setVisibility(VISIBLE);
        refresh();
    }
}

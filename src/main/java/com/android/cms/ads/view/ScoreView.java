/*
 * Draws a horizontal rating row of five 15dp star images followed by a grey score label, all built
 * in code at construction. setRating fills stars by the whole part of the score and writes the
 * score through a decoded format string.
 */
package com.android.cms.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.DensityUtils;
import com.teltavik.fiction.read.story.book.R;
import app.discover.adapter.StringDecoder;

public class ScoreView extends LinearLayout{

    private List<ImageView> stars;
    private TextView scoreText;

    public ScoreView(Context context) {
        super(context);
        initViews();
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        //init star
        setOrientation(HORIZONTAL);
        // Holds exactly five stars in display order, and setRating indexes them 0 to 4, so it
        // relies on this count.
        stars = new ArrayList<>();
        int w = DensityUtils.dpToPx(getContext(),15);
        int h = DensityUtils.dpToPx(getContext(),15);
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(w,h);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(iv,lp);
            stars.add(iv);
        }

        //add score text
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.leftMargin = DensityUtils.dpToPx(getContext(),5);
        scoreText = new TextView(getContext());
        scoreText.setTextColor(Color.GRAY);
        addView(scoreText,lp);
    }

    public void setRating(double score){
        // The cast truncates toward zero, so half stars never appear. A score of 3.7 gives 3,
        // which fills stars one to three and outlines four and five. A score of 5 or more fills
        // all five, and zero or below outlines all five.
        int nScore = (int) score;
        int count = 5;
        for (int i = 0; i < count; i++) {
            stars.get(i).setImageResource(i + 1<=nScore?R.drawable.__ads__ic_star:R.drawable.__ads__ic_star_outline);
        }
        // The unrounded double is passed as the only format argument.
        scoreText.setText(String.format(StringDecoder.decode("FB0HVQ=="),score));
    }

}

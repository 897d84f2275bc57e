package com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The feed of recommended books at the end of the recommendation page: the same titled book rows
 * as NPRecommendLinearView, with RecommendFeedsAdapter's lifecycle names.
 */
public class NPRecommendFeedsView extends NPRecommendLinearView {

    public NPRecommendFeedsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onAttach(String feedUrl) {
        attach(feedUrl);
    }

    public void onDetach(String feedUrl) {
        detach(feedUrl);
    }

    public void onRecycle(String feedUrl) {
        recycle(feedUrl);
    }
}

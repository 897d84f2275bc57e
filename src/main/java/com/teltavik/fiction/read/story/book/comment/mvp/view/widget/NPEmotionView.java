package com.teltavik.fiction.read.story.book.comment.mvp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPStatistics;

import java.util.List;

import app.discover.adapter.ChapterStatsView;
import org.aspectj.lang.JoinPoint;

/**
 * The readers' feelings about a chapter: one entry a feeling with its share (percent); a tap on
 * one hands it to the screen (ChapterStatsView.showStatistics), which submits it.
 */
public final class NPEmotionView extends LinearLayout {
    private ChapterStatsView listener;

    public NPEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the feelings; first is true for the answer to a reader's own choice. */
    public final void setData(NPChapterFeelingResponse response, boolean first, ChapterStatsView listener) {
        this.listener = listener;
        removeAllViews();
        List<NPStatistics> statistics = response.getStatistics();
        if (statistics == null) {
            return;
        }
        for (NPStatistics statistic : statistics) {
            TextView entry = new TextView(getContext());
            entry.setGravity(Gravity.CENTER);
            entry.setText(statistic.getFeeling() + "\n" + statistic.getPercentage() + "%");
            entry.setTag(statistic);
            entry.setOnClickListener(v -> handleClick(this, v, null));
            addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** A tap on a feeling (the click aspect's closure EmotionViewCall runs this body too). */
    public static final void handleClick(NPEmotionView view, View entry, JoinPoint joinPoint) {
        if (view.listener != null) {
            view.listener.showStatistics((NPStatistics) entry.getTag());
        }
    }
}

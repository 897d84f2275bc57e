package com.teltavik.fiction.read.story.book.nreader.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * The lists' load-more footer: a small spinner under the list while the next page loads. It stays
 * for finishDelay milliseconds after the load has finished.
 */
public class NRefreshFooter extends SimpleComponent implements RefreshFooter {
    private int finishDelay = 500;

    public NRefreshFooter(Context context) {
        this(context, null);
    }

    public NRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        ProgressBar progress = new ProgressBar(context);
        addView(progress, new LayoutParams(size, size));
        setMinimumHeight(size * 2);
    }

    public void setFinishDelay(int finishDelay) {
        this.finishDelay = finishDelay;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return finishDelay;
    }
}

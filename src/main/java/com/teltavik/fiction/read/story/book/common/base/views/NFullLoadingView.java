package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Loading overlay that covers its area with a spinner while a screen loads. Hidden until shown;
 * while showing it takes the touches meant for the content under it.
 */
public class NFullLoadingView extends FrameLayout {
    private final ProgressBar progressBar;

    public NFullLoadingView(Context context) {
        this(context, null);
    }

    public NFullLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NFullLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        progressBar.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void showLoading() {
        show();
    }

    public void startLoading() {
        show();
    }

    public void hideLoading() {
        hide();
    }

    public void stopLoading() {
        hide();
    }

    public void dismiss() {
        hide();
    }
}

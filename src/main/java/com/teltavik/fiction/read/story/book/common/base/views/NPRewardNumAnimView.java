package com.teltavik.fiction.read.story.book.common.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "+1" that rises and fades above a like button when a like is given. It is hidden until
 * startAnim and hides itself again when the animation ends.
 */
public class NPRewardNumAnimView extends AppCompatTextView {
    private static final long DURATION = 600L;

    public NPRewardNumAnimView(Context context) {
        this(context, null);
    }

    public NPRewardNumAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText() == null || getText().length() == 0) {
            setText("+1");
        }
        setVisibility(View.INVISIBLE);
    }

    /** Shows the number and lets it rise by its own height while it fades out. */
    public void startAnim() {
        animate().cancel();
        setTranslationY(0f);
        setAlpha(1f);
        setVisibility(View.VISIBLE);
        animate().translationY(-Math.max(getHeight(), 1)).alpha(0f).setDuration(DURATION)
                .withEndAction(() -> setVisibility(View.INVISIBLE)).start();
    }
}

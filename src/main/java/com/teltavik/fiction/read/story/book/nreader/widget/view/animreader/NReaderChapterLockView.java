package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReaderChapterPayInfo;
import com.teltavik.fiction.read.story.book.nreader.R;

/**
 * Pay-lock page of a chapter: the chapter title, the coin price and an unlock button. A tap on
 * the page goes to the root action, a tap on the button to the pay-unlock action. A countdown
 * triggered before the bind starts the pay info's countdown and shows the seconds left.
 */
public final class NReaderChapterLockView extends FrameLayout {

    public interface ChapterLockListener {
        void onRootClick();

        void onPayUnlockClick(int itemX, int itemY, int unlockCount, boolean newStyle);
    }

    private final TextView titleView;
    private final TextView priceView;
    private final TextView countDownView;
    private final Button unlockButton;
    private ChapterLockListener listener;
    private NPReaderChapterPayInfo payInfo;
    private boolean triggerCountDown;
    private final Runnable countDownTick = this::showCountDown;

    public NReaderChapterLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        priceView = new TextView(context);
        countDownView = new TextView(context);
        unlockButton = new Button(context);
        unlockButton.setText(R.string.rviews_unlock_chapter);
        column.addView(titleView);
        column.addView(priceView);
        column.addView(countDownView);
        column.addView(unlockButton);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onRootClick();
            }
        });
        unlockButton.setOnClickListener(view -> {
            if (listener != null) {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                NPReaderChapterPayInfo info = payInfo;
                listener.onPayUnlockClick(location[0], location[1], info == null ? 0 : info.getPaymentRCoins(), false);
            }
        });
    }

    public final void setOnChapterPayUnLockAction(ChapterLockListener listener) {
        this.listener = listener;
    }

    public final void setDarkMode(boolean dark) {
        int color = dark ? Color.LTGRAY : Color.DKGRAY;
        titleView.setTextColor(color);
        priceView.setTextColor(color);
        countDownView.setTextColor(color);
    }

    /** The next bind starts the pay info's countdown. */
    public final void setOnTriggerCountDown() {
        triggerCountDown = true;
    }

    public final void bindData(NPReaderChapterPayInfo info, int chapterId, String chapterTitle, String source) {
        this.payInfo = info;
        titleView.setText(chapterTitle);
        if (info == null) {
            return;
        }
        priceView.setText(getResources().getString(R.string.rviews_unlock_price, info.getPaymentRCoins()));
        if (triggerCountDown && info.hasCountDown()) {
            info.startCountDown();
            triggerCountDown = false;
        }
        showCountDown();
    }

    private void showCountDown() {
        removeCallbacks(countDownTick);
        NPReaderChapterPayInfo info = payInfo;
        if (info == null || !info.isCountingDown()) {
            countDownView.setText("");
            return;
        }
        countDownView.setText(String.valueOf((info.getRemainingCountDown() + 999) / 1000));
        postDelayed(countDownTick, 1000);
    }

    /** Clears what a recycled page showed before new data is bound. */
    public final void reset() {
        removeCallbacks(countDownTick);
        payInfo = null;
        titleView.setText("");
        priceView.setText("");
        countDownView.setText("");
    }

    /** Drops the shown state and a countdown trigger that has not run yet. */
    public final void clearState() {
        reset();
        triggerCountDown = false;
    }

    public final void release() {
        removeCallbacks(countDownTick);
        listener = null;
    }
}

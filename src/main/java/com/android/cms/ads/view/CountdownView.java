/*
 * A small overlay that counts whole seconds down on the main thread and then swaps the number for
 * a close icon. reset sets the start value, the close click listener and the shown text without
 * starting anything. restart runs the tick runnable, which reposts itself every second until the
 * count reaches zero. pause stores what remains as the new start, so a later restart resumes from
 * there.
 */
package com.android.cms.ads.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;

public class CountdownView extends FrameLayout {

    private ImageView closeView;
    private TextView timeText;
    private Handler handler;

    private int initialSeconds;
    private int remainingSeconds;

    /**
     * Shows the current value, schedules the next tick and only then decrements. After reset(3)
     * and restart the text reads 3, 2, 1 at one-second steps, and the fourth run, three seconds
     * in, shows the close icon.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if(remainingSeconds<=0) {
                timeText.setVisibility(GONE);
                closeView.setVisibility(VISIBLE);
                return;
            }
            updateText();
            handler.postDelayed(this,1000);
            remainingSeconds --;
        }
    };

    public CountdownView(Context context) {
        super(context);
        initViews();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(R.layout.__ads__countdown,this);
        timeText = findViewById(R.id.txtViewTime);
        closeView = findViewById(R.id.imgViewClose);
        handler = new Handler(Looper.getMainLooper());
    }

    private void updateText(){
        timeText.setText(""+remainingSeconds);
    }

    public void restart(){
        remainingSeconds = initialSeconds;
        if(initialSeconds>0) {
            handler.removeCallbacks(tickRunnable);
        }
        // The first tick runs synchronously, so a start of zero hides the number and shows the
        // close icon at once.
        tickRunnable.run();
    }

    public void reset(int seconds, OnClickListener listener){
        initialSeconds = seconds;
        remainingSeconds = seconds;
        closeView.setOnClickListener(listener);
        updateText();
    }

    public void pause(){
        initialSeconds = remainingSeconds;
        if(initialSeconds>0) {
            handler.removeCallbacks(tickRunnable);
        }
    }

}

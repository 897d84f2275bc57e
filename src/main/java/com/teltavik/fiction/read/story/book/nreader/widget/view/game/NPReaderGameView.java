package com.teltavik.fiction.read.story.book.nreader.widget.view.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterCreativeConf;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget.NPUnlockChapterView;

import app.discover.adapter.ChapterAdCallback;
import app.discover.adapter.ReadModeType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Game page inside a chapter: a play button for the page's creative and the split unlock buttons
 * of its unlock config. Unlock actions go to the chapter-ad callback, a play tap to the game action.
 */
public final class NPReaderGameView extends FrameLayout {
    private final Button playButton;
    private final NPUnlockChapterView unlockView;
    private Function1<? super RBookChapterCreativeConf, Unit> onGameClick;
    private RBookChapterCreativeConf creativeConf;
    private ReadModeType readMode;

    public NPReaderGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        playButton = new Button(context);
        unlockView = new NPUnlockChapterView(context, null);
        column.addView(playButton);
        column.addView(unlockView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        playButton.setOnClickListener(view -> {
            Function1<? super RBookChapterCreativeConf, Unit> action = onGameClick;
            if (action != null && creativeConf != null) {
                action.invoke(creativeConf);
            }
        });
    }

    public final void setCallbacks(ChapterAdCallback unlockCallback,
            Function1<? super RBookChapterCreativeConf, Unit> gameClick) {
        unlockView.setListener(unlockCallback);
        this.onGameClick = gameClick;
    }

    public final void setReadMode(ReadModeType readMode) {
        this.readMode = readMode;
    }

    public final void bindData(int pageIndex, int chapterIndex, RBookChapterCreativeConf conf, boolean freeMode,
            String pageSource, RBookChapter chapter) {
        this.creativeConf = conf;
        String title = conf == null ? null : conf.getButtonTitle();
        if (TextUtils.isEmpty(title)) {
            playButton.setText(R.string.rviews_play);
        } else {
            playButton.setText(title);
        }
        unlockView.bindData("source_split", conf == null ? null : conf.getUnlockConf(), true, freeMode,
                Integer.valueOf(pageIndex), Integer.valueOf(chapterIndex), false, pageSource,
                readMode == ReadModeType.READ_MODE_NIGHT_BLACK);
    }

    public final void onPause() {
        unlockView.updateUnlockState();
    }

    public final void release() {
        unlockView.setListener(null);
        onGameClick = null;
    }
}

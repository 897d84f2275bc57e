package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import app.discover.adapter.GlideHelper;
import app.discover.adapter.ReaderChapterManager;

/**
 * One book of the discover page's continue-reading card: its cover, and beside it a panel with
 * the title and a continue button. Only the card's open item shows the panel; a tap on a folded
 * item asks the card to open it, a tap on the open item (or its button) opens the book.
 */
public final class DiscoverContinueReadingItemView extends LinearLayout {

    public interface ItemActionListener {
        /** open: the book should open; otherwise this item should become the card's open one. */
        void onItemAction(RBookReadRecord record, boolean open);
    }

    private final ImageView cover;
    private final View rightPanel;
    private final TextView title;
    private RBookReadRecord record;
    private ItemActionListener listener;

    public DiscoverContinueReadingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.home_discover_continue_item, this);
        cover = findViewById(R.id.home_continue_item_cover);
        rightPanel = findViewById(R.id.home_continue_item_panel);
        title = findViewById(R.id.home_continue_item_title);
        cover.setOnClickListener(v -> notifyAction(rightPanel.getVisibility() == VISIBLE));
        findViewById(R.id.home_continue_item_button).setOnClickListener(v -> notifyAction(true));
    }

    private void notifyAction(boolean open) {
        if (listener != null && record != null) {
            listener.onItemAction(record, open);
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void bindItem(RBookReadRecord record, int index, boolean expanded) {
        this.record = record;
        title.setText(record == null ? "" : record.getBookName());
        GlideHelper.glideWith(getContext()).load(record == null ? null : record.getBookCoverImgUrl()).into(cover);
    }

    public void hideRightPanel() {
        rightPanel.setVisibility(GONE);
    }

    /** show: the panel slides in from offset pixels to the right; otherwise it goes away. */
    public void animateRightPanel(boolean show, int offset) {
        if (!show) {
            rightPanel.setVisibility(GONE);
            return;
        }
        rightPanel.setVisibility(VISIBLE);
        rightPanel.setTranslationX(offset);
        rightPanel.animate().translationX(0f).setDuration(300L).start();
    }

    /** The item's share of the card's width, 0 (folded) to 1 (open): the panel fades with it. */
    public void onSlideProgress(float progress) {
        rightPanel.setAlpha(progress);
    }

    /** Reports the book shown at position index and returns the link code its reader opens with. */
    public String reportItemExposure(RBookReadRecord record, int index, String pageType) {
        if (record == null) {
            return null;
        }
        ReaderChapterManager manager = ReaderChapterManager.Companion.getInstance();
        String recTuId = ReaderChapterManager.buildPageLinkCode(manager, "001", "0025", 0, index + 1, 0, null);
        ReaderChapterManager.reportRecAction(manager, recTuId, String.valueOf(record.getBookId()), "discover", "show", false,
                0L, 0L, 0L, null, null, null, null, null, null, null, -1, -1, false, -1, pageType, 0x7fff0, null);
        return recTuId;
    }
}

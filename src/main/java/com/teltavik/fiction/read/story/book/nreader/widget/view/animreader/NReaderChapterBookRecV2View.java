package com.teltavik.fiction.read.story.book.nreader.widget.view.animreader;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.ReadModeType;
import app.discover.adapter.ReaderChapterManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Recommended books inserted inside a chapter: one row per book. A tap on a row opens that book
 * (click action with shown = true); the first exposure of each book is reported once.
 */
public final class NReaderChapterBookRecV2View extends FrameLayout {
    private final LinearLayout bookList;
    private final List<NCampBookLandingInfo> books = new ArrayList<>();
    private Function3<? super RBookInfo, ? super String, ? super Boolean, Unit> onSingleClickAction;

    public NReaderChapterBookRecV2View(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        bookList = new LinearLayout(context);
        bookList.setOrientation(LinearLayout.VERTICAL);
        addView(bookList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final void setOnSingleClickAction(Function3<? super RBookInfo, ? super String, ? super Boolean, Unit> action) {
        this.onSingleClickAction = action;
    }

    public final void bindData(List<NCampBookLandingInfo> recBooks, Integer progressIndex, Integer bookId,
            ReadModeType readMode) {
        books.clear();
        bookList.removeAllViews();
        if (recBooks == null) {
            return;
        }
        int textColor = readMode == ReadModeType.READ_MODE_NIGHT_BLACK ? Color.LTGRAY : Color.DKGRAY;
        for (NCampBookLandingInfo book : recBooks) {
            if (book == null) {
                continue;
            }
            books.add(book);
            TextView row = new TextView(getContext());
            row.setText(book.getBookName());
            row.setTextColor(textColor);
            row.setOnClickListener(view -> onBookClick(book));
            bookList.addView(row);
        }
    }

    private void onBookClick(NCampBookLandingInfo book) {
        ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), "",
                String.valueOf(book.getBookId()), "reader", "click", false, 0L, 0L, 0L, "chapter_inner_recommend",
                null, null, null, null, null, null, 0, 0, false, 0, null, 1048304, null);
        Function3<? super RBookInfo, ? super String, ? super Boolean, Unit> action = onSingleClickAction;
        if (action != null) {
            action.invoke(book.toBookInfo(), "", true);
        }
    }

    /** Reports each bound book's exposure once. */
    public final void reportShow() {
        for (NCampBookLandingInfo book : books) {
            if (!book.isRecorded()) {
                book.setRecorded(true);
                ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), "",
                        String.valueOf(book.getBookId()), "reader", "show", false, 0L, 0L, 0L,
                        "chapter_inner_recommend", null, null, null, null, null, null, 0, 0, false, 0, null,
                        1048304, null);
            }
        }
    }

    public final void clearListeners() {
        this.onSingleClickAction = null;
    }
}

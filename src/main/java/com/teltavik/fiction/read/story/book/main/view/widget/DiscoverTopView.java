/*
 * Holds the three podium items of the discover top list and reports listed books to the tracker.
 * bindItem routes one book to the item view chosen by its position, and trackItems sends a book
 * report and a source report for each book in a list. The layout is inflated in the constructor,
 * and children are found by id and kept in a map in the same way DiscoverTopItemView does.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.HashMap;
import java.util.List;

import app.discover.adapter.BookTracker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.StringDecoder;

public final class DiscoverTopView extends LinearLayout {
    private HashMap viewCache;

    // Default-argument constructor: bit 4 of the mask means the style attribute was not given.
    public DiscoverTopView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * As in the item view, a missing child is stored as null and searched for again on the next
     * call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public DiscoverTopView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public DiscoverTopView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflateLayout(context);
    }

    private final void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_discover_top, (ViewGroup) this);
    }

    /**
     * Positions 0, 1 and 2 go to the views with ids discover_top_1, discover_top_2 and
     * discover_top_3; any other position is ignored. The position reaches updateData unchanged,
     * where slot 1 is drawn as first place, so a caller should pass books in that slot order.
     */
    public final void bindItem(RBookInfo rBookInfo, Integer showTag, Integer showHot, int position, int i2) {
        if (position != 0) {
            if (position != 1) {
                if (position == 2) {
                    ((DiscoverTopItemView) getCachedView(R.id.discover_top_3)).updateData(rBookInfo, showTag, showHot, position, i2);
                }
            } else {
                ((DiscoverTopItemView) getCachedView(R.id.discover_top_2)).updateData(rBookInfo, showTag, showHot, position, i2);
            }
        } else {
            ((DiscoverTopItemView) getCachedView(R.id.discover_top_1)).updateData(rBookInfo, showTag, showHot, position, i2);
        }
    }

    /**
     * A null or empty list reports nothing; otherwise each book is reported in list order.
     */
    public final void trackItems(List<RBookInfo> list) {
        if (list != null) {
            int i = 0;
            for (RBookInfo rBookInfo : list) {
                BookTracker tracker = BookTracker.Companion.getInstance();
                Integer bookType = rBookInfo.getBookType();
                // A null book type stays null and a null channel id becomes -1, as in the click
                // listener.
                String valueOf = bookType != null ? String.valueOf(bookType.intValue()) : null;
                String str = StringDecoder.decode("");
                String str2 = StringDecoder.decode("");
                Integer channelId = rBookInfo.getChannelId();
                BookTracker.reportBook$default(tracker, valueOf, str, str2, channelId != null ? channelId.intValue() : -1, rBookInfo.getBookId(), 0L, rBookInfo.getTraceInfo(), 32, null);
                BookTracker tracker2 = BookTracker.Companion.getInstance();
                String str3 = StringDecoder.decode("");
                String str4 = StringDecoder.decode("");
                // Incremented before buildSource, so the first book gets position 1, the second 2
                // and so on; the third argument here is 1, where the click listener passes 0.
                i++;
                String source = tracker2.buildSource(str3, str4, 1, i);
                BookTracker tracker3 = BookTracker.Companion.getInstance();
                Integer bookType2 = rBookInfo.getBookType();
                // Each book gets its own source string, sent together with its book id and type in
                // the source report.
                BookTracker.reportBookSource$default(tracker3, source, bookType2 != null ? String.valueOf(bookType2.intValue()) : null, StringDecoder.decode(""), StringDecoder.decode(""), false, 0L, 0L, rBookInfo.getBookId(), null, null, null, 1904, null);
            }
        }
    }
}

/*
 * Shows one book of the discover top list: title, cover, an optional tag, an optional hot count
 * and a rank badge, and makes the whole item clickable. The constructors inflate a fixed layout
 * into this view, and getCachedView keeps found children in a map by id so that repeated binds
 * mostly skip findViewById. updateData fills everything from a book record, two show flags and a
 * slot index 0 to 2, then installs a new BookClickListener that carries the same values. A null
 * record leaves the view exactly as it was.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NPRCornerImgView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.NumberFormats;

public final class DiscoverTopItemView extends LinearLayout {
    /**
     * Created on the first lookup; maps a view id to the child found for it.
     */
    private HashMap viewCache;

    // Default-argument constructor: bit 4 of the mask means the style attribute was not given.
    public DiscoverTopItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * A lookup that finds no child stores null, so that id is searched again on the next call
     * instead of being remembered as missing.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public DiscoverTopItemView(Context context, AttributeSet attributeSet) {
        // Mask 4 makes the default-argument constructor use style attribute 0.
        this(context, attributeSet, 0, 4, null);
    }

    public DiscoverTopItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflating here means the children exist before any updateData call.
        inflateLayout(context);
    }

    private final void inflateLayout(Context context) {
        // Inflating with this as parent attaches the layout's views as children of this item.
        LayoutInflater.from(context).inflate(R.layout.view_discover_top_item, (ViewGroup) this);
    }

    /**
     * num and num2 are show flags where only the value 1 shows the tag or the hot block; i is the
     * slot index; i2 is handed to the click listener unchanged.
     */
    public final void updateData(RBookInfo rBookInfo, Integer num, Integer num2, int i, int i2) {
        if (rBookInfo != null) {
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) getCachedView(R.id.tv_book_title_v2);
            latoRegularTextView.setText(rBookInfo.getTitle());
            // Glide loads the cover asynchronously and shows the placeholder until it arrives.
            Glide.with(getContext()).load(rBookInfo.getCoverUrl()).placeholder((int) R.drawable.book_cover_placeholder).into((NPRCornerImgView) getCachedView(R.id.imgv_book_item_v2));
            LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) getCachedView(R.id.tv_books_tag_v2);
            // Visibility follows the tag flag first; the tag checks below can only hide the tag
            // again or set its text, never make it visible.
            latoRegularTextView2.setVisibility(num != null && num.intValue() == 1 ? View.VISIBLE : View.GONE);
            String[] tags = rBookInfo.getTags();
            // With null tags neither text nor visibility changes further, so the text set by an
            // earlier bind stays.
            if (tags != null) {
                if (!(tags.length == 0)) {
                    LatoRegularTextView latoRegularTextView3 = (LatoRegularTextView) getCachedView(R.id.tv_books_tag_v2);
                    latoRegularTextView3.setText(tags[0]);
                } else {
                    LatoRegularTextView latoRegularTextView4 = (LatoRegularTextView) getCachedView(R.id.tv_books_tag_v2);
                    latoRegularTextView4.setVisibility(View.GONE);
                }
            }
            if (rBookInfo.getHotCount() != null) {
                Long hotCount = rBookInfo.getHotCount();
                // Only a count above 1000 shows the block; exactly 1000 or less hides it whatever
                // the hot flag says.
                if (((int) hotCount.longValue()) > 1000) {
                    FrameLayout frameLayout = (FrameLayout) getCachedView(R.id.view_discover_hot);
                    // Above the threshold the hot flag decides visibility; the count text is set
                    // either way.
                    frameLayout.setVisibility(num2 != null && num2.intValue() == 1 ? View.VISIBLE : View.GONE);
                    Long hotCount2 = rBookInfo.getHotCount();
                    if (hotCount2 != null) {
                        long longValue = hotCount2.longValue();
                        // Example: 2500000 gives 2.5 to formatCount for the million string, while
                        // 45000 gives 45.0 for the thousand string.
                        if (longValue >= 1000000) {
                            DDinExpBoldTextView dDinExpBoldTextView = (DDinExpBoldTextView) getCachedView(R.id.tv_discover_hot);
                            Context context = getContext();
                            Object[] objArr = new Object[1];
                            double d = (double) longValue;
                            objArr[0] = NumberFormats.formatCount(d / 1000000.0d);
                            dDinExpBoldTextView.setText((CharSequence) context.getString(R.string.discover_hot_million, objArr));
                        } else {
                            DDinExpBoldTextView dDinExpBoldTextView2 = (DDinExpBoldTextView) getCachedView(R.id.tv_discover_hot);
                            Context context2 = getContext();
                            Object[] objArr2 = new Object[1];
                            double d2 = (double) longValue;
                            objArr2[0] = NumberFormats.formatCount(d2 / 1000.0d);
                            dDinExpBoldTextView2.setText((CharSequence) context2.getString(R.string.discover_hot_thousand, objArr2));
                        }
                    }
                } else {
                    FrameLayout frameLayout2 = (FrameLayout) getCachedView(R.id.view_discover_hot);
                    frameLayout2.setVisibility(View.GONE);
                }
            } else {
                FrameLayout frameLayout3 = (FrameLayout) getCachedView(R.id.view_discover_hot);
                frameLayout3.setVisibility(View.GONE);
            }
            ImageView imageView = (ImageView) getCachedView(R.id.imgv_discover_top_crown);
            // The crown appears only on slot 1, the middle slot that ranks first.
            imageView.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
            FrameLayout frameLayout4 = (FrameLayout) getCachedView(R.id.view_discover_top_sort);
            // The badge is shown for every slot, but only slots 0 to 2 get a background and text;
            // any other index keeps what an earlier bind set.
            frameLayout4.setVisibility(View.VISIBLE);
            // Podium order: the middle slot (index 1) is rank 1, the left slot rank 2, the right slot rank 3.
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        ((FrameLayout) getCachedView(R.id.view_discover_top_sort)).setBackgroundResource(R.drawable.bg_discover_top_sort_third);
                        // Slot 2 uses the third-place background and shows rank 3 from i + 1.
                        DDinExpBoldTextView dDinExpBoldTextView5 = (DDinExpBoldTextView) getCachedView(R.id.tv_discover_top_sort);
                        dDinExpBoldTextView5.setText((CharSequence) getContext().getString(R.string.discover_top_rank, new Object[]{String.valueOf(i + 1)}));
                    }
                } else {
                    ((FrameLayout) getCachedView(R.id.view_discover_top_sort)).setBackgroundResource(R.drawable.bg_discover_top_sort_first);
                    // Slot 1 uses the first-place background and shows rank 1 directly from i.
                    DDinExpBoldTextView dDinExpBoldTextView3 = (DDinExpBoldTextView) getCachedView(R.id.tv_discover_top_sort);
                    dDinExpBoldTextView3.setText((CharSequence) getContext().getString(R.string.discover_top_rank, new Object[]{String.valueOf(i)}));
                }
            } else {
                ((FrameLayout) getCachedView(R.id.view_discover_top_sort)).setBackgroundResource(R.drawable.bg_discover_top_sort_second);
                // Slot 0 uses the second-place background and shows rank 2 from i + 2.
                DDinExpBoldTextView dDinExpBoldTextView4 = (DDinExpBoldTextView) getCachedView(R.id.tv_discover_top_sort);
                dDinExpBoldTextView4.setText((CharSequence) getContext().getString(R.string.discover_top_rank, new Object[]{String.valueOf(i + 2)}));
            }
            ((LinearLayout) getCachedView(R.id.item_top_root)).setOnClickListener(new BookClickListener(rBookInfo, this, num, num2, i, rBookInfo, i2));
        }
    }
}

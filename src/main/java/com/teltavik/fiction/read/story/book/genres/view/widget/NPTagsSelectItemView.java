/*
 * Shows one tappable tag chip made of a label, an icon and a rounded background, all children of a
 * ConstraintLayout inflated from view_tags_select_item. Construction inflates the layout, reads
 * the label text and the two icons from XML attributes, and then wires the background's click
 * listener. A caller sets the label and the selected look through bindTag or setTagSelected, and
 * registers one callback with setOnTagClickListener. A tap hands that callback the label text
 * currently shown, so the displayed text is the only state that drawing and clicking share.
 */
package com.teltavik.fiction.read.story.book.genres.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class NPTagsSelectItemView extends ConstraintLayout {

    public static final Companion Companion = new Companion(null);

    private String filterType;
    private String sortType;
    /**
     * Icon drawn in the switch image while the chip is selected; unselectedIcon is its
     * counterpart. Both start as resource drawables in the constructor and are then replaced by
     * the styleable values that loadAttributes reads.
     */
    private Drawable selectedIcon;
    private Drawable unselectedIcon;
    /**
     * Label shown when setTagSelected gets an empty name. It is set from a string resource and
     * then replaced by the styleable value in loadAttributes.
     */
    private String defaultText;
    /**
     * Holds a single tap callback. It stays null until setOnTagClickListener runs, and while it is
     * null a tap does nothing.
     */
    private Function1<? super String, Unit> tagClickListener;

    /**
     * Default-argument constructor: when mask has the bit with value 4 set, the passed
     * defStyleAttr is ignored and 0 is used. For example, mask 4 gives 4 & 4 = 4, which is not 0,
     * so defStyleAttr becomes 0.
     */
    public NPTagsSelectItemView(Context ctx, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(ctx, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Constructor used from XML layouts. It always passes mask 4, so the style attribute ends up
     * as 0.
     */
    public NPTagsSelectItemView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0, 4, null);
    }

    public NPTagsSelectItemView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        unselectedIcon = ctx.getResources().getDrawable(R.drawable.ic_filter_unselected);
        selectedIcon = ctx.getResources().getDrawable(R.drawable.ic_filter_selected);
        defaultText = ctx.getResources().getString(R.string.genres_sort_filter_3);

        filterType = "filter";
        sortType = "sort";

        // Inflating with this view as the root attaches the layout's children here. This must come
        // before loadAttributes and bindClickListener, because both look up child views by id and
        // skip their work when the lookup returns null.
        LayoutInflater.from(ctx).inflate(R.layout.view_tags_select_item, (ViewGroup) this);
        loadAttributes(attrs);
        bindClickListener();
    }

    /**
     * Replaces any earlier callback, since only one listener is kept.
     */
    public final void setOnTagClickListener(Function1<? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        tagClickListener = listener;
    }

    private final void loadAttributes(AttributeSet attrs) {
        // Indices 0, 1 and 2 are positions within the NPTagsSelectItemView styleable array: 0
        // gives the unselected icon, 1 the default text and 2 the selected icon. The TypedArray is
        // recycled before the label is touched, and the label starts out showing defaultText.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.NPTagsSelectItemView);
        Intrinsics.checkNotNullExpressionValue(ta, "context.obtainStyledAttr\u2026ble.NPTagsSelectItemView)");
        unselectedIcon = ta.getDrawable(0);
        selectedIcon = ta.getDrawable(2);
        defaultText = ta.getString(1);
        ta.recycle();
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_genres_tags_name);
        if (latoRegularTextView != null) {
            latoRegularTextView.setText(defaultText);
        }
    }

    private final void bindClickListener() {
        // Clicks are taken on the background container, not on the whole view. If the layout has
        // no such child, no click listener is set at all.
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_genre_tag_bg);
        if (constraintLayout == null) {
            return;
        }
        constraintLayout.setOnClickListener(view -> {
            onTagClicked(NPTagsSelectItemView.this, view);
        });
    }

    /**
     * Forwards both arguments unchanged to setTagSelected.
     */
    public final void bindTag(String tagName, boolean isSelected) {
        Intrinsics.checkNotNullParameter(tagName, "tagName");
        setTagSelected(tagName, isSelected);
    }

    /**
     * Sets the text and the look together, and an empty name shows defaultText instead. For
     * example, setTagSelected("", false) shows the default label with the
     * shape_circle_light_white_r8 background, the unselected icon and #999999 text.
     * setTagSelected("Romance", true) shows "Romance" with the shape_circle_light_blue_gray_r8
     * background, the selected icon and #5680FA text. Each child is looked up by id on every call
     * and skipped if missing.
     */
    public final void setTagSelected(String selectedTagName, boolean isSelected) {
        Intrinsics.checkNotNullParameter(selectedTagName, "selectedTagName");
        String str = defaultText;
        if (!TextUtils.isEmpty(selectedTagName)) {
            LatoRegularTextView latoRegularTextView = (LatoRegularTextView) findViewById(R.id.tv_genres_tags_name);
            if (latoRegularTextView != null) {
                latoRegularTextView.setText(selectedTagName);
            }
        } else {
            LatoRegularTextView latoRegularTextView2 = (LatoRegularTextView) findViewById(R.id.tv_genres_tags_name);
            if (latoRegularTextView2 != null) {
                latoRegularTextView2.setText(str);
            }
        }
        if (isSelected) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.view_genre_tag_bg);
            if (constraintLayout != null) {
                constraintLayout.setBackgroundResource(R.drawable.shape_circle_light_blue_gray_r8);
            }
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.imgv_genre_tag_switch);
            if (appCompatImageView != null) {
                appCompatImageView.setImageDrawable(selectedIcon);
            }
            LatoRegularTextView latoRegularTextView3 = (LatoRegularTextView) findViewById(R.id.tv_genres_tags_name);
            if (latoRegularTextView3 != null) {
                latoRegularTextView3.setTextColor(Color.parseColor("#5680FA"));
            }
        } else {
            ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(R.id.view_genre_tag_bg);
            if (constraintLayout2 != null) {
                constraintLayout2.setBackgroundResource(R.drawable.shape_circle_light_white_r8);
            }
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(R.id.imgv_genre_tag_switch);
            if (appCompatImageView2 != null) {
                appCompatImageView2.setImageDrawable(unselectedIcon);
            }
            LatoRegularTextView latoRegularTextView4 = (LatoRegularTextView) findViewById(R.id.tv_genres_tags_name);
            if (latoRegularTextView4 != null) {
                latoRegularTextView4.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Passes the label's current text, not the name last given to setTagSelected, so after an
     * empty name the callback receives defaultText. With no listener it returns before reading
     * anything. If the label view or its text is missing, it passes an empty string.
     */
    private static final void onTagClicked(NPTagsSelectItemView itemView, View view) {
        Intrinsics.checkNotNullParameter(itemView, "this$0");
        Function1<? super String, Unit> listener = itemView.tagClickListener;
        if (listener == null) {
            return;
        }
        LatoRegularTextView latoRegularTextView = (LatoRegularTextView) itemView.findViewById(R.id.tv_genres_tags_name);
        String tagName = "";
        if (latoRegularTextView != null) {
            CharSequence text = latoRegularTextView.getText();
            if (text != null) {
                String it = text.toString();
                if (it != null) {
                    tagName = it;
                }
            }
        }
        Unit unit = listener.invoke(tagName);
    }
}

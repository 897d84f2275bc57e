/*
 * Builds one tab item in code: an icon above a one-line title in a centred vertical column, plus a
 * small red dot and a "new" badge that both start hidden. The child views are lazy, but the
 * constructor creates all of them through layoutChildren, so they exist once construction ends.
 * setTabItem supplies the title, the text size and the normal and selected icon and colour pairs.
 * updateTabStyle applies one pair whenever the item or the selected state changes. A click
 * anywhere on the view is forwarded to OnItemClickListener with the current TabItem.
 */
package com.teltavik.fiction.read.story.book.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;

import app.discover.adapter.DeviceUtils;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class HomeTabItemView extends RelativeLayout {
    /**
     * Each Lazy builds its view on the first getValue() call made through the getters below.
     */
    private final Lazy tvLazy;
    private final Lazy ivLazy;
    private final Lazy redPointLazy;
    private final Lazy redNewPointLazy;
    private final Lazy llLazy;
    private HomeTabLayout.TabItem tabItem;
    private OnItemClickListener itemClickListener;

    public HomeTabItemView(Context ctx) {
        this(ctx, null);
    }

    public HomeTabItemView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public HomeTabItemView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        tvLazy = LazyKt.lazy(() -> {
            LatoRegularTextView view = new LatoRegularTextView(getContext(), null, 0, 6, null);
            view.setLines(1);
            return view;
        });
        ivLazy = LazyKt.lazy(() -> new ImageView(getContext()));
        redPointLazy = LazyKt.lazy(() -> new ImageView(getContext()));
        redNewPointLazy = LazyKt.lazy(() -> new ImageView(getContext()));
        llLazy = LazyKt.lazy(() -> {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // A generated id lets the dot's RelativeLayout rules anchor to this column.
            layout.setId(View.generateViewId());
            return layout;
        });
        layoutChildren();
        // The listener sits on the whole tab, so a tap anywhere within its bounds is forwarded.
        setOnClickListener((View v) -> handleClick(HomeTabItemView.this, v));
    }

    private LatoRegularTextView getTv() {
        return (LatoRegularTextView) this.tvLazy.getValue();
    }

    private ImageView getIv() {
        return (ImageView) this.ivLazy.getValue();
    }

    private ImageView getRedPoint() {
        return (ImageView) this.redPointLazy.getValue();
    }

    private ImageView getRedNewPoint() {
        return (ImageView) this.redNewPointLazy.getValue();
    }

    private LinearLayout getLl() {
        return (LinearLayout) this.llLazy.getValue();
    }

    public HomeTabLayout.TabItem getTabItem() {
        return tabItem;
    }

    /**
     * A null item is stored, but the text, colours and icon are left as they were.
     */
    public void setTabItem(HomeTabLayout.TabItem tabItem) {
        this.tabItem = tabItem;
        if (tabItem != null) {
            getTv().setText(tabItem.getTitle());
            getTv().setTextSize(tabItem.getTextSize());
            updateTabStyle();
        }
    }

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    /**
     * Nothing is delivered until both a TabItem and a listener have been set.
     */
    private static void handleClick(HomeTabItemView this$0, View view) {
        HomeTabLayout.TabItem tabItem = this$0.getTabItem();

        if (tabItem != null) {
            OnItemClickListener itemClickListener = this$0.getItemClickListener();

            if (itemClickListener != null) {
                itemClickListener.onTabItemClick(tabItem);
            }
        }
    }


    private void layoutChildren() {
        LinearLayout linearLayout = getLl();
        ImageView imageView = getIv();

        DeviceUtils deviceUtils = DeviceUtils.INSTANCE;
        Context context = getContext();
        int dp2px = deviceUtils.dp2px(context, 24.0f);

        DeviceUtils deviceUtils2 = DeviceUtils.INSTANCE;
        Context context2 = getContext();

        // The icon gets a fixed 24dp by 24dp slot at the top of the column; the title follows
        // below it with a 1dp top margin.
        linearLayout.addView(imageView, dp2px, deviceUtils2.dp2px(context2, 24.0f));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        DeviceUtils deviceUtils3 = DeviceUtils.INSTANCE;
        Context context3 = getContext();

        layoutParams.topMargin = deviceUtils3.dp2px(context3, 1.0f);

        this.getLl().addView(getTv(), layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the icon and title column in
        // the tab.
        layoutParams2.addRule(13);
        if (this.getLl().getParent() != null) {
            this.removeView(this.getLl());
        }
        this.addView(this.getLl(), layoutParams2);
        DeviceUtils deviceUtils4 = DeviceUtils.INSTANCE;
        Context context4 = this.getContext();
        int dp2px2 = deviceUtils4.dp2px(context4, 8.0f);
        DeviceUtils deviceUtils5 = DeviceUtils.INSTANCE;
        Context context5 = this.getContext();

        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(dp2px2, deviceUtils5.dp2px(context5, 8.0f));
        // Rules 19 and 6 are ALIGN_END and ALIGN_TOP, so the 8dp dot sits on the column's top-end
        // corner, moved in by 1dp on each side.
        layoutParams3.addRule(19, this.getLl().getId());
        layoutParams3.addRule(6, this.getLl().getId());

        DeviceUtils deviceUtils6 = DeviceUtils.INSTANCE;
        Context context6 = this.getContext();

        layoutParams3.topMargin = deviceUtils6.dp2px(context6, 1.0f);

        DeviceUtils deviceUtils7 = DeviceUtils.INSTANCE;
        Context context7 = this.getContext();

        layoutParams3.setMarginEnd(deviceUtils7.dp2px(context7, 1.0f));
        DeviceUtils deviceUtils8 = DeviceUtils.INSTANCE;
        Context context8 = this.getContext();
        int dp2px3 = deviceUtils8.dp2px(context8, 24.0f);
        DeviceUtils deviceUtils9 = DeviceUtils.INSTANCE;
        Context context9 = this.getContext();

        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(dp2px3, deviceUtils9.dp2px(context9, 12.0f));
        // Rule 21 is ALIGN_PARENT_END, so the 24x12dp badge is placed from the tab's own end edge,
        // 20dp in and 4dp below the top, rather than beside the column.
        layoutParams4.addRule(21, this.getLl().getId());
        DeviceUtils deviceUtils10 = DeviceUtils.INSTANCE;
        Context context10 = this.getContext();

        layoutParams4.setMarginEnd(deviceUtils10.dp2px(context10, 20.0f));
        DeviceUtils deviceUtils11 = DeviceUtils.INSTANCE;
        Context context11 = this.getContext();

        layoutParams4.topMargin = deviceUtils11.dp2px(context11, 4.0f);
        this.getRedPoint().setImageResource(R.drawable.shape_solid_circle_red_point_r8);
        this.getRedNewPoint().setImageResource(R.drawable.ic_feeds_new_tag);
        this.addView(this.getRedPoint(), layoutParams3);
        this.addView(this.getRedNewPoint(), layoutParams4);
        this.getRedPoint().setVisibility(GONE);
        this.getRedNewPoint().setVisibility(GONE);
        // tabItem is still null during construction, so this call changes nothing; colours and
        // icons arrive with setTabItem.
        this.updateTabStyle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Every selection change repaints the title colour and the icon.
        this.updateTabStyle();
    }


    private void updateTabStyle() {
        HomeTabLayout.TabItem tabItem = this.tabItem;
        if (tabItem != null) {
            // Reads View's own selected state, so the look follows setSelected rather than any
            // flag inside TabItem.
            if (this.isSelected()) {
                this.getTv().setTextColor(tabItem.getSelectedTextColor());
                this.getIv().setImageResource(tabItem.getSelectedIcon());
            } else {
                this.getTv().setTextColor(tabItem.getNormalTextColor());
                this.getIv().setImageResource(tabItem.getNormalIcon());
            }
        }
    }

    public interface OnItemClickListener {
        void onTabItemClick(HomeTabLayout.TabItem item);
    }


}

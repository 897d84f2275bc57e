// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by the registry): a scrollable row of
// tab titles from a CommonNavigatorAdapter, with its indicator drawn over them; the selected title is scrolled
// into view and told it is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        if (titleContainer != null) {
            build();
        }
    }

    /** The title view at the index, or null when there is none (yet). */
    public IPagerTitleView getPagerTitleView(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        return (IPagerTitleView) titleContainer.getChildAt(index);
    }

    @Override
    public void onAttachToMagicIndicator() {
        build();
    }

    private void build() {
        removeAllViews();
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(titleContainer, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicator = null;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Object title = adapter.getTitleView(getContext(), i);
                if (title instanceof View) {
                    titleContainer.addView((View) title,
                            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                }
            }
            indicator = adapter.getIndicator(getContext());
            if (indicator instanceof View) {
                content.addView((View) indicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        scrollView.addView(content, new HorizontalScrollView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selected = Math.min(selected, Math.max(0, titleContainer.getChildCount() - 1));
        select(selected);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.contentLeft = m.getContentLeft();
                data.contentTop = m.getContentTop();
                data.contentRight = m.getContentRight();
                data.contentBottom = m.getContentBottom();
            } else {
                data.contentLeft = data.left;
                data.contentTop = data.top;
                data.contentRight = data.right;
                data.contentBottom = data.bottom;
            }
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(selected, 0f, 0);
        }
        scrollTo(selected);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        if (positionOffset > 0f && position + 1 < count) {
            IPagerTitleView leaving = getPagerTitleView(position);
            IPagerTitleView entering = getPagerTitleView(position + 1);
            leaving.onLeave(position, count, positionOffset, true);
            entering.onEnter(position + 1, count, positionOffset, true);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (indicator != null) {
            indicator.onPageScrolled(position, 0f, 0);
        }
        scrollTo(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void select(int position) {
        selected = position;
        if (titleContainer == null) {
            return;
        }
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (i == position) {
                title.onEnter(i, count, 1f, true);
                title.onSelected(i, count);
            } else {
                title.onLeave(i, count, 1f, true);
                title.onDeselected(i, count);
            }
        }
    }

    private void scrollTo(int position) {
        if (scrollView != null && position >= 0 && position < positions.size()) {
            scrollView.smoothScrollTo(positions.get(position).horizontalCenter() - getWidth() / 2, 0);
        }
    }
}

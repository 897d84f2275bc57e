package com.teltavik.fiction.read.story.book.comment.mvp.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The comment page's tab row: one tab a title over a pager of the tabs' fragments. A tap on a tab
 * turns the pager to it; the tab shown is marked, and its index handed to the screen.
 */
public final class NPTabView extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#333333");
    private static final int NORMAL = Color.parseColor("#999999");

    public NPTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public final void setup(FragmentManager fragmentManager, ViewPager pager, List<String> titles,
                            List<? extends Fragment> fragments, int index, Function1<Integer, ?> onSelected) {
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            int position = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
                onSelected.invoke(position);
            }
        });
        pager.setCurrentItem(index);
        mark(index);
    }

    private void mark(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == selected ? SELECTED : NORMAL);
            tab.setSelected(i == selected);
        }
    }
}

// Stand-in for XBanner (com.stx.xhb.androidx, not served by the registry): a paging banner over a ViewPager with
// one ImageView page per model given to setBannerData; the app's XBannerAdapter loads each image, its
// OnItemClickListener hears clicks, and with more than one page it moves on every 5 s while attached.
package com.stx.xhb.androidx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {
    private static final long AUTO_PLAY_TIME = 5000L;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> models = new ArrayList<>();
    private final SparseArray<ImageView> pages = new SparseArray<>();
    private XBannerAdapter adapter;
    private OnItemClickListener onItemClickListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (models.size() > 1) {
                int next = (viewPager.getCurrentItem() + 1) % models.size();
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, AUTO_PLAY_TIME);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<?> data) {
        models.clear();
        pages.clear();
        if (data != null) {
            models.addAll(data);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(XBanner.this, models.get(position), page, position);
                    }
                });
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                pages.put(position, page);
                if (adapter != null) {
                    adapter.loadBanner(XBanner.this, models.get(position), page, position);
                }
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
        restartAutoPlay();
    }

    /** Sets who loads each page's image; pages already shown are loaded again. */
    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < pages.size(); i++) {
            int position = pages.keyAt(i);
            adapter.loadBanner(this, models.get(position), pages.valueAt(i), position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    private void restartAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        if (isAttachedToWindow() && models.size() > 1) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }
}

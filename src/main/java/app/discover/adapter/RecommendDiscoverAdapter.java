/*
 * Renders a recommendation "discover" row whose container background comes from the category's
 * colors and whose click calls the listener's onDismiss. The background is computed from the first
 * item bound and then kept in the adapter, so later binds reuse it. Each bind may also schedule a
 * delayed hide event while a reminder time is stored. It calls the listener's onCancel when the
 * source is "reader_ongoing", so setSource must be called before binding for that check to see the
 * value.
 */
package app.discover.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryBg;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import kotlin.Pair;
import kotlin.Unit;

/**
 * 推荐“发现”条目的适配器：
 * - 按分类背景色（或渐变）渲染条目背景；
 * - 点击条目时回调监听器。
 */
public final class RecommendDiscoverAdapter extends BaseViewDelegate {

    /**
     * Every holder this delegate creates shares this listener. When it is null, clicks and the
     * reader_ongoing branch do nothing.
     */
    private final ItemActionListener<RBookInfo> listener;
    private String source;
    /**
     * The first value holds a solid color and the second a gradient. Once this is non-null it is
     * never recomputed, so a later item with different colors still gets the first item's
     * background.
     */
    private Pair<Integer, ? extends GradientDrawable> backgroundCache;

    public RecommendDiscoverAdapter(ItemActionListener<RBookInfo> listener) {
        this.listener = listener;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public DiscoverViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.item_recommend_discover_view, parent, false);
        return new DiscoverViewHolder(bannerRoot, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindItem((DiscoverViewHolder) holder, (RBookCategoryInfo) item, position);
    }

    public void bindItem(DiscoverViewHolder holder, RBookCategoryInfo item, int position) {
        // 背景只计算一次并缓存
        if (backgroundCache == null) {
            String bgColor = item.getCategoryBgColor();
            RBookCategoryBg startBg = item.getCategoryGradientBgColor();
            String startColor = startBg == null ? null : startBg.getStartColor();
            RBookCategoryBg middleBg = item.getCategoryGradientBgColor();
            String middleColor = middleBg == null ? null : middleBg.getMiddleColor();
            RBookCategoryBg endBg = item.getCategoryGradientBgColor();
            // Reads the solid color and the three gradient stops from the item. When the gradient
            // object is absent, each stop is null and only the solid color can produce a result.
            backgroundCache = ColorHelper.buildGradient$default(
                    ColorHelper.INSTANCE,
                    bgColor,
                    startColor,
                    middleColor,
                    endBg == null ? null : endBg.getEndColor(),
                    null,
                    16,
                    null
            );
        }
        // The gradient takes precedence over the solid color: when both are present, only
        // setBackground runs. When neither is present, the container keeps whatever background the
        // recycled view already had.
        if ((backgroundCache == null ? null : backgroundCache.getSecond()) != null) {
            ConstraintLayout container = holder.getContainer();
            if (container != null) {
                container.setBackground(backgroundCache != null ? backgroundCache.getSecond() : null);
            }
        } else if (backgroundCache != null) {
            Integer bgColor = backgroundCache.getFirst();
            if (bgColor != null) {
                ConstraintLayout container = holder.getContainer();
                if (container != null) {
                    container.setBackgroundColor(bgColor);
                }
            }
        }
        // Checked on every bind, so while a reminder time is stored each bound item schedules its
        // own delayed post on its item view.
        if (!RecommendCache.Companion.getInstance().getReminderTime().isEmpty()) {
            View itemView = holder.itemView;
            // 3 秒后发送 ONGOING_NOTI_HIDE 事件
            ViewExtensionsKt.postDelayedOnLifecycle(itemView, 3000L, () -> {
                EventBus.instance.post(AppEvent.ONGOING_NOTI_HIDE);
                return Unit.INSTANCE;
            });
        }
        // Putting the constant first means a null source simply fails the match instead of
        // throwing.
        if ("reader_ongoing".equals(source)) {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public static final class DiscoverViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;

        public DiscoverViewHolder(View itemView, ItemActionListener<RBookInfo> listener) {
            super(itemView);
            container = itemView.findViewById(R.id.np_recommend_discover);
            // The click handler is registered once per holder, so the listener captured at
            // inflation serves every item later bound into it.
            itemView.setOnClickListener(v -> {
                // 防止快速重复点击
                if (ClickThrottle.isThrottleElapsed(ClickThrottle.INSTANCE, 0L, 1, null) && listener != null) {
                    listener.onDismiss();
                }
            });
        }

        public final ConstraintLayout getContainer() {
            return container;
        }
    }
}

/*
 * RecyclerView adapter that draws one indicator dot per IndicatorBean, showing either a selected
 * or an unselected circle. selectIndex rewrites every bean's selected flag and redraws the whole
 * list; bindHolder then reads each flag and switches the two circle views' visibility. The list is
 * held by reference and may be null, in which case the adapter shows no items.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;

import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * 指示器适配器
 * 用于视频小说的页面指示器
 */
public final class IndicatorAdapter extends RecyclerView.Adapter {
    
    // ==================== 字段 ====================
    
    private Context context;

    /**
     * setIndicators stores this without calling any notify method, so new data appears only after
     * selectIndex or another change notification.
     */
    private List<IndicatorBean> indicators;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((IndicatorViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        return createHolder(group, viewType);
    }
    
    // ==================== 构造 ====================
    
    public IndicatorAdapter(Context context) {
        this.context = context;
    }
    
    // ==================== 属性访问 ====================

    public final void setIndicators(List<IndicatorBean> indicators2) {
        indicators = indicators2;
    }
    
    // ==================== 数据操作 ====================
    
    /**
     * 选择指定索引的指示器
     */
    public final void selectIndex(int index) {
        int itemCount = getItemCount();
        boolean inRange = false;
        // An index outside 0 to itemCount-1 leaves every flag unchanged, but the list is still
        // redrawn below.
        if (index >= 0 && index < itemCount) {
            inRange = true;
        }
        if (inRange) {
            List<IndicatorBean> list = indicators;
            if (list != null) {
                int position = 0;
                // With three beans and index 1, the flags become false, true, false, so exactly
                // one bean is selected when the index is in range.
                for (Object next : list) {
                    int nextPosition = position + 1;
                    // Guards against the counter wrapping past Integer.MAX_VALUE into negative
                    // values.
                    if (position < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    ((IndicatorBean) next).setSelected(position == index);
                    position = nextPosition;
                }
            }
        }
        // Rebinds every row, since any bean's flag may have changed.
        notifyDataSetChanged();
    }

    public IndicatorViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_item_video_book_indicator, viewGroup, false);
        return new IndicatorViewHolder(inflate);
    }

    public void bindHolder(IndicatorViewHolder indicatorViewHolder, int position) {

        IndicatorBean entity = getItem(position);
        // getItem returns null for a missing list or an out-of-range position, which leaves the
        // row as it was last bound.
        if (entity == null) {
            return;
        }

        // Exactly one of the two circle views is made visible. Either view may be missing from the
        // layout, which is why each one is null-checked.
        if (entity.isSelected()) {
            View unselectedView = indicatorViewHolder.getUnselectedView();
            if (unselectedView != null) {
                unselectedView.setVisibility(View.GONE);
            }
            View selectedView = indicatorViewHolder.getSelectedView();
            if (selectedView != null) {
                selectedView.setVisibility(View.VISIBLE);
            }
        } else {
            View unselectedView2 = indicatorViewHolder.getUnselectedView();
            if (unselectedView2 != null) {
                unselectedView2.setVisibility(View.VISIBLE);
            }
            View selectedView2 = indicatorViewHolder.getSelectedView();
            if (selectedView2 != null) {
                selectedView2.setVisibility(View.GONE);
            }
        }
    }


    // ==================== 数据源 ====================
    
    public int getItemCount() {
        List<IndicatorBean> list = indicators;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
    
    /**
     * A bounds-checked lookup, so a stale position yields null instead of throwing.
     */
    private IndicatorBean getItem(int position) {
        IndicatorBean entity;
        List<IndicatorBean> list = indicators;
        if (list == null) {
            entity = null;
        } else if (position < 0 || position >= list.size()) {
            entity = null;
        } else {
            entity = list.get(position);
        }
        return entity;
    }
    
    // ==================== 内部类 ====================
    
    /**
     * ViewHolder
     */
    public static final class IndicatorViewHolder extends RecyclerView.ViewHolder {
        
        private final View unselectedView;
        
        private final View selectedView;
        
        public IndicatorViewHolder(View view) {
            super(view);
            // Both circle views are looked up once here; findViewById gives null if the layout
            // lacks the id.
            this.unselectedView = view.findViewById(R.id.view_circle_un_selected);
            this.selectedView = view.findViewById(R.id.view_circle_selected);
        }

        public final View getUnselectedView() {
            return unselectedView;
        }

        public final View getSelectedView() {
            return selectedView;
        }
    }
}

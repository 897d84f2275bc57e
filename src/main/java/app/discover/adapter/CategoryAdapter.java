/*
 * Shows each category as one recommendation row in a RecyclerView, with an NPRecommendLinearView
 * doing the per-row work. createHolder inflates the row and hands the shared item listener to that
 * view. bindHolder records the holder under its category name and binds the category with a
 * 1-based position and the current categoryIndex. onAttach, onDetach and onRecycle pass each
 * lifecycle event to every recorded row's view, with the category name as the key.
 */
package app.discover.adapter;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.R;
import com.teltavik.fiction.read.story.book.nreader.widget.view.recommend.widget.NPRecommendLinearView;

import java.util.Map;
import java.util.Set;

public final class CategoryAdapter extends BaseViewDelegate {

    /**
     * linearView is null when the inflated layout has no np_recommend_linear view, so every use of
     * it checks for null first.
     */
    public static final class CategoryHolder extends RecyclerView.ViewHolder {
        private final NPRecommendLinearView linearView;

        public CategoryHolder(View view, ItemActionListener<RBookInfo> listener) {
            super(view);
            NPRecommendLinearView linearView = (NPRecommendLinearView) view.findViewById(R.id.np_recommend_linear);
            this.linearView = linearView;
            if (linearView != null) {
                linearView.setListener(listener);
            }
        }

        public final NPRecommendLinearView getLinearView() {
            return this.linearView;
        }
    }

    /**
     * The same listener instance is given to every row's view, so book clicks from all categories
     * reach one handler.
     */
    private final ItemActionListener<RBookInfo> listener;

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindHolder((CategoryHolder) holder, (RBookCategoryInfo) item, position);
    }

    public CategoryAdapter(ItemActionListener<RBookInfo> itemActionListener) {

        this.listener = itemActionListener;
        holderMap = new ArrayMap<>();
    }


    /**
     * Keyed by category name. A later bind with the same name replaces the stored holder, and
     * nothing here removes entries, so rows that scrolled away still get lifecycle calls.
     */
    private ArrayMap<String, CategoryHolder> holderMap;
    /**
     * Read on every bind, so a new value set through the setter reaches only rows bound after the
     * change.
     */
    private Integer categoryIndex;
    private Integer selectedIndex;

    public final void setCategoryIndex(Integer categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public final void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    {
        // The instance initializer runs before the constructor body, so both indexes are -1 until
        // a setter is called.
        this.categoryIndex = -1;
        this.selectedIndex = -1;
    }

    public CategoryHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.item_recommend_linear_view, parent, false);
        return new CategoryHolder(bannerRoot, listener);
    }

    public void bindHolder(CategoryHolder holder, RBookCategoryInfo item, int position) {
        // Recorded before binding, so the lifecycle loops can reach this row even when the holder
        // has no linear view; those loops skip such entries.
        this.holderMap.put(item.getCategoryName(), holder);
        NPRecommendLinearView linearView = holder.getLinearView();
        if (linearView != null) {
            // The view receives a 1-based position: adapter position 0 is passed as 1.
            linearView.bind(item, position + 1, this.categoryIndex);
        }
    }


    @Override
    public void onDetach() {
        Set<Map.Entry<String, CategoryHolder>> entries = this.holderMap.entrySet();
        for (Map.Entry<String, CategoryHolder> entry : entries) {
            NPRecommendLinearView linearView = entry.getValue().getLinearView();
            if (linearView == null) {
                continue;
            }
            linearView.detach(entry.getKey());
        }

    }

    @Override
    public void onAttach() {
        Set<Map.Entry<String, CategoryHolder>> entries = this.holderMap.entrySet();
        for (Map.Entry<String, CategoryHolder> entry : entries) {
            NPRecommendLinearView linearView = entry.getValue().getLinearView();
            if (linearView == null) {
                continue;
            }
            linearView.attach(entry.getKey());
        }

    }

    @Override
    public void onRecycle() {
        Set<Map.Entry<String, CategoryHolder>> entries = this.holderMap.entrySet();
        for (Map.Entry<String, CategoryHolder> entry : entries) {
            NPRecommendLinearView linearView = entry.getValue().getLinearView();
            if (linearView == null) {
                continue;
            }
            linearView.recycle(entry.getKey());
        }

    }

}

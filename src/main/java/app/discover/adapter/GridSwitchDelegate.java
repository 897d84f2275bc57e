/*
 * Inflates the grid-switch module layout and binds each NPFlowModule to the NPV3GridSwitchView
 * inside it, passing a 1-based position. Every bound holder is remembered under its module name,
 * so onAttach, onDetach and onRecycle can forward to each remembered view together with that name.
 * These callbacks reach only holders bound earlier; before the first bind the map is empty and
 * they do nothing.
 */
package app.discover.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3GridSwitchView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import java.util.Map;
import java.util.Set;

public final class GridSwitchDelegate extends BaseViewDelegate<NPFlowModule, GridSwitchDelegate.GridSwitchHolder> {
    // Bound holders keyed by module name
    private ArrayMap<String, GridSwitchHolder> holderMap;
    private final Context context;

    public static final class GridSwitchHolder extends RecyclerView.ViewHolder {
        private final NPV3GridSwitchView gridSwitchView;

        public GridSwitchHolder(View itemView) {
            super(itemView);
            // The view may be missing from the inflated layout, which is why every caller
            // null-checks the getter's result.
            this.gridSwitchView = (NPV3GridSwitchView)itemView.findViewById(R.id.view_discover_square);
        }

        public final NPV3GridSwitchView getGridSwitchView() {
            return this.gridSwitchView;
        }
    }

    public GridSwitchDelegate(Context context) {
        super();
        this.context = context;
        // Starts empty; entries are added only in onBindViewHolder and never cleared here, so a
        // holder stays reachable after it scrolls away until another bind replaces it.
        this.holderMap = new ArrayMap<>();
    }

    public GridSwitchDelegate.GridSwitchHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.layout_discover_v3_module_grid_switch, parent, false);
        return new GridSwitchHolder(bannerRoot);
    }

    public void onBindViewHolder(GridSwitchHolder holder, NPFlowModule item, int position) {
        // Binding another item with the same module name replaces the earlier holder for that
        // name. A holder rebound under a new name is first removed from under its old name.
        this.holderMap.values().remove(holder);
        this.holderMap.put(item.getModuleName(), holder);
        NPV3GridSwitchView gridSwitchView = holder.getGridSwitchView();
        if (gridSwitchView != null) {
            // The adapter position is 0-based and the view receives it shifted by one, so the
            // first item gets 1.
            gridSwitchView.bind(item, position + 1);
        }
    }

    @Override
    public void onDetach() {
        // The key is passed along so the view knows which module it is handling, since one
        // delegate can serve several modules at once.
        Set<Map.Entry<String, GridSwitchHolder>> entries = this.holderMap.entrySet();
        for (Map.Entry<String, GridSwitchHolder> entry : entries) {
            NPV3GridSwitchView gridSwitchView = entry.getValue().getGridSwitchView();
            if (gridSwitchView != null) {
                gridSwitchView.onDetach(entry.getKey());
            }
        }

    }

    @Override
    public void onAttach() {
        // Same walk as onDetach, covering every holder still in the map.
        Set<Map.Entry<String, GridSwitchHolder>> entries = this.holderMap.entrySet();
        for (Map.Entry<String, GridSwitchHolder> entry : entries) {
            NPV3GridSwitchView gridSwitchView = entry.getValue().getGridSwitchView();
            if (gridSwitchView != null) {
                gridSwitchView.onAttach(entry.getKey());
            }
        }

    }

    @Override
    public void onRecycle() {
        // Same walk again, forwarding the recycle signal to every remembered view.
        Set<Map.Entry<String, GridSwitchHolder>> entries = this.holderMap.entrySet();
        for (Map.Entry<String, GridSwitchHolder> entry : entries) {
            NPV3GridSwitchView gridSwitchView = entry.getValue().getGridSwitchView();
            if (gridSwitchView != null) {
                gridSwitchView.onRecycle(entry.getKey());
            }
        }

    }

}

/*
 * Inflates the hot-genres module layout and binds an NPFlowModule to the NPDiscoverV3HotGenresView
 * inside it. Unlike a map-based delegate, it keeps only the most recently bound holder and module
 * name. onAttach, onDetach and onRecycle forward to that one view with that name, and do nothing
 * until a bind has happened.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPDiscoverV3HotGenresView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

public final class HotGenresDelegate extends BaseViewDelegate<NPFlowModule, HotGenresDelegate.HotGenresHolder> {
    /**
     * Overwritten on every bind, so the lifecycle callbacks reach only the last holder bound.
     */
    private HotGenresHolder holder;
    /**
     * Set in the same bind as the holder, so the pair always comes from the same item.
     */
    private String moduleName;
    private final Context context;

    public static final class HotGenresHolder extends RecyclerView.ViewHolder {
        private final NPDiscoverV3HotGenresView hotGenresView;

        public HotGenresHolder(View view) {
            super(view);
            this.hotGenresView = (NPDiscoverV3HotGenresView)this.itemView.findViewById(R.id.view_discover_hot_genres);
        }

        public final NPDiscoverV3HotGenresView getHotGenresView() {
            return this.hotGenresView;
        }
    }

    public HotGenresDelegate(Context context) {
        super();
        this.context = context;
    }

    public HotGenresDelegate.HotGenresHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.layout_discover_module_v3_hot_genres, parent, false);
        return new HotGenresDelegate.HotGenresHolder(rootView);
    }

    public void onBindViewHolder(HotGenresHolder holder, NPFlowModule item, int position) {
        this.holder = holder;
        this.moduleName = item.getModuleName();
        NPDiscoverV3HotGenresView hotGenresView = holder.getHotGenresView();
        if (hotGenresView != null) {
            // The 0-based adapter position is sent as 1-based; position 2 reaches the view as 3.
            hotGenresView.bind(item, position + 1);
        }
    }

    @Override
    public void onDetach() {
        // Read into a local once so the null check and the call use the same holder.
        HotGenresHolder holder = this.holder;
        if (holder != null) {
            NPDiscoverV3HotGenresView hotGenresView = holder.getHotGenresView();
            if (hotGenresView != null) {
                hotGenresView.onDetach(this.moduleName);
            }
        }
    }

    @Override
    public void onAttach() {
        HotGenresHolder holder = this.holder;
        if (holder != null) {
            NPDiscoverV3HotGenresView hotGenresView = holder.getHotGenresView();
            if (hotGenresView != null) {
                hotGenresView.onAttach(this.moduleName);
            }
        }
    }

    @Override
    public void onRecycle() {
        HotGenresHolder holder = this.holder;
        if (holder != null) {
            NPDiscoverV3HotGenresView hotGenresView = holder.getHotGenresView();
            if (hotGenresView != null) {
                hotGenresView.onRecycle(this.moduleName);
            }
        }
    }

}

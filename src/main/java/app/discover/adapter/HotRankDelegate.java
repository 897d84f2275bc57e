/*
 * Inflates the hot-rank layout and binds an NPFlowModule to the NPV3HotRankView inside it, keeping
 * one holder and one module name for the lifecycle callbacks. The holder is set both on bind and
 * on attach, while the module name is set only on bind. onAttach, onDetach, onRecycle and
 * onDetachRecycler each forward to the current view with the stored name, and do nothing before a
 * holder is known.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3HotRankView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

public final class HotRankDelegate extends BaseViewDelegate<NPFlowModule, HotRankDelegate.HotRankHolder> {
    private String moduleName;
    /**
     * The last holder bound or attached; the later of the two calls wins.
     */
    private HotRankHolder holder;
    private final Context context;

    public static final class HotRankHolder extends RecyclerView.ViewHolder {
        private final NPV3HotRankView hotRankView;

        public HotRankHolder(View view) {
            super(view);
            this.hotRankView = (NPV3HotRankView)view.findViewById(R.id.view_discover_hot_rank);
        }

        public final NPV3HotRankView getHotRankView() {
            return this.hotRankView;
        }
    }

    public HotRankDelegate(Context context) {
        super();
        this.context = context;

    }

    @Override
    public HotRankDelegate.HotRankHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The root is not added to the parent here; the RecyclerView attaches it itself.
        View rootView = inflater.inflate(R.layout.view_discover_hot_rank, parent, false);
        return new HotRankDelegate.HotRankHolder(rootView);
    }

    @Override
    public void onBindViewHolder(HotRankDelegate.HotRankHolder holder, NPFlowModule item, int position) {
        this.holder = holder;
        this.moduleName = item.getModuleName();

        NPV3HotRankView v3HotRankView = holder.getHotRankView();
        if (v3HotRankView != null) {
            // Unlike the other module delegates, no position is passed to this view.
            v3HotRankView.bind(item);
        }
    }

    // Remember the holder that was last attached so the lifecycle callbacks reach it
    @Override
    public void onViewAttached(HotRankDelegate.HotRankHolder holder) {
        // Calls the base class first so its attach handling still runs before the holder is
        // replaced.
        super.onViewAttached(holder);
        this.holder = holder;
    }

    @Override
    public void onDetach() {
        HotRankDelegate.HotRankHolder holder = this.holder;
        if (holder != null) {
            NPV3HotRankView v3HotRankView = holder.getHotRankView();
            if (v3HotRankView != null) {
                v3HotRankView.onDetach(this.moduleName);
            }
        }
    }

    @Override
    public void onAttach() {
        HotRankDelegate.HotRankHolder holder = this.holder;
        if (holder != null) {
            NPV3HotRankView v3HotRankView = holder.getHotRankView();
            if (v3HotRankView != null) {
                v3HotRankView.onAttach(this.moduleName);
            }
        }
    }

    @Override
    public void onRecycle() {
        HotRankDelegate.HotRankHolder holder = this.holder;
        if (holder != null) {
            NPV3HotRankView v3HotRankView = holder.getHotRankView();
            if (v3HotRankView != null) {
                v3HotRankView.onRecycle(this.moduleName);
            }
        }
    }

    /**
     * The fourth forwarding callback: it tells the view the whole RecyclerView is detaching, not
     * just this item.
     */
    @Override
    public void onDetachRecycler() {
        HotRankDelegate.HotRankHolder holder = this.holder;
        if (holder != null) {
            NPV3HotRankView v3HotRankView = holder.getHotRankView();
            if (v3HotRankView != null) {
                v3HotRankView.onDetachRecycler(this.moduleName);
            }
        }
    }

}

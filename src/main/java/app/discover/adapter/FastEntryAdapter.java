/*
 * Shows the fast-entry module row and forwards attach, detach and recycle events to its view.
 * Unlike a per-module map, it tracks only the single holder bound most recently, together with
 * that binding's module name. The lifecycle methods do nothing until a bind has happened, and
 * later they always address the last bound holder.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3FastEntryFrameLayoutView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

/**
 * The type Fast entry adapter.
 */
public final class FastEntryAdapter extends BaseViewDelegate<NPFlowModule, FastEntryAdapter.FastEntryViewHolder> {

    /**
     * Only one holder is tracked, so binding a second fast-entry row replaces the first and the
     * first no longer gets lifecycle events.
     */
    private FastEntryViewHolder holder;
    private String moduleId;

    /**
     * The type Fast entry view holder.
     */
    public static final class FastEntryViewHolder extends RecyclerView.ViewHolder {
        private final NPV3FastEntryFrameLayoutView fastEntryView;

        /**
         * Instantiates a new Fast entry view holder.
         *
         * @param itemView the item view
         */
        public FastEntryViewHolder(@NonNull View itemView) {
            super(itemView);
            fastEntryView = itemView.findViewById(R.id.np_fast_entry);
        }

        /**
         * Gets fast entry view.
         *
         * @return the fast entry view
         */
        public NPV3FastEntryFrameLayoutView getFastEntryView() {
            return fastEntryView;
        }
    }

    @NonNull
    @Override
    public FastEntryViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.layout_discover_v3_fast_entry, parent, false);
        return new FastEntryViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull FastEntryViewHolder holder, @NonNull NPFlowModule data, int position) {
        this.holder = holder;
        // The module name is kept next to the holder so lifecycle calls pass the name of the
        // module that was actually bound.
        moduleId = data.getModuleName();
        if (holder.getFastEntryView() != null) {
            holder.getFastEntryView().bind(data);
        }
    }

    @Override
    public void onDetach() {
        // Before the first bind there is no holder, so lifecycle calls are ignored rather than
        // failing.
        if(holder == null)
            return;
        if(holder.getFastEntryView() == null)
            return;
        holder.getFastEntryView().onDetach(moduleId);
    }

    @Override
    public void onAttach() {
        if(holder == null)
            return;
        if(holder.getFastEntryView() == null)
            return;
        holder.getFastEntryView().onAttach(moduleId);
    }

    @Override
    public void onRecycle() {
        if(holder == null)
            return;
        if(holder.getFastEntryView() == null)
            return;
        holder.getFastEntryView().onRecycle(moduleId);
    }
}

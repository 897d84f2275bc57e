/*
 * Binds square-cover book modules of the discover feed and relays list lifecycle events to every
 * module view it has bound. holderMap keys each bound holder by its module name. A bind registers
 * the holder and binds its view with a 1-based position. The three lifecycle hooks walk the map
 * and call the matching view method with each entry's name.
 */
package app.discover.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3LinearSquareView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class SquareModuleAdapter extends BaseViewDelegate<NPFlowModule, SquareModuleAdapter.SquareModuleHolder> {

    private final Context context;

    // holders keyed by module name
    private ArrayMap<String, SquareModuleHolder> holderMap;

    /**
     * holderMap starts empty and only bind changes it, so a holder stays registered until it is
     * rebound under another name.
     */
    public SquareModuleAdapter(@NotNull Context context) {
        this.context = context;
        this.holderMap = new ArrayMap<>();
    }

    @NotNull
    @Override
    public SquareModuleHolder inflateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.layout_discover_v3_module_suqare, parent, false);
        return new SquareModuleHolder(bannerRoot);
    }

    @Override
    public void onBindViewHolder(@NotNull SquareModuleHolder holder, @NotNull NPFlowModule item, int position) {
        // Dropping the holder from any old name before the put keeps it listed once: rebinding H
        // from "A" to "B" leaves only {B:H}. A second holder bound under an existing name replaces
        // the first, and the first then gets no more lifecycle calls.
        this.holderMap.values().remove(holder);
        this.holderMap.put(item.getModuleName(), holder);
        NPV3LinearSquareView mSquareView = holder.getSquareView();
        if (mSquareView != null) {
            mSquareView.bind(item, position + 1);
        }
    }

    @Override
    public void onDetach() {
        // Walks every registered holder, on screen or not, and skips those whose layout lacks the
        // square view.
        for (Map.Entry<String, SquareModuleHolder> entry : this.holderMap.entrySet()) {
            NPV3LinearSquareView mSquareView = entry.getValue().getSquareView();
            if (mSquareView == null) {
                continue;
            } else {
                mSquareView.onScrollIdle(entry.getKey());
            }
        }
    }

    @Override
    public void onAttach() {
        for (Map.Entry<String, SquareModuleHolder> entry : this.holderMap.entrySet()) {
            NPV3LinearSquareView mSquareView = entry.getValue().getSquareView();
            if (mSquareView == null) {
                continue;
            } else {
                mSquareView.onPaused(entry.getKey());
            }
        }
    }

    @Override
    public void onRecycle() {
        for (Map.Entry<String, SquareModuleHolder> entry : this.holderMap.entrySet()) {
            NPV3LinearSquareView mSquareView = entry.getValue().getSquareView();
            if (mSquareView == null) {
                continue;
            } else {
                mSquareView.onResume(entry.getKey());
            }
        }
    }

    public static final class SquareModuleHolder extends RecyclerView.ViewHolder {

        private final NPV3LinearSquareView view;

        public SquareModuleHolder(@NotNull View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view_discover_square);
        }

        public final NPV3LinearSquareView getSquareView() {
            return view;
        }
    }
}

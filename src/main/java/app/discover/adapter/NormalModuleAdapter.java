/*
 * Binds ordinary linear book modules of the discover feed and relays list lifecycle events to
 * every module view it has bound. Each bind registers the holder in holderMap under the module's
 * name, then binds the module view with a 1-based position. onDetach, onAttach and onRecycle walk
 * holderMap and call the matching method on each holder's view, passing that entry's name.
 */
package app.discover.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3LinearNormalView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class NormalModuleAdapter extends BaseViewDelegate<NPFlowModule, NormalModuleAdapter.NormalModuleHolder> {

    private final Context context;

    // holders keyed by module name
    private ArrayMap<String, NormalModuleHolder> holderMap;

    public NormalModuleAdapter(@NotNull Context context) {
        this.context = context;
        this.holderMap = new ArrayMap<>();
    }

    @NotNull
    @Override
    public NormalModuleHolder inflateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        View bannerRoot = inflater.inflate(R.layout.layout_discover_v3_module_normal, parent, false);
        return new NormalModuleHolder(bannerRoot);
    }

    /**
     * Removal runs before put. A holder H bound as "A" and then as "B" goes from {A:H} to {} to
     * {B:H}, so each lifecycle pass reaches H once, under its current name. Entries leave the map
     * only this way, so a holder stays registered after it scrolls off screen.
     */
    @Override
    public void onBindViewHolder(@NotNull NormalModuleHolder holder, @NotNull NPFlowModule item, int position) {
        // A later bind with the same module name replaces the earlier holder. ArrayMap accepts a
        // null name as a key. A holder rebound under a new name is first removed from its old one.
        this.holderMap.values().remove(holder);
        this.holderMap.put(item.getModuleName(), holder);
        NPV3LinearNormalView mNormalView = holder.getNormalView();
        // The view receives a 1-based index, so position 0 becomes 1.
        if (mNormalView != null) {
            mNormalView.bind(item, position + 1);
        }
    }

    @Override
    public void onDetach() {
        // Iterates every registered holder, including those currently off screen, and skips
        // entries whose layout has no module view.
        for (Map.Entry<String, NormalModuleHolder> entry : this.holderMap.entrySet()) {
            NPV3LinearNormalView mNormalView = entry.getValue().getNormalView();
            if (mNormalView == null) {
                continue;
            } else {
                mNormalView.onScrollIdle(entry.getKey());
            }
        }
    }

    @Override
    public void onAttach() {
        for (Map.Entry<String, NormalModuleHolder> entry : this.holderMap.entrySet()) {
            NPV3LinearNormalView mNormalView = entry.getValue().getNormalView();
            if (mNormalView == null) {
                continue;
            } else {
                mNormalView.onPaused(entry.getKey());
            }
        }
    }

    @Override
    public void onRecycle() {
        for (Map.Entry<String, NormalModuleHolder> entry : this.holderMap.entrySet()) {
            NPV3LinearNormalView mNormalView = entry.getValue().getNormalView();
            if (mNormalView == null) {
                continue;
            } else {
                mNormalView.onResume(entry.getKey());
            }
        }
    }

    public static final class NormalModuleHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor; it is null when the layout has no
         * view_discover_normal id.
         */
        private final NPV3LinearNormalView view;

        public NormalModuleHolder(@NotNull View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view_discover_normal);
        }

        public final NPV3LinearNormalView getNormalView() {
            return view;
        }
    }
}

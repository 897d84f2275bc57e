/*
 * Binds flow modules into undertake views and keeps a map from module name to the holder that
 * shows it. The host's attach, detach and recycle calls then reach every mapped view, each with
 * its own module name. This lets several bound modules receive lifecycle calls at once, each under
 * its own key.
 */
package app.discover.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPUnderTakeView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class UnderTakeAdapter extends BaseViewDelegate {
    private final Context context;
    @NotNull

    private ArrayMap<String, UnderTakeHolder> holderMap;

    public UnderTakeAdapter(@NotNull Context context) {
        this.context = context;
        this.holderMap = new ArrayMap<>();
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts require UnderTakeHolder holders and NPFlowModule items; any other type throws
        // ClassCastException.
        bindItem((UnderTakeHolder) holder, (NPFlowModule) item, position);
    }

    @NotNull
    public UnderTakeHolder inflateHolder(@NotNull LayoutInflater inflater,
                                         @NotNull ViewGroup parent) {
        // The view is inflated with attachToRoot false so that RecyclerView can add it to the
        // parent itself.
        View bannerRoot = inflater.inflate(R.layout.layout_discover_v3_undertake, parent, false);


        return new UnderTakeHolder(bannerRoot);
    }

    public void bindItem(@NotNull UnderTakeHolder holder, @NotNull NPFlowModule item, int position) {
        // A later module with the same name replaces the earlier holder, which then gets no
        // lifecycle calls. ArrayMap accepts a null key, so a null name is stored too. A holder
        // rebound under a new name is first removed from under its old name.
        this.holderMap.values().remove(holder);
        this.holderMap.put(item.getModuleName(), holder);

        NPUnderTakeView underTakeView = holder.getUnderTakeView();
        if (underTakeView != null) {
            // The view gets a one-based position: adapter position 0 is passed as 1.
            underTakeView.bind(item, position + 1);
        }
    }

    @Override
    public void onDetach() {
        // Each view gets the key it was stored under, so a holder bound with a null module name
        // receives null here.
        for (Map.Entry element : this.holderMap.entrySet()) {
            NPUnderTakeView view = ((UnderTakeHolder) element.getValue()).getUnderTakeView();
            // A holder whose layout lacks the undertake view stays in the map but is skipped.
            if (view == null) continue;
            view.onDetach((String) element.getKey());
        }
    }

    @Override
    public void onAttach() {
        for (Map.Entry element : this.holderMap.entrySet()) {
            NPUnderTakeView view = ((UnderTakeHolder) element.getValue()).getUnderTakeView();
            if (view == null) continue;
            view.onAttach((String) element.getKey());
        }
    }

    @Override
    public void onRecycle() {
        for (Map.Entry element : this.holderMap.entrySet()) {
            NPUnderTakeView view = ((UnderTakeHolder) element.getValue()).getUnderTakeView();
            if (view == null) continue;
            view.onRecycle((String) element.getKey());
        }
    }

    public static final class UnderTakeHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final NPUnderTakeView underTakeView;

        public UnderTakeHolder(@NotNull View itemView) {
            super(itemView);
            // findViewById returns null when the layout lacks this id, which is why each loop
            // skips null views.
            this.underTakeView = (NPUnderTakeView) this.itemView.findViewById(R.id.view_under_take_root);
        }

        @Nullable
        public final NPUnderTakeView getUnderTakeView() {
            return underTakeView;
        }
    }
}

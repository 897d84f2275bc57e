/*
 * Binds flow modules into second-style undertake views and keeps a map from module name to holder.
 * The host's attach, detach and recycle calls reach every mapped view, each with its own module
 * name. Each bind first removes the holder from any earlier key, then stores it under the new
 * name.
 */
package app.discover.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPUnderTakeV2View;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class UnderTakeV2Adapter extends BaseViewDelegate {
    private final Context context;
    @NotNull
    private ArrayMap<String, UnderTakeV2Holder> holderMap;

    public UnderTakeV2Adapter(@NotNull Context context) {
        this.context = context;
        this.holderMap = new ArrayMap<>();
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts require UnderTakeV2Holder holders and NPFlowModule items; any other type
        // throws ClassCastException.
        bindItem((UnderTakeV2Holder) holder, (NPFlowModule) item, position);
    }

    @NotNull
    public UnderTakeV2Holder inflateHolder(@NotNull LayoutInflater inflater,
                                           @NotNull ViewGroup parent) {
        // The view is inflated with attachToRoot false so that RecyclerView can add it to the
        // parent itself.
        View bannerRoot = inflater.inflate(R.layout.layout_discover_v3_undertake_v2, parent, false);

        return new UnderTakeV2Holder(bannerRoot);
    }

    public void bindItem(@NotNull UnderTakeV2Holder holder, @NotNull NPFlowModule item, int position) {
        // A later module with the same name replaces the earlier holder; a null name is kept under
        // the null key. A holder rebound under a new name is dropped from its old key.
        this.holderMap.values().remove(holder);
        this.holderMap.put(item.getModuleName(), holder);

        NPUnderTakeV2View underTakeV2View = holder.getUnderTakeV2View();
        if (underTakeV2View != null) {
            // The bind position is not passed on here; the view gets only the module.
            underTakeV2View.bind(item);
        }
    }

    @Override
    public void onDetach() {
        // Every mapped view is called with the key it was stored under, which is null for a module
        // bound with a null name.
        for (Map.Entry element : this.holderMap.entrySet()) {
            NPUnderTakeV2View v2View = ((UnderTakeV2Holder) element.getValue()).getUnderTakeV2View();
            // A holder whose layout lacks the view stays mapped but is skipped on every call.
            if (v2View == null) continue;
            v2View.onDetach((String) element.getKey());
        }
    }

    @Override
    public void onAttach() {
        for (Map.Entry element : this.holderMap.entrySet()) {
            NPUnderTakeV2View v2View = ((UnderTakeV2Holder) element.getValue()).getUnderTakeV2View();
            if (v2View == null) continue;
            v2View.onAttach((String) element.getKey());
        }
    }

    @Override
    public void onRecycle() {
        for (Map.Entry element : this.holderMap.entrySet()) {
            NPUnderTakeV2View v2View = ((UnderTakeV2Holder) element.getValue()).getUnderTakeV2View();
            if (v2View == null) continue;
            v2View.onRecycle((String) element.getKey());
        }

    }


    public static final class UnderTakeV2Holder extends RecyclerView.ViewHolder {
        @Nullable
        private final NPUnderTakeV2View underTakeV2View;

        public UnderTakeV2Holder(@NotNull View itemView) {
            super(itemView);
            // findViewById returns null when the layout lacks this id, which is why each loop
            // skips null views.
            this.underTakeV2View = (NPUnderTakeV2View) this.itemView.findViewById(R.id.view_under_take_root);
        }

        @Nullable
        public final NPUnderTakeV2View getUnderTakeV2View() {
            return underTakeV2View;
        }
    }
}

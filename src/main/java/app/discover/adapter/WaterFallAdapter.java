/*
 * Binds a flow module into a waterfall view, handing the view both the module action listener and
 * the waterfall listener. Attach, detach and recycle calls go only to the view of the most
 * recently bound holder. Each bind overwrites the tracked holder and the module name passed with
 * those calls, so holders bound earlier stop receiving them.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3WaterFallView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WaterFallAdapter extends BaseViewDelegate {
    @NotNull
    private final Context context;
    @NotNull
    private final ModuleActionListener listener;
    /**
     * Handed to the view on every bind, together with the module action listener.
     */
    private final WaterFallListener waterFallListener;

    /**
     * Module name of the last bound item, passed with each lifecycle call; null until the first
     * bind.
     */
    private String currentId;
    /**
     * Null before the first bind, and until then every lifecycle hook does nothing.
     */
    private WaterFallHolder currentHolder;

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts require WaterFallHolder holders and NPFlowModule items; any other type throws
        // ClassCastException.
        bindItem((WaterFallHolder) holder, (NPFlowModule) item, position);
    }

    public WaterFallAdapter(@NotNull Context context, @NotNull ModuleActionListener listener, WaterFallListener waterFallListener) {
        super();
        this.context = context;
        this.listener = listener;
        this.waterFallListener = waterFallListener;
    }

    @Nullable
    public final WaterFallHolder getCurrentHolder() {
        return currentHolder;
    }

    @NotNull
    public WaterFallHolder inflateHolder(@NotNull LayoutInflater inflater,
                                         @NotNull ViewGroup parent) {
        // The view is inflated with attachToRoot false so that RecyclerView can add it to the
        // parent itself.
        View rootView = inflater.inflate(R.layout.layout_discover_module_waterfall,
                parent, false);

        WaterFallHolder signInHolder = new WaterFallHolder(rootView);

        return signInHolder;


    }

    public void bindItem(@NotNull WaterFallHolder holder, @NotNull NPFlowModule item, int position) {
        this.currentHolder = holder;
        this.currentId = item.getModuleName();

        NPV3WaterFallView waterFallView = holder.getWaterFallView();
        if (waterFallView != null) {
            // The view gets a one-based position: adapter position 4 is passed as 5.
            waterFallView.bind(item, position + 1, this.listener, this.waterFallListener);
        }
    }

    @Override
    public void onDetach() {
        // A missing holder, or a layout without the waterfall view, skips the call.
        if (currentHolder != null) {
            NPV3WaterFallView waterFallView = currentHolder.getWaterFallView();
            if (waterFallView != null) {
                waterFallView.onDetach(this.currentId);
            }
        }
    }

    @Override
    public void onAttach() {
        if (currentHolder != null) {
            NPV3WaterFallView waterFallView = currentHolder.getWaterFallView();
            if (waterFallView != null) {
                waterFallView.onAttach(this.currentId);
            }
        }
    }

    @Override
    public void onRecycle() {
        if (currentHolder != null) {
            NPV3WaterFallView waterFallView = currentHolder.getWaterFallView();
            if (waterFallView != null) {
                waterFallView.onRecycle(this.currentId);
            }
        }
    }

    public static final class WaterFallHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final NPV3WaterFallView waterFallView;

        public WaterFallHolder(@NotNull View view) {
            super(view);
            // findViewById returns null when the layout lacks this id, hence the null checks in
            // every hook.
            this.waterFallView = this.itemView.findViewById(R.id.view_discover_waterfall);
        }

        @Nullable
        public final NPV3WaterFallView getWaterFallView() {
            return waterFallView;
        }
    }
}

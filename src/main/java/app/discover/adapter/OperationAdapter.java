/*
 * Binds a flow module into an operation frame view. The host's attach, detach, recycle and
 * recycler-detach calls go to the view of one tracked holder. That holder is whichever one was
 * last bound or last recycled, so only one view receives lifecycle calls at a time. Each forwarded
 * call passes the stored section id along.
 */
package app.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3OperationFrameLayoutView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OperationAdapter extends BaseViewDelegate {
    private String sectionId;
    /**
     * The only holder that lifecycle calls reach. It is null until the first bind or recycle, and
     * until then every hook does nothing.
     */
    private OperationHolder holder;

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // A recycled holder goes to attachHolder, which makes it the tracked holder.
        attachHolder((OperationHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts require OperationHolder holders and NPFlowModule items; any other type throws
        // ClassCastException.
        bindItem((OperationHolder) holder, (NPFlowModule) item, position);
    }

    @NotNull
    public OperationHolder inflateHolder(@NotNull LayoutInflater inflater,
                                         @NotNull ViewGroup parent) {
        // The view is inflated with attachToRoot false so that RecyclerView can add it to the
        // parent itself.
        View rootView = inflater.inflate(R.layout.view_item_discover_v3_operation, parent, false);

        OperationHolder signInHolder = new OperationHolder(rootView);

        return signInHolder;

    }

    public void bindItem(@NotNull OperationHolder holder, @NotNull NPFlowModule item, int position) {
        // Replaces the tracked holder, so a holder bound earlier stops getting lifecycle calls.
        this.holder = holder;
        NPV3OperationFrameLayoutView operationView = holder.getOperationView();
        if (operationView != null) {
            operationView.setData(item);
        }
    }

    public void attachHolder(@NotNull OperationHolder holder) {
        // The base class's recycle handling runs first, then this holder replaces any earlier
        // tracked one.
        super.onRecycled(holder);
        this.holder = holder;
    }

    @Override
    public void onDetach() {
        OperationHolder holder = this.holder;
        if (holder != null) {
            NPV3OperationFrameLayoutView operationView = holder.getOperationView();
            if (operationView != null) {
                operationView.onDetach(this.sectionId);
            }
        }
    }


    @Override
    public void onAttach() {
        OperationHolder holder = this.holder;
        if (holder != null) {
            NPV3OperationFrameLayoutView operationView = holder.getOperationView();
            if (operationView != null) {
                operationView.onAttach(sectionId);
            }
        }
    }

    @Override
    public void onRecycle() {
        OperationHolder holder = this.holder;
        if (holder != null) {
            NPV3OperationFrameLayoutView operationView = holder.getOperationView();
            if (operationView != null) {
                operationView.onRecycle(sectionId);
            }
        }

    }

    @Override
    public void onDetachRecycler() {
        // Forwarded like the other hooks, and only to the tracked holder's view.
        OperationHolder holder = this.holder;
        if (holder != null) {
            NPV3OperationFrameLayoutView operationView = holder.getOperationView();
            if (operationView != null) {
                operationView.onDetachRecycler(sectionId);
            }
        }
    }

    public static final class OperationHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final NPV3OperationFrameLayoutView operationView;

        public OperationHolder(@NotNull View view) {
            super(view);
            // findViewById returns null when the layout lacks this id, hence the null checks in
            // every hook.
            this.operationView =
                    this.itemView.findViewById(R.id.item_discover_banner);
        }

        @Nullable
        public final NPV3OperationFrameLayoutView getOperationView() {
            return operationView;
        }
    }
}

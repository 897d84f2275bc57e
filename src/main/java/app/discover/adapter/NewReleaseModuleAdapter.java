/*
 * Shows a whole new-release module as one row. The holder wraps an NPNewReleaseView, and
 * onBindViewHolder hands it the NPFlowModule, a one-based position and the listener. The attach,
 * detach and recycle hooks forward to that view together with the module's name. Only the most
 * recently bound holder and module name are kept, so these hooks act on that single row.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPNewReleaseView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

/**
 * 新发模块adapter
 */
public final class NewReleaseModuleAdapter extends BaseViewDelegate {
    private final Context context;
    private final ModuleActionListener listener;
    /**
     * Set together with moduleTitle on every bind; it is null until the first bind, so the
     * lifecycle hooks do nothing before then.
     */
    private ModuleViewHolder currentHolder;
    private String moduleTitle;

    public NewReleaseModuleAdapter(Context context, ModuleActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts assume only ModuleViewHolder holders and NPFlowModule items reach this
        // delegate.
        onBindViewHolder((ModuleViewHolder) holder, (NPFlowModule) item, position);
    }

    public final ModuleViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public ModuleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.layout_discover_module_new_release, parent, false);
        return new ModuleViewHolder(rootView);
    }

    public void onBindViewHolder(ModuleViewHolder holder, final NPFlowModule item, final int position) {
        currentHolder = holder;
        moduleTitle = item.getModuleName();
        if (holder.getNewReleaseView() != null) {
            // position + 1 turns the zero-based adapter position into a one-based index; for
            // example, position 0 is passed as 1.
            holder.getNewReleaseView().bind(item, position + 1, listener);
        }
    }

    @Override
    public void onDetach() {
        // Passes the name of the last bound module along to the view; the same guard protects all
        // three hooks.
        if (currentHolder != null && currentHolder.getNewReleaseView() != null) {
            currentHolder.getNewReleaseView().onDetach(moduleTitle);
        }
    }

    @Override
    public void onAttach() {
        if (currentHolder != null && currentHolder.getNewReleaseView() != null) {
            currentHolder.getNewReleaseView().onAttach(moduleTitle);
        }
    }

    @Override
    public void onRecycle() {
        if (currentHolder != null && currentHolder.getNewReleaseView() != null) {
            currentHolder.getNewReleaseView().onRecycle(moduleTitle);
        }
    }

    public final static class ModuleViewHolder extends RecyclerView.ViewHolder {
        private final NPNewReleaseView newReleaseView;

        public ModuleViewHolder(View view) {
            super(view);
            // The view may be null when the layout lacks this id, which is why every caller checks
            // it.
            newReleaseView = itemView.findViewById(R.id.view_discover_new_release);
        }

        public final NPNewReleaseView getNewReleaseView() {
            return newReleaseView;
        }
    }
}

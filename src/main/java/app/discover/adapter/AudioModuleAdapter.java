/*
 * Turns discover feed modules into audio-module rows and forwards the list's attach, detach and
 * recycle events to the audio view in each bound row. Rows are inflated from one layout, and each
 * holder wraps the audio view found in that layout. `bindItem` records which holder currently
 * shows which module name in a shared map. The three lifecycle methods walk that map and hand each
 * module name to its holder's audio view. A holder only receives lifecycle events after it has
 * been bound at least once.
 */
package app.discover.adapter;

import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3AudioLinearNormalView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;

import java.util.Map;
import java.util.Set;

/**
 * The type Audio module adapter.
 */
public final class AudioModuleAdapter extends BaseViewDelegate<NPFlowModule, AudioModuleAdapter.AudioViewHolder> {

    @NonNull
    private final Context context;

    /**
     * Maps module name to the holder last bound for it, so lifecycle events can reach every bound
     * audio view; each holder appears under at most one name.
     */
    private ArrayMap<String, AudioViewHolder> mHolderMap;

    /**
     * The type Audio view holder.
     */
    public static final class AudioViewHolder extends RecyclerView.ViewHolder {
        private final NPV3AudioLinearNormalView audioView;

        /**
         * Instantiates a new Audio view holder.
         *
         * @param itemView the item view
         */
        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            audioView = itemView.findViewById(R.id.view_discover_normal);
        }

        /**
         * Gets audio view.
         *
         * @return the audio view
         */
        public NPV3AudioLinearNormalView getAudioView() {
            return audioView;
        }
    }

    /**
     * Instantiates a new Audio module adapter.
     *
     * @param context the context
     */
    public AudioModuleAdapter(@NonNull Context context) {
        this.context = context;
        mHolderMap = new ArrayMap<>();
    }

    @NonNull
    @Override
    public AudioViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.layout_discover_v3_audio_module, parent, false);
        return new AudioViewHolder(rootView);
    }

    @Override
    public void bindItem(@NonNull AudioViewHolder holder, @NonNull NPFlowModule data, int position) {
        // Drops this holder's previous entry before re-keying it, so a recycled holder moved from
        // module "A" to "B" stops receiving events under "A"; if another holder later binds to the
        // same name, put replaces it and the earlier holder stops receiving events.
        mHolderMap.values().remove(holder);
        mHolderMap.put(data.getModuleName(), holder);
        if (holder.getAudioView() != null) {
            // The audio view gets a 1-based position, so adapter position 0 is passed as 1.
            holder.getAudioView().bind(data, position + 1);
        }
    }

    @Override
    public void onDetach() {
        // Each entry's key is passed along so the audio view knows which module the event belongs
        // to; holders whose layout lacks the audio view are skipped.
        Set<Map.Entry<String, AudioViewHolder>> entries = mHolderMap.entrySet();
        for (Map.Entry<String, AudioViewHolder> entry : entries) {
            if(entry.getValue().getAudioView()==null)
                continue;
            entry.getValue().getAudioView().onDetach(entry.getKey());
        }
    }

    @Override
    public void onAttach() {
        Set<Map.Entry<String, AudioViewHolder>> entries = mHolderMap.entrySet();
        for (Map.Entry<String, AudioViewHolder> entry : entries) {
            if(entry.getValue().getAudioView()==null)
                continue;
            entry.getValue().getAudioView().onAttach(entry.getKey());
        }
    }

    @Override
    public void onRecycle() {
        Set<Map.Entry<String, AudioViewHolder>> entries = mHolderMap.entrySet();
        for (Map.Entry<String, AudioViewHolder> entry : entries) {
            if(entry.getValue().getAudioView()==null)
                continue;
            entry.getValue().getAudioView().onRecycle(entry.getKey());
        }
    }
}

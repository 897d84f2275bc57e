/*
 * Binds a genre into a series view and forwards attach, detach and recycle calls to the most
 * recently bound holder only. Each bind replaces both the tracked holder and the section title
 * passed with those calls, which is the genre name. Holders bound earlier therefore stop receiving
 * lifecycle calls.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3SeriesView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3Genre;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SeriesGenreAdapter extends BaseViewDelegate {
    @NotNull
    private final Context context;
    @NotNull
    private final ModuleActionListener listener;
    /**
     * Genre name from the last bind, passed with each lifecycle call; null until the first bind.
     */
    private String sectionTitle;
    /**
     * Null before the first bind, and until then every lifecycle hook does nothing.
     */
    private SeriesGenreHolder currentHolder;

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts require SeriesGenreHolder holders and NPV3Genre items; any other type throws
        // ClassCastException.
        bindItem((SeriesGenreHolder) holder, (NPV3Genre) item, position);
    }

    public SeriesGenreAdapter(@NotNull Context context, @NotNull ModuleActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Nullable
    public final SeriesGenreHolder getCurrentHolder() {
        return currentHolder;
    }

    @NotNull
    public SeriesGenreHolder inflateHolder(@NotNull LayoutInflater inflater,
                                           @NotNull ViewGroup parent) {
        // The view is inflated with attachToRoot false so that RecyclerView can add it to the
        // parent itself.
        View rootView = inflater.inflate(R.layout.layout_genres_floor_series,
                parent, false);

        SeriesGenreHolder signInHolder = new SeriesGenreHolder(rootView);

        return signInHolder;
    }

    public void bindItem(@NotNull SeriesGenreHolder holder, @NotNull NPV3Genre item, int position) {
        this.currentHolder = holder;
        this.sectionTitle = item.getGenreName();

        NPV3SeriesView seriesView = holder.getSeriesView();

        if (seriesView != null) {
            // The view gets a one-based position: adapter position 2 is passed as 3.
            seriesView.bind(item, position + 1, this.listener);
        }
    }

    @Override
    public void onDetach() {
        // A missing holder, or a layout without the series view, skips the call.
        if (currentHolder != null) {
            NPV3SeriesView seriesView = currentHolder.getSeriesView();
            if (seriesView != null) {
                seriesView.onDetach(this.sectionTitle);
            }
        }

    }

    @Override
    public void onAttach() {
        if (currentHolder != null) {
            NPV3SeriesView seriesView = currentHolder.getSeriesView();
            if (seriesView != null) {
                seriesView.onAttach(this.sectionTitle);
            }
        }
    }

    @Override
    public void onRecycle() {

        if (currentHolder != null) {
            NPV3SeriesView seriesView = currentHolder.getSeriesView();
            if (seriesView != null) {
                seriesView.onRecycle(this.sectionTitle);
            }
        }
    }

    public static final class SeriesGenreHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final NPV3SeriesView seriesView;

        public SeriesGenreHolder(@NotNull View view) {
            super(view);
            // findViewById returns null when the layout lacks this id, hence the null checks in
            // every hook.
            this.seriesView = this.itemView.findViewById(R.id.view_series_item);
        }

        @Nullable
        public final NPV3SeriesView getSeriesView() {
            return seriesView;
        }
    }
}

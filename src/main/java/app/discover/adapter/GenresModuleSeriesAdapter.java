/*
 * Binds book-collection items into series-item rows, then passes the host's lifecycle and progress
 * calls on to every holder it has bound. Each bind adds the holder to a list and overwrites one
 * shared title. Every lifecycle call therefore passes each holder's view the title of the most
 * recently bound collection, whatever collection that holder shows. Nothing in this class removes
 * a holder from the list, so a holder stays listed after it is rebound or recycled.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3SeriesItemView;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class GenresModuleSeriesAdapter extends BaseViewDelegate {
    @NotNull
    private final Context context;
    @NotNull
    private final ModuleActionListener listener;
    /**
     * Every holder passed to bindItem, in first-bind order; lifecycle and progress calls walk this
     * list.
     */
    @NotNull
    private ArrayList<GenresModuleSeriesHolder> holders;
    /**
     * Book-list name of the last bound item, shared by all holders; null until the first bind.
     */
    private String lastTitle;

    @Override
    public RecyclerView.ViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup group) {
        return inflateHolder(inflater, group);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts require the host to pair this delegate only with its own holders and
        // NBookCollection items; any other type throws ClassCastException.
        bindItem((GenresModuleSeriesHolder) holder, (NBookCollection) item, position);
    }

    public GenresModuleSeriesAdapter(@NotNull Context context, @NotNull ModuleActionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        this.holders = new ArrayList<>();
    }

    @Nullable
    public final String getLastTitle() {
        return lastTitle;
    }

    @NotNull
    public GenresModuleSeriesHolder inflateHolder(@NotNull LayoutInflater inflater,
                                                  @NotNull ViewGroup parent) {
        // The view is inflated with attachToRoot false so that RecyclerView can add it to the
        // parent itself.
        View rootView = inflater.inflate(R.layout.layout_genres_module_series,
                parent, false);

        GenresModuleSeriesHolder signInHolder = new GenresModuleSeriesHolder(rootView);

        return signInHolder;

    }

    public void bindItem(@NotNull GenresModuleSeriesHolder holder, @NotNull NBookCollection item,
                         int position) {
        // Appends each holder once. A holder bound again stays listed once, so its view receives
        // each later lifecycle call once.
        if (!this.holders.contains(holder)) {
            this.holders.add(holder);
        }
        this.lastTitle = item.getBookListName();

        NPV3SeriesItemView seriesItemView = holder.getSeriesItemView();
        if (seriesItemView != null) {
            // The view gets a one-based position: adapter position 0 is passed as 1.
            seriesItemView.bind(item, position + 1, this.listener);
        }
    }

    @Override
    public void onDetach() {
        // Reaches every listed holder, including ones bound long ago, and each receives the same
        // shared last title.
        for (GenresModuleSeriesHolder element : holders) {
            GenresModuleSeriesHolder holder = (GenresModuleSeriesHolder) element;

            NPV3SeriesItemView seriesItemView = holder.getSeriesItemView();
            if (seriesItemView != null) {
                seriesItemView.onDetach(getLastTitle());
            }
        }
    }



    @Override
    public void onAttach() {
        for (GenresModuleSeriesHolder element : holders) {
            GenresModuleSeriesHolder holder = (GenresModuleSeriesHolder) element;

            NPV3SeriesItemView seriesItemView = holder.getSeriesItemView();
            if (seriesItemView != null) {
                seriesItemView.onAttach(getLastTitle());
            }
        }
    }

    @Override
    public void onRecycle() {

        for (GenresModuleSeriesHolder element : holders) {
            GenresModuleSeriesHolder holder = (GenresModuleSeriesHolder) element;
            NPV3SeriesItemView itemView = holder.getSeriesItemView();

            if (itemView != null) {
                itemView.onRecycle(getLastTitle());
            }
        }
    }

    public final void updateProgress(int position) {
        // Sends the same position to every listed holder's view; this code does not match it to
        // any particular holder.
        for (GenresModuleSeriesHolder element : holders) {
            GenresModuleSeriesHolder holder = (GenresModuleSeriesHolder) element;

            NPV3SeriesItemView itemView = holder.getSeriesItemView();
            if (itemView != null) {
                itemView.updateProgress(position);
            }
        }
    }

    public static final class GenresModuleSeriesHolder extends RecyclerView.ViewHolder {
        @Nullable
        private final NPV3SeriesItemView seriesItemView;

        public GenresModuleSeriesHolder(@NotNull View view) {
            super(view);
            // findViewById returns null when the layout has no view with this id, so every caller
            // checks for null.
            this.seriesItemView = this.itemView.findViewById(R.id.view_series_item);
        }

        @Nullable
        public final NPV3SeriesItemView getSeriesItemView() {
            return seriesItemView;
        }
    }
}

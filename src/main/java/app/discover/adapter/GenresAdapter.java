/*
 * Shows genre rows in the discover list and passes page lifecycle events to the NPV3GenresView in
 * each holder it has bound. bindItem stores the item's genre name in genreId, gives the view the
 * item and its 1-based position, and records the holder once. onAttach, onDetach and onRecycle
 * then walk the recorded holders and pass each one the current genreId.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.discover.mvp.view.widget.NPV3GenresView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3Genre;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class GenresAdapter extends BaseViewDelegate {
    private final Context context;

    /**
     * Set on every bind to the latest item's genre name, so the lifecycle hooks send that one name
     * to all holders. For example, after binding Drama then Horror, onAttach passes Horror to
     * both. It stays null until the first bind, while the holder list is still empty.
     */
    private String genreId;

    /**
     * Holders are appended on their first bind only. A holder that is bound again stays listed
     * once and receives each callback once.
     */
    private ArrayList<GenresViewHolder> holders = new ArrayList();

    public GenresAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return  createHolder(layoutInflater,viewGroup);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data, int position) {
        bindItem((GenresViewHolder) viewHolder, (NPV3Genre) data, position);
    }

    @Override
    public void onAttach() {
        // Holders are never removed from the list, so every holder bound since construction
        // receives each event.
        Iterator iterator = holders.iterator();
        while (iterator.hasNext()) {
            NPV3GenresView genresView = ((GenresViewHolder) iterator.next()).getGenresView();
            if (genresView != null) {
                genresView.onPageAttach(this.genreId);
            }
        }
    }

    @Override
    public void onDetach() {
        Iterator iterator = holders.iterator();
        while (iterator.hasNext()) {
            NPV3GenresView genresView = ((GenresViewHolder) iterator.next()).getGenresView();
            if (genresView != null) {
                genresView.onPageDetach(this.genreId);
            }
        }
    }

    @Override
    public void onRecycle() {
        Iterator iterator = holders.iterator();
        while (iterator.hasNext()) {
            NPV3GenresView genresView = ((GenresViewHolder) iterator.next()).getGenresView();
            if (genresView != null) {
                genresView.onPageRecycle(this.genreId);
            }
        }
    }

    public GenresViewHolder createHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View rootView = layoutInflater.inflate(R.layout.layout_v3_genres_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        GenresViewHolder holder = new GenresViewHolder(rootView);
        return holder;
    }

    public void bindItem(GenresViewHolder holder, NPV3Genre item, int postion) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        this.genreId = item.getGenreName();
        NPV3GenresView genresView = holder.getGenresView();
        if (genresView != null) {
            // postion + 1 gives a 1-based index, so row 0 is reported as 1.
            genresView.bindData(item, postion + 1);
        }
        // contains compares by equality across the whole list, so each bind costs one scan of the
        // recorded holders.
        if (!holders.contains(holder)) {
            holders.add(holder);
        }
    }

    public static final class GenresViewHolder extends RecyclerView.ViewHolder {
        private final NPV3GenresView genresView;

        public GenresViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            // This is null if the layout lacks view_v3_genres, and every use of getGenresView
            // checks for that.
            this.genresView = (NPV3GenresView) view.findViewById(R.id.view_v3_genres);
        }

        public final NPV3GenresView getGenresView() {
            return genresView;
        }
    }
}

/*
 * Shows a list of NpGenres in a RecyclerView as either genre cards or a bottom row, chosen by each
 * item's style string. For genre rows the adapter only sets which of the two check boxes is
 * visible, based on the checkMode given at construction. It hands the rest of the binding,
 * together with the list and the check listener, to GenresItemBinder. The list and listener are
 * set after construction: a null list shows no rows, and the listener is passed on as it is.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GenresTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * True shows the second check box and hides the first; false does the opposite.
     */
    private final boolean checkMode;
    private List<NpGenres> genres;
    /**
     * Null until setListener is called, and passed to GenresItemBinder as it is.
     */
    private GenreCheckListener listener;

    /**
     * Holds the bottom row's view; it is never bound.
     */
    public final static class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Finds its views once at creation. Any of them may be null if the layout lacks the id.
     */
    public final static class GenresViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView bgImage;
        private final AppCompatImageView foreBgImage;
        private final MaterialCardView card;
        private final AppCompatCheckBox checkBox;
        private final AppCompatCheckBox checkBoxV2;
        private final TextView titleText;
        private final AppCompatImageView selectBgImage;

        public GenresViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            bgImage = view.findViewById(R.id.ic_genres_bg);
            foreBgImage = view.findViewById(R.id.ic_genres_fore_bg);
            card = view.findViewById(R.id.mcv_item);
            checkBox = view.findViewById(R.id.cb_genres);
            checkBoxV2 = view.findViewById(R.id.cb_genres_v2);
            titleText = view.findViewById(R.id.tv_genres_name);
            selectBgImage = view.findViewById(R.id.ic_genres_select_bg);
        }

        public final AppCompatImageView getBgImage() {
            return bgImage;
        }

        public final AppCompatImageView getForeBgImage() {
            return foreBgImage;
        }

        public final MaterialCardView getCard() {
            return card;
        }

        public final AppCompatCheckBox getCheckBox() {
            return checkBox;
        }

        public final AppCompatCheckBox getCheckBoxV2() {
            return checkBoxV2;
        }

        public final TextView getTitleText() {
            return titleText;
        }

        public final AppCompatImageView getSelectBgImage() {
            return selectBgImage;
        }
    }

    public GenresTagAdapter(Context context, boolean checkMode) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.checkMode = checkMode;
    }

    /**
     * Stores the list without notifying the adapter, so this call alone does not redraw existing
     * rows.
     */
    public final void setGenres(List<NpGenres> genres) {
        this.genres = genres;
    }

    public final void setListener(GenreCheckListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View genresRoot;
        RecyclerView.ViewHolder rp = null;

        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 3 gets the bottom layout. Type 1 and any other type get the genre card layout.
        if(viewType != 1){
            if(viewType != 3){

                genresRoot= LayoutInflater.from(this.context).inflate(R.layout.item_organic_genres, parent, false);
                Intrinsics.checkNotNullExpressionValue(genresRoot, "genresRoot");
                rp = new GenresViewHolder(genresRoot);
            } else {
                genresRoot=LayoutInflater.from(this.context).inflate(R.layout.item_organic_bottom, parent, false);
                Intrinsics.checkNotNullExpressionValue(genresRoot, "genresRoot");
                rp = new BottomViewHolder(genresRoot);
            }
        }else {
            genresRoot=LayoutInflater.from(this.context).inflate(R.layout.item_organic_genres, parent, false);
            Intrinsics.checkNotNullExpressionValue(genresRoot, "genresRoot");
            rp = new GenresViewHolder(genresRoot);
        }
        return rp;

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested before setGenres.
        if (this.genres == null) {
            return 0;
        }
        List<NpGenres> list = this.genres;
        return list.size();
    }

    /**
     * Style "STYLE_BOTTOM" gives 3, while "STYLE_GENRES", any other style, a missing style or a
     * null item give 1. The position must be inside the list, because list.get is called without a
     * bounds check.
     */
    public int getItemViewType(int position) {
        List<NpGenres> list = this.genres;
        NpGenres np = null;
        if (list != null) {
            np =  list.get(position);
        }
        String viewType = np == null ? null : np.getStyle();
        if (viewType == null) {
            viewType = "";
        }
        if (Intrinsics.areEqual(viewType, "STYLE_GENRES")) {
            return 1;
        }
        return Intrinsics.areEqual(viewType, "STYLE_BOTTOM") ? 3 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Bottom rows are not bound. Genre rows get their check box visibility first and are then
        // filled by GenresItemBinder, which also receives any type 1 holder that is not a
        // GenresViewHolder.
        if (getItemViewType(position) == 1) {
            if(holder instanceof GenresViewHolder){
                // Both visibilities are set on every bind, so recycled holders always match
                // checkMode.
                if(this.checkMode){
                    AppCompatCheckBox checkBoxV2;
                    Object obj = ((GenresViewHolder)holder).getCheckBox();
                    if (obj != null) {
                        ((AppCompatCheckBox) obj).setVisibility(View.GONE);
                    }
                    checkBoxV2=((GenresViewHolder)holder).getCheckBoxV2();
                    if (checkBoxV2 != null) {
                        checkBoxV2.setVisibility(View.VISIBLE);
                    }

                }else {
                    AppCompatCheckBox checkBoxV2;
                    Object obj = ((GenresViewHolder)holder).getCheckBox();
                    if (obj != null) {
                        ((AppCompatCheckBox) obj).setVisibility(View.VISIBLE);
                    }
                    checkBoxV2=((GenresViewHolder)holder).getCheckBoxV2();
                    if (checkBoxV2 != null) {
                        checkBoxV2.setVisibility(View.GONE);
                    }
                }
            }
            GenresItemBinder.Companion.bind(this.context,holder,position,this.genres,this.listener);
        }
    }

}

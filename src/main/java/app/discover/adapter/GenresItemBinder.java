package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;

import java.util.List;

/**
 * Fills one genre cell of GenresTagAdapter: name, artwork and checked state, and hands a tap on the
 * cell to the listener with the opposite of the genre's current state. The check boxes only show
 * the state; the listener decides whether a tap is taken.
 */
public final class GenresItemBinder {
    public static final Companion Companion = new Companion();

    private GenresItemBinder() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final void bind(Context context, RecyclerView.ViewHolder holder, int position, List<NpGenres> genres,
                               GenreCheckListener listener) {
            if (!(holder instanceof GenresTagAdapter.GenresViewHolder) || genres == null || position >= genres.size()) {
                return;
            }
            GenresTagAdapter.GenresViewHolder cell = (GenresTagAdapter.GenresViewHolder) holder;
            NpGenres genre = genres.get(position);
            if (cell.getTitleText() != null) {
                cell.getTitleText().setText(genre.getName());
            }
            if (cell.getBgImage() != null && !TextUtils.isEmpty(genre.getBackgroundUrl())) {
                Glide.with(context).load(genre.getBackgroundUrl()).into(cell.getBgImage());
            }
            if (cell.getForeBgImage() != null && !TextUtils.isEmpty(genre.getForegroundUrl())) {
                Glide.with(context).load(genre.getForegroundUrl()).into(cell.getForeBgImage());
            }
            boolean selected = genre.isSelected();
            if (cell.getCheckBox() != null) {
                cell.getCheckBox().setChecked(selected);
                cell.getCheckBox().setClickable(false);
            }
            if (cell.getCheckBoxV2() != null) {
                cell.getCheckBoxV2().setChecked(selected);
                cell.getCheckBoxV2().setClickable(false);
            }
            if (cell.getSelectBgImage() != null) {
                cell.getSelectBgImage().setVisibility(selected ? View.VISIBLE : View.GONE);
            }
            cell.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGenreChecked(genre, cell, !genre.isSelected());
                }
            });
        }
    }
}

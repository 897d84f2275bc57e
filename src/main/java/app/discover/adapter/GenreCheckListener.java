package app.discover.adapter;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;

/** Told when a genre cell of GenresTagAdapter is tapped: isChecked is the state the tap asks for. */
public interface GenreCheckListener {
    void onGenreChecked(NpGenres genres, GenresTagAdapter.GenresViewHolder holder, boolean isChecked);
}

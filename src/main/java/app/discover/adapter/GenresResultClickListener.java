package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResult;

/** A tap on a book of the genre picks' result list; position counts from 0. */
public interface GenresResultClickListener {
    void onItemClick(GenresResult genresResult, int position);
}

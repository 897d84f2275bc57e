package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

/** Told the result of an add to library made on another screen; result is null when it failed. */
public interface AddLibraryListener {
    void onAddLibraryResult(EmptyResponse result, RBookInfo book, String from);
}

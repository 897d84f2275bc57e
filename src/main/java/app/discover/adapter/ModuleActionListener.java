package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

/**
 * What a discover module hands back to its screen: a tapped book's add button, a loaded
 * collection.
 */
public interface ModuleActionListener {
    void onBookClick(RBookInfo bookInfo);

    default void onCollectionLoaded(NBookCollection collection) {
    }

    default void onAddLibrary(RBookInfo bookInfo) {
    }
}

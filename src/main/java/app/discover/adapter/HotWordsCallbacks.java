package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;

import java.util.ArrayList;

public interface HotWordsCallbacks {

    /**
     * Listener for hot search words, either as a plain list or as a HotWordsResult.
     */
    public interface HotWordsListener extends LoadListener {
        void onHotWordsLoaded(ArrayList<NHotWordsSearchItem> words);

        void onHotWordsUpdated(HotWordsResult hotWordsResult);
    }
}

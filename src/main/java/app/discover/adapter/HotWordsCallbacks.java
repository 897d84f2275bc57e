package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;

import java.util.ArrayList;

public interface HotWordsCallbacks {

    /**
     * Listener of the search screen: the hot search words, and a page of search results.
     */
    public interface HotWordsListener extends LoadListener {
        void onHotWordsLoaded(ArrayList<NHotWordsSearchItem> words);

        void onHotWordsUpdated(RewardData searchResult);
    }
}

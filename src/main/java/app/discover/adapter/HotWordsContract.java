/*
 * Contract for the hot-words view. Its single callback receives the hot-word items and the search
 * rank lists, either of which may be null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;

import java.util.ArrayList;

public interface HotWordsContract {

    public interface HotWordsView extends BaseView {
        void showHotWords(ArrayList<NHotWordsSearchItem> hotWords, ArrayList<SearchTopRankList> searchRanks) throws NoSuchMethodException;
    }
}

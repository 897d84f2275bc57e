/*
 * Callbacks for a recommended book list. Refresh and load-more pages arrive through onRefresh and
 * onLoadMore, and onModuleLoaded does nothing unless overridden.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

public interface RecommendContract {
    public interface Callback2 extends LoadListener {
        default void onModuleLoaded(ArrayList<RBookInfo> books, NPModuleInfo moduleInfo) throws NoSuchMethodException {
        }

        void onRefresh(ArrayList<RBookInfo> books);
        void onLoadMore(ArrayList<RBookInfo> books);
    }
}

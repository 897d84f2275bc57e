/*
 * View contract for the rcoins list: a LoadListener that also receives each page of results with
 * success and has-more flags.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPRCoinsEntity;

import java.util.ArrayList;

public interface RCoinsContract {

    public interface RCoinsView extends LoadListener {
        void showRCoins(boolean success, boolean hasMore, ArrayList<NPRCoinsEntity> data) throws NoSuchMethodException;
    }
}

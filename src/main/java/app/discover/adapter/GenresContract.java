/*
 * Declares the callbacks a genres screen view receives: the genre list response, a genre's book
 * collections, and a list of collections, on top of the base list-view methods.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3GenresResponse;

import java.util.ArrayList;

public interface GenresContract {
    interface GenresView extends BookCollectionContract.BaseListView {

        void showGenres(NPV3GenresResponse genresResponse)throws NoSuchMethodException;

        void showGenreBooks(ArrayList<NBookCollection> bookCollections);

        void showCollections(ArrayList<NBookCollection> bookCollections);
    }
}

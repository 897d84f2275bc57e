/*
 * Declares the two callbacks a book-list view receives: one for a freshly loaded list of books and
 * one for an appended page.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

public interface BookListContract {

    public interface View2 extends BaseView {
        void onBookInfosAppended(ArrayList<RBookInfo> arrayList);

        void onBookInfosLoaded(ArrayList<RBookInfo> arrayList) throws NoSuchMethodException;
    }
}

/*
 * Declares what a tag view receives on top of the add-to-library view: tag detail items, a pair of
 * ints, and a ranked book list.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import java.util.ArrayList;

public interface TagsContract {

    public interface View2 extends AddLibContract.IView {
        void onTagDetails(ArrayList<NPTagsDetailsItem> arrayList);

        void onTagCount(int page, int i2);

        void onTagsLoaded(NPTopRankBookList bookList) throws NoSuchMethodException;
    }
}

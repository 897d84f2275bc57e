/*
 * Declares Callback2, a RecommendContract.Callback2 whose onRefresh does nothing by default, so
 * implementers may skip it.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

public interface BookListView {

    interface Callback2 extends RecommendContract.Callback2 {

        @Override
        default void onRefresh(ArrayList<RBookInfo> bookList) {
        }
    }
}

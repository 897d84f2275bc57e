/*
 * Declares the callback through which a view receives the loaded video book list and its
 * preselected position.
 */
package app.discover.adapter;

import java.util.List;

public interface BookFlowContract {
    public interface BookFlowListener extends AddLibContract.IView {
        void onBookListLoaded(List<VideoBookInfo> bookList, int defaultRecTuId);
    }
}

package app.discover.adapter;

import java.util.List;

public interface BookFlowContract {
    public interface BookFlowListener extends BaseContract.IView {
        /**
         * defaultRecTuId is the list position of the selected book, or 0 when none matched.
         */
        void onBookListLoaded(List<VideoBookItem> bookList, int defaultRecTuId);
    }
}

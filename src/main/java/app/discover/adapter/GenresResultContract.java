package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultResponse;

/** The genre picks' result list and the presenter that loads it. */
public interface GenresResultContract {
    interface View extends BaseView {
        /** response is null when the load failed. */
        void showResult(GenresResultResponse response);
    }
}

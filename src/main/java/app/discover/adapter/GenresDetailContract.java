/*
 * Declares the callbacks a genre detail view receives: a first page, an appended page, and the
 * genre filter configuration response.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterResponse;

public interface GenresDetailContract {
    interface GenresDetailView extends BaseView {
        void showFirstPage(NPTagsDetailsResponse tagsResponse)throws NoSuchMethodException;

        void appendPage(NPTagsDetailsResponse tagsResponse);

        void showResponse(NPGenresFilterResponse response);
    }
}

/*
 * Declares the callbacks a genre filter view receives: the first page of results and each appended
 * page.
 */
package app.discover.adapter;

public interface GenresFilterContract {
    interface GenresFilterView extends BaseView {
        void showFirstPage(NPTagsDetailsResponse response)throws NoSuchMethodException;

        void appendPage(NPTagsDetailsResponse response);
    }
}

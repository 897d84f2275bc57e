/*
 * Connects the genre filter view to GenresFilterModel. loadFilteredBooks hands the request to the
 * model, and the model calls showFirstPage or appendPage here when the result arrives. Both
 * forward only when getProxy yields a GenresFilterView; otherwise the result is not passed on.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;

import kotlin.jvm.internal.Intrinsics;

public class GenresFilterPresenter extends BasePresenter<BaseView> {

    private GenresFilterModel model = new GenresFilterModel(this);

    /**
     * Returns null unless the proxy implements GenresFilterView, which both forwarding methods
     * check before calling it.
     */
    public GenresFilterContract.GenresFilterView getFilterView() {
        BaseView baseView = getProxy(GenresFilterContract.GenresFilterView.class);
        if (baseView != null && baseView instanceof GenresFilterContract.GenresFilterView) {
            return (GenresFilterContract.GenresFilterView) baseView;
        }
        return null;
    }

    /**
     * A null request is rejected here before the model sees it. Unlike the detail presenter, no
     * connectivity check is made.
     */
    public void loadFilteredBooks(NPGenresFilterRequest filterRequest){
        Intrinsics.checkNotNullParameter(filterRequest, "filterRequest");
        if (this.model != null) {
            this.model.loadFilteredBooks(filterRequest);
        }
    }

    public void showFirstPage(NPTagsDetailsResponse response) throws NoSuchMethodException {
        GenresFilterContract.GenresFilterView view = getFilterView();
        if (view != null) {
            view.showFirstPage(response);
        }
    }

    public void appendPage(NPTagsDetailsResponse response) {
        GenresFilterContract.GenresFilterView view = getFilterView();
        if (view != null) {
            view.appendPage(response);
        }
    }
}

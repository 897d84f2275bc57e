/*
 * Sits between the genre detail view and GenresDetailModel: load calls go to the model, and the
 * model calls back into the show methods here, which forward to the view. Filtered-book and tag
 * loads are handed to OnlineWorkRunner's connectivity check and run only from its onConnected
 * callback, while genre configuration loads at once. Each forward looks up the view through
 * getProxy and does nothing unless that yields a GenresDetailView.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV2Tag;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GenresDetailPresenter extends BasePresenter<BaseView> {
    /**
     * Built with this presenter, so the model's callbacks come back to this instance.
     */
    private GenresDetailModel model = new GenresDetailModel(this);

    /**
     * Static accessor the anonymous connectivity callbacks use to reach the model field.
     */
    public static final GenresDetailModel getModel(GenresDetailPresenter presenter) {
        return presenter.model;
    }

    public void loadFilteredBooks(NPGenresFilterRequest mQueryRequest) {
        // The model call is deferred to onConnected; until that runs, no request is sent and the
        // view gets no page callback.
        OnlineWorkRunner.instance.checkNetwork(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                GenresDetailModel model = GenresDetailPresenter.getModel(GenresDetailPresenter.this);
                if (model != null) {
                    model.loadFilteredBooks(mQueryRequest);
                }
            }
        });
    }

    public void showFirstPage(NPTagsDetailsResponse tagsResponse) throws NoSuchMethodException {
        GenresDetailContract.GenresDetailView view = getDetailView();
        if (view != null) {
            view.showFirstPage(tagsResponse);
        }
    }

    public void appendPage(NPTagsDetailsResponse tagsResponse) {
        GenresDetailContract.GenresDetailView view = getDetailView();
        if (view != null) {
            view.appendPage(tagsResponse);
        }
    }

    /**
     * Same deferral as for filtered books; the callback itself is handed to the model unchanged
     * and invoked there.
     */
    public final void loadTags(String tag, Function1<? super List<NPV2Tag>, Unit> callBack) {
        OnlineWorkRunner.instance.checkNetwork(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                GenresDetailModel model = GenresDetailPresenter.getModel(GenresDetailPresenter.this);
                if (model != null) {
                    model.loadTags(tag, callBack);
                }
            }
        });
    }

    /**
     * Unlike the two loads above, this one skips the connectivity check.
     */
    public void loadGenres() {
        if (this.model != null) {
            this.model.loadGenres();
        }
    }

    public void showResponse(NPGenresFilterResponse response) {
        GenresDetailContract.GenresDetailView view = getDetailView();
        if (view != null) {
            view.showResponse(response);
        }
    }

    /**
     * Returns the proxy only when it implements GenresDetailView, otherwise null; each show method
     * checks for null before forwarding.
     */
    private GenresDetailContract.GenresDetailView getDetailView() {
        BaseView baseView = getProxy(GenresDetailContract.GenresDetailView.class);
        if (baseView != null && baseView instanceof GenresDetailContract.GenresDetailView) {
            return (GenresDetailContract.GenresDetailView) baseView;
        }

        return null;
    }
}

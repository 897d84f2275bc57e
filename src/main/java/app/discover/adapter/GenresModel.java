/*
 * Performs the genres screen's three loads and reports each result through GenresPresenter: the
 * genre list, more book collections for one category, and the collections in the local library.
 * Each load registers its subscription with the presenter and removes it in both the success and
 * the error callback. The genre list load is tracked with ApiTracker and carries an experiment
 * group when FeatureFlags is enabled. The other two loads report failure either by passing null or
 * by only logging.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3Genre;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3GenresResponse;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class GenresModel {

    private final GenresPresenter presenter;

    public GenresModel(GenresPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    public final GenresPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Tracking starts before the request is built, so the measured time includes request setup as
     * well as the network call.
     */
    public final void loadGenres() {
        ApiTracker.INSTANCE.trackBegin("genres_v3");
        long startTime = System.currentTimeMillis(); // 记录请求开始的时间

        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        BookCommonRequest commonRequest = new BookCommonRequest(CampaignStore.instance.getCampaignInfo(), null, 0, 0,
                0, 0, 0, 0, 0, 0, 0, null, null, 0, 0, null, null, null, null, null, null, null, null, null, null, null,
                null, 134217726, null);
        // The experiment list is set in every case and is empty when FeatureFlags is disabled.
        // When enabled, it holds a single entry of the form div:value for the series book style
        // key.
        ArrayList<String> expGroups = new ArrayList<>();
        if (FeatureFlags.INSTANCE.isEnabled()){
            expGroups.add(ConfigKey.DIV_SERIES_BOOK_NEW_STYLE.getDiv() + ":" + FeatureFlags.getValue(FeatureFlags.INSTANCE, ConfigKey.DIV_SERIES_BOOK_NEW_STYLE, null, 2, null));
        }
        commonRequest.setExpGroups(expGroups);

        final GenresModel model = this;
        disposable.element = BookApiRepository.INSTANCE
                .loadGenresV3(commonRequest)
                .compose(RxSchedulers.instance.applySchedulers())
                .subscribe((result) -> {
                    // A null result becomes a null genre response, which showGenres receives just
                    // as on error.
                    NPV3GenresResponse response = (result == null) ? null : result.getData();
                    // The view is updated and the subscription removed before the outcome is
                    // reported to ApiTracker.
                    model.getPresenter().showGenres(response);
                    model.getPresenter().removeDisposable(disposable.element);

                    // Tracking API call success and calculating the time
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "genres_v3", commonRequest.toString(), true, System.currentTimeMillis() - startTime, 0, "", result.getRespTime(), model.getPresenter().isDetached(), 0L, 256, null);
                }, (error) -> {
                    // Error case: null response to presenter and calculate time
                    model.getPresenter().showGenres(null);
                    model.getPresenter().removeDisposable(disposable.element);

                    // Tracking API call failure and calculating the time
                    ApiTracker.trackEnd$default(ApiTracker.INSTANCE, "genres_v3", commonRequest.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.INSTANCE.getErrorCode3(error),
                            error.getMessage() == null ? "" : error.getMessage(), ApiTracker.INSTANCE.getResponseTime(error), model.getPresenter().isDetached(), 0L, 256, null);
                });

        presenter.addDisposable(disposable.element);
    }

    /**
     * Loads more book collections for categoryId starting at offset and passes them to
     * appendBooks. A missing result or missing data gives null.
     */
    public final void loadGenreBooks(int categoryId, int offset) {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();

        BookCategoryRequest request = new BookCategoryRequest(Integer.valueOf(0), categoryId, 10, CampaignStore.instance.getCampaignInfo(), null, null, null, null, Integer.valueOf(offset), 240, null);
        final GenresModel model = this;

        // Schedulers are set here directly: the request runs on the IO scheduler and results
        // arrive on the Android main thread.
        disposable.element = BookApiRepository.INSTANCE
                .loadMoreBookCollections(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                            ArrayList<NBookCollection> bookCollections = null;
                            if (result != null) {
                                NPV3Genre genre = result.getData();
                                if (genre != null) {
                                    bookCollections = genre.getBookCollections();
                                }
                            }
                            model.getPresenter().appendBooks(bookCollections);
                            model.getPresenter().removeDisposable(disposable.element);
                        }, (error) -> {
                            // On error the message is logged and appendBooks still gets a call,
                            // with null.
                            AppLogger.e(error.getMessage());
                            model.getPresenter().appendBooks((ArrayList<NBookCollection>) null);
                            model.getPresenter().removeDisposable(disposable.element);
                        }
                );

        presenter.addDisposable(disposable.element);
    }

    /**
     * Reads the in-library collections from CollectionDao inside the observable, so the read runs
     * on whatever scheduler applySchedulers subscribes on.
     */
    public final void loadCollections() {
        Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();

        final GenresModel model = this;
        disposable.element = Observable.create((emitter) -> {
                    Intrinsics.checkNotNullParameter(emitter, "it");
                    ArrayList<NBookCollection> books = CollectionDao.getInLibraryCollections();
                    // A null from the DAO becomes an empty list, so showBooks gets an empty list
                    // rather than null on success.
                    if (books == null) {
                        books = new ArrayList<>();
                    }
                    emitter.onNext(books);
                })
                .compose(RxSchedulers.instance.applySchedulers())
                .subscribe((books) -> {
                            model.getPresenter().showBooks((ArrayList<NBookCollection>) books);
                            model.getPresenter().removeDisposable(disposable.element);
                        }, (e) -> {
                            e.printStackTrace();
                            model.getPresenter().removeDisposable(disposable.element);
                        }
                );

        presenter.addDisposable(disposable.element);
    }

}

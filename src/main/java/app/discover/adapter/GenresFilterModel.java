/*
 * Loads one page of filtered genre books for the filter screen and reports it through
 * GenresFilterPresenter. Before sending, it fills in the campaign, turns the page number into an
 * item offset and limit, and clears an empty keyword. The call is reported to ApiTracker when it
 * begins and when it ends, with elapsed time, success flag, error code and message. A successful
 * response refreshes the shared GenreFilter instance before the page reaches the presenter;
 * failures pass null to the page method instead.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;

import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public class GenresFilterModel {

    private final GenresFilterPresenter presenter;

    /**
     * Items per page: page 3 is sent as offset 60 with limit 20.
     */
    private final int pageSize = 20;

    public GenresFilterModel(GenresFilterPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        this.presenter = presenter;
    }

    public final GenresFilterPresenter getPresenter() {
        return this.presenter;
    }

    public final void loadFilteredBooks(NPGenresFilterRequest filterRequest) {
        Intrinsics.checkNotNullParameter(filterRequest, "filterRequest");
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        if (TextUtils.isEmpty(filterRequest.getCampaign()))
            filterRequest.setCampaign(CampaignStore.instance.getCampaignInfo());
        // The offset comes from the separate page field, which keeps its value, so the page checks
        // in the callbacks still see the page number.
        filterRequest.setOffset(filterRequest.getPage() * pageSize);
        filterRequest.setLimit(pageSize);
        // An empty keyword is sent as null rather than as an empty string.
        if (TextUtils.isEmpty(filterRequest.getKeyword()))
            filterRequest.setKeyword((String) null);

        // Tracking the API call start
        ApiTracker.instance.trackBegin("query_genres_books_byfilters");

        // Start timing for network request
        long startTime = System.currentTimeMillis();

        final GenresFilterModel model = this;
        disposable.element = BookApiRepository.INSTANCE
                .loadGenresBooksByFiltersExp(filterRequest)
                .compose(RxSchedulers.instance.applySchedulers())
                .subscribe(
                        (response) -> {
                            // A non-zero error code counts as failure: it is tracked with the
                            // response's own code and message (empty when absent), and the view
                            // gets null.
                            if (response.getErrorCode() == 0) {
                                // Calculate the time taken for the network request
                                long requestTime = System.currentTimeMillis() - startTime;

                                // Track successful API completion with success
                                ApiTracker.trackEnd(ApiTracker.instance, "query_genres_books_byfilters", filterRequest.toString(), true, requestTime, 0, "", (response != null ? response.getRespTime() : 0L), model.getPresenter().isDetached(), 0L, 256, null);

                                // The GenreFilter singleton is overwritten on every successful
                                // page, appended pages included. Missing data sets its category
                                // list, query filter and tag list to null.
                                NPTagsDetailsResponse data = response != null ? (NPTagsDetailsResponse) response.getData() : null;
                                GenreFilter.Companion.getInstance().setCategoryList(data != null ? data.getCategoryList() : null);
                                GenreFilter.Companion.getInstance().setQueryFilter(data != null ? data.getQueryFilter() : null);
                                List<String> tagList = data != null ? data.getTagList() : null;
                                // The tag list is copied into a new mutable list before it is
                                // stored.
                                GenreFilter.Companion.getInstance().setTagList(tagList != null ? CollectionsKt.toMutableList(tagList) : null);
                                // Page 0 goes to showFirstPage; any later page goes to appendPage.
                                if (filterRequest.getPage() == 0) {
                                    model.getPresenter().showFirstPage((NPTagsDetailsResponse) response.getData());
                                } else {
                                    model.getPresenter().appendPage((NPTagsDetailsResponse) response.getData());
                                }
                            } else {
                                // Tracking API failure
                                ApiTracker.trackEnd(ApiTracker.instance, "query_genres_books_byfilters", filterRequest.toString(), false, System.currentTimeMillis() - startTime,response==null?-1:response.getErrorCode(), response==null||response.getMessage()==null?"":response.getMessage(), (response != null ? response.getRespTime() : 0L), model.getPresenter().isDetached(), 0L, 256, null);

                                if (filterRequest.getPage() == 0) {
                                    model.getPresenter().showFirstPage(null);
                                } else {
                                    model.getPresenter().appendPage(null);
                                }
                            }
                            // Removed on both paths after the view is told, so the presenter stops
                            // tracking the finished call.
                            model.getPresenter().removeDisposable(disposable.element);
                            }, (error) -> {
                                // Tracking API failure on error
                                ApiTracker.trackEnd(ApiTracker.instance, "query_genres_books_byfilters", filterRequest.toString(), false, System.currentTimeMillis() - startTime, ApiTracker.instance.getErrorCode3(error),
                                        error.getMessage() == null ? "" : error.getMessage(), ApiTracker.instance.getResponseTime(error), model.getPresenter().isDetached(), 0L, 256, null);

                                // A thrown error is tracked with the code and response time
                                // ApiTracker derives from it, then handled like an error code.
                                if (filterRequest.getPage() == 0) {
                                    model.getPresenter().showFirstPage(null);
                                } else {
                                    model.getPresenter().appendPage(null);
                                }
                                model.getPresenter().removeDisposable(disposable.element);
                    }
        );

        // The presenter holds the subscription from here until a callback removes it.
        this.presenter.addDisposable(disposable.element);
    }

}

/*
 * Loads organic genres for the current campaign on refresh, converts each received entry into an
 * NpGenres, and passes the list together with the landing page text to the attached view. refresh
 * first runs the contract's default refresh and then starts fetchOrganicGenres(true) inside the
 * onConnected callback of a ConnectivityCheck. The fetch follows the shared pattern of tracking
 * span, scheduler composition, view update, disposable removal and outcome tracking. On failure
 * the view gets a null list and empty text.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.guide.genres.bean.NpGenres;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOrganicGenres;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOrganicGenresResponse;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.disposables.Disposable;

public final class OrganicGenresPresenter extends BasePresenter<BaseView> implements OrganicGenresContract.Presenter {
    @Override
    public void refresh() {
        // Runs the interface's default refresh before any network work begins.
        OrganicGenresContract.Presenter.super.refresh();
        OnlineWorkRunner.ConnectivityCheck.check(new OnlineWorkRunner.ConnectivityCheck() {
            @Override
            public void onConnected() {
                // refresh is the only caller of this private method and always passes true, so the
                // V3 genres list is the one that gets shown.
                fetchOrganicGenres(true);
            }
        });
    }

    /**
     * Returns the view only when it implements OrganicGenresContract.View and null otherwise; both
     * callbacks check for null before updating.
     */
    public OrganicGenresContract.View getView3() {
        BaseView view = getProxy(OrganicGenresContract.View.class);
        if (view instanceof OrganicGenresContract.View) {
            return (OrganicGenresContract.View) view;
        }
        return null;
    }

    /**
     * forceRefresh chooses which genre list of the response is used: getGenresV3 when true and
     * getGenres when false.
     */
    private final void fetchOrganicGenres(final boolean forceRefresh) {
        ApiTracker.INSTANCE.trackBegin("organic_genres");
        final long startTime = System.currentTimeMillis();
        // A holder that lets the lambdas reach the Disposable, which is assigned only after
        // subscribe returns.
        final Ref.ObjectRef<Disposable> disposableRef = new Ref.ObjectRef<>();
        // the mask leaves every argument but the first at its default value
        final BookCommonRequest commonRequest = new BookCommonRequest(
                CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, 0,
                0, null, null, null, null, null, null, null, null, null, null, null, null, 134217726, null
        );
        disposableRef.element = BookApiRepository.INSTANCE.loadOrganicGenres(commonRequest)
                .compose(RxSchedulers.INSTANCE.applySchedulers())
                .subscribe(
                        response -> {
                            NPOrganicGenresResponse organicResponse = response != null
                                    ? response.getData() : null;
                            List<NPOrganicGenres> genresList = forceRefresh
                                    ? (organicResponse != null ? organicResponse.getGenresV3() : null)
                                    : (organicResponse != null ? organicResponse.getGenres() : null);
                            // This is always a new list, so on success the view gets an empty list
                            // instead of null when the response has no genres; only the error path
                            // passes null.
                            List<NpGenres> convertedList = new ArrayList<>();
                            if (genresList != null) {
                                // Null entries and null fields are not skipped, and each one
                                // becomes an NpGenres with empty strings. So three entries, one of
                                // them null, give three items, one of which has an empty code,
                                // name and background URL. The second constructor argument is
                                // always an empty string, and only the code, background URL and
                                // name come from the response.
                                for (NPOrganicGenres genre : genresList) {
                                    Object creator = NpGenres.CREATOR;
                                    String genreCode = genre != null ? genre.getGenre() : null;
                                    if (genreCode == null) genreCode = "";
                                    String backgroundUrl = genre != null ? genre.getBackgroundUrl() : null;
                                    if (backgroundUrl == null) backgroundUrl = "";
                                    String genreName = genre != null ? genre.getGenreName() : null;
                                    if (genreName == null) genreName = "";
                                    // mask 24 leaves the fourth and fifth arguments at their default values
                                    convertedList.add(new NpGenres(genreCode, "", backgroundUrl, null, false, genreName, 24, null));
                                }
                            }
                            OrganicGenresContract.View genresView = getView3();
                            if (genresView != null) {
                                // The landing page text is read from the same response data again,
                                // and it is null when the response or its data is null.
                                NPOrganicGenresResponse landingResponse = response != null
                                        ? response.getData() : null;
                                String landingPageText = landingResponse != null
                                        ? landingResponse.getLandingPageText() : null;
                                genresView.showOrganicGenres(convertedList, landingPageText);
                            }
                            removeDisposable(disposableRef.element);
                            ApiTracker.trackEnd$default(
                                    ApiTracker.INSTANCE,
                                    "organic_genres",
                                    commonRequest.toString(),
                                    true,
                                    System.currentTimeMillis() - startTime,
                                    0,
                                    "",
                                    response.getRespTime(),
                                    isDetached(),
                                    0L,
                                    256,
                                    null
                            );
                        },
                        error -> {
                            OrganicGenresContract.View genresView = getView3();
                            if (genresView != null) {
                                // Failure passes a null list and empty text, unlike the success
                                // path, which always passes a non-null list.
                                genresView.showOrganicGenres(null, "");
                            }
                            removeDisposable(disposableRef.element);
                            ApiTracker apiTracker = ApiTracker.INSTANCE;
                            String tag = "organic_genres";
                            String requestStr = commonRequest.toString();
                            long duration = System.currentTimeMillis() - startTime;
                            ApiTracker apiTrackerInstance = ApiTracker.INSTANCE;
                            // Asserts that the delivered throwable is non-null before the error
                            // code, message and response time are derived from it.
                            Intrinsics.checkNotNullExpressionValue(error, "error");
                            int errCode = apiTrackerInstance.getErrorCode3(error);
                            String errMsg = error.getMessage();
                            // A null message is replaced by an empty string for the failure
                            // record.
                            if (errMsg == null) errMsg = "";
                            ApiTracker.trackEnd$default(
                                    apiTracker,
                                    tag,
                                    requestStr,
                                    false,
                                    duration,
                                    errCode,
                                    errMsg,
                                    ApiTracker.INSTANCE.getResponseTime(error),
                                    isDetached(),
                                    0L,
                                    256,
                                    null
                            );
                        }
                );
        // Added after subscribe returns; each callback removes this same Disposable through the
        // holder.
        addDisposable(disposableRef.element);
    }
}

/*
 * Gives callers ready-made request methods over one RBookApiService, which is built once from
 * RetrofitProvider in the static initializer and kept in a static field that every method reads.
 * Most methods reject a null argument, pass it unchanged to the matching service method, and wrap
 * the returned Observable with a transformer. They use ResponseCodeTransformer when the payload is
 * an ApiResponse and ResponseCheckTransformer when it is an EmptyResponse. No method here
 * subscribes, so the caller decides when a request runs and on which thread. The last group
 * differs: it has two coroutine methods, a raw click report, an attribution query and two landing
 * calls that skip the transformers. loadReadTaskInfo is the only method that rewrites its argument
 * before sending it.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NUserActiveInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresCommonRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresConfigResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.GenresResultResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAdsConfig;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterAddReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterFeelingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterRecBookData;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReplyReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPChapterReviewsSum;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFriendLandingResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPHBTaskDetail;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPJoyLandingDetailResp;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOldPurchaseCoupon;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOrganicGenresResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPPurchaseCoupon;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReplyRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTopRankRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPUpdateHotTagsAndReviewReq;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3Genre;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV3GenresResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinUpdateResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NRCoinsFreeAdRedeem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReadTaskInfoRes;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchPredictRes;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterInfoRes;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookChapterQuestionResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBookList;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCommonConf;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.TagsByGenresReq;
import com.teltavik.fiction.read.story.book.nbooks.online.net.RBookApiService;

import okhttp3.RequestBody;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

public final class BookApiRepository {

    /**
     * Eagerly created singleton that callers use for every request. It is assigned before the
     * static block below runs. That order does no harm because the private constructor does
     * nothing and reads no static state.
     */
    public static final BookApiRepository INSTANCE = new BookApiRepository();
    /**
     * The service proxy shared by every request method. It is assigned once in the static block
     * and never reassigned. Class initialization makes that write visible to any thread that later
     * uses the class, so no lock or volatile is needed.
     */
    private static final RBookApiService api;

    static {
        // Runs once, the first time the class is used. If building the base URL or creating the
        // service throws here, initialization fails with ExceptionInInitializerError. Any later
        // use of BookApiRepository in the same process then fails with NoClassDefFoundError, and
        // the setup is not retried.
        Object service = RetrofitProvider.INSTANCE
                .createRetrofit(UrlUtils.buildBaseUrl(false))
                .create(RBookApiService.class);
        // Throws during class initialization if create returned null. The second argument is only
        // the text of that exception, so changing it has no effect on behaviour.
        Intrinsics.checkNotNullExpressionValue(service, "NHttpServiceFactory\n    …okApiService::class.java)");
        // Narrows the Object local to the interface that create was asked for. If the returned
        // object did not implement RBookApiService, this would throw ClassCastException inside
        // class initialization, with the failure described on the static block.
        api = (RBookApiService) service;
    }

    /**
     * Sets the shape most methods below repeat: check the argument, call one service method,
     * compose a new transformer, check the composed stream is not null, and return it.
     * NPDiscoverResponse is also the payload of loadNewArrivalFlow, so one consumer can handle
     * both streams.
     */
    public final Observable<ApiResponse<NPDiscoverResponse>> loadDiscoverV3(BookCommonRequest requestBean) {
        // Throws, naming requestBean, before the service is called. A null request therefore fails
        // on the caller's thread at call time, not later inside the subscription.
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        // A fresh transformer is created for each call, so no transformer instance is shared
        // between requests. The raw ObservableTransformer cast lets the composed stream be
        // returned under the declared ApiResponse type without the compiler checking its element
        // type.
        Observable observable = api.queryDiscoverV3(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        // Fails here if compose returned null. The string is only exception text.
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryDiscoverV3(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes a BookCategoryRequest. loadCategoryBooks, loadCategoryBooksV2, loadNewArrivalsMore,
     * loadMoreBookCollections and loadMoreAudioBooks take the same type, so one request object can
     * be passed to any of them and only the service method called changes.
     */
    public final Observable<ApiResponse<BookListResponse>> loadWaterfallMore(BookCategoryRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryWaterFallMore(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryWaterFallMore(r…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Emits the same ApiResponse<BookListResponse> as loadWaterfallMore and the category loaders,
     * so one list consumer can take the output of any of these.
     */
    public final Observable<ApiResponse<BookListResponse>> loadSearchEntry(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.querySearchEntry(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.querySearchEntry(req…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * BookInfoRequest is shared with loadReaderRecommendBooks, loadBookSerialInfo,
     * loadBookCollectionDetail and the two chapter recommendation loaders. This method sends it to
     * queryBookDetail, and it is the only one that types the result as BookInfoResponse.
     */
    public final Observable<ApiResponse<BookInfoResponse>> loadBookDetail(BookInfoRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryBookDetail(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryBookDetail(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * The only method in this class that takes a BookLockRequest. Its result still arrives as the
     * common BookListResponse.
     */
    public final Observable<ApiResponse<BookListResponse>> loadReadHistory(BookLockRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryReadHistory(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryReadHistory(req…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * loadCategoryBooks and loadCategoryBooksV2 take the same request and return the same payload
     * type. Nothing in this class chooses between them; the caller picks the service method by
     * picking the Java method.
     */
    public final Observable<ApiResponse<BookListResponse>> loadCategoryBooks(BookCategoryRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryCategoryBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryCategoryBooks(r…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Same contract as loadCategoryBooks, with queryCategoryBooksV2 as the target. A caller can
     * switch between the two without changing how it builds the request or reads the result.
     */
    public final Observable<ApiResponse<BookListResponse>> loadCategoryBooksV2(BookCategoryRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryCategoryBooksV2(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryCategoryBooksV2…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes BookRecRequest and yields ReaderRecResponse. No other method here uses either type, so
     * this result cannot go to the consumers that expect BookListResponse.
     */
    public final Observable<ApiResponse<ReaderRecResponse>> loadDetailRecommendBooks(BookRecRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryDetailRecommendBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryDetailRecommend…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * loadReaderRecommendBooks takes BookInfoRequest and returns RecommendBookResponse. The V2
     * method below takes RecommendRequest and returns RecommendResponse. Switching a caller from
     * one to the other changes both the request it builds and the result it reads.
     */
    public final Observable<ApiResponse<RecommendBookResponse>> loadReaderRecommendBooks(BookInfoRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryReaderRecommendBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryReaderRecommend…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * RecommendRequest is also accepted by loadSimilarBooks. That method wraps the result as
     * BookListResponse instead of RecommendResponse.
     */
    public final Observable<ApiResponse<RecommendResponse>> loadReaderRecommendBooksV2(RecommendRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryReaderRecommendBooksV2(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryReaderRecommend…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Uses BookCommonRequest, the request type shared by the most methods in this class. No method
     * here changes a BookCommonRequest, so a caller may reuse one instance across these calls.
     */
    public final Observable<ApiResponse<BookListResponse>> loadReaderLibrary(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryReaderLibrary(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryReaderLibrary(r…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * The first of the EmptyResponse methods. These compose ResponseCheckTransformer, which has no
     * type argument, and return Observable<EmptyResponse> rather than an ApiResponse wrapper, so
     * callers get no typed payload back.
     */
    public final Observable<EmptyResponse> markLibraryRecommendation(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        // ResponseCheckTransformer is also created fresh for each call, just as
        // ResponseCodeTransformer is in the typed methods.
        Observable observable = api.markLibraryRecommendation(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.markLibraryRecommend…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * NPBookLibRequest is taken by addToLibrary, removeFromLibrary, removeReadingData,
     * loadBookInfo and reportVideoBookShown, so one object can be passed to each without
     * conversion. addToLibrarySuspend reaches an addToLib overload that takes a raw RequestBody
     * instead.
     */
    public final Observable<EmptyResponse> addToLibrary(NPBookLibRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.addToLib(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.addToLib(requestBean…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Same request type and transformer as addToLibrary, with a different service call. This class
     * does not order the two. A caller that starts an add and a remove together must chain the
     * subscriptions if one has to finish first.
     */
    public final Observable<EmptyResponse> removeFromLibrary(NPBookLibRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.removeFromLib(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.removeFromLib(reques…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Takes the same BookInfoRequest as loadBookDetail, so one request object can produce both
     * results, for example by combining the two streams with Observable.zip.
     */
    public final Observable<ApiResponse<BookSerialInfo>> loadBookSerialInfo(BookInfoRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryBookSerialInfo(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryBookSerialInfo(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * UserBalance is also the payload of consumeRCoinsFreeAds, purchaseRCoins and
     * purchaseOfflineBook, so one consumer can take the balance from any of these four streams.
     */
    public final Observable<ApiResponse<UserBalance>> loadUserBalance(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.getUserBalance(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.getUserBalance(reque…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPBookLibRequest rather than BookInfoRequest. It returns a BookListResponse list,
     * unlike the single BookInfoResponse from loadBookDetail.
     */
    public final Observable<ApiResponse<BookListResponse>> loadBookInfo(NPBookLibRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryBookInfo(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryBookInfo(reques…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * No caching or sharing is added here. Each call builds a new composed stream, so callers that
     * want the configuration once must keep the result themselves.
     */
    public final Observable<ApiResponse<RCommonConf>> loadCommonConf(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryCommonConf(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryCommonConf(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Sends the shared BookCommonRequest and types the result as RCampLandBookList.
     */
    public final Observable<ApiResponse<RCampLandBookList>> loadNoBidLandingBooks(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryNoBidLandingBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryNoBidLandingBoo…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Its payload type is the only import from the nbooks.bean package. Apart from that, the
     * method has the same shape as its neighbours.
     */
    public final Observable<ApiResponse<NUserActiveInfo>> loadUserActiveInfo(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.getUserActiveInfo(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.getUserActiveInfo(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * loadGenresConfig and loadGenresConfigResult both take GenresCommonRequest. This method
     * returns GenresConfigResponse, while the other returns GenresResultResponse.
     */
    public final Observable<ApiResponse<GenresConfigResponse>> loadGenresConfig(GenresCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryGenresConfig(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryGenresConfig(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes GenresResultRequest but emits the same GenresResultResponse as loadGenresConfigResult,
     * so one consumer can read the result from either method.
     */
    public final Observable<ApiResponse<GenresResultResponse>> loadGenresResult(GenresResultRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.getGenresResult(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.getGenresResult(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes the request type of loadGenresConfig and emits the payload type of loadGenresResult.
     * It calls queryGenresConfigResult, which differs from both of those service calls.
     */
    public final Observable<ApiResponse<GenresResultResponse>> loadGenresConfigResult(GenresCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryGenresConfigResult(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryGenresConfigRes…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Emits ApiResponse<RewardData> for an NSearchRequest. loadSearchPredict takes the same
     * request type, so a query object built once can be sent to both.
     */
    public final Observable<ApiResponse<RewardData>> searchBookInfoList(NSearchRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.searchBookInfoList(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.searchBookInfoList(r…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls the service method queryHotWordsForSearchList. Its name differs from this Java
     * method's name, so search for the service name when tracing the request.
     */
    public final Observable<ApiResponse<NHotWordsSearchResponse>> loadHotWordsForSearch(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryHotWordsForSearchList(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryHotWordsForSear…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * loadFeedsVersion takes BookCommonRequest, while loadFeedsResult takes NPFeedsRequest.
     * Nothing here passes the version result into a feeds request, so any order between the two
     * calls is up to the caller.
     */
    public final Observable<ApiResponse<NFeedsVersionResponse>> loadFeedsVersion(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryFeedsVersion(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryFeedsVersion(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Returns NPFeedsResponse for the NPFeedsRequest built by the caller; see loadFeedsVersion for
     * how the two calls relate.
     */
    public final Observable<ApiResponse<NPFeedsResponse>> loadFeedsResult(NPFeedsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryFeedsResult(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryFeedsResult(req…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPBookReviewsRequest and returns NPBookReviewsResponse. No other method in this class
     * uses either type.
     */
    public final Observable<ApiResponse<NPBookReviewsResponse>> loadUserBookReviews(NPBookReviewsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryUserBookReviews(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryUserBookReviews…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * A submit call that still uses ResponseCodeTransformer and returns a typed
     * NPBookAddReviewResponse rather than EmptyResponse, so the caller gets a response body back.
     */
    public final Observable<ApiResponse<NPBookAddReviewResponse>> submitBookRateComment(RateCommentRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.submitBookRateComment(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.submitBookRateCommen…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * The only method that takes ReadNewBooksRequest. The result is typed NPReviewedResponse.
     */
    public final Observable<ApiResponse<NPReviewedResponse>> loadReviewedBooks(ReadNewBooksRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryReviewedBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryReviewedBooks(r…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPFriendLandingRequest, built by the caller, and emits NPFriendLandingResponse.
     * Neither type is used by any other method here.
     */
    public final Observable<ApiResponse<NPFriendLandingResponse>> loadFriendLandingConfig(NPFriendLandingRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryFriendLandingConfig(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryFriendLandingCo…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * RCoinsRequest is shared by five methods: this list query, consumeRCoinsFreeAds,
     * purchaseRCoins, loadDutyUpgrade and loadDutyClaim. The request type alone therefore does not
     * say which operation runs; the Java method chosen does.
     */
    public final Observable<ApiResponse<RCoinsResponse>> loadRCoinsDetailList(RCoinsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryRCoinsDetailList(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryRCoinsDetailLis…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPSerialPrivilegeRequest and emits NPPrivilegeResponse through
     * ResponseCodeTransformer. No other method here uses either type.
     */
    public final Observable<ApiResponse<NPPrivilegeResponse>> unlockSerialPrivilege(NPSerialPrivilegeRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.unlockSerialPrivilege(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.unlockSerialPrivileg…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Returns the UserBalance payload. This class adds no retry and no deduplication, so whether a
     * resubscription sends the request again depends only on the Observable the service returns.
     */
    public final Observable<ApiResponse<UserBalance>> consumeRCoinsFreeAds(RCoinsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.consumeRCoinsFreeAds(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.consumeRCoinsFreeAds…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Same request type and payload as consumeRCoinsFreeAds, with purchaseRCoins as the target. It
     * has no guard against being called twice, so a caller that must not repeat the purchase has
     * to keep that state itself.
     */
    public final Observable<ApiResponse<UserBalance>> purchaseRCoins(RCoinsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.purchaseRCoins(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.purchaseRCoins(reque…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls the service method readDutyUpgrade and types the result as NPUserAccount, the same
     * payload as loadDutyClaim.
     */
    public final Observable<ApiResponse<NPUserAccount>> loadDutyUpgrade(RCoinsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.readDutyUpgrade(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.readDutyUpgrade(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls readDutyClaim with the shared RCoinsRequest. Like loadDutyUpgrade, it emits
     * NPUserAccount, so both results can go to one handler.
     */
    public final Observable<ApiResponse<NPUserAccount>> loadDutyClaim(RCoinsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.readDutyClaim(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.readDutyClaim(reques…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * The only method that takes BookTaskRequest. It returns TaskInfoResponse, a different type
     * from the task center results further down.
     */
    public final Observable<ApiResponse<TaskInfoResponse>> loadSimpleTaskInfo(BookTaskRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.querySimpleTaskInfo(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.querySimpleTaskInfo(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * claimTaskReward and submitCheckIn share TaskRewardsCommon and TaskRewards. Only the endpoint
     * tells them apart.
     */
    public final Observable<ApiResponse<TaskRewards>> claimTaskReward(TaskRewardsCommon requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.claimTaskReward(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.claimTaskReward(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls the service method checkInSubmit. This class records nothing about earlier check-ins,
     * so each call builds a new stream for the same request.
     */
    public final Observable<ApiResponse<TaskRewards>> submitCheckIn(TaskRewardsCommon requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.checkInSubmit(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.checkInSubmit(reques…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Sends BookCommonRequest to queryQuestionConf and types the result as
     * RBookChapterQuestionResponse.
     */
    public final Observable<ApiResponse<RBookChapterQuestionResponse>> loadQuestionConf(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryQuestionConf(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryQuestionConf(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Emits NPGenresFilterResponse. That is a different type from the NPGenresFilterRequest that
     * loadGenresBooksByFilters expects, and this class provides no conversion between them.
     */
    public final Observable<ApiResponse<NPGenresFilterResponse>> loadGenresConf(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryGenresConf(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryGenresConf(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes TagsByGenresReq and emits GenresCategory. No other method here uses either type.
     */
    public final Observable<ApiResponse<GenresCategory>> loadTagsByGenres(TagsByGenresReq requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryTagsByGenres(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryTagsByGenres(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * loadGenresBooksByFilters and loadGenresBooksByFiltersExp take the same request and emit the
     * same NPTagsDetailsResponse. Only the service method differs.
     */
    public final Observable<ApiResponse<NPTagsDetailsResponse>> loadGenresBooksByFilters(NPGenresFilterRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryGenresBooksByFilters(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryGenresBooksByFi…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls queryGenresBooksByFiltersExp. A caller can switch between this and
     * loadGenresBooksByFilters without changing how it builds the request or reads the result.
     */
    public final Observable<ApiResponse<NPTagsDetailsResponse>> loadGenresBooksByFiltersExp(NPGenresFilterRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryGenresBooksByFiltersExp(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryGenresBooksByFi…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPReviewReportRequest and returns EmptyResponse. reportChapterReview further down uses
     * a different request type, ReportRequest, so the two calls cannot share a request object.
     */
    public final Observable<EmptyResponse> reportReview(NPReviewReportRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.reviewReport(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.reviewReport(request…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Sends BookCommonRequest and types the result as NRCoinUpdateResponse.
     */
    public final Observable<ApiResponse<NRCoinUpdateResponse>> loadRCoinUpdateConfig(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryRCoinUpdateConfig(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryRCoinUpdateConf…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * updateHotTagsLike and updateReviewLike take the same NPUpdateHotTagsAndReviewReq and both
     * return EmptyResponse. Only the service method tells them apart.
     */
    public final Observable<EmptyResponse> updateHotTagsLike(NPUpdateHotTagsAndReviewReq requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.updateHotTagsLike(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.updateHotTagsLike(re…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Calls updateReviewLike on the service with the shared request type and composes
     * ResponseCheckTransformer.
     */
    public final Observable<EmptyResponse> updateReviewLike(NPUpdateHotTagsAndReviewReq requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.updateReviewLike(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.updateReviewLike(req…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * The only method that takes NPAdsConfigRequest. The result is typed NPAdsConfig.
     */
    public final Observable<ApiResponse<NPAdsConfig>> loadAdsConfig(NPAdsConfigRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryAdsConfig(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryAdsConfig(reque…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes UnlockRequest and returns the shared UserBalance payload, the same type as the coin
     * purchase calls.
     */
    public final Observable<ApiResponse<UserBalance>> purchaseOfflineBook(UnlockRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.purchaseOfflineBook(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.purchaseOfflineBook(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Sends BookCommonRequest and types the result as NPOrganicGenresResponse.
     */
    public final Observable<ApiResponse<NPOrganicGenresResponse>> loadOrganicGenres(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryOrganicGenres(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryOrganicGenres(r…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * The payload is typed as Object, so callers get no typed fields and must cast the body or
     * ignore it. The stream still goes through ResponseCodeTransformer like the typed calls.
     */
    public final Observable<ApiResponse<Object>> unlockPaymentChapter(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.unlockPaymentChapter(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.unlockPaymentChapter…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPBookLibRequest, the same type as the library add and remove calls, and returns
     * EmptyResponse through ResponseCheckTransformer.
     */
    public final Observable<EmptyResponse> removeReadingData(NPBookLibRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.removeReadingData(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.removeReadingData(re…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Takes the shared BookInfoRequest and types the result as BookCollectionInfo.
     */
    public final Observable<ApiResponse<BookCollectionInfo>> loadBookCollectionDetail(BookInfoRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryBookCollectionDetail(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryBookCollectionD…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * loadReaderChapterRecBooks and loadChapterInnerRecConf take the same BookInfoRequest and emit
     * the same NPChapterRecBookData. Only the service method differs.
     */
    public final Observable<ApiResponse<NPChapterRecBookData>> loadReaderChapterRecBooks(BookInfoRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryReaderChapterRecBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryReaderChapterRe…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls queryChapterInnerRecConf. Its result has the same type as loadReaderChapterRecBooks,
     * so one consumer can handle both.
     */
    public final Observable<ApiResponse<NPChapterRecBookData>> loadChapterInnerRecConf(BookInfoRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryChapterInnerRecConf(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryChapterInnerRec…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Emits NRCoinsFreeAdRedeem, which is also the request type of redeemFreeAdReward. The object
     * received here can therefore be sent back to that method without conversion.
     */
    public final Observable<ApiResponse<NRCoinsFreeAdRedeem>> loadRewardRedeemFreeAdInfo(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryRewardRedeemFreeAdInfo(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryRewardRedeemFre…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NRCoinsFreeAdRedeem as its request and returns the same type. Passing in the object
     * from loadRewardRedeemFreeAdInfo needs no conversion, and the result can replace it.
     */
    public final Observable<ApiResponse<NRCoinsFreeAdRedeem>> redeemFreeAdReward(NRCoinsFreeAdRedeem requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.rewardRedeemFreeAdCardAndUse(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.rewardRedeemFreeAdCa…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * TaskCenterInfoReq is shared by loadTaskCenterInfo, loadReadTaskInfo, loadDutyPage,
     * loadGameTaskDetail and claimGameTask. For example, a request holding groups A and B sends A
     * and B here when used first; used after loadReadTaskInfo, it sends only the groups that
     * filterExpGroups kept.
     */
    public final Observable<ApiResponse<NTaskCenterInfoRes>> loadTaskCenterInfo(TaskCenterInfoReq requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryTaskCenterInfo(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryTaskCenterInfo(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * The only method in this class that changes its argument before the service call.
     */
    public final Observable<ApiResponse<NReadTaskInfoRes>> loadReadTaskInfo(TaskCenterInfoReq requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        // Rewrites the caller's request in place, before the service call, with the groups
        // returned by FeatureFlags.filterExpGroups. The caller's object keeps the filtered
        // list afterwards. Sending the same request again filters the already-filtered list, and
        // any other endpoint given this object sends the filtered groups too.
        requestBean.setExpGroups(FeatureFlags.INSTANCE.filterExpGroups(requestBean.getExpGroups()));
        Observable observable = api.queryReadTaskInfo(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryReadTaskInfo(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes the shared TaskCenterInfoReq without changing it and types the result as
     * ReadDutyPageRes.
     */
    public final Observable<ApiResponse<ReadDutyPageRes>> loadDutyPage(TaskCenterInfoReq requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.readDutyPage(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.readDutyPage(request…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls gameTaskDetail and emits NPHBTaskDetail. claimGameTask takes the same request type.
     */
    public final Observable<ApiResponse<NPHBTaskDetail>> loadGameTaskDetail(TaskCenterInfoReq requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.gameTaskDetail(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.gameTaskDetail(reque…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls gameTaskClaim with TaskCenterInfoReq and emits NPHBTaskReward, a different type from
     * the task detail.
     */
    public final Observable<ApiResponse<NPHBTaskReward>> claimGameTask(TaskCenterInfoReq requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.gameTaskClaim(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.gameTaskClaim(reques…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NSearchRequest, the same type as searchBookInfoList, and types the result as
     * NSearchPredictRes.
     */
    public final Observable<ApiResponse<NSearchPredictRes>> loadSearchPredict(NSearchRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.querySearchPredict(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.querySearchPredict(r…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes the general BookCommonRequest and returns EmptyResponse through
     * ResponseCheckTransformer.
     */
    public final Observable<EmptyResponse> uploadOnGoingData(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.uploadOnGoingData(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.uploadOnGoingData(re…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Sends BookCommonRequest to queryLibraryRec and emits the common BookListResponse, the same
     * payload as loadReaderLibrary.
     */
    public final Observable<ApiResponse<BookListResponse>> loadLibraryRec(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryLibraryRec(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryLibraryRec(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * loadInboxReviewDetail and loadInboxReviewLikeList take the same InboxReviewRequest but emit
     * different payloads: InboxReviewDetailsRes here and InboxReviewLikeRes there.
     */
    public final Observable<ApiResponse<InboxReviewDetailsRes>> loadInboxReviewDetail(InboxReviewRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.inboxReviewDetail(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.inboxReviewDetail(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls inboxReviewLikeList with the shared InboxReviewRequest.
     */
    public final Observable<ApiResponse<InboxReviewLikeRes>> loadInboxReviewLikeList(InboxReviewRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.inboxReviewLikeList(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.inboxReviewLikeList(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * The query takes BookCommonRequest, while submitChapterFeeling takes NPChapterFeelingRequest.
     * Both emit NPChapterFeelingResponse, so one consumer can take the queried value and the
     * submitted one.
     */
    public final Observable<ApiResponse<NPChapterFeelingResponse>> loadChapterFeeling(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryChapterFeeling(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryChapterFeeling(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Returns the same NPChapterFeelingResponse type as loadChapterFeeling, through
     * ResponseCodeTransformer, so the caller gets a typed body back.
     */
    public final Observable<ApiResponse<NPChapterFeelingResponse>> submitChapterFeeling(NPChapterFeelingRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.submitChapterFeeling(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.submitChapterFeeling…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPLikeRequest and returns EmptyResponse. No other method here uses that request type.
     */
    public final Observable<EmptyResponse> likeChapterReview(NPLikeRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.chapterReviewLike(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.chapterReviewLike(re…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Takes ReportRequest, not the NPReviewReportRequest used by reportReview, and returns
     * EmptyResponse.
     */
    public final Observable<EmptyResponse> reportChapterReview(ReportRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.chapterReviewReport(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.chapterReviewReport(…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Takes NPChapterReviewsRequest and emits NPChapterReviewsResponse. addChapterReview,
     * loadChapterReviewSum and loadChapterReviewReplies each use other request types.
     */
    public final Observable<ApiResponse<NPChapterReviewsResponse>> loadChapterReviews(NPChapterReviewsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryChapterReviews(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryChapterReviews(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPChapterAddReviewsRequest and returns a typed NPChapterAddReviewsResponse rather than
     * EmptyResponse.
     */
    public final Observable<ApiResponse<NPChapterAddReviewsResponse>> addChapterReview(NPChapterAddReviewsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.addChapterReview(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.addChapterReview(req…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls chapterReviewSum with the shared BookCommonRequest and emits NPChapterReviewsSum.
     */
    public final Observable<ApiResponse<NPChapterReviewsSum>> loadChapterReviewSum(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.chapterReviewSum(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.chapterReviewSum(req…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPReplyRequest and emits NPChapterReplyReviewsResponse through
     * ResponseCodeTransformer.
     */
    public final Observable<ApiResponse<NPChapterReplyReviewsResponse>> loadChapterReviewReplies(NPReplyRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.chapterReviewReplies(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.chapterReviewReplies…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Five inbox methods take the same InboxRequest, and each emits a different payload: InboxRes,
     * InboxLatestRes, InboxMsgRes, InboxMsgListRes and InboxMsgFromUserRes. The Java method chosen
     * decides the result type.
     */
    public final Observable<ApiResponse<InboxRes>> loadInboxLists(InboxRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.inboxLists(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.inboxLists(requestBe…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls inboxMoreLists and emits InboxLatestRes, not the InboxRes of loadInboxLists.
     */
    public final Observable<ApiResponse<InboxLatestRes>> loadInboxMoreLists(InboxRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.inboxMoreLists(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.inboxMoreLists(reque…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls inboxMsgCount with the shared InboxRequest and emits InboxMsgRes.
     */
    public final Observable<ApiResponse<InboxMsgRes>> loadInboxMsgCount(InboxRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.inboxMsgCount(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.inboxMsgCount(reques…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls inboxMsgLists and emits InboxMsgListRes.
     */
    public final Observable<ApiResponse<InboxMsgListRes>> loadInboxMsgLists(InboxRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.inboxMsgLists(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.inboxMsgLists(reques…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls inboxMsgFromUserLists and emits InboxMsgFromUserRes.
     */
    public final Observable<ApiResponse<InboxMsgFromUserRes>> loadInboxMsgFromUserLists(InboxRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.inboxMsgFromUserLists(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.inboxMsgFromUserList…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes TrialReadRequest and returns EmptyResponse. No other method here uses that request
     * type.
     */
    public final Observable<EmptyResponse> likeTrialRead(TrialReadRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.trialReadAddLike(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.trialReadAddLike(req…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Takes NPAdsRequest and emits NPPurchaseCoupon, the same payload as triggerEcpmPurchaseCoupon
     * and onPurchaseSkuPageShown.
     */
    public final Observable<ApiResponse<NPPurchaseCoupon>> updateUserEcpm(NPAdsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.updateUserEcpm(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.updateUserEcpm(reque…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPTopRankRequest and emits NPTopRankBookRes. loadSearchTopRanks takes
     * BookCommonRequest and returns SearchTopRankResponse, so the two are not interchangeable.
     */
    public final Observable<ApiResponse<NPTopRankBookRes>> loadTopRankBooks(NPTopRankRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryTopRankBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryTopRankBooks(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Sends BookCommonRequest and types the result as BookVideoConfig. reportVideoBookShown takes
     * NPBookLibRequest instead.
     */
    public final Observable<ApiResponse<BookVideoConfig>> loadReaderVideoBooks(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryReaderVideoBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryReaderVideoBook…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls onResVideoBookShown with NPBookLibRequest and composes ResponseCheckTransformer, so
     * the caller gets EmptyResponse.
     */
    public final Observable<EmptyResponse> reportVideoBookShown(NPBookLibRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.onResVideoBookShown(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.onResVideoBookShown(…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Sends BookCommonRequest to querySearchTopRanks and emits SearchTopRankResponse.
     */
    public final Observable<ApiResponse<SearchTopRankResponse>> loadSearchTopRanks(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.querySearchTopRanks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.querySearchTopRanks(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * updateCampaignInfo and loadCampaignInfo take the same CampaignRequest. The update returns
     * EmptyResponse, while the load returns a typed CampaignResponse.
     */
    public final Observable<EmptyResponse> updateCampaignInfo(CampaignRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.updateCampaignInfo(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.updateCampaignInfo(r…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Calls getCampaignInfo with CampaignRequest. Nothing here ties it to updateCampaignInfo, so
     * the caller must order the two calls if the load should see the update.
     */
    public final Observable<ApiResponse<CampaignResponse>> loadCampaignInfo(CampaignRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.getCampaignInfo(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.getCampaignInfo(requ…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * triggerEcpmPurchaseCoupon and onPurchaseSkuPageShown emit NPPurchaseCoupon.
     * triggerOldPurchaseCoupon emits the separate NPOldPurchaseCoupon type.
     */
    public final Observable<ApiResponse<NPPurchaseCoupon>> triggerEcpmPurchaseCoupon(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.triggerEcpmPurchaseCoupon(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.triggerEcpmPurchaseC…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes the same BookCommonRequest as the other coupon triggers but emits NPOldPurchaseCoupon,
     * so its result needs its own handling.
     */
    public final Observable<ApiResponse<NPOldPurchaseCoupon>> triggerOldPurchaseCoupon(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.triggerOldPurchaseCoupon(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.triggerOldPurchaseCo…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Calls onPurchaseSkuPageShown and emits NPPurchaseCoupon, the same payload as updateUserEcpm.
     */
    public final Observable<ApiResponse<NPPurchaseCoupon>> onPurchaseSkuPageShown(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.onPurchaseSkuPageShown(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.onPurchaseSkuPageSho…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * uploadReadingData uses UploadReadDataRequest, while uploadOnGoingData and removeReadingData use
     * their own request types. The three are not interchangeable.
     */
    public final Observable<EmptyResponse> uploadReadingData(UploadReadDataRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.uploadReadingData(requestBean).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.uploadReadingData(re…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Takes RecommendRequest like loadReaderRecommendBooksV2, but emits BookListResponse instead
     * of RecommendResponse.
     */
    public final Observable<ApiResponse<BookListResponse>> loadSimilarBooks(RecommendRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.querySimilarBooks(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.querySimilarBooks(re…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Emits the same NPDiscoverResponse as loadDiscoverV3 from a BookCommonRequest, so one
     * consumer can handle both.
     */
    public final Observable<ApiResponse<NPDiscoverResponse>> loadNewArrivalFlow(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryNewArrivalFlow(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryNewArrivalFlow(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes BookCategoryRequest and emits BookListResponse, the same pair of types as
     * loadWaterfallMore.
     */
    public final Observable<ApiResponse<BookListResponse>> loadNewArrivalsMore(BookCategoryRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryNewArrivalsMore(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryNewArrivalsMore…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes RestoreRCoinsRequest and emits RestoreRCoinsResponse. No other method here uses either
     * type.
     */
    public final Observable<ApiResponse<RestoreRCoinsResponse>> restoreRCoins(RestoreRCoinsRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.restoreRCoins(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.restoreRCoins(reques…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Returns the composed stream without the non-null check its neighbours make, so a null from
     * compose would reach the caller instead of failing here.
     */
    public final Observable<ApiResponse<HotTagsResponse>> loadHotTags(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryHotTags(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        return observable;
    }

    /**
     * Sends BookCommonRequest and types the result as NPV3GenresResponse.
     */
    public final Observable<ApiResponse<NPV3GenresResponse>> loadGenresV3(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryGenresV3(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryGenresV3(reques…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes BookCategoryRequest but emits NPV3Genre rather than the full NPV3GenresResponse of
     * loadGenresV3.
     */
    public final Observable<ApiResponse<NPV3Genre>> loadMoreBookCollections(BookCategoryRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.moreBookCollections(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.moreBookCollections(…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes NPAudioRequest and emits NPAudioBookResponse. loadAudioBookDetail returns the same
     * payload type, but from a raw RequestBody and as a coroutine.
     */
    public final Observable<ApiResponse<NPAudioBookResponse>> loadAudioDetail(NPAudioRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryAudioDetail(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryAudioDetail(req…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Sends BookCommonRequest to queryAudioBookRecommend and emits the common BookListResponse.
     */
    public final Observable<ApiResponse<BookListResponse>> loadAudioBookRecommend(BookCommonRequest requestBean) {
        Intrinsics.checkNotNullParameter(requestBean, "requestBean");
        Observable observable = api.queryAudioBookRecommend(requestBean).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.queryAudioBookRecomm…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Takes an okhttp3 RequestBody instead of a request bean. The caller must serialise the body
     * and set its media type, because no bean is converted here.
     */
    public final Observable<EmptyResponse> updateListenRecord(RequestBody requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Observable observable = api.updateListenRecord(requestBody).compose((ObservableTransformer) new ResponseCheckTransformer());
        Intrinsics.checkNotNullExpressionValue(observable, "api.updateListenRecord(r…(NHttpEmptyTransformer())");
        return observable;
    }

    /**
     * Kotlin suspend-style entry point. Following the coroutine convention, the returned Object is
     * either the result or the suspension marker. There is no null check and no transformer, so
     * the caller must inspect the ApiResponse itself.
     */
    public final Object loadAudioBookDetail(RequestBody body, Continuation<? super ApiResponse<NPAudioBookResponse>> continuation) {
        return api.queryAudioBookDetail(body, continuation);
    }

    /**
     * Coroutine twin of addToLibrary that uses a raw RequestBody overload of addToLib. Unlike
     * addToLibrary, the result is ApiResponse<Object> with no ResponseCheckTransformer applied.
     */
    public final Object addToLibrarySuspend(RequestBody body, Continuation<? super ApiResponse<Object>> continuation) {
        return api.addToLib(body, continuation);
    }

    /**
     * Despite the parameter name, this takes a BookCategoryRequest bean, not an okhttp
     * RequestBody, and composes ResponseCodeTransformer like the other list loaders.
     */
    public final Observable<ApiResponse<BookListResponse>> loadMoreAudioBooks(BookCategoryRequest requestBody) {
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");
        Observable observable = api.moreAudioBooks(requestBody).compose((ObservableTransformer) new ResponseCodeTransformer<>());
        Intrinsics.checkNotNullExpressionValue(observable, "api.moreAudioBooks(reque…mpose(NHttpTransformer())");
        return observable;
    }

    /**
     * Hands the URL string straight to the service and returns the Observable<Unit> unchanged. No
     * transformer is applied, so this stream is not wrapped the way the other calls are.
     */
    public final Observable<Unit> reportThirdPartyClicks(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return api.thirdPartyClicks(url);
    }

    /**
     * Takes no arguments. It reads the app id from AppContextHolder at call time, passes a fixed
     * second argument of 3 on every call, and returns NPSelfAttributionResp directly, without an
     * ApiResponse wrapper or transformer.
     */
    public final Observable<NPSelfAttributionResp> loadSelfAttribution() {
        return api.getSelfAttribution(AppContextHolder.INSTANCE.getAppId(), 3);
    }

    public final Observable<ApiResponse<NPJoyLandingDetailResp>> loadJoyLandingDetail(String installType) {
        Intrinsics.checkNotNullParameter(installType, "installType");
        // Builds a new request on each call. The attribution id is read from AppPrefs at call
        // time, so a value stored later is used by the next call. The task is null and the unlock
        // count 0, and the service stream is returned without a transformer.
        NPJoyLandingRequest joyLandingRequest = new NPJoyLandingRequest(AppPrefs.Companion.getInstance().getAttributionIdf(), null, 0, installType, 6, null);
        return api.joyLandingDetail(joyLandingRequest);
    }

    public final Observable<ApiResponse<NPJoyLandingDetailResp>> loadJoyLandingAchieve(String task, int unlockNum) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Builds its request the same way as loadJoyLandingDetail, but fills in task and unlockNum
        // and leaves installType null, then returns the joyLandingAchieve stream untransformed.
        NPJoyLandingRequest joyLandingRequest = new NPJoyLandingRequest(AppPrefs.Companion.getInstance().getAttributionIdf(), task, unlockNum, null, 8, null);
        return api.joyLandingAchieve(joyLandingRequest);
    }

    /**
     * Private and empty so that INSTANCE is the only instance made here; all setup happens in the
     * static block.
     */
    private BookApiRepository() {
    }
}

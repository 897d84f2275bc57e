/*
 * Declares the HTTP endpoints the app calls for a book-reading backend: discovery and category
 * lists, book details and recommendations, library edits, search, reward coins and tasks, genres
 * and tags, reviews, chapter comments and an inbox. Retrofit builds the implementation from these
 * annotations, and each method maps to one request whose path is resolved against the base URL set
 * on the Retrofit instance. Most calls POST a request bean, which the registered converter
 * serializes as the body, and return an RxJava Observable that emits the decoded response. A few
 * calls take a raw RequestBody and a Kotlin Continuation instead, and run as suspend functions.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.net;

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

import app.discover.adapter.UnlockRequest;
import app.discover.adapter.InboxLatestRes;
import app.discover.adapter.InboxMsgFromUserRes;
import app.discover.adapter.InboxMsgListRes;
import app.discover.adapter.InboxMsgRes;
import app.discover.adapter.InboxRequest;
import app.discover.adapter.InboxRes;
import app.discover.adapter.InboxReviewDetailsRes;
import app.discover.adapter.InboxReviewLikeRes;
import app.discover.adapter.NFeedsVersionResponse;
import app.discover.adapter.NHotWordsSearchResponse;
import app.discover.adapter.NPAdsConfigRequest;
import app.discover.adapter.NPAdsRequest;
import app.discover.adapter.NPAudioRequest;
import app.discover.adapter.NPBonusRequest;
import app.discover.adapter.NPBookAddReviewResponse;
import app.discover.adapter.NPBookLibRequest;
import app.discover.adapter.NPBookReviewsRequest;
import app.discover.adapter.NPBookReviewsResponse;
import app.discover.adapter.NPDiscoverResponse;
import app.discover.adapter.NPFeedsRequest;
import app.discover.adapter.NPFeedsResponse;
import app.discover.adapter.NPFriendLandingRequest;
import app.discover.adapter.GenresCategory;
import app.discover.adapter.NPHBTaskReward;
import app.discover.adapter.NPJoyLandingRequest;
import app.discover.adapter.NPLikeRequest;
import app.discover.adapter.NPPrivilegeResponse;
import app.discover.adapter.RCoinsRequest;
import app.discover.adapter.RCoinsResponse;
import app.discover.adapter.RateCommentRequest;
import app.discover.adapter.ReadNewBooksRequest;
import app.discover.adapter.RecommendRequest;
import app.discover.adapter.RecommendResponse;
import app.discover.adapter.ReportRequest;
import app.discover.adapter.RestoreRCoinsRequest;
import app.discover.adapter.RestoreRCoinsResponse;
import app.discover.adapter.NPReviewReportRequest;
import app.discover.adapter.NPReviewedResponse;
import app.discover.adapter.NPSelfAttributionResp;
import app.discover.adapter.NPSerialPrivilegeRequest;
import app.discover.adapter.NPTagsDetailsResponse;
import app.discover.adapter.HotTagsResponse;
import app.discover.adapter.NPTopRankBookRes;
import app.discover.adapter.NPUserAccount;
import app.discover.adapter.UserBalance;
import app.discover.adapter.ReadDutyPageRes;
import app.discover.adapter.TaskCenterInfoReq;
import app.discover.adapter.BookCategoryRequest;
import app.discover.adapter.BookCollectionInfo;
import app.discover.adapter.BookCommonRequest;
import app.discover.adapter.ReaderRecResponse;
import app.discover.adapter.BookRecRequest;
import app.discover.adapter.BookInfoRequest;
import app.discover.adapter.BookInfoResponse;
import app.discover.adapter.BookLockRequest;
import app.discover.adapter.BookSerialInfo;
import app.discover.adapter.BookTaskRequest;
import app.discover.adapter.BookVideoConfig;
import app.discover.adapter.CampaignRequest;
import app.discover.adapter.CampaignResponse;
import app.discover.adapter.InboxReviewRequest;
import app.discover.adapter.RecommendBookResponse;
import app.discover.adapter.SearchTopRankResponse;
import app.discover.adapter.TaskInfoResponse;
import app.discover.adapter.TaskRewardsCommon;
import app.discover.adapter.TaskRewards;
import app.discover.adapter.TrialReadRequest;
import app.discover.adapter.ApiResponse;
import app.discover.adapter.EmptyResponse;
import io.reactivex.Observable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.discover.adapter.BookListResponse;
import app.discover.adapter.RewardData;
import app.discover.adapter.UploadReadDataRequest;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The interface keeps no state and caches nothing. The Observables come from Retrofit's RxJava
 * call adapter and are cold: a request is sent only when a subscriber attaches, and it is sent
 * again for each new subscription. Calls that decode a payload wrap it in ApiResponse with a type
 * argument. Calls typed EmptyResponse decode no typed payload, so callers learn the outcome from
 * the emission or the error.
 */
public interface RBookApiService {

    /**
     * Both this call and queryDiscoverV3 turn a BookCommonRequest into the same NPDiscoverResponse
     * model. The paging endpoints below take a BookCategoryRequest and return the flat
     * BookListResponse instead.
     */
    @POST("a/api/go/new_arrivals")
    Observable<ApiResponse<NPDiscoverResponse>> queryNewArrivalFlow(@Body BookCommonRequest bean);

    @POST("a/api/go/new_arrivals/more")
    Observable<ApiResponse<BookListResponse>> queryNewArrivalsMore(@Body BookCategoryRequest bean);

    @POST("a/api/go/discover/you_likes_more")
    Observable<ApiResponse<BookListResponse>> queryWaterFallMore(@Body BookCategoryRequest bean);

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segment of the base URL. Paths without the slash are appended to that segment. The two
     * forms reach the same URL only when the base URL has no path.
     */
    @POST("/a/api/go/discover/audio_book_more")
    Observable<ApiResponse<BookListResponse>> moreAudioBooks(@Body BookCategoryRequest bean);

    @POST("a/api/go/discover/v3")
    Observable<ApiResponse<NPDiscoverResponse>> queryDiscoverV3(@Body BookCommonRequest bean);

    /**
     * This call and queryCategoryBooksV2 send the same bean and expect the same model, but they
     * hit distinct routes under the "s" and "go" prefixes. Changing one route leaves the other
     * untouched.
     */
    @POST("a/api/s/book/view_by_category")
    Observable<ApiResponse<BookListResponse>> queryCategoryBooks(@Body BookCategoryRequest bean);

    @POST("a/api/go/book/view_by_category")
    Observable<ApiResponse<BookListResponse>> queryCategoryBooksV2(@Body BookCategoryRequest bean);

    /**
     * Unlike the other list calls, read history is paged with a BookLockRequest, so its paging
     * fields come from that bean.
     */
    @POST("a/api/go/reader/read_history")
    Observable<ApiResponse<BookListResponse>> queryReadHistory(@Body BookLockRequest bean);

    @POST("a/api/s/reader/library_v2")
    Observable<ApiResponse<BookListResponse>> queryReaderLibrary(@Body BookCommonRequest bean);

    @POST("a/api/s/reader/library_recommendation")
    Observable<ApiResponse<BookListResponse>> queryLibraryRec(@Body BookCommonRequest bean);

    /**
     * BookInfoRequest also feeds serial info, detail_v4 and several recommendation calls. A single
     * bean built for one book can be posted to each of them.
     */
    @POST("a/api/go/book_collection/detail")
    Observable<ApiResponse<BookCollectionInfo>> queryBookCollectionDetail(@Body BookInfoRequest bean);

    @POST("a/api/s/book/serial_info")
    Observable<ApiResponse<BookSerialInfo>> queryBookSerialInfo(@Body BookInfoRequest bean);

    @POST("a/api/s/book/detail_v4")
    Observable<ApiResponse<BookInfoResponse>> queryBookDetail(@Body BookInfoRequest bean);

    /**
     * NPBookLibRequest is shared by the batch lookup, library removal, the Observable form of
     * addToLib, reading-data deletion, the exit-recommendation shown event and the batch serial
     * lookup. A change to that bean affects every one of these requests.
     */
    @POST("a/api/s/book/book_info_in_batch")
    Observable<ApiResponse<BookListResponse>> queryBookInfo(@Body NPBookLibRequest bean);

    /**
     * Removal returns EmptyResponse, so a successful call surfaces only as an emission with no
     * book data in it.
     */
    @POST("a/api/go/reader/remove_from_library")
    Observable<EmptyResponse> removeFromLib(@Body NPBookLibRequest bean);

    /**
     * Both recommendation calls return RecommendResponse-family models, but they differ in request
     * type. RecommendRequest also drives querySimilarBooks, while BookInfoRequest drives the inner
     * and chapter recommendation calls.
     */
    @POST("a/api/s/promote/reader_recommend")
    Observable<ApiResponse<RecommendResponse>> queryReaderRecommendBooksV2(@Body RecommendRequest bean);

    @POST("a/api/s/book/inner_recommendation_v3")
    Observable<ApiResponse<RecommendBookResponse>> queryReaderRecommendBooks(@Body BookInfoRequest bean);

    @POST("a/api/go/promote/chapter_recommend")
    Observable<ApiResponse<NPChapterRecBookData>> queryReaderChapterRecBooks(@Body BookInfoRequest bean);

    @POST("a/api/go/promote/chapter_inner_recommend_android")
    Observable<ApiResponse<NPChapterRecBookData>> queryChapterInnerRecConf(@Body BookInfoRequest bean);

    /**
     * Newly updated books and reviewed books both take a ReadNewBooksRequest and decode into
     * NPReviewedResponse, so one model parses both lists.
     */
    @POST("a/api/s/promote/newly_updated_books")
    Observable<ApiResponse<NPReviewedResponse>> queryDailyUpdateBooks(@Body ReadNewBooksRequest bean);

    @POST("a/api/s/reader/mark_library_recommendation")
    Observable<EmptyResponse> markLibraryRecommendation(@Body BookCommonRequest bean);

    @POST("a/api/s/promote/reviewed_books")
    Observable<ApiResponse<NPReviewedResponse>> queryReviewedBooks(@Body ReadNewBooksRequest bean);

    /**
     * Posts to the same route as queryAudioBookDetail further down. This form serializes an
     * NPAudioRequest and returns an Observable. The leading slash applies here as described for
     * moreAudioBooks.
     */
    @POST("/a/api/go/audio_book/detail")
    Observable<ApiResponse<NPAudioBookResponse>> queryAudioDetail(@Body NPAudioRequest bean);

    /**
     * The path has a leading slash, so it resolves against the host root rather than the base URL
     * path.
     */
    @POST("/a/api/go/audio_book/recommend")
    Observable<ApiResponse<BookListResponse>> queryAudioBookRecommend(@Body BookCommonRequest bean);

    @POST("a/api/go/promote/nobid_landing")
    Observable<ApiResponse<RCampLandBookList>> queryNoBidLandingBooks(@Body BookCommonRequest bean);

    @POST("a/api/s/promote/similar_books")
    Observable<ApiResponse<BookListResponse>> querySimilarBooks(@Body RecommendRequest bean);

    @POST("a/api/s/promote/detail_recommend")
    Observable<ApiResponse<ReaderRecResponse>> queryDetailRecommendBooks(@Body BookRecRequest bean);

    @POST("a/api/go/promote/exit_rec_book_materials")
    Observable<ApiResponse<BookVideoConfig>> queryReaderVideoBooks(@Body BookCommonRequest bean);

    @POST("a/api/s/promote/hot_words_for_search")
    Observable<ApiResponse<NHotWordsSearchResponse>> queryHotWordsForSearchList(@Body BookCommonRequest bean);

    @POST("a/api/go/promote/book_ranks_list")
    Observable<ApiResponse<SearchTopRankResponse>> querySearchTopRanks(@Body BookCommonRequest bean);

    /**
     * Search decodes into RewardData rather than a book-list type. It shares NSearchRequest with
     * querySearchPredict, so the same bean can serve both full search and prediction.
     */
    @POST("a/api/s/book/search")
    Observable<ApiResponse<RewardData>> searchBookInfoList(@Body NSearchRequest bean);

    @POST("a/api/go/discover/search/entry")
    Observable<ApiResponse<BookListResponse>> querySearchEntry(@Body BookCommonRequest bean);

    @POST("a/api/s/book/search_predict")
    Observable<ApiResponse<NSearchPredictRes>> querySearchPredict(@Body NSearchRequest bean);

    @POST("a/api/s/operation/friend_landing_conf")
    Observable<ApiResponse<NPFriendLandingResponse>> queryFriendLandingConfig(@Body NPFriendLandingRequest bean);

    @POST("a/api/s/motivation/rcoin_update_show")
    Observable<EmptyResponse> updateRCoinShow(@Body BookCommonRequest bean);

    /**
     * Reading and updating campaign info share CampaignRequest. Only the read returns a typed
     * CampaignResponse; the update answers with EmptyResponse.
     */
    @POST("a/api/go/reader/get_campaign_info")
    Observable<ApiResponse<CampaignResponse>> getCampaignInfo(@Body CampaignRequest bean);

    @POST("a/api/go/reader/update_campaign_info")
    Observable<EmptyResponse> updateCampaignInfo(@Body CampaignRequest bean);

    @GET
    Observable<Unit> thirdPartyClicks(@Url String url);

    @POST("a/api/s/motivation/check_task_info")
    Observable<ApiResponse<NRCoinUpdateResponse>> queryRCoinUpdateConfig(@Body BookCommonRequest bean);

    /**
     * Check-in and task-reward claiming both send TaskRewardsCommon and decode TaskRewards, so one
     * reward-handling path can process either result.
     */
    @POST("a/api/s/motivation/checkin_submit")
    Observable<ApiResponse<TaskRewards>> checkInSubmit(@Body TaskRewardsCommon bean);

    @POST("a/api/s/motivation/claim_task_reward")
    Observable<ApiResponse<TaskRewards>> claimTaskReward(@Body TaskRewardsCommon bean);

    @POST("a/api/s/motivation/simple_task_info")
    Observable<ApiResponse<TaskInfoResponse>> querySimpleTaskInfo(@Body BookTaskRequest bean);

    @POST("a/api/s/operation/quiz_conf")
    Observable<ApiResponse<RBookChapterQuestionResponse>> queryQuestionConf(@Body BookCommonRequest bean);

    @POST("a/api/go/conf/global_conf")
    Observable<ApiResponse<RCommonConf>> queryCommonConf(@Body BookCommonRequest bean);

    @POST("a/api/go/reader/chapter_review_report")
    Observable<EmptyResponse> chapterReviewReport(@Body ReportRequest bean);

    /**
     * TaskCenterInfoReq is the request for the task center, read tasks, the game task detail and
     * claim, and readDutyPage. Each of these endpoints receives the same bean shape.
     */
    @POST("a/api/s/motivation/task_info_v2")
    Observable<ApiResponse<NTaskCenterInfoRes>> queryTaskCenterInfo(@Body TaskCenterInfoReq bean);

    @POST("a/api/go/motivation/read_task_info")
    Observable<ApiResponse<NReadTaskInfoRes>> queryReadTaskInfo(@Body TaskCenterInfoReq bean);

    @POST("a/api/go/motivation/game_task_detail")
    Observable<ApiResponse<NPHBTaskDetail>> gameTaskDetail(@Body TaskCenterInfoReq bean);

    @POST("a/api/go/motivation/game_task_claim")
    Observable<ApiResponse<NPHBTaskReward>> gameTaskClaim(@Body TaskCenterInfoReq bean);

    /**
     * The payload is typed as Object, so the converter chooses its runtime form and no specific
     * model is built. unlockPaymentChapter and querySerialBookInfoList work the same way.
     */
    @POST("a/api/s/motivation/claim_spin_bonus")
    Observable<ApiResponse<Object>> claimSpinBonus(@Body NPBonusRequest bean);

    /**
     * Three genre endpoints sit here. genres_conf and all_genres share NPGenresFilterResponse,
     * while all_genres_v3 returns NPV3GenresResponse. NPV3Genre is also the type that
     * moreBookCollections pages through.
     */
    @POST("a/api/s/book/genres_conf")
    Observable<ApiResponse<NPGenresFilterResponse>> queryGenresConf(@Body BookCommonRequest bean);

    @POST("a/api/go/book/all_genres")
    Observable<ApiResponse<NPGenresFilterResponse>> queryGenresV2(@Body BookCommonRequest bean);

    @POST("a/api/go/book/all_genres_v3")
    Observable<ApiResponse<NPV3GenresResponse>> queryGenresV3(@Body BookCommonRequest bean);

    @POST("a/api/go/book/hot_tags")
    Observable<ApiResponse<HotTagsResponse>> queryHotTags(@Body BookCommonRequest bean);

    @POST("a/api/go/book/genres/more_book_collections")
    Observable<ApiResponse<NPV3Genre>> moreBookCollections(@Body BookCategoryRequest bean);

    @POST("a/api/go/purchase/trigger_discount_coupon")
    Observable<ApiResponse<NPOldPurchaseCoupon>> triggerOldPurchaseCoupon(@Body BookCommonRequest bean);

    @POST("a/api/go/reader/activation_days")
    Observable<ApiResponse<NUserActiveInfo>> getUserActiveInfo(@Body BookCommonRequest bean);

    /**
     * The v2 and v3 tag-detail calls take the same NPGenresFilterRequest and decode the same
     * NPTagsDetailsResponse, but on separate "s" and "go" routes.
     */
    @POST("a/api/s/book/tag_detail_v2")
    Observable<ApiResponse<NPTagsDetailsResponse>> queryGenresBooksByFilters(@Body NPGenresFilterRequest bean);

    @POST("a/api/go/book/genre_tags")
    Observable<ApiResponse<GenresCategory>> queryTagsByGenres(@Body TagsByGenresReq bean);

    @POST("a/api/go/book/ranks_detail")
    Observable<ApiResponse<NPTopRankBookRes>> queryTopRankBooks(@Body NPTopRankRequest bean);

    /**
     * NPUpdateHotTagsAndReviewReq drives both the hot-tag like update and the review like update.
     * Both answer with EmptyResponse.
     */
    @POST("a/api/s/reader/update_hot_tags_like")
    Observable<EmptyResponse> updateHotTagsLike(@Body NPUpdateHotTagsAndReviewReq bean);

    @POST("a/api/go/book/tag_detail_v3")
    Observable<ApiResponse<NPTagsDetailsResponse>> queryGenresBooksByFiltersExp(@Body NPGenresFilterRequest bean);

    @POST("a/api/s/reader/update_review_like")
    Observable<EmptyResponse> updateReviewLike(@Body NPUpdateHotTagsAndReviewReq bean);

    @POST("a/api/s/reader/book_reviews")
    Observable<ApiResponse<NPBookReviewsResponse>> queryUserBookReviews(@Body NPBookReviewsRequest bean);

    @POST("a/api/go/motivation/ads_free_card_info")
    Observable<ApiResponse<NRCoinsFreeAdRedeem>> queryRewardRedeemFreeAdInfo(@Body BookCommonRequest bean);

    /**
     * The body type and the payload type are both NRCoinsFreeAdRedeem. An object decoded from
     * queryRewardRedeemFreeAdInfo can therefore be posted here unchanged, and the reply arrives in
     * the same shape.
     */
    @POST("a/api/go/motivation/use_ads_free_card")
    Observable<ApiResponse<NRCoinsFreeAdRedeem>> rewardRedeemFreeAdCardAndUse(@Body NRCoinsFreeAdRedeem bean);

    /**
     * RCoinsRequest is shared by coin reduction, coin addition, the coin record list, and the
     * read-duty claim and upgrade. Reduction and addition both return the resulting UserBalance.
     */
    @POST("a/api/go/motivation/reduce_coin")
    Observable<ApiResponse<UserBalance>> consumeRCoinsFreeAds(@Body RCoinsRequest bean);

    @POST("a/api/s/motivation/add_coin")
    Observable<ApiResponse<UserBalance>> purchaseRCoins(@Body RCoinsRequest bean);

    @POST("a/api/s/motivation/coin_records")
    Observable<ApiResponse<RCoinsResponse>> queryRCoinsDetailList(@Body RCoinsRequest bean);

    @POST("a/api/go/motivation/balance")
    Observable<ApiResponse<UserBalance>> getUserBalance(@Body BookCommonRequest bean);

    @POST("a/api/go/conf/ad_conf")
    Observable<ApiResponse<NPAdsConfig>> queryAdsConfig(@Body NPAdsConfigRequest bean);

    /**
     * updateUserEcpm, onPurchaseSkuPageShown and triggerEcpmPurchaseCoupon all decode
     * NPPurchaseCoupon, so their coupon results can be handled alike. triggerOldPurchaseCoupon
     * returns a separate type.
     */
    @POST("a/api/go/reader/update_ecpm")
    Observable<ApiResponse<NPPurchaseCoupon>> updateUserEcpm(@Body NPAdsRequest bean);

    @POST("a/api/go/promote/exit_rec_book_show")
    Observable<EmptyResponse> onResVideoBookShown(@Body NPBookLibRequest bean);

    @POST("a/api/go/operation/no_bid_landing_genres")
    Observable<ApiResponse<NPOrganicGenresResponse>> queryOrganicGenres(@Body BookCommonRequest bean);

    /**
     * Adding a chapter review uses its own request and response types. Listing reviews, counting
     * them and handling replies each use different types, which are not interchangeable with
     * these.
     */
    @POST("a/api/go/reader/add_chapter_review")
    Observable<ApiResponse<NPChapterAddReviewsResponse>> addChapterReview(@Body NPChapterAddReviewsRequest bean);

    @POST("a/api/go/reader/chapter_reviews")
    Observable<ApiResponse<NPChapterReviewsResponse>> queryChapterReviews(@Body NPChapterReviewsRequest bean);

    @POST("a/api/go/reader/chapter_review_count")
    Observable<ApiResponse<NPChapterReviewsSum>> chapterReviewSum(@Body BookCommonRequest bean);
    /**
     * Querying and submitting chapter feelings both decode NPChapterFeelingResponse, so a submit
     * reply can refresh the same view as a query.
     */
    @POST("a/api/go/reader/chapter_feelings")
    Observable<ApiResponse<NPChapterFeelingResponse>> queryChapterFeeling(@Body BookCommonRequest bean);

    @POST("a/api/go/reader/submit_chapter_feeling")
    Observable<ApiResponse<NPChapterFeelingResponse>> submitChapterFeeling(@Body NPChapterFeelingRequest bean);

    @POST("a/api/go/reader/rcoin_restore")
    Observable<ApiResponse<RestoreRCoinsResponse>> restoreRCoins(@Body RestoreRCoinsRequest bean);

    @POST("a/api/go/reader/record_used_ecpm")
    Observable<ApiResponse<NPPurchaseCoupon>> onPurchaseSkuPageShown(@Body BookCommonRequest bean);

    /**
     * The body is a raw OkHttp RequestBody. Retrofit sends it as given, bypassing the converter,
     * so the caller sets its content type and encoding. The path has a leading slash and resolves
     * against the host root.
     */
    @POST("/a/api/go/reader/update_listening_data")
    Observable<EmptyResponse> updateListenRecord(@Body RequestBody bean);

    @POST("a/api/go/purchase/trigger_ecpm_coupon")
    Observable<ApiResponse<NPPurchaseCoupon>> triggerEcpmPurchaseCoupon(@Body BookCommonRequest bean);

    @POST("a/api/s/reader/add_book_review_v2")
    Observable<ApiResponse<NPBookAddReviewResponse>> submitBookRateComment(@Body RateCommentRequest bean);

    @POST("a/api/go/promote/feeds_config")
    Observable<ApiResponse<NPFeedsResponse>> queryFeedsResult(@Body NPFeedsRequest bean);

    /**
     * The gene quiz configuration and its book list share GenresCommonRequest. The book list and
     * gene_recommendation both decode GenresResultResponse, from different request types.
     */
    @POST("a/api/s/reader/gene_quiz")
    Observable<ApiResponse<GenresConfigResponse>> queryGenresConfig(@Body GenresCommonRequest bean);

    @POST("a/api/s/reader/gene_book_list")
    Observable<ApiResponse<GenresResultResponse>> queryGenresConfigResult(@Body GenresCommonRequest bean);

    @POST("a/api/s/reader/gene_recommendation")
    Observable<ApiResponse<GenresResultResponse>> getGenresResult(@Body GenresResultRequest bean);

    @POST("a/api/go/promote/feeds_version")
    Observable<ApiResponse<NFeedsVersionResponse>> queryFeedsVersion(@Body BookCommonRequest bean);

    @POST("a/api/s/reader/unlock_payment_chapter")
    Observable<ApiResponse<Object>> unlockPaymentChapter(@Body BookCommonRequest bean);

    /**
     * The upload takes a dedicated UploadReadDataRequest, while read_to_ongoing below sends only
     * the common request. Both answer with EmptyResponse.
     */
    @POST("a/api/go/reader/upload_read_data")
    Observable<EmptyResponse> uploadReadingData(@Body UploadReadDataRequest bean);

    @POST("a/api/go/reader/read_to_ongoing")
    Observable<EmptyResponse> uploadOnGoingData(@Body BookCommonRequest bean);


    /**
     * The read-duty page is fetched with TaskCenterInfoReq. Claiming and upgrading send
     * RCoinsRequest and return NPUserAccount.
     */
    @POST("a/api/go/motivation/read_duty_page")
    Observable<ApiResponse<ReadDutyPageRes>> readDutyPage(@Body TaskCenterInfoReq bean);

    @POST("a/api/go/motivation/read_duty_claim")
    Observable<ApiResponse<NPUserAccount>> readDutyClaim(@Body RCoinsRequest bean);

    @POST("a/api/go/motivation/read_duty_upgrade")
    Observable<ApiResponse<NPUserAccount>> readDutyUpgrade(@Body RCoinsRequest bean);

    /**
     * Deleting reading data reuses NPBookLibRequest, the same bean the library add and remove
     * calls use.
     */
    @POST("a/api/go/reader/del_reading_data")
    Observable<EmptyResponse> removeReadingData(@Body NPBookLibRequest bean);



    @POST("a/api/s/reader/add_book_review_report")
    Observable<EmptyResponse> reviewReport(@Body NPReviewReportRequest bean);

    /**
     * This call is a GET on q/attribution and decodes a bare NPSelfAttributionResp, not an
     * ApiResponse wrapper. Retrofit leaves out the token parameter when it is null. Because
     * expired is a primitive int, it is always sent; for example, 0 goes out as "expired=0".
     */
    @GET("q/attribution")
    Observable<NPSelfAttributionResp> getSelfAttribution(@Query("token") String token, @Query("expired") int expired);

    /**
     * Unlocking the serial privilege sends NPSerialPrivilegeRequest and decodes
     * NPPrivilegeResponse.
     */
    @POST("a/api/s/motivation/serial_privilege_with_rcoin")
    Observable<ApiResponse<NPPrivilegeResponse>> unlockSerialPrivilege(@Body NPSerialPrivilegeRequest bean);

    @POST("a/api/go/book/trial_reads_add_like")
    Observable<EmptyResponse> trialReadAddLike(@Body TrialReadRequest bean);

    /**
     * The achieve and detail calls share NPJoyLandingRequest and NPJoyLandingDetailResp. Both
     * paths start with a slash, so they resolve against the host root.
     */
    @POST("/a/api/go/motivation/joylit_landing_task")
    Observable<ApiResponse<NPJoyLandingDetailResp>> joyLandingAchieve(@Body NPJoyLandingRequest bean);

    @POST("/a/api/go/motivation/joylit_landing_detail")
    Observable<ApiResponse<NPJoyLandingDetailResp>> joyLandingDetail(@Body NPJoyLandingRequest bean);

    /**
     * An offline purchase sends an UnlockRequest and returns the resulting UserBalance, the same
     * model the coin add and reduce calls return.
     */
    @POST("a/api/s/motivation/offline_purchase")
    Observable<ApiResponse<UserBalance>> purchaseOfflineBook(@Body UnlockRequest bean);

    /**
     * Replies and likes use separate request beans, NPReplyRequest and NPLikeRequest. Only the
     * reply list decodes a typed payload.
     */
    @POST("a/api/go/reader/chapter_review_replies")
    Observable<ApiResponse<NPChapterReplyReviewsResponse>> chapterReviewReplies(@Body NPReplyRequest bean);

    @POST("a/api/go/reader/chapter_review_like")
    Observable<EmptyResponse> chapterReviewLike(@Body NPLikeRequest bean);

    /**
     * InboxRequest is shared by the inbox, inbox_more, message list, messages-from-user and
     * message-count calls. Each call decodes its own response type.
     */
    @POST("a/api/go/reader/inbox")
    Observable<ApiResponse<InboxRes>> inboxLists(@Body InboxRequest bean);

    @POST("a/api/go/reader/inbox_more")
    Observable<ApiResponse<InboxLatestRes>> inboxMoreLists(@Body InboxRequest bean);

    @POST("a/api/go/reader/inbox_msgs")
    Observable<ApiResponse<InboxMsgListRes>> inboxMsgLists(@Body InboxRequest bean);

    @POST("a/api/go/reader/inbox_msg_from_user")
    Observable<ApiResponse<InboxMsgFromUserRes>> inboxMsgFromUserLists(@Body InboxRequest bean);

    @POST("a/api/go/reader/inbox_msg_count")
    Observable<ApiResponse<InboxMsgRes>> inboxMsgCount(@Body InboxRequest bean);

    /**
     * This call and the likes list use InboxReviewRequest, not InboxRequest, so the two request types
     * are not interchangeable across the inbox calls.
     */
    @POST("a/api/go/reader/inbox_review_detail")
    Observable<ApiResponse<InboxReviewDetailsRes>> inboxReviewDetail(@Body InboxReviewRequest bean);

    @POST("a/api/go/reader/chapter_review_likes_list")
    Observable<ApiResponse<InboxReviewLikeRes>> inboxReviewLikeList(@Body InboxReviewRequest bean);

    @POST("a/api/s/book/serial_info_for_book_ids")
    Observable<ApiResponse<Object>> querySerialBookInfoList(@Body NPBookLibRequest bean);

    /**
     * Posts to the same route as queryAudioDetail, but takes a raw RequestBody that Retrofit sends
     * as given. Because the last parameter is a Continuation, Retrofit treats the method as a
     * Kotlin suspend function. From Java, the Object return is either the ApiResponse or the
     * coroutine suspension marker.
     */
    @POST("/a/api/go/audio_book/detail")
    Object queryAudioBookDetail(@Body RequestBody bean, Continuation<? super ApiResponse<NPAudioBookResponse>>continuation);

    /**
     * addToLib is overloaded on the same path. This suspend form sends a raw RequestBody. The
     * Observable form below has the converter serialize an NPBookLibRequest. A change to the route
     * must be made in both declarations.
     */
    @POST("a/api/go/reader/add_to_library")
    Object addToLib(@Body RequestBody bean,Continuation<? super ApiResponse<Object>> continuation);

    @POST("a/api/go/reader/add_to_library")
    Observable<EmptyResponse> addToLib(@Body NPBookLibRequest bean);
}

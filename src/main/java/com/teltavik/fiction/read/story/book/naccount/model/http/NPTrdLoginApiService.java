/*
 * Declares the Retrofit endpoints for sign-in, sign-out and account removal, reading and writing
 * the user profile, syncing reading, listening, collection and long-series records, uploading VIP
 * status, avatar choices, teen mode, the verification e-mail and the personal home page. Every
 * call is a POST to a path relative to the base URL of the Retrofit instance that creates the
 * service. Most methods return an RxJava Observable, which sends the request when it is
 * subscribed. The last two are Kotlin suspend functions seen from Java.
 */
package com.teltavik.fiction.read.story.book.naccount.model.http;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPAudioRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLongSeriesBookRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPUseAvatarRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPersonalInfoResult;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipSubscribe;

import app.discover.adapter.ApiResponse;
import app.discover.adapter.CommonRequest;
import kotlin.coroutines.Continuation;
import app.discover.adapter.EmailRequest;
import app.discover.adapter.EmptyResponse;
import app.discover.adapter.LoginRequestParams;
import app.discover.adapter.LoginResponse;
import io.reactivex.Observable;
import app.discover.adapter.ReadRecordSyncList;
import app.discover.adapter.TeenModeResult;
import app.discover.adapter.UserIdRequest;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NPTrdLoginApiService {

    @POST("i/auth/login/v3")
    Observable<LoginResponse> loginToServer(@Body LoginRequestParams requestParams);

    @POST("i/auth/unsubscribe/v3")
    Observable<LoginResponse> unsubscribeToServer();

    @POST("i/auth/logout/v3")
    Observable<LoginResponse> logoutToServer();

    @POST("a/api/s/login/kick_off_others")
    Observable<ApiResponse<Object>> kickOffOther(@Body CommonRequest requestParams);

    @POST("a/api/go/login/query_user_info")
    Observable<ApiResponse<NPLoginUserInfo>> queryUserInfo(@Body CommonRequest requestParams);

    @POST("a/api/go/login/update_user_info")
    Observable<ApiResponse<NPLoginUserInfo>> updateUserInfo(@Body NPLoginUserInfo userInfo);

    @POST("a/api/go/login/unsubscribe_user_info")
    Observable<ApiResponse<EmptyResponse>> unsubscribeUserInfo(@Body UserIdRequest userIdRequest);

    /**
     * Record sync comes in query/update pairs. Each update body has the same type as the data its
     * query returns, and each update is read as a bare EmptyResponse rather than an ApiResponse
     * wrapper.
     */
    @POST("a/api/go/reader/query_reading_data")
    Observable<ApiResponse<ReadRecordSyncList>> querySyncReadRecord(@Body CommonRequest requestParams);

    @POST("a/api/go/reader/update_reading_data")
    Observable<EmptyResponse> updateSyncReadRecord(@Body ReadRecordSyncList syncList);

    @POST("a/api/go/reader/query_book_collection_reading_data")
    Observable<ApiResponse<NPCollectionRecordSyncRes>> queryBookCollectionRecord(@Body CommonRequest requestParams);

    @POST("a/api/go/reader/update_book_collection_reading_data")
    Observable<EmptyResponse> updateBookCollectionRecord(@Body NPCollectionRecordSyncRes data);

    @POST("a/api/go/reader/query_long_book_reading_data")
    Observable<ApiResponse<NPLongSeriesBookRecordSyncRes>> queryBookLongSeriesRecord(@Body CommonRequest requestParams);

    @POST("a/api/go/reader/update_long_book_reading_data")
    Observable<EmptyResponse> updateLongSeriesBookRecord(@Body NPLongSeriesBookRecordSyncRes data);

    @POST("a/api/go/reader/query_listening_data")
    Observable<ApiResponse<NPAudioRecordSyncRes>> querySyncAudioRecord(@Body CommonRequest requestParams);

    @POST("a/api/go/vip/update_vip_info")
    Observable<EmptyResponse> updatePremiumVipSubscribeInfo(@Body NPremiumVipSubscribe data);

    @POST("a/api/go/conf/selectable_avatar_conf")
    Observable<ApiResponse<NPUseAvatarRes>> queryUseAvatarConf(@Body CommonRequest requestParams);

    @POST("a/api/go/reader/teen_mode")
    Observable<ApiResponse<TeenModeResult>> updateTeenMode(@Body CommonRequest requestParams);

    @POST("a/api/s/login/send_verify_email")
    Observable<ApiResponse<Object>> verifyEmailInfo(@Body EmailRequest requestParams);

    /**
     * The trailing Continuation makes Retrofit treat this as a suspend call. The Object returned
     * is either the result or the coroutine-suspended marker, so Java callers have to drive it
     * through a coroutine.
     */
    @POST("a/api/go/reader/home_page")
    Object fetchPersonalInfo(Continuation<? super ApiResponse<NPersonalInfoResult>> continuation);

    /**
     * The uid body is a raw RequestBody, so the caller builds both its content and its media type.
     */
    @POST("a/api/go/reader/home_page/more_chapter_reviews")
    Object fetchPersonalChapterComments(@Body RequestBody uid, Continuation<? super ApiResponse<NPersonalInfoResult>> contin);

}

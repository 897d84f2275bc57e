/*
 * Entry point for the account and sync endpoints of NPTrdLoginApiService. Two service instances
 * are built once, when the class is first used: one on the base URL from
 * UrlUtils.buildBaseUrl(false) and one on buildBaseUrl(true). login, logout and unsubscribe go
 * through the second; every other call goes through the first. The session calls return the
 * service Observable untouched, calls typed ApiResponse compose ResponseCodeTransformer, and calls
 * typed EmptyResponse compose ResponseCheckTransformer. The two fetch methods are suspending calls
 * that take a Continuation.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPAudioRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLongSeriesBookRecordSyncRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPUseAvatarRes;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPersonalInfoResult;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipSubscribe;
import com.teltavik.fiction.read.story.book.naccount.model.http.NPTrdLoginApiService;

import kotlin.coroutines.Continuation;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Retrofit;

public final class LoginRepository {
    /**
     * Service on the buildBaseUrl(false) address, used by every method except login, logout and
     * unsubscribe.
     */
    private static final NPTrdLoginApiService apiService;
    public static final LoginRepository INSTANCE = new LoginRepository();
    /**
     * Service on the buildBaseUrl(true) address, used only by login, logout and unsubscribe.
     */
    private static final NPTrdLoginApiService apiServiceAlt;

    static {
        // Runs once on first use of the class; if building either Retrofit instance throws, class
        // initialisation fails and every later use of LoginRepository fails too.
        RetrofitProvider provider = RetrofitProvider.INSTANCE;
        String baseUrl = UrlUtils.buildBaseUrl(false);
        Retrofit retrofit = provider.createRetrofit(baseUrl);
        Object service = retrofit.create(NPTrdLoginApiService.class);
        apiService = (NPTrdLoginApiService) service;
        RetrofitProvider altProvider = RetrofitProvider.INSTANCE;
        String baseUrlAlt = UrlUtils.buildBaseUrl(true);
        Retrofit retrofitAlt = altProvider.createRetrofit(baseUrlAlt);
        Object serviceAlt = retrofitAlt.create(NPTrdLoginApiService.class);
        apiServiceAlt = (NPTrdLoginApiService) serviceAlt;
    }

    private LoginRepository() {
    }

    /**
     * Wraps the account type and token in LoginRequestParams; no transformer is applied, so any
     * status check on the LoginResponse is left to the subscriber.
     */
    public final Observable<LoginResponse> login(String accountType, String accountToken) {
        NPTrdLoginApiService loginService = apiServiceAlt;
        LoginRequestParams requestParams = new LoginRequestParams(accountType, accountToken);
        return loginService.loginToServer(requestParams);
    }

    public final Observable<LoginResponse> logout() {
        NPTrdLoginApiService loginService = apiServiceAlt;
        return loginService.logoutToServer();
    }

    /**
     * This is the session endpoint on the alternate service; unsubscribeUserInfo further down is a
     * separate call on the main service that takes a user id.
     */
    public final Observable<LoginResponse> unsubscribe() {
        NPTrdLoginApiService loginService = apiServiceAlt;
        return loginService.unsubscribeToServer();
    }

    /**
     * With Retrofit's RxJava adapter, the HTTP call is deferred until subscription, so building
     * the Observable sends nothing; ResponseCodeTransformer sits between the ApiResponse stream
     * and the subscriber.
     */
    public final Observable<ApiResponse<NPLoginUserInfo>> queryUserInfo(CommonRequest request) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<NPLoginUserInfo>> observable =
            loginService
                .queryUserInfo(request)
                .compose(new ResponseCodeTransformer<NPLoginUserInfo>());
        return observable;
    }

    public final Observable<ApiResponse<NPLoginUserInfo>> updateUserInfo(NPLoginUserInfo loginUser) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<NPLoginUserInfo>> observable =
            loginService
                .updateUserInfo(loginUser)
                .compose(new ResponseCodeTransformer<NPLoginUserInfo>());
        return observable;
    }

    /**
     * Takes only a user id wrapper, unlike the other calls, which send a CommonRequest or a record
     * bean.
     */
    public final Observable<ApiResponse<EmptyResponse>> unsubscribeUserInfo(UserIdRequest loginUser) {
        NPTrdLoginApiService loginService = LoginRepository.apiService;
        Observable<ApiResponse<EmptyResponse>> observable =
            loginService
                .unsubscribeUserInfo(loginUser)
                .compose(new ResponseCodeTransformer<EmptyResponse>());
        return observable;
    }

    /**
     * Update calls like this one drop the response payload: ResponseCheckTransformer turns the
     * stream into EmptyResponse, so subscribers receive no server data.
     */
    public final Observable<EmptyResponse> updateSyncReadRecord(ReadRecordSyncList readRecordSync) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<EmptyResponse> observable =
            loginService
                .updateSyncReadRecord(readRecordSync)
                .compose(new ResponseCheckTransformer());
        return observable;
    }

    /**
     * Returns the server's copy of reading records in the same ReadRecordSyncList shape that
     * updateSyncReadRecord uploads.
     */
    public final Observable<ApiResponse<ReadRecordSyncList>> querySyncReadRecord(CommonRequest request) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<ReadRecordSyncList>> observable =
            loginService
                .querySyncReadRecord(request)
                .compose(new ResponseCodeTransformer<ReadRecordSyncList>());
        return observable;
    }

    public final Observable<ApiResponse<NPAudioRecordSyncRes>> querySyncAudioRecord(CommonRequest request) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<NPAudioRecordSyncRes>> observable =
            loginService
                .querySyncAudioRecord(request)
                .compose(new ResponseCodeTransformer<NPAudioRecordSyncRes>());
        return observable;
    }

    /**
     * The payload type is Object, so callers must cast or ignore the data part of the response.
     */
    public final Observable<ApiResponse<Object>> verifyEmailInfo(EmailRequest emailRequest) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<Object>> observable =
            loginService
                .verifyEmailInfo(emailRequest)
                .compose(new ResponseCodeTransformer<>());
        return observable;
    }

    public final Observable<ApiResponse<Object>> kickOffOther(CommonRequest request) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<Object>> observable =
            loginService
                .kickOffOther(request)
                .compose(new ResponseCodeTransformer<>());
        return observable;
    }

    public final Observable<ApiResponse<NPCollectionRecordSyncRes>> queryBookCollectionRecord(CommonRequest requestBean) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<NPCollectionRecordSyncRes>> observable =
            loginService
                .queryBookCollectionRecord(requestBean)
                .compose(new ResponseCodeTransformer<NPCollectionRecordSyncRes>());
        return observable;
    }

    public final Observable<EmptyResponse> updateBookCollectionRecord(NPCollectionRecordSyncRes requestBean) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<EmptyResponse> observable =
            loginService
                .updateBookCollectionRecord(requestBean)
                .compose(new ResponseCheckTransformer());
        return observable;
    }

    public final Observable<ApiResponse<NPLongSeriesBookRecordSyncRes>> queryBookLongSeriesRecord(CommonRequest requestBean) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<NPLongSeriesBookRecordSyncRes>> observable =
            loginService
                .queryBookLongSeriesRecord(requestBean)
                .compose(new ResponseCodeTransformer<NPLongSeriesBookRecordSyncRes>());
        return observable;
    }

    public final Observable<EmptyResponse> updateLongSeriesBookRecord(NPLongSeriesBookRecordSyncRes requestBean) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<EmptyResponse> observable =
            loginService
                .updateLongSeriesBookRecord(requestBean)
                .compose(new ResponseCheckTransformer());
        return observable;
    }

    public final Observable<ApiResponse<NPUseAvatarRes>> queryUseAvatarConf(CommonRequest requestBean) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<NPUseAvatarRes>> observable =
            loginService
                .queryUseAvatarConf(requestBean)
                .compose(new ResponseCodeTransformer<NPUseAvatarRes>());
        return observable;
    }

    public final Observable<EmptyResponse> updatePremiumVipSubscribeInfo(NPremiumVipSubscribe requestBean) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<EmptyResponse> observable =
            loginService
                .updatePremiumVipSubscribeInfo(requestBean)
                .compose(new ResponseCheckTransformer());
        return observable;
    }

    /**
     * Although it is an update, this call keeps the ApiResponse wrapper and gives callers a
     * TeenModeResult whose is_teen flag may be null.
     */
    public final Observable<ApiResponse<TeenModeResult>> updateTeenMode(CommonRequest requestBean) {
        NPTrdLoginApiService service = apiService;
        NPTrdLoginApiService loginService = service;
        Observable<ApiResponse<TeenModeResult>> observable =
            loginService
                .updateTeenMode(requestBean)
                .compose(new ResponseCodeTransformer<TeenModeResult>());
        return observable;
    }

    /**
     * From Kotlin this is a suspending call; from Java the returned Object is either the
     * ApiResponse or the coroutine suspension marker, with the result later delivered to the
     * continuation. No transformer is applied.
     */
    public final Object fetchPersonalInfo(Continuation<? super ApiResponse<NPersonalInfoResult>> continuation) {
        return apiService.fetchPersonalInfo(continuation);
    }

    /**
     * Same suspending contract as fetchPersonalInfo; the RequestBody is passed to the service as
     * given, and the response is also typed as NPersonalInfoResult.
     */
    public final Object fetchPersonalChapterComments(RequestBody body,
                                                     Continuation<? super ApiResponse<NPersonalInfoResult>> continuation) {
        return apiService.fetchPersonalChapterComments(body, continuation);
    }
}

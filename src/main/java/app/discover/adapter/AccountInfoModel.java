/*
 * Runs the account requests behind a profile screen: loading and uploading the signed-in user's
 * info, logging out, unsubscribing, and fetching avatar settings, the teen-mode flag and a fixed
 * ecpm value. Each public method builds a request, opens a timing record with a request tracker,
 * subscribes to a LoginRepository or BookApiRepository stream, and closes that record from
 * whichever result or error handler runs, with success flag, code, message and response time.
 * Results that change the account are merged into the user held by the LoginManager singleton and
 * saved through LoginUserDao. Outcomes reach the ProfilePresenter or a caller-supplied callback
 * from those handlers. Each subscription is handed to the presenter with addDisposable once
 * subscribe returns, and removed again by the handler that ends it.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPUseAvatarRes;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Account related behaviors
 */
public final class AccountInfoModel {

    /**
     * Receiver for results and holder of in-flight subscriptions. It may be null, and every use in
     * this class checks for that first; its isDetached value is passed to each ApiRequestTracker
     * end report.
     */
    private final ProfilePresenter view;

    /**
     * Stores the presenter as given; with null, requests are still sent and tracked but no
     * presenter calls are made.
     */
    public AccountInfoModel(ProfilePresenter userInfoView) {
        view = userInfoView;
    }

    /**
     * Fetches the user's profile, merges it into the LoginManager user, saves that user, then
     * hands the merged user to onUserInfoLoaded, or null on any failure.
     */
    public final void queryUserInfo() {
        // Holder that lets the handlers, created before subscribe returns, read the Disposable
        // that is stored in it only after subscribe has returned.
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Start of the elapsed time passed to every reportEnd below; e.g. a result handled 420 ms
        // later reports 420.
        final long startTime = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("query_user_info");
        // Request built around the campaign info from CampaignStore; its toString() is the request
        // text sent with each end report.
        CommonRequest commonRequest = new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null);
        final CommonRequest npCommonRequest = commonRequest;

        // The Disposable returned by subscribe goes into the holder so the handlers can remove it
        // from the presenter when they finish.
        disposable.element = LoginRepository.INSTANCE
                .queryUserInfo(npCommonRequest)
                .map(res -> {
                   // Only a Facebook login keeps a usable head image; otherwise it is cleared
                   NPLoginUserInfo loginUserInfo = LoginManager.Companion.getInstance().getUserInfo();
                   // By the code, with no stored user or no platform the head image is blanked;
                   // with a platform other than OAuthPlatform.FACEBOOK the response passes
                   // unchanged; with FACEBOOK it is kept only if reachable.
                   String platform = loginUserInfo == null ? null : loginUserInfo.getPlatform();
                   if (platform != null) {
                       NPLoginUserInfo loginUserInfo1 = LoginManager.Companion.getInstance().getUserInfo();
                       // Any platform other than FACEBOOK returns the response untouched, head
                       // image included.
                       if (!Intrinsics.areEqual(loginUserInfo1 == null ? null : loginUserInfo1.getPlatform(), OAuthPlatform.FACEBOOK.getPlatformName())) {
                           return res;
                       }
                       NPLoginUserInfo loginUserInfo2 = res.getData();
                       // For FACEBOOK a head image URL that UrlUtils.isUrlReachable accepts keeps
                       // the response as is; a null or unreachable URL falls through to blanking.
                       if (UrlUtils.isUrlReachable(loginUserInfo2 == null ? null : loginUserInfo2.getUserHeadImg())) {
                           return res;
                       }
                   }
                   // Reached with no platform, or with FACEBOOK and an unreachable URL; sets the
                   // image to an empty string, and does nothing when the response has no data.
                   NPLoginUserInfo loginUserInfo4 = res.getData();
                   if (loginUserInfo4 != null) {
                       loginUserInfo4.setUserHeadImg("");
                   }
                   return res;
                })
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .subscribe(res -> {
                    String errorMsg = "";

                    // Success needs a non-null response with error code 0; a null response or any
                    // other code takes the failure branch.
                    if(res != null && res.getErrorCode() == 0) {
                       // 更新登录用户信息
                        NPLoginUserInfo loginUserInfo3 = LoginManager.Companion.getInstance().getUserInfo();
                       // The merge only happens when a user is already stored; with none, the
                       // response data is dropped and the presenter receives null below.
                       if (loginUserInfo3 != null) {
                           loginUserInfo3.mergeFrom(res.getData());
                       }

                        LoginManager loginManager = LoginManager.Companion.getInstance();
                        NPLoginUserInfo loginUserInfo4 = loginManager.getUserInfo();
                        // The user handed to LoginUserDao is the result of copy on the merged
                        // user, or null when no user is stored.
                        NPLoginUserInfo makeLoginUserInfo = loginUserInfo4 == null ? null : NPLoginUserInfo.copy(loginUserInfo4, null, null, null, null, null, null, null, 0, null, 0, 0L, 0L, false, 0, null, 0, null, null, null, null, false, null, null, 8388607, null);
                        LoginUserDao.saveLoginUser$default(makeLoginUserInfo, false, 2, null);
                        AppLogger.log("NP_CMD_SERVICE", "NPAccountInfoModel -> query user info success, " + res.getErrorCode());

                        // Success is recorded with code 0 and an empty message; the response-time
                        // argument comes from the server response, not the local clock.
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "query_user_info",
                                npCommonRequest.toString(),
                                true,
                                System.currentTimeMillis() - startTime,
                                0,
                                errorMsg,
                                res.getRespTime(),
                                view != null && view.isDetached(),
                                0L, 256, null);
                        // Reads the LoginManager user again after the merge, so the presenter gets
                        // the merged values.
                        if(view != null) {
                            view.onUserInfoLoaded(LoginManager.Companion.getInstance().getUserInfo());
                        }
                    } else {
                        // Logs the error code, or null when the response itself was null.
                        AppLogger.log("NP_CMD_SERVICE", "NPAccountInfoModel -> query user info failed, " + (res == null ? null : Integer.valueOf(res.getErrorCode())));

                        // A null response is recorded as code -1 and response time -1, and a
                        // missing message falls back to the empty errorMsg.
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "query_user_info",
                                npCommonRequest.toString(),
                                false,
                                System.currentTimeMillis() - startTime,
                                res == null ? -1 : res.getErrorCode(),
                                res == null || res.getMessage() == null ? errorMsg : res.getMessage(),
                                res == null ? -1L : res.getRespTime(),
                                view != null && view.isDetached(), 0L, 256, null);
                        if(view != null) {
                            // Both a non-zero code and a null response give the presenter null;
                            // the stored user is left unchanged in this branch.
                            view.onUserInfoLoaded(null);
                        }
                    }
                    // Runs after either branch, once the result has been handled.
                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }, throwable -> {
                    // Runs in place of the result handler when the stream fails; the reported code
                    // and response time come from getErrorCode2 and getRespTime2 applied to the
                    // throwable.
                    AppLogger.log("NP_CMD_SERVICE", "NPAccountInfoModel -> query user info error, " + throwable);

                    // 失败上报结束事件
                    ApiRequestTracker.reportEnd$default(
                            ApiRequestTracker.INSTANCE,
                            "query_user_info",
                            npCommonRequest.toString(),
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiRequestTracker.INSTANCE.getErrorCode2(throwable),
                            throwable.getMessage() != null ? throwable.getMessage() : "",
                            ApiRequestTracker.INSTANCE.getRespTime2(throwable),
                            view != null && view.isDetached(),
                            0L, 256, null);

                    // The presenter sees the same outcome as for a failed response: a null user,
                    // then removal of the Disposable.
                    if(view != null) {
                        view.onUserInfoLoaded(null);
                        view.removeDisposable(disposable.element);
                    }
                });
        // Registration happens only after subscribe has returned and filled the holder.
        if(view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Uploads the given user info, merges the server's answer into the LoginManager user, marks it
     * uploaded and saves it; onUserInfoUpdated gets the merged user, or null on failure.
     */
    public final void updateUserInfo(final NPLoginUserInfo loginUserInfo) {
        // A null argument short-circuits: the presenter gets onUserInfoUpdated(null), and no
        // request or tracking record is started.
        if (loginUserInfo == null) {
            if (view != null) {
                view.onUserInfoUpdated(null);
                return;
            }
            return;
        }
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final long startTime = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("update_user_info");
        // Same head-image rule as in queryUserInfo: untouched for non-FACEBOOK platforms, kept for
        // FACEBOOK only when reachable, blanked when no platform is stored.
        disposable.element = LoginRepository.INSTANCE
                .updateUserInfo(loginUserInfo)
                .map(res -> {
                    // Only a Facebook login keeps a usable head image; otherwise it is cleared
                    NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
                    String platform = userInfo == null ? null : userInfo.getPlatform();
                    if (platform != null) {
                        NPLoginUserInfo userInfo2 = LoginManager.Companion.getInstance().getUserInfo();
                        if (!Intrinsics.areEqual(userInfo2 == null ? null : userInfo2.getPlatform(), OAuthPlatform.FACEBOOK.getPlatformName())) {
                            return res;
                        }
                        NPLoginUserInfo loginUserInfo2 = res.getData();
                        if (UrlUtils.isUrlReachable(loginUserInfo2 == null ? null : loginUserInfo2.getUserHeadImg())) {
                            return res;
                        }
                    }
                    NPLoginUserInfo loginUserInfo4 = res.getData();
                    if (loginUserInfo4 != null) {
                        loginUserInfo4.setUserHeadImg("");
                    }
                    return res;
                })
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .subscribe(res -> {
                    String errorMsg = "";

                    // Same success test as queryUserInfo: non-null response and error code 0.
                    if (res != null && res.getErrorCode() == 0) {
                        NPLoginUserInfo loginUserInfo2 = LoginManager.Companion.getInstance().getUserInfo();
                        if (loginUserInfo2 != null) {
                            loginUserInfo2.mergeFrom(res.getData());
                        }

                        // setUploadSuccess(true) is applied only on success and only when a user
                        // is stored, and it runs before copy and saveLoginUser.
                        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
                        if (userInfo != null) {
                            userInfo.setUploadSuccess(true);
                        }
                        LoginManager loginManager = LoginManager.Companion.getInstance();
                        NPLoginUserInfo userInfo2 = loginManager.getUserInfo();
                        NPLoginUserInfo makeLoginUserInfo = userInfo2 == null ? null : NPLoginUserInfo.copy(userInfo2, null, null, null, null, null, null, null, 0, null, 0, 0L, 0L, false, 0, null, 0, null, null, null, null, false, null, null, 8388607, null);
                        LoginUserDao.saveLoginUser$default(makeLoginUserInfo, false, 2, null);
                        AppLogger.log("NP_CMD_SERVICE", "upload user info success, " + res.getErrorCode());

                        // The tracked request text here is the uploaded user's toString() rather
                        // than a CommonRequest.
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "update_user_info",
                                loginUserInfo.toString(),
                                true,
                                System.currentTimeMillis() - startTime,
                                0,
                                errorMsg,
                                res.getRespTime(),
                                view != null && view.isDetached(),
                                0L, 256, null);
                        if (view != null) {
                            view.onUserInfoUpdated(LoginManager.Companion.getInstance().getUserInfo());
                        }
                    } else {
                        // In this failure branch the tracker report and presenter call come before
                        // the log line; a null response maps to code -1 and time -1.
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "update_user_info",
                                loginUserInfo.toString(),
                                false,
                                System.currentTimeMillis() - startTime,
                                res == null ? -1 : res.getErrorCode(),
                                res == null || res.getMessage() == null ? errorMsg : res.getMessage(),
                                res == null ? -1L : res.getRespTime(),
                                view != null && view.isDetached(),
                                0L, 256, null);
                        if (view != null) {
                            view.onUserInfoUpdated(null);
                        }
                        AppLogger.log("NP_CMD_SERVICE", "upload user info failed, " + (res == null ? null : Integer.valueOf(res.getErrorCode())));
                    }
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }, throwable -> {
                    // Prints the stack trace, logs the message, reports the failure through the
                    // tracker's throwable helpers, then gives the presenter null.
                    throwable.printStackTrace();
                    AppLogger.log("NP_CMD_SERVICE", "upload user info failed, " + (throwable == null ? null : throwable.getMessage()));
                    ApiRequestTracker.reportEnd$default(
                            ApiRequestTracker.INSTANCE,
                            "update_user_info",
                            loginUserInfo.toString(),
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiRequestTracker.INSTANCE.getErrorCode2(throwable),
                            throwable.getMessage() != null ? throwable.getMessage() : "",
                            ApiRequestTracker.INSTANCE.getRespTime2(throwable),
                            view != null && view.isDetached(),
                            0L, 256, null);

                    if (view != null) {
                        view.onUserInfoUpdated(null);
                        view.removeDisposable(disposable.element);
                    }
                });
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Signs out of the stored OAuth platform, asks the server to log out, and on success resets
     * local login state to the token the server returns before calling successListener; a failed
     * response calls errorListener.
     */
    public final void signOut(
            final Function0<Unit> successListener,
            final Function0<Unit> errorListener
    ) {
        AppLogger.log("NP_CMD_LOGIN", "signOut}");
        NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
        // The platform read here is captured by the result handler and reported there after the
        // user has been cleared.
        String it = userInfo == null ? null : userInfo.getPlatform();

        // An empty platform string returns at once with no request and no listener call; a null
        // platform continues and skips only the platform sign-out, e.g. null still sends the
        // server logout.
        if (it != null && it.length() == 0) {
            return;
        }

        // Picks a sign-out helper by comparing the platform with the GOOGLE and FACEBOOK names;
        // any other value, including null, gives null.
        final LoginPlatform loginPlatformOrNull = Intrinsics.areEqual(it, OAuthPlatform.GOOGLE.getPlatformName())
                ? new GoogleLoginPlatform()
                : Intrinsics.areEqual(it, OAuthPlatform.FACEBOOK.getPlatformName())
                ? new FacebookLogin()
                : null;
        // The platform sign-out runs before the logout request is sent, so it takes place whatever
        // the server answers.
        if (loginPlatformOrNull != null) {
            loginPlatformOrNull.signOut();
        }

        // Timing starts after the platform sign-out, so that step is not part of the reported
        // time.
        final long startTime = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("common_logout");

        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Uses explicit subscribeOn(io) and observeOn(mainThread) instead of the RxSchedulers
        // transformer, so the handlers below run on the Android main thread.
        disposable.element = LoginRepository.INSTANCE
                .logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    String errorMsg = "";

                    // Success needs a non-empty auth token and error code 0; e.g. code 0 with an
                    // empty token counts as failure and calls errorListener.
                    if(!TextUtils.isEmpty(res == null ? null : res.getAuthToken()) && res != null && res.getErrorCode() == 0) {
                        // Reset order: remove the stored user, save the last user id while the
                        // user is still set, clear the user, then log in with the token from the
                        // logout response.
                        LoginUserDao.removeLoginUser(LoginManager.Companion.getInstance().getUserInfo());
                        LoginManager.Companion.getInstance().saveLastUserId();
                        LoginManager.Companion.getInstance().setUserInfo(null);
                        LoginManager.Companion.getInstance().onTokenLogin(res.getAuthToken());
                        // The token is logged as *** when one is present and as an empty string
                        // otherwise.
                        AppLogger.log("NP_CMD_LOGIN", "logout success , token: " + (TextUtils.isEmpty(AppContextHolder.Companion.getLoginToken()) ? "" : "***"));
                        app.discover.adapter.LoginManager.Companion.getInstance().reportLoginStatus();

                        AccountEventReporter.INSTANCE.trackLoginStatus(it == null ? "" : it, false);
                        EventBus.Companion.post(AppEvent.LOGOUT);
                        // successListener runs before the success is reported to the tracker.
                        successListener.invoke();

                        // Both the elapsed time and the response-time argument are measured from
                        // the local start time here, not taken from the response.
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "common_logout",
                                "",
                                true,
                                System.currentTimeMillis() - startTime,
                                0,
                                errorMsg,
                                System.currentTimeMillis() - startTime,
                                view != null && view.isDetached(),
                                0L, 256, null);

                    } else {
                        // Reached for a null response, a non-zero code or an empty token; local
                        // login state stays as it was.
                        errorListener.invoke();

                        // This response type supplies its message through getMsg; a null response
                        // is recorded as code -1.
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "common_logout",
                                "",
                                false,
                                System.currentTimeMillis() - startTime,
                                res == null ? -1 : res.getErrorCode(),
                                res == null || res.getMsg() == null ? errorMsg : res.getMsg(),
                                System.currentTimeMillis() - startTime,
                                view != null && view.isDetached(),
                                0L, 256, null
                        );
                    }
                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }, throwable -> {
                    // A thrown error only logs and reports to the tracker; neither listener is
                    // invoked, and local login state is unchanged.
                    throwable.printStackTrace();
                    AppLogger.log("NP_CMD_SERVICE", "NPAccountInfoModel -> query user info failed, " + (throwable == null ? null : throwable.getMessage()));
                    ApiRequestTracker.reportEnd$default(
                            ApiRequestTracker.INSTANCE,
                            "common_logout",
                            "",
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiRequestTracker.INSTANCE.getErrorCode2(throwable),
                            throwable.getMessage() != null ? throwable.getMessage() : "",
                            ApiRequestTracker.INSTANCE.getRespTime2(throwable),
                            view != null && view.isDetached(),
                    0L, 256, null);

                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                });
        if(view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Follows the same path as signOut but calls the server's unsubscribe endpoint, starts a
     * separate unsubscribeUserInfo request for the offer-wall user id, and reports through
     * onLoginStateChanged instead of listeners.
     */
    public final void unsubscribe() {
        AppLogger.log("NP_CMD_LOGIN", "signOut}");
        NPLoginUserInfo loginUserInfo = LoginManager.Companion.getInstance().getUserInfo();
        String platform = loginUserInfo == null ? null : loginUserInfo.getPlatform();
        // Same early return as signOut: an empty platform string stops here with no presenter
        // call, while null continues.
        if (platform != null && platform.length() == 0) {
            return;
        }
        // Same platform selection and sign-out as signOut, done before the server request.
        final LoginPlatform loginPlatformOrNull = Intrinsics.areEqual(platform, OAuthPlatform.GOOGLE.getPlatformName())
                ? new GoogleLoginPlatform()
                : Intrinsics.areEqual(platform, OAuthPlatform.FACEBOOK.getPlatformName())
                ? new FacebookLogin()
                : null;

        if (loginPlatformOrNull != null) {
            loginPlatformOrNull.signOut();
        }

        final long startTime = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("common_unsubscribe");

        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        disposable.element = LoginRepository.INSTANCE
                .unsubscribe()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    String errorMsg = "";
                    // Same success test as signOut: a non-empty auth token together with error
                    // code 0.
                    if (!TextUtils.isEmpty(res == null ? null : res.getAuthToken()) && res != null && res.getErrorCode() == 0) {
                        LoginManager instance = LoginManager.Companion.getInstance();
                        // The offer-wall id is read before setUserInfo(null) below; when it is
                        // null no unsubscribeUserInfo request is started. That request is not
                        // waited on, and the local reset continues at once.
                        String offerWallUserId = instance.getOfferWallUserId();
                        if (offerWallUserId != null) {
                            unsubscribeUserInfo(offerWallUserId);
                        }

                        // From here the reset matches signOut step for step.
                        LoginUserDao.removeLoginUser(LoginManager.Companion.getInstance().getUserInfo());
                        LoginManager.Companion.getInstance().saveLastUserId();
                        LoginManager.Companion.getInstance().setUserInfo(null);
                        LoginManager.Companion.getInstance().onTokenLogin(res.getAuthToken());
                        AppLogger.log("NP_CMD_LOGIN", "logout success , token: " + (TextUtils.isEmpty(AppContextHolder.Companion.getLoginToken()) ? "" : "***"));
                        app.discover.adapter.LoginManager.Companion.getInstance().reportLoginStatus();

                        AccountEventReporter.INSTANCE.trackLoginStatus(platform == null ? "" : platform, false);
                        EventBus.Companion.post(AppEvent.LOGOUT);

                        // true marks the account as gone; the success tracker report follows this
                        // call.
                        if (view != null) {
                            view.onLoginStateChanged(true);
                        }
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "common_unsubscribe",
                                "",
                                true,
                                System.currentTimeMillis() - startTime,
                                0,
                                errorMsg,
                                System.currentTimeMillis() - startTime,
                                view != null && view.isDetached(),
                                0L, 256, null
                        );
                    } else {
                        // false for a null response, a non-zero code or an empty token; local
                        // state is left as it was.
                        if (view != null){
                            view.onLoginStateChanged(false);
                        }

                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "common_unsubscribe",
                                "",
                                false,
                                System.currentTimeMillis() - startTime,
                                res == null ? -1 : res.getErrorCode(),
                                res == null || res.getMsg() == null ? errorMsg : res.getMsg(),
                                System.currentTimeMillis() - startTime,
                                view != null && view.isDetached(),
                                0L, 256, null
                        );
                    }
                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    AppLogger.log("NP_CMD_SERVICE", "NPAccountInfoModel -> unsubscribe failed, " + (throwable == null ? null : throwable.getMessage()));
                    // A thrown error also reports false to the presenter, before the tracker
                    // report.
                    if (view != null){
                        view.onLoginStateChanged(false);
                    }
                    ApiRequestTracker.reportEnd$default(
                            ApiRequestTracker.INSTANCE,
                            "common_unsubscribe",
                            "",
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiRequestTracker.INSTANCE.getErrorCode2(throwable),
                            throwable.getMessage() != null ? throwable.getMessage() : "",
                            ApiRequestTracker.INSTANCE.getRespTime2(throwable),
                            view != null && view.isDetached(),
                            0L, 256, null);

                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                });
        if(view != null) {
            view.addDisposable(disposable.element);
        }

    }

    /**
     * Sends the offer-wall user id in a UserIdRequest; the outcome only goes to the tracker, with
     * no presenter result call and no change to local state.
     */
    private final void unsubscribeUserInfo(String offerWallUserId) {
        final long startTime = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("unsubscribe_user_info");

        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        // Uses its own holder and Disposable, apart from the unsubscribe request that started it,
        // and registers it with the presenter the same way.
        disposable.element = LoginRepository.INSTANCE
                .unsubscribeUserInfo(new UserIdRequest(offerWallUserId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    String errorMsg = "";
                    // Success is error code 0 alone, with no token check; both reported times are
                    // the locally measured elapsed time.
                    if (res != null && res.getErrorCode() == 0) {
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "unsubscribe_user_info",
                                "",
                                true,
                                System.currentTimeMillis() - startTime,
                                0,
                                errorMsg,
                                System.currentTimeMillis() - startTime,
                                view != null && view.isDetached(),
                                0L, 256, null
                        );
                    } else {
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "unsubscribe_user_info",
                                "",
                                false,
                                System.currentTimeMillis() - startTime,
                                res == null ? -1 : res.getErrorCode(),
                                res == null || res.getMessage() == null ? errorMsg : res.getMessage(),
                                System.currentTimeMillis() - startTime,
                                view != null && view.isDetached(),
                                0L, 256, null
                        );
                    }
                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ApiRequestTracker.reportEnd$default(
                            ApiRequestTracker.INSTANCE,
                            "unsubscribe_user_info",
                            "",
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiRequestTracker.INSTANCE.getErrorCode2(throwable),
                            throwable.getMessage() != null ? throwable.getMessage() : "",
                            ApiRequestTracker.INSTANCE.getRespTime2(throwable),
                            view != null && view.isDetached(),
                            0L, 256, null);

                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                });
        if(view != null) {
            view.addDisposable(disposable.element)
            ;
        }

    }

    /**
     * Loads avatar configuration and passes its data to callBack, or null after a failed response
     * or a thrown error; no user state is touched.
     */
    public final void queryUserAvatarConf(final Function1<? super NPUseAvatarRes, Unit> callBack) {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final long startTime = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("query_user_avatar_conf");
        CommonRequest commonRequest = new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null);
        final CommonRequest npCommonRequest = commonRequest;

        disposable.element = LoginRepository.INSTANCE
                .queryUseAvatarConf(npCommonRequest)
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .subscribe(res -> {
                    String errorMsg = "";
                    if (res != null && res.getErrorCode() == 0) {
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "query_user_avatar_conf",
                                npCommonRequest.toString(),
                                true,
                                System.currentTimeMillis() - startTime,
                                0,
                                errorMsg,
                                res.getRespTime(),
                                view != null && view.isDetached(),
                                0L, 256, null);
                        // The callback runs after the tracker report and can still receive null
                        // when a successful response has no data.
                        callBack.invoke(res.getData());
                    } else {
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "query_user_avatar_conf",
                                npCommonRequest.toString(),
                                false,
                                System.currentTimeMillis() - startTime,
                                res == null ? -1 : res.getErrorCode(),
                                res == null || res.getMessage() == null ? errorMsg : res.getMessage(),
                                res == null ? -1L : res.getRespTime(),
                                view != null && view.isDetached(),
                                0L, 256, null);
                        callBack.invoke(null);
                    }
                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }, throwable -> {
                    ApiRequestTracker.reportEnd$default(
                            ApiRequestTracker.INSTANCE,
                            "query_user_avatar_conf",
                            npCommonRequest.toString(),
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiRequestTracker.INSTANCE.getErrorCode2(throwable),
                            throwable.getMessage() != null ? throwable.getMessage() : "",
                            ApiRequestTracker.INSTANCE.getRespTime2(throwable),
                            view != null && view.isDetached(),
                            0L, 256, null);
                    // The error path also calls callBack with null, so the caller hears back on
                    // failure as well as on success.
                    callBack.invoke(null);
                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                });
        if(view != null) {
            view.addDisposable(disposable.element);
        }
    }

    /**
     * Sends the requested teen-mode flag, saves the server's answer in AppPrefs and passes the
     * response data to callBack; failures pass null and leave the saved preference alone.
     */
    public final void updateTeenMode(final boolean teenMode, final Function1<? super TeenModeResult, Unit> callBack) {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();
        final long startTime = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("update_teen_mode");
        // The teenMode flag is carried inside the CommonRequest next to the campaign info.
        CommonRequest commonRequest = new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, Boolean.valueOf(teenMode), 14, null);
        final CommonRequest npCommonRequest = commonRequest;

        disposable.element = LoginRepository.INSTANCE
                .updateTeenMode(npCommonRequest)
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .subscribe(res -> {
                    String errorMsg = "";
                    if (res != null && res.getErrorCode() == 0) {
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "update_teen_mode",
                                npCommonRequest.toString(),
                                true,
                                System.currentTimeMillis() - startTime,
                                0,
                                errorMsg,
                                res.getRespTime(),
                                view != null && view.isDetached(),
                                0L, 256, null);
                        AppPrefs companion = AppPrefs.Companion.getInstance();
                        TeenModeResult data = res.getData();
                        // The saved flag defaults to false: missing data or a null isTeen both
                        // store false; e.g. asking for true while the server returns isTeen null
                        // stores false.
                        boolean z = false;
                        if (data != null) {
                            Boolean isTeen = data.isTeen();
                            if (isTeen != null) {
                                z = isTeen.booleanValue();
                            }
                        }
                        companion.setUserCommModeIsTeen(z);
                        // The callback gets the server's data, which can differ from the requested
                        // value or be null.
                        callBack.invoke(res.getData());
                    } else {
                        ApiRequestTracker.reportEnd$default(
                                ApiRequestTracker.INSTANCE,
                                "update_teen_mode",
                                npCommonRequest.toString(),
                                false,
                                System.currentTimeMillis() - startTime,
                                res == null ? -1 : res.getErrorCode(),
                                res == null || res.getMessage() == null ? errorMsg : res.getMessage(),
                                res == null ? -1L : res.getRespTime(),
                                view != null && view.isDetached(),
                                0L, 256, null);
                        callBack.invoke(null);
                    }
                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }, throwable -> {
                    ApiRequestTracker.reportEnd$default(
                            ApiRequestTracker.INSTANCE,
                            "update_teen_mode",
                            npCommonRequest.toString(),
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiRequestTracker.INSTANCE.getErrorCode2(throwable),
                            throwable.getMessage() != null ? throwable.getMessage() : "",
                            ApiRequestTracker.INSTANCE.getRespTime2(throwable),
                            view != null && view.isDetached(),
                            0L, 256, null);
                    callBack.invoke(null);
                    if(view != null) {
                        view.removeDisposable(disposable.element);
                    }
                });
        if(view != null) {
            view.addDisposable(disposable.element);
        }
    }


    /**
     * Calls onPurchaseSkuPageShown and hands getUserFixedEcpm from the response data to callback,
     * or -1 when the response or its data is null. Tracking here goes through ApiTracker, and both
     * reports pass false as the detached flag.
     */
    public final void fetchFixedEcpm(Function1<? super Float, Unit> callback) {
        final Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef<>();

        // Request carries the campaign info from CampaignStore, with zero and null for the other
        // arguments; its toString() is the tracked request text.
        final BookCommonRequest request = new BookCommonRequest(
                CampaignStore.INSTANCE.getCampaignInfo(),
                null, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, null, null, 0, 0,
                null, null,
                null, null,
                null, null,
                null, null, null, null, null, null,
                134217726, null);

        // trackBegin runs before the start time is taken, the reverse of the other methods.
        ApiTracker.INSTANCE.trackBegin("notify_fixed_ecpm");
        final long startTime = System.currentTimeMillis();

        disposable.element = BookApiRepository.INSTANCE.onPurchaseSkuPageShown(request)
                .compose(RxSchedulers.INSTANCE.ioToMain())
                .subscribe((response) -> {
                    // Any emitted response is reported as success with code 0, whatever error code
                    // it holds; a null response reports a response time of 0.
                    ApiTracker.trackEnd$default(
                            ApiTracker.INSTANCE,
                            "notify_fixed_ecpm",
                            request.toString(),
                            true,
                            System.currentTimeMillis() - startTime,
                            0,
                            "",
                            response == null ? 0L : response.getRespTime(),
                            false,
                            0L, 256, null);

                    if (callback != null) {
                        // callback is checked for null first; e.g. a response whose data is null
                        // yields -1F.
                        callback.invoke(response != null && response.getData() != null ? response.getData().getUserFixedEcpm() : -1F);
                    }
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                }, throwable -> {
                    // On a thrown error the callback is not called; only the tracker report and
                    // removal of the Disposable take place.
                    ApiTracker.trackEnd$default(
                            ApiTracker.INSTANCE,
                            "notify_fixed_ecpm",
                            request.toString(),
                            false,
                            System.currentTimeMillis() - startTime,
                            ApiTracker.INSTANCE.getErrorCode3(throwable),
                            throwable != null ? throwable.getMessage() != null ? throwable.getMessage() : "" : "",
                            ApiTracker.INSTANCE.getResponseTime(throwable),
                            false,
                            0L, 256, null);
                    if (view != null) {
                        view.removeDisposable(disposable.element);
                    }
                });
        // Registered after subscribe returns, as in the other methods.
        if (view != null) {
            view.addDisposable(disposable.element);
        }
    }
}

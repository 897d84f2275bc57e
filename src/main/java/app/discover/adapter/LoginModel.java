/*
 * Runs the account network calls behind the login screen: exchanging a third-party token for a
 * session, fetching the server profile, uploading profile edits and a kick-off-other request. Each
 * entry point notes a start time, reports a begin event to ApiRequestTracker, subscribes to a
 * LoginRepository observable and registers the Disposable with the controller when there is one.
 * The matching success or error handler then invokes the caller's callback, reports the outcome
 * with elapsed time, and removes that same Disposable, reached through a shared Ref.ObjectRef.
 * Successful results are merged into the user held by LoginManager and persisted through
 * LoginUserDao.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class LoginModel {
    /**
     * Optional controller that tracks in-flight subscriptions and reports whether it is detached;
     * every method checks it for null, and when it is null requests still run but their
     * Disposables are never registered or removed.
     */
    private final LoginController view;
    /**
     * Log tag holding the class's simple name, used only by the kick-off handlers.
     */
    private final String tag;

    public LoginModel(LoginController view) {
        this.view = view;
        String simpleName = LoginModel.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "LoginModel::class.java.simpleName");
        this.tag = simpleName;
    }

    /**
     * Static bridge into the private startUploadUserInfo so code outside the class can start an
     * upload on a given model; a null userInfo makes it do nothing and the callback is not called.
     */
    public static final void uploadUserInfo(LoginModel model, NPLoginUserInfo userInfo, Function2 callback) {
        model.startUploadUserInfo(userInfo, callback);
    }

    /**
     * Exchanges the third-party token in userInfo for a server session; the callback gets a user
     * only when the server returned a non-empty auth token together with error code 0, and (null,
     * code) otherwise.
     */
    public final void loginWithPlatform(OAuthPlatform loginPlatform, final NPLoginPlatUserInfo userInfo, final Function2<? super NPLoginUserInfo, ? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(loginPlatform, "loginPlatform");
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        Intrinsics.checkNotNullParameter(callback, "callback");
        AppLogger.log("NP_CMD_LOGIN", "start LoginServer " + userInfo.getPlatform() + ", " + userInfo.getUserNickName());
        // Start time captured by both handlers to compute the elapsed time they report.
        final long currentTimeMillis = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("common_login");
        // Holder for the subscription, so the handlers, created before subscribe returns, can
        // later remove the very Disposable they belong to.
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        LoginRepository loginRepository = LoginRepository.INSTANCE;
        String authName = loginPlatform.getAuthName();
        String trdToken = userInfo.getTrdToken();
        // Throws before any request is made when the platform user has no third-party token, so in
        // that case the callback is never invoked and no end event is reported.
        Intrinsics.checkNotNull(trdToken);
        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so the map step runs before the hop and both handlers run on the main thread.
        Observable observable = loginRepository.login(authName, trdToken).map(new Function() {
            @Override
            public final Object apply(Object response) {
                Pair result;
                result = LoginModel.toLoginResult(userInfo, (LoginResponse) response);
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // The anonymous consumers pass their captured callback, profile, start time, model and
        // holder explicitly to static handlers.
        objectRef.element = (Disposable) observable.subscribe(new Consumer() {
            @Override
            public final void accept(Object result) {
                LoginModel.onLoginResult(callback, userInfo, currentTimeMillis, LoginModel.this, objectRef, (Pair) result);
            }
        }, new Consumer() {
            @Override
            public final void accept(Object error) {
                LoginModel.onLoginError(callback, userInfo, currentTimeMillis, LoginModel.this, objectRef, (Throwable) error);
            }
        });
        // Registered after subscribe returns; each handler removes it again when the request ends.
        LoginController loginController = this.view;
        if (loginController == null) {
            return;
        }
        loginController.addDisposable(objectRef.element);
    }

    // Builds and stores the local login record when the server accepted the third-party token.
    private static final Pair toLoginResult(NPLoginPlatUserInfo userInfo, LoginResponse it) {
        Intrinsics.checkNotNullParameter(userInfo, "$userInfo");
        Intrinsics.checkNotNullParameter(it, "it");
        // A blank record is built and stored only when both checks pass.
        String authToken = it.getAuthToken();
        NPLoginUserInfo nPLoginUserInfo = null;
        // Both checks are needed: a response with error code 0 but a null or empty token yields
        // (null, 0), which onLoginResult then reports to the tracker as a failure with code 0.
        if (!TextUtils.isEmpty(authToken) && it.getErrorCode() == 0) {
            // Starts from a blank record and fills it from two sources: the server's token, user
            // id and login type, and the third-party profile's id, nickname, head image, token and
            // email.
            nPLoginUserInfo = new NPLoginUserInfo("", null, "", "", "", null, null, 0, null, 0, 0L, 0L, false, 0, null, 0, null, null, null, null, false, null, null, 8388578, null);
            String platform = userInfo.getPlatform();
            // A missing platform is stored as an empty string rather than null.
            if (platform == null) {
                platform = "";
            }
            nPLoginUserInfo.setPlatform(platform);
            nPLoginUserInfo.setUserToken(it.getAuthToken());
            nPLoginUserInfo.setUserId(it.getUserId());
            nPLoginUserInfo.setTrdUserId(userInfo.getUserId());
            nPLoginUserInfo.setLoginType(it.getLoginType());
            nPLoginUserInfo.setUserNickName(userInfo.getUserNickName());
            nPLoginUserInfo.setUserHeadImg(userInfo.getUserHeadImg());
            String trdToken = userInfo.getTrdToken();
            // A missing third-party token is likewise stored as an empty string.
            if (trdToken == null) {
                trdToken = "";
            }
            nPLoginUserInfo.setTrdToken(trdToken);
            nPLoginUserInfo.setUserEmail(userInfo.getUserEmail());
            // Marked logged in, stamped with the current time and given the campaign info from
            // CampaignStore before it is persisted.
            nPLoginUserInfo.setLoginStatus(true);
            nPLoginUserInfo.setLastLoginTime(System.currentTimeMillis());
            nPLoginUserInfo.setCampaign(CampaignStore.INSTANCE.getCampaignInfo());
            // Persisted here in the map step, so the record is saved before the callback runs on
            // the main thread.
            LoginUserDao.saveLoginUser$default(nPLoginUserInfo, false, 2, null);
        }
        // The error code travels with the result even on success, so the pair is (user, 0) on
        // success and (null, code) otherwise.
        return new Pair(nPLoginUserInfo, Integer.valueOf(it.getErrorCode()));
    }

    /**
     * Delivers the pair to the callback, using -1 when no code is present, then reports success to
     * the tracker only when the pair holds a user and code 0; for example (null, 5) invokes
     * callback(null, 5) and reports a failure with code 5. Finally drops the Disposable from the
     * controller.
     */
    private static final void onLoginResult(Function2 callback, NPLoginPlatUserInfo userInfo, long startTime, LoginModel this$0, Ref.ObjectRef disposable, Pair pair) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(userInfo, "$userInfo");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        NPLoginUserInfo nPLoginUserInfo = pair == null ? null : (NPLoginUserInfo) pair.getFirst();
        Object second = pair == null ? null : (Integer) pair.getSecond();
        if (second == null) {
            second = -1;
        }
        callback.invoke(nPLoginUserInfo, second);
        if ((pair == null ? null : (NPLoginUserInfo) pair.getFirst()) != null && ((Number) pair.getSecond()).intValue() == 0) {
            ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "common_login", userInfo.toString(), true, System.currentTimeMillis() - startTime, 0, "", System.currentTimeMillis() - startTime, this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        } else {
            ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "common_login", userInfo.toString(), false, System.currentTimeMillis() - startTime, ((Number) pair.getSecond()).intValue(), "", System.currentTimeMillis() - startTime, this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        }
        LoginController loginController = this$0.view;
        if (loginController == null) {
            return;
        }
        loginController.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Network or mapping failure: the callback always receives (null, -1), while the tracker gets
     * the code ApiRequestTracker derives from the throwable plus its message, or an empty string
     * when there is none.
     */
    private static final void onLoginError(Function2 callback, NPLoginPlatUserInfo userInfo, long startTime, LoginModel this$0, Ref.ObjectRef disposable, Throwable error) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(userInfo, "$userInfo");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        error.printStackTrace();
        AppLogger.log("NP_CMD_LOGIN", "start LoginServer fail");
        callback.invoke(null, -1);
        ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "common_login", userInfo.toString(), false, System.currentTimeMillis() - startTime, ApiRequestTracker.INSTANCE.getErrorCode2(error), error.getMessage() == null ? "" : error.getMessage(), System.currentTimeMillis() - startTime, this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        LoginController loginController = this$0.view;
        if (loginController == null) {
            return;
        }
        loginController.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Fetches the server profile; queryUserInfo invokes the result with (user, code) on an
     * UploadFallbackCallback built from the caller's callback, this model and userInfo. userInfo
     * itself is not null-checked here.
     */
    public final void loginWithUserInfo(final NPLoginUserInfo userInfo, Function2<? super Boolean, ? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        queryUserInfo(new UploadFallbackCallback(callback, this, userInfo));
    }

    /**
     * Issues the profile query carrying the current campaign info, passes the response through
     * filterHeadImg and hands it to onQueryUserInfoResult or onQueryUserInfoError, with threading
     * supplied by RxSchedulers.
     */
    private final void queryUserInfo(final Function2<? super NPLoginUserInfo, ? super Integer, Unit> callback) {
        final long currentTimeMillis = System.currentTimeMillis();
        ApiRequestTracker.INSTANCE.reportBegin("query_user_info");
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        // Each call builds its own holder and start time, so overlapping queries share no state.
        objectRef.element = (Disposable) LoginRepository.INSTANCE.queryUserInfo(new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null)).map(new Function() {
            @Override
            public final Object apply(Object response) {
                ApiResponse result;
                result = LoginModel.filterHeadImg((ApiResponse) response);
                return result;
            }
        }).compose(RxSchedulers.INSTANCE.applySchedulers()).subscribe(new Consumer() {
            @Override
            public final void accept(Object response) {
                LoginModel.onQueryUserInfoResult(callback, currentTimeMillis, LoginModel.this, objectRef, (ApiResponse) response);
            }
        }, new Consumer() {
            @Override
            public final void accept(Object error) {
                LoginModel.onQueryUserInfoError(currentTimeMillis, callback, LoginModel.this, objectRef, (Throwable) error);
            }
        });
        LoginController loginController = this.view;
        if (loginController == null) {
            return;
        }
        loginController.addDisposable(objectRef.element);
    }

    // Keeps the head image only for Facebook users whose image URL passes the check.
    private static final ApiResponse filterHeadImg(ApiResponse it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Decided by the platform of the user LoginManager currently holds, not by the response:
        // with no user or no platform the head image is cleared; with the Facebook platform it is
        // cleared only when UrlUtils reports the URL unreachable; any other platform leaves it
        // untouched.
        if ((LoginManager.Companion.getInstance().getUserInfo() == null ? null : LoginManager.Companion.getInstance().getUserInfo().getPlatform()) != null) {
            NPLoginUserInfo nPLoginUserInfo = null;
            if (Intrinsics.areEqual(LoginManager.Companion.getInstance().getUserInfo() != null ? LoginManager.Companion.getInstance().getUserInfo().getPlatform() : null, OAuthPlatform.FACEBOOK.getPlatformName())) {
                Object data = it.getData();
                if (data != null) {
                    nPLoginUserInfo = (NPLoginUserInfo) data;
                }
                if (!UrlUtils.isUrlReachable(nPLoginUserInfo == null ? null : nPLoginUserInfo.getUserHeadImg())) {
                    Object data2 = it.getData();
                    if (data2 != null) {
                        ((NPLoginUserInfo) data2).setUserHeadImg("");
                    }
                }
            }
        } else {
            Object data3 = it.getData();
            if (data3 != null) {
                ((NPLoginUserInfo) data3).setUserHeadImg("");
            }
        }
        // The same response object is returned, changed in place.
        return it;
    }

    /**
     * Three outcomes: code 0 with a complete profile merges it into LoginManager's user, persists
     * that user and passes it with 0; code 0 with absent or incomplete data passes (null, 0); any
     * other code passes (null, code), or (null, -1) for a null response. Callers thus tell an
     * incomplete profile from a failure by the code, not the user.
     */
    private static final void onQueryUserInfoResult(Function2 callback, long startTime, LoginModel this$0, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        Integer num = null;
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            if (((apiResponse == null ? null : (NPLoginUserInfo) apiResponse.getData()) == null || !((NPLoginUserInfo) apiResponse.getData()).isProfileComplete()) ? false : true) {
                NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
                if (userInfo != null) {
                    userInfo.mergeFrom((NPLoginUserInfo) apiResponse.getData());
                }
                NPLoginUserInfo userInfo2 = LoginManager.Companion.getInstance().getUserInfo();
                // Saved after mergeFrom, so the stored record includes the server fields.
                LoginUserDao.saveLoginUser$default(userInfo2 == null ? null : NPLoginUserInfo.copy(userInfo2, null, null, null, null, null, null, null, 0, null, 0, 0L, 0L, false, 0, null, 0, null, null, null, null, false, null, null, 8388607, null), false, 2, null);
                // If LoginManager holds no user, this still delivers null with code 0.
                callback.invoke(LoginManager.Companion.getInstance().getUserInfo(), 0);
            } else {
                callback.invoke(null, 0);
            }
            // Reported as a successful request even when the profile was incomplete, because the
            // server code was 0.
            ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_user_info", "", true, System.currentTimeMillis() - startTime, 0, "", apiResponse.getRespTime(), false, 0L, 256, null);
            AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("query user info success, ", Integer.valueOf(apiResponse.getErrorCode())));
        } else {
            callback.invoke(null, apiResponse == null ? -1 : Integer.valueOf(apiResponse.getErrorCode()));
            ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_user_info", "", false, System.currentTimeMillis() - startTime, apiResponse == null ? -1 : apiResponse.getErrorCode(), (apiResponse == null || apiResponse.getMessage() == null) ? "" : apiResponse.getMessage(), apiResponse == null ? -1L : apiResponse.getRespTime(), false, 0L, 256, null);
            AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("query user info failed, ", apiResponse != null ? Integer.valueOf(apiResponse.getErrorCode()) : num));
        }
        LoginController loginController = this$0.view;
        if (loginController == null) {
            return;
        }
        loginController.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Unlike onLoginError, the callback receives the code derived from the throwable rather than
     * -1, and the tracker also gets the response time derived from it.
     */
    private static final void onQueryUserInfoError(long startTime, Function2 callback, LoginModel this$0, Ref.ObjectRef disposable, Throwable error) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        error.printStackTrace();
        AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("query user info failed, ", error == null ? null : error.getMessage()));
        ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_user_info", "", false, System.currentTimeMillis() - startTime, ApiRequestTracker.INSTANCE.getErrorCode2(error), error.getMessage() == null ? "" : error.getMessage(), ApiRequestTracker.INSTANCE.getRespTime2(error), false, 0L, 256, null);
        callback.invoke(null, Integer.valueOf(ApiRequestTracker.INSTANCE.getErrorCode2(error)));
        LoginController loginController = this$0.view;
        if (loginController == null) {
            return;
        }
        loginController.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Tags where the email came from, third_party when the profile already has one and user
     * otherwise, then sends the profile; a null userInfo returns at once with no begin event and
     * no callback.
     */
    private final void startUploadUserInfo(final NPLoginUserInfo userInfo, final Function2<? super Boolean, ? super Integer, Unit> callback) {
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getUserEmail())) {
            userInfo.setEmailFrom("third_party");
        } else {
            userInfo.setEmailFrom("user");
        }
        final long currentTimeMillis = System.currentTimeMillis();
        // Tracked as update_user_info; each begin is closed by exactly one reportEnd in whichever
        // handler RxJava invokes.
        ApiRequestTracker.INSTANCE.reportBegin("update_user_info");
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        Observable observable = LoginRepository.INSTANCE.updateUserInfo(userInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        objectRef.element = (Disposable) observable.subscribe(new Consumer() {
            @Override
            public final void accept(Object response) {
                LoginModel.onUploadUserInfoResult(callback, currentTimeMillis, LoginModel.this, objectRef, (ApiResponse) response);
            }
        }, new Consumer() {
            @Override
            public final void accept(Object error) {
                LoginModel.onUploadUserInfoError(callback, currentTimeMillis, LoginModel.this, objectRef, (Throwable) error);
            }
        });
        LoginController loginController = this.view;
        if (loginController == null) {
            return;
        }
        loginController.addDisposable(objectRef.element);
    }

    /**
     * On code 0, merges the returned data into LoginManager's user and sets its upload flag before
     * saving, so the persisted record carries both, then calls back (true, 0). Otherwise calls
     * back (false, code), with -1 for a null response.
     */
    private static final void onUploadUserInfoResult(Function2 callback, long startTime, LoginModel this$0, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        Integer num = null;
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.mergeFrom((NPLoginUserInfo) apiResponse.getData());
            }
            NPLoginUserInfo userInfo2 = LoginManager.Companion.getInstance().getUserInfo();
            if (userInfo2 != null) {
                userInfo2.setUploadSuccess(true);
            }
            NPLoginUserInfo userInfo3 = LoginManager.Companion.getInstance().getUserInfo();
            LoginUserDao.saveLoginUser$default(userInfo3 == null ? null : NPLoginUserInfo.copy(userInfo3, null, null, null, null, null, null, null, 0, null, 0, 0L, 0L, false, 0, null, 0, null, null, null, null, false, null, null, 8388607, null), false, 2, null);
            AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("NPLoginModel upload user info success, ", Integer.valueOf(apiResponse.getErrorCode())));
            // Invoked after the save, so the callback runs once the stored record is already
            // updated.
            callback.invoke(true, Integer.valueOf(apiResponse.getErrorCode()));
            ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "update_user_info", "", true, System.currentTimeMillis() - startTime, 0, "", apiResponse.getRespTime(), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        } else {
            AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("NPLoginModel upload user info failed, ", apiResponse != null ? Integer.valueOf(apiResponse.getErrorCode()) : num));
            callback.invoke(false, Integer.valueOf(apiResponse == null ? -1 : apiResponse.getErrorCode()));
            ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "update_user_info", "", false, System.currentTimeMillis() - startTime, apiResponse == null ? -1 : apiResponse.getErrorCode(), (apiResponse == null || apiResponse.getMessage() == null) ? "" : apiResponse.getMessage(), apiResponse == null ? -1L : apiResponse.getRespTime(), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        }
        LoginController loginController = this$0.view;
        if (loginController == null) {
            return;
        }
        loginController.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Transport failure: the callback gets (false, -1), while the tracker records the code derived
     * from the throwable and -1 as the response time.
     */
    private static final void onUploadUserInfoError(Function2 callback, long startTime, LoginModel this$0, Ref.ObjectRef disposable, Throwable error) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        error.printStackTrace();
        AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("NPLoginModel upload user info failed, ", error == null ? null : error.getMessage()));
        callback.invoke(false, -1);
        ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "update_user_info", "", false, System.currentTimeMillis() - startTime, ApiRequestTracker.INSTANCE.getErrorCode2(error), error.getMessage() == null ? "" : error.getMessage(), -1L, this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        LoginController loginController = this$0.view;
        if (loginController == null) {
            return;
        }
        loginController.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Sends the kick-off request with the current campaign info and reports true to the callback
     * only for a non-null response with code 0.
     */
    public final void kickOffOther(final Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        final Ref.ObjectRef<Disposable> objectRef = new Ref.ObjectRef<>();
        final long currentTimeMillis = System.currentTimeMillis();
        CommonRequest commonRequest = new CommonRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 0, null, 30, null);
        ApiRequestTracker.INSTANCE.reportBegin("kick_off_other");
        objectRef.element = (Disposable) LoginRepository.INSTANCE.kickOffOther(commonRequest).compose(RxSchedulers.INSTANCE.applySchedulers()).subscribe(new Consumer() {
            @Override
            public final void accept(Object response) {
                LoginModel.onKickOffOtherResult(LoginModel.this, callback, currentTimeMillis, objectRef, (ApiResponse) response);
            }
        }, new Consumer() {
            @Override
            public final void accept(Object error) {
                LoginModel.onKickOffOtherError(LoginModel.this, callback, currentTimeMillis, objectRef, (Throwable) error);
            }
        });
        LoginController loginController = this.view;
        if (loginController == null) {
            return;
        }
        loginController.addDisposable(objectRef.element);
    }

    private static final void onKickOffOtherResult(LoginModel this$0, Function1 callback, long startTime, Ref.ObjectRef disposable, ApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        if (apiResponse != null && apiResponse.getErrorCode() == 0) {
            String TAG = this$0.tag;
            Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
            AppLogger.log(TAG, "success");
            callback.invoke(true);
        } else {
            String TAG2 = this$0.tag;
            Intrinsics.checkNotNullExpressionValue(TAG2, "TAG");
            AppLogger.log(TAG2, "failed");
            callback.invoke(false);
        }
        // The tracker's success flag uses the same test as the callback, so the two always agree.
        ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "kick_off_other", "", apiResponse != null && apiResponse.getErrorCode() == 0, System.currentTimeMillis() - startTime, apiResponse == null ? -1 : apiResponse.getErrorCode(), (apiResponse == null || apiResponse.getMessage() == null) ? "" : apiResponse.getMessage(), apiResponse == null ? -1L : apiResponse.getRespTime(), this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        LoginController loginController = this$0.view;
        if (loginController == null) {
            return;
        }
        loginController.removeDisposable((Disposable) disposable.element);
    }

    /**
     * Any throwable yields false; its string form is logged under the class tag, and the tracker
     * gets -1 as the response time.
     */
    private static final void onKickOffOtherError(LoginModel this$0, Function1 callback, long startTime, Ref.ObjectRef disposable, Throwable error) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(disposable, "$disposable");
        String TAG = this$0.tag;
        Intrinsics.checkNotNullExpressionValue(TAG, "TAG");
        AppLogger.log(TAG, String.valueOf(error));
        callback.invoke(false);
        ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "kick_off_other", "", false, System.currentTimeMillis() - startTime, ApiRequestTracker.INSTANCE.getErrorCode2(error), error.getMessage() == null ? "" : error.getMessage(), -1L, this$0.view == null ? false : this$0.view.isDetached(), 0L, 256, null);
        LoginController loginController = this$0.view;
        if (loginController == null) {
            return;
        }
        loginController.removeDisposable((Disposable) disposable.element);
    }
}

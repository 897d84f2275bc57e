/*
 * Refreshes the logged-in user's profile at account start-up under the user_info_query key. It
 * reads the latest logged-in user from local storage, refreshes campaign, time zone and VIP data,
 * and publishes the user to LoginManager. For a Facebook login it starts a profile fetch, then
 * queries the server on the io scheduler. The response's head image is checked, and the data is
 * merged into the current user and saved. Success and failure are both timed and reported; after
 * either, the account-ready event and the login status report are sent and the subscription is
 * disposed. A user who is not logged in gets only the login status report.
 */
package com.teltavik.fiction.read.story.book.naccount.service;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPremiumVipInfo;

import app.discover.adapter.ApiRequestTracker;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.CommonRequest;
import app.discover.adapter.DateUtils2;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.EventBus;
import app.discover.adapter.AppEvent;
import app.discover.adapter.FacebookUserInfoCallback;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.JsonUtils;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.LoginUserDao;
import app.discover.adapter.AppLogger;
import app.discover.adapter.OAuthPlatform;
import kotlin.jvm.internal.Ref;
import io.reactivex.schedulers.Schedulers;
import app.discover.adapter.UrlUtils;

public final class NPUserInfoQueryCmd implements NPAccountCmd {

    @Override
    public void executeCmd(Object value) {
        AppLogger.log("NP_CMD_SERVICE", "execute NPUserInfoQueryCmd...");
        // A missing record counts as logged out and goes to the else branch.
        NPLoginUserInfo userInfo = LoginUserDao.findLatestLoggedIn();
        boolean loggedIn = false;
        if (userInfo != null) {
            loggedIn = userInfo.getLoginStatus();
        }

        if (loggedIn) {
            // These fields are set before publishing, so the request and the later save carry the
            // current campaign, time zone and VIP state.
            userInfo.setCampaign(CampaignStore.instance.getCampaignInfo());
            userInfo.setTimeZone(DateUtils2.INSTANCE.getTimeZoneOffset());
            userInfo.setMVipInfo(LoginManager.Companion.getInstance().getVipInfo(true));
            NPremiumVipInfo vipInfo = userInfo.getMVipInfo();
            if (vipInfo != null) {
                vipInfo.setLoginStatus(true);
            }

            LoginManager.Companion.getInstance().setUserInfo(userInfo);
            AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("NPUserInfoQueryCmd... get last cached login user success -> ", new Gson().toJson(userInfo)));
            // The Facebook fetch runs asynchronously alongside the server query. Both update the
            // LoginManager user, and this code does not fix the order in which they finish.
            this.checkLoginGetFBUserInfo();
            final long startTime = System.currentTimeMillis();
            ApiRequestTracker.INSTANCE.reportBegin("query_user_info");
            final NPUserInfoQueryCmd cmd = this;
            // The lambdas reach the Disposable through this holder because subscribe returns it
            // only after they are created. If a callback ran before the assignment, the element
            // would still be null, and dispose ignores null.
            Ref.ObjectRef disposableRef = new Ref.ObjectRef();
            disposableRef.element = LoginRepository.INSTANCE.queryUserInfo(new CommonRequest(CampaignStore.instance.getCampaignInfo(), (String)null, 0, 0, (Boolean)null, 30, null)).map(response -> {
                NPLoginUserInfo currentUser = LoginManager.Companion.getInstance().getUserInfo();
                // Any platform other than Facebook keeps the server head image with no
                // reachability check.
                if ((currentUser == null ? null : currentUser.getPlatform()) != null) {
                    currentUser = LoginManager.Companion.getInstance().getUserInfo();
                    if (!Intrinsics.areEqual(currentUser == null ? null : currentUser.getPlatform(), OAuthPlatform.FACEBOOK.getPlatformName())) {
                        return response;
                    }
                    NPLoginUserInfo data = response.getData();
                    if (UrlUtils.isUrlReachable(data == null ? null : data.getUserHeadImg())) {
                        return response;
                    }
                }

                // without a platform, or with a Facebook head image that fails the check, the head image is cleared
                NPLoginUserInfo responseUser = response.getData();
                if (responseUser != null) {
                    responseUser.setUserHeadImg("");
                }

                return response;
            }).subscribeOn(Schedulers.io()).subscribe(response -> {
                Integer missingCode = null;
                // Only error code 0 counts as success. A null response is reported with code -1
                // and response time -1.
                if (response != null && response.getErrorCode() == 0) {
                    NPLoginUserInfo current = LoginManager.Companion.getInstance().getUserInfo();
                    if (current != null) {
                        // Server data is merged into the in-memory user first, and a copy of the
                        // merged user is saved afterwards, so memory and storage agree.
                        current.mergeFrom(response.getData());
                    }

                    current = LoginManager.Companion.getInstance().getUserInfo();
                    LoginUserDao.saveLoginUser$default(current == null ? null : NPLoginUserInfo.copy(current, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 0, (String)null, 0, 0L, 0L, false, 0, (String)null, 0, (String)null, (Integer)null, (String)null, (String)null, false, (String)null, (NPremiumVipInfo)null, 8388607, (Object)null), false, 2, (Object)null);
                    // The duration is wall time since startTime, and the server's response time is
                    // reported alongside it.
                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "query_user_info", "", true, System.currentTimeMillis() - startTime, 0, "", response.getRespTime(), false, 0L, 256, (Object)null);
                    NPLoginUserInfo loggedUser = LoginManager.Companion.getInstance().getUserInfo();
                    if (loggedUser != null) {
                        AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("query user info success, user: ", JsonUtils.INSTANCE.toJson(loggedUser)));
                    }
                } else {
                    ApiRequestTracker tracker = ApiRequestTracker.INSTANCE;
                    long duration = System.currentTimeMillis() - startTime;
                    int errorCode = response == null ? -1 : response.getErrorCode();
                    String message = response == null ? null : response.getMessage();
                    if (message == null) {
                        message = "";
                    }

                    ApiRequestTracker.reportEnd$default(tracker, "query_user_info", "", false, duration, errorCode, message, response == null ? -1L : response.getRespTime(), false, 0L, 256, (Object)null);
                    AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("query user info failed, ", response != null ? Integer.valueOf(response.getErrorCode()) : missingCode));
                }

                // This event is posted on both success and failure, so it signals that
                // initialisation ended, not that the query worked.
                EventBus.instance.post(AppEvent.ACCOUNT_INIT_SUCCESS);
                LoginManager.Companion.getInstance().reportLoginStatus();
                cmd.dispose((Disposable)disposableRef.element);
            }, (error) -> {
                error.printStackTrace();
                AppLogger.log("NP_CMD_SERVICE", Intrinsics.stringPlus("query user info failed, ", error == null ? null : error.getMessage()));
                ApiRequestTracker tracker = ApiRequestTracker.INSTANCE;
                long duration = System.currentTimeMillis() - startTime;
                // getErrorCode2 turns the throwable into the reported code, and the response time
                // is reported as -1 because there is no response.
                int errorCode = ApiRequestTracker.INSTANCE.getErrorCode2(error);
                String message = error.getMessage();
                if (message == null) {
                    message = "";
                }

                ApiRequestTracker.reportEnd$default(tracker, "query_user_info", "", false, duration, errorCode, message, -1L, false, 0L, 256, (Object)null);
                EventBus.instance.post(AppEvent.ACCOUNT_INIT_SUCCESS);
                LoginManager.Companion.getInstance().reportLoginStatus();
                cmd.dispose((Disposable)disposableRef.element);
            });
        } else {
            // A logged-out user gets no server query and no ACCOUNT_INIT_SUCCESS event.
            LoginManager.Companion.getInstance().reportLoginStatus();
            AppLogger.log("NP_CMD_SERVICE", "NPUserInfoQueryCmd... user not logged in");
        }

    }

    /**
     * Runs only for a logged-in user on the Facebook platform. It asks the Graph API for the
     * picture, name and email of /me using the current access token, and hands the answer to
     * NPUserInfoQueryCmd$FacebookInfoCallback.
     */
    private final void checkLoginGetFBUserInfo() {
        if (LoginManager.Companion.getInstance().isLoggedIn()) {
            NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            if ((userInfo == null ? null : userInfo.getPlatform()) != null) {
                userInfo = LoginManager.Companion.getInstance().getUserInfo();
                if (Intrinsics.areEqual(userInfo == null ? null : userInfo.getPlatform(), OAuthPlatform.FACEBOOK.getPlatformName())) {
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "picture,name,email");
                    AccessToken.Companion param = AccessToken.Companion;
                    NPUserInfoQueryCmd$FacebookInfoCallback callback = new NPUserInfoQueryCmd$FacebookInfoCallback();
                    (new GraphRequest(param.getCurrentAccessToken(), "/me", parameters, HttpMethod.GET, (new FacebookUserInfoCallback((FacebookUserInfoCallback.UserInfoListener)callback)).getCallback(), (String)null)).executeAsync();
                }
            }
        }
    }

    /**
     * Accepts null and already-disposed handles, so both terminal callbacks can call it.
     */
    private final void dispose(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public String name() {
        // This is the same string the sync service compares against and pairs with an
        // NPLoginUserInfo payload.
        return "user_info_query";
    }

    public NPUserInfoQueryCmd() {
    }
}

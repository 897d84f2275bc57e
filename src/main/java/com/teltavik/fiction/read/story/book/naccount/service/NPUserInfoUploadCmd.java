/*
 * Uploads a logged-in user's profile as the "user_info_upload" account command. executeCmd accepts
 * only an NPLoginUserInfo that is not yet uploaded, tags where its email came from, and sends it
 * through LoginRepository on the io scheduler. On a zero error code the reply is merged into the
 * user held by LoginManager, which is then marked uploaded and saved through LoginUserDao. Every
 * outcome reports timing to ApiRequestTracker and is logged, and then the subscription is
 * disposed.
 */
package com.teltavik.fiction.read.story.book.naccount.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import app.discover.adapter.ApiRequestTracker;
import app.discover.adapter.ApiResponse;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import app.discover.adapter.AppLogger;
import app.discover.adapter.LoginManager;
import app.discover.adapter.LoginRepository;
import app.discover.adapter.LoginUserDao;
import kotlin.jvm.internal.Ref;
import io.reactivex.schedulers.Schedulers;

public final class NPUserInfoUploadCmd implements NPAccountCmd{
    @Override
    public String name() {
        return "user_info_upload";
    }

    @Override
    public void executeCmd(Object paras) {
        AppLogger.log("NP_CMD_SERVICE", "execute NPUserInfoUploadCmd...");
        if(paras == null) {
            AppLogger.log("NP_CMD_SERVICE", "NPUserInfoUploadCmd... paras is empty, return");
            return;
        }
        if (paras instanceof NPLoginUserInfo) {
            NPLoginUserInfo paramsInfo = (NPLoginUserInfo) paras;
            // A record already marked uploaded is never sent again.
            if(paramsInfo.getUploadSuccess()) {
                AppLogger.log("NP_CMD_SERVICE", "NPUserInfoUploadCmd... paras already upload,return");
                return;
            }
            // Email present means it came from a third party; an empty or null email is tagged
            // "user".
            if(!TextUtils.isEmpty(paramsInfo.getUserEmail())) {
                paramsInfo.setEmailFrom("third_party");
            }else {
                paramsInfo.setEmailFrom("user");
            }
            // Taken before the request starts, so the reported duration spans the whole round trip
            // through subscribe.
            long start = System.currentTimeMillis();
            ApiRequestTracker.INSTANCE.reportBegin("update_user_info");
            // The holder lets both callbacks reach the Disposable, which is assigned only after
            // subscribe returns; dispose accepts null if a callback runs before that.
            Ref.ObjectRef<Disposable> disposable = new Ref.ObjectRef();
            disposable.element = LoginRepository.INSTANCE.updateUserInfo(paramsInfo)
                    .subscribeOn(Schedulers.io())
                    .subscribe((Consumer<ApiResponse<NPLoginUserInfo>>) response -> {
                                // Success requires a non-null response with error code 0; a
                                // response with any other code takes the failure branch, not the
                                // throwable one.
                                if (response != null && response.getErrorCode() == 0) {
                                    // The user is fetched from LoginManager before each step, and
                                    // each step is skipped when no user is logged in. The uploaded
                                    // flag is set on that user, not on the command's own argument.
                                    NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
                                    if(userInfo != null) userInfo.mergeFrom(response.getData());
                                    userInfo = LoginManager.Companion.getInstance().getUserInfo();
                                    if(userInfo != null)userInfo.setUploadSuccess(true);
                                    userInfo = LoginManager.Companion.getInstance().getUserInfo();
                                    // With no logged-in user, null is passed to the save call.
                                    LoginUserDao.saveLoginUser$default(userInfo != null ? NPLoginUserInfo.copy(userInfo, null, null, null, null, null, null, null, 0, null, 0, 0L, 0L, false, 0, null, 0, null, null, null, null, false, null, null, 8388607, null) : null, false, 2, null);
                                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "update_user_info", "", true, System.currentTimeMillis() - start, 0, "", response.getRespTime(), false, 0L, 256, null);
                                    AppLogger.log("NP_CMD_SERVICE", "upload user info success, " + response.getErrorCode());
                                } else {
                                    String message = response == null ? null : response.getMessage();
                                    // A null response is reported with code -1, response time -1
                                    // and an empty message; a null message from a real response is
                                    // also reported as empty.
                                    ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "update_user_info", "", false, System.currentTimeMillis() - start, response == null ? -1 : response.getErrorCode(), message == null ? "" : message, response == null ? -1L : response.getRespTime(), false, 0L, 256, null);
                                    AppLogger.log("NP_CMD_SERVICE", "upload user info failed, " + (response != null?response.getErrorCode() :null) + ", paras: " + new Gson().toJson(paras));
                                }
                                // Each branch ends by disposing its own subscription, so one
                                // command keeps no stream alive after its reply.
                                dispose(disposable.element);
                            },
                            throwable -> {
                                throwable.printStackTrace();
                                // Transport or parsing errors get their error code from
                                // getErrorCode2 and a response time of -1.
                                ApiRequestTracker.reportEnd$default(ApiRequestTracker.INSTANCE, "update_user_info", "", false, System.currentTimeMillis() - start, ApiRequestTracker.INSTANCE.getErrorCode2(throwable), throwable.getMessage() == null ? "" : throwable.getMessage(), -1L, false, 0L, 256, null);
                                AppLogger.log("NP_CMD_SERVICE", "upload user info failed, " + throwable.getMessage() + ", paras: " + new Gson().toJson(paras));
                                dispose(disposable.element);
                            }
                    );
        }else {
            AppLogger.log("NP_CMD_SERVICE", "NPUserInfoUploadCmd... paras is not NPLoginUserInfo, return");
        }
    }

    /**
     * Null-safe and idempotent: an already disposed subscription is left alone.
     */
    private void dispose(Disposable disposable) {
        if (disposable == null) return;
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}

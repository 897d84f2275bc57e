/*
 * Runs third-party sign-in followed by the app's own server login, for a presenter whose view is a
 * LoadListener. startLogin releases any previous platform handler, builds a Google or Facebook
 * handler from the platform name and starts its sign-in. The handler's callback then logs in with
 * the server, stores the user in LoginManager, reports to the registered LoginCallback, and then
 * runs kickOffOther followed by a login with the user info. The hosting Activity must forward
 * onActivityResult so the current handler can finish its flow. Each platform callback returns
 * early once the view is detached.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Intent;

import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class LoginController extends BasePresenter<LoadListener> {
    private LoginModel loginModel = new LoginModel(this);

    /**
     * Set by the screen that owns the login. destroy clears it so that replies arriving later are
     * not delivered to a finished screen.
     */
    private LoginCallback<NPLoginUserInfo> loginCallback;
    /**
     * The handler for the sign-in in progress; it is kept so onActivityResult can reach it and so
     * the next startLogin can release it.
     */
    private LoginPlatform platformHandler;

    public final LoginCallback<NPLoginUserInfo> getLoginCallback() {
        return loginCallback;
    }

    public final void setLoginCallback(LoginCallback<NPLoginUserInfo> callback) {
        loginCallback = callback;
    }

    @Override
    public void destroy(boolean finished) {
        super.destroy(finished);
        // Once this is cleared, any later getLoginCallback() call in the async chains returns null
        // and that result is dropped.
        loginCallback = null;
    }

    private boolean isActive(){
        return this.isViewAttached();
    }

    public final void startLogin(Activity activity, OAuthPlatform platform, String source) {
        AppLogger.log("NP_CMD_LOGIN", "signIn " + platform.getPlatformName());
        this.showError("");
        ScreenEventTracker.trackEvent("login_start", "platform", platform.getPlatformName());
        // Releasing the old handler first means that two quick attempts on different platforms
        // leave only the newest handler active.
        LoginPlatform lastPlatformHandler = this.platformHandler;
        if (lastPlatformHandler != null) {
            lastPlatformHandler.release();
        }

        // An unknown platform name gives null; then nothing signs in and onActivityResult forwards
        // nothing.
        LoginPlatform platformHandler = this.createHandler(activity, platform.getPlatformName(), source);
        this.platformHandler = platformHandler;
        if (platformHandler != null) {
            platformHandler.signIn();
        }
    }

    private LoginPlatform createHandler(Activity activity, String platformName, String source) {
        LoginPlatform platformHandler = null;
        if(Intrinsics.areEqual(platformName,OAuthPlatform.GOOGLE.getPlatformName())){
            platformHandler = new GoogleLoginPlatform();
        }else if(Intrinsics.areEqual(platformName,OAuthPlatform.FACEBOOK.getPlatformName())){
            platformHandler = new FacebookLogin();
        }

        if (platformHandler != null) {
            // The callback is registered here, before startLogin calls signIn, so it is in place
            // before any result from the platform comes back.
            platformHandler.login(activity, new LoginCallback<NPLoginPlatUserInfo>() {
                @Override
                public void onSuccess(OAuthPlatform platform, NPLoginPlatUserInfo user) {
                    if (!LoginController.this.isActive()) return;

                    AppLogger.log("NP_CMD_LOGIN","onAuth Success");

                    if(loginModel != null){
                        // The server answers with user info and a request id; null user info
                        // counts as a server failure and goes to the error path below.
                        loginModel.loginWithPlatform(platform, user, new Function2<NPLoginUserInfo, Integer, Unit>() {
                            @Override
                            public Unit invoke(NPLoginUserInfo userInfo, Integer requestId) {
                                if(userInfo != null){
                                    // Campaign info is attached before the user is stored, so
                                    // LoginManager receives it together with the user.
                                    userInfo.setCampaign(CampaignStore.INSTANCE.getCampaignInfo());
                                    LoginManager.Companion.getInstance().setUserInfo(userInfo);
                                    String token = userInfo.getUserToken();
                                    // A missing token is passed as an empty string rather than
                                    // null.
                                    LoginManager.Companion.getInstance().onLogin(token == null ? "" : token);

                                    AppLogger.log("NP_CMD_LOGIN","onSignInSuccess");
                                    //埋点
                                    AccountEventReporter.INSTANCE.trackLoginStatus(platform.getPlatformName(),true);
                                    AccountEventReporter.INSTANCE.trackLoginSuccess(platform.getPlatformName(), source);

                                    // The caller hears about success right after the local login
                                    // state is updated, before kickOffOther and the second login
                                    // finish; their outcome arrives separately through
                                    // onLoginStateChanged.
                                    LoginCallback<NPLoginUserInfo> callback1 = LoginController.this.getLoginCallback();
                                    if (callback1 != null) {
                                        callback1.onSuccess(platform, userInfo);
                                    }

                                    if (loginModel != null) {
                                        loginModel.kickOffOther(new Function1<Boolean, Unit>() {
                                            @Override
                                            public Unit invoke(Boolean brrr) {
                                                if (loginModel != null) {
                                                    loginModel.loginWithUserInfo(userInfo, new Function2<Boolean, Integer, Unit>() {
                                                        @Override
                                                        public Unit invoke(Boolean success, Integer t) {
                                                            LoginCallback<NPLoginUserInfo> callback2 = LoginController.this.getLoginCallback();
                                                            if (callback2 != null) {
                                                                callback2.onLoginStateChanged(success);
                                                            }

                                                            return Unit.INSTANCE;
                                                        }
                                                    });
                                                }

                                                return Unit.INSTANCE;
                                            }
                                        });
                                    }
                                }else{
                                    // the server login failed, report it through this callback's error path
                                    onError(platform,new LoginError("loginServer", requestId));
                                }
                                return Unit.INSTANCE;
                            }
                        });
                    }
                }

                @Override
                public void onError(OAuthPlatform platform, final LoginError error) {
                    if (!LoginController.this.isActive()){
                        return;
                    }

                    dismissLoading();
                    //埋点
                    AccountEventReporter.INSTANCE.trackLoginFailure(platform.getPlatformName(), error, source);

                    LoginCallback<NPLoginUserInfo> callback = LoginController.this.getLoginCallback();
                    if (callback != null) {
                        callback.onError(platform, error);
                    }

                    AppLogger.log("NP_CMD_LOGIN", "onAuthFailed");
                }

                @Override
                public void onCancel(OAuthPlatform platform) {
                    if (!LoginController.this.isActive()){
                        return;
                    }

                    dismissLoading();
                    //埋点
                    AccountEventReporter.INSTANCE.trackLoginCancel(platform.getPlatformName(), source);

                    LoginCallback<NPLoginUserInfo> callback = LoginController.this.getLoginCallback();
                    if (callback != null) {
                        callback.onCancel(platform);
                    }

                    AppLogger.log("NP_CMD_LOGIN", "onAuth cancel");
                }
            });
        }

        return platformHandler;
    }

    /**
     * Hides loading through the view's onSuccess; error and cancel call this too, so onSuccess
     * here means "stop loading", not a successful login.
     */
    public final void dismissLoading() {
        if (getView() != null) {
            getView().onSuccess();
        }
    }

    private void showError(String msg){
        if (getView() != null) {
            getView().onError(msg);
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.platformHandler != null) {
            this.platformHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Interface a login screen can implement; it adds nothing to LoadListener.
     */
    public interface LoginView extends LoadListener{

    }
}

/*
 * Facebook implementation of LoginPlatform. The host calls login to store the Activity and result
 * callback and to register FacebookAuthCallback with the SDK LoginManager, then signIn to open the
 * Facebook dialog. It must also forward onActivityResult, so the CallbackManager can dispatch the
 * outcome. After an SDK success the profile is fetched from the Graph /me endpoint and reported
 * through callSuccess or callFailed. release clears the stored Activity and callback, so late
 * results are dropped; the CallbackManager and auth callback are each created lazily, once per
 * instance.
 */
package app.discover.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;

import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FacebookLogin implements LoginPlatform {
    private LoginCallback<NPLoginPlatUserInfo> callback;
    private final Lazy authCallback$delegate;
    private Activity activity;
    /**
     * Read permissions requested by signIn.
     */
    private final List<String> permissions = CollectionsKt.listOf(new String[]{"email", "user_posts"});
    private final Lazy callbackManager$delegate =
        LazyKt.lazy((Function0) (CallbackManagerFactory.INSTANCE));
    /**
     * Set false by login and back to true by release.
     */
    private boolean isIdle = true;

    /**
     * Static bridges that let FacebookAuthCallback reach this object's private callback and
     * helpers.
     */
    public static final LoginCallback access$getCallback$p(FacebookLogin login) {
        return login.callback;
    }

    public static final void access$callSuccess(FacebookLogin login, NPLoginPlatUserInfo userInfo) {
        login.callSuccess(userInfo);
    }

    public static final void access$callFailed(FacebookLogin login, LoginError error) {
        login.callFailed(error);
    }

    public static final void access$requestUserDetail(FacebookLogin login, Function1<? super NPLoginPlatUserInfo, Unit> callback) {
        login.requestUserDetail(callback);
    }

    private final CallbackManager getCallbackManager() {
        Lazy delegate = this.callbackManager$delegate;
        return (CallbackManager) delegate.getValue();
    }

    public OAuthPlatform getPlatform() {
        return OAuthPlatform.FACEBOOK;
    }

    @Override
    public void login(Activity ctx, LoginCallback<NPLoginPlatUserInfo> callback) {
        LoginManager loginManager = LoginManager.Companion.getInstance();
        this.callback = callback;
        this.activity = ctx;
        this.isIdle = false;
        // Each login registers again with the same lazily created CallbackManager and auth
        // callback, so repeated logins do not create new ones.
        loginManager.registerCallback(this.getCallbackManager(), this.getAuthCallback());
    }

    @Override
    public void release() {
        this.activity = (Activity) null;
        this.callback = (LoginCallback) null;
        this.isIdle = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.log("NP_CMD_LOGIN", "facebook onActivityResult");
        CallbackManager callbackManager = this.getCallbackManager();
        // Without this forwarding the SDK result never reaches FacebookAuthCallback and the caller
        // gets no callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void signIn() {
        AppLogger.log("NP_CMD_LOGIN", "facebook signIn");
        Activity activity = this.activity;
        // signIn does nothing until login has supplied an Activity, and again after release has
        // cleared it.
        if (activity != null) {
            LoginManager loginManager = LoginManager.Companion.getInstance();
            Collection permissions = (Collection) this.permissions;
            loginManager.logInWithReadPermissions(activity, permissions);
        }

    }

    @Override
    public void signOut() {
        AppLogger.log("NP_CMD_LOGIN", "facebook signOut");
        LoginManager loginManager = LoginManager.Companion.getInstance();
        loginManager.logOut();
    }

    private final void requestUserDetail(final Function1<? super NPLoginPlatUserInfo, Unit> callback) {
        AppLogger.log("NP_CMD_LOGIN", "facebook requestUserDetail");
        Bundle params = new Bundle();
        // Only picture, name and email are asked of the /me endpoint, using the access token the
        // SDK currently holds.
        params.putString("fields", "picture,name,email");
        GraphRequest facebookRequest = new GraphRequest(AccessToken.Companion.getCurrentAccessToken(), "/me", params, HttpMethod.GET,
            new GraphUserCallback(new GraphUserCallback.Listener() {
                @Override
                public void onUserInfo(NPLoginPlatUserInfo info) {
                    AppLogger.log("NP_CMD_LOGIN", "facebook requestUserDetail result:" + (info != null));
                    // The info is forwarded only when it is non-null and isCredentialsEmpty()
                    // returns true; every other case passes null, which the auth callback reports
                    // as a userDetail failure.
                    callback.invoke(info == null || !info.isCredentialsEmpty() ? null : info);
                }
            }).getCallback());
        // Runs asynchronously, so the listener can fire after release; callSuccess or callFailed
        // then finds no callback and does nothing.
        facebookRequest.executeAsync();
    }

    private final void callSuccess(NPLoginPlatUserInfo userInfo) {
        // userInfo must be non-null here, since its nickname is logged before the callback check;
        // FacebookAuthCallback only calls this with a non-null profile.
        AppLogger.log("NP_CMD_LOGIN", "facebook callSuccess " + userInfo.getUserNickName());
        LoginCallback<NPLoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            OAuthPlatform platform = this.getPlatform();
            loginCallback.onSuccess(platform, userInfo);
        }

    }

    private final void callFailed(LoginError error) {
        AppLogger.log("NP_CMD_LOGIN", "facebook callFailed ");
        LoginCallback<NPLoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            OAuthPlatform platform = this.getPlatform();
            loginCallback.onError(platform, error);
        }

    }

    private final FacebookAuthCallback getAuthCallback() {
        Lazy delegate = this.authCallback$delegate;
        return (FacebookAuthCallback) delegate.getValue();
    }

    {
        // Built on the first getAuthCallback call and reused afterwards, always bound to this
        // instance.
        this.authCallback$delegate = LazyKt.lazy(new Function0<FacebookAuthCallback>() {
            @Override
            public final FacebookAuthCallback invoke() {
                FacebookLogin login = FacebookLogin.this;
                return new FacebookAuthCallback(login);
            }
        });
    }
}

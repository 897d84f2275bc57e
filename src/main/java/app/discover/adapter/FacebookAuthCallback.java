/*
 * Receives the Facebook SDK login outcome for one FacebookLogin and turns it into LoginCallback
 * events. An SDK success is not passed on directly: the profile is fetched first, and only a
 * usable profile reaches callSuccess. A missing profile, or an SDK error, becomes a LoginError
 * delivered through callFailed.
 */
package app.discover.adapter;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FacebookAuthCallback implements FacebookCallback<LoginResult> {
    final FacebookLogin facebookLogin;

    @Override
    public void onSuccess(LoginResult result) {
        AppLogger.log("NP_CMD_LOGIN", "facebook onFbAuth success");
        final FacebookLogin login = this.facebookLogin;
        FacebookLogin.access$requestUserDetail(login, new Function1<NPLoginPlatUserInfo, Unit>() {
            @Override
            public Unit invoke(NPLoginPlatUserInfo userInfo) {
                // A null profile means the Graph request gave no usable user info; it is reported
                // as a failure tagged userDetail.
                if (userInfo != null) {
                    FacebookLogin.access$callSuccess(login, userInfo);
                } else {
                    LoginError error = new LoginError("userDetail", 0, 2, (DefaultConstructorMarker) null);
                    FacebookLogin.access$callFailed(login, error);
                }
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onCancel() {
        AppLogger.log("NP_CMD_LOGIN", "facebook onFbAuth onCancel");
        // Cancel goes straight to the caller's callback and is silently dropped if release has
        // already cleared it.
        LoginCallback loginCallback = FacebookLogin.access$getCallback$p(this.facebookLogin);
        if (loginCallback != null) {
            OAuthPlatform platform = this.facebookLogin.getPlatform();
            loginCallback.onCancel(platform);
        }

    }

    @Override
    public void onError(FacebookException error) {
        AppLogger.log("NP_CMD_LOGIN", "facebook onFbAuth onError");
        error.printStackTrace();
        // The SDK exception is only printed; the caller receives a generic error tagged
        // facebookAuth without its details.
        LoginError loginError = new LoginError("facebookAuth", 0, 2, (DefaultConstructorMarker) null);
        FacebookLogin.access$callFailed(this.facebookLogin, loginError);
    }

    FacebookAuthCallback(FacebookLogin facebookLogin) {
        this.facebookLogin = facebookLogin;
    }
}

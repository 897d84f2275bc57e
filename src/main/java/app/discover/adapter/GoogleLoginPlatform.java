/*
 * Drives Google sign-in for the login flow. It opens the Google sign-in screen and trades the
 * returned account's ID token for a Firebase sign-in. It then fetches an OAuth access token off
 * the main thread and reports the resulting NPLoginPlatUserInfo to a LoginCallback. The calls must
 * come in order: login stores the activity and callback, signIn opens the screen, and the host
 * must forward its onActivityResult here, after which each step starts from the completion of the
 * one before. The activity, callback, detached flag and pending token subscription are shared by
 * these steps, and release clears them.
 */
package app.discover.adapter;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginPlatUserInfo;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class GoogleLoginPlatform implements LoginPlatform {
    /**
     * Receives each outcome; it is null before login and after release, and the call* helpers then
     * drop the result.
     */
    private LoginCallback<NPLoginPlatUserInfo> callback;
    /**
     * Holds the token-fetch subscription so release can dispose it and a pending fetch no longer
     * delivers to the main thread.
     */
    private Disposable loginDisposable;
    /**
     * True until login and again after release; a Firebase sign-in that completes while it is true
     * is ignored.
     */
    private boolean detached = true;
    private Activity activity;
    /**
     * Firebase and the Google client are each built on first use and then reused by this instance,
     * across login and release.
     */
    private final Lazy firebaseAuthLazy = LazyKt.lazy(FirebaseAuthFactory.INSTANCE);
    private final Lazy googleClientLazy = LazyKt.lazy(GoogleSignInClientFactory.INSTANCE);
    /**
     * Ties the sign-in screen's result to onActivityResult; results with any other request code
     * are ignored there.
     */
    private static final int REQ_GOOGLE = 9001;
    public static final Companion companion = new Companion(null);
    /**
     * Only records the activity and callback and marks the platform attached; nothing is launched
     * until signIn is called.
     */
    @Override
    public void login(Activity ctx, LoginCallback<NPLoginPlatUserInfo> callback)  {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        this.activity = ctx;
        this.detached = false;
    }
    /**
     * The lazy clients are kept, so a later login reuses them; only per-login state is cleared.
     */
    @Override
    public void release() {
        this.activity = null;
        this.callback = null;
        this.detached = true;
        Disposable disposable = this.loginDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        this.loginDisposable = null;
    }
    /**
     * Tag passed with every callback so the receiver knows which platform reported.
     */
    public OAuthPlatform getPlatform() {
        return OAuthPlatform.GOOGLE;
    }
    private final FirebaseAuth getFirebaseAuth() {
        return (FirebaseAuth) this.firebaseAuthLazy.getValue();
    }

    /**
     * The activity serves as the Context for token requests, so this is null before login and
     * after release.
     */
    private final Context getContext() {
        return this.activity;
    }

    private final GoogleSignInClient getGoogleSignInClient() {
        return (GoogleSignInClient) this.googleClientLazy.getValue();
    }

    /**
     * Opens the Google account picker; without a prior login there is no activity and nothing
     * starts.
     */
    @Override
    public void signIn() {
        AppLogger.d("NP_CMD_LOGIN","start signIn Google");
        Intent signInIntent = getGoogleSignInClient().getSignInIntent();
        Intrinsics.checkNotNullExpressionValue(signInIntent, "googleSignInClient.signInIntent");
        Activity activity = this.activity;
        if (activity != null) {
            GoogleLoginPlatform.startActivityForResult(activity, signInIntent, REQ_GOOGLE);
        }
    }

    /**
     * Firebase is signed out first, then the Google client; the callback hears of the state change
     * right away, without waiting for the Google sign-out task.
     */
    @Override
    public void signOut() {
        AppLogger.d("NP_CMD_LOGIN", "start signOut Google");
        getFirebaseAuth().signOut();
        Task<Void> task = getGoogleSignInClient().signOut();
        Intrinsics.checkNotNullExpressionValue(task, "googleSignInClient.signOut()");
        Activity activity = this.activity;
        // The completion listener is tied to the activity's lifecycle, so it is attached only
        // while an activity is held.
        if (activity != null) {
            task.addOnCompleteListener(activity, (it) -> {
                onSignOutComplete(it);
            });
        }

        LoginCallback<NPLoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onPlatformStateChanged(getPlatform(), true);
        }
    }


    /**
     * Completion of the Google sign-out; the result is not inspected.
     */
    private static final void onSignOutComplete(Task it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    /**
     * getResult rethrows a failed sign-in as ApiException, and its status code chooses between the
     * cancel and error paths.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.d("NP_CMD_LOGIN", "google onActivityResult " + requestCode);
        if (requestCode == REQ_GOOGLE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Intrinsics.checkNotNullExpressionValue(task, "getSignedInAccountFromIntent(data)");

            try {
                AppLogger.d("NP_CMD_LOGIN","google start get account info");
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Intrinsics.checkNotNull(account);
                GoogleLoginPlatform.this.firebaseAuthWithGoogle(account);
            } catch (ApiException e) {
                e.printStackTrace();
                // 12501: the user cancelled the sign-in
                if (e.getStatusCode() == 12501) {
                    callCancelled();
                } else {
                    AppLogger.e("NP_CMD_LOGIN", "Google get account info failed");
                    // Any other status code, and the exception message, travel in the LoginError.
                    LoginError loginError = new LoginError("getGoogleAccount", e.getStatusCode());
                    loginError.setErrorMsg(e.getMessage());
                    callFailed(loginError);
                }
            }

        }
    }

    /**
     * Exchanges the ID token requested by GoogleSignInClientFactory for a Firebase sign-in, with
     * no access token. With no activity the flow stops here and no callback is made.
     */
    private final void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        AppLogger.d("NP_CMD_LOGIN", "google start firebaseAuthWithGoogle:" +  acct.getId());
        if (this.activity == null) {
            return;
        } else {
            AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
            Intrinsics.checkNotNullExpressionValue(credential, "getCredential(acct.idToken, null)");
            Task task = getFirebaseAuth().signInWithCredential(credential);
            Intrinsics.checkNotNullExpressionValue(task, "auth.signInWithCredential(credential)");
            Activity activity = this.activity;
            if (activity != null) {
                task.addOnCompleteListener(activity, (task1) -> {
                    GoogleLoginPlatform.onSignInComplete(GoogleLoginPlatform.this, acct, task1);
                });
            }
        }
    }
    /**
     * Success moves on to the access-token fetch, and failure is reported as a firebaseAuth error.
     */
    private static final void onSignInComplete(GoogleLoginPlatform this$0, GoogleSignInAccount acct, Task task) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(acct, "$acct");
        Intrinsics.checkNotNullParameter(task, "task");
        if (!this$0.detached) {
            if (task.isSuccessful()) {
                AppLogger.d("NP_CMD_LOGIN", "google signInWithCredential:success");
                this$0.fetchAccessToken(acct);
            } else {
                AppLogger.e("NP_CMD_LOGIN", "google signInWithCredential:failure");
                this$0.callFailed(new LoginError("firebaseAuth", 0, 2, null));
            }

        }
    }

    /**
     * GoogleAuthUtil.getToken blocks, so the request runs on the io scheduler and its result is
     * delivered on the main thread.
     */
    private final void fetchAccessToken(GoogleSignInAccount acct) {
        AppLogger.d("NP_CMD_LOGIN", "google fetchAccessGoogleTokenAsync");
        this.loginDisposable = Observable.<NPLoginPlatUserInfo>create(
                emitter -> GoogleLoginPlatform.fetchTokenSource(GoogleLoginPlatform.this, acct, emitter)
                ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onTokenFetched(GoogleLoginPlatform.this, info),
                        e -> onTokenError(GoogleLoginPlatform.this, e));
    }
    /**
     * Builds the user info from the account, token and email and emits it once; an exception from
     * getOauthToken reaches onTokenError through the Observable instead.
     */
    private static final void fetchTokenSource(GoogleLoginPlatform this$0, GoogleSignInAccount acct, ObservableEmitter emitter) throws GoogleAuthException, IOException {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(acct, "$acct");
        Intrinsics.checkNotNullParameter(emitter, "emitter");
        // The token is null when there is no activity or the account carries no Android Account.
        String token = this$0.getOauthToken(acct);
        NPLoginPlatUserInfo userInfo = new NPLoginPlatUserInfo(acct);
        userInfo.setTrdToken(token);
        userInfo.setUserEmail(acct.getEmail());
        emitter.onNext(userInfo);
    }
    private static final void onTokenFetched(GoogleLoginPlatform this$0, NPLoginPlatUserInfo it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null item, or one without both user id and token, is reported as a token failure
        // rather than a success.
        if (it != null && it.isCredentialsEmpty()) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            this$0.callSignInSuccess(it);
        } else {
            this$0.callFailed(new LoginError("fetchGoogleToken", 0, 2, null));
        }
    }
    /**
     * Any failure of the fetch, including GoogleAuthException or IOException from getToken, ends
     * as a fetchGoogleToken error.
     */
    private static final void onTokenError(GoogleLoginPlatform this$0, Throwable e) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        e.printStackTrace();
        this$0.callFailed(new LoginError("fetchGoogleToken", 0, 2, null));
    }

    /**
     * Requests an access token for the scope kept in the string resources. The activity supplies
     * the Context for the request, and the application context is used only to read the scope
     * string.
     */
    private final String getOauthToken(GoogleSignInAccount acct) throws GoogleAuthException, IOException {
        Account account = acct.getAccount();

        String accessToken = null;
        if (getContext() != null && account != null) {
            Context context = getContext();
            Intrinsics.checkNotNull(context);
            accessToken = GoogleAuthUtil.getToken(context, account, AppContextHolder.AppContextHolder.getApplicationContext().getString(R.string.np_google_oauth2_scope));
        }

        return accessToken;
    }


    /**
     * Each of these helpers reports only while a callback is set, so outcomes that arrive after
     * release are dropped.
     */
    private final void callSignInSuccess(NPLoginPlatUserInfo userInfo) {
        AppLogger.d("NP_CMD_LOGIN", "google callSignInSuccess " + userInfo.getUserNickName());
        LoginCallback<NPLoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onSuccess(getPlatform(), userInfo);
        }
    }

    private final void callFailed(LoginError error) {
        AppLogger.d("NP_CMD_LOGIN", "google callFailed");
        LoginCallback<NPLoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onError(getPlatform(), error);
        }
    }

    private final void callCancelled() {
        AppLogger.d("NP_CMD_LOGIN", "google callFailed");
        LoginCallback<NPLoginPlatUserInfo> loginCallback = this.callback;
        if (loginCallback != null) {
            loginCallback.onCancel(getPlatform());
        }
    }

    // Reports the intent to SafeDK before starting the activity.
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent returns without launching anything.
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.airbnb.lottie");
        activity.startActivityForResult(intent, requestCode);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

package app.discover.adapter;

/**
 * Receives the outcome of a platform sign-in. V is the user-info type delivered on success.
 */
public interface LoginCallback<V> {
    void onPlatformStateChanged(OAuthPlatform platform, boolean state);

    void onLoginStateChanged(boolean isLoggedIn);

    void onCancel(OAuthPlatform platform);

    void onError(OAuthPlatform platform, LoginError error);

    void onSuccess(OAuthPlatform platform, V result);
}

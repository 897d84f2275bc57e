/*
 * Receives the events of a login flow whose success result has type V. Every method has a default
 * body that forwards to the matching static helper in LoginCallbackDefaults, passing the callback
 * itself first, so implementers override only what they need.
 */
package app.discover.adapter;

public interface LoginCallback<V> {
    default void onPlatformStateChanged(OAuthPlatform platform, boolean state) {
        LoginCallbackDefaults.onPlatformStateChanged(this, platform, state);
    }

    default void onLoginStateChanged(boolean isLoggedIn) {
        LoginCallbackDefaults.onLoginStateChanged(this, isLoggedIn);
    }

    default void onCancel(OAuthPlatform platform) {
        LoginCallbackDefaults.onCancel(this, platform);
    }

    default void onError(OAuthPlatform platform, LoginError error) {
        LoginCallbackDefaults.onError(this, platform, error);
    }

    default void onSuccess(OAuthPlatform platform, V result) {
        LoginCallbackDefaults.onSuccess(this, platform, result);
    }
}

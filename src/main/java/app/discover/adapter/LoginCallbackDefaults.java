/*
 * Five static hooks, one per LoginCallback event, each taking the callback as its first argument
 * and doing nothing, so calling any of them has no effect.
 */
package app.discover.adapter;

public final class LoginCallbackDefaults {
    public static void onCancel(LoginCallback callback, OAuthPlatform platform) {
    }

    public static void onSuccess(LoginCallback callback, OAuthPlatform platform, Object value) {
    }

    public static void onError(LoginCallback callback, OAuthPlatform platform, LoginError error) {
    }

    public static void onPlatformStateChanged(LoginCallback callback, OAuthPlatform platform, boolean loggedIn) {
    }

    public static void onLoginStateChanged(LoginCallback callback, boolean isLoggedIn) {
    }
}

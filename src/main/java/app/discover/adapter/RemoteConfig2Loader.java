package app.discover.adapter;

/** Where the remote config is loaded for tests: a debuggable build runs in test mode and reports its start timing. */
public final class RemoteConfig2Loader {

    public boolean isTestMode() {
        return AppContextHolder.isDebug();
    }
}

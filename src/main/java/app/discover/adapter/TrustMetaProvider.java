/*
 * Builds a TrustMeta from the path type, file path and password in the remote config's trust
 * section. It returns null when that section is absent, or when the app is in debug mode and the
 * section asks to be disabled for debug.
 */
package app.discover.adapter;


public final class TrustMetaProvider {
    public static final TrustMetaProvider INSTANCE = new TrustMetaProvider();

    private TrustMetaProvider() {
    }

    public final TrustMeta getTrustMeta() {
        RemoteConfig.TrustConfig trust = AppContextHolder.INSTANCE.getRemoteConfig().getTrust();
        if (trust == null) {
            return null;
        }
        if (AppContextHolder.INSTANCE.isDebug() && trust.isDisableForDebug()) {
            return null;
        }
        return new TrustMeta(trust.getPathType(), trust.getFilePath(), trust.getPassword());
    }
}

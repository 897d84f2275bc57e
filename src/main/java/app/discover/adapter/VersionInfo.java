/*
 * Single INSTANCE exposing a version code and name held in private static fields that start at -1
 * and an empty string.
 */
package app.discover.adapter;

public final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();
    private static int versionCode = -1;
    private static String versionName = "";

    private VersionInfo() {
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }
}

/*
 * Reads the app's version code and version name from the package manager and caches each in the
 * in-memory store, so later calls skip the lookup. It also builds a language-plus-country tag from
 * the default locale. One shared instance is exposed, and the private constructor prevents others.
 */
package app.discover.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

public final class AppInfo {
    private static String versionNameKey = StringDecryptor.decrypt("");
    private static String localeTagKey = StringDecryptor.decrypt("");
    public final static AppInfo instance = new AppInfo();

    private AppInfo() {

    }

    public final int getVersionCode() {
        try {
            int result = InMemoryValueStore.FACTORY.getInstance().getInt(versionNameKey, -1);
            // -1 marks a cache miss. A negative version code is never stored, so it is looked up
            // again on every call.
            if (result == -1) {
                PackageInfo info = ContextHolder.getContext().getPackageManager().getPackageInfo(ContextHolder.getContext().getPackageName(), 0);
                result = info.versionCode;
                if (result >= 0) {
                    InMemoryValueStore.FACTORY.getInstance().putInt(versionNameKey, result);
                }

            }
            return result;
        } catch (PackageManager.NameNotFoundException | RuntimeException ignored) {
        }
        // Reached only when the lookup throws, so any failure reports 0.
        return 0;
    }

    public final String getVersionName() {
        try {
            String result = InMemoryValueStore.FACTORY.getInstance().getString(localeTagKey);
            // An empty cached string counts as a miss and triggers the package lookup.
            if (result.length() == 0) {
                PackageInfo info = ContextHolder.getContext().getPackageManager().getPackageInfo(ContextHolder.getContext().getPackageName(), 0);
                result = info.versionName;
                // A null version name is not cached, so the next call repeats the lookup.
                if (result != null) {
                    InMemoryValueStore.FACTORY.getInstance().putString(localeTagKey, result);
                }
                if (result == null) {
                    result = StringDecryptor.decrypt("");
                }
            }

            return result;
        } catch (PackageManager.NameNotFoundException ignored) {
        } catch (RuntimeException ignored) {
        }
        return StringDecryptor.decrypt("");
    }

    public final String getLocaleTag() {
        final Locale locale = Locale.getDefault();
        final StringBuilder b = new StringBuilder();
        b.append(locale.getLanguage())
                .append(StringDecryptor.decrypt(""))
                .append(locale.getCountry());
        return b.toString();
    }
}

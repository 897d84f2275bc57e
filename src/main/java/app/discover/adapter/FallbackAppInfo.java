/*
 * Wraps another AppEventReporter and adds the app label, package name, version name and version
 * code to every event before forwarding it. getIdentifier, getRegion, getCategory and getOrder
 * each cache their value: they prefer the wrapped reporter's value and otherwise read the running
 * app's PackageInfo through AppLifecycleMonitor.application. A failed lookup returns null or 0
 * without caching, so the next call tries again.
 */
package app.discover.adapter;

import android.content.pm.PackageInfo;

import java.util.Map;

// 这个相当于一个代理类，判断需要哪些字段受否补足
public class FallbackAppInfo extends AppEventReporter {

    /**
     * onEvent forwards only when this is non-null; the getters also fall back to package info when
     * it is null.
     */
    private AppEventReporter fallback;

    private String cachedPackageName;
    private String cachedAppName;
    private String cachedVersionName;
    /**
     * -1 means not yet resolved, both here and from the wrapped reporter, so a real value of -1 is
     * never cached.
     */
    private int cachedVersionCode = -1;

    FallbackAppInfo(AppEventReporter fallback) {
        this.fallback = fallback;
    }

    @Override
    public String getIdentifier() {
        if (cachedAppName != null) return cachedAppName;
        // 只要上层没获取到就自己补足
        if (fallback != null && fallback.getIdentifier() != null) {
            cachedAppName = fallback.getIdentifier();
        } else {
            if (AppLifecycleMonitor.application != null) {
                PackageInfo info = null;
                try {
                    // Flags 0 is enough for the label resource, package name and version fields.
                    // If the label is a plain string, labelRes is 0 and getString throws
                    // Resources.NotFoundException, which is caught below and yields null.
                    info = AppLifecycleMonitor.application.getPackageManager().getPackageInfo(AppLifecycleMonitor.application.getPackageName(), 0);
                    int labelRes = info.applicationInfo.labelRes;
                    cachedAppName = AppLifecycleMonitor.application.getResources().getString(labelRes);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                // application is null until AppLifecycleMonitor.init has run.
                return null;
            }
        }
        return cachedAppName;
    }

    @Override
    public String getRegion() {
        if (cachedPackageName != null) return cachedPackageName;
        if (fallback != null && fallback.getRegion() != null) {
            // The wrapped reporter's value wins whenever it is non-null.
            cachedPackageName = fallback.getRegion();
        } else {
            if (AppLifecycleMonitor.application != null) {
                PackageInfo info = null;
                try {
                    info = AppLifecycleMonitor.application.getPackageManager().getPackageInfo(AppLifecycleMonitor.application.getPackageName(), 0);
                    cachedPackageName = info.packageName;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
        return cachedPackageName;
    }

    @Override
    public String getCategory() {
        if (cachedVersionName != null) return cachedVersionName;
        if (fallback != null && fallback.getCategory() != null) {
            cachedVersionName = fallback.getCategory();
        } else {
            if (AppLifecycleMonitor.application != null) {
                PackageInfo info = null;
                try {
                    info = AppLifecycleMonitor.application.getPackageManager().getPackageInfo(AppLifecycleMonitor.application.getPackageName(), 0);
                    // versionName can itself be null, in which case nothing is cached and later
                    // calls read the package info again.
                    cachedVersionName = info.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
        return cachedVersionName;
    }

    @Override
    public int getOrder() {
        if (cachedVersionCode != -1) return cachedVersionCode;
        if (fallback != null && fallback.getOrder() != -1) {
            cachedVersionCode = fallback.getOrder();
        } else {
            if (AppLifecycleMonitor.application != null) {
                PackageInfo info = null;
                try {
                    info = AppLifecycleMonitor.application.getPackageManager().getPackageInfo(AppLifecycleMonitor.application.getPackageName(), 0);
                    cachedVersionCode = info.versionCode;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure gives 0 while the cache keeps -1, so the next call repeats the
                    // lookup.
                    return 0;
                }
            } else {
                return 0;
            }
        }
        return cachedVersionCode;
    }

    @Override
    public void onEvent(String tag, String event, Map<String, Object> params) {
        // All four getters run, filling the caches, even when there is no reporter to forward to.
        String appIdentifier = getIdentifier();
        String region = getRegion();
        String category = getCategory();
        int order = getOrder();
        // params must be non-null and mutable, because the five entries are put into the caller's
        // own map before forwarding.
        if (fallback != null) {
            params.put(StringDecryptor.decrypt(""), appIdentifier);
            params.put(StringDecryptor.decrypt(""), region);
            params.put(StringDecryptor.decrypt(""), category);
            params.put(StringDecryptor.decrypt(""), order);
            params.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            fallback.onEvent(tag, event, params);
        }
    }
}

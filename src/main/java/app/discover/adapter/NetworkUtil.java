/*
 * Reports network state from ConnectivityManager and the operator code from TelephonyManager, both
 * found through ContextHolder. The ConnectivityManager is looked up when the class loads.
 * getActiveNetworkInfo() tries again later if the context was missing then. getNetworkType() maps
 * the active network to a small integer code; getNetworkTypeName() and isWifi() build on that
 * code. The operator code is kept in InMemoryValueStore after the first non-empty read.
 */
package app.discover.adapter;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络工具类，用于获取网络状态信息
 * Utility class for checking network state and retrieving operator information
 */
public class NetworkUtil {

    /**
     * Stays null if no context existed at class load; filled lazily by getActiveNetworkInfo().
     */
    private static ConnectivityManager connectivityManager;

    private static final String operatorKey = StringDecryptor.decrypt("");

    static {
        if (ContextHolder.hasContext()) {
            connectivityManager = (ConnectivityManager) ContextHolder.getContext()
                    .getSystemService(StringDecryptor.decrypt(""));
        }
    }

    /**
     * 获取网络类型
     * 返回值说明：-1=无网络, 1=WIFI, 2=2G, 3=3G, 4=4G, 5=其他/未知
     * Get current network type
     */
    public static int getNetworkType() {

        // 5 stays the result for an available network that is neither Wi-Fi nor mobile, e.g.
        // Ethernet.
        int type = 5;
        NetworkInfo info = getActiveNetworkInfo();

        // A null or unavailable NetworkInfo, including one lost to a swallowed exception, gives
        // -1.
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                // WiFi连接
                type = 1;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        // 2G移动网络
                        type = 2;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        // 3G移动网络
                        type = 3;
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    // The literal subtype 19 is grouped with the cases that yield 4.
                    case 19:
                        // 4G移动网络
                        type = 4;
                        break;
                    default:
                        // Unlisted subtypes fall back to comparing the subtype name with three
                        // strings; a match counts as 3, anything else as 5.
                        String subtypeName = info.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))
                                || subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))
                                || subtypeName.equalsIgnoreCase(StringDecryptor.decrypt(""))) {
                            type = 3;
                        } else {
                            type = 5;
                        }
                }
            }
        } else {
            // 无网络连接
            type = -1;
        }

        return type;
    }

    /**
     * 获取网络类型名称
     * Get network type as a readable string
     */
    public static String getNetworkTypeName() {
        String typeName;
        int networkType = getNetworkType();
        // default sits before the numbered cases but, as in any Java switch, only catches
        // unmatched codes, here 5.
        switch (networkType) {
            case -1:
                typeName = StringDecryptor.decrypt("");
                break;
            default:
                typeName = StringDecryptor.decrypt("");
                break;
            case 1:
                typeName = StringDecryptor.decrypt("");
                break;
            case 2:
                typeName = StringDecryptor.decrypt("");
                break;
            case 3:
                typeName = StringDecryptor.decrypt("");
                break;
            case 4:
                typeName = StringDecryptor.decrypt("");
                break;
        }
        return typeName;
    }

    private static NetworkInfo getActiveNetworkInfo() {

        // Retries the lookup each call until a context exists, so an early class load does not
        // leave it null for good.
        if (null == connectivityManager && ContextHolder.hasContext()) {
            connectivityManager = (ConnectivityManager) ContextHolder.getContext()
                    .getSystemService(StringDecryptor.decrypt(""));
        }

        NetworkInfo info = null;
        // Any exception while querying is swallowed and reported as null, which callers read as no
        // network.
        try {
            if (null != connectivityManager) {
                info = connectivityManager.getActiveNetworkInfo();
            }
        } catch (Exception e) {
            // Silently handle network info fetch failures
        }
        return info;
    }

    /**
     * 获取网络运营商代码，并缓存
     * Get the network operator code, cached in preferences
     */
    public static String getOperatorName() {
        String defaultName = StringDecryptor.decrypt("");

        // Without a context the default is returned and nothing is cached.
        if (!ContextHolder.hasContext()) {
            return defaultName;
        }

        String cachedOperator = InMemoryValueStore.FACTORY.getInstance()
                .getString(operatorKey);
        // Only a non-empty cached value short-circuits; an empty one causes a fresh query.
        if (!cachedOperator.isEmpty()) {
            return cachedOperator;
        }

        TelephonyManager tm = (TelephonyManager) ContextHolder.getContext()
                .getSystemService(StringDecryptor.decrypt(""));
        if (tm != null) {
            String operator = tm.getNetworkOperator();
            if (operator != null) {
                // An empty operator string is also stored, but by the check above it is queried
                // again next call.
                InMemoryValueStore.FACTORY.getInstance().putString(operatorKey, operator);
                return operator;
            }
        }
        return defaultName;
    }

    /**
     * 检查网络是否已连接
     * Check if network is connected
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // Requires an active network that reports connected, not merely available as
        // getNetworkType() checks.
        return info != null && info.isConnected();
    }

    /**
     * 判断是否为WiFi网络
     * Check if connected via WiFi
     */
    public static boolean isWifi() {
        // Relies on getNetworkType() using 1 for Wi-Fi.
        return getNetworkType() == 1;
    }
}

/*
 * Classifies the current connection into one of six integer codes, from 0 for none to 5 for other,
 * and exposes those codes through getters so callers can compare against them. getNetworkType
 * reads the platform connectivity service, and getNetworkTypeName and isWifi are built on its
 * result. getLocalIpAddress works on its own and scans the device's network interfaces.
 */
package app.discover.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NetworkTypeResolver {
    /**
     * Codes returned by getNetworkType; getNetworkTypeName maps each one to a label.
     */
    private static final int NETWORK_NONE = 0;
    public static final NetworkTypeResolver INSTANCE = new NetworkTypeResolver();
    private static final int NETWORK_WIFI = 1;
    private static final int NETWORK_2G = 2;
    private static final int NETWORK_3G = 3;
    private static final int NETWORK_4G = 4;
    private static final int NETWORK_OTHER = 5;

    private NetworkTypeResolver() {
    }

    public final int getNetworkNone() {
        return NETWORK_NONE;
    }

    public final int getNetworkWifi() {
        return NETWORK_WIFI;
    }

    public final int getNetwork2G() {
        return NETWORK_2G;
    }

    public final int getNetwork3G() {
        return NETWORK_3G;
    }

    public final int getNetwork4G() {
        return NETWORK_4G;
    }

    public final int getNetworkOther() {
        return NETWORK_OTHER;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, so the result
     * depends on which interface the system lists first; it returns an empty string when no such
     * address exists or the scan throws.
     */
    public final String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress nextElement = inetAddresses.nextElement();
                    if ((nextElement instanceof Inet4Address) && !nextElement.isLoopbackAddress()) {
                        String hostAddress = nextElement.getHostAddress();
                        Intrinsics.checkNotNullExpressionValue(hostAddress, StringDecoder.decode(""));
                        return hostAddress;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks in a fixed order. No active or available network gives NONE. A type 1 network that is
     * connected or connecting gives WIFI, even when mobile is also up. Then the type 0 network
     * decides the cellular bucket, and an active network of neither type falls through to NONE.
     */
    public final int getNetworkType(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        // A null service leads to the NullPointerException at the end rather than to a code.
        Object systemService = context.getSystemService(StringDecoder.decode(""));
        if (systemService != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
                return NETWORK_NONE;
            }
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
            if (networkInfo != null) {
                NetworkInfo.State state = networkInfo.getState();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return NETWORK_WIFI;
                    }
                }
            }
            NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(0);
            if (networkInfo2 != null) {
                NetworkInfo.State state2 = networkInfo2.getState();
                String subtypeName = networkInfo2.getSubtypeName();
                if (state2 != null && (state2 == NetworkInfo.State.CONNECTED || state2 == NetworkInfo.State.CONNECTING)) {
                    // The bucket comes from the active network's subtype, for example 13 gives 4G
                    // and 7 gives 2G, while the fallback name check uses the type 0 network's
                    // subtype name.
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return NETWORK_2G;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return NETWORK_3G;
                        case 13:
                            return NETWORK_4G;
                        default:
                            // Unknown subtypes count as 3G when the subtype name matches one of the known names
                            if (StringsKt.equals(subtypeName, StringDecoder.decode(""), true) || StringsKt.equals(subtypeName, StringDecoder.decode(""), true) || StringsKt.equals(subtypeName, StringDecoder.decode(""), true)) {
                                return NETWORK_3G;
                            }
                            return NETWORK_OTHER;
                    }
                }
            }
            // Reached when the type 0 network is missing or is neither connected nor connecting.
            return NETWORK_NONE;
        }
        throw new NullPointerException(StringDecoder.decode(""));
    }

    /**
     * Calls getNetworkType afresh, so the label reflects the connection at call time.
     */
    public final String getNetworkTypeName(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        int networkType = getNetworkType(context);
        if (networkType == NETWORK_2G) {
            return StringDecoder.decode("");
        }
        if (networkType == NETWORK_3G) {
            return StringDecoder.decode("");
        }
        if (networkType == NETWORK_4G) {
            return StringDecoder.decode("");
        }
        if (networkType == NETWORK_WIFI) {
            return StringDecoder.decode("");
        }
        if (networkType == NETWORK_OTHER) {
            return StringDecoder.decode("");
        }
        if (networkType == NETWORK_NONE) {
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    /**
     * True only for the WIFI code, so a type 1 network that is still connecting also counts.
     */
    public final boolean isWifi(Context context) {
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(""));
        return getNetworkType(context) == NETWORK_WIFI;
    }
}

/*
 * Small helpers that add a scheme to URLs and sort HTTP status codes.
 */
package app.discover.adapter;

import android.text.TextUtils;

public class HttpUrlUtils {
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("https://") || url.startsWith("http://")) {
            return url;
        }
        return "https://" + url;
    }

    public static boolean isUnexpectedStatus(int statusCode) {
        // Only 200 and 400 count as expected; 404 or 500, for example, return true.
        return (statusCode == 200 || statusCode == 400) ? false : true;
    }
}

/*
 * Turns numbers and second counts into display strings, reads a URL's query parameters into a map,
 * checks an email against the platform pattern, and takes the text after a URL's last slash. The
 * hour, minute and second helpers divide by 3600 and 60, so their long argument is a count of
 * seconds. DecimalFormat instances built without a locale use the device's default symbols.
 */
package app.discover.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * @description 数字格式化的帮助类
 */

public final class FormatUtils {
    public static final FormatUtils instance;

    private FormatUtils(){
    }

    /**
     * Groups thousands, e.g. 1234567 becomes "1,234,567" where the default locale's grouping
     * separator is a comma.
     */
    public static final String formatInt(int number) {
        Object[] formatArgs = new Object[]{number};
        StringCompanionObject companion = StringCompanionObject.INSTANCE;
        String str = String.format(Locale.US, "%d", Arrays.copyOf(formatArgs, 1));
        Intrinsics.checkNotNullExpressionValue(str, "java.lang.String.format(locale, format, *args)");
        // Strip trailing zeros and a trailing decimal point
        if (StringsKt.indexOf(((CharSequence)str), ".", 0, false) > 0) {
            String replace = (new Regex("0+?$")).replace(((CharSequence)str), "");
            str = (new Regex("[.]$")).replace((CharSequence)replace, "");
        }

        // Pattern depends on how many fraction digits remain
        String pr;
        CharSequence text = (CharSequence) str;
        if (StringsKt.contains(text, (CharSequence) ".", false)) {
            pr = StringsKt.indexOf(text, ".", 0, false) + 2 == str.length()
                    ? ",###,##0.0" : ",###,##0.00";
        } else {
            pr = ",###,##0";
        }

        BigDecimal bg = new BigDecimal(String.valueOf(number));
        DecimalFormat df = new DecimalFormat(pr);
        String result = df.format(bg);
        Intrinsics.checkNotNullExpressionValue(result, "df.format(bd)");
        return result;
    }

    /**
     * Keeps at most two fraction digits with no grouping and rounds toward negative infinity, e.g.
     * 1234.567f gives "1234.56" and -0.125f gives "-0.13".
     */
    public static final String formatFloat(float number) {
        DecimalFormat formater = new DecimalFormat();
        formater.setMaximumFractionDigits(2);
        formater.setGroupingSize(0);
        formater.setRoundingMode(RoundingMode.FLOOR);
        String result = formater.format((double)number);
        Intrinsics.checkNotNullExpressionValue(result, "formater.format(number.toDouble())");
        return result;
    }

    /**
     * Whole hours, e.g. 7200 gives "2".
     */
    public static final String formatHours(long milli) {
        return milli / 3600L + "";
    }

    /**
     * One fraction digit with DecimalFormat's default half-even rounding, e.g. 2.25 gives "2.2"
     * and 2.75 gives "2.8".
     */
    public static final String formatDouble(double number) {
        DecimalFormat format = new DecimalFormat("0.0");
        String result = format.format(number);
        Intrinsics.checkNotNullExpressionValue(result, "format.format(number)");
        return result;
    }

    /**
     * Minutes within the current hour, e.g. 3725 gives 125 / 60 = "2".
     */
    public static final String formatMinutes(long milli) {
        return milli % 3600L / 60L + "";
    }

    /**
     * Only the seconds within the minute are returned, e.g. 3725 gives "5".
     */
    public static final String formatSeconds(long milli) {
        long hour = milli / (long)3600;
        long min = milli % (long)3600 / (long)60;
        long sec = milli % (long)60;
        return String.valueOf(sec);
    }

    /**
     * Hours and minutes once a full hour is reached, e.g. 3725 gives "1h2min", and otherwise
     * minutes and seconds, e.g. 125 gives "2min5s".
     */
    public static final String formatDuration(long durationMilli) {
        long hour = durationMilli / 3600L;
        long minute = durationMilli % 3600L / 60L;
        long second = durationMilli % 60L;
        return hour > 0L ? hour + "h" + minute + "min" : minute + "min" + second + "s";
    }

    /**
     * A null or empty url returns an empty map. A repeated name keeps the single value returned by
     * getQueryParameter, and a missing value is stored as "".
     */
    public static final HashMap<String, String> parseQueryParams(String url) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty((CharSequence)url)) {
            return map;
        } else {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // getQueryParameterNames throws UnsupportedOperationException for opaque URIs
                    // such as "mailto:x"; it is caught below and the map collected so far is
                    // returned.
                    Iterator<String> names = uri.getQueryParameterNames().iterator();

                    while(names.hasNext()) {
                        String q = names.next();
                        String p = uri.getQueryParameter(q);
                        Intrinsics.checkNotNullExpressionValue(q, "queryParam");
                        if (p == null) {
                            p = "";
                        }

                        map.put(q, p);
                    }
                }
            } catch (UnsupportedOperationException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return map;
        }
    }

    /**
     * The whole string must match Patterns.EMAIL_ADDRESS, and partial matches are rejected.
     */
    public final boolean isValidEmail(String strEmail) {
        Intrinsics.checkNotNullParameter(strEmail, "strEmail");
        return !TextUtils.isEmpty((CharSequence) strEmail) && Patterns.EMAIL_ADDRESS.matcher((CharSequence) strEmail).matches();
    }

    public final String lastPathSegment(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (url.length() == 0)
            url = "";
        else {
            // Limit 0 keeps trailing empty pieces, so "a/b" gives "b", "a/b/" gives "" and a
            // string with no slash is returned whole.
            List paths = StringsKt.split(url, new String[]{"/"}, false, 0);
            url = paths.isEmpty() ? "" : (String) paths.get(paths.size() - 1);
        }

        return url;
    }


    static {
        FormatUtils formatUtils = new FormatUtils();
        instance = formatUtils;
    }
}

/*
 * Date helpers for display and comparison, built on Calendar and SimpleDateFormat with the US
 * locale and, unless a method sets GMT, the device's default time zone. Several methods read or
 * write the compact yyyyMMdd form, including parseCompactDate, getTodayCompact, getDateDaysAgo,
 * formatMonthDay and daysBetweenStrings. Most parsing methods catch failures and return 0, an
 * empty string or null instead of throwing. Each method creates its own formatter, so no formatter
 * object is shared. Only MONTH_NAMES is shared, read by the month-name methods.
 */
package app.discover.adapter;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class DateUtils2 {
  /**
   * Indexed by Calendar.MONTH, 0 for January, with entries of uneven length as written, such as
   * "June" and "Sept".
   */
  private static  String[] MONTH_NAMES = {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
  public static final DateUtils2 INSTANCE = new DateUtils2();

  private DateUtils2() {
  }

  public static final long startOfDay(long millis) {
    Calendar startOfDay = Calendar.getInstance();
    startOfDay.setTimeInMillis(millis);
    // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, cleared to reach local
    // midnight of the same day.
    startOfDay.set(11, 0);
    startOfDay.set(12, 0);
    startOfDay.set(13, 0);
    startOfDay.set(14, 0);
    return startOfDay.getTimeInMillis();
  }

  public static final long endOfDay(long millis) {
    Calendar endOfDay = Calendar.getInstance();
    endOfDay.setTimeInMillis(millis);
    endOfDay.set(11, 23);
    endOfDay.set(12, 59);
    endOfDay.set(13, 59);
    // Milliseconds are set to 0, so the result is 23:59:59.000 local time, and instants later in
    // that final second fall after it.
    endOfDay.set(14, 0);
    return endOfDay.getTimeInMillis();
  }

  public static final long parseCompactDate(String dateStr) {
    if (dateStr == null || dateStr.length() != 8) {
      return 0;
    }
    try {
      Calendar cal = Calendar.getInstance();
      // Digits are read by position: "20210305" gives year 2021, month index 2 (March) and day 5.
      // Non-digits throw and the catch returns 0.
      int year = Integer.parseInt(dateStr.substring(0, 4)) ;
      int month = Integer.parseInt(dateStr.substring(4, 6)) - 1;
      int day = Integer.parseInt(dateStr.substring(6, 8));
      // Calendar is lenient here, so out-of-range parts roll over; month 13 becomes January of the
      // next year.
      cal.set(year, month, day, 0, 0, 0);
      cal.set(14, 0);
      return cal.getTimeInMillis();
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }

  public static final String getTodayCompact() {
    return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis()));
  }

  public static final String getYesterdayCompact() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
    Calendar c = Calendar.getInstance();
    // Field 5 is DAY_OF_MONTH, and add moves across month and year boundaries.
    c.add(5, -1);
    Date date = c.getTime();
    return sdf.format(date);
  }

  public static final String getDateDaysAgo(int daysAgo) {
    SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd", Locale.US);
    Date startDate = new Date();
    Calendar c = Calendar.getInstance();
    c.setTime(startDate);
    // A day below 1 relies on the lenient Calendar; day 3 minus 5 becomes day -2 and normalizes to
    // a date late in the previous month.
    c.set(5, c.get(5) - daysAgo);
    Date preEndDate = null;
    try {
      // The format-then-parse round trip drops the time of day, and the formatted result is the
      // same yyyyMMdd text either way.
      preEndDate = dft.parse(dft.format(c.getTime()));
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return dft.format(preEndDate);
  }

  public static final int getYear(long time) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(time);
    return calendar.get(1);
  }

  public static final int daysBetween(long date1, long date2) {
    // Both ends move to local midnight and the gap is rounded, so a 23- or 25-hour day across a
    // daylight-saving change still counts as 1. The result is negative when date2 is earlier.
    return (int) Math.round((startOfDay(date2) - startOfDay(date1)) / 86400000d);
  }

  public static final String formatDateTime(long timestamp) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(timestamp));
  }

  public static final String formatDateTimeShort(long timestamp) {
    return new SimpleDateFormat("MM-dd-yyyy HH:mm", Locale.US).format(new Date(timestamp));
  }

  public static final String formatCompactDate(long timestamp) {
    return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(timestamp));
  }

  public static final String formatDateUs(long timestamp) {
    return new SimpleDateFormat("MM-dd-yyyy", Locale.US).format(new Date(timestamp));
  }

  public static final String formatMonthYear(long timestamp) {
    return new SimpleDateFormat("MM/yyyy", Locale.US).format(new Date(timestamp));
  }

  public static final int toMinutes(long millis) {
    // Truncates, so 119999 ms gives 1.
    return (int) ((millis / 1000) / 60);
  }

  // Local offset from GMT in whole hours, e.g. "GMT+08:00".
  public final String getTimeZoneOffset() {
    Calendar cal = Calendar.getInstance();
    // Fields 15 and 16 are ZONE_OFFSET and DST_OFFSET in milliseconds, and their sum is the
    // current local offset.
    int offset = cal.get(15) + cal.get(16);
    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
    // Integer division drops partial hours, so +5:30 prints as "GMT+05:00". %+03d always shows a
    // sign and pads to two digits, as in "-05".
    return Intrinsics.stringPlus("GMT", String.format(Locale.US, "%+03d:00", Long.valueOf(offset / 3600000)));
  }

  public static final String formatIsoDate(Date date) {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
  }

  public static final String formatSlashDate(Date date) {
    return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
  }

  public static final String formatIsoDateMillis(long timestamp) {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
  }

  public static final String convertIsoToSlash(String isoDate) {
    if (isoDate == null) {
      return null;
    }
    try {
      // Reads fixed positions of yyyy-MM-dd, so "2021-03-05" gives "03/05/2021". Separators are
      // not checked, and text shorter than 10 characters returns null through the catch.
      String substring = isoDate.substring(0, 4);
      String substring2 = isoDate.substring(5, 7);
      String substring3 = isoDate.substring(8, 10);
      return substring2 + "/" + substring3 + "/" + substring;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public static final String formatMonthDay(String isoDate) {
    if (isoDate == null || StringsKt.isBlank(isoDate)) {
      return "";
    }
    try {
      // Input is read as yyyyMMdd, and "20210305" gives "3/5" with no leading zeros.
      SimpleDateFormat iso = new SimpleDateFormat("yyyyMMdd", Locale.US);
      Date date = iso.parse(isoDate);
      SimpleDateFormat us = new SimpleDateFormat("M/d", Locale.US);
      return us.format(date);
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  // Whole days of startDateStr minus endDateStr; 0 if either date can't be parsed.
  public final int daysBetweenStrings(String startDateStr, String endDateStr) {
    Intrinsics.checkNotNullParameter(startDateStr, "startDateStr");
    Intrinsics.checkNotNullParameter(endDateStr, "endDateStr");
    SimpleDateFormat dft = new SimpleDateFormat("yyyyMMdd", Locale.US);
    try {
      Date startDate = dft.parse(startDateStr);
      Date endDate = dft.parse(endDateStr);
      Calendar startCal = Calendar.getInstance();
      if (startDate != null) {
        startCal.setTime(startDate);
      }
      Calendar endCal = Calendar.getInstance();
      if (endDate != null) {
        endCal.setTime(endDate);
      }
      // Both dates are local midnights turned into epoch seconds, and rounding absorbs a
      // daylight-saving hour; "20210310" and "20210305" give 5.
      long def = startCal.getTime().getTime() / 1000;
      long def2 = endCal.getTime().getTime() / 1000;
      return (int) Math.round(((int) def - (int) def2) / 86400d);
    } catch (ParseException e) {
      e.printStackTrace();
      return 0;
    }
  }

  public final String getMonthAbbrev(String time) {
    Intrinsics.checkNotNullParameter(time, "time");
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      Date date = format.parse(time);
      Calendar calendar = Calendar.getInstance();
      if (date != null) {
        calendar.setTime(date);
      }
      int month = calendar.get(2);
      // A failed parse throws, so the catch returns an empty string instead of a month name.
      return month < MONTH_NAMES.length && month >= 0
        ? MONTH_NAMES[month]
        : "";
    } catch (Exception e) {
      return "";
    }
  }

  public final int getDayOfMonth(String time) {
    Intrinsics.checkNotNullParameter(time, "time");
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      Date date = format.parse(time);
      Calendar calendar = Calendar.getInstance();
      if (date != null) {
        calendar.setTime(date);
      }
      // Returns 0 on a parse failure, a value no real day of month can take.
      return calendar.get(5);
    } catch (Exception e) {
      return 0;
    }
  }

  public final int getHourOfDay(String time) {
    Intrinsics.checkNotNullParameter(time, "time");
    try {
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      Date date = format.parse(time);
      Calendar calendar = Calendar.getInstance();
      if (date != null) {
        calendar.setTime(date);
      }
      // Returns 0 on failure, which looks the same as a midnight hour.
      return calendar.get(11);
    } catch (Exception e) {
      return 0;
    }
  }

  // Parses a GMT date-time string and formats it as MM/dd/yyyy in the local zone.
  public final String convertToLocalDate(String isoDate) {
    Intrinsics.checkNotNullParameter(isoDate, "time");
    try {
      SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      // Input is read as GMT and formatted in the default zone, so the date can shift: "2021-03-05
      // 02:00:00" in a GMT-05:00 zone gives "03/04/2021".
      beijing.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
      Date date = beijing.parse(isoDate);
      SimpleDateFormat local = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
      if (date == null) {
        return "";
      }
      String localTime = local.format(date);
      AppLogger.log("TIME_ZONE", "timeZone:" + INSTANCE.getTimeZoneOffset() + ",time:" + date + ",localTime:" + localTime);
      Intrinsics.checkNotNullExpressionValue(localTime, "localTime");
      return localTime;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  public static final String convertToLocalSlashDate(long timestamp) {
    try {
      SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
      beijing.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
      // Formatting and parsing back with the same GMT formatter returns the same instant less its
      // milliseconds, so the output is the local MM/dd/yyyy date of the timestamp.
      Date date = beijing.parse(beijing.format(new Date(timestamp)));
      SimpleDateFormat local = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
      if (date == null) {
        return "";
      }
      String localTime = local.format(date);
      AppLogger.log("TIME_ZONE", "timeZone:" + INSTANCE.getTimeZoneOffset() + ",time:" + date + ",localTime:" + localTime);
      Intrinsics.checkNotNullExpressionValue(localTime, "localTime");
      return localTime;
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  // timestamp is in seconds; returns e.g. "Jan 5,2021" or null.
  public final String formatMonthDayYear(Long timestamp) {
    long def;
    if (timestamp == null) {
      def = 0;
    } else {
      def = timestamp.longValue();
    }
    if (def > 0 && timestamp != null) {
      try {
        Calendar calendar = Calendar.getInstance();
        // The value is in seconds and is scaled to milliseconds; null, zero and negative inputs
        // skip this block and return null.
        calendar.setTimeInMillis(timestamp.longValue() * 1000);
        int year = calendar.get(1);
        int month = calendar.get(2);
        String monthAbbr = month < MONTH_NAMES.length && month >= 0
          ? MONTH_NAMES[month]
          : "";
        int day = calendar.get(5);
        if (!TextUtils.isEmpty(monthAbbr) && day > 0 && year > 0) {
          // Month names come from MONTH_NAMES, so a September date prints like "Sept 9,2021".
          return monthAbbr + " " + day + "," + year;
        }
      } catch (Exception e) {
      }
    }
    return null;
  }

  public final String formatDuration(long millis) {
    String sb;
    // Hours are not wrapped at 24, so long spans print more hour digits.
    long hours = TimeUnit.MILLISECONDS.toHours(millis);
    long min = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
    long sec = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
    // The hour part appears only when non-zero, so 3725000 ms gives "01:02:05" and 65000 ms gives
    // "01:05".
    if (hours > 0) {
      StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
      sb = String.format("%02d:%02d:%02d", java.util.Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(min), Long.valueOf(sec)}, 3));
      Intrinsics.checkNotNullExpressionValue(sb, "java.lang.String.format(format, *args)");
    } else {
      StringCompanionObject stringCompanion2 = StringCompanionObject.INSTANCE;
      sb = String.format("%02d:%02d", java.util.Arrays.copyOf(new Object[]{Long.valueOf(min), Long.valueOf(sec)}, 2));
      Intrinsics.checkNotNullExpressionValue(sb, "java.lang.String.format(format, *args)");
    }
    return sb;
  }
}

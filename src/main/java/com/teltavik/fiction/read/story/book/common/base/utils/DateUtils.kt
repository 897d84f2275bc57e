package com.teltavik.fiction.read.story.book.common.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates as the server and the screens use them: days as yyyyMMdd numbers (the form of the
 * server's start and end days), and dates and durations as the user reads them.
 */
object DateUtils {
    private const val DAY_PATTERN = "yyyyMMdd"
    private const val DATE_PATTERN = "yyyy-MM-dd"

    /** Today on the device, as yyyyMMdd. */
    @JvmStatic
    fun currentDate(): String = SimpleDateFormat(DAY_PATTERN, Locale.US).format(Date())

    @JvmStatic
    fun getCurrentDate(): String = currentDate()

    /** The day to compare with the server's start and end days, as yyyyMMdd; the device clock gives it. */
    @JvmStatic
    fun serverTime(): String = currentDate()

    /** The start of the next day (local midnight) after the given time, in millis. */
    @JvmStatic
    fun nextTimeBoundary(now: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis
    }

    @JvmStatic
    fun formatDate(date: Date?): String =
        if (date == null) "" else SimpleDateFormat(DATE_PATTERN, Locale.US).format(date)

    @JvmStatic
    fun formatMillis(millis: Long): String = formatDate(Date(millis))

    @JvmStatic
    fun getYear(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.YEAR)
    }

    /** Minutes as hours and minutes, e.g. 90 as "1h 30m" and 45 as "45m". */
    @JvmStatic
    fun formatDuration(minutes: Int): String {
        val hours = minutes / 60
        val rest = minutes % 60
        return if (hours > 0) "${hours}h ${rest}m" else "${rest}m"
    }
}

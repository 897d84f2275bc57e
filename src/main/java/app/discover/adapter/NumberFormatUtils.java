package app.discover.adapter;

import android.content.Context;

import com.teltavik.fiction.read.story.book.R;

/**
 * Counts and progress as the rank and video cards show them. A count of a thousand or more is shown in
 * thousands (readCountK), a million or more in millions (readCountWan), with one fraction digit; a smaller
 * count as it is. Progress is a whole percentage, 0 when there is no total.
 */
public final class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    public static String formatNumber(int count, Context context) {
        if (count >= 1_000_000) {
            return context.getString(R.string.readCountWan, FormatUtils.formatDouble(count / 1_000_000.0));
        }
        if (count >= 1_000) {
            return context.getString(R.string.readCountK, FormatUtils.formatDouble(count / 1_000.0));
        }
        return String.valueOf(count);
    }

    public static String formatCount(int count, Context context) {
        return formatNumber(count, context);
    }

    public static int calcProgress(int done, int total) {
        return total <= 0 ? 0 : (int) (done * 100L / total);
    }

    public static int getProgress(long total, long current) {
        return total <= 0 ? 0 : (int) (current * 100 / total);
    }
}

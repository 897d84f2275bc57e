package app.discover.adapter;

import android.app.Activity;
import android.provider.Settings;

/** Reader helpers for the brightness panel. */
public final class ReaderUtils {
    private ReaderUtils() {
    }

    /**
     * The system screen brightness on the panel's 0-100 scale (the system's 0-255 scaled down),
     * what the reader applies when it follows the system; 50 when the setting can't be read.
     */
    public static int getActivityIndex(Activity activity) {
        try {
            int level = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            return Math.round(level * 100f / 255f);
        } catch (Settings.SettingNotFoundException e) {
            return 50;
        }
    }
}

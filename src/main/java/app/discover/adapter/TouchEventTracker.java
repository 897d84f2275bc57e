/*
 * Holds a shared AtDataUploader and converts a MotionEvent into a TouchEvent record of string
 * fields. Pressure is scaled by 100. Sizes and positions are divided by the screen density when
 * display metrics are given. Historical samples are summed into accumulated totals. The record
 * also carries a stack-trace marker flag and a status string from an optional OkStatusSource.
 */
package app.discover.adapter;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TouchEventTracker {
    private static AtDataUploader cachedTracker;
    /**
     * When no source is set, the record's status falls back to a fixed decrypted string.
     */
    private static OkStatusSource okSource;
    public static final TouchEventTracker INSTANCE = new TouchEventTracker();

    /**
     * Double-checked creation under the class lock, so all callers share one uploader.
     */
    public final AtDataUploader getTracker() {
        if (cachedTracker == null) {
            synchronized (TouchEventTracker.class) {
                if (cachedTracker == null) {
                    cachedTracker = new AtDataUploader();
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        return cachedTracker;
    }

    private TouchEventTracker() {
    }

    public interface OkStatusSource {
        String getStatus();
    }

    public final TouchEvent buildTouchRecord(MotionEvent touchEvent, DisplayMetrics target, String group, int inActiveArea) {
        Intrinsics.checkNotNullParameter(touchEvent, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(group, StringDecryptor.decrypt(""));
        TouchEvent info = new TouchEvent();
        info.setIn_active_area(String.valueOf(inActiveArea));
        info.setGroup(group);
        int eventAct = touchEvent.getAction();
        info.setAction(String.valueOf(eventAct));
        // Press time is filled only on ACTION_UP, as milliseconds between the down and this event.
        // For example, down at 1000 and up at 1180 gives "180".
        if (eventAct == MotionEvent.ACTION_UP) {
            info.setPress_time(String.valueOf(touchEvent.getEventTime() - touchEvent.getDownTime()));
        }
        // Pressure is scaled by 100 and rounded, so 0.53 becomes "53".
        info.setPressure(String.valueOf((long) Math.round(touchEvent.getPressure() * 100)));
        // Bit 1 is MotionEvent.FLAG_WINDOW_IS_OBSCURED, so the field is "1" when another window
        // covered the view and "0" otherwise.
        info.setObscured(String.valueOf((long) (touchEvent.getFlags() & 1)));
        int eventHistoryCount = touchEvent.getHistorySize();
        long totalTouchMinor = 0;
        // Historical samples batched into this event are summed. For example, pressures 0.5 and
        // 0.6 give 50 + 60 = 110.
        if (eventHistoryCount > 0) {
            int index = 0;
            long totalPressure = 0;
            long totalTouchMajor = 0;
            totalTouchMinor = 0;
            while (true) {
                int nextIndex = index + 1;
                totalPressure += (long) Math.round(touchEvent.getHistoricalPressure(index) * 100);
                // Without display metrics, the touch-size totals stay at 0 while pressure is still
                // summed.
                if (target != null) {
                    // The size is scaled by 100 and converted from pixels to density units. For
                    // example, 30 px at density 2.0 gives 3000 / 2.0 = 1500.
                    totalTouchMajor += (long) Math.round((touchEvent.getHistoricalTouchMajor(index) * 100) / target.density);
                    totalTouchMinor += (long) Math.round((touchEvent.getHistoricalTouchMinor(index) * 100) / target.density);
                }
                if (nextIndex >= eventHistoryCount) {
                    break;
                }
                index = nextIndex;
            }
            info.setAccumulated_pressure(String.valueOf(totalPressure));
            info.setAccumulated_touch_major_distance(String.valueOf(totalTouchMajor));
            info.setAccumulated_touch_minor_distance(String.valueOf(totalTouchMinor));
        } else {
            info.setAccumulated_pressure(String.valueOf(0L));
            info.setAccumulated_touch_major_distance(String.valueOf(0L));
            // totalTouchMinor is still 0 here, so all three totals read "0" when there is no
            // history.
            info.setAccumulated_touch_minor_distance(String.valueOf(totalTouchMinor));
        }
        // Position and size are left unset when no metrics are given. Positions are in density
        // units with no 100 scaling, so x = 300 px at density 2.0 gives "150".
        if (target != null) {
            info.setHorizontal_distance(String.valueOf((long) Math.round(touchEvent.getX() / target.density)));
            info.setVertical_distance(String.valueOf((long) Math.round(touchEvent.getY() / target.density)));
            info.setTouch_major_distance(String.valueOf((long) Math.round((touchEvent.getTouchMajor() * 100) / target.density)));
            info.setTouch_minor_distance(String.valueOf((long) Math.round((touchEvent.getTouchMinor() * 100) / target.density)));
        }
        info.setSource(String.valueOf((long) touchEvent.getSource()));
        // Only the first pointer's tool type is recorded.
        info.setTool_type(String.valueOf((long) touchEvent.getToolType(0)));
        info.setDevice_id(String.valueOf((long) touchEvent.getDeviceId()));
        info.setKeyword(stackTraceFlag());
        OkStatusSource okStatusSource = okSource;
        info.setM_is_ok(okStatusSource == null ? StringDecryptor.decrypt("") : okStatusSource.getStatus());
        return info;
    }

    /** 检查当前调用栈中是否包含特定标记，包含返回1，否则返回0。 */
    private final int stackTraceFlag() {
        String string = Arrays.toString(Thread.currentThread().getStackTrace());
        Intrinsics.checkNotNullExpressionValue(string, StringDecryptor.decrypt(""));
        CharSequence charSequence = string;
        return (StringsKt.contains(charSequence, (CharSequence) StringDecryptor.decrypt(""), false) || StringsKt.contains(charSequence, (CharSequence) StringDecryptor.decrypt(""), false) || StringsKt.contains(charSequence, (CharSequence) StringDecryptor.decrypt(""), false)) ? 1 : 0;
    }
}

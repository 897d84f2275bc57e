/*
 * A frame-layout view that holds a picker configuration and pushes a date and time into a time
 * wheel. setDate stores the calendar in the configuration and then calls refreshWheel.
 * refreshWheel reads year, month, day, hour, minute and second from that stored calendar or, when
 * none is stored, from the current clock. The wheel is updated only when the timeWheel field is
 * non-null; otherwise the refresh reads the six values and drops them.
 */
package com.teltavik.fiction.read.story.book.naccount.view.widget.date.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.PickerViewConfig;
import app.discover.adapter.TimeWheel;

public final class NPNewTimePickerView extends FrameLayout {
    /**
     * Created with each view instance, so the configuration is non-null from construction, and the
     * setter below also refuses null.
     */
    private PickerViewConfig pickerOptions = new PickerViewConfig(2);
    private TimeWheel timeWheel;

    public final PickerViewConfig getMPickerOptions() {
        return pickerOptions;
    }

    public final void setMPickerOptions(PickerViewConfig pickerViewConfig) {
        Intrinsics.checkNotNullParameter(pickerViewConfig, "<set-?>");
        pickerOptions = pickerViewConfig;
    }

    /**
     * Constructor used when the view is inflated; it delegates with a default style attribute of
     * 0, so no theme attribute supplies default styling.
     */
    public NPNewTimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Default-argument constructor: bit 4 of the mask selects the default style attribute 0.
     */
    public NPNewTimePickerView(Context context, AttributeSet attrs, int defStyleAttr, int mask,
            DefaultConstructorMarker marker) {
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NPNewTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * The calendar is stored before the refresh so that refreshWheel reads it; if the
     * configuration then reports no calendar, the wheel falls back to the current time.
     */
    public final void setDate(Calendar date) {
        pickerOptions.setSelectedCalendar(date);
        refreshWheel();
    }

    private final void refreshWheel() {
        int cYear, cMonth, cDay, cHour, cMinute, cSecond;
        Calendar calendar = Calendar.getInstance();
        if (pickerOptions != null) {
            // Month comes from Calendar.MONTH, so it is zero-based and the first month is 0, and
            // hour is the 0 to 23 HOUR_OF_DAY value; a calendar at 14:05:09 gives cHour 14,
            // cMinute 5 and cSecond 9.
            if (pickerOptions.getSelectedCalendar() == null) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                cYear = calendar.get(Calendar.YEAR);
                cMonth = calendar.get(Calendar.MONTH);
                cDay = calendar.get(Calendar.DAY_OF_MONTH);
                cHour = calendar.get(Calendar.HOUR_OF_DAY);
                cMinute = calendar.get(Calendar.MINUTE);
                cSecond = calendar.get(Calendar.SECOND);
            } else {
                Calendar calendar1 = pickerOptions.getSelectedCalendar();
                Intrinsics.checkNotNull(calendar1);
                cYear = calendar1.get(Calendar.YEAR);
                Calendar calendar2 = pickerOptions.getSelectedCalendar();
                Intrinsics.checkNotNull(calendar2);
                cMonth = calendar2.get(Calendar.MONTH);
                Calendar calendar3 = pickerOptions.getSelectedCalendar();
                Intrinsics.checkNotNull(calendar3);
                cDay = calendar3.get(Calendar.DAY_OF_MONTH);

                Calendar calendar4 = pickerOptions.getSelectedCalendar();
                Intrinsics.checkNotNull(calendar4);
                cHour = calendar4.get(Calendar.HOUR_OF_DAY);
                Calendar calendar5 = pickerOptions.getSelectedCalendar();
                Intrinsics.checkNotNull(calendar5);
                cMinute = calendar5.get(Calendar.MINUTE);
                Calendar calendar6 = pickerOptions.getSelectedCalendar();
                Intrinsics.checkNotNull(calendar6);
                cSecond = calendar6.get(Calendar.SECOND);
            }
            if (timeWheel != null)
                timeWheel.setTime(cYear, cMonth, cDay, cHour, cMinute, cSecond);
        }
    }
}

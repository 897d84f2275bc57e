/*
 * Holds the settings a wheel picker starts from, most of them fixed in the constructor. Colours
 * are stored as packed ARGB ints. Only the selected calendar can be read or changed through the
 * methods here.
 */
package app.discover.adapter;

import android.graphics.Typeface;
import android.view.Gravity;

import com.teltavik.fiction.read.story.book.naccount.R;
import com.teltavik.fiction.read.story.book.naccount.view.widget.date.view.NPWheelView;

import java.util.Calendar;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PickerViewConfig {

    /**
     * The companion holds no state or methods.
     */
    public static final app.discover.adapter.PickerViewConfig.Companion Companion = new app.discover.adapter.PickerViewConfig.Companion((DefaultConstructorMarker)null);
    private int backgroundColor;
    private int centerLabelColor;
    private int centerTextColor;
    private int dividerColor;
    private NPWheelView.DividerType dividerType;
    private int gravity;
    private int hintColor;
    /**
     * Boxed, unlike the other numeric settings, and set to 0 in the constructor.
     */
    private Integer itemOffset;
    private int itemTextSize;
    private boolean isCyclic;
    private int itemsVisibleCount;
    private int labelGravity;
    private int labelTextSize;
    private int layoutRes;
    private float lineSpacingMultiplier;
    private int outerTextColor;
    /**
     * Null until setSelectedCalendar is called; the constructor leaves it unset.
     */
    private Calendar selectedCalendar;
    private int selectedColor;
    private int shadowColor;
    /**
     * Six flags, of which the constructor enables only the first three.
     */
    private boolean[] typeEnabled;
    private Typeface typeface;
    private int unselectedColor;

    public PickerViewConfig(int type) {
        this.typeEnabled = new boolean[]{true, true, true, false, false, false};
        this.itemOffset = 0;
        this.gravity = Gravity.CENTER;
        this.dividerColor = -16417281;
        this.centerTextColor = -16417281;
        this.outerTextColor = -16777216;
        this.backgroundColor = -1;
        this.shadowColor = -657931;
        this.labelGravity = Gravity.CENTER;
        this.itemTextSize = 18;
        this.labelTextSize = 18;
        this.hintColor = -5723992;
        this.selectedColor = -14013910;
        this.unselectedColor = -2763307;
        this.centerLabelColor = -1;
        this.lineSpacingMultiplier = 1.6F;
        this.isCyclic = true;
        this.typeface = Typeface.MONOSPACE;
        this.dividerType = NPWheelView.DividerType.FILL;
        this.itemsVisibleCount = 9;
        // A type of 1 picks the options layout; any other value picks the time layout.
        this.layoutRes = type == 1 ? R.layout.layout_pickerview_options : R.layout.layout_pickerview_time;
    }

    public final Calendar getSelectedCalendar() {
        return this.selectedCalendar;
    }

    public final void setSelectedCalendar(Calendar selectedCalendar) {
        this.selectedCalendar = selectedCalendar;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

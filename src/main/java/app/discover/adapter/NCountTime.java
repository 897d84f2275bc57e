/*
 * Turns a count of seconds into hour, minute and second label strings and joins them into one
 * display string. formatSpaced and formatCompact each call setFromSeconds first, which overwrites
 * the hour, minute and second fields, so formatting mutates the object and changes its equals and
 * hashCode. countDay is only set by constructors and is never derived from the seconds.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NCountTime {
    @NotNull
    private String countDay;
    @NotNull
    private String countHour;
    @NotNull
    private String countMin;
    @NotNull
    private String countSec;

    @NotNull
    public final String getCountHour() {
        return this.countHour;
    }

    @NotNull
    public final String getCountMin() {
        return this.countMin;
    }

    @NotNull
    public final String getCountSec() {
        return this.countSec;
    }

    public NCountTime() {
        // Mask 15 sets all four bits, so every field starts as an empty string.
        this(null, null, null, null, 15, null);
    }

    public final void setFromSeconds(int second){
        // Hours are not wrapped at 24, so 90000 seconds gives "25h".
        int hour=second / 3600;
        // For 3725 seconds this gives hour 1, then minute 125/60 = 2, and second 125%60 = 5.
        int minute =(second % 3600) / 60;
        int secondLast = (second % 3600) % 60;
        countHour=hour+"h";
        // Minutes and seconds are padded to two digits but hours are not, so 3725 becomes "1h",
        // "02m" and "05s".
        if(minute<10){
            countMin="0"+minute+"m";
        }else{
            countMin=minute+"m";
        }
        if(secondLast<10){
            countSec="0"+secondLast+"s";
        }else{
            countSec=secondLast+"s";
        }
    }

    public final String formatSpaced(int second){
        setFromSeconds(second);
        // With 3725 this returns "1h : 02m : 05s", while formatCompact gives "1h:02m:05s".
        return this.countHour+" : "+ this.countMin+" : "+ this.countSec;
    }

    public final String formatCompact(int second){
        setFromSeconds(second);
        return this.countHour+":"+ this.countMin+":"+ this.countSec;
    }



    public NCountTime(@NotNull String countDay,@NotNull  String countHour,@NotNull  String countMin,@NotNull  String countSec) {
        super();
        // Each check throws when its argument is null; this keeps the non-null rule that hashCode
        // relies on when it calls hashCode on every field directly.
        Intrinsics.checkNotNullParameter(countDay, "countDay");
        Intrinsics.checkNotNullParameter(countHour, "countHour");
        Intrinsics.checkNotNullParameter(countMin, "countMin");
        Intrinsics.checkNotNullParameter(countSec, "countSec");
        this.countDay = countDay;
        this.countHour = countHour;
        this.countMin = countMin;
        this.countSec = countSec;
    }

    // Bits of i mark the arguments that take their default value.
    public NCountTime(String countDay, String countHour, String countMin , String countSec, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4 and 8 default day, hour, minute and second to "" respectively.
        this((i & 1) != 0 ? "" : countDay, (i & 2) != 0 ? "" : countHour, (i & 4) != 0 ? "" : countMin, (i & 8) != 0 ? "" : countSec);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NCountTime)) {
            return false;
        }
        NCountTime that = (NCountTime) other;
        if (!Intrinsics.areEqual(this.countDay, that.countDay)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countHour, that.countHour)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.countMin, that.countMin)) {
            return false;
        }
        return Intrinsics.areEqual(this.countSec, that.countSec);
    }

    @Override
    public int hashCode() {
        return ((this.countDay.hashCode() * 31 + this.countHour.hashCode()) * 31 + this.countMin.hashCode()) * 31 + this.countSec.hashCode();
    }

    @Override
    public String toString() {
        return "NCountTime(countDay=" + this.countDay + ", countHour=" + this.countHour + ", countMin=" + this.countMin + ", countSec=" + this.countSec + ")";
    }
}

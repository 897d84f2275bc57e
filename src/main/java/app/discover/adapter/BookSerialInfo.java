/*
 * Carries a book's serial settings as Gson maps them to and from JSON: a nullable serial flag and
 * two int counts, none of which can change after construction. The mask constructor replaces
 * selected arguments with defaults, and the no-argument constructor routes through it with every
 * bit set. As a result, a default instance holds isSerial 0, serialDailyUpdate 3 and serialInit 8.
 */
package app.discover.adapter;

import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class BookSerialInfo {
    @SerializedName("is_serial")
    private Integer isSerial;

    @SerializedName("serial_daily_update")
    private int serialDailyUpdate;
    @SerializedName("serial_init")
    private int serialInit;


    public BookSerialInfo(Integer isSerial, int serialDailyUpdate, int serialInit) {
        this.isSerial = isSerial;
        this.serialDailyUpdate = serialDailyUpdate;
        this.serialInit = serialInit;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public BookSerialInfo(Integer isSerial, int serialDailyUpdate, int serialInit, int mask, DefaultConstructorMarker marker) {
        // Bit 1 selects isSerial, bit 2 serialDailyUpdate and bit 4 serialInit. For example, mask
        // 2 keeps the given isSerial and serialInit but forces serialDailyUpdate to 3.
        this((mask & 1) != 0 ? Integer.valueOf(0) : isSerial, (mask & 2) != 0 ? 3 : serialDailyUpdate, (mask & 4) != 0 ? 8 : serialInit);
    }

    public final Integer getIsSerial() {
        return this.isSerial;
    }

    public final int getSerialDailyUpdate() {
        return this.serialDailyUpdate;
    }

    public final int getSerialInit() {
        return this.serialInit;
    }


    /**
     * Gson uses a no-argument constructor when one exists, so keys missing from the JSON keep the
     * defaults 0, 3 and 8 instead of Java zeros. The null and zeros passed below are never stored,
     * because mask 7 replaces each of them.
     */
    public BookSerialInfo() {
        this((Integer) null, 0, 0, 7, (DefaultConstructorMarker) null);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookSerialInfo)) {
            return false;
        }
        BookSerialInfo bookSerialInfo = (BookSerialInfo) obj;
        if (!Objects.equals(this.isSerial, bookSerialInfo.isSerial)) {
            return false;
        }
        if (this.serialDailyUpdate != bookSerialInfo.serialDailyUpdate) {
            return false;
        }
        if (this.serialInit != bookSerialInfo.serialInit) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer serial = this.isSerial;
        // A null isSerial adds 0, the same as an isSerial of 0, although equals still tells the
        // two apart. For the default instance the result is (0 * 31 + 3) * 31 + 8 = 101.
        return (((((serial != null ? serial.hashCode() : 0) * 31) + this.serialDailyUpdate) * 31) + this.serialInit);
    }

    @Override
    public String toString() {
        return "RBookSerialInfo(isSerial=" + this.isSerial + ", serialDailyUpdate=" + this.serialDailyUpdate + ", serialInit=" + this.serialInit + ")";
    }


}

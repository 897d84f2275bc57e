/*
 * Gson model of five completion flags keyed by the same names as its fields, with a getter for
 * each and value equality over all five. The no-argument constructor goes through the mask
 * constructor so that every flag starts false.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class RookieTaskInfo {
    @SerializedName("startBookComplete")
    private boolean startBookComplete;

    @SerializedName("addBookComplete")
    private boolean addBookComplete;

    /**
     * The last three flags are final, fixed once constructed.
     */
    @SerializedName("enableNotifyComplete")
    private final boolean enableNotifyComplete;

    @SerializedName("readAboveFiveComplete")
    private final boolean readAboveFiveComplete;

    @SerializedName("todayHadAddBook")
    private final boolean todayHadAddBook;

    public RookieTaskInfo(boolean startBookComplete, boolean addBookComplete, boolean enableNotifyComplete, boolean readAboveFiveComplete, boolean todayHadAddBook) {
        this.startBookComplete = startBookComplete;
        this.addBookComplete = addBookComplete;
        this.enableNotifyComplete = enableNotifyComplete;
        this.readAboveFiveComplete = readAboveFiveComplete;
        this.todayHadAddBook = todayHadAddBook;
    }

    /**
     * Used by the no-argument constructor; defaultConstructorMarker is not read.
     */
    public RookieTaskInfo(boolean startBookComplete, boolean addBookComplete, boolean enableNotifyComplete, boolean readAboveFiveComplete, boolean todayHadAddBook, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in mask resets one flag to false, in field order from bit 1 to bit 16.
        this((mask & 1) != 0 ? false : startBookComplete,
                (mask & 2) != 0 ? false : addBookComplete,
                (mask & 4) != 0 ? false : enableNotifyComplete,
                (mask & 8) != 0 ? false : readAboveFiveComplete,
                (mask & 16) != 0 ? false : todayHadAddBook
        );
    }

    public final boolean getStartBookComplete() {
        return startBookComplete;
    }

    public final boolean getAddBookComplete() {
        return addBookComplete;
    }

    public final boolean getEnableNotifyComplete() {
        return enableNotifyComplete;
    }

    public final boolean getReadAboveFiveComplete() {
        return readAboveFiveComplete;
    }

    public final boolean getTodayHadAddBook() {
        return todayHadAddBook;
    }

    public RookieTaskInfo() {
        // Mask 31 is 1 + 2 + 4 + 8 + 16, so all five flags are reset to false regardless of the
        // values passed alongside.
        this(false, false, false, false, false, 31, null);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RookieTaskInfo)) {
            return false;
        }
        RookieTaskInfo rookieTaskInfo = (RookieTaskInfo) obj;
        // Compares the same five flags that hashCode mixes, so equal objects always hash alike.
        if (this.startBookComplete != rookieTaskInfo.startBookComplete || this.addBookComplete != rookieTaskInfo.addBookComplete || this.enableNotifyComplete != rookieTaskInfo.enableNotifyComplete || this.readAboveFiveComplete != rookieTaskInfo.readAboveFiveComplete || this.todayHadAddBook != rookieTaskInfo.todayHadAddBook) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Each flag contributes 1 or 0 in field order with the multiply-by-31 scheme. All false
        // gives 0, and all true gives ((((1 * 31 + 1) * 31 + 1) * 31 + 1) * 31 + 1) = 954305.
        int i = this.startBookComplete ? 1 : 0;
        int i2 = this.addBookComplete ? 1 : 0;
        int hashCode = (((((((i * 31) + i2) * 31) + (this.enableNotifyComplete ? 1 : 0)) * 31) + (this.readAboveFiveComplete ? 1 : 0)) * 31) + (this.todayHadAddBook ? 1 : 0);

        return hashCode;
    }

    public String toString() {
        // The printed label is RookieTaskInfoModel rather than the class name, which matters when
        // searching logs.
        return "RookieTaskInfoModel(startBookComplete=" + this.startBookComplete + ", addBookComplete=" + this.addBookComplete + ", enableNotifyComplete=" + this.enableNotifyComplete + ", readAboveFiveComplete=" + this.readAboveFiveComplete + ", todayHadAddBook=" + this.todayHadAddBook + ')';
    }

}

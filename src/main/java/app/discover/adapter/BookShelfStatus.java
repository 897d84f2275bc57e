/*
 * Holds two flags read from the JSON keys on_self and has_read, with equality and hashing over
 * both. The no-argument constructor goes through the mask constructor with both bits set, so both
 * flags start false.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class BookShelfStatus {
    @SerializedName("on_self")
    private boolean onSelf;
    @SerializedName("has_read")
    private boolean hasRead;

    public BookShelfStatus(boolean onSelf, boolean hasRead) {
        this.onSelf = onSelf;
        this.hasRead = hasRead;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public BookShelfStatus(boolean onSelf, boolean hasRead, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 resets onSelf and bit 2 resets hasRead.
        this((mask & 1) != 0 ? false : onSelf, (mask & 2) != 0 ? false : hasRead);
    }

    public BookShelfStatus() {
        this(false, false, 3, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BookShelfStatus)) {
            return false;
        }
        BookShelfStatus other = (BookShelfStatus) o;
        if (this.onSelf != other.onSelf) {
            return false;
        }
        return this.hasRead == other.hasRead;
    }

    @Override
    public int hashCode() {
        int onSelfInt = this.onSelf ? 1 : 0;
        int onSelfResult = onSelfInt * 31;
        int readInt = this.hasRead ? 1 : 0;
        // onSelf * 31 + hasRead yields 0, 1, 31 or 32, so the four flag combinations never
        // collide.
        return onSelfResult + readInt;
    }

    @Override
    public String toString() {
        // Labelled BookInfoResponse and printed with the JSON key names.
        return "BookInfoResponse(on_self=" + this.onSelf + ", has_read=" + this.hasRead + ")";
    }
}

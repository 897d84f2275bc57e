/*
 * Carries the book, group, campaign and time zone of a friend landing request, which Gson writes
 * under book_id, group, campaign and time_zone. The main constructor rejects null strings. The
 * mask constructor can default group to 0 and take the time zone from DateUtils2. bookId and
 * campaign are always used as passed.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NPFriendLandingRequest {
    // 定位到的书
    @SerializedName(value = "book_id")
    private int bookId;
    // 分组id
    @SerializedName(value = "group")
    private int group;

    @SerializedName(value = "campaign")
    private String campaign;

    @SerializedName(value = "time_zone")
    private final String timeZone;

    /**
     * Rejects a null campaign or timeZone. bookId and group are primitives, so 0 is the emptiest
     * value either can carry.
     */
    public NPFriendLandingRequest(int bookId, int group, String campaign, String timeZone) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.bookId = bookId;
        this.group = group;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // Fills in defaults for the arguments flagged in mask
    public NPFriendLandingRequest(int bookId, int group, String campaign, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Bit 2 stands for the second argument and bit 8 for the fourth. Mask 10 therefore gives
        // group 0 and the DateUtils2 offset, while mask 0 passes every argument through unchanged.
        this(bookId, (mask & 2) != 0 ? 0 : group, campaign, (mask & 8) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPFriendLandingRequest)) {
            return false;
        }
        NPFriendLandingRequest that = (NPFriendLandingRequest) other;
        if (this.bookId != that.bookId) {
            return false;
        }
        if (this.group != that.group) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, that.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, that.timeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds bookId, group, campaign and timeZone with factor 31. No null checks are needed
        // because the constructor rejects null strings.
        return (((((Integer.hashCode(this.bookId) * 31) + Integer.hashCode(this.group)) * 31) + this.campaign.hashCode()) * 31) + this.timeZone.hashCode();
    }

    @Override
    public String toString() {
        return "NPFriendLandingRequest(bookId=" + this.bookId + ", group=" + this.group + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ")";
    }
}

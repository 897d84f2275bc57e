/*
 * Represents a Gson-serialized request naming a book, an optional cost, a campaign and a time
 * zone. The primary constructor demands a non-null campaign and timeZone. The mask constructor can
 * default cost to 120 and the time zone to DateUtils2.INSTANCE.getTimeZoneOffset(). equals,
 * hashCode and toString cover all four fields.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPSerialPrivilegeRequest {
    
    @SerializedName("book_id")
    private int bookId;
    
    @SerializedName("cost")
    private Integer cost;
    
    @SerializedName("campaign")
    private String campaign;
    
    @SerializedName("time_zone")
    private final String timeZone;
    
    public NPSerialPrivilegeRequest(int bookId, Integer cost, String campaign, String timeZone) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.bookId = bookId;
        this.cost = cost;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }
    
    // Substitutes defaults for the arguments whose bits are set in mask.
    public NPSerialPrivilegeRequest(int bookId, Integer cost, String campaign, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Only bits 2 and 8 are honoured. bookId and campaign are always passed through, so bits 1
        // or 4 change nothing, and a null campaign still fails the primary constructor's check.
        // Example: mask 10 (2 + 8) yields cost 120 and the DateUtils2 offset as timeZone.
        this(bookId, (mask & 2) != 0 ? Integer.valueOf(120) : cost, campaign, (mask & 8) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPSerialPrivilegeRequest)) {
            return false;
        }
        NPSerialPrivilegeRequest other = (NPSerialPrivilegeRequest) obj;
        return this.bookId == other.bookId && Intrinsics.areEqual(this.cost, other.cost) && Intrinsics.areEqual(this.campaign, other.campaign) && Intrinsics.areEqual(this.timeZone, other.timeZone);
    }
    
    @Override
    public int hashCode() {
        // cost is the only nullable field and hashes to 0 when null. campaign and timeZone rely on
        // the constructor checks.
        int i = ((bookId * 31) + (cost == null ? 0 : cost.hashCode())) * 31;
        return ((i + campaign.hashCode()) * 31) + timeZone.hashCode();
    }
    
    @Override
    public String toString() {
        return "NPSerialPrivilegeRequest(bookId=" + bookId + ", cost=" + cost + ", campaign=" + campaign + ", timeZone=" + timeZone + ')';
    }
    
}

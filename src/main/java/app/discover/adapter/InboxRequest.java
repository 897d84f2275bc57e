/*
 * Describes an inbox query that Gson writes as JSON, with keys for campaign, time zone, limit,
 * offset, module, message types, a message id range and a sender id. The full constructor rejects
 * a null campaign or timeZone, and the mask constructor fills in defaults for every other field: a
 * time zone from DateUtils2.INSTANCE.getTimeZoneOffset(), 0 for the int fields and null for the
 * rest. equals and hashCode cover all nine fields. hashCode dereferences campaign and timeZone
 * directly, relying on those constructor checks.
 */
package app.discover.adapter;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class InboxRequest {
    @SerializedName(
            value = "campaign"
    )
    private String campaign;
    @SerializedName(
            value = "time_zone"
    )
    private final String timeZone;
    /**
     * limit, offset, minMsgId and maxMsgId are primitive ints, so Gson always writes them, even
     * when they are 0, while under Gson's defaults the null object fields module, msgType and
     * senderUserId are left out of the JSON.
     */
    @SerializedName(
            value = "limit"
    )
    private final int limit;
    @SerializedName(
            value = "offset"
    )
    private final int offset;
    @SerializedName(
            value = "module"
    )
    private final String module;
    @SerializedName(
            value = "msg_type"
    )
    private ArrayList<String> msgType;
    @SerializedName(
            value = "min_msg_id"
    )
    private final int minMsgId;
    @SerializedName(
            value = "max_msg_id"
    )
    private final int maxMsgId;
    @SerializedName(
            value = "sender_user_id"
    )
    private final Integer senderUserId;

    public InboxRequest(String campaign, String timeZone, int limit, int offset, String module, ArrayList<String> msgType, int minMsgId, int maxMsgId, Integer senderUserId) {
        // Intrinsics.checkNotNullParameter throws on a null argument, so campaign and timeZone are
        // never null after construction.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.limit = limit;
        this.offset = offset;
        this.module = module;
        this.msgType = msgType;
        this.minMsgId = minMsgId;
        this.maxMsgId = maxMsgId;
        this.senderUserId = senderUserId;
    }

    // Each bit set in mask replaces the matching argument with its default; campaign has none.
    public InboxRequest(String campaign, String timeZone, int limit, int offset, String module, ArrayList msgType, int minMsgId, int maxMsgId, Integer senderUserId, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x1FE keeps only campaign, takes timeZone from getTimeZoneOffset() at
        // construction time, sets the four int fields to 0 and nulls module, msgType and
        // senderUserId. Because the delegated constructor checks timeZone, a null offset from
        // DateUtils2 makes construction throw.
        this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (mask & 4) != 0 ? 0 : limit,
                (mask & 8) != 0 ? 0 : offset, (mask & 0x10) != 0 ? null : module, (mask & 0x20) != 0 ? null : msgType,
                (mask & 0x40) != 0 ? 0 : minMsgId, (mask & 0x80) == 0 ? maxMsgId : 0,
                (mask & 0x100) == 0 ? senderUserId : null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InboxRequest)) {
            return false;
        } else {
            InboxRequest other = (InboxRequest)obj;
            if (!Intrinsics.areEqual(this.campaign, other.campaign)) {
                return false;
            } else if (!Intrinsics.areEqual(this.timeZone, other.timeZone)) {
                return false;
            } else if (this.limit != other.limit) {
                return false;
            } else if (this.offset != other.offset) {
                return false;
            } else if (!Intrinsics.areEqual(this.module, other.module)) {
                return false;
            } else if (!Intrinsics.areEqual(this.msgType, other.msgType)) {
                return false;
            } else if (this.minMsgId != other.minMsgId) {
                return false;
            } else if (this.maxMsgId != other.maxMsgId) {
                return false;
            } else {
                return Intrinsics.areEqual(this.senderUserId, other.senderUserId);
            }
        }
    }

    @Override
    public int hashCode() {
        // Ints are added directly after each 31 multiplication; with campaign and timeZone hashes
        // c and t and all ints 0, the first step gives (((c * 31 + t) * 31) * 31) * 31.
        int result = (((this.campaign.hashCode() * 31 + this.timeZone.hashCode()) * 31 + this.limit) * 31 + this.offset) * 31;
        result = (result + (this.module == null ? 0 : this.module.hashCode())) * 31;
        result = (((result + (this.msgType == null ? 0 : this.msgType.hashCode())) * 31 + this.minMsgId) * 31 + this.maxMsgId) * 31;
        return result + (this.senderUserId == null ? 0 : this.senderUserId.hashCode());
    }

    @Override
    public String toString() {
        // Every field is printed, including nulls, which appear as the text null.
        return "InboxRequest(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", limit=" + this.limit + ", offset=" + this.offset + ", module=" + this.module + ", msgType=" + this.msgType + ", minMsgId=" + this.minMsgId + ", maxMsgId=" + this.maxMsgId + ", senderUserId=" + this.senderUserId + ')';
    }
}

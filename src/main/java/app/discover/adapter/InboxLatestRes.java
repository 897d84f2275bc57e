/*
 * Carries the "latest" section of an inbox response: a title, a total, a list of InboxLatestMsg
 * and the min_msg_id and max_msg_id values. InboxRes.latest holds it, and Gson fills it through
 * the no-argument constructor, which starts all five fields as null. Those min_msg_id and
 * max_msg_id keys are the same key names InboxRequest writes. equals, hashCode and toString cover
 * all five fields, and the messages list is compared element by element.
 */
package app.discover.adapter;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class InboxLatestRes {
    @SerializedName(
            value = "title"
    )
    private String title;
    @SerializedName(
            value = "total"
    )
    private Integer total;
    /**
     * Gson builds an ArrayList for this field; getMessages returns this same list object, so
     * changes made through it alter this response and its hashCode.
     */
    @SerializedName(
            value = "messages"
    )
    private ArrayList<InboxLatestMsg> messages;
    @SerializedName(
            value = "min_msg_id"
    )
    private Integer minMsgId;
    @SerializedName(
            value = "max_msg_id"
    )
    private Integer maxMsgId;

    public InboxLatestRes(String title, Integer total, ArrayList<InboxLatestMsg> latestMsg, Integer minMsgId, Integer maxMsgId) {
        this.title = title;
        this.total = total;
        this.messages = latestMsg;
        this.minMsgId = minMsgId;
        this.maxMsgId = maxMsgId;
    }

    // Each bit set in mask replaces the matching argument with null.
    public InboxLatestRes(String title, Integer total, ArrayList latestMsg, Integer minMsgId, Integer maxMsgId, int mask, DefaultConstructorMarker marker) {
        // Bits 0 to 4 map to title, total, latestMsg, minMsgId and maxMsgId in that order.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : total, (mask & 4) != 0 ? null : latestMsg,
                (mask & 8) != 0 ? null : minMsgId, (mask & 0x10) != 0 ? null : maxMsgId);
    }

    public final String getTitle() {
        return this.title;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final ArrayList<InboxLatestMsg> getMessages() {
        return this.messages;
    }

    public final Integer getMinMsgId() {
        return this.minMsgId;
    }

    public final Integer getMaxMsgId() {
        return this.maxMsgId;
    }

    public InboxLatestRes() {
        // 31 sets all five mask bits, so every field starts as null.
        this((String)null, (Integer)null, (ArrayList)null, (Integer)null, (Integer)null, 31, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InboxLatestRes)) {
            return false;
        } else {
            InboxLatestRes other = (InboxLatestRes)obj;
            if (!Intrinsics.areEqual(this.title, other.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.total, other.total)) {
                return false;
            } else if (!Intrinsics.areEqual(this.messages, other.messages)) {
                return false;
            } else if (!Intrinsics.areEqual(this.minMsgId, other.minMsgId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.maxMsgId, other.maxMsgId);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = (this.title == null ? 0 : this.title.hashCode()) * 31;
        result = (result + (this.total == null ? 0 : this.total.hashCode())) * 31;
        // A list's hashCode combines the hashCode of each element, so this call costs time in
        // proportion to the number of messages.
        result = (result + (this.messages == null ? 0 : this.messages.hashCode())) * 31;
        result = (result + (this.minMsgId == null ? 0 : this.minMsgId.hashCode())) * 31;
        return result + (this.maxMsgId == null ? 0 : this.maxMsgId.hashCode());
    }

    @Override
    public String toString() {
        // The messages list is printed under the label latestMsg, and each element is rendered
        // through InboxLatestMsg.toString.
        return "InboxLatestRes(title=" + this.title + ", total=" + this.total + ", latestMsg=" + this.messages + ", minMsgId=" + this.minMsgId + ", maxMsgId=" + this.maxMsgId + ')';
    }
}

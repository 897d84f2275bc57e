/*
 * Holds a single inbox message count read from the JSON key msg_count; the no-argument constructor
 * leaves it null for Gson to fill.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class InboxMsgRes {
    @SerializedName("msg_count")
    private Integer msgCount;

    public InboxMsgRes(Integer msgInbox) {
        msgCount = msgInbox;
    }

    // A set bit 1 in mask replaces the argument with null.
    public InboxMsgRes(Integer msgInbox, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : msgInbox);
    }

    public final Integer getMsgCount() {
        return this.msgCount;
    }

    public InboxMsgRes() {
        // Mask 1 nulls the only argument.
        this((Integer)null, 1, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InboxMsgRes)) {
            return false;
        } else {
            InboxMsgRes other = (InboxMsgRes)obj;
            return Intrinsics.areEqual(this.msgCount, other.msgCount);
        }
    }

    @Override
    public int hashCode() {
        // The hash equals the Integer's own hash, which is its value, so 5 hashes to 5 and null to
        // 0.
        return this.msgCount == null ? 0 : this.msgCount.hashCode();
    }

    @Override
    public String toString() {
        return "InboxMsgRes(msgCount=" + this.msgCount + ')';
    }
}

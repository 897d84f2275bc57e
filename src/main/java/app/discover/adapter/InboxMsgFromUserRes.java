/*
 * Carries a count and a list of InboxLatestMsg under the JSON keys total and messages, filled by
 * Gson through the no-argument constructor that starts both fields as null. Two instances are
 * equal when their totals match and their lists hold equal messages in the same order.
 */
package app.discover.adapter;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class InboxMsgFromUserRes {
    @SerializedName(
            value = "total"
    )
    private Integer total;
    @SerializedName(
            value = "messages"
    )
    private List<InboxLatestMsg> messages;

    public InboxMsgFromUserRes(Integer total, List<InboxLatestMsg> messages) {
        this.total = total;
        this.messages = messages;
    }

    // Each bit set in mask replaces the matching argument with null.
    public InboxMsgFromUserRes(Integer total, List messages, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : total, (mask & 2) != 0 ? null : messages);
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final List<InboxLatestMsg> getMessages() {
        return this.messages;
    }

    public InboxMsgFromUserRes() {
        // 3 sets both mask bits, so total and messages both start as null.
        this((Integer)null, (List)null, 3, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InboxMsgFromUserRes)) {
            return false;
        } else {
            InboxMsgFromUserRes other = (InboxMsgFromUserRes)obj;
            if (!Intrinsics.areEqual(this.total, other.total)) {
                return false;
            } else if (!Intrinsics.areEqual(this.messages, other.messages)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.total == null ? 0 : this.total.hashCode();
        // With total 3 and messages null, the result is 3 * 31 + 0 = 93.
        return result * 31 + (this.messages == null ? 0 : this.messages.hashCode());
    }

    @Override
    public String toString() {
        // The list is printed under the label messgaes, spelled as shown, with each element
        // rendered through InboxLatestMsg.toString.
        return "InboxMsgFromUserRes(total=" + this.total + ", messgaes=" + this.messages + ')';
    }
}

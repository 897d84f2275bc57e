/*
 * Holds an inbox list response: a top-level new_msg_count and a list of InboxMsgItem under the key
 * msgs. Gson fills it through the no-argument constructor, which starts both fields as null.
 */
package app.discover.adapter;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class InboxMsgListRes {
    @SerializedName("new_msg_count")
    private Integer newMsgCount;
    @SerializedName("msgs")
    private List<InboxMsgItem> messages;

    /**
     * The msgInbox argument is stored as newMsgCount.
     */
    public InboxMsgListRes(Integer msgInbox, List<InboxMsgItem> messages) {
        this.newMsgCount = msgInbox;
        this.messages = messages;
    }

    // Each bit set in mask replaces the matching argument with null.
    public InboxMsgListRes(Integer msgInbox, List messages, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : msgInbox, (mask & 2) != 0 ? null : messages);
    }

    public final Integer getNewMsgCount() {
        return this.newMsgCount;
    }

    public final List<InboxMsgItem> getMessages() {
        return this.messages;
    }

    public InboxMsgListRes() {
        // Mask 3 nulls both arguments, so the untyped nulls passed in never reach the fields.
        this((Integer)null, null, 3, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InboxMsgListRes)) {
            return false;
        } else {
            InboxMsgListRes other = (InboxMsgListRes)obj;
            if (!Intrinsics.areEqual(newMsgCount, other.newMsgCount)) {
                return false;
            } else if (!Intrinsics.areEqual(messages, other.messages)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // With newMsgCount 2 and messages null, the hash is 2 * 31 + 0 = 62.
        int result = (newMsgCount == null ? 0 : newMsgCount.hashCode()) * 31;
        return result + (messages == null ? 0 : messages.hashCode());
    }

    @Override
    public String toString() {
        return "InboxMsgListRes(msgCount=" + this.newMsgCount + ", msgsLists=" + this.messages + ')';
    }
}

/*
 * Holds one row of an inbox message list, read by Gson from JSON keys such as msg_preview and
 * new_msg_count; InboxMsgListRes.messages carries lists of these rows. The no-argument constructor
 * leaves all nine fields null, so any key missing from the JSON reads back as null. newMsgCount is
 * the only field with a setter. equals, hashCode and toString cover all nine fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class InboxMsgItem {
    @SerializedName(
            value = "msg_id"
    )
    private Integer msgId;
    @SerializedName(
            value = "msg_type"
    )
    private String msgType;
    @SerializedName(
            value = "create_time"
    )
    private String createTime;
    /**
     * Integer here, unlike the Long for the same key in InboxLatestMsg, so a sender_user_id beyond
     * Integer.MAX_VALUE makes Gson throw while parsing this row.
     */
    @SerializedName(
            value = "sender_user_id"
    )
    private Integer senderUserId;
    @SerializedName(
            value = "user_avator"
    )
    private String userAvator;
    @SerializedName(
            value = "user_name"
    )
    private String userName;
    @SerializedName(
            value = "msg_title"
    )
    private String msgTitle;
    /**
     * Filled from msg_preview in JSON, but the constructor parameter that sets it is named
     * msgContent.
     */
    @SerializedName(
            value = "msg_preview"
    )
    private String msgPreview;
    @SerializedName(
            value = "new_msg_count"
    )
    private Integer newMsgCount;

    /**
     * Arguments are stored without checks, and the eighth argument, msgContent, lands in
     * msgPreview.
     */
    public InboxMsgItem(Integer msgId, String msgType, String createTime, Integer senderUserId, String userAvator, String userName, String msgTitle, String msgContent, Integer newMsgCount) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.createTime = createTime;
        this.senderUserId = senderUserId;
        this.userAvator = userAvator;
        this.userName = userName;
        this.msgTitle = msgTitle;
        this.msgPreview = msgContent;
        this.newMsgCount = newMsgCount;
    }

    // Each bit set in mask replaces the matching argument with null.
    public InboxMsgItem(Integer msgId, String msgType, String createTime, Integer senderUserId, String userAvator, String userName, String msgTitle, String msgContent, Integer newMsgCount, int mask, DefaultConstructorMarker marker) {
        // Bits 0 to 8 map to the nine parameters in order; for example, mask 0x180 nulls
        // msgContent and newMsgCount.
        this((mask & 1) != 0 ? null : msgId, (mask & 2) != 0 ? null : msgType, (mask & 4) != 0 ? null : createTime,
                (mask & 8) != 0 ? null : senderUserId, (mask & 0x10) != 0 ? null : userAvator,
                (mask & 0x20) != 0 ? null : userName, (mask & 0x40) != 0 ? null : msgTitle,
                (mask & 0x80) != 0 ? null : msgContent, (mask & 0x100) == 0 ? newMsgCount : null);
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final Integer getSenderUserId() {
        return this.senderUserId;
    }

    public final String getUserAvator() {
        return this.userAvator;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getMsgPreview() {
        return this.msgPreview;
    }

    /**
     * newMsgCount takes part in equals and hashCode, so changing it on a row already stored in a
     * hash-based collection leaves that entry under its old hash.
     */
    public final void setNewMsgCount(Integer newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public final Integer getNewMsgCount() {
        return this.newMsgCount;
    }

    public InboxMsgItem() {
        // 511 is 0x1FF, the low nine bits, so every field starts as null.
        this((Integer)null, (String)null, (String)null, (Integer)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, 511, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InboxMsgItem)) {
            return false;
        } else {
            InboxMsgItem other = (InboxMsgItem)obj;
            if (!Intrinsics.areEqual(this.msgId, other.msgId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.msgType, other.msgType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.createTime, other.createTime)) {
                return false;
            } else if (!Intrinsics.areEqual(this.senderUserId, other.senderUserId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userAvator, other.userAvator)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userName, other.userName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.msgTitle, other.msgTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.msgPreview, other.msgPreview)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.newMsgCount, other.newMsgCount);
            }
        }
    }

    @Override
    public int hashCode() {
        // Uses the same fold as InboxLatestMsg: multiply by 31 after each field and count null as
        // 0; a row with only newMsgCount set to 4 hashes to 4.
        int result = (this.msgId == null ? 0 : this.msgId.hashCode()) * 31;
        result = (result + (this.msgType == null ? 0 : this.msgType.hashCode())) * 31;
        result = (result + (this.createTime == null ? 0 : this.createTime.hashCode())) * 31;
        result = (result + (this.senderUserId == null ? 0 : this.senderUserId.hashCode())) * 31;
        result = (result + (this.userAvator == null ? 0 : this.userAvator.hashCode())) * 31;
        result = (result + (this.userName == null ? 0 : this.userName.hashCode())) * 31;
        result = (result + (this.msgTitle == null ? 0 : this.msgTitle.hashCode())) * 31;
        result = (result + (this.msgPreview == null ? 0 : this.msgPreview.hashCode())) * 31;
        return result + (this.newMsgCount == null ? 0 : this.newMsgCount.hashCode());
    }

    @Override
    public String toString() {
        // msgPreview is printed under the label msgContent, the constructor's parameter name,
        // rather than its own field name.
        return "InboxMsgItem(msgId=" + this.msgId + ", msgType=" + this.msgType + ", createTime=" + this.createTime + ", senderUserId=" + this.senderUserId + ", userAvator=" + this.userAvator + ", userName=" + this.userName + ", msgTitle=" + this.msgTitle + ", msgContent=" + this.msgPreview + ", newMsgCount=" + this.newMsgCount + ')';
    }
}

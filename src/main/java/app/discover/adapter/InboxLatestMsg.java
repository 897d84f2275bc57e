/*
 * Holds one inbox message as Gson reads it from JSON, with each @SerializedName key such as msg_id
 * or relate_review_id mapped onto a field. Lists of it are carried by InboxLatestRes.messages and
 * InboxMsgFromUserRes.messages. The no-argument constructor yields an instance whose fourteen
 * fields are all null, which Gson can then fill from whatever keys the JSON holds; keys that are
 * absent stay null. headTitle is the one field with no JSON key and the one field with a setter.
 * equals, hashCode and toString all cover every field, so two messages are equal only when all
 * fourteen values match.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class InboxLatestMsg {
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
     * Declared Long, while InboxMsgItem reads the same sender_user_id key as Integer, so an id
     * beyond Integer.MAX_VALUE parses here but makes Gson throw there.
     */
    @SerializedName(
            value = "sender_user_id"
    )
    private Long senderUserId;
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
    @SerializedName(
            value = "msg_content"
    )
    private String msgContent;
    @SerializedName(
            value = "relate_title"
    )
    private String relateTitle;
    @SerializedName(
            value = "relate_content"
    )
    private String relateContent;
    @SerializedName(
            value = "relate_review_id"
    )
    private Integer relateReviewId;
    @SerializedName(
            value = "relate_book_id"
    )
    private Integer relateBookId;
    @SerializedName(
            value = "relate_like_id"
    )
    private Integer relateLikeId;
    private String headTitle;

    /**
     * Stores every argument as given with no null checks, so callers must treat any field as
     * possibly null.
     */
    public InboxLatestMsg(Integer msgId, String msgType, String createTime, Long senderUserId, String userAvator, String userName, String msgTitle, String msgContent, String relateTitle, String relateContent, Integer relateReviewId, Integer relateBookId, Integer relateLikeId, String headTitle) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.createTime = createTime;
        this.senderUserId = senderUserId;
        this.userAvator = userAvator;
        this.userName = userName;
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.relateTitle = relateTitle;
        this.relateContent = relateContent;
        this.relateReviewId = relateReviewId;
        this.relateBookId = relateBookId;
        this.relateLikeId = relateLikeId;
        this.headTitle = headTitle;
    }

    // Each bit set in mask replaces the matching argument with null.
    public InboxLatestMsg(Integer msgId, String msgType, String createTime, Long senderUserId, String userAvator, String userName, String msgTitle, String msgContent, String relateTitle, String relateContent, Integer relateReviewId, Integer relateBookId, Integer relateLikeId, String headTitle, int mask, DefaultConstructorMarker marker) {
        // For example, mask 0x2001 nulls msgId (bit 0) and headTitle (bit 13) and keeps the other
        // twelve arguments; the last test is written with == 0, but it has the same effect as the
        // others.
        this((mask & 1) != 0 ? null : msgId, (mask & 2) != 0 ? null : msgType, (mask & 4) != 0 ? null : createTime,
                (mask & 8) != 0 ? null : senderUserId, (mask & 0x10) != 0 ? null : userAvator,
                (mask & 0x20) != 0 ? null : userName, (mask & 0x40) != 0 ? null : msgTitle,
                (mask & 0x80) != 0 ? null : msgContent, (mask & 0x100) != 0 ? null : relateTitle,
                (mask & 0x200) != 0 ? null : relateContent, (mask & 0x400) != 0 ? null : relateReviewId,
                (mask & 0x800) != 0 ? null : relateBookId, (mask & 0x1000) != 0 ? null : relateLikeId,
                (mask & 0x2000) == 0 ? headTitle : null);
    }

    public final String getMsgType() {
        return this.msgType;
    }

    public final String getCreateTime() {
        return this.createTime;
    }

    public final String getUserAvator() {
        return this.userAvator;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getMsgTitle() {
        return this.msgTitle;
    }

    public final String getMsgContent() {
        return this.msgContent;
    }

    public final String getRelateTitle() {
        return this.relateTitle;
    }

    public final String getRelateContent() {
        return this.relateContent;
    }

    public final Integer getRelateReviewId() {
        return this.relateReviewId;
    }

    public final Integer getRelateLikeId() {
        return this.relateLikeId;
    }

    /**
     * headTitle feeds equals and hashCode, so setting it on a message already stored in a
     * hash-based set or map leaves that entry under its old hash.
     */
    public final void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public final String getHeadTitle() {
        return this.headTitle;
    }

    public InboxLatestMsg() {
        // 16383 is 0x3FFF, the low 14 bits, one per parameter, so every field ends up null.
        this((Integer)null, (String)null, (String)null, (Long)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (Integer)null, (Integer)null, (Integer)null, (String)null, 16383, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns early, and the instanceof test also rejects null.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InboxLatestMsg)) {
            return false;
        } else {
            InboxLatestMsg other = (InboxLatestMsg)obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value; the chain returns false at the first field that differs.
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
            } else if (!Intrinsics.areEqual(this.msgContent, other.msgContent)) {
                return false;
            } else if (!Intrinsics.areEqual(this.relateTitle, other.relateTitle)) {
                return false;
            } else if (!Intrinsics.areEqual(this.relateContent, other.relateContent)) {
                return false;
            } else if (!Intrinsics.areEqual(this.relateReviewId, other.relateReviewId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.relateBookId, other.relateBookId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.relateLikeId, other.relateLikeId)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.headTitle, other.headTitle);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, multiplying by 31 after each one and counting
        // null as 0. With msgId 7 and every other field null, the result is 7 times 31 to the
        // thirteenth power, wrapped to int, since Java int multiplication overflows silently.
        int result = (this.msgId == null ? 0 : this.msgId.hashCode()) * 31;
        result = (result + (this.msgType == null ? 0 : this.msgType.hashCode())) * 31;
        result = (result + (this.createTime == null ? 0 : this.createTime.hashCode())) * 31;
        result = (result + (this.senderUserId == null ? 0 : this.senderUserId.hashCode())) * 31;
        result = (result + (this.userAvator == null ? 0 : this.userAvator.hashCode())) * 31;
        result = (result + (this.userName == null ? 0 : this.userName.hashCode())) * 31;
        result = (result + (this.msgTitle == null ? 0 : this.msgTitle.hashCode())) * 31;
        result = (result + (this.msgContent == null ? 0 : this.msgContent.hashCode())) * 31;
        result = (result + (this.relateTitle == null ? 0 : this.relateTitle.hashCode())) * 31;
        result = (result + (this.relateContent == null ? 0 : this.relateContent.hashCode())) * 31;
        result = (result + (this.relateReviewId == null ? 0 : this.relateReviewId.hashCode())) * 31;
        result = (result + (this.relateBookId == null ? 0 : this.relateBookId.hashCode())) * 31;
        result = (result + (this.relateLikeId == null ? 0 : this.relateLikeId.hashCode())) * 31;
        return result + (this.headTitle == null ? 0 : this.headTitle.hashCode());
    }

    @Override
    public String toString() {
        // senderUserId is printed under the label userId, so log searches must use that label.
        return "InboxLatestMsg(msgId=" + this.msgId + ", msgType=" + this.msgType + ", createTime=" + this.createTime + ", userId=" + this.senderUserId + ", userAvator=" + this.userAvator + ", userName=" + this.userName + ", msgTitle=" + this.msgTitle + ", msgContent=" + this.msgContent + ", relateTitle=" + this.relateTitle + ", relateContent=" + this.relateContent + ", relateReviewId=" + this.relateReviewId + ", relateBookId=" + this.relateBookId + ", relateLikeId=" + this.relateLikeId + ", headTitle=" + this.headTitle + ')';
    }
}

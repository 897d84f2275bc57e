/*
 * Response model for the inbox's earlier messages, which Gson fills from the SerializedName keys:
 * a title, a total, a list of InboxLatestMsg, and a minimum and a maximum message id. Every field
 * is nullable, the numbers included, so callers must null-check before unboxing. The no-argument
 * constructor goes through the mask constructor and yields an all-null instance. equals, hashCode
 * and toString cover all five fields.
 */
package app.discover.adapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

/**
 * 收件箱较早消息的响应结构
 *
 */
public final class InboxEarlierRes {
    @SerializedName("title")
    @Nullable
    private String title;
    /**
     * This is a boxed Integer rather than an int, so a missing key stays null instead of becoming
     * 0. Unboxing a null value throws NullPointerException.
     */
    @SerializedName("total")
    @Nullable
    private Integer total;
    @SerializedName("messages")
    @Nullable
    private ArrayList<InboxLatestMsg> messages;
    @SerializedName("min_msg_id")
    @Nullable
    private Integer minMsgId;
    @SerializedName("max_msg_id")
    @Nullable
    private Integer maxMsgId;

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final Integer getTotal() {
        return this.total;
    }

    @Nullable
    public final ArrayList<InboxLatestMsg> getMessages() {
        return this.messages;
    }

    @Nullable
    public final Integer getMinMsgId() {
        return this.minMsgId;
    }

    @Nullable
    public final Integer getMaxMsgId() {
        return this.maxMsgId;
    }

    public InboxEarlierRes(@Nullable String title, @Nullable Integer total, @Nullable ArrayList<InboxLatestMsg> earlieMsg, @Nullable Integer minMsgId, @Nullable Integer maxMsgId) {
        this.title = title;
        this.total = total;
        this.messages = earlieMsg;
        this.minMsgId = minMsgId;
        this.maxMsgId = maxMsgId;
    }

    // mask 中置位的参数使用默认值
    public InboxEarlierRes(String title, Integer total, ArrayList earlieMsg, Integer minMsgId, Integer maxMsgId, int mask, DefaultConstructorMarker marker) {
        // Each mask bit nulls one argument, in order: 1 title, 2 total, 4 the list, 8 minMsgId, 16
        // maxMsgId. For example, mask 6 clears total and the list and keeps the rest.
        this((mask & 1) != 0 ? null : title,
                (mask & 2) != 0 ? null : total,
                (mask & 4) != 0 ? null : earlieMsg,
                (mask & 8) != 0 ? null : minMsgId,
                (mask & 16) != 0 ? null : maxMsgId);
    }

    public InboxEarlierRes() {
        // Mask 31 sets all five bits, so every field starts null.
        this((String)null, (Integer)null, (ArrayList)null, (Integer)null, (Integer)null, 31, (DefaultConstructorMarker)null);
    }

    @Override
    @NotNull
    public String toString() {
        // The list is printed under the label earlieMsg, so log output uses that name rather than
        // messages.
        return "InboxEarlierRes(title=" + this.title + ", total=" + this.total + ", earlieMsg=" + this.messages + ", minMsgId=" + this.minMsgId + ", maxMsgId=" + this.maxMsgId + ")";
    }

    @Override
    public int hashCode() {
        // A null field contributes 0. The list's hash depends on its elements, so changing the
        // list after adding this object to a hash set changes its hash.
        int result = this.title != null ? this.title.hashCode() : 0;
        result = result * 31 + (this.total != null ? this.total.hashCode() : 0);
        result = result * 31 + (this.messages != null ? this.messages.hashCode() : 0);
        result = result * 31 + (this.minMsgId != null ? this.minMsgId.hashCode() : 0);
        result = result * 31 + (this.maxMsgId != null ? this.maxMsgId.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof InboxEarlierRes) {
                InboxEarlierRes that = (InboxEarlierRes)other;
                // Fields are compared with null-safe equality, and the list is compared element by
                // element through ArrayList.equals.
                if (!Intrinsics.areEqual(this.title, that.title) || !Intrinsics.areEqual(this.total, that.total) || !Intrinsics.areEqual(this.messages, that.messages) || !Intrinsics.areEqual(this.minMsgId, that.minMsgId) || !Intrinsics.areEqual(this.maxMsgId, that.maxMsgId)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
}

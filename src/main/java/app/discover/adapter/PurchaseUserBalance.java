/*
 * Model filled by Gson from the keys in its SerializedName annotations, exposing only newRecordId
 * to callers. Equality, hashing and toString cover all six fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PurchaseUserBalance {

    @SerializedName("balance")
    private Integer balance;

    @SerializedName("new_record_id")
    private Long newRecordId;

    @SerializedName("record_id")
    private Long recordId;

    @SerializedName("encode_uid")
    private String encodeUid;

    @SerializedName("task_usable_times")
    private Integer taskUsableTimes;

    /**
     * Primitive, so a value missing from the JSON leaves 0 rather than null, unlike the other
     * fields.
     */
    @SerializedName("expire_timestamp")
    private long expireTimestamp;

    public final Long getNewRecordId() {
        return newRecordId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseUserBalance)) {
            return false;
        }
        PurchaseUserBalance nPPurchaseUserBalance = (PurchaseUserBalance) obj;
        if (!Intrinsics.areEqual(this.balance, nPPurchaseUserBalance.balance)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newRecordId, nPPurchaseUserBalance.newRecordId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recordId, nPPurchaseUserBalance.recordId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.encodeUid, nPPurchaseUserBalance.encodeUid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskUsableTimes, nPPurchaseUserBalance.taskUsableTimes)) {
            return false;
        }
        // Compared with == because it is primitive. All other fields go through the null-tolerant
        // areEqual.
        return this.expireTimestamp == nPPurchaseUserBalance.expireTimestamp;
    }

    public int hashCode() {
        Integer num = this.balance;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Long l = this.newRecordId;
        int hashCode2 = (hashCode + (l == null ? 0 : l.hashCode())) * 31;
        Long l2 = this.recordId;
        int hashCode3 = (hashCode2 + (l2 == null ? 0 : l2.hashCode())) * 31;
        String str = this.encodeUid;
        int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
        Integer num2 = this.taskUsableTimes;
        // Each nullable field adds 0 when null. For example, with only balance 5 set and
        // expireTimestamp 0, the result is 5 * 31^5 = 143145755.
        return ((hashCode4 + (num2 != null ? num2.hashCode() : 0)) * 31) + Long.hashCode(this.expireTimestamp);
    }

    public String toString() {
        // The printed labels differ from the field names: newRecordId prints as flowId, encodeUid
        // as userId and taskUsableTimes as tapJoyCount.
        return "NPPurchaseUserBalance(balance=" + this.balance + ", flowId=" + this.newRecordId + ", recordId=" + this.recordId + ", userId=" + this.encodeUid + ", tapJoyCount=" + this.taskUsableTimes + ", expireTimestamp=" + this.expireTimestamp + ')';
    }

}

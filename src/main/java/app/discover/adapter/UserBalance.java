/*
 * Gson target for a user's balance response: plain and star balances with their tip strings, a
 * star amount, two record ids, an encoded user id, a task usage count and an expiry timestamp.
 * Getters cover eight of the ten fields, while tapJoyCount and expireTimestamp are read only by
 * equals, hashCode and toString. No constructor is declared, so before deserialization every boxed
 * field is null and the timestamp is 0.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class UserBalance {

    /**
     * Returns null when the response had no balance key, so callers must handle a missing value
     * before unboxing.
     */
    public final Integer getBalance() {
        return balance;
    }

    public final Integer getStarBalance() {
        return starBalance;
    }

    public final String getStarBalanceTip() {
        return starBalanceTip;
    }

    public final Integer getStarAmount() {
        return starAmount;
    }

    public final String getStarAmountTip() {
        return starAmountTip;
    }

    public final Long getFlowId() {
        return flowId;
    }

    public final Long getRecordId() {
        return recordId;
    }

    public final String getUserId() {
        return userId;
    }

    @SerializedName("balance")
    private Integer balance;

    @SerializedName("star_balance")
    private Integer starBalance;

    @SerializedName("star_balance_tip")
    private String starBalanceTip;

    @SerializedName("star_amount")
    private Integer starAmount;

    @SerializedName("star_amount_tip")
    private String starAmountTip;

    /**
     * Read from new_record_id, distinct from recordId below, which reads record_id; both are
     * nullable Long.
     */
    @SerializedName("new_record_id")
    private Long flowId;
    @SerializedName("record_id")
    private Long recordId;

    /**
     * Read from the encode_uid key and kept as sent.
     */
    @SerializedName("encode_uid")
    private String userId;

    /**
     * A nullable Integer, so an absent task_usable_times key leaves it null rather than 0.
     */
    @SerializedName("task_usable_times")
    private Integer tapJoyCount;

    /**
     * A primitive long, so it is never null and starts at 0. equals compares it with == instead of
     * Intrinsics.areEqual.
     */
    @SerializedName("expire_timestamp")
    private long expireTimestamp;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof UserBalance)) {
            return false;
        } else {
            // Nine nullable fields are compared with Intrinsics.areEqual, where two nulls count as
            // equal; the first mismatch returns false.
            UserBalance that = (UserBalance)other;
            if (!Intrinsics.areEqual(this.balance, that.balance)) {
                return false;
            } else if (!Intrinsics.areEqual(this.starBalance, that.starBalance)) {
                return false;
            } else if (!Intrinsics.areEqual(this.starBalanceTip, that.starBalanceTip)) {
                return false;
            } else if (!Intrinsics.areEqual(this.starAmount, that.starAmount)) {
                return false;
            } else if (!Intrinsics.areEqual(this.starAmountTip, that.starAmountTip)) {
                return false;
            } else if (!Intrinsics.areEqual(this.flowId, that.flowId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.recordId, that.recordId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.userId, that.userId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.tapJoyCount, that.tapJoyCount)) {
                return false;
            } else {
                // The primitive timestamp is checked last, only after all nine nullable fields
                // have matched.
                return this.expireTimestamp == that.expireTimestamp;
            }
        }
    }

    /**
     * Ten-step 31-multiplier chain in the same field order as equals, with each null adding 0. The
     * final step adds Long.hashCode, which XORs the high and low 32 bits of the timestamp, so a
     * timestamp of 0 adds 0.
     */
    @Override
    public int hashCode() {
        Integer intValue = this.balance;
        int tapJoyHash = 0;
        int result = (intValue == null ? 0 : intValue.hashCode()) * 31;
        intValue = this.starBalance;
        result = (result + (intValue == null ? 0 : intValue.hashCode())) * 31;
        String text = this.starBalanceTip;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        intValue = this.starAmount;
        result = (result + (intValue == null ? 0 : intValue.hashCode())) * 31;
        text = this.starAmountTip;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        Long longValue = this.flowId;
        result = (result + (longValue == null ? 0 : longValue.hashCode())) * 31;
        longValue = this.recordId;
        result = (result + (longValue == null ? 0 : longValue.hashCode())) * 31;
        text = this.userId;
        result = (result + (text == null ? 0 : text.hashCode())) * 31;
        Integer count = this.tapJoyCount;
        if (count != null) {
            tapJoyHash = count.hashCode();
        }

        result = (result + tapJoyHash) * 31;
        return result + Long.hashCode(this.expireTimestamp);
    }

    @Override
    public String toString() {
        return "NPUserBalance(balance=" + this.balance + ", starBalance=" + this.starBalance + ", starBalanceTip=" + this.starBalanceTip + ", starAmount=" + this.starAmount + ", starAmountTip=" + this.starAmountTip + ", flowId=" + this.flowId + ", recordId=" + this.recordId + ", userId=" + this.userId + ", tapJoyCount=" + this.tapJoyCount + ", expireTimestamp=" + this.expireTimestamp + ')';
    }
}

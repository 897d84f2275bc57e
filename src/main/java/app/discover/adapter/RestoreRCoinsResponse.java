/*
 * Holds a coin balance with a tip text, a star balance with its own tip, and a status string, each
 * read from JSON by its @SerializedName key. Every field is nullable and exposed through a
 * read-only getter. equals, hashCode and toString cover all five fields.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RestoreRCoinsResponse {

    @SerializedName("balance")
    private Integer balance;

    @SerializedName("tip")
    private String tip;

    @SerializedName("star_balance")
    private Integer starBalance;

    @SerializedName("star_balance_tip")
    private String starBalanceTip;

    @SerializedName("status")
    private String status;

    /**
     * Accepts null for every argument, and no checks run.
     */
    public RestoreRCoinsResponse(Integer balance, String tip, Integer starBalance, String starBalanceTip, String status) {
        this.balance = balance;
        this.tip = tip;
        this.starBalance = starBalance;
        this.starBalanceTip = starBalanceTip;
        this.status = status;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public RestoreRCoinsResponse(Integer balance, String tip, Integer starBalance, String starBalanceTip, String status, int mask, DefaultConstructorMarker marker) {
        // Bit 1 for balance is not tested, so balance always comes from the argument. Bits 2, 4, 8
        // and 16 null out tip, starBalance, starBalanceTip and status. Since those defaults are
        // all null, mask 30 gives the same result as passing null for the last four arguments.
        this(balance, (mask & 2) != 0 ? null : tip, (mask & 4) != 0 ? null : starBalance, (mask & 8) != 0 ? null : starBalanceTip, (mask & 16) != 0 ? null : status);
    }

    /**
     * Any getter may return null when the JSON lacked the key or the constructor received null.
     */
    public final Integer getBalance() {
        return this.balance;
    }

    public final String getTip() {
        return this.tip;
    }

    public final Integer getStarBalance() {
        return this.starBalance;
    }

    public final String getStarBalanceTip() {
        return this.starBalanceTip;
    }

    public final String getStatus() {
        return this.status;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RestoreRCoinsResponse)) return false;
        RestoreRCoinsResponse otherRestoreRCoinsResponse = (RestoreRCoinsResponse) other;
        if (!Intrinsics.areEqual(this.balance, otherRestoreRCoinsResponse.balance)) return false;
        if (!Intrinsics.areEqual(this.tip, otherRestoreRCoinsResponse.tip)) return false;
        if (!Intrinsics.areEqual(this.starBalance, otherRestoreRCoinsResponse.starBalance)) return false;
        if (!Intrinsics.areEqual(this.starBalanceTip, otherRestoreRCoinsResponse.starBalanceTip)) return false;
        if (!Intrinsics.areEqual(this.status, otherRestoreRCoinsResponse.status)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields add 0, so with only balance set to 7 the hash is 7 * 31^4 = 6464647.
        int result = this.balance == null ? 0 : this.balance.hashCode();
        result = (31 * result) + (this.tip == null ? 0 : this.tip.hashCode());
        result = (31 * result) + (this.starBalance == null ? 0 : this.starBalance.hashCode());
        result = (31 * result) + (this.starBalanceTip == null ? 0 : this.starBalanceTip.hashCode());
        result = (31 * result) + (this.status != null ? this.status.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The tip field is labelled tips in this output.
        return "NPRestoreRCoinsResponse(balance=" + this.balance + ", tips=" + this.tip + ", starBalance=" + this.starBalance + ", starBalanceTip=" + this.starBalanceTip + ", status=" + this.status + ')';
    }
}

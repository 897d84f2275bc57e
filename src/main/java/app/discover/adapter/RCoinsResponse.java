/*
 * Holds a coin balance, a star balance and a list of coin records read from JSON under balance,
 * star_balance and records, with value-based equality and a debug string. The class declares no
 * constructor or setters, so values arrive only through deserialization, and any absent key leaves
 * its field null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPRCoinsEntity;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RCoinsResponse {

    @SerializedName("balance")
    private Integer balance;

    @SerializedName("star_balance")
    private Integer starBalance;

    @SerializedName("records")
    private ArrayList<NPRCoinsEntity> records;

    public final Integer getBalance() {
        return this.balance;
    }

    public final Integer getStarBalance() {
        return this.starBalance;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public final ArrayList<NPRCoinsEntity> getRecords() {
        return this.records;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RCoinsResponse)) return false;
        RCoinsResponse otherRCoinsResponse = (RCoinsResponse) other;
        if (!Intrinsics.areEqual(this.balance, otherRCoinsResponse.balance)) return false;
        if (!Intrinsics.areEqual(this.starBalance, otherRCoinsResponse.starBalance)) return false;
        if (!Intrinsics.areEqual(this.records, otherRCoinsResponse.records)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.balance == null ? 0 : this.balance.hashCode();
        result = (31 * result) + (this.starBalance == null ? 0 : this.starBalance.hashCode());
        result = (31 * result) + (this.records != null ? this.records.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The records list is labelled rCoinsList in this output.
        return "NPRCoinsResponse(balance=" + this.balance + ", starBalance=" + this.starBalance + ", rCoinsList=" + this.records + ')';
    }
}

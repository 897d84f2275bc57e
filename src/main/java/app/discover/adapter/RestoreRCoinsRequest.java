/*
 * Wraps a list of order beans sent under the JSON key iap_records, with value equality and a debug
 * string. The list may be null, and the empty constructor produces exactly that.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOrderBean;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RestoreRCoinsRequest {

    @SerializedName("iap_records")
    private ArrayList<NPOrderBean> orders;

    public RestoreRCoinsRequest(ArrayList<NPOrderBean> orders) {
        this.orders = orders;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public RestoreRCoinsRequest(ArrayList orders, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces orders with null, which is its only default.
        this((mask & 1) != 0 ? null : orders);
    }

    public RestoreRCoinsRequest() {
        // Passes null with mask 1, so orders ends up null.
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RestoreRCoinsRequest)) return false;
        RestoreRCoinsRequest otherRestoreRCoinsRequest = (RestoreRCoinsRequest) other;
        if (!Intrinsics.areEqual(this.orders, otherRestoreRCoinsRequest.orders)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0; otherwise ArrayList.hashCode combines the elements' hashes in
        // order.
        return this.orders == null ? 0 : this.orders.hashCode();
    }

    @Override
    public String toString() {
        return "NPRestoreRCoinsRequest(orders=" + this.orders + ')';
    }
}

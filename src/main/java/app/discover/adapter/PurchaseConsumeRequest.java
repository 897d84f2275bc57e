/*
 * Request body for consuming purchases, serialized by Gson under the names in its SerializedName
 * annotations: a campaign, a time zone string and an optional list of order ids. Value equality,
 * hashing and toString cover all three fields.
 */
package app.discover.adapter;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PurchaseConsumeRequest {

    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("order_ids")
    private ArrayList<String> mPurchaseOrderList;


    public PurchaseConsumeRequest(String campaign, String timeZone, ArrayList<String> mPurchaseOrderList) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.mPurchaseOrderList = mPurchaseOrderList;
    }

    /**
     * Defaulting constructor: bit 2 of i replaces str2 with DateUtils2's current offset, and bit 4
     * replaces the list with null. Campaign has no default and must be non-null.
     */
    public PurchaseConsumeRequest(String str, String str2, ArrayList arrayList, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, (i & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : str2, (i & 4) != 0 ? null : arrayList);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseConsumeRequest)) {
            return false;
        }
        PurchaseConsumeRequest nPPurchaseConsumeRequest = (PurchaseConsumeRequest) obj;
        if (!Intrinsics.areEqual(campaign, nPPurchaseConsumeRequest.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, nPPurchaseConsumeRequest.timeZone)) {
            return false;
        }
        return Intrinsics.areEqual(mPurchaseOrderList, nPPurchaseConsumeRequest.mPurchaseOrderList);
    }

    @Override
    public int hashCode() {
        // campaign and timeZone can be dereferenced because the main constructor rejects null for
        // both. A null order list contributes 0, so with the list null the result is
        // (campaign.hashCode() * 31 + timeZone.hashCode()) * 31.
        int hashCode = ((campaign.hashCode() * 31) + timeZone.hashCode()) * 31;
        ArrayList<String> mPurchaseOrderList = this.mPurchaseOrderList;
        return hashCode + (mPurchaseOrderList == null ? 0 : mPurchaseOrderList.hashCode());
    }

    @Override
    public String toString() {
        return "NPPurchaseConsumeRequest(campaign=" + campaign + ", timeZone=" + timeZone + ", mPurchaseOrderList=" + mPurchaseOrderList + ')';
    }

}

/*
 * Request body serialized by Gson under its SerializedName keys. It carries a campaign, a time
 * zone, three int flags, two optional integers and an optional string list for exp_groups.
 * hasShown and expGroups can be changed after construction, and value equality, hashing and
 * toString cover all eight fields.
 */
package app.discover.adapter;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PurchaseRequest {

    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("group")
    private int group;
    @SerializedName("has_shown")
    private int hasShown;
    @SerializedName("is_new_tasks")
    private int isNewTask;
    @SerializedName("support_ecpm_diff")
    private Integer supportEcpmDiff;
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("exp_groups")
    private List<String> expGroups;

    /**
     * hashCode and equals depend on this field, so changing it while the object is a key in a
     * hash-based collection leaves it under its old hash.
     */
    public final void setHasShown(int i) {
        hasShown = i;
    }

    public PurchaseRequest(String campaign, String timeZone, int group, int hasShown, int isNewTask, Integer num, Integer num2, List<String> list) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.group = group;
        this.hasShown = hasShown;
        this.isNewTask = isNewTask;
        this.supportEcpmDiff = num;
        this.bookId = num2;
        this.expGroups = list;
    }

    /**
     * Defaulting constructor keyed by i4: bit 2 takes the time zone from DateUtils2, bits 4 and 8
     * zero group and hasShown, bit 16 sets isNewTask to 1, and bits 32, 64 and 128 null the last
     * three fields. For example, i4 = 254 keeps only the campaign and yields group 0, hasShown 0
     * and isNewTask 1.
     */
    public PurchaseRequest(String str, String str2, int i, int i2, int i3, Integer num, Integer num2, List list, int i4, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, (i4 & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : str2, (i4 & 4) != 0 ? 0 : i, (i4 & 8) != 0 ? 0 : i2, (i4 & 16) != 0 ? 1 : i3, (i4 & 32) != 0 ? null : num, (i4 & 64) != 0 ? null : num2, (i4 & 128) != 0 ? null : list);
    }

    public final List<String> getExpGroups() {
        return expGroups;
    }

    /**
     * Like setHasShown, this changes what equals and hashCode return.
     */
    public final void setExpGroups(List<String> list) {
        expGroups = list;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseRequest)) {
            return false;
        }
        PurchaseRequest nPPurchaseRequest = (PurchaseRequest) obj;
        if (!Intrinsics.areEqual(campaign, nPPurchaseRequest.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, nPPurchaseRequest.timeZone)) {
            return false;
        }
        if (group != nPPurchaseRequest.group) {
            return false;
        }
        if (hasShown != nPPurchaseRequest.hasShown) {
            return false;
        }
        if (isNewTask != nPPurchaseRequest.isNewTask) {
            return false;
        }
        if (!Intrinsics.areEqual(supportEcpmDiff, nPPurchaseRequest.supportEcpmDiff)) {
            return false;
        }
        if (!Intrinsics.areEqual(bookId, nPPurchaseRequest.bookId)) {
            return false;
        }
        return Intrinsics.areEqual(expGroups, nPPurchaseRequest.expGroups);
    }

    @Override
    public int hashCode() {
        // Chains the fields with the usual multiply-by-31 scheme in declaration order. The
        // nullable Integer and List fields add 0 when null, while campaign and timeZone are
        // non-null by the constructor check.
        int hashCode = ((((((((campaign.hashCode() * 31) + timeZone.hashCode()) * 31) + group) * 31) + hasShown) * 31) + isNewTask) * 31;
        Integer supportEcpmDiff = this.supportEcpmDiff;
        int hashCode2 = (hashCode + (supportEcpmDiff == null ? 0 : supportEcpmDiff.hashCode())) * 31;
        Integer bookId = this.bookId;
        int hashCode3 = (hashCode2 + (bookId == null ? 0 : bookId.hashCode())) * 31;
        List<String> expGroups = this.expGroups;
        return hashCode3 + (expGroups != null ? expGroups.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The hasShown value is labelled hasShownPurchasePop in this output.
        return "NPPurchaseRequest(campaign=" + campaign + ", timeZone=" + timeZone + ", group=" + group + ", hasShownPurchasePop=" + hasShown + ", isNewTask=" + isNewTask + ", supportEcpmDiff=" + supportEcpmDiff + ", bookId=" + bookId + ", expGroups=" + expGroups + ')';
    }

}

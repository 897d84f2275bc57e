/*
 * Response wrapper holding one nullable string read from the campaign_info key, with value-based
 * equals and hashCode over that single field.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CampaignResponse {
    @SerializedName("campaign_info")
    private String adjustCampInfo;

    public CampaignResponse(String adjustCampInfo) {
        this.adjustCampInfo = adjustCampInfo;
    }

    // Bits of mask select the default for the matching parameter
    public CampaignResponse(String adjustCampInfo, int mask, DefaultConstructorMarker marker) {
        // Bit 1 forces adjustCampInfo to null; any other mask passes the argument through.
        this((mask & 1) != 0 ? null : adjustCampInfo);
    }

    public final String getAdjustCampInfo() {
        return this.adjustCampInfo;
    }

    public CampaignResponse() {
        // Mask 1 means the no-argument object always holds null.
        this(null, 1, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CampaignResponse)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.adjustCampInfo, ((CampaignResponse) other).adjustCampInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String adjustCampInfo = this.adjustCampInfo;
        // Null hashes to 0, matching equals, which treats two null values as equal through
        // Intrinsics.areEqual.
        return adjustCampInfo == null ? 0 : adjustCampInfo.hashCode();
    }

    @Override
    public String toString() {
        return "RCampaignHttpRes(adjustCampInfo=" + this.adjustCampInfo + ")";
    }
}

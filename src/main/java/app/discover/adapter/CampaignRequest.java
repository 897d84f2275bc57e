/*
 * Request body carrying a campaign string, a time zone string and optional campaign info, each
 * serialized under its SerializedName key. The class exposes no getters; inside the class its
 * fields are read by equals, hashCode and toString.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CampaignRequest {
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("campaign_info")
    private String campaignInfo;

    public CampaignRequest(String campaign, String timeZone, String adjustCampInfo) {
        // campaign and timeZone must be non-null because Intrinsics throws at once on null. This
        // is what lets hashCode call their hashCode without a null check.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.campaignInfo = adjustCampInfo;
    }

    // Bits of mask select the default for the matching parameter
    public CampaignRequest(String campaign, String timeZone, String adjustCampInfo, int mask, DefaultConstructorMarker marker) {
        // Only bits 2 and 4 are honoured. Bit 2 takes timeZone from
        // DateUtils2.INSTANCE.getTimeZoneOffset(), and bit 4 sets campaignInfo to null. campaign
        // has no default and is always passed through, so a null campaign still fails the check.
        this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (mask & 4) != 0 ? null : adjustCampInfo);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CampaignRequest)) {
            return false;
        }
        CampaignRequest campaignRequest = (CampaignRequest) other;
        if (!Intrinsics.areEqual(this.campaign, campaignRequest.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, campaignRequest.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaignInfo, campaignRequest.campaignInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = ((this.campaign.hashCode() * 31) + this.timeZone.hashCode()) * 31;
        String campaignInfo = this.campaignInfo;
        return result + (campaignInfo == null ? 0 : campaignInfo.hashCode());
    }

    @Override
    public String toString() {
        return "RCampaignHttpRequest(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", adjustCampInfo=" + this.campaignInfo + ")";
    }
}

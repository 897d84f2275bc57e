/*
 * Request body of three strings that Gson writes under "campaign", "time_zone" and "media_source".
 * The public constructor rejects null for each, so hashCode can call hashCode on all fields
 * without null checks. Only campaign and mediaSource have getters; timeZone is final and is
 * reached only by serialization, equals and toString.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NPAdsConfigRequest {
    @NotNull
    @SerializedName("campaign")
    private String campaign;
    @NotNull
    @SerializedName("time_zone")
    private final String timeZone;
    @NotNull
    @SerializedName("media_source")
    private String mediaSource;

    @NotNull
    public final String getCampaign() {
        return this.campaign;
    }

    public NPAdsConfigRequest(@NotNull String campaign, @NotNull String timeZone,@NotNull String mediaSource) {
        super();
        // A null argument makes its check throw before any field is assigned.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        Intrinsics.checkNotNullParameter(mediaSource, "mediaSource");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.mediaSource = mediaSource;
    }

    // Bits of i mark the arguments that take their default value.
    public NPAdsConfigRequest(String campaign, String timeZone , String mediaSource, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 2 is read: when set, timeZone comes from
        // DateUtils2.INSTANCE.getTimeZoneOffset(), while campaign and mediaSource pass through
        // unchanged and still fail the null checks if null.
        this(campaign, (i & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, mediaSource);
    }

    @NotNull
    public final String getMediaSource() {
        return this.mediaSource;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPAdsConfigRequest)) {
            return false;
        }
        NPAdsConfigRequest that = (NPAdsConfigRequest) other;
        if (!Intrinsics.areEqual(this.campaign, that.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, that.timeZone)) {
            return false;
        }
        return Intrinsics.areEqual(this.mediaSource, that.mediaSource);
    }

    @Override
    public int hashCode() {
        // Fields are hashed in declaration order as (campaign*31 + timeZone)*31 + mediaSource.
        return (this.campaign.hashCode() * 31 + this.timeZone.hashCode()) * 31 + this.mediaSource.hashCode();
    }

    @Override
    public String toString() {
        return "NPAdsConfigRequest(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", mediaSource=" + this.mediaSource + ")";
    }
}

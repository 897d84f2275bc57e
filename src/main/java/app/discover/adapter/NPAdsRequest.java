/*
 * Request body carrying a single float that Gson writes under "ecpm"; the no-argument constructor
 * sets it to 0.0.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NPAdsRequest {
    @SerializedName("ecpm")
    private float ecpm;

    public NPAdsRequest() {
        this(0.0F, 1, (DefaultConstructorMarker)null);
    }

    public NPAdsRequest(float ecpm) {
        this.ecpm = ecpm;
    }

    // Bits of i mark the arguments that take their default value.
    public NPAdsRequest(float ecpm, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? 0.0F : ecpm);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPAdsRequest)) {
            return false;
        }
        NPAdsRequest that = (NPAdsRequest) other;
        // Float.compare makes NaN equal to NaN and makes 0.0 differ from -0.0, unlike ==.
        return Float.compare(this.ecpm, that.ecpm) == 0;
    }

    @Override
    public int hashCode() {
        // floatToIntBits maps every NaN to one bit pattern, so the hash agrees with the
        // Float.compare rule in equals.
        return Float.floatToIntBits(this.ecpm);
    }

    @Override
    public String toString() {
        return "NPAdsRequest(userEcpmValue=" + this.ecpm + ")";
    }
}

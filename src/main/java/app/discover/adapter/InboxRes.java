/*
 * Wraps an inbox response into two parts, an InboxLatestRes under the key latest and an
 * InboxEarlierRes under the key earlier, both of which Gson fills through the no-argument
 * constructor. Either part may be null if its key is missing from the JSON.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class InboxRes {
    @SerializedName(
            value = "latest"
    )
    private InboxLatestRes latest;
    @SerializedName(
            value = "earlier"
    )
    private InboxEarlierRes earlier;

    public InboxRes(InboxLatestRes latest, InboxEarlierRes earlier) {
        this.latest = latest;
        this.earlier = earlier;
    }

    // Each bit set in mask replaces the matching argument with null.
    public InboxRes(InboxLatestRes latest, InboxEarlierRes earlier, int mask, DefaultConstructorMarker marker) {
        // Bit 0 nulls latest and bit 1 nulls earlier.
        this((mask & 1) != 0 ? null : latest, (mask & 2) != 0 ? null : earlier);
    }

    public final InboxLatestRes getLatest() {
        return this.latest;
    }

    public final InboxEarlierRes getEarlier() {
        return this.earlier;
    }

    public InboxRes() {
        // Mask 3 leaves both parts null.
        this((InboxLatestRes)null, (InboxEarlierRes)null, 3, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof InboxRes)) {
            return false;
        } else {
            InboxRes other = (InboxRes)obj;
            // Equality defers to InboxLatestRes.equals and InboxEarlierRes.equals, and two null
            // parts count as equal.
            if (!Intrinsics.areEqual(this.latest, other.latest)) {
                return false;
            } else if (!Intrinsics.areEqual(this.earlier, other.earlier)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // With both parts null the hash is 0; otherwise it is latest's hash times 31 plus
        // earlier's hash.
        int result = (this.latest == null ? 0 : this.latest.hashCode()) * 31;
        return result + (this.earlier == null ? 0 : this.earlier.hashCode());
    }

    @Override
    public String toString() {
        return "InboxRes(latest=" + this.latest + ", earlier=" + this.earlier + ')';
    }
}

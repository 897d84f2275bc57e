/*
 * Request body with a task name, an integer coin amount and a claim type, written by Gson under
 * "task_name", "origin_rcoin" and "claim_type". All three are nullable, and the no-argument
 * constructor gives null, 0 and null. The nested Companion has no members and is used only as the
 * static Companion instance.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

public final class NPBonusRequest {
    /**
     * Created once when the class initializes; it holds no state.
     */
    public static final Companion Companion = new Companion(null);
    @Nullable
    @SerializedName("task_name")
    private String taskName;
    @Nullable
    @SerializedName("origin_rcoin")
    private Integer originRcoin;
    @Nullable
    @SerializedName("claim_type")
    private String claimType;

    public NPBonusRequest() {
        // Mask 7 sets all three bits, so originRcoin becomes Integer.valueOf(0) from the mask
        // constructor, not the 0 passed here.
        this(null, 0, null, 7, null);
    }

    /**
     * Stores the arguments as given, so originRcoin may be null here even though the no-argument
     * path uses 0.
     */
    public NPBonusRequest(String taskName, Integer originRcoin, String claimType) {
        this.taskName = taskName;
        this.originRcoin = originRcoin;
        this.claimType = claimType;
    }


    // Bits of i mark the arguments that take their default value.
    public NPBonusRequest(String taskName, Integer originRcoin, String claimType, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? (String)null : taskName, (i & 2) != 0 ? Integer.valueOf(0) : originRcoin, (i & 4) != 0 ? (String)null : claimType);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPBonusRequest)) {
            return false;
        }
        NPBonusRequest that = (NPBonusRequest) other;
        if (!Intrinsics.areEqual(this.taskName, that.taskName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.originRcoin, that.originRcoin)) {
            return false;
        }
        return Intrinsics.areEqual(this.claimType, that.claimType);
    }

    @Override
    public int hashCode() {
        int result = this.taskName == null ? 0 : this.taskName.hashCode();
        // A null coin amount hashes the same as Integer 0, because Integer.valueOf(0).hashCode()
        // is also 0; equals still tells them apart.
        result = result * 31 + (this.originRcoin == null ? 0 : this.originRcoin.hashCode());
        return result * 31 + (this.claimType == null ? 0 : this.claimType.hashCode());
    }

    @Override
    public String toString() {
        return "NPBonusRequest(taskName=" + this.taskName + ", originRcoin=" + this.originRcoin + ", claimType=" + this.claimType + ")";
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}

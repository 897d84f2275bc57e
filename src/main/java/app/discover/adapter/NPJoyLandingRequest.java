/*
 * Carries three strings and an unlock count for a landing request, which Gson writes under
 * idf_source, task_name, unlock_num and install_type. The main constructor forbids null strings.
 * The mask constructor lets callers omit any argument, putting an empty string in place of each
 * omitted string and 0 for unlockNum. The no-argument constructor omits all four.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class NPJoyLandingRequest {
    @SerializedName(value = "idf_source")
    private String idfSource;

    @SerializedName(value = "task_name")
    private String taskName;

    @SerializedName(value = "unlock_num")
    private int unlockNum;

    @SerializedName(value = "install_type")
    private String installType;

    /**
     * Each of the three strings goes through checkNotNullParameter, so a null reaching this
     * constructor throws before any field is set.
     */
    public NPJoyLandingRequest(String idfSource, String taskName, int unlockNum, String installType) {
        Intrinsics.checkNotNullParameter(idfSource, "idfSource");
        Intrinsics.checkNotNullParameter(taskName, "taskName");
        Intrinsics.checkNotNullParameter(installType, "installType");
        this.idfSource = idfSource;
        this.taskName = taskName;
        this.unlockNum = unlockNum;
        this.installType = installType;
    }

    // Fills in defaults for the arguments flagged in mask
    public NPJoyLandingRequest(String idfSource, String taskName, int unlockNum, String installType, int mask, DefaultConstructorMarker marker) {
        // Defaults are applied before delegation, so a null passed together with its bit never
        // reaches the null checks. A null whose bit is clear still throws.
        this((mask & 1) != 0 ? "" : idfSource, (mask & 2) != 0 ? "" : taskName, (mask & 4) != 0 ? 0 : unlockNum, (mask & 8) != 0 ? "" : installType);
    }

    public NPJoyLandingRequest() {
        // Mask 15 sets all four bits, so the instance holds empty strings for idfSource, taskName
        // and installType, and 0 for unlockNum.
        this((String) null, (String) null, 0, (String) null, 15, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPJoyLandingRequest)) {
            return false;
        }
        NPJoyLandingRequest that = (NPJoyLandingRequest) other;
        if (!Intrinsics.areEqual(this.idfSource, that.idfSource)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.taskName, that.taskName)) {
            return false;
        }
        if (this.unlockNum != that.unlockNum) {
            return false;
        }
        if (!Intrinsics.areEqual(this.installType, that.installType)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The strings are hashed without null checks, which holds because the constructor rejects
        // nulls.
        return (((((this.idfSource.hashCode() * 31) + this.taskName.hashCode()) * 31) + Integer.hashCode(this.unlockNum)) * 31) + this.installType.hashCode();
    }

    @Override
    public String toString() {
        return "NPJoyLandingRequest(idfSource=" + this.idfSource + ", taskName=" + this.taskName + ", unlockNum=" + this.unlockNum + ", installType=" + this.installType + ")";
    }
}

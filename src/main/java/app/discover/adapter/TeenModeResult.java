/*
 * Response payload of LoginRepository.updateTeenMode; Gson fills is_teen into a nullable Boolean,
 * and equals and hashCode compare that single field.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class TeenModeResult {

    @SerializedName("is_teen")
    private Boolean isTeen;

    /**
     * Has three states: true, false, or null when the server omitted is_teen; with no setter, only
     * deserialisation sets it.
     */
    public final Boolean isTeen() {
        return this.isTeen;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TeenModeResult)) {
            return false;
        }

        TeenModeResult that = (TeenModeResult) other;

        return Intrinsics.areEqual(this.isTeen, that.isTeen);
    }

    @Override
    public int hashCode() {
        Boolean isTeen = this.isTeen;
        return isTeen != null ? isTeen.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "NPTeenModeRes(isTeen=" + this.isTeen + ')';
    }
}

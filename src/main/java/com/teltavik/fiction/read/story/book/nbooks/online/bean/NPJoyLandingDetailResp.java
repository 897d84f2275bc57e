/*
 * Wraps a single NPJoyLandingDetail, found under the JSON key joylit_landing_detail, and makes it
 * Parcelable by delegation. writeToParcel writes the inner detail's fields directly, and CREATOR
 * reads them back through NPJoyLandingDetail.CREATOR, so the wrapper adds nothing to the parcel
 * layout. equals and hashCode defer to the inner object.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPJoyLandingDetailResp implements Parcelable {
    @SerializedName(value = "joylit_landing_detail")
    private NPJoyLandingDetail joyLandingDetail;

    public static final Creator<NPJoyLandingDetailResp> CREATOR = new Creator<NPJoyLandingDetailResp>() {
        @Override
        public NPJoyLandingDetailResp createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new NPJoyLandingDetailResp(NPJoyLandingDetail.CREATOR.createFromParcel(parcel));
        }

        @Override
        public NPJoyLandingDetailResp[] newArray(int size) {
            return new NPJoyLandingDetailResp[size];
        }
    };

    /**
     * Rejects null, so writeToParcel and hashCode can call into the detail without checking it
     * first.
     */
    public NPJoyLandingDetailResp(final NPJoyLandingDetail joyLandingDetail) {
        Intrinsics.checkNotNullParameter(joyLandingDetail, "joyLandingDetail");
        this.joyLandingDetail = joyLandingDetail;
    }

    public final NPJoyLandingDetail getJoyLandingDetail() {
        return this.joyLandingDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NPJoyLandingDetailResp(joyLandingDetail=" + this.joyLandingDetail + ")";
    }

    @Override
    public int hashCode() {
        return this.joyLandingDetail.hashCode();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof NPJoyLandingDetailResp)) {
            return false;
        } else {
            NPJoyLandingDetailResp resp = (NPJoyLandingDetailResp) o;
            return Intrinsics.areEqual(this.joyLandingDetail, resp.joyLandingDetail);
        }
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // No presence flag precedes the inner fields, because the constructor already refused
        // null; CREATOR therefore reads the detail directly.
        this.joyLandingDetail.writeToParcel(out, flags);
    }
}

/*
 * Holds a total count and a list of NPChapterReviews items, read from the JSON keys total and
 * reviews, and moves both through Android Parcels. writeToParcel emits the total as a presence
 * flag plus its value, then the list as a presence flag, its size and each element's own parcel
 * form. CREATOR.createFromParcel reads the same sequence back and rebuilds the list element by
 * element through NPChapterReviews.CREATOR. Both directions must stay in step, since the parcel
 * carries no field names.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPChapterReviewsResponse implements Parcelable {
    @SerializedName("total")
    private Integer total;
    @SerializedName("reviews")
    private List<NPChapterReviews> reviews;

    public static final Parcelable.Creator<NPChapterReviewsResponse> CREATOR = new Parcelable.Creator<NPChapterReviewsResponse>() {
        @Override
        public NPChapterReviewsResponse createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Integer total = parcel.readInt() == 0 ? null : parcel.readInt();
            ArrayList<NPChapterReviews> reviews = null;
            // A null list and an empty list stay distinct: null is the single int 0, while an
            // empty list is 1 then size 0, so the loop is skipped.
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                reviews = new ArrayList<>(size);
                // Each element consumes exactly the values its own writeToParcel wrote, so reading
                // relies on the elements following one another with nothing between them.
                for (int i = 0; i != size; i++) {
                    reviews.add(NPChapterReviews.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPChapterReviewsResponse(total, reviews);
        }

        @Override
        public NPChapterReviewsResponse[] newArray(int size) {
            return new NPChapterReviewsResponse[size];
        }
    };

    public NPChapterReviewsResponse(Integer total, List<NPChapterReviews> reviews) {
        this.total = total;
        this.reviews = reviews;
    }

    public NPChapterReviewsResponse() {
        this(null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPChapterReviewsResponse)) {
            return false;
        }
        NPChapterReviewsResponse that = (NPChapterReviewsResponse) other;
        if (!Intrinsics.areEqual(this.total, that.total)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reviews, that.reviews)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (this.total == null ? 0 : this.total.hashCode());
        result = (result * 31) + (this.reviews != null ? this.reviews.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "NPChapterReviewsResponse(total=" + this.total + ", reviews=" + this.reviews + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (this.total == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.total);
        }
        List<NPChapterReviews> list = this.reviews;
        if (list == null) {
            out.writeInt(0);
            // Returning here skips the size and the elements, which is what the reader expects
            // after a 0 flag.
            return;
        }
        out.writeInt(1);
        out.writeInt(list.size());
        Iterator<NPChapterReviews> it = list.iterator();
        while (it.hasNext()) {
            NPChapterReviews next = it.next();
            next.writeToParcel(out, flags);
        }
    }

    public final Integer getTotal() {
        return this.total;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object too.
     */
    public final List<NPChapterReviews> getReviews() {
        return this.reviews;
    }
}

/*
 * Request body for fetching recommendations, carrying an optional book id, a placement string, a
 * long-series flag, a list of book ids and a support flag. Two fields can be changed after
 * construction through setters, and the no-argument constructor builds an instance with every
 * default applied. The nested Companion declares only constructors.
 */
package app.discover.adapter;

import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RecommendRequest {

    /**
     * Created once when the class loads; the Companion's marker constructor only forwards to its
     * private one.
     */
    public static final Companion Companion = new Companion(null);

    @SerializedName("book_id")
    private Integer bookId;

    @SerializedName("place")
    private String place;

    @SerializedName("is_long_series_book")
    private int isLongSeriesBook;

    @SerializedName("add_lib_bids")
    private ArrayList<Integer> addLibBids;

    @SerializedName("support_camp_rec")
    private int supportCampRec;

    public RecommendRequest(Integer bookId, String place, int isLongSeriesBook, ArrayList<Integer> addLibBids, int supportCampRec) {
        this.bookId = bookId;
        this.place = place;
        this.isLongSeriesBook = isLongSeriesBook;
        this.addLibBids = addLibBids;
        this.supportCampRec = supportCampRec;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public RecommendRequest(Integer bookId, String place, int isLongSeriesBook, ArrayList addLibBids, int supportCampRec, int mask, DefaultConstructorMarker marker) {
        // Every bit from 1 to 16 is tested, so bookId becomes 0, place null, isLongSeriesBook 0,
        // addLibBids null and supportCampRec 0.
        this((mask & 1) != 0 ? Integer.valueOf(0) : bookId, (mask & 2) != 0 ? null : place, (mask & 4) != 0 ? 0 : isLongSeriesBook, (mask & 8) != 0 ? null : addLibBids, (mask & 16) != 0 ? 0 : supportCampRec);
    }

    /**
     * The setters change fields that equals and hashCode read, so an instance changed after being
     * put in a hash-based collection no longer hashes to its old slot.
     */
    public final void setIsLongSeriesBook(int isLongSeriesBook) {
        this.isLongSeriesBook = isLongSeriesBook;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up in this
     * request.
     */
    public final void setAddLibBids(ArrayList<Integer> addLibBids) {
        this.addLibBids = addLibBids;
    }

    public RecommendRequest() {
        // Mask 31 sets all five bits, so the nulls passed here are replaced, and bookId ends up as
        // 0 rather than null.
        this(null, null, 0, null, 0, 31, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecommendRequest)) return false;
        RecommendRequest otherRecommendRequest = (RecommendRequest) other;
        if (!Intrinsics.areEqual(this.bookId, otherRecommendRequest.bookId)) return false;
        if (!Intrinsics.areEqual(this.place, otherRecommendRequest.place)) return false;
        if (this.isLongSeriesBook != otherRecommendRequest.isLongSeriesBook) return false;
        if (!Intrinsics.areEqual(this.addLibBids, otherRecommendRequest.addLibBids)) return false;
        if (this.supportCampRec != otherRecommendRequest.supportCampRec) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.bookId == null ? 0 : this.bookId.hashCode();
        result = (31 * result) + (this.place == null ? 0 : this.place.hashCode());
        result = (31 * result) + this.isLongSeriesBook;
        result = (31 * result) + (this.addLibBids != null ? this.addLibBids.hashCode() : 0);
        result = (31 * result) + this.supportCampRec;
        return result;
    }

    @Override
    public String toString() {
        return "NPRecommendRequest(bookId=" + this.bookId + ", place=" + this.place + ", isLongSeriesBook=" + this.isLongSeriesBook + ", addLibBids=" + this.addLibBids + ", supportCampRec=" + this.supportCampRec + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}

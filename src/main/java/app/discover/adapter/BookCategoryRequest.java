/*
 * Holds the parameters of a category book-list request as a Gson-mapped object, where each field's
 * @SerializedName gives its JSON key. Callers either pass every argument to the main constructor
 * or use the mask constructor, which substitutes defaults for flagged arguments before delegating
 * to it. equals, hashCode and toString each walk all nine fields in declaration order, giving the
 * class value semantics.
 */
package app.discover.adapter;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookCategoryRequest {

    /**
     * campaign and timeZone must be non-null: Intrinsics.checkNotNullParameter throws before any
     * field is set. hashCode relies on this, since it calls hashCode on both without a null check.
     * All other reference arguments may be null.
     */
    public BookCategoryRequest(Integer categoryId, int offset, int limit, String campaign, String timeZone, ArrayList<Integer> bookIds, Integer index, String orderBy, Integer floorIndex) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.categoryId = categoryId;
        this.offset = offset;
        this.limit = limit;
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.bookIds = bookIds;
        this.index = index;
        this.orderBy = orderBy;
        this.floorIndex = floorIndex;
    }

    // Arguments whose bit is set in mask fall back to their defaults.
    public BookCategoryRequest(Integer categoryId, int offset, int limit, String campaign, String timeZone, ArrayList bookIds, Integer index, String orderBy, Integer floorIndex, int mask, DefaultConstructorMarker marker) {
        // Mask bits follow argument position: 4 is limit, 16 timeZone, 32 bookIds, 64 index, 128
        // orderBy, 256 floorIndex; categoryId, offset and campaign get no default here and pass
        // through unchanged. For example, mask 20 (16 + 4) gives limit 21 and the time zone from
        // DateUtils2.INSTANCE.getTimeZoneOffset(), keeping every other argument as passed.
        this(categoryId,
                offset,
                (mask & 4) != 0 ? 21 : limit,
                campaign,
                (mask & 16) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone,
                (mask & 32) != 0 ? null : bookIds,
                (mask & 64) != 0 ? Integer.valueOf(0) : index,
                (mask & 128) != 0 ? null : orderBy,
                (mask & 256) != 0 ? Integer.valueOf(0) : floorIndex);
    }

    @SerializedName("category_id")
    private Integer categoryId;

    @SerializedName("offset")
    private int offset;

    @SerializedName("limit")
    private int limit;

    @SerializedName("campaign")
    private String campaign;

    @SerializedName("time_zone")
    private final String timeZone;

    @SerializedName("book_ids")
    private final ArrayList<Integer> bookIds;

    @SerializedName("index")
    private final Integer index;

    @SerializedName("order_by")
    private final String orderBy;

    @SerializedName("floor_index")
    private final Integer floorIndex;

    /**
     * Returns false at the first differing field. Intrinsics.areEqual treats two nulls as equal,
     * so two requests that both leave bookIds null match, while two non-null ArrayLists are
     * compared element by element in order.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BookCategoryRequest)) {
            return false;
        } else {
            BookCategoryRequest that = (BookCategoryRequest)other;
            if (!Intrinsics.areEqual(this.categoryId, that.categoryId)) {
                return false;
            } else if (this.offset != that.offset) {
                return false;
            } else if (this.limit != that.limit) {
                return false;
            } else if (!Intrinsics.areEqual(this.campaign, that.campaign)) {
                return false;
            } else if (!Intrinsics.areEqual(this.timeZone, that.timeZone)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bookIds, that.bookIds)) {
                return false;
            } else if (!Intrinsics.areEqual(this.index, that.index)) {
                return false;
            } else if (!Intrinsics.areEqual(this.orderBy, that.orderBy)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.floorIndex, that.floorIndex);
            }
        }
    }

    @Override
    public int hashCode() {
        Integer intValue = this.categoryId;
        int floorHash = 0;
        // Each field's hash (0 for null) is added and the running total multiplied by 31, in the
        // same order equals checks. With categoryId null, offset 0 and limit 21, the value is 0
        // here and reaches 21 on the next line before campaign's hash is folded in. The int
        // arithmetic wraps on overflow.
        int result = (intValue == null ? 0 : intValue.hashCode()) * 31 + this.offset;
        result = (result * 31 + this.limit) * 31 + this.campaign.hashCode();
        result = (result * 31 + this.timeZone.hashCode()) * 31;
        ArrayList<Integer> ids = this.bookIds;
        result = (result + (ids == null ? 0 : ids.hashCode())) * 31;
        intValue = this.index;
        result = (result + (intValue == null ? 0 : intValue.hashCode())) * 31;
        String order = this.orderBy;
        result = (result + (order == null ? 0 : order.hashCode())) * 31;
        intValue = this.floorIndex;
        if (intValue != null) {
            floorHash = intValue.hashCode();
        }

        return result + floorHash;
    }

    @Override
    public String toString() {
        return "RBookCategoryRequest(categoryId=" + this.categoryId + ", offset=" + this.offset + ", limit=" + this.limit + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", bookIds=" + this.bookIds + ", index=" + this.index + ", orderBy=" + this.orderBy + ", floorIndex=" + this.floorIndex + ')';
    }
}

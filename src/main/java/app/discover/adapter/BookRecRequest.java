/*
 * Holds the parameters of a book recommendation request as a Gson-mapped value object whose JSON
 * keys come from @SerializedName. The mask constructor fills each argument whose bit is set with a
 * default and delegates to the primary constructor, which rejects a null campaign or timeZone.
 * After construction only expGroups can be changed, and equals and hashCode cover all eight
 * fields.
 */
package app.discover.adapter;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookRecRequest  {
    @SerializedName("campaign")
    private String campaign;
    /**
     * Final, so only the constructors set it.
     */
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("category_name")
    private String categoryName;
    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;
    @SerializedName("exp_groups")
    private List<String> expGroups;
    @SerializedName("rec_tu_id")
    private String recTuId;

    /**
     * campaign and timeZone must not be null. The checks run before any field is assigned, and
     * hashCode reads both without a null guard.
     */
    public BookRecRequest(String campaign, String timeZone, Integer bookId, String categoryName, Integer limit, Integer offset, List<String> expGroups, String recTuId) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.bookId = bookId;
        this.categoryName = categoryName;
        this.limit = limit;
        this.offset = offset;
        this.expGroups = expGroups;
        this.recTuId = recTuId;
    }

    // Defaults are applied for every parameter whose bit is set in mask
    public BookRecRequest(String campaign, String timeZone, Integer bookId, String categoryName, Integer limit, Integer offset, List expGroups, String recTuId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 is not tested, so campaign always comes from the caller. The set bits choose:
        // timeZone from DateUtils2, bookId -1, categoryName null, limit 3, offset 0, expGroups
        // null, and recTuId null (that last test is written as == 0 with its branches swapped).
        // Example: mask 50 (2 + 16 + 32) gives the DateUtils2 offset, limit 3 and offset 0 and
        // keeps the other arguments.
        this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (mask & 4) != 0 ? Integer.valueOf(-1) : bookId, (mask & 8) != 0 ? null : categoryName, (mask & 16) != 0 ? Integer.valueOf(3) : limit, (mask & 32) != 0 ? Integer.valueOf(0) : offset, (mask & 64) != 0 ? null : expGroups, (mask & 128) == 0 ? recTuId : null);
    }

    /**
     * Stores the caller's reference without copying it, which changes equals and hashCode from
     * then on.
     */
    public final void setExpGroups(List<String> expGroups) {
        this.expGroups = expGroups;
    }


    /**
     * Compares all eight fields with Kotlin's null-safe equality, so two nulls match, and returns
     * false at the first difference.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookRecRequest)) {
            return false;
        }
        BookRecRequest otherModel = (BookRecRequest) other;
        if (!Intrinsics.areEqual(campaign, otherModel.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, otherModel.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(bookId, otherModel.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(categoryName, otherModel.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(limit, otherModel.limit)) {
            return false;
        }
        if (!Intrinsics.areEqual(offset, otherModel.offset)) {
            return false;
        }
        if (!Intrinsics.areEqual(expGroups, otherModel.expGroups)) {
            return false;
        }
        if (!Intrinsics.areEqual(recTuId, otherModel.recTuId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31. Nullable fields add 0 when null, so a null limit
        // and Integer 0 add the same amount.
        int result = campaign.hashCode();
        result = (31 * result) + timeZone.hashCode();
        result = (result * 31) + (bookId == null ? 0 : bookId.hashCode());
        result = result * 31 + (categoryName == null ? 0 : categoryName.hashCode());
        result = result * 31 + (limit == null ? 0 : limit.hashCode());
        result = result * 31 + (offset == null ? 0 : offset.hashCode());
        result = result * 31 + (expGroups == null ? 0 : expGroups.hashCode());
        result = result * 31 + (recTuId == null ? 0 : recTuId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints under the label RBookDetailRecRequest rather than the class name.
        return "RBookDetailRecRequest(campaign=" + campaign + ", timeZone=" + timeZone + ", bookId=" + bookId + ", categoryName=" + categoryName + ", limit=" + limit + ", offset=" + offset + ", expGroups=" + expGroups + ", recTuId=" + recTuId + ")";
    }
}

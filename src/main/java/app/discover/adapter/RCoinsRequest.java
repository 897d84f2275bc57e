/*
 * Request body for coin-related calls, carrying paging values, coin type and tag, counts, book and
 * chapter positions, purchase identifiers and task names, each mapped to a JSON key by
 * @SerializedName. Callers either pass every value to the full constructor or use the mask
 * constructor, which substitutes defaults such as a page limit of 20 and a time zone from
 * DateUtils2. campaign and timeZone are checked non-null at construction, and equals and hashCode
 * rely on that when they dereference them.
 */
package app.discover.adapter;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RCoinsRequest {

    @SerializedName("campaign")
    private String campaign;

    /**
     * The only final field; the other fields could be reassigned inside the class, but no method
     * here does so.
     */
    @SerializedName("time_zone")
    private final String timeZone;

    @SerializedName("limit")
    private Integer limit;

    @SerializedName("offset")
    private Integer offset;

    @SerializedName("coin_type")
    private String coinType;

    @SerializedName("coin_tag")
    private String coinTag;

    /**
     * Named consumedCount in Java but written to JSON under reduce_count.
     */
    @SerializedName("reduce_count")
    private Integer consumedCount;

    @SerializedName("book_id")
    private Integer bookId;

    @SerializedName("chapter_index")
    private Integer chapterIndex;

    @SerializedName("add_count")
    private Integer addCount;

    @SerializedName("add_star")
    private Integer addStar;

    @SerializedName("record_id")
    private Long recordId;

    @SerializedName("purchase_token")
    private String purchaseToken;

    @SerializedName("order_id")
    private String orderId;

    /**
     * The field skuId serializes as product_id.
     */
    @SerializedName("product_id")
    private String skuId;

    /**
     * Serialized as task_names and may be null; a null list counts as a value of its own in equals
     * and adds 0 in hashCode.
     */
    @SerializedName("task_names")
    private List<String> tasks;

    public RCoinsRequest(String campaign, String timeZone, Integer limit, Integer offset, String coinType, String coinTag, Integer consumedCount, Integer bookId, Integer chapterIndex, Integer addCount, Integer addStar, Long recordId, String purchaseToken, String orderId, String skuId, List<String> tasks) {
        // Both checks throw on null before any field is set, so an instance never holds a null
        // campaign or timeZone, while the other fourteen values may be null.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.limit = limit;
        this.offset = offset;
        this.coinType = coinType;
        this.coinTag = coinTag;
        this.consumedCount = consumedCount;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
        this.addCount = addCount;
        this.addStar = addStar;
        this.recordId = recordId;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.skuId = skuId;
        this.tasks = tasks;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public RCoinsRequest(String campaign, String timeZone, Integer limit, Integer offset, String coinType, String coinTag, Integer consumedCount, Integer bookId, Integer chapterIndex, Integer addCount, Integer addStar, Long recordId, String purchaseToken, String orderId, String skuId, List tasks, int mask, DefaultConstructorMarker marker) {
        // Bit value 1 << i stands for argument i counted from zero, so 2 is timeZone and 32768 is
        // tasks. Bit 1 for campaign is never tested, so campaign always passes through and must be
        // non-null. Defaults are limit 20, offset and the numeric counts and ids 0, coinType
        // "rcoin", coinTag and the purchase strings empty, and tasks null. Example: mask 12 (4 +
        // 8) gives limit 20 and offset 0 and keeps every other argument; marker is ignored.
        this(campaign, (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (mask & 4) != 0 ? Integer.valueOf(20) : limit, (mask & 8) != 0 ? Integer.valueOf(0) : offset, (mask & 16) != 0 ? "rcoin" : coinType, (mask & 32) != 0 ? "" : coinTag, (mask & 64) != 0 ? Integer.valueOf(0) : consumedCount, (mask & 128) != 0 ? Integer.valueOf(0) : bookId, (mask & 256) != 0 ? Integer.valueOf(0) : chapterIndex, (mask & 512) != 0 ? Integer.valueOf(0) : addCount, (mask & 1024) == 0 ? addStar : Integer.valueOf(0), (mask & 2048) != 0 ? Long.valueOf(0L) : recordId, (mask & 4096) != 0 ? "" : purchaseToken, (mask & 8192) != 0 ? "" : orderId, (mask & 16384) == 0 ? skuId : "", (mask & 32768) != 0 ? null : tasks);
    }

    @Override
    public boolean equals(Object other) {
        // Compares all sixteen fields with the null-safe Intrinsics.areEqual; tasks is compared by
        // List.equals, so element order matters.
        if (this == other) return true;
        if (!(other instanceof RCoinsRequest)) return false;
        RCoinsRequest otherRCoinsRequest = (RCoinsRequest) other;
        if (!Intrinsics.areEqual(this.campaign, otherRCoinsRequest.campaign)) return false;
        if (!Intrinsics.areEqual(this.timeZone, otherRCoinsRequest.timeZone)) return false;
        if (!Intrinsics.areEqual(this.limit, otherRCoinsRequest.limit)) return false;
        if (!Intrinsics.areEqual(this.offset, otherRCoinsRequest.offset)) return false;
        if (!Intrinsics.areEqual(this.coinType, otherRCoinsRequest.coinType)) return false;
        if (!Intrinsics.areEqual(this.coinTag, otherRCoinsRequest.coinTag)) return false;
        if (!Intrinsics.areEqual(this.consumedCount, otherRCoinsRequest.consumedCount)) return false;
        if (!Intrinsics.areEqual(this.bookId, otherRCoinsRequest.bookId)) return false;
        if (!Intrinsics.areEqual(this.chapterIndex, otherRCoinsRequest.chapterIndex)) return false;
        if (!Intrinsics.areEqual(this.addCount, otherRCoinsRequest.addCount)) return false;
        if (!Intrinsics.areEqual(this.addStar, otherRCoinsRequest.addStar)) return false;
        if (!Intrinsics.areEqual(this.recordId, otherRCoinsRequest.recordId)) return false;
        if (!Intrinsics.areEqual(this.purchaseToken, otherRCoinsRequest.purchaseToken)) return false;
        if (!Intrinsics.areEqual(this.orderId, otherRCoinsRequest.orderId)) return false;
        if (!Intrinsics.areEqual(this.skuId, otherRCoinsRequest.skuId)) return false;
        if (!Intrinsics.areEqual(this.tasks, otherRCoinsRequest.tasks)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // campaign and timeZone are hashed directly because the constructor rejects null for them.
        // Every nullable field adds 0 when null, and each step multiplies the running value by 31,
        // with int overflow wrapping around.
        int result = this.campaign.hashCode();
        result = (31 * result) + this.timeZone.hashCode();
        result = (31 * result) + (this.limit == null ? 0 : this.limit.hashCode());
        result = (31 * result) + (this.offset == null ? 0 : this.offset.hashCode());
        result = (31 * result) + (this.coinType == null ? 0 : this.coinType.hashCode());
        result = (31 * result) + (this.coinTag == null ? 0 : this.coinTag.hashCode());
        result = (31 * result) + (this.consumedCount == null ? 0 : this.consumedCount.hashCode());
        result = (31 * result) + (this.bookId == null ? 0 : this.bookId.hashCode());
        result = (31 * result) + (this.chapterIndex == null ? 0 : this.chapterIndex.hashCode());
        result = (31 * result) + (this.addCount == null ? 0 : this.addCount.hashCode());
        result = (31 * result) + (this.addStar == null ? 0 : this.addStar.hashCode());
        result = (31 * result) + (this.recordId == null ? 0 : this.recordId.hashCode());
        result = (31 * result) + (this.purchaseToken == null ? 0 : this.purchaseToken.hashCode());
        result = (31 * result) + (this.orderId == null ? 0 : this.orderId.hashCode());
        result = (31 * result) + (this.skuId == null ? 0 : this.skuId.hashCode());
        result = (31 * result) + (this.tasks != null ? this.tasks.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field under the label NPRCoinsRequest rather than the class name, and null
        // fields appear as the text null.
        return "NPRCoinsRequest(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", limit=" + this.limit + ", offset=" + this.offset + ", coinType=" + this.coinType + ", coinTag=" + this.coinTag + ", consumedCount=" + this.consumedCount + ", bookId=" + this.bookId + ", chapterIndex=" + this.chapterIndex + ", addCount=" + this.addCount + ", addStar=" + this.addStar + ", recordId=" + this.recordId + ", purchaseToken=" + this.purchaseToken + ", orderId=" + this.orderId + ", skuId=" + this.skuId + ", tasks=" + this.tasks + ')';
    }
}

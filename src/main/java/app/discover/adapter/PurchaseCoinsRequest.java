/*
 * Holds the body of the coin purchase call that PurchaseRepository.purchaseRCoins sends, with each
 * field bound to a snake_case JSON key through Gson's SerializedName. The main constructor
 * requires campaign and timeZone to be non-null and stores the other thirteen values as given,
 * nulls included. The second constructor fills chosen arguments with defaults from a bit mask and
 * then delegates to the first. equals, hashCode and toString cover all fifteen fields, and
 * toString is what RCoinPurchaseManager passes to PurchaseReporter as the request description.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class PurchaseCoinsRequest {
    @SerializedName("campaign")
    private String campaign;
    /**
     * The only final field: it is set once in the constructor and, like campaign, is read by
     * hashCode without a null check.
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
     * Serialized as reduce_count, not under the field's name, so renaming the field alone leaves
     * the JSON key unchanged.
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
    private Integer recordId;
    @SerializedName("purchase_token")
    private String purchaseToken;
    @SerializedName("order_id")
    private String orderId;
    /**
     * Sent under the product_id key, not sku.
     */
    @SerializedName("product_id")
    private String skuId;

    public PurchaseCoinsRequest(String campaign, String timeZone, Integer limit, Integer offset, String coinType, String coinTag, Integer consumedCount, Integer bookId, Integer chapterIndex, Integer addCount, Integer addStar, Integer recordId, String purchaseToken,
                                String orderId, String skuId) {
        // Throws at once if either required argument is null. hashCode depends on this, because it
        // calls hashCode on both fields directly.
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
    }

    // Each set bit in i replaces the matching argument with its default value
    public PurchaseCoinsRequest(String campaign, String timeZone, Integer limit, Integer offset, String coinType, String coinTag, Integer consumedCount, Integer bookId, Integer chapterIndex, Integer addCount, Integer addStar, Integer recordId, String purchaseToken, String orderId, String skuId, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // RCoinPurchaseManager passes i = 2414, which is 2048 + 256 + 64 + 32 + 8 + 4 + 2. So
        // timeZone becomes the DateUtils2 offset, limit 20, offset 0, coinTag "", consumedCount 0,
        // chapterIndex 0 and recordId 0, whatever was passed for them, while coinType, bookId,
        // addCount, addStar, the token and both ids keep the passed values. Bit 1 is never tested,
        // so campaign has no default. The timeZone default is substituted before the main
        // constructor's null check, so a null timeZone passes when bit 2 is set.
        this(campaign, (i & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (i & 4) != 0 ? Integer.valueOf(20) : limit, (i & 8) != 0 ? Integer.valueOf(0) : offset, (i & 16) != 0 ? "rcoin" : coinType, (i & 32) != 0 ? "" : coinTag, (i & 64) != 0 ? Integer.valueOf(0) : consumedCount, (i & 128) != 0 ? Integer.valueOf(0) : bookId,
                (i & 256) != 0 ? Integer.valueOf(0) : chapterIndex, (i & 512) != 0 ? Integer.valueOf(0) : addCount, (i & 1024) != 0 ? Integer.valueOf(0) : addStar, (i & 2048) != 0 ? Integer.valueOf(0) : recordId, (i & 4096) != 0 ? "" : purchaseToken, (i & 8192) != 0 ? "" : orderId, (i & 16384) != 0 ? "" : skuId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseCoinsRequest)) {
            return false;
        }
        PurchaseCoinsRequest nPPurchaseCoinsRequest = (PurchaseCoinsRequest) obj;
        // Uses null-aware comparison field by field. The two grouped conditions together return
        // true only when all fifteen fields match.
        if (!Intrinsics.areEqual(this.campaign, nPPurchaseCoinsRequest.campaign) || !Intrinsics.areEqual(this.timeZone, nPPurchaseCoinsRequest.timeZone) || !Intrinsics.areEqual(this.limit, nPPurchaseCoinsRequest.limit) || !Intrinsics.areEqual(this.offset, nPPurchaseCoinsRequest.offset) || !Intrinsics.areEqual(this.coinType, nPPurchaseCoinsRequest.coinType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.coinTag, nPPurchaseCoinsRequest.coinTag) || !Intrinsics.areEqual(this.consumedCount, nPPurchaseCoinsRequest.consumedCount) || !Intrinsics.areEqual(this.bookId, nPPurchaseCoinsRequest.bookId) || !Intrinsics.areEqual(this.chapterIndex, nPPurchaseCoinsRequest.chapterIndex) || !Intrinsics.areEqual(this.addCount, nPPurchaseCoinsRequest.addCount) || !Intrinsics.areEqual(this.addStar, nPPurchaseCoinsRequest.addStar) || !Intrinsics.areEqual(this.recordId, nPPurchaseCoinsRequest.recordId) || !Intrinsics.areEqual(this.purchaseToken, nPPurchaseCoinsRequest.purchaseToken)
        || !Intrinsics.areEqual(this.orderId, nPPurchaseCoinsRequest.orderId) || !Intrinsics.areEqual(this.skuId, nPPurchaseCoinsRequest.skuId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the fields in declaration order, with 0 for each null nullable
        // field. It agrees with equals because both use the same fifteen fields.
        return (((((((((((((((((((((((((((this.campaign.hashCode() * 31) + this.timeZone.hashCode()) * 31) + (this.limit == null ? 0 : this.limit.hashCode())) * 31) + (this.offset == null ? 0 : this.offset.hashCode())) * 31) + (this.coinType == null ? 0 : this.coinType.hashCode())) * 31) + (this.coinTag == null ? 0 : this.coinTag.hashCode())) * 31) + (this.consumedCount == null ? 0 : this.consumedCount.hashCode())) * 31) + (this.bookId == null ? 0 : this.bookId.hashCode())) * 31) + (this.chapterIndex == null ? 0 : this.chapterIndex.hashCode())) * 31) + (this.addCount == null ? 0 : this.addCount.hashCode())) * 31) + (this.addStar == null ? 0 : this.addStar.hashCode())) * 31) + (this.recordId == null ? 0 : this.recordId.hashCode())) * 31) + (this.purchaseToken == null ? 0 : this.purchaseToken.hashCode())) * 31) + (this.orderId == null ? 0 : this.orderId.hashCode())) * 31) + (this.skuId == null ? 0 : this.skuId.hashCode());
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, including purchaseToken and orderId.
        // RCoinPurchaseManager passes this string to PurchaseReporter.reportApiEnd.
        return "NPPurchaseCoinsRequest(campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", limit=" + this.limit + ", offset=" + this.offset + ", coinType=" + this.coinType + ", coinTag=" + this.coinTag + ", consumedCount=" + this.consumedCount + ", bookId=" + this.bookId + ", chapterIndex=" + this.chapterIndex + ", addCount=" + this.addCount + ", addStar=" + this.addStar + ", recordId=" + this.recordId + ", purchaseToken=" + this.purchaseToken + ", orderId=" + this.orderId + ", skuId=" + this.skuId + ')';
    }
}

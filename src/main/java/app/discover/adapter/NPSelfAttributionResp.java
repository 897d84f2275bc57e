/*
 * Models a response holding an error code and message plus attribution strings: media source,
 * campaign, ad group, creative, book id, advertised book id and an identifier, each under its own
 * Gson key. The no-arg constructor passes mask 511, which defaults every argument, so a fresh
 * instance has errNo 0 and eight empty strings. Getters expose the seven attribution strings.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 获取自归因信息返回参数
 */
public final class NPSelfAttributionResp {
    
    /**
     * errNo and errMsg have no getters and are visible only through equals, hashCode and toString.
     */
    @SerializedName("err_no")
    private int errNo;
    
    @SerializedName("err_msg")
    private String errMsg;
    
    @SerializedName("media_source")
    private String mediaSource;
    
    @SerializedName("campaign")
    private String campaign;
    
    @SerializedName("adgroup")
    private String adGroup;
    
    @SerializedName("creative")
    private String creative;
    
    @SerializedName("book_id")
    private String bookId;
    
    @SerializedName("advertise_book_id")
    private String adBookId;
    
    @SerializedName("idf")
    private String identifier;
    
    public final String getMediaSource() {
        return mediaSource;
    }
    
    public final String getCampaign() {
        return campaign;
    }
    
    public final String getAdGroup() {
        return adGroup;
    }
    
    public final String getCreative() {
        return creative;
    }
    
    public final String getBookId() {
        return bookId;
    }
    
    public final String getAdBookId() {
        return adBookId;
    }
    
    public final String getIdentifier() {
        return identifier;
    }
    
    /**
     * Every string argument goes through Intrinsics.checkNotNullParameter before assignment. hashCode calls hashCode on all
     * eight strings unchecked, so none of them may be null.
     */
    public NPSelfAttributionResp(int errNo, String errMsg, String mediaSource, String campaign, String adGroup, String creative, String bookId, String adBookId, String identifier) {
        Intrinsics.checkNotNullParameter(errMsg, "errMsg");
        Intrinsics.checkNotNullParameter(mediaSource, "mediaSource");
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(adGroup, "adGroup");
        Intrinsics.checkNotNullParameter(creative, "creative");
        Intrinsics.checkNotNullParameter(bookId, "bookId");
        Intrinsics.checkNotNullParameter(adBookId, "adBookId");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        this.errNo = errNo;
        this.errMsg = errMsg;
        this.mediaSource = mediaSource;
        this.campaign = campaign;
        this.adGroup = adGroup;
        this.creative = creative;
        this.bookId = bookId;
        this.adBookId = adBookId;
        this.identifier = identifier;
    }
    
    // Substitutes defaults for the arguments whose bits are set in mask.
    public NPSelfAttributionResp(int errNo, String errMsg, String mediaSource, String campaign, String adGroup, String creative, String bookId, String adBookId, String identifier, int mask, DefaultConstructorMarker marker) {
        // Each of the nine parameters has its own bit, from 1 up to 256. A set bit gives 0 for
        // errNo and the empty string for each String, which satisfies the primary constructor's
        // null checks. The identifier test is written the other way round, with == 0 picking the
        // argument, but it has the same effect. Example: mask 6 keeps errNo and replaces errMsg
        // and mediaSource with empty strings.
        this((mask & 1) != 0 ? 0 : errNo, (mask & 2) != 0 ? "" : errMsg, (mask & 4) != 0 ? "" : mediaSource, (mask & 8) != 0 ? "" : campaign, (mask & 16) != 0 ? "" : adGroup, (mask & 32) != 0 ? "" : creative, (mask & 64) != 0 ? "" : bookId, (mask & 128) != 0 ? "" : adBookId, (mask & 256) == 0 ? identifier : "");
    }
    
    public NPSelfAttributionResp() {
        // 511 is 2^9 − 1, so all nine bits are set and every null passed here is replaced before
        // the checks run. With a smaller mask, these nulls would make checkNotNullParameter throw.
        this(0, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, (String) null, 511, (DefaultConstructorMarker) null);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPSelfAttributionResp)) {
            return false;
        }
        NPSelfAttributionResp other = (NPSelfAttributionResp) obj;
        // errNo is compared as a primitive, and the eight strings go through Intrinsics.areEqual.
        // The field list matches the hashCode fold below, so equal objects hash alike.
        return this.errNo == other.errNo && Intrinsics.areEqual(this.errMsg, other.errMsg) && Intrinsics.areEqual(this.mediaSource, other.mediaSource) && Intrinsics.areEqual(this.campaign, other.campaign) && Intrinsics.areEqual(this.adGroup, other.adGroup) && Intrinsics.areEqual(this.creative, other.creative) && Intrinsics.areEqual(this.bookId, other.bookId) && Intrinsics.areEqual(this.adBookId, other.adBookId) && Intrinsics.areEqual(this.identifier, other.identifier);
    }
    
    public int hashCode() {
        // Folds the nine fields with multiplier 31, starting from errNo. Int overflow simply
        // wraps.
        return (((((((((((((((this.errNo * 31) + this.errMsg.hashCode()) * 31) + this.mediaSource.hashCode()) * 31) + this.campaign.hashCode()) * 31) + this.adGroup.hashCode()) * 31) + this.creative.hashCode()) * 31) + this.bookId.hashCode()) * 31) + this.adBookId.hashCode()) * 31) + this.identifier.hashCode();
    }
    
    public String toString() {
        return "NPSelfAttributionResp(errNo=" + this.errNo + ", errMsg=" + this.errMsg + ", mediaSource=" + this.mediaSource + ", campaign=" + this.campaign + ", adGroup=" + this.adGroup + ", creative=" + this.creative + ", bookId=" + this.bookId + ", adBookId=" + this.adBookId + ", identifier=" + this.identifier + ')';
    }
}

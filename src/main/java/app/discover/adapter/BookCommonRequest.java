/*
 * Holds the parameters of a book-related request as a value object that Gson maps to JSON, with
 * each field's @SerializedName giving its key. Callers build it through the primary constructor or
 * through the mask constructor, which swaps each argument whose bit is set for a fixed default and
 * then delegates to the primary one. A few setters let callers change some fields after
 * construction, and that also changes the result of equals and hashCode. equals, hashCode and
 * toString all cover every field, so two requests are equal only when all of their values match.
 */
package app.discover.adapter;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BookCommonRequest  {
    @SerializedName("campaign")
    private String campaign;
    /**
     * Final, so the value chosen at construction is the one sent: either the caller's value or,
     * from the mask constructor, the result of DateUtils2.INSTANCE.getTimeZoneOffset().
     */
    @SerializedName("time_zone")
    private final String timeZone;
    @SerializedName("need_expired_book")
    private int expiredBook;
    /**
     * Final. When mask bit 8 is set, its default is 1, while the other int flags in the mask
     * constructor default to 0.
     */
    @SerializedName("exclude_books")
    private final int excludeBooks;
    @SerializedName("rcoin_version")
    private int rCoinVersion;
    @SerializedName("support_ads")
    private int supportAds;
    @SerializedName("support_comics_landing")
    private int supportComicsLanding;
    /**
     * When mask bit 128 is set, the mask constructor uses -1, so -1 rather than 0 is the unset
     * value. setBookId can overwrite it later.
     */
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("cur_words")
    private int curReadWords;
    @SerializedName("total_words")
    private int totalReadWords;
    /**
     * Defaults to -1 when mask bit 1024 is set, the same unset value that bookId uses.
     */
    @SerializedName("chapter_index")
    private int chapterIndex;
    @SerializedName("book_name")
    private String bookName;
    @SerializedName("unlock_type")
    private String unlockType;
    @SerializedName("book_collection_id")
    private int bookListId;
    @SerializedName("is_new_tb")
    private int isNewTb;

    /**
     * The boxed Integer and Boolean fields and the String and List fields below may be null. With
     * Gson's default settings a null field is left out of the JSON, while each primitive int field
     * above is always written, even when it is 0.
     */
    @SerializedName("chapter_id")
    private String chapterId;
    @SerializedName("is_new_search")
    private Integer isNewSearch;
    @SerializedName("app_version")
    private Integer appVersion;
    @SerializedName("source")
    private String source;
    @SerializedName("can_trigger_discount")
    private Integer canTriggerDiscount;
    @SerializedName("support_adunit_conf")
    private Integer supportAdUnitConf;
    @SerializedName("task_id")
    private Integer taskId;
    @SerializedName("is_new_video")
    private Integer isNewBackVideoStyle;
    /**
     * Shared by reference: getExpGroups returns this same list, so changing its contents changes
     * equals and hashCode for this request.
     */
    @SerializedName("exp_groups")
    private List<String> expGroups;

    /**
     * The mask constructor defaults this to an empty string rather than null, so with that bit set
     * the key is still written.
     */
    @SerializedName("unlogin_user_id")
    private String unloginUserId;

    /**
     * Defaults to Boolean false, not null, when mask bit 33554432 is set.
     */
    @SerializedName("is_teen")
    private Boolean isTeen;
    @SerializedName("deep_read_bids")
    private List<Integer> deepReadBids;

    /**
     * Primary constructor. campaign and timeZone go through Intrinsics.checkNotNullParameter before any field is assigned.
     * hashCode dereferences both directly, so they must be non-null. The lists are stored as
     * given, with no copy made here.
     */
    public BookCommonRequest(String campaign, String timeZone, int expiredBook, int excludeBooks, int rCoinVersion, int supportAds, int supportComicsLanding, int bookId, int curReadWords, int totalReadWords, int chapterIndex, String bookName, String unlockType, int bookListId, int isNewTb, String chapterId, Integer isNewSearch, Integer appVersion, String source, Integer canTriggerDiscount, Integer supportAdUnitConf, Integer taskId, Integer isNewBackVideoStyle, List<String> expGroups, String unloginUserId, Boolean isTeen, List<Integer> deepReadBids) {
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.expiredBook = expiredBook;
        this.excludeBooks = excludeBooks;
        this.rCoinVersion = rCoinVersion;
        this.supportAds = supportAds;
        this.supportComicsLanding = supportComicsLanding;
        this.bookId = bookId;
        this.curReadWords = curReadWords;
        this.totalReadWords = totalReadWords;
        this.chapterIndex = chapterIndex;
        this.bookName = bookName;
        this.unlockType = unlockType;
        this.bookListId = bookListId;
        this.isNewTb = isNewTb;
        this.chapterId = chapterId;
        this.isNewSearch = isNewSearch;
        this.appVersion = appVersion;
        this.source = source;
        this.canTriggerDiscount = canTriggerDiscount;
        this.supportAdUnitConf = supportAdUnitConf;
        this.taskId = taskId;
        this.isNewBackVideoStyle = isNewBackVideoStyle;
        this.expGroups = expGroups;
        this.unloginUserId = unloginUserId;
        this.isTeen = isTeen;
        this.deepReadBids = deepReadBids;
    }

    // Defaults are applied for every parameter whose bit is set in mask
    public BookCommonRequest(
            String campaign,
            String timeZone,
            int expiredBook,
            int excludeBooks,
            int rCoinVersion,
            int supportAds,
            int supportComicsLanding,
            int bookId,
            int curReadWords,
            int totalReadWords,
            int chapterIndex,
            String bookName,
            String unlockType,
            int bookListId,
            int isNewTb,
            String chapterId,
            Integer isNewSearch,
            Integer appVersion,
            String source,
            Integer canTriggerDiscount,
            Integer supportAdUnitConf,
            Integer taskId,
            Integer isNewBackVideoStyle,
            List expGroups,
            String unloginUserId,
            Boolean isTeen,
            List deepReadBids,
            int mask,
            DefaultConstructorMarker defaultConstructorMarker
    ) {
        // Each parameter at zero-based position n is controlled by bit 1<<n. Bit 2 controls
        // timeZone, bit 4 expiredBook, and so on up to bit 67108864 for deepReadBids. Bit 1 is
        // never tested, so campaign is passed on as given and must still pass the primary null
        // check. The chapterIndex test is written as == 0 with its branches swapped, which gives
        // the same result: a set bit yields -1. Example: mask 130 (2 + 128) gives the DateUtils2
        // offset and bookId -1 and keeps every other argument.
        this(
                campaign,
                (mask & 2) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone,
                (mask & 4) != 0 ? 0 : expiredBook,
                (mask & 8) != 0 ? 1 : excludeBooks,
                (mask & 16) != 0 ? 0 : rCoinVersion,
                (mask & 32) != 0 ? 0 : supportAds,
                (mask & 64) != 0 ? 0 : supportComicsLanding,
                (mask & 128) != 0 ? -1 : bookId,
                (mask & 256) != 0 ? 0 : curReadWords,
                (mask & 512) != 0 ? 0 : totalReadWords,
                (mask & 1024) == 0 ? chapterIndex : -1,
                (mask & 2048) != 0 ? null : bookName,
                (mask & 4096) != 0 ? null : unlockType,
                (mask & 8192) != 0 ? 0 : bookListId,
                (mask & 16384) != 0 ? 0 : isNewTb,
                (mask & 32768) != 0 ? null : chapterId,
                (mask & 65536) != 0 ? Integer.valueOf(0) : isNewSearch,
                (mask & 131072) != 0 ? null : appVersion,
                (mask & 262144) != 0 ? null : source,
                (mask & 524288) != 0 ? Integer.valueOf(0) : canTriggerDiscount,
                (mask & 1048576) != 0 ? Integer.valueOf(0) : supportAdUnitConf,
                (mask & 2097152) != 0 ? Integer.valueOf(0) : taskId,
                (mask & 4194304) != 0 ? Integer.valueOf(0) : isNewBackVideoStyle,
                (mask & 8388608) != 0 ? null : expGroups,
                (mask & 16777216) != 0 ? "" : unloginUserId,
                (mask & 33554432) != 0 ? Boolean.valueOf(false) : isTeen,
                (mask & 67108864) != 0 ? null : deepReadBids
        );
    }

    /**
     * Changing bookId after construction changes equals and hashCode, so a request must not be
     * changed while it is stored in a hash-based collection.
     */
    public final void setBookId(int bookId) {
        this.bookId = bookId;
    }

    /**
     * Accepts null. equals treats a null chapterId as its own value, and hashCode adds 0 for it.
     */
    public final void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Overwrites the mask default of Integer 0. Passing null instead drops the key under Gson's
     * default null handling.
     */
    public final void setCanTriggerDiscount(Integer canTriggerDiscount) {
        this.canTriggerDiscount = canTriggerDiscount;
    }

    public final void setSupportAdUnitConf(Integer supportAdUnitConf) {
        this.supportAdUnitConf = supportAdUnitConf;
    }

    /**
     * Returns the stored list itself, so edits made through it are seen by this request.
     */
    public final List<String> getExpGroups() {
        return this.expGroups;
    }

    /**
     * Stores the caller's reference. Later changes to that list show up in this request.
     */
    public final void setExpGroups(List<String> expGroups) {
        this.expGroups = expGroups;
    }

    /**
     * null and the empty-string default both add 0 to hashCode, because "".hashCode() is 0, but
     * equals treats them as different.
     */
    public final void setUnloginUserId(String unloginUserId) {
        this.unloginUserId = unloginUserId;
    }

    /**
     * Like setExpGroups, this keeps the caller's list reference.
     */
    public final void setDeepReadBids(List<Integer> deepReadBids) {
        this.deepReadBids = deepReadBids;
    }


    /**
     * Compares the fields in declaration order and returns false at the first mismatch.
     * Intrinsics.areEqual is Kotlin's null-safe equality, so two nulls match and a null never
     * matches a non-null value. List fields are compared element by element, in order.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof rejects null and every other type. Because the class is final, no subclass
        // can make equality one-sided.
        if (!(other instanceof BookCommonRequest)) {
            return false;
        }
        BookCommonRequest otherModel = (BookCommonRequest) other;
        if (!Intrinsics.areEqual(campaign, otherModel.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, otherModel.timeZone)) {
            return false;
        }
        if (expiredBook != otherModel.expiredBook) {
            return false;
        }
        if (excludeBooks != otherModel.excludeBooks) {
            return false;
        }
        if (rCoinVersion != otherModel.rCoinVersion) {
            return false;
        }
        if (supportAds != otherModel.supportAds) {
            return false;
        }
        if (supportComicsLanding != otherModel.supportComicsLanding) {
            return false;
        }
        if (bookId != otherModel.bookId) {
            return false;
        }
        if (curReadWords != otherModel.curReadWords) {
            return false;
        }
        if (totalReadWords != otherModel.totalReadWords) {
            return false;
        }
        if (chapterIndex != otherModel.chapterIndex) {
            return false;
        }
        if (!Intrinsics.areEqual(bookName, otherModel.bookName)) {
            return false;
        }
        if (!Intrinsics.areEqual(unlockType, otherModel.unlockType)) {
            return false;
        }
        if (bookListId != otherModel.bookListId) {
            return false;
        }
        if (isNewTb != otherModel.isNewTb) {
            return false;
        }
        if (!Intrinsics.areEqual(chapterId, otherModel.chapterId)) {
            return false;
        }
        if (!Intrinsics.areEqual(isNewSearch, otherModel.isNewSearch)) {
            return false;
        }
        if (!Intrinsics.areEqual(appVersion, otherModel.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(source, otherModel.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(canTriggerDiscount, otherModel.canTriggerDiscount)) {
            return false;
        }
        if (!Intrinsics.areEqual(supportAdUnitConf, otherModel.supportAdUnitConf)) {
            return false;
        }
        if (!Intrinsics.areEqual(taskId, otherModel.taskId)) {
            return false;
        }
        if (!Intrinsics.areEqual(isNewBackVideoStyle, otherModel.isNewBackVideoStyle)) {
            return false;
        }
        if (!Intrinsics.areEqual(expGroups, otherModel.expGroups)) {
            return false;
        }
        if (!Intrinsics.areEqual(unloginUserId, otherModel.unloginUserId)) {
            return false;
        }
        if (!Intrinsics.areEqual(isTeen, otherModel.isTeen)) {
            return false;
        }
        if (!Intrinsics.areEqual(deepReadBids, otherModel.deepReadBids)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from campaign with no null guard, then folds in each field with multiplier 31,
        // and int overflow simply wraps. Example: if campaign hashes to a and timeZone to b, the
        // result after the next line is 31*a + b.
        int result = campaign.hashCode();
        result = (31 * result) + timeZone.hashCode();
        // Primitive int fields are added as their own value, so bookId -1 adds -1 at its step.
        result = (31 * result) + expiredBook;
        result = (31 * result) + excludeBooks;
        result = (31 * result) + rCoinVersion;
        result = (31 * result) + supportAds;
        result = (31 * result) + supportComicsLanding;
        result = (31 * result) + bookId;
        result = (31 * result) + curReadWords;
        result = (31 * result) + totalReadWords;
        result = (31 * result) + chapterIndex;
        result = result * 31 + (bookName == null ? 0 : bookName.hashCode());
        result = result * 31 + (unlockType == null ? 0 : unlockType.hashCode());
        result = (31 * result) + bookListId;
        result = (31 * result) + isNewTb;
        result = result * 31 + (chapterId == null ? 0 : chapterId.hashCode());
        // A null Integer and Integer 0 both add 0 here, because Integer.hashCode returns the value
        // itself. equals still tells them apart, so such requests only share a hash code.
        result = result * 31 + (isNewSearch == null ? 0 : isNewSearch.hashCode());
        result = result * 31 + (appVersion == null ? 0 : appVersion.hashCode());
        result = result * 31 + (source == null ? 0 : source.hashCode());
        result = result * 31 + (canTriggerDiscount == null ? 0 : canTriggerDiscount.hashCode());
        result = result * 31 + (supportAdUnitConf == null ? 0 : supportAdUnitConf.hashCode());
        result = result * 31 + (taskId == null ? 0 : taskId.hashCode());
        result = result * 31 + (isNewBackVideoStyle == null ? 0 : isNewBackVideoStyle.hashCode());
        result = result * 31 + (expGroups == null ? 0 : expGroups.hashCode());
        result = result * 31 + (unloginUserId == null ? 0 : unloginUserId.hashCode());
        result = result * 31 + (isTeen == null ? 0 : isTeen.hashCode());
        result = result * 31 + (deepReadBids == null ? 0 : deepReadBids.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The printed label is RBookCommonRequest, not the class name, so log searches need that
        // prefix. List fields print through their own toString.
        return "RBookCommonRequest(campaign=" + campaign + ", timeZone=" + timeZone + ", expiredBook=" + expiredBook + ", excludeBooks=" + excludeBooks + ", rCoinVersion=" + rCoinVersion + ", supportAds=" + supportAds + ", supportComicsLanding=" + supportComicsLanding + ", bookId=" + bookId + ", curReadWords=" + curReadWords + ", totalReadWords=" + totalReadWords + ", chapterIndex=" + chapterIndex + ", bookName=" + bookName + ", unlockType=" + unlockType + ", bookListId=" + bookListId + ", isNewTb=" + isNewTb + ", chapterId=" + chapterId + ", isNewSearch=" + isNewSearch + ", appVersion=" + appVersion + ", source=" + source + ", canTriggerDiscount=" + canTriggerDiscount + ", supportAdUnitConf=" + supportAdUnitConf + ", taskId=" + taskId + ", isNewBackVideoStyle=" + isNewBackVideoStyle + ", expGroups=" + expGroups + ", unloginUserId=" + unloginUserId + ", isTeen=" + isTeen + ", deepReadBids=" + deepReadBids + ")";
    }
}

/*
 * Builds the body of a book information request, which Gson serializes using the snake_case key on
 * each field. Callers either pass every value to the full constructor or use the mask constructor,
 * which swaps chosen arguments for defaults and then delegates to the full one. After
 * construction, about half of the fields can still be changed through setters, while the time zone
 * stays as it was set. equals and hashCode both cover the same 24 fields, so two requests built
 * from the same values compare equal and hash alike.
 */
package app.discover.adapter;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class BookInfoRequest {
    @SerializedName("book_id")
    private Integer bookId;
    /**
     * campaign and bookId have no default in the mask constructor, so they always hold exactly
     * what the caller passed.
     */
    @SerializedName("campaign")
    private String campaign;
    /**
     * Final with no setter, so the time zone is fixed once the constructor runs. When the mask
     * constructor supplies it, the value is read from DateUtils2.INSTANCE.getTimeZoneOffset() at
     * that moment.
     */
    @SerializedName("time_zone")
    private final String timeZone;

    /**
     * Paging window for the requested data. The mask constructor defaults limit to 3 and offset to
     * 0, and only limit can be changed afterwards.
     */
    @SerializedName("limit")
    private Integer limit;
    @SerializedName("offset")
    private Integer offset;

    /**
     * The mask constructor defaults place to an empty string rather than null. hashCode relies on
     * place being non-null.
     */
    @SerializedName("place")
    private String place;

    @SerializedName("current_chapter_num")
    private Integer currentChapterNum;
    /**
     * These int flags and counters are sent as plain numbers, and each defaults to 0 in the mask
     * constructor.
     */
    @SerializedName("end_serial")
    private int endSerial;

    @SerializedName("use_new_detail")
    private int useNewDetail;

    @SerializedName("cur_words")
    private int curReadWords;
    @SerializedName("total_words")
    private int totalReadWords;
    @SerializedName("book_collection_id")
    private int bookListId;
    @SerializedName("support_long_series")
    private int supportLongSeries;

    @SerializedName("from_category_type")
    private String categoryType;
    @SerializedName("support_section")
    private int supportChapterSection;
    /**
     * Unlike the neighbouring int flags, this is a nullable Integer that defaults to null. Under
     * Gson's default settings a null value is left out of the JSON instead of being sent as 0.
     */
    @SerializedName("support_ecpm_diff")
    private Integer supportEcpmDiff;
    @SerializedName("support_chapter_divide")
    private int supportChapterDivide;
    @SerializedName("support_camp_rec")
    private int supportCampRec;
    @SerializedName("support_camp_long_book")
    private int supportCampLongBook;

    /**
     * Stores each argument as given, with no null checks or validation. Argument i, counting from
     * zero, corresponds to mask bit 1 << i in the mask constructor.
     */
    public BookInfoRequest(Integer bookId, String campaign, String timeZone, Integer limit, Integer offset, String place, Integer currentChapterNum, int endSerial, int useNewDetail, int curReadWords, int totalReadWords, int bookListId, int supportLongSeries, String categoryType, int supportChapterSection, Integer supportEcpmDiff, int supportChapterDivide, int supportCampRec, int supportCampLongBook, int isFreeBook, int isUnlockBook, List<String> expGroups, int expiredBook, String source) {
        this.bookId = bookId;
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.limit = limit;
        this.offset = offset;
        this.place = place;
        this.currentChapterNum = currentChapterNum;
        this.endSerial = endSerial;
        this.useNewDetail = useNewDetail;
        this.curReadWords = curReadWords;
        this.totalReadWords = totalReadWords;
        this.bookListId = bookListId;
        this.supportLongSeries = supportLongSeries;
        this.categoryType = categoryType;
        this.supportChapterSection = supportChapterSection;
        this.supportEcpmDiff = supportEcpmDiff;
        this.supportChapterDivide = supportChapterDivide;
        this.supportCampRec = supportCampRec;
        this.supportCampLongBook = supportCampLongBook;
        this.isFreeBook = isFreeBook;
        this.isUnlockBook = isUnlockBook;
        this.expGroups = expGroups;
        this.expiredBook = expiredBook;
        this.source = source;
    }

    @SerializedName("is_free_book")
    private int isFreeBook;
    @SerializedName("is_unlock_book")
    private int isUnlockBook;


    /**
     * Held by reference both here and in setExpGroups. Later changes to the caller's list
     * therefore show up in this request's JSON, equals and hashCode.
     */
    @SerializedName("exp_groups")
    private List<String> expGroups;

    @SerializedName("need_expired_book")
    private int expiredBook;

    @SerializedName("source")
    private String source;

    /**
     * Setters exist only for some fields; bookId, campaign, timeZone, offset, place,
     * currentChapterNum, supportEcpmDiff, supportCampRec, supportCampLongBook, isUnlockBook and
     * expiredBook keep their constructor values. Every field feeds hashCode, so calling a setter
     * on a request already stored in a hash-based collection leaves it filed under its old hash.
     */
    public final void setLimit(Integer limit) {
        this.limit = limit;
    }

    public final void setEndSerial(int endSerial) {
        this.endSerial = endSerial;
    }

    public final void setUseNewDetail(int useNewDetail) {
        this.useNewDetail = useNewDetail;
    }

    public final void setCurReadWords(int curReadWords) {
        this.curReadWords = curReadWords;
    }

    public final void setTotalReadWords(int totalReadWords) {
        this.totalReadWords = totalReadWords;
    }

    public final void setBookListId(int bookListId) {
        this.bookListId = bookListId;
    }

    public final void setSupportLongSeries(int supportLongSeries) {
        this.supportLongSeries = supportLongSeries;
    }

    public final void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public final void setSupportChapterSection(int supportChapterSection) {
        this.supportChapterSection = supportChapterSection;
    }

    public final void setSupportChapterDivide(int supportChapterDivide) {
        this.supportChapterDivide = supportChapterDivide;
    }

    public final void setIsFreeBook(int isFreeBook) {
        this.isFreeBook = isFreeBook;
    }

    public final void setExpGroups(List<String> expGroups) {
        this.expGroups = expGroups;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    // Each set bit of the mask replaces the matching argument with its default value.
    public BookInfoRequest(Integer bookId, String campaign, String timeZone, Integer limit, Integer offset, String place, Integer currentChapterNum, int endSerial, int useNewDetail, int curReadWords, int totalReadWords, int bookListId, int supportLongSeries, String categoryType, int supportChapterSection, Integer supportEcpmDiff, int supportChapterDivide, int supportCampRec, int supportCampLongBook, int isFreeBook, int isUnlockBook, List expGroups, int expiredBook, String source, int mask, DefaultConstructorMarker marker) {
        // Bit 1 << i belongs to argument i. Defaults are: limit 3; offset and currentChapterNum 0;
        // place an empty string; categoryType, supportEcpmDiff, expGroups and source null; every
        // int flag 0; and the time zone from DateUtils2. For example, mask 24 (8 + 16) keeps every
        // argument except limit and offset, which become 3 and 0, while mask 4 only replaces the
        // time zone.
        this(bookId, campaign, (mask & 4) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone, (mask & 8) != 0 ? Integer.valueOf(3) : limit, (mask & 16) != 0 ? Integer.valueOf(0) : offset, (mask & 32) != 0 ? "" : place, (mask & 64) != 0 ? Integer.valueOf(0) : currentChapterNum, (mask & 128) != 0 ? 0 : endSerial, (mask & 256) != 0 ? 0 : useNewDetail, (mask & 512) != 0 ? 0 : curReadWords, (mask & 1024) != 0 ? 0 : totalReadWords, (mask & 2048) != 0 ? 0 : bookListId, (mask & 4096) != 0 ? 0 : supportLongSeries, (mask & 8192) != 0 ? null : categoryType, (mask & 16384) != 0 ? 0 : supportChapterSection, (32768 & mask) != 0 ? null : supportEcpmDiff, (65536 & mask) != 0 ? 0 : supportChapterDivide, (131072 & mask) != 0 ? 0 : supportCampRec, (262144 & mask) != 0 ? 0 : supportCampLongBook, (524288 & mask) != 0 ? 0 : isFreeBook, (1048576 & mask) != 0 ? 0 : isUnlockBook, (2097152 & mask) != 0 ? null : expGroups, (4194304 & mask) != 0 ? 0 : expiredBook, (mask & 8388608) != 0 ? null : source);
    }

    /**
     * Returns false at the first differing field. Reference fields go through Objects.equals, so
     * two nulls count as equal, and expGroups is compared with List.equals, which needs the same
     * strings in the same order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookInfoRequest)) {
            return false;
        }
        BookInfoRequest request = (BookInfoRequest) obj;
        if (!Objects.equals(this.bookId, request.bookId)) {
            return false;
        }
        if (!Objects.equals(this.campaign, request.campaign)) {
            return false;
        }
        if (!Objects.equals(this.timeZone, request.timeZone)) {
            return false;
        }
        if (!Objects.equals(this.limit, request.limit)) {
            return false;
        }
        if (!Objects.equals(this.offset, request.offset)) {
            return false;
        }
        if (!Objects.equals(this.place, request.place)) {
            return false;
        }
        if (!Objects.equals(this.currentChapterNum, request.currentChapterNum)) {
            return false;
        }
        if (this.endSerial != request.endSerial) {
            return false;
        }
        if (this.useNewDetail != request.useNewDetail) {
            return false;
        }
        if (this.curReadWords != request.curReadWords) {
            return false;
        }
        if (this.totalReadWords != request.totalReadWords) {
            return false;
        }
        if (this.bookListId != request.bookListId) {
            return false;
        }
        if (this.supportLongSeries != request.supportLongSeries) {
            return false;
        }
        if (!Objects.equals(this.categoryType, request.categoryType)) {
            return false;
        }
        if (this.supportChapterSection != request.supportChapterSection) {
            return false;
        }
        if (!Objects.equals(this.supportEcpmDiff, request.supportEcpmDiff)) {
            return false;
        }
        if (this.supportChapterDivide != request.supportChapterDivide) {
            return false;
        }
        if (this.supportCampRec != request.supportCampRec) {
            return false;
        }
        if (this.supportCampLongBook != request.supportCampLongBook) {
            return false;
        }
        if (this.isFreeBook != request.isFreeBook) {
            return false;
        }
        if (this.isUnlockBook != request.isUnlockBook) {
            return false;
        }
        if (!Objects.equals(this.expGroups, request.expGroups)) {
            return false;
        }
        if (this.expiredBook != request.expiredBook) {
            return false;
        }
        if (!Objects.equals(this.source, request.source)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Integer id = this.bookId;
        // Folds the fields in declaration order with the usual multiply-by-31 chain, with each
        // nullable reference adding 0 when null. campaign, timeZone and place are dereferenced
        // directly, so all three must be non-null before hashCode is called. For example, a null
        // bookId starts the chain at 0 * 31 + campaign.hashCode().
        int result = (((id != null ? id.hashCode() : 0) * 31 + this.campaign.hashCode()) * 31 + this.timeZone.hashCode()) * 31;
        Integer limitValue = this.limit;
        result = (result + (limitValue != null ? limitValue.hashCode() : 0)) * 31;
        Integer offsetValue = this.offset;
        result = ((result + (offsetValue != null ? offsetValue.hashCode() : 0)) * 31 + this.place.hashCode()) * 31;
        Integer chapterNum = this.currentChapterNum;
        result = (((((((result + (chapterNum != null ? chapterNum.hashCode() : 0)) * 31 + this.endSerial) * 31 + this.useNewDetail) * 31 + this.curReadWords) * 31 + this.totalReadWords) * 31 + this.bookListId) * 31 + this.supportLongSeries) * 31;
        String category = this.categoryType;
        result = ((result + (category != null ? category.hashCode() : 0)) * 31 + this.supportChapterSection) * 31;
        Integer ecpmDiff = this.supportEcpmDiff;
        result = ((((((result + (ecpmDiff != null ? ecpmDiff.hashCode() : 0)) * 31 + this.supportChapterDivide) * 31 + this.supportCampRec) * 31 + this.supportCampLongBook) * 31 + this.isFreeBook) * 31 + this.isUnlockBook) * 31;
        List<String> list = this.expGroups;
        result = ((result + (list != null ? list.hashCode() : 0)) * 31 + this.expiredBook) * 31;
        String sourceValue = this.source;
        return result + (sourceValue != null ? sourceValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints every field for logging. currentChapterNum appears under the label
        // cur_chapter_num, which matters when searching logs.
        return "RBookInfoRequest(bookId=" + this.bookId + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ", limit=" + this.limit + ", offset=" + this.offset + ", place=" + this.place + ", cur_chapter_num=" + this.currentChapterNum + ", endSerial=" + this.endSerial + ", useNewDetail=" + this.useNewDetail + ", curReadWords=" + this.curReadWords + ", totalReadWords=" + this.totalReadWords + ", bookListId=" + this.bookListId + ", supportLongSeries=" + this.supportLongSeries + ", categoryType=" + this.categoryType + ", supportChapterSection=" + this.supportChapterSection + ", supportEcpmDiff=" + this.supportEcpmDiff + ", supportChapterDivide=" + this.supportChapterDivide + ", supportCampRec=" + this.supportCampRec + ", supportCampLongBook=" + this.supportCampLongBook + ", isFreeBook=" + this.isFreeBook + ", isUnlockBook=" + this.isUnlockBook + ", expGroups=" + this.expGroups + ", expiredBook=" + this.expiredBook + ", source=" + this.source + ")";
    }


}

/*
 * Request body with two ids (book_id and chapter_id), a read_time value, a word count, a campaign
 * and a time zone, each under its SerializedName key. The object has no getters or setters. It is
 * built once through one of the two constructors, and inside this class its fields are then read
 * only by equals, hashCode and toString.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReadingRequest {
    @SerializedName("book_id")
    private int bookId;
    @SerializedName("chapter_id")
    private int chapterId;
    @SerializedName("read_time")
    private int readTime;
    @SerializedName("words")
    private final int readWords;
    @SerializedName("campaign")
    private String campaign;
    @SerializedName("time_zone")
    private final String timeZone;

    public ReadingRequest(int bookId, int chapterId, int readTime, int readWords, String campaign, String timeZone) {
        // A null campaign or timeZone throws here, so every constructed instance holds non-null
        // strings for both.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.readTime = readTime;
        this.readWords = readWords;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // Bits of mask select the default for the matching parameter
    public ReadingRequest(int bookId, int chapterId, int readTime, int readWords, String campaign, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Only bit 32, which marks the sixth parameter, is checked; when it is set, timeZone comes
        // from DateUtils2.INSTANCE.getTimeZoneOffset(). All other arguments, including campaign,
        // pass through unchanged.
        this(bookId, chapterId, readTime, readWords, campaign, (mask & 32) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReadingRequest)) {
            return false;
        }
        ReadingRequest readingRequest = (ReadingRequest) other;
        if (this.bookId != readingRequest.bookId) {
            return false;
        }
        if (this.chapterId != readingRequest.chapterId) {
            return false;
        }
        if (this.readTime != readingRequest.readTime) {
            return false;
        }
        if (this.readWords != readingRequest.readWords) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, readingRequest.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, readingRequest.timeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The int fields enter the hash as raw values. For example, bookId 1 and chapterId 2 give
        // 1*31+2 = 33 before readTime is folded in.
        return (((((((((this.bookId * 31) + this.chapterId) * 31) + this.readTime) * 31) + this.readWords) * 31) + this.campaign.hashCode()) * 31) + this.timeZone.hashCode();
    }

    @Override
    public String toString() {
        return "RReadingRequest(bookId=" + this.bookId + ", chapterId=" + this.chapterId + ", readTime=" + this.readTime + ", readWords=" + this.readWords + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone + ")";
    }
}

package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Body of a reading-data upload (a/api/go/reader/upload_read_data): the words and time read in one
 * stretch, under the chapter (or, where there is none, the book) that ReadTimeRecorder picks.
 */
public final class UploadReadDataRequest {
    @SerializedName("upload_id")
    private final int uploadId;
    @SerializedName("chapter")
    private final int chapter;
    @SerializedName("read_time")
    private final int readTime;
    @SerializedName("read_words")
    private final int words;
    @SerializedName("campaign")
    private final String campaign;
    @SerializedName("time_zone")
    private final String timeZone;

    public UploadReadDataRequest(int uploadId, int chapter, int readTime, int words, String campaign, String timeZone) {
        this.uploadId = uploadId;
        this.chapter = chapter;
        this.readTime = readTime;
        this.words = words;
        this.campaign = campaign;
        this.timeZone = timeZone;
    }

    // Bit 32 takes the time zone from DateUtils2, as the other request beans do.
    public UploadReadDataRequest(int uploadId, int chapter, int readTime, int words, String campaign, String timeZone, int mask, DefaultConstructorMarker marker) {
        this(uploadId, chapter, readTime, words, campaign, (mask & 32) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }
}

/*
 * Holds one audio record's book and chapter details, source and platform, timing, position and
 * listened time, and turns them into a String-to-String map with toMap. The constructor rejects
 * null for five of its parameters; the other references may be null. equals and hashCode use all
 * sixteen fields. toMap also adds the current user id from AppHolder. Map keys and toString labels
 * all come from StringDecryptor.decrypt.
 */
package app.discover.adapter;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AudioRecordSnapshot {
    /**
     * bookTitle, chapterId, title, author, narrator and tag skip the constructor's null checks, so
     * any of them may be null; in toMap a null is stored as the map value itself, not as the text
     * "null".
     */
    private String bookTitle;
    private EventType source;
    private EventType.ActivityScope sourceKind;
    private ContainerRef platform;
    private String chapterId;
    private String title;
    private long startTime;
    private long endTime;
    private String deviceId;
    /**
     * duration, position and listenedMillis are stored as given, with no range check, and toMap
     * writes each as its decimal string, e.g. 90000 becomes "90000".
     */
    private long duration;
    private long position;
    private long listenedMillis;
    private String coverUrl;
    private String author;
    private String narrator;
    private String tag;

    /**
     * source, sourceKind, platform, deviceId and coverUrl are checked with
     * Intrinsics.checkNotNullParameter, so a null in any of them fails construction before any
     * field is set.
     */
    public AudioRecordSnapshot(String bookTitle, EventType source, EventType.ActivityScope sourceKind, ContainerRef platform, String chapterId, String title, long startTime, long endTime, String deviceId, long duration, long position, long listenedMillis, String coverUrl, String author, String narrator, String tag) {
        Intrinsics.checkNotNullParameter(source, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(sourceKind, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(platform, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(deviceId, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(coverUrl, StringDecryptor.decrypt(""));
        this.bookTitle = bookTitle;
        this.source = source;
        this.sourceKind = sourceKind;
        this.platform = platform;
        this.chapterId = chapterId;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.deviceId = deviceId;
        this.duration = duration;
        this.position = position;
        this.listenedMillis = listenedMillis;
        this.coverUrl = coverUrl;
        this.author = author;
        this.narrator = narrator;
        this.tag = tag;
    }

    /**
     * Only title has a getter; every other field is read only inside this class.
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Builds the map value by value: source and platform contribute name(), sourceKind contributes
     * getType(), each long goes through String.valueOf, and strings go in unchanged.
     */
    public final Map<String, String> toMap() {
        AppHolder appHolder = AppHolder.getInstance();
        // The holder instance is checked for null before its user id is read, so a missing
        // instance fails here rather than while the map is built.
        Intrinsics.checkNotNullExpressionValue(appHolder, StringDecryptor.decrypt(""));
        // the chapter id is not part of the map; the current user id is added instead
        return MapsKt.mapOf(TuplesKt.to(StringDecryptor.decrypt(""), this.bookTitle), TuplesKt.to(StringDecryptor.decrypt(""), this.source.name()), TuplesKt.to(StringDecryptor.decrypt(""), this.sourceKind.getType()), TuplesKt.to(StringDecryptor.decrypt(""), this.platform.name()), TuplesKt.to(StringDecryptor.decrypt(""), appHolder.getUserId()), TuplesKt.to(StringDecryptor.decrypt(""), this.title), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.startTime)), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.endTime)), TuplesKt.to(StringDecryptor.decrypt(""), this.deviceId), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.duration)), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.position)), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.listenedMillis)), TuplesKt.to(StringDecryptor.decrypt(""), this.coverUrl), TuplesKt.to(StringDecryptor.decrypt(""), this.author), TuplesKt.to(StringDecryptor.decrypt(""), this.narrator), TuplesKt.to(StringDecryptor.decrypt(""), this.tag));
    }

    /**
     * Returns true at once for the same instance and false for any other type, including null.
     * Otherwise all sixteen fields must match, references through the null-safe
     * Intrinsics.areEqual and longs with ==.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AudioRecordSnapshot) {
                AudioRecordSnapshot that = (AudioRecordSnapshot) o;
                return Intrinsics.areEqual(this.bookTitle, that.bookTitle) && Intrinsics.areEqual(this.source, that.source) && Intrinsics.areEqual(this.sourceKind, that.sourceKind) && Intrinsics.areEqual(this.platform, that.platform) && Intrinsics.areEqual(this.chapterId, that.chapterId) && Intrinsics.areEqual(this.title, that.title) && this.startTime == that.startTime && this.endTime == that.endTime && Intrinsics.areEqual(this.deviceId, that.deviceId) && this.duration == that.duration && this.position == that.position && this.listenedMillis == that.listenedMillis && Intrinsics.areEqual(this.coverUrl, that.coverUrl) && Intrinsics.areEqual(this.author, that.author) && Intrinsics.areEqual(this.narrator, that.narrator) && Intrinsics.areEqual(this.tag, that.tag);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order as (h + fieldHash) * 31, using 0 for a null
        // reference. Because it covers the same sixteen fields that equals compares, equal objects
        // get equal hashes.
        String bookTitleValue = this.bookTitle;
        int tagHash = 0;
        int hashCode = (bookTitleValue != null ? bookTitleValue.hashCode() : 0) * 31;
        EventType eventType = this.source;
        int hashCode2 = (hashCode + (eventType != null ? eventType.hashCode() : 0)) * 31;
        EventType.ActivityScope activityScope = this.sourceKind;
        int hashCode3 = (hashCode2 + (activityScope != null ? activityScope.hashCode() : 0)) * 31;
        ContainerRef containerRef = this.platform;
        int hashCode4 = (hashCode3 + (containerRef != null ? containerRef.hashCode() : 0)) * 31;
        String chapterIdValue = this.chapterId;
        int hashCode5 = (hashCode4 + (chapterIdValue != null ? chapterIdValue.hashCode() : 0)) * 31;
        String titleValue = this.title;
        int hashCode6 = (hashCode5 + (titleValue != null ? titleValue.hashCode() : 0)) * 31;
        long start = this.startTime;
        long end = this.endTime;
        // Each long is reduced to an int by XOR-ing its high and low 32 bits, as Long.hashCode
        // does; 0x1_00000002 gives 1 ^ 2 = 3, and a non-negative value below 2^32 keeps its low
        // bits.
        int i2 = (((hashCode6 + ((int) (start ^ (start >>> 32)))) * 31) + ((int) (end ^ (end >>> 32)))) * 31;
        String deviceIdValue = this.deviceId;
        int hashCode7 = (i2 + (deviceIdValue != null ? deviceIdValue.hashCode() : 0)) * 31;
        long durationValue = this.duration;
        long positionValue = this.position;
        long listenedValue = this.listenedMillis;
        int i3 = (((((hashCode7 + ((int) (durationValue ^ (durationValue >>> 32)))) * 31) + ((int) (positionValue ^ (positionValue >>> 32)))) * 31) + ((int) (listenedValue ^ (listenedValue >>> 32)))) * 31;
        String coverUrlValue = this.coverUrl;
        int hashCode8 = (i3 + (coverUrlValue != null ? coverUrlValue.hashCode() : 0)) * 31;
        String authorValue = this.author;
        int hashCode9 = (hashCode8 + (authorValue != null ? authorValue.hashCode() : 0)) * 31;
        String narratorValue = this.narrator;
        int hashCode10 = (hashCode9 + (narratorValue != null ? narratorValue.hashCode() : 0)) * 31;
        String tagValue = this.tag;
        if (tagValue != null) {
            tagHash = tagValue.hashCode();
        }
        // tag is added last without a further multiply by 31, which ends the chain.
        return hashCode10 + tagHash;
    }

    @Override
    public String toString() {
        // Unlike toMap, this text includes chapterId; each field follows its decrypted label, and
        // null fields appear as "null" through string concatenation.
        return StringDecryptor.decrypt("") + this.bookTitle + StringDecryptor.decrypt("") + this.source + StringDecryptor.decrypt("") + this.sourceKind + StringDecryptor.decrypt("") + this.platform + StringDecryptor.decrypt("") + this.chapterId + StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.startTime + StringDecryptor.decrypt("") + this.endTime + StringDecryptor.decrypt("") + this.deviceId + StringDecryptor.decrypt("") + this.duration + StringDecryptor.decrypt("") + this.position + StringDecryptor.decrypt("") + this.listenedMillis + StringDecryptor.decrypt("") + this.coverUrl + StringDecryptor.decrypt("") + this.author + StringDecryptor.decrypt("") + this.narrator + StringDecryptor.decrypt("") + this.tag + StringDecryptor.decrypt("");
    }
}

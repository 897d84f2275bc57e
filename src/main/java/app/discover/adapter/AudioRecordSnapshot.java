package app.discover.adapter;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AudioRecordSnapshot {
    private String bookTitle;
    private EventType source;
    private EventType.ActivityScope sourceKind;
    private ContainerRef platform;
    private String chapterId;
    private String title;
    private long startTime;
    private long endTime;
    private String deviceId;
    private long duration;
    private long position;
    private long listenedMillis;
    private String coverUrl;
    private String author;
    private String narrator;
    private String tag;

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

    public final String getTitle() {
        return this.title;
    }

    public final Map<String, String> toMap() {
        AppHolder appHolder = AppHolder.getInstance();
        Intrinsics.checkNotNullExpressionValue(appHolder, StringDecryptor.decrypt(""));
        // the chapter id is not part of the map; the current user id is added instead
        return MapsKt.mapOf(TuplesKt.to(StringDecryptor.decrypt(""), this.bookTitle), TuplesKt.to(StringDecryptor.decrypt(""), this.source.name()), TuplesKt.to(StringDecryptor.decrypt(""), this.sourceKind.getType()), TuplesKt.to(StringDecryptor.decrypt(""), this.platform.name()), TuplesKt.to(StringDecryptor.decrypt(""), appHolder.getUserId()), TuplesKt.to(StringDecryptor.decrypt(""), this.title), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.startTime)), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.endTime)), TuplesKt.to(StringDecryptor.decrypt(""), this.deviceId), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.duration)), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.position)), TuplesKt.to(StringDecryptor.decrypt(""), String.valueOf(this.listenedMillis)), TuplesKt.to(StringDecryptor.decrypt(""), this.coverUrl), TuplesKt.to(StringDecryptor.decrypt(""), this.author), TuplesKt.to(StringDecryptor.decrypt(""), this.narrator), TuplesKt.to(StringDecryptor.decrypt(""), this.tag));
    }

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
        String str = this.bookTitle;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        EventType eventType = this.source;
        int hashCode2 = (hashCode + (eventType != null ? eventType.hashCode() : 0)) * 31;
        EventType.ActivityScope activityScope = this.sourceKind;
        int hashCode3 = (hashCode2 + (activityScope != null ? activityScope.hashCode() : 0)) * 31;
        ContainerRef containerRef = this.platform;
        int hashCode4 = (hashCode3 + (containerRef != null ? containerRef.hashCode() : 0)) * 31;
        String str2 = this.chapterId;
        int hashCode5 = (hashCode4 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.title;
        int hashCode6 = (hashCode5 + (str3 != null ? str3.hashCode() : 0)) * 31;
        long j = this.startTime;
        long j2 = this.endTime;
        int i2 = (((hashCode6 + ((int) (j ^ (j >>> 32)))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31;
        String str4 = this.deviceId;
        int hashCode7 = (i2 + (str4 != null ? str4.hashCode() : 0)) * 31;
        long j3 = this.duration;
        long j4 = this.position;
        long j5 = this.listenedMillis;
        int i3 = (((((hashCode7 + ((int) (j3 ^ (j3 >>> 32)))) * 31) + ((int) (j4 ^ (j4 >>> 32)))) * 31) + ((int) (j5 ^ (j5 >>> 32)))) * 31;
        String str5 = this.coverUrl;
        int hashCode8 = (i3 + (str5 != null ? str5.hashCode() : 0)) * 31;
        String str6 = this.author;
        int hashCode9 = (hashCode8 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.narrator;
        int hashCode10 = (hashCode9 + (str7 != null ? str7.hashCode() : 0)) * 31;
        String str8 = this.tag;
        if (str8 != null) {
            i = str8.hashCode();
        }
        return hashCode10 + i;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.bookTitle + StringDecryptor.decrypt("") + this.source + StringDecryptor.decrypt("") + this.sourceKind + StringDecryptor.decrypt("") + this.platform + StringDecryptor.decrypt("") + this.chapterId + StringDecryptor.decrypt("") + this.title + StringDecryptor.decrypt("") + this.startTime + StringDecryptor.decrypt("") + this.endTime + StringDecryptor.decrypt("") + this.deviceId + StringDecryptor.decrypt("") + this.duration + StringDecryptor.decrypt("") + this.position + StringDecryptor.decrypt("") + this.listenedMillis + StringDecryptor.decrypt("") + this.coverUrl + StringDecryptor.decrypt("") + this.author + StringDecryptor.decrypt("") + this.narrator + StringDecryptor.decrypt("") + this.tag + StringDecryptor.decrypt("");
    }
}

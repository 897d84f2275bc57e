/*
 * Holds the video material of a recommended book as four URL strings read from JSON keys through
 * @SerializedName: a preview image, a direct video URL, an M3U8 stream URL and a square image.
 * Values are set once, by the constructor or by Gson's reflective writes, and only two of them
 * have getters. equals and hashCode compare all four strings and treat null as a value.
 */
package app.discover.adapter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class VideoInfo {
    @SerializedName("preview_img_url")
    private String previewImgUrl;
    @SerializedName("rec_video_url")
    private String recVideoUrl;
    @SerializedName("rec_video_m3u8_url")
    private String recVideoM3u8Url;

    @SerializedName("square_img")
    private String squareImgUrl;

    /**
     * Takes each URL as given; none is checked for being null, empty or well formed.
     */
    public VideoInfo(String previewImgUrl, String recVideoUrl, String recVideoM3u8Url, String squareImgUrl) {
        this.previewImgUrl = previewImgUrl;
        this.recVideoUrl = recVideoUrl;
        this.recVideoM3u8Url = recVideoM3u8Url;
        this.squareImgUrl = squareImgUrl;
    }

    public final String getPreviewImgUrl() {
        return this.previewImgUrl;
    }

    public final String getRecVideoM3u8Url() {
        return this.recVideoM3u8Url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VideoInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.previewImgUrl, ((VideoInfo) other).previewImgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recVideoUrl, ((VideoInfo) other).recVideoUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.recVideoM3u8Url, ((VideoInfo) other).recVideoM3u8Url)) {
            return false;
        }
        return Intrinsics.areEqual(this.squareImgUrl, ((VideoInfo) other).squareImgUrl);
    }

    @Override
    public String toString() {
        // The labels differ from the field names: bookVideoPicUrl is previewImgUrl, bookVideoUrl
        // is recVideoUrl and bookVideoM3U8Url is recVideoM3u8Url. Keep this in mind when reading
        // logs.
        return "RVideoInfo(bookVideoPicUrl=" + this.previewImgUrl + ", bookVideoUrl=" + this.recVideoUrl + ", bookVideoM3U8Url=" + this.recVideoM3u8Url + ", squareImgUrl=" + this.squareImgUrl + ')';
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-31 fold and field order as equals; an instance with all four
        // URLs null hashes to 0.
        int result = this.previewImgUrl == null ? 0 : this.previewImgUrl.hashCode();
        result = result * 31 + (this.recVideoUrl == null ? 0 : this.recVideoUrl.hashCode());
        result = result * 31 + (this.recVideoM3u8Url == null ? 0 : this.recVideoM3u8Url.hashCode());
        result = result * 31 + (this.squareImgUrl == null ? 0 : this.squareImgUrl.hashCode());
        return result;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public VideoInfo(String previewImgUrl, String recVideoUrl, String recVideoM3u8Url, String squareImgUrl, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : previewImgUrl, (mask & 2) != 0 ? null : recVideoUrl, (mask & 4) != 0 ? null : recVideoM3u8Url, (mask & 8) != 0 ? null : squareImgUrl);
    }

    public VideoInfo() {
        // Mask 15 sets all four low bits, so every URL comes out null.
        this((String) null, (String) null, (String) null, (String) null, 15, (DefaultConstructorMarker) null);
    }
}

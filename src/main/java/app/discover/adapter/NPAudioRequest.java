/*
 * Request body that pairs an audio book id with a place string, written by Gson as "audio_book_id"
 * and "place". The no-argument constructor gives id 0 and an empty place.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class NPAudioRequest {
    @SerializedName("audio_book_id")
    private int audioBookId;

    @NotNull
    @SerializedName("place")
    private String place;

    public NPAudioRequest() {
        // Mask 3 sets both bits, so the null passed for place is replaced by "" before the null
        // check runs.
        this(0, (String)null, 3, (DefaultConstructorMarker)null);
    }

    public NPAudioRequest(int audioBookId,String place) {
        super();
        // Throws on a null place, so the direct place.hashCode() call in hashCode cannot fail.
        Intrinsics.checkNotNullParameter(place, "place");
        this.audioBookId = audioBookId;
        this.place = place;
    }

    // Bits of i mark the arguments that take their default value.
    public NPAudioRequest(int audioBookId, String place, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? 0 : audioBookId, (i & 2) != 0 ? "" : place);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPAudioRequest)) {
            return false;
        }
        NPAudioRequest that = (NPAudioRequest) other;
        if (this.audioBookId != that.audioBookId) {
            return false;
        }
        return Intrinsics.areEqual(this.place, that.place);
    }

    @Override
    public int hashCode() {
        // For id 5 and place "", the hash is 5*31 + 0 = 155.
        return this.audioBookId * 31 + this.place.hashCode();
    }

    @Override
    public String toString() {
        return "NPAudioRequest(audioBookId=" + this.audioBookId + ", place=" + this.place + ")";
    }
}

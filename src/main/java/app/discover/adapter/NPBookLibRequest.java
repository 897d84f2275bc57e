/*
 * Request body of several id lists and three strings, written by Gson under "book_ids",
 * "campaign", "time_zone", "source", "audio_book_ids", "book_collection_ids" and "long_book_ids".
 * The main constructor rejects null for campaign, timeZone and source but allows any list to be
 * null. The mask constructor fills defaults for every argument except campaign, and equals and
 * hashCode cover all seven fields in declaration order.
 */
package app.discover.adapter;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NPBookLibRequest {
    /**
     * The list is stored by reference, so later changes to the caller's list change this request's
     * JSON, equals result and hash.
     */
    @SerializedName("book_ids")
    private ArrayList<Integer> bookIds;
    @NotNull
    @SerializedName("campaign")
    private String campaign;

    @NotNull
    @SerializedName("time_zone")
    private final String timeZone;

    @NotNull
    @SerializedName("source")
    private final String source;

    @SerializedName("audio_book_ids")
    private final ArrayList<Integer> audioBookIds;

    /**
     * Goes out on the wire as "book_collection_ids" but is held as bookListIds here.
     */
    @SerializedName("book_collection_ids")
    private ArrayList<Integer> bookListIds;

    @SerializedName("long_book_ids")
    private ArrayList<Integer> longBookIds;

    public NPBookLibRequest(@Nullable ArrayList<Integer> bookIds, @NotNull String campaign,@NotNull String timeZone,@NotNull String source,ArrayList<Integer> audioBookIds ,ArrayList<Integer> bookListIds,ArrayList<Integer> longBookIds) {
        super();
        // Only the three strings are checked; a null list passes and is stored as null.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        Intrinsics.checkNotNullParameter(source, "source");
        this.bookIds = bookIds;
        this.campaign = campaign;
        this.timeZone = timeZone;
        this.source = source;
        this.audioBookIds = audioBookIds;
        this.bookListIds = bookListIds;
        this.longBookIds = longBookIds;
    }

    // Bits of i mark the arguments that take their default value.
    public NPBookLibRequest(ArrayList bookIds, String campaign, String timeZone , String source , ArrayList audioBookIds , ArrayList bookListIds, ArrayList longBookIds,int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 is not read, so campaign is always used as given; bit 4 takes timeZone from
        // DateUtils2.INSTANCE.getTimeZoneOffset(), bit 8 makes source "", and bits 1, 0x10, 0x20
        // and 0x40 set the lists to null. Mask 125 (0x7D) therefore keeps only campaign.
        this((i & 1) != 0 ? null : bookIds, campaign, (i & 4) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone,
                (i & 8) != 0 ? "" : source, (i & 0x10) != 0 ? null : audioBookIds,
                (i & 0x20) != 0 ? null : bookListIds, (i & 0x40) != 0 ? null : longBookIds);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPBookLibRequest)) {
            return false;
        }
        NPBookLibRequest that = (NPBookLibRequest) other;
        if (!Intrinsics.areEqual(this.bookIds, that.bookIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.campaign, that.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, that.timeZone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, that.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.audioBookIds, that.audioBookIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookListIds, that.bookListIds)) {
            return false;
        }
        return Intrinsics.areEqual(this.longBookIds, that.longBookIds);
    }

    @Override
    public int hashCode() {
        // Nullable lists count as 0, and the three strings are hashed directly, which the
        // constructor's null checks allow.
        int result = this.bookIds == null ? 0 : this.bookIds.hashCode();
        result = result * 31 + this.campaign.hashCode();
        result = result * 31 + this.timeZone.hashCode();
        result = result * 31 + this.source.hashCode();
        result = result * 31 + (this.audioBookIds == null ? 0 : this.audioBookIds.hashCode());
        result = result * 31 + (this.bookListIds == null ? 0 : this.bookListIds.hashCode());
        return result * 31 + (this.longBookIds == null ? 0 : this.longBookIds.hashCode());
    }

    @Override
    public String toString() {
        return "NPBookLibRequest(bookIds=" + this.bookIds + ", campaign=" + this.campaign + ", timeZone=" + this.timeZone
                + ", source=" + this.source + ", audioBookIds=" + this.audioBookIds + ", bookListIds=" + this.bookListIds
                + ", longBookIds=" + this.longBookIds + ")";
    }
}

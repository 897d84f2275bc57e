/*
 * Holds six request values (campaign, book id, hot tag id, review id, like status and time zone)
 * under Gson JSON keys, and is parcelable. campaign and timeZone are required and checked on
 * construction, while the other four are nullable Integers. The mask constructor supplies -1 for
 * the tag and review ids and a helper-provided time zone when their bits are set, then delegates
 * to the main constructor. Parcelling writes each Integer behind a 0/1 presence flag between the
 * two strings, and ParcelCreator reads them back in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.discover.adapter.DateUtils2;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 更新热门标签和评论的请求
 */
public final class NPUpdateHotTagsAndReviewReq implements Parcelable {

    public static final Parcelable.Creator<NPUpdateHotTagsAndReviewReq> CREATOR = new ParcelCreator();

    @SerializedName("campaign")
    private String campaign;
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("hot_tag_id")
    private Integer hotTagId;
    @SerializedName("review_id")
    private Integer reviewId;
    @SerializedName("like_status")
    private Integer likeStatus;
    @SerializedName("time_zone")
    private final String timeZone;

    public NPUpdateHotTagsAndReviewReq(String campaign, Integer bookId, Integer hotTagId, Integer reviewId, Integer likeStatus, String timeZone) {
        // Both checks throw on null, which lets hashCode call campaign.hashCode and
        // timeZone.hashCode directly.
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(timeZone, "timeZone");
        this.campaign = campaign;
        this.bookId = bookId;
        this.hotTagId = hotTagId;
        this.reviewId = reviewId;
        this.likeStatus = likeStatus;
        this.timeZone = timeZone;
    }

    /**
     * mask 中置位的参数使用默认值
     */
    public NPUpdateHotTagsAndReviewReq(String campaign, Integer bookId, Integer hotTagId, Integer reviewId, Integer likeStatus, String timeZone, int mask, DefaultConstructorMarker marker) {
        // Only bits 4, 8 and 32 have an effect here: 4 sets hotTagId to -1, 8 sets reviewId to -1,
        // and 32 takes timeZone from DateUtils2.INSTANCE.getTimeZoneOffset(). Example: mask 44
        // (4+8+32) yields -1, -1 and the helper's time zone, while campaign, bookId and likeStatus
        // pass through unchanged.
        this(campaign, bookId, (mask & 4) != 0 ? Integer.valueOf(-1) : hotTagId,
                (mask & 8) != 0 ? Integer.valueOf(-1) : reviewId, likeStatus,
                (mask & 32) != 0 ? DateUtils2.INSTANCE.getTimeZoneOffset() : timeZone);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPUpdateHotTagsAndReviewReq)) {
            return false;
        }
        NPUpdateHotTagsAndReviewReq req = (NPUpdateHotTagsAndReviewReq) other;
        if (!Intrinsics.areEqual(campaign, req.campaign)) {
            return false;
        }
        if (!Intrinsics.areEqual(bookId, req.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(hotTagId, req.hotTagId)) {
            return false;
        }
        if (!Intrinsics.areEqual(reviewId, req.reviewId)) {
            return false;
        }
        if (!Intrinsics.areEqual(likeStatus, req.likeStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(timeZone, req.timeZone)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The multiplier-31 fold runs in declaration order. Nullable Integers add 0 when null,
        // consistent with equals comparing them through null-aware areEqual.
        int hashCode11 = (campaign.hashCode()*31 + (bookId == null ? 0 : bookId.hashCode()))*31;
        int hashCode12 = (hashCode11 + (hotTagId==null?0:hotTagId.hashCode()))*31;
        int hashCode13 = (hashCode12+
                (reviewId==null?0: reviewId.hashCode()))*31;
        int hashCode14 = (hashCode13+
                (likeStatus==null?0:likeStatus.hashCode()))*31;
        int hashCode15=hashCode14+ timeZone.hashCode();

        return hashCode15;
    }

    @Override
    public String toString() {
        return "NPUpdateHotTagsAndReviewReq(campaign=" + campaign + ", bookId=" + bookId + ", hotTagId=" + hotTagId + ", reviewId=" + reviewId + ", likeStatus=" + likeStatus + ", timeZone=" + timeZone + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(campaign);
        // Each Integer is written as flag 0 for null, or as flag 1 followed by its value. For
        // example, bookId 7 writes 1, 7, while a null bookId writes only 0.
        if (bookId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(bookId);
        }
        if (hotTagId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(hotTagId);
        }
        if (reviewId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(reviewId);
        }
        if (likeStatus == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(likeStatus);
        }
        parcel.writeString(timeZone);
    }

    private static final class ParcelCreator implements Parcelable.Creator<NPUpdateHotTagsAndReviewReq> {
        @Override
        public NPUpdateHotTagsAndReviewReq createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Left-to-right argument evaluation reads the campaign string, four flag/value pairs
            // and then the time zone, in writer order. Each ternary reads its flag before its
            // value, so a 0 flag consumes no value.
            return new NPUpdateHotTagsAndReviewReq(parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString());
        }

        @Override
        public NPUpdateHotTagsAndReviewReq[] newArray(int i) {
            return new NPUpdateHotTagsAndReviewReq[i];
        }
    }
}

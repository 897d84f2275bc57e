/*
 * Holds a tarot rewards result parsed by Gson, with a single item under rewarded_gift and a list
 * of items under other_gifts. The no-argument constructor passes mask 3 to the mask constructor,
 * so both fields stay null until Gson fills them. equals and hashCode delegate to the list and the
 * item, so list equality depends on element order. The parcel format writes the list as a presence
 * flag, a size and each element's own parcel data, then the single item as a flag plus its data.
 * The creator reads that sequence back in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;
import app.discover.adapter.StringDecoder;

public final class TarotRewardsResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new TarotRewardsResultCreator();
    @SerializedName(value = "other_gifts")
    private ArrayList<TarotRewardsItem> otherGifts;
    @SerializedName(value = "rewarded_gift")
    private TarotRewardsItem rewardedGift;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TarotRewardsResult) {
                TarotRewardsResult result = (TarotRewardsResult) o;
                if (Intrinsics.areEqual(this.otherGifts, result.otherGifts) && Intrinsics.areEqual(this.rewardedGift, result.rewardedGift)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<TarotRewardsItem> arrayList = this.otherGifts;
        int i = 0;
        // Computes list hash*31 + item hash, counting nulls as 0, so an instance with both fields
        // null hashes to 0.
        int hashCode = (arrayList != null ? arrayList.hashCode() : 0) * 31;
        TarotRewardsItem tarotRewardsItem = this.rewardedGift;
        if (tarotRewardsItem != null) {
            i = tarotRewardsItem.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + this.otherGifts + StringDecoder.decode("") + this.rewardedGift + StringDecoder.decode("");
    }

    public TarotRewardsResult(ArrayList<TarotRewardsItem> arrayList, TarotRewardsItem tarotRewardsItem) {
        this.otherGifts = arrayList;
        this.rewardedGift = tarotRewardsItem;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public TarotRewardsResult(ArrayList arrayList, TarotRewardsItem tarotRewardsItem, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 clears the list and bit 2 clears the item, so the mask 3 used by the
        // no-argument constructor clears both.
        this((mask & 1) != 0 ? null : arrayList, (mask & 2) != 0 ? null : tarotRewardsItem);
    }

    public final ArrayList<TarotRewardsItem> getOtherGifts() {
        return this.otherGifts;
    }

    public final TarotRewardsItem getRewardedGift() {
        return this.rewardedGift;
    }

    public TarotRewardsResult() {
        this((ArrayList) null, (TarotRewardsItem) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
        ArrayList<TarotRewardsItem> arrayList = this.otherGifts;
        // A null list writes only 0, while an empty list writes 1 and then size 0, so the two
        // cases stay distinct after a round trip.
        if (arrayList != null) {
            parcel.writeInt(1);
            parcel.writeInt(arrayList.size());
            Iterator<TarotRewardsItem> it = arrayList.iterator();
            while (it.hasNext()) {
                it.next().writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        TarotRewardsItem tarotRewardsItem = this.rewardedGift;
        if (tarotRewardsItem != null) {
            parcel.writeInt(1);
            tarotRewardsItem.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    public static final class TarotRewardsResultCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            ArrayList<TarotRewardsItem> arrayList;
            TarotRewardsItem tarotRewardsItem;
            Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(""));
            if (parcel.readInt() != 0) {
                // The loop counts the stored size down to zero and calls the item creator once per
                // element; a stored size of 2 reads exactly two item bodies before the
                // rewarded-gift flag.
                int readInt = parcel.readInt();
                // Sizing the list with the read count avoids regrowth while the items are added.
                ArrayList<TarotRewardsItem> gifts = new ArrayList<>(readInt);
                while (readInt != 0) {
                    gifts.add(TarotRewardsItem.CREATOR.createFromParcel(parcel));
                    readInt--;
                }
                arrayList = gifts;
            } else {
                arrayList = null;
            }
            // This flag comes after the list data in the parcel, so it can be read only once every
            // list element has been consumed.
            if (parcel.readInt() != 0) {
                tarotRewardsItem = TarotRewardsItem.CREATOR.createFromParcel(parcel);
            } else {
                tarotRewardsItem = null;
            }
            return new TarotRewardsResult(arrayList, tarotRewardsItem);
        }

        @Override
        public final Object[] newArray(int i) {
            return new TarotRewardsResult[i];
        }
    }
}

/*
 * Describes how something is unlocked: an ad type, a coin amount, a URL and a list of chapter
 * numbers, all nullable, plus a section id that can be set later. Gson fills the first four from
 * their @SerializedName keys. For parcelling, each nullable boxed value and the list are written
 * behind an int presence flag, and ParcelCreator mirrors that layout step by step, so
 * writeToParcel and createFromParcel must change together. The no-argument constructor leaves
 * every field null except the coin amount, which becomes 0.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Unlock config
 */
public final class NPUnlockConf implements Parcelable {

    public static final Parcelable.Creator<NPUnlockConf> CREATOR = new ParcelCreator();

    @SerializedName("unlock_ad_type")
    private final String unlockAdType;
    @SerializedName("unlock_rcoin_amount")
    private final Integer unlockRcoinAmount;
    @SerializedName("h5_url")
    private final String h5Url;
    @SerializedName("linked_chapter_numbers")
    private final List<Integer> linkedChapters;
    private Integer sectionId;

    public NPUnlockConf(String unlockAdType, Integer unlockRcoinAmount, String h5Url, List<Integer> linkedChapters, Integer sectionId) {
        this.unlockAdType = unlockAdType;
        this.unlockRcoinAmount = unlockRcoinAmount;
        this.h5Url = h5Url;
        this.linkedChapters = linkedChapters;
        this.sectionId = sectionId;
    }

    /**
     * Arguments whose bit is set in mask take their default value.
     */
    public NPUnlockConf(String unlockAdType, Integer unlockRcoinAmount, String h5Url, List list, Integer sectionId, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 16 each select the default for one argument, in parameter order. Only the coin
        // amount (bit 2) defaults to 0; the rest default to null. Example: mask 31 sets all five
        // bits, giving nulls and an amount of 0, while mask 2 keeps everything passed except the
        // amount, which becomes 0.
        this((mask & 1) != 0 ? null : unlockAdType, (mask & 2) != 0 ? Integer.valueOf(0) : unlockRcoinAmount, (mask & 4) != 0 ? null : h5Url, (mask & 8) != 0 ? null : list, (mask & 16) != 0 ? null : sectionId);
    }
    public final String getUnlockAdType() {
        return unlockAdType;
    }

    public final Integer getUnlockRcoinAmount() {
        return unlockRcoinAmount;
    }

    public final String getH5Url() {
        return h5Url;
    }

    /**
     * Returns the stored list reference, so changes made through it show up in this object's
     * equals, hashCode and parcel.
     */
    public final List<Integer> getLinkedChapters() {
        return linkedChapters;
    }

    public final void setSectionId(Integer num) {
        sectionId = num;
    }

    public final Integer getSectionId() {
        return sectionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPUnlockConf)) {
            return false;
        }
        NPUnlockConf conf = (NPUnlockConf) obj;
        if (!Intrinsics.areEqual(unlockAdType, conf.unlockAdType)) {
            return false;
        }
        if (!Intrinsics.areEqual(unlockRcoinAmount, conf.unlockRcoinAmount)) {
            return false;
        }
        if (!Intrinsics.areEqual(h5Url, conf.h5Url)) {
            return false;
        }
        if (!Intrinsics.areEqual(linkedChapters, conf.linkedChapters)) {
            return false;
        }
        if (!Intrinsics.areEqual(sectionId, conf.sectionId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 in the multiplier-31 fold, matching equals. The list contributes
        // List.hashCode, so two lists with the same numbers in the same order hash alike.
        int hashCode11 = ((unlockAdType == null ? 0 : unlockAdType.hashCode()) * 31 + (unlockRcoinAmount == null ? 0 : unlockRcoinAmount.hashCode())) * 31;
        int hashCode12 = (hashCode11 + (h5Url == null ? 0 : h5Url.hashCode())) * 31;
        int hashCode13 = (hashCode12 + (linkedChapters == null ? 0 : linkedChapters.hashCode())) * 31;
        hashCode13 += (sectionId == null?0:sectionId.hashCode());
        return hashCode13;
    }

    @Override
    public String toString() {
        return "NPUnlockConf(unlockAdType=" + unlockAdType + ", unlockRcoinAmount=" + unlockRcoinAmount + ", h5Url=" + h5Url + ", linkedChapters=" + linkedChapters + ", sectionId=" + sectionId + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(unlockAdType);

        // Writing the presence flag first lets a null amount be told apart from 0 on read;
        // writeInt unboxes the value only in the non-null branch.
        if(unlockRcoinAmount==null){
            parcel.writeInt(0);
        }else {
            parcel.writeInt(1);
            parcel.writeInt(unlockRcoinAmount);
        }
        parcel.writeString(h5Url);
        // The list layout is flag, size, then each element, and elements must be non-null because
        // writeInt unboxes each one. Example: [3, 4] writes 1, 2, 3, 4, while a null list writes
        // just 0.
        if (linkedChapters == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(linkedChapters.size());
            for (Integer element : linkedChapters) {
                parcel.writeInt(element);
            }
        }
        if(sectionId == null){
            parcel.writeInt(0);
        }else {
            parcel.writeInt(1);
            parcel.writeInt(sectionId);
        }
    }

    public NPUnlockConf() {
        this(null, null, null, null, null, 31, null);
    }

    private static final class ParcelCreator implements Parcelable.Creator<NPUnlockConf> {
        @Override
        public NPUnlockConf createFromParcel(Parcel parcel) {
            List<Integer> arrayList;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String readString = parcel.readString();
            // Flag 0 yields null without consuming a value, which matches the writer writing
            // nothing after a 0.
            Integer valueOf = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            String readString2 = parcel.readString();
            if (parcel.readInt() == 0) {
                arrayList = null;
            } else {
                // The count sizes the ArrayList up front; a negative count makes that constructor
                // throw IllegalArgumentException.
                int readInt = parcel.readInt();
                List<Integer> arrayList2 = new ArrayList<Integer>(readInt);
                for (int i = 0; i != readInt; i++) {
                    arrayList2.add(parcel.readInt());
                }
                arrayList = arrayList2;
            }
            // The sectionId flag is read here, after the list, because writeToParcel wrote it
            // last.
            return new NPUnlockConf(readString, valueOf, readString2,
                    arrayList, parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
        }

        @Override
        public NPUnlockConf[] newArray(int i) {
            return new NPUnlockConf[i];
        }
    }
}

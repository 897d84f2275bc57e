/*
 * Wraps the candidates list of a search-prediction response, uses the Gson field name for it, and
 * carries it through a Parcel. writeToParcel stores a presence flag, then the count, then each
 * item through its own writeToParcel. readPredictRes reads these back in the same order using
 * ItemSearchPredict.CREATOR. A null list and an empty list stay distinct after the round trip.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 搜索预测的结果
 */
public final class NSearchPredictRes implements Parcelable {

    @SerializedName("candidates")
    private final ArrayList<ItemSearchPredict> candidatesLists;

    public NSearchPredictRes(ArrayList<ItemSearchPredict> candidatesList) {
        super();
        this.candidatesLists = candidatesList;
    }

    public final ArrayList<ItemSearchPredict> getCandidatesLists() {
        return candidatesLists;
    }

    public NSearchPredictRes(ArrayList arrayList,
                             int n,
                             DefaultConstructorMarker defaultConstructorMarker) {
        // Only bit 1 is tested; when it is set the list becomes null, and the no-argument
        // constructor passes 1, so it always starts with no list.
        this((n & 1) != 0 ? null : arrayList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        ArrayList<ItemSearchPredict> searchPredictItems = candidatesLists;
        // Flag 0 means null, and nothing else is written for this object.
        if (candidatesLists == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(candidatesLists.size());
            Iterator<ItemSearchPredict> it = searchPredictItems.iterator();
            while (it.hasNext()) {
                (it.next()).writeToParcel(out, flags);
            }
        }
    }

    public static final Parcelable.Creator<NSearchPredictRes> CREATOR = new Parcelable.Creator<NSearchPredictRes>() {
        @Override
        public NSearchPredictRes createFromParcel(Parcel parcel) {
            return readPredictRes(parcel);
        }

        @Override
        public NSearchPredictRes[] newArray(int i) {
            return newPredictResArray(i);
        }

        public final NSearchPredictRes readPredictRes(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            final boolean hasList;
            int size;
            final ArrayList<ItemSearchPredict> searchPredict;

            // Any nonzero flag counts as present, which matches the 1 written by writeToParcel.
            hasList = parcel.readInt() != 0;
            if (!hasList) {
                searchPredict = null;
            } else {
                size = parcel.readInt();
                // Sized to the stored count; a count of 0 gives an empty, non-null list.
                searchPredict = new ArrayList<>(size);
                for (int i = 0; i != size; ++i) {
                    searchPredict.add(ItemSearchPredict.CREATOR.createFromParcel(parcel));
                }
            }
            return new NSearchPredictRes(searchPredict);
        }

        public NSearchPredictRes[] newPredictResArray(int size) {
            return new NSearchPredictRes[size];
        }
    };

    public NSearchPredictRes() {
        this(null, 1, null);
    }
}

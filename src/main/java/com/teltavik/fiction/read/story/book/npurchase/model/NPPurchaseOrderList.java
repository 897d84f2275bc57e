/*
 * Wraps the orders array from a JSON response as a list of NPPurchaseOrder, named for unconsumed
 * orders. Its parcel form is a presence flag, then the count, then each order's own parcel record.
 * CREATOR reads these back in the same sequence.
 */
package com.teltavik.fiction.read.story.book.npurchase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPPurchaseOrderList implements Parcelable {

    @SerializedName(value = "orders")
    private ArrayList<NPPurchaseOrder> mUnConsumedOrderList;

    public NPPurchaseOrderList() {
        this(null);
    }

    public NPPurchaseOrderList(ArrayList<NPPurchaseOrder> mUnConsumedOrderList) {
        this.mUnConsumedOrderList = mUnConsumedOrderList;
    }

    /**
     * Returns the stored list itself. It may be null when the JSON had no orders key or the
     * default constructor was used.
     */
    public final ArrayList<NPPurchaseOrder> getUnConsumedOrderList() {
        return mUnConsumedOrderList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        ArrayList<NPPurchaseOrder> mUnConsumedOrderList = this.mUnConsumedOrderList;
        // A null list writes just 0, while an empty list writes 1 then 0. This lets the reader
        // tell null from empty and rebuild an empty list in the second case.
        if (mUnConsumedOrderList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(mUnConsumedOrderList.size());
            for (NPPurchaseOrder npPurchaseOrder : mUnConsumedOrderList) {
                npPurchaseOrder.writeToParcel(out, flags);
            }
        }
    }

    public static final Creator<NPPurchaseOrderList> CREATOR = new Creator<NPPurchaseOrderList>() {

        @Override
        public NPPurchaseOrderList createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            ArrayList<NPPurchaseOrder> mUnConsumedOrderList;
            if (parcel.readInt() == 0) {
                mUnConsumedOrderList = null;
            } else {
                int size = parcel.readInt();
                mUnConsumedOrderList = new ArrayList<>(size);
                // Loops until i equals the count read from the parcel, so a count of 0 leaves the
                // list empty.
                for (int i = 0; i != size; ++i) {
                    mUnConsumedOrderList.add(NPPurchaseOrder.CREATOR.createFromParcel(
                            parcel
                    ));
                }
            }
            return new NPPurchaseOrderList(mUnConsumedOrderList);
        }

        public NPPurchaseOrderList[] makeArray(int size) {
            return new NPPurchaseOrderList[size];
        }

        @Override
        public NPPurchaseOrderList[] newArray(int i) {
            return makeArray(i);
        }
    };
}

/*
 * Holds one mark entry, an integer id plus a selected flag, which Gson fills from the JSON keys
 * item_id and item_select_status and which Android can pass between components as a Parcelable.
 * writeToParcel writes the id and then the flag as an int of 1 or 0, and CREATOR reads them back
 * in that same order, so the two must change together. equals and hashCode both use both fields,
 * so calling setItemSelect on an item already stored in a hash-based collection changes its
 * equality and its hash.
 */
package com.teltavik.fiction.read.story.book.mark.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

/**
 *标记
 */
public final class MarkFbItem implements Parcelable {
    /*标记id*/
    @SerializedName("item_id")
    private int itemId;

    /*是否选中状态*/
    @SerializedName("item_select_status")
    private boolean itemSelect;

    public static final Parcelable.Creator<MarkFbItem> CREATOR = new Parcelable.Creator<MarkFbItem>() {
        @Override
        public MarkFbItem createFromParcel(Parcel source) {
            // The id is read before the flag, as writeToParcel writes them, and any nonzero int
            // becomes true.
            return new MarkFbItem(
                source.readInt(),
                ((source.readInt() != 0)));
        }

        @Override
        public MarkFbItem[] newArray(int size) {
            return new MarkFbItem[size];
        }
    };

    public MarkFbItem(int itemId, boolean itemSelect) {
        this.itemId = itemId;
        this.itemSelect = itemSelect;
    }

    public MarkFbItem(int itemId, boolean itemSelect, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask forces itemSelect to false whatever was passed, while itemId is always
        // taken as given. For example, mask 2 with true yields false, and mask 0 keeps true.
        this(itemId, (mask & 2) != 0 ? false : itemSelect);
    }

    public final int getItemId() {
        return this.itemId;
    }

    public final boolean getItemSelect() {
        return this.itemSelect;
    }

    public final void setItemSelect(boolean itemSelect) {
        this.itemSelect = itemSelect;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MarkFbItem)) {
            return false;
        }
        MarkFbItem item = (MarkFbItem) other;
        return this.itemId == item.itemId && this.itemSelect == item.itemSelect;
    }

    public int hashCode() {
        // The result is the id times 31 plus 1 when selected or 0 when not. For example, id 5
        // selected gives 156, and id 5 unselected gives 155.
        int i = this.itemId * 31;
        boolean selected = this.itemSelect;
        int selectedHash = selected ? 1 : 0;
        if (selected) {
            selectedHash = 1;
        }
        return i + selectedHash;
    }

    public String toString() {
        return "MarkFbItem(itemId=" + this.itemId + ", itemSelect=" + this.itemSelect + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.itemId);
        out.writeInt(this.itemSelect ? 1 : 0);
    }
}

/*
 * Represents one selectable option in an error-report list: an item id, a text resource id and a
 * selection flag. Only the flag can change after construction. Gson maps the fields by their
 * serialized names, and the Parcelable code writes the flag as an int.
 */
package com.teltavik.fiction.read.story.book.reader.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NReportErrorItem implements Parcelable
{
    @SerializedName(value="item_id")
    private int itemId;
    @SerializedName(value="item_text_id")
    private int itemTextId;
    @SerializedName(value="item_select_status")
    private boolean itemSelect;
    public static final Parcelable.Creator<NReportErrorItem> CREATOR = new ReportErrorItemCreator();

    private static final class ReportErrorItemCreator implements Parcelable.Creator<NReportErrorItem>
    {
        @Override
        public NReportErrorItem createFromParcel(Parcel parcel)
        {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The flag is read back as true for any nonzero int, while writeToParcel writes only 1
            // or 0.
            return new NReportErrorItem(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
        }

        @Override
        public NReportErrorItem[] newArray(int size)
        {
            return new NReportErrorItem[size];
        }
    }

    public NReportErrorItem(int i, int j, boolean flag)
    {
        itemId = i;
        itemTextId = j;
        itemSelect = flag;
    }

    /**
     * Bit 4 of k forces the flag to false, so k=4 gives an unselected item whatever flag is.
     */
    public NReportErrorItem(int i, int j, boolean flag, int k, DefaultConstructorMarker defaultconstructormarker)
    {
        this(i, j, (k & 4) != 0 ? false : flag);
    }

    public final int getItemId()
    {
        return itemId;
    }

    public final int getItemTextId()
    {
        return itemTextId;
    }

    /**
     * The selection is stored in this instance only, and a parceled copy keeps the value it had
     * when written.
     */
    public final void setItemSelect(boolean flag)
    {
        itemSelect = flag;
    }

    public final boolean isItemSelect()
    {
        return itemSelect;
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(itemId);
        parcel.writeInt(itemTextId);
        parcel.writeInt(itemSelect ? 1 : 0);
    }
}

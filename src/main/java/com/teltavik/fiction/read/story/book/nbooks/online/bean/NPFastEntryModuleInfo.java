/*
 * Holds one module record (an optional category id, module name, order_by string, red-dot count
 * and a list of book ids) that Gson fills from JSON and that NPFastEntryInfo nests in its module
 * list. writeToParcel flattens it with a 0/1 presence flag before each nullable Integer and before
 * the id list, and CREATOR reads the same sequence back into the constructor. equals and hashCode
 * compare every field, including the id list by content.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPFastEntryModuleInfo implements Parcelable {
    @SerializedName("category_id")
    private Integer categoryId;
    private ArrayList<Integer> bookIds;
    @SerializedName("module_name")
    private String moduleName;
    @SerializedName("order_by")
    private String orderBy;
    @SerializedName("red_dot_num")
    private Integer redDotNum;

    public static final Creator<NPFastEntryModuleInfo> CREATOR = new Creator<NPFastEntryModuleInfo>() {
        public NPFastEntryModuleInfo createFromParcel(Parcel parcel) {
            Integer categoryId;
            Integer redDotNum;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The read order is categoryId, moduleName, orderBy, redDotNum, then bookIds, matching
            // writeToParcel. For example, a record with no categoryId, redDotNum 3 and bookIds
            // [10, 11] is laid out as 0, name, order, 1, 3, 1, 2, 10, 11.
            if (parcel.readInt() == 0) {
                categoryId = null;
            } else {
                categoryId = Integer.valueOf(parcel.readInt());
            }
            String moduleName = parcel.readString();
            String orderBy = parcel.readString();
            // Stays null unless the list's presence flag read below is nonzero.
            ArrayList<Integer> bookIds = null;
            if (parcel.readInt() == 0) {
                redDotNum = null;
            } else {
                redDotNum = Integer.valueOf(parcel.readInt());
            }
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                bookIds = new ArrayList<Integer>(size);
                for (int index = 0; index != size; index++) {
                    bookIds.add(parcel.readInt());
                }
            }
            return new NPFastEntryModuleInfo(categoryId, moduleName, orderBy, redDotNum, bookIds);
        }

        public NPFastEntryModuleInfo[] newArray(int size) {
            return new NPFastEntryModuleInfo[size];
        }
    };

    /**
     * Takes no copy of bookIds: the list passed in is the one stored and later returned by
     * getBookIds.
     */
    public NPFastEntryModuleInfo(Integer categoryId2, String moduleName2, String orderBy2, Integer redDotNum2, ArrayList<Integer> bookIds2) {
        this.categoryId = categoryId2;
        this.moduleName = moduleName2;
        this.orderBy = orderBy2;
        this.redDotNum = redDotNum2;
        this.bookIds = bookIds2;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final String getModuleName() {
        return this.moduleName;
    }

    public final String getOrderBy() {
        return this.orderBy;
    }

    public final Integer getRedDotNum() {
        return this.redDotNum;
    }

    /**
     * Returns the stored list itself, so adding to it changes equals, hashCode and what gets
     * written to a parcel.
     */
    public final ArrayList<Integer> getBookIds() {
        return this.bookIds;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPFastEntryModuleInfo)) {
            return false;
        }
        NPFastEntryModuleInfo other = (NPFastEntryModuleInfo) obj;
        // bookIds is compared by content and order, so [1, 2] and [2, 1] are not equal.
        return Intrinsics.areEqual(this.categoryId, other.categoryId) && Intrinsics.areEqual(this.moduleName, other.moduleName) && Intrinsics.areEqual(this.orderBy, other.orderBy) && Intrinsics.areEqual(this.redDotNum, other.redDotNum) && Intrinsics.areEqual(this.bookIds, other.bookIds);
    }

    public int hashCode() {
        Integer categoryId = this.categoryId;
        int categoryHash = (categoryId == null ? 0 : categoryId.hashCode()) * 31;
        String moduleName = this.moduleName;
        int nameHash = (categoryHash + (moduleName == null ? 0 : moduleName.hashCode())) * 31;
        String orderBy = this.orderBy;
        int orderHash = (nameHash + (orderBy == null ? 0 : orderBy.hashCode())) * 31;
        Integer redDotNum = this.redDotNum;
        int dotHash = (orderHash + (redDotNum == null ? 0 : redDotNum.hashCode())) * 31;
        ArrayList<Integer> bookIds = this.bookIds;
        // Uses the same 31-multiplier fold as the other beans over categoryId, moduleName,
        // orderBy, redDotNum and bookIds, with null counted as 0.
        return dotHash + (bookIds != null ? bookIds.hashCode() : 0);
    }

    public String toString() {
        return "NPFastEntryModuleInfo(categoryId=" + this.categoryId + ", moduleName=" + this.moduleName + ", orderBy=" + this.orderBy + ", redDotNum=" + this.redDotNum + ", bookIds=" + this.bookIds + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        if (this.categoryId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            Integer categoryId = this.categoryId;
            out.writeInt(categoryId.intValue());
        }
        out.writeString(this.moduleName);
        out.writeString(this.orderBy);
        if (this.redDotNum == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            Integer redDotNum = this.redDotNum;
            out.writeInt(redDotNum.intValue());
        }
        // A null list writes only the 0 flag and returns, which the reader takes as null. An empty
        // list writes 1 and size 0 and reads back as empty.
        if (this.bookIds == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        ArrayList<Integer> bookIdList = this.bookIds;
        out.writeInt(bookIdList.size());
        Iterator<Integer> iterator = bookIdList.iterator();
        while (iterator.hasNext()) {
            out.writeInt(iterator.next().intValue());
        }
    }
}

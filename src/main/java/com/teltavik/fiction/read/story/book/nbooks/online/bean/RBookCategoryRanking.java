/*
 * Holds one ranking module read from JSON by Gson, using the keys named on each field: an id, a
 * name, a description, a background colour, a view-all flag and a list of books. Instances cross
 * between Android components as a Parcel. writeToParcel writes the fields in a fixed order and
 * CREATOR reads them back in that same order, so a field added or moved must change both sides
 * together. The nullable numbers and the list each start with a 1/0 presence flag, which keeps
 * null apart from a real value.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.nbooks.bean.NCampBookLandingInfo;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RBookCategoryRanking implements Parcelable {
    @SerializedName("module_id")
    private Integer mModuleId;
    @SerializedName("module_name")
    private String mModuleName;
    @SerializedName("module_desc")
    private String mModuleDesc;
    @SerializedName("module_bg_color")
    private String mModuleBgColor;
    @SerializedName("show_view_all")
    private Integer mShowViewAll;
    @SerializedName("books")
    private List<NCampBookLandingInfo> mRankBooks;

    /**
     * Reads exactly the layout that writeToParcel produces; reading one value out of order would
     * shift every field after it.
     */
    public static final Creator<RBookCategoryRanking> CREATOR = new Creator<RBookCategoryRanking>() {
        @Override
        public RBookCategoryRanking createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            Integer moduleId = null;
            // A 0 flag means the id was null and no value follows; otherwise the next int is the
            // id itself.
            if (parcel.readInt() != 0) {
                moduleId = Integer.valueOf(parcel.readInt());
            }
            String moduleName = parcel.readString();
            String moduleDesc = parcel.readString();
            String moduleBgColor = parcel.readString();
            Integer showViewAll = null;
            if (parcel.readInt() != 0) {
                showViewAll = Integer.valueOf(parcel.readInt());
            }
            ArrayList rankBooks = null;
            // Reads the size first and then that many nested books. Each book consumes its own
            // part of the parcel through NCampBookLandingInfo.CREATOR.
            if (parcel.readInt() != 0) {
                int readInt = parcel.readInt();
                rankBooks = new ArrayList(readInt);
                for (int i = 0; i != readInt; i++) {
                    rankBooks.add(NCampBookLandingInfo.CREATOR.createFromParcel(parcel));
                }
            }
            return new RBookCategoryRanking(moduleId, moduleName, moduleDesc, moduleBgColor, showViewAll, rankBooks);
        }

        @Override
        public RBookCategoryRanking[] newArray(int size) {
            return new RBookCategoryRanking[size];
        }
    };

    public RBookCategoryRanking(Integer moduleId, String moduleName, String moduleDesc, String moduleBgColor, Integer showViewAll, List<NCampBookLandingInfo> rankBooks) {
        this.mModuleId = moduleId;
        this.mModuleName = moduleName;
        this.mModuleDesc = moduleDesc;
        this.mModuleBgColor = moduleBgColor;
        this.mShowViewAll = showViewAll;
        this.mRankBooks = rankBooks;
    }

    // Arguments whose bit is set in mask take their default value.
    public RBookCategoryRanking(Integer moduleId, String moduleName, String moduleDesc, String moduleBgColor,
            Integer showViewAll, List rankBooks, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? Integer.valueOf(0) : moduleId, (mask & 2) != 0 ? null : moduleName,
                (mask & 4) != 0 ? null : moduleDesc, (mask & 8) != 0 ? null : moduleBgColor,
                (mask & 0x10) != 0 ? Integer.valueOf(0) : showViewAll, (mask & 0x20) != 0 ? null : rankBooks);
    }

    /**
     * Mask 63 sets all six bits, so every argument takes its default: mModuleId and mShowViewAll
     * become 0 rather than null, and the three strings and the book list become null.
     */
    public RBookCategoryRanking() {
        this(null, null, null, null, null, null, 63, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RBookCategoryRanking)) {
            return false;
        }
        RBookCategoryRanking ranking = (RBookCategoryRanking) o;
        return Intrinsics.areEqual(mModuleId, ranking.mModuleId)
                && Intrinsics.areEqual(mModuleName, ranking.mModuleName)
                && Intrinsics.areEqual(mModuleDesc, ranking.mModuleDesc)
                && Intrinsics.areEqual(mModuleBgColor, ranking.mModuleBgColor)
                && Intrinsics.areEqual(mShowViewAll, ranking.mShowViewAll)
                && Intrinsics.areEqual(mRankBooks, ranking.mRankBooks);
    }

    @Override
    public int hashCode() {
        // Folds the fields from left to right with factor 31, counting 0 for a null field. With
        // only mModuleId = 5 set, the result is 5 * 31^5 = 143145755. Larger values overflow int
        // and wrap without error.
        int result = mModuleId == null ? 0 : mModuleId.hashCode();
        result = result * 31 + (mModuleName == null ? 0 : mModuleName.hashCode());
        result = result * 31 + (mModuleDesc == null ? 0 : mModuleDesc.hashCode());
        result = result * 31 + (mModuleBgColor == null ? 0 : mModuleBgColor.hashCode());
        result = result * 31 + (mShowViewAll == null ? 0 : mShowViewAll.hashCode());
        return result * 31 + (mRankBooks == null ? 0 : mRankBooks.hashCode());
    }

    @Override
    public String toString() {
        return "RBookCategoryRanking(mModuleId=" + mModuleId + ", mModuleName=" + mModuleName + ", mModuleDesc="
                + mModuleDesc + ", mModuleBgColor=" + mModuleBgColor + ", mShowViewAll=" + mShowViewAll
                + ", mRankBooks=" + mRankBooks + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // A null id writes 0; a set id writes 1 and then its value. This matches the read in
        // CREATOR.
        if (this.mModuleId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.mModuleId);
        }
        parcel.writeString(this.mModuleName);
        parcel.writeString(this.mModuleDesc);
        parcel.writeString(this.mModuleBgColor);
        if (this.mShowViewAll == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(this.mShowViewAll);
        }
        // A null list writes only the 0 flag and returns. Nothing after this branch is written in
        // that case, so a new field placed later would be lost on that path.
        if (this.mRankBooks == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        parcel.writeInt(this.mRankBooks.size());
        for (NCampBookLandingInfo info : this.mRankBooks) {
            info.writeToParcel(parcel, flags);
        }
    }

}

/*
 * Groups three banner lists, keyed in JSON as reader, reader_header and library, and carries them
 * between Android components as a Parcelable. writeToParcel writes each list as a presence flag, a
 * size and then each NPBannerInfo in turn. createFromParcel rebuilds the lists in the same
 * sequence through NPBannerInfo.CREATOR. Only an all-argument constructor exists, so no field has
 * a default value. equals and hashCode rely on ArrayList, which compares element by element and in
 * order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPOperationExtraEntrance implements Parcelable {
    /**
     * Null and empty lists stay distinct through a parcel. Null writes flag 0, while an empty list
     * writes flag 1 and size 0 and comes back as a new empty ArrayList.
     */
    @SerializedName(value = "reader")
    private ArrayList<NPBannerInfo> readerOperationActList;
    @SerializedName(value = "reader_header")
    private ArrayList<NPBannerInfo> readerHeaderOperationActList;
    @SerializedName(value = "library")
    private ArrayList<NPBannerInfo> libraryOperationActList;
    public static final Creator<NPOperationExtraEntrance> CREATOR = new Creator<NPOperationExtraEntrance>() {
        public NPOperationExtraEntrance createFromParcel(Parcel parcel) {
            ArrayList readerList;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // libraryList starts as null, so the last block needs only the non-zero branch; the
            // first two lists are set to null explicitly.
            ArrayList libraryList = null;
            if (parcel.readInt() == 0) {
                readerList = null;
            } else {
                // The size is read only after flag 1, and exactly that many banners are then
                // consumed. For example, flag 1 and size 2 read two banners before the header
                // list's flag.
                int readerSize = parcel.readInt();
                readerList = new ArrayList(readerSize);
                for (int i = 0; i != readerSize; i++) {
                    readerList.add(NPBannerInfo.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList headerList;
            if (parcel.readInt() == 0) {
                headerList = null;
            } else {
                int headerSize = parcel.readInt();
                headerList = new ArrayList(headerSize);
                for (int i = 0; i != headerSize; i++) {
                    headerList.add(NPBannerInfo.CREATOR.createFromParcel(parcel));
                }
            }
            // The library block comes last, matching the write order, so no reads follow it.
            if (parcel.readInt() != 0) {
                int librarySize = parcel.readInt();
                libraryList = new ArrayList(librarySize);
                for (int i = 0; i != librarySize; i++) {
                    libraryList.add(NPBannerInfo.CREATOR.createFromParcel(parcel));
                }
            }
            return new NPOperationExtraEntrance(readerList, headerList, libraryList);
        }

        public NPOperationExtraEntrance[] newArray(int size) {
            return new NPOperationExtraEntrance[size];
        }
    };

    public NPOperationExtraEntrance(ArrayList<NPBannerInfo> readerOperationActList, ArrayList<NPBannerInfo> readerHeaderOperationActList, ArrayList<NPBannerInfo> libraryOperationActList) {
        this.readerOperationActList = readerOperationActList;
        this.readerHeaderOperationActList = readerHeaderOperationActList;
        this.libraryOperationActList = libraryOperationActList;
    }

    public final ArrayList<NPBannerInfo> getReaderOperationActList() {
        return this.readerOperationActList;
    }

    public final ArrayList<NPBannerInfo> getReaderHeaderOperationActList() {
        return this.readerHeaderOperationActList;
    }

    public final ArrayList<NPBannerInfo> getLibraryOperationActList() {
        return this.libraryOperationActList;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPOperationExtraEntrance)) {
            return false;
        }
        NPOperationExtraEntrance entrance = (NPOperationExtraEntrance) other;
        // List equality first checks size and then compares each pair of elements in order using
        // NPBannerInfo.equals.
        if (!Intrinsics.areEqual(this.readerOperationActList, entrance.readerOperationActList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.readerHeaderOperationActList, entrance.readerHeaderOperationActList)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.libraryOperationActList, entrance.libraryOperationActList)) {
            return false;
        }
        return true;
    }

    /**
     * A null list counts as 0, while an empty ArrayList hashes to 1. So three empty lists give 31,
     * then (31+1)*31 = 992, and the result is 992 + 1 = 993.
     */
    public int hashCode() {
        ArrayList<NPBannerInfo> readerList = this.readerOperationActList;
        int libraryHash = 0;
        int result = (readerList == null ? 0 : readerList.hashCode()) * 31;
        ArrayList<NPBannerInfo> headerList = this.readerHeaderOperationActList;
        int result2 = (result + (headerList == null ? 0 : headerList.hashCode())) * 31;
        ArrayList<NPBannerInfo> libraryList = this.libraryOperationActList;
        if (libraryList != null) {
            libraryHash = libraryList.hashCode();
        }
        return result2 + libraryHash;
    }

    public String toString() {
        return "NPOperationExtraEntrance(readerOperationActList=" + this.readerOperationActList + ", readerHeaderOperationActList=" + this.readerHeaderOperationActList + ", libraryOperationActList=" + this.libraryOperationActList + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Elements have no null flag of their own, so each entry must be non-null for
        // info.writeToParcel to run.
        ArrayList<NPBannerInfo> readerList = this.readerOperationActList;
        if (readerList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(readerList.size());
            for (NPBannerInfo info : readerList) {
                info.writeToParcel(out, flags);
            }
        }
        ArrayList<NPBannerInfo> headerList = this.readerHeaderOperationActList;
        if (headerList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(headerList.size());
            for (NPBannerInfo info : headerList) {
                info.writeToParcel(out, flags);
            }
        }
        ArrayList<NPBannerInfo> libraryList = this.libraryOperationActList;
        if (libraryList == null) {
            out.writeInt(0);
            // The early return ends this object's data; it works because the library list is
            // written last.
            return;
        }
        out.writeInt(1);
        out.writeInt(libraryList.size());
        for (NPBannerInfo info : libraryList) {
            info.writeToParcel(out, flags);
        }
    }
}

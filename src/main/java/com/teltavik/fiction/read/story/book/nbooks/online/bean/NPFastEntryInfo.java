/*
 * Describes an entry that Gson builds from JSON (action, category and book ids, h5Url, genre, the
 * isRealSerial int and a list of module records) and that can be flattened into an Android Parcel
 * and rebuilt. writeToParcel writes the fields in a fixed order, with a presence flag before each
 * boxed id and before the module list. CREATOR reads them back in the same order and hands each
 * module to NPFastEntryModuleInfo. The mask constructor supplies defaults for any chosen subset of
 * arguments, and the no-argument constructor defaults them all.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NPFastEntryInfo implements Parcelable {
    @SerializedName("action")
    private String action;
    /**
     * Boxed, so the id can be null. In the parcel it and categoryId each carry a presence flag.
     */
    @SerializedName("book_id")
    private Integer bookId;
    @SerializedName("category_id")
    private Integer categoryId;
    @SerializedName("genre")
    private String genre;
    @SerializedName("h5_url")
    private String h5Url;
    /**
     * A primitive, so it is never null and is parcelled as a bare int with no flag.
     */
    @SerializedName("is_real_serial")
    private int isRealSerial;
    @SerializedName("module_info")
    private ArrayList<NPFastEntryModuleInfo> moduleInfos;

    public static final Creator<NPFastEntryInfo> CREATOR = new Creator<NPFastEntryInfo>() {
        public NPFastEntryInfo createFromParcel(Parcel parcel) {
            Integer categoryId;
            ArrayList moduleList;
            ArrayList readList;
            Integer bookId;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String action = parcel.readString();
            // Each boxed Integer is preceded by a flag: 0 means null with no value following, and
            // anything else means the next int is the value. For example, categoryId 7 is written
            // as 1, 7 and read back as 7.
            if (parcel.readInt() == 0) {
                categoryId = null;
            } else {
                categoryId = Integer.valueOf(parcel.readInt());
            }
            if (parcel.readInt() == 0) {
                bookId = null;
            } else {
                bookId = Integer.valueOf(parcel.readInt());
            }
            String h5Url = parcel.readString();
            if (parcel.readInt() == 0) {
                moduleList = null;
            } else {
                // An empty list round-trips as an empty list, not null: flag 1 is written with
                // size 0, and this loop then adds nothing.
                int size = parcel.readInt();
                readList = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    readList.add(NPFastEntryModuleInfo.CREATOR.createFromParcel(parcel));
                }
                moduleList = readList;
            }
            // genre and isRealSerial are the last two values written, and they are read here as
            // the last two constructor arguments, in that order.
            return new NPFastEntryInfo(action, categoryId, bookId, h5Url, moduleList, parcel.readString(), parcel.readInt());
        }

        public NPFastEntryInfo[] newArray(int size) {
            return new NPFastEntryInfo[size];
        }
    };

    public NPFastEntryInfo(String action2, Integer categoryId2, Integer bookId2, String h5Url2, ArrayList<NPFastEntryModuleInfo> moduleInfos2, String genre2, int isRealSerial2) {
        this.action = action2;
        this.categoryId = categoryId2;
        this.bookId = bookId2;
        this.h5Url = h5Url2;
        this.moduleInfos = moduleInfos2;
        this.genre = genre2;
        this.isRealSerial = isRealSerial2;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPFastEntryInfo(String action, Integer categoryId, Integer bookId, String h5Url, ArrayList moduleInfos, String genre, int isRealSerial, int mask, DefaultConstructorMarker marker) {
        // Unlike the other reference fields, categoryId and bookId default to 0 rather than null,
        // so a defaulted instance writes presence flag 1 for both.
        this((mask & 1) != 0 ? null : action, (mask & 2) != 0 ? Integer.valueOf(0) : categoryId,
                (mask & 4) != 0 ? Integer.valueOf(0) : bookId, (mask & 8) != 0 ? null : h5Url,
                (mask & 0x10) != 0 ? null : moduleInfos, (mask & 0x20) != 0 ? null : genre, (mask & 0x40) != 0 ? 0 : isRealSerial);
    }

    public final Integer getBookId() {
        return this.bookId;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final String getGenre() {
        return this.genre;
    }

    public final String getH5Url() {
        return this.h5Url;
    }

    public final int getIsRealSerial() {
        return this.isRealSerial;
    }

    public NPFastEntryInfo() {
        // Mask 127 defaults all seven arguments: action, h5Url, moduleInfos and genre become null,
        // while categoryId, bookId and isRealSerial become 0. Gson uses a no-argument constructor
        // when one exists, so ids missing from the JSON read as 0, not null.
        this(null, null, null, null, null, null, 0, 127, null);
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPFastEntryInfo)) {
            return false;
        }
        NPFastEntryInfo other = (NPFastEntryInfo) obj;
        // moduleInfos is compared list to list, element by element, using
        // NPFastEntryModuleInfo.equals.
        return Intrinsics.areEqual(this.action, other.action) && Intrinsics.areEqual(this.categoryId, other.categoryId) && Intrinsics.areEqual(this.bookId, other.bookId) && Intrinsics.areEqual(this.h5Url, other.h5Url) && Intrinsics.areEqual(this.moduleInfos, other.moduleInfos) && Intrinsics.areEqual(this.genre, other.genre) && this.isRealSerial == other.isRealSerial;
    }

    public int hashCode() {
        String action = this.action;
        int genreHash = 0;
        int actionHash = (action == null ? 0 : action.hashCode()) * 31;
        Integer categoryId = this.categoryId;
        int categoryHash = (actionHash + (categoryId == null ? 0 : categoryId.hashCode())) * 31;
        Integer bookId = this.bookId;
        int bookHash = (categoryHash + (bookId == null ? 0 : bookId.hashCode())) * 31;
        String h5Url = this.h5Url;
        int urlHash = (bookHash + (h5Url == null ? 0 : h5Url.hashCode())) * 31;
        ArrayList<NPFastEntryModuleInfo> moduleInfos = this.moduleInfos;
        int moduleHash = (urlHash + (moduleInfos == null ? 0 : moduleInfos.hashCode())) * 31;
        String genre = this.genre;
        if (genre != null) {
            genreHash = genre.hashCode();
        }
        // isRealSerial is added as its raw int. The no-argument instance hashes to 0 because every
        // term is 0.
        return ((moduleHash + genreHash) * 31) + this.isRealSerial;
    }

    public String toString() {
        return "NPFastEntryInfo(action=" + this.action + ", categoryId=" + this.categoryId + ", bookId=" + this.bookId + ", h5Url=" + this.h5Url + ", moduleInfos=" + this.moduleInfos + ", genre=" + this.genre + ", isRealSerial=" + this.isRealSerial + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.action);
        if (this.categoryId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            Integer categoryId = this.categoryId;
            out.writeInt(categoryId.intValue());
        }
        if (this.bookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            Integer bookId = this.bookId;
            out.writeInt(bookId.intValue());
        }
        out.writeString(this.h5Url);
        // The layout is flag, size, then each module's own record. The reader rebuilds it with
        // NPFastEntryModuleInfo.CREATOR, so the field orders of both classes must stay in step.
        if (this.moduleInfos == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            ArrayList<NPFastEntryModuleInfo> moduleList = this.moduleInfos;
            out.writeInt(moduleList.size());
            Iterator<NPFastEntryModuleInfo> iterator = moduleList.iterator();
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(out, flags);
            }
        }
        out.writeString(this.genre);
        out.writeInt(this.isRealSerial);
    }
}

/*
 * Holds one genre entry of the book store, parsed from JSON through the Gson key annotations,
 * together with three local view-state flags, and passes it between Android components as a
 * Parcelable. Data comes in through the constructor or through CREATOR. Its readFromParcel reads
 * the fields in exactly the order writeToParcel writes them, and hands each tag and each
 * collection to that type's own parcel code. equals, hashCode and toString cover all eight fields,
 * including the mutable flags.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 书城实体类——分类金刚位
 */
public final class NPV3Genre implements Parcelable {

    // 分类名称
    @SerializedName(value = "genre_name")
    private String genreName;

    // 分类图标
    @SerializedName(value =  "genre_icon")
    private String genreIcon;

    // 分类标签列表
    @SerializedName(value = "tags")
    private List<NPV3Tag> genreTagList;

    // 分类书籍展示类型
    @SerializedName(value = "genre_show_type")
    private String genreShowType;

    // 专题书架列表
    @SerializedName(value = "book_collections")
    private ArrayList<NBookCollection> bookCollections;

    /**
     * The three flags below have no JSON key annotation. They change only through the constructor
     * and the setters, and they are written to and restored from the parcel just like the server
     * fields.
     */
    private boolean isSelected; // 是否选择

    private boolean showRedDot; // 是否展示红点

    private boolean isBottom; // 是否在底部栏位

    /**
     * Every reference is stored as passed, so the lists stay shared with the caller, and any of
     * them may be null.
     */
    public NPV3Genre(String genreName, String genreIcon, List<NPV3Tag> genreTagList,
            String genreShowType, ArrayList<NBookCollection> bookCollections, boolean isSelected,
            boolean showRedDot, boolean isBottom) {
        this.genreName = genreName;
        this.genreIcon = genreIcon;
        this.genreTagList = genreTagList;
        this.genreShowType = genreShowType;
        this.bookCollections = bookCollections;
        this.isSelected = isSelected;
        this.showRedDot = showRedDot;
        this.isBottom = isBottom;
    }

    public final String getGenreName() {
        return this.genreName;
    }

    public final String getGenreIcon() {
        return this.genreIcon;
    }

    public final List<NPV3Tag> getGenreTagList() {
        return this.genreTagList;
    }

    public final String getGenreShowType() {
        return this.genreShowType;
    }

    public final ArrayList<NBookCollection> getBookCollections() {
        return this.bookCollections;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Stores the argument directly into showRedDot, the flag that isShowRedDot returns and that
     * writeToParcel writes second to last.
     */
    public final void setShowRedDot(boolean isNotReadToday) {
        this.showRedDot = isNotReadToday;
    }

    public final boolean isShowRedDot() {
        return this.showRedDot;
    }

    public final void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    public final boolean isBottom() {
        return this.isBottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares field by field. Intrinsics.areEqual treats two nulls as equal and otherwise calls
     * equals, so the lists are compared by their contents. Because the view-state flags take part,
     * two genres with the same server data but different selection are not equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NPV3Genre)) {
            return false;
        } else {
            NPV3Genre genre = (NPV3Genre)other;
            if (!Intrinsics.areEqual((Object)this.genreName, (Object)genre.genreName)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.genreIcon, (Object)genre.genreIcon)) {
                return false;
            } else if (!Intrinsics.areEqual(this.genreTagList, genre.genreTagList)) {
                return false;
            } else if (!Intrinsics.areEqual((Object)this.genreShowType, (Object)genre.genreShowType)) {
                return false;
            } else if (!Intrinsics.areEqual(this.bookCollections, genre.bookCollections)) {
                return false;
            } else if (this.isSelected != genre.isSelected) {
                return false;
            } else if (this.showRedDot != genre.showRedDot) {
                return false;
            } else {
                return this.isBottom == genre.isBottom;
            }
        }
    }

    /**
     * Folds each field into a running total multiplied by 31, with null counting as 0 and a true
     * flag as 1. Example: with every reference null, isSelected and showRedDot false and isBottom
     * true, every step yields 0 and the result is 1. Since the setters change fields used here,
     * the hash changes after setSelected, setShowRedDot or setBottom, so a genre must not be
     * mutated while it is a key in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int result = (this.genreName == null ? 0 : this.genreName.hashCode()) * 31;
        result = (result + (this.genreIcon == null ? 0 : this.genreIcon.hashCode())) * 31;
        result = (result + (this.genreTagList == null ? 0 : this.genreTagList.hashCode())) * 31;
        result = (result + (this.genreShowType == null ? 0 : this.genreShowType.hashCode())) * 31;
        result = (result + (this.bookCollections == null ? 0 : this.bookCollections.hashCode())) * 31;
        result = (result + (this.isSelected ? 1 : 0)) * 31;
        result = (result + (this.showRedDot ? 1 : 0)) * 31;
        return result + (this.isBottom ? 1 : 0);
    }

    @Override
    public String toString() {
        String genreName = this.genreName;
        String genreIcon = this.genreIcon;
        List genreTagList = this.genreTagList;
        String genreShowType = this.genreShowType;
        ArrayList bookCollections = this.bookCollections;
        boolean isSelected = this.isSelected;
        boolean showRedDot = this.showRedDot;
        boolean isBottom = this.isBottom;
        return "NPV3Genre(genreName=" + genreName + ", genreIcon=" + genreIcon + ", genreTagList=" + genreTagList + ", genreShowType=" + genreShowType + ", bookCollections=" + bookCollections + ", isSelected=" + isSelected + ", showRedDot=" + showRedDot + ", isBottom=" + isBottom + ")";
    }

    /**
     * Parcel layout: name, icon, then a presence int for the tag list (0 means null; 1 means a
     * size and that many tags follow), then the show type, the same presence-size-items scheme for
     * the collections, and finally the three flags as 0 or 1. An empty list writes 1 then 0 and
     * comes back empty, while null writes only 0 and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.genreName);
        out.writeString(this.genreIcon);
        List tagList = this.genreTagList;
        if (tagList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(tagList.size());
            Iterator tagIterator = tagList.iterator();

            while(tagIterator.hasNext()) {
                ((NPV3Tag)tagIterator.next()).writeToParcel(out, flags);
            }
        }

        out.writeString(this.genreShowType);
        List collectionList = (List)this.bookCollections;
        if (collectionList == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(collectionList.size());
            Iterator collectionIterator = collectionList.iterator();

            while(collectionIterator.hasNext()) {
                ((NBookCollection)collectionIterator.next()).writeToParcel(out, flags);
            }
        }

        out.writeInt(this.isSelected ? 1 : 0);
        out.writeInt(this.showRedDot ? 1 : 0);
        out.writeInt(this.isBottom ? 1 : 0);
    }

    /**
     * Rebuilds a genre by reading the parcel in the same order writeToParcel wrote it. Reading any
     * field out of order would shift every later value.
     */
    public static final class GenreCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        public final NPV3Genre readFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String genreName = parcel.readString();
            String genreIcon = parcel.readString();
            ArrayList genreTagList;
            // A 0 marker means the tag list was null. Otherwise the next int is the count, and
            // each tag is read by NPV3Tag's creator, which must consume exactly what
            // NPV3Tag.writeToParcel wrote so that the show type lines up.
            if (parcel.readInt() == 0) {
                genreTagList = null;
            } else {
                int size = parcel.readInt();
                genreTagList = new ArrayList(size);

                for(int i = 0; i != size; ++i) {
                    genreTagList.add(NPV3Tag.CREATOR.createFromParcel(parcel));
                }
            }

            List genreTagList1 = (List)genreTagList;
            String genreShowType = parcel.readString();
            ArrayList bookCollections;
            if (parcel.readInt() == 0) {
                bookCollections = null;
            } else {
                int size = parcel.readInt();
                bookCollections = new ArrayList(size);

                for(int i = 0; i != size; ++i) {
                    bookCollections.add(NBookCollection.CREATOR.createFromParcel(parcel));
                }
            }

            // The flags come last, in the order isSelected, showRedDot, isBottom, with any nonzero
            // int meaning true.
            boolean isSelected = parcel.readInt() != 0;
            boolean isNotReadToday = parcel.readInt() != 0;
            boolean isBottom = parcel.readInt() != 0;
            return new NPV3Genre(genreName, genreIcon, genreTagList1, genreShowType, bookCollections, isSelected, isNotReadToday, isBottom);
        }


        public final NPV3Genre[] createArray(int size) {
            return new NPV3Genre[size];
        }

    }

    /**
     * Android looks up this static CREATOR field to recreate genres from a parcel, including
     * inside arrays.
     */
    public static final Creator<NPV3Genre> CREATOR = new GenreCreator();

}

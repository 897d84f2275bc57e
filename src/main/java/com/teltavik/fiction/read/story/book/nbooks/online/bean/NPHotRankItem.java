/*
 * Holds one hot-rank category: an optional id, a tag name, a list of RBookInfo books, an optional
 * record flag and a selection flag that setSelected can change after construction. Gson field
 * names are given for the first three. Instances pass between Android components as Parcelables:
 * writeToParcel emits each nullable field as a 0/1 presence int followed by its value, and CREATOR
 * reads the same sequence back, so the two must change together. equals, hashCode and toString
 * cover all five fields, isSelected included.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class NPHotRankItem implements Parcelable {
    @SerializedName(value = "category_id")
    private Integer categoryId;
    @SerializedName(value = "tag_name")
    private String tagName;
    @SerializedName(value = "books")
    private ArrayList<RBookInfo> books;
    /**
     * Unlike the fields above, isRecord is a nullable Boolean with no SerializedName, and it
     * survives a parcel round trip as null, false or true.
     */
    private Boolean isRecord;
    private boolean isSelected;

    /**
     * Rebuilds an item from the exact sequence writeToParcel produced; reading any field out of
     * order would shift every later read and corrupt the rest of the item.
     */
    public static final Creator<NPHotRankItem> CREATOR = new Creator<NPHotRankItem>() {
        @Override
        public NPHotRankItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The first int is a presence flag, and a second int is read as the id only when the
            // flag is non-zero; e.g. ints 1,7 give categoryId 7, while a single 0 gives null and
            // consumes just one int.
            Integer categoryId = parcel.readInt() == 0 ? null : parcel.readInt();
            String tagName = parcel.readString();
            ArrayList books;
            // A zero flag means the list was null; otherwise a count follows and then that many
            // RBookInfo records, each read by RBookInfo.CREATOR in the order writeToParcel
            // iterated them.
            if (parcel.readInt() == 0) {
                books = null;
            } else {
                int size = parcel.readInt();
                ArrayList list = new ArrayList(size);

                for (int i = 0; i != size; ++i) {
                    list.add(RBookInfo.CREATOR.createFromParcel(parcel));
                }

                books = list;
            }

            // isRecord takes two ints, a presence flag and then 1 or 0 for the value, so null,
            // false and true stay distinct.
            Boolean isRecord = null;
            if (parcel.readInt() != 0) {
                boolean value;
                if (parcel.readInt() != 0) {
                    value = true;
                } else {
                    value = false;
                }

                isRecord = value;
            }

            // The trailing int is isSelected, written without a presence flag; it is read last
            // because writeToParcel writes it last.
            return new NPHotRankItem(categoryId, tagName, books, isRecord, parcel.readInt() != 0);
        }

        @Override
        public NPHotRankItem[] newArray(int size) {
            return new NPHotRankItem[size];
        }
    };

    public NPHotRankItem(final Integer categoryId, final String tagName, final ArrayList<RBookInfo> books, final Boolean isRecord, final boolean isSelected) {
        this.categoryId = categoryId;
        this.tagName = tagName;
        this.books = books;
        this.isRecord = isRecord;
        this.isSelected = isSelected;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public NPHotRankItem(Integer categoryId, String tagName, ArrayList books, Boolean isRecord, boolean isSelected, int mask, DefaultConstructorMarker marker) {
        // Defaults are categoryId 0 (not null), tagName and books null, isRecord false and
        // isSelected false; e.g. mask 5 sets bits 1 and 4, so categoryId becomes 0 and books null
        // while the other three arguments are kept.
        this((mask & 1) != 0 ? Integer.valueOf(0) : categoryId,
                (mask & 2) != 0 ? null : tagName,
                (mask & 4) != 0 ? null : books,
                (mask & 8) != 0 ? Boolean.valueOf(false) : isRecord,
                (mask & 16) != 0 ? false : isSelected);
    }

    public final String getTagName() {
        return this.tagName;
    }

    public final ArrayList<RBookInfo> getBooks() {
        return this.books;
    }

    /**
     * isSelected takes part in equals and hashCode, so calling this changes both results for the
     * same instance.
     */
    public final void setSelected(final boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public NPHotRankItem() {
        // Mask 31 sets all five bits, so every passed value is ignored and the item starts with
        // categoryId 0 rather than null, and isRecord false.
        this((Integer) null, (String) null, (ArrayList) null, (Boolean) null, false, 31, (DefaultConstructorMarker) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NPHotRankItem(categoryId=" + this.categoryId + ", tagName=" + this.tagName + ", books=" + this.books + ", isRecord=" + this.isRecord + ", isSelected=" + this.isSelected + ")";
    }

    /**
     * Folds each field's hash in declaration order with multiplier 31, null counting as 0 and
     * isSelected as 1 or 0; e.g. categoryId 1 with every other field null or false goes 31, 961,
     * 29791, 923521.
     */
    @Override
    public int hashCode() {
        Integer categoryId = this.categoryId;
        int categoryHash;
        if (categoryId != null) {
            categoryHash = categoryId.hashCode();
        } else {
            categoryHash = 0;
        }

        int result = categoryHash * 31;
        String tagName = this.tagName;
        int tagHash;
        if (tagName != null) {
            tagHash = tagName.hashCode();
        } else {
            tagHash = 0;
        }

        result = (result + tagHash) * 31;
        ArrayList<RBookInfo> books = this.books;
        int booksHash;
        if (books != null) {
            booksHash = books.hashCode();
        } else {
            booksHash = 0;
        }

        result = (result + booksHash) * 31;
        Boolean isRecord = this.isRecord;
        int recordHash = 0;
        if (isRecord != null) {
            recordHash = isRecord.hashCode();
        }

        result = (result + recordHash) * 31;
        int selectedHash = this.isSelected ? 1 : 0;

        return selectedHash + result;
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so books compare
     * element by element through ArrayList.equals.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof NPHotRankItem)) {
            return false;
        } else {
            NPHotRankItem item = (NPHotRankItem) o;
            if (!Intrinsics.areEqual(this.categoryId, item.categoryId)) {
                return false;
            } else if (!Intrinsics.areEqual(this.tagName, item.tagName)) {
                return false;
            } else if (!Intrinsics.areEqual(this.books, item.books)) {
                return false;
            } else if (!Intrinsics.areEqual(this.isRecord, item.isRecord)) {
                return false;
            } else {
                return this.isSelected == item.isSelected;
            }
        }
    }

    /**
     * The layout is [flag, id], string, [flag, size, books], [flag, value], selected, where each
     * bracketed part after the flag appears only when the field is non-null.
     */
    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        Integer categoryId = this.categoryId;
        if (categoryId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(categoryId);
        }

        out.writeString(this.tagName);
        ArrayList<RBookInfo> books = this.books;
        if (books == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The size precedes the elements so the reader can loop exactly that many times; an
            // empty list writes 1 then 0 and reads back as an empty list, not null.
            out.writeInt(books.size());
            Iterator<RBookInfo> iterator = books.iterator();

            while (iterator.hasNext()) {
                RBookInfo info = iterator.next();
                info.writeToParcel(out, flags);
            }
        }

        Boolean isRecord = this.isRecord;
        if (isRecord == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(isRecord.booleanValue() ? 1 : 0);
        }

        out.writeInt(this.isSelected ? 1 : 0);
    }
}

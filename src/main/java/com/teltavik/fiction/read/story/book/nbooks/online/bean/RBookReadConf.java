/*
 * Maps a per-book reader setting to the LiteOrm table r_book_read_conf and can also be passed
 * through an Android Parcel. The table stores a string key, a book id and a string for the
 * reader's exit data. Because the primary key is assigned BY_MYSELF, the caller must supply confId
 * before saving. The parcel holds the string, the int and the string in that fixed order, and the
 * CREATOR reads them back in the same order.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.Intrinsics;

@Table("r_book_read_conf")
public final class RBookReadConf implements Parcelable {
    public static final Creator<RBookReadConf> CREATOR;
    /**
     * With AssignType.BY_MYSELF, LiteOrm does not generate this key, so the value the caller
     * passes in becomes the row's primary key.
     */
    @Column("conf_id")
    @PrimaryKey(AssignType.BY_MYSELF)
    private String confId;
    @Column("book_id")
    private int bookId;
    @Column("read_exit_data")
    private String readerExitData;

    /**
     * The only constructor shown takes all three values, so every field is set when the object is
     * created.
     */
    public RBookReadConf(String confId, int bookId, String readerExitData) {
        this.confId = confId;
        this.bookId = bookId;
        this.readerExitData = readerExitData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two configs are equal only when the key, the book id and the exit data all match, with the
     * strings compared null-safely.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RBookReadConf)) {
            return false;
        } else {
            RBookReadConf conf = (RBookReadConf)other;
            if (!Intrinsics.areEqual((Object)this.confId, (Object)conf.confId)) {
                return false;
            } else if (this.bookId != conf.bookId) {
                return false;
            } else {
                return Intrinsics.areEqual((Object)this.readerExitData, (Object)conf.readerExitData);
            }
        }
    }

    @Override
    public int hashCode() {
        String value = this.confId;
        // Combines the key hash, the book id and the exit-data hash with multiplier 31, counting a
        // null string as 0.
        int result = (value == null ? 0 : value.hashCode()) * 31 + this.bookId;
        value = this.readerExitData;
        return result * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "RBookReadConf(confId=" + this.confId + ", bookId=" + this.bookId + ", readerExitData=" + this.readerExitData + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match readFromParcel; writeString keeps a null key or null
        // exit data as null.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.confId);
        out.writeInt(this.bookId);
        out.writeString(this.readerExitData);
    }

    static {
        CREATOR = (Creator) new Creator() {
            @Override
            public Object createFromParcel(Parcel parcel) {
                return readFromParcel(parcel);
            }

            public final RBookReadConf readFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Left-to-right argument evaluation reads confId, then bookId, then
                // readerExitData, matching the write order.
                return new RBookReadConf(parcel.readString(), parcel.readInt(), parcel.readString());
            }

            public final RBookReadConf[] arrayOf(int size) {
                return new RBookReadConf[size];
            }

            @Override
            public Object[] newArray(int size) {
                return arrayOf(size);
            }
        };
    }
}

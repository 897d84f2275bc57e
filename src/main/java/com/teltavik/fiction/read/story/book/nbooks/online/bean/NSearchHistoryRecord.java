/*
 * Holds one search-history entry that LiteOrm stores in the r_search_history_record table and that
 * Android components pass to each other as a Parcelable. The caller supplies the primary key,
 * because AssignType.BY_MYSELF means the ORM takes the value as given instead of generating it.
 * Every instance is built through the nine-argument constructor. The masked constructor fills in
 * defaults before delegating to it, and the CREATOR reads fields back in exactly the order
 * writeToParcel wrote them. equals and hashCode use all nine fields, so two records that differ
 * only in searchTime are not equal.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * 搜索历史的记录
 */
@Table("r_search_history_record")
public final class NSearchHistoryRecord implements Parcelable {

    /**
     * Row key taken from the constructor argument as is; no getter or setter here reads or changes
     * it afterwards.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("search_id")
    private String searchId;

    @Column("search_content")
    private String searchContent;

    /**
     * Boxed Long so a record can have no time; writeToParcel and readRecord carry that null
     * through a presence flag.
     */
    @Column("search_time")
    private Long searchTime;

    @Column("candidate_action")
    private String candidateAction;

    /**
     * Boxed Integer so that null and 0 are distinct values, and both survive a parcel round trip.
     */
    @Column("book_id")
    private Integer bookId;

    @Column("rec_tu_id")
    private String recTuId;

    @Column("author_url")
    private String authorUrl;

    @Column("genre")
    private String genre;

    @SerializedName("is_real_serial")
    private int isRealSerial;

    public NSearchHistoryRecord(String searchId,
                                String searchContent,
                                Long searchTime,
                                String candidateAction,
                                Integer bookId,
                                String recTuId,
                                String authorUrl,
                                String genre,
                                int isRealSerial) {
        super();
        this.searchId = searchId;
        this.searchContent = searchContent;
        this.searchTime = searchTime;
        this.candidateAction = candidateAction;
        this.bookId = bookId;
        this.recTuId = recTuId;
        this.authorUrl = authorUrl;
        this.genre = genre;
        this.isRealSerial = isRealSerial;
    }

    //默认的初始化
    public NSearchHistoryRecord(String searchId,
                                String searchContent,
                                Long searchTime,
                                String candidateAction,
                                Integer bookId,
                                String recTuId,
                                String authorUrl,
                                String genre,
                                int isRealSerial,
                                int i,
                                DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit of i replaces one argument with its default before delegating: 8
        // candidateAction, 16 bookId, 32 recTuId, 64 authorUrl and 128 genre become null, and 256
        // sets isRealSerial to 0. Bits 1, 2 and 4 are not tested, so searchId, searchContent and
        // searchTime always pass through. Example: i = 264 (8 + 256) gives a null candidateAction
        // and isRealSerial 0 and keeps every other argument.
        this(searchId, searchContent, searchTime, (i & 8) != 0 ? null : candidateAction,
                (i & 16) != 0 ? null : bookId, (i & 32) != 0 ? null : recTuId, (i & 64) != 0 ? null :
                        authorUrl, (i & 128) != 0 ? null : genre, (i & 256) != 0 ? 0 : isRealSerial);
    }

    public final String getSearchContent() {
        return searchContent;
    }

    public final Long getSearchTime() {
        return searchTime;
    }

    /**
     * The setters change fields that equals and hashCode read, so a record held in a HashSet or
     * used as a HashMap key must be removed before it is changed and added again afterwards.
     */
    public final void setSearchTime(Long searchTime) {
        this.searchTime = searchTime;
    }

    public final void setCandidateAction(String candidateAction) {
        this.candidateAction = candidateAction;
    }

    public final String getCandidateAction() {
        return candidateAction;
    }

    public final void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public final Integer getBookId() {
        return bookId;
    }

    public final void setRecTuId(String recTuId) {
        this.recTuId = recTuId;
    }

    public final String getRecTuId() {
        return recTuId;
    }

    public final void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public final String getAuthorUrl() {
        return authorUrl;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final String getGenre() {
        return genre;
    }

    public final int getIsRealSerial() {
        return isRealSerial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null
        // field matches only another null; the first field that differs returns false.
        if (this == obj) return true;
        if (!(obj instanceof NSearchHistoryRecord)) {
            return false;
        }
        NSearchHistoryRecord searchRecord = (NSearchHistoryRecord) obj;
        if (!Intrinsics.areEqual(searchId, searchRecord.searchId)) {
            return false;
        }
        if (!Intrinsics.areEqual(searchContent, searchRecord.searchContent)) {
            return false;
        }
        if (!Intrinsics.areEqual(searchTime, searchRecord.searchTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(candidateAction, searchRecord.candidateAction)) {
            return false;
        }
        if (!Intrinsics.areEqual(bookId, searchRecord.bookId)) {
            return false;
        }
        if (!Intrinsics.areEqual(recTuId, searchRecord.recTuId)) {
            return false;
        }
        if (!Intrinsics.areEqual(authorUrl, searchRecord.authorUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(genre, searchRecord.genre)) {
            return false;
        }
        if (this.isRealSerial != searchRecord.isRealSerial) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Builds the usual 31-multiplier polynomial over the fields in declaration order, where a
        // null field adds 0 and int overflow wraps silently. Example: with every object field null
        // and isRealSerial 1, each step multiplies 0 by 31 and the result is 1. It covers the same
        // nine fields as equals, so equal records hash alike.
        int hashCode = (searchId == null ? 0 : searchId.hashCode());
        int result = (hashCode * 31);
        hashCode = (searchContent == null ? 0 : searchContent.hashCode());
        result += hashCode;
        result *= 31;
        hashCode = (searchTime == null ? 0 : searchTime.hashCode());
        result += hashCode;
        result *= 31;
        hashCode = (candidateAction == null ? 0 : candidateAction.hashCode());
        result += hashCode;
        result *= 31;
        hashCode = (bookId == null ? 0 : bookId.hashCode());
        result += hashCode;
        result *= 31;
        hashCode = (recTuId == null ? 0 : recTuId.hashCode());
        result += hashCode;
        result *= 31;
        hashCode = (authorUrl == null ? 0 : authorUrl.hashCode());
        result += hashCode;
        result *= 31;
        hashCode = (genre == null ? 0 : genre.hashCode());
        result += hashCode;
        result *= 31;
        return result + isRealSerial;
    }

    @Override
    public String toString() {
        return "NSearchHistoryRecord(searchId=" + searchId + ", searchContent=" + searchContent + ", " +
                "searchTime=" + searchTime + ", candidateAction=" + candidateAction + ", bookId=" + bookId + ", " +
                "recTuId=" + recTuId + ", authorUrl=" + authorUrl + ", genre=" + genre + ", isRealSerial=" + isRealSerial + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fails with an exception when out is null, before anything is written.
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeString(searchId);
        out.writeString(searchContent);
        // A nullable Long is written as an int flag: 0 for null, or 1 followed by the long.
        // readRecord reads the flag first, so both sides must keep this layout.
        if (searchTime == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeLong(searchTime);
        }

        out.writeString(candidateAction);
        if (bookId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(bookId);
        }
        out.writeString(recTuId);
        out.writeString(authorUrl);
        out.writeString(genre);
        // isRealSerial is written last; the order of writes here is the layout that readRecord
        // must mirror field by field.
        out.writeInt(isRealSerial);
    }

    /**
     * The Parcelable contract requires this static field; the platform looks it up by name to
     * rebuild single instances and typed arrays.
     */
    public static final Parcelable.Creator<NSearchHistoryRecord> CREATOR = new Parcelable.Creator<NSearchHistoryRecord>() {
        @Override
        public NSearchHistoryRecord createFromParcel(Parcel parcel) {
            return readRecord(parcel);
        }

        @Override
        public NSearchHistoryRecord[] newArray(int i) {
            return newRecordArray(i);
        }

        public final NSearchHistoryRecord readRecord(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            final int booLongandL;
            final int bookId1;

            final String searchId1;
            final String searchContent;
            final Long searchTime;
            final String candidateAction;
            final String recTuId;
            final String authorUrl;
            final String genre;
            final int isRealSerial;

            searchId1 = parcel.readString();
            searchContent = parcel.readString();
            // This flag decides whether a long follows; reading the long unconditionally would
            // misalign every later read.
            booLongandL = parcel.readInt();
            searchTime = booLongandL == 0 ? null : Long.valueOf(parcel.readLong());
            candidateAction = parcel.readString();
            bookId1 = parcel.readInt();

            // Flag 0 gives null and flag 1 reads the stored int, so a stored bookId of 0 comes
            // back as 0, not null.
            Integer bookId = bookId1 == 0 ? null : Integer.valueOf(parcel.readInt());

            recTuId = parcel.readString();
            authorUrl = parcel.readString();
            genre = parcel.readString();
            isRealSerial = parcel.readInt();

            // Uses the nine-argument constructor, so no default masking is applied to parcel data.
            return new NSearchHistoryRecord(searchId1,
                    searchContent,
                    searchTime,
                    candidateAction,
                    bookId,
                    recTuId,
                    authorUrl,
                    genre,
                    isRealSerial);
        }

        // Returns an array of the requested size filled with nulls, as Parcel expects for typed
        // array reads.
        public NSearchHistoryRecord[] newRecordArray(int size) {
            return new NSearchHistoryRecord[size];
        }
    };
}

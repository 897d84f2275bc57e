/*
 * Holds the reply to a book information request as Gson fills it from JSON: the book itself plus
 * optional blocks for long-series data, store recommendation settings, the drift_rec_book entry,
 * printed copies, a related collection, series info and a raw activity object. Apart from the
 * book, which setBookInfo can replace, every value is read-only through getters. equals, hashCode
 * and toString use only seven fields, so seriesInfo and activityInfo affect none of them.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.LongBookPopRecInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookPrintedCopiesOnSale;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.SameSeriesInfo;

import java.util.Objects;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class BookInfoResponse {


    /**
     * Stays null when the JSON has no book key, because Gson leaves absent fields at their Java
     * defaults, so callers of getBookInfo must handle null.
     */
    @SerializedName("book")
    private RBookInfo bookInfo;

    public final RBookInfo getBookInfo() {
        return this.bookInfo;
    }

    public final void setBookInfo(RBookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    @SerializedName("is_long_series_book")
    private int isLongSeriesBook;

    /**
     * Returns the raw int flag, which is 0 when the key was absent, so callers compare it with a
     * number rather than testing it as a boolean.
     */
    public final int isLongSeriesBook() {
        return this.isLongSeriesBook;
    }

    /**
     * Like the other nested blocks below, this is null whenever the server omits its key.
     */
    @SerializedName("long_series_book")
    private LongSeriesBookResponse longSeriesBook;

    public final LongSeriesBookResponse getLongSeriesBook() {
        return this.longSeriesBook;
    }

    @SerializedName("store_rec_conf")
    private BookStoreRecConf storeRecConf;

    public final BookStoreRecConf getStoreRecConf() {
        return this.storeRecConf;
    }

    @SerializedName("drift_rec_book")
    private LongBookPopRecInfo driftRecBook;

    public final LongBookPopRecInfo getDriftRecBook() {
        return this.driftRecBook;
    }

    // print copies on sale
    @SerializedName("physical_book_info")
    private RBookPrintedCopiesOnSale physicalBookInfo;

    public final RBookPrintedCopiesOnSale getPhysicalBookInfo() {
        return this.physicalBookInfo;
    }


    @SerializedName("related_book_collection")
    private NBookCollection relatedBookCollection;

    public final NBookCollection getRelatedBookCollection() {
        return this.relatedBookCollection;
    }

    @SerializedName("series_info")
    private SameSeriesInfo seriesInfo;

    public final SameSeriesInfo getSeriesInfo() {
        return this.seriesInfo;
    }

    /** The book's running campaign, kept as the server sent it. */
    @SerializedName("activity_info")
    private JsonObject activityInfo;

    /**
     * Returns the held JsonObject itself. Callers read its members by key, must cope with missing
     * ones, and any change made through it alters this response.
     */
    public final JsonObject getActivityInfo() {
        return this.activityInfo;
    }


    /**
     * Returns false at the first differing field. Nulls match nulls through Objects.equals, and
     * each nested bean's own equals decides the rest.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookInfoResponse)) {
            return false;
        }
        BookInfoResponse bookInfoResponse = (BookInfoResponse) obj;
        if (!Objects.equals(this.bookInfo, bookInfoResponse.bookInfo)) {
            return false;
        }
        if (this.isLongSeriesBook != bookInfoResponse.isLongSeriesBook) {
            return false;
        }
        if (!Objects.equals(this.longSeriesBook, bookInfoResponse.longSeriesBook)) {
            return false;
        }
        if (!Objects.equals(this.storeRecConf, bookInfoResponse.storeRecConf)) {
            return false;
        }
        if (!Objects.equals(this.driftRecBook, bookInfoResponse.driftRecBook)) {
            return false;
        }
        if (!Objects.equals(this.physicalBookInfo, bookInfoResponse.physicalBookInfo)) {
            return false;
        }
        if (!Objects.equals(this.relatedBookCollection, bookInfoResponse.relatedBookCollection)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        RBookInfo rBookInfo = this.bookInfo;
        // Mirrors equals over the same seven fields in the same order, multiplying by 31 between
        // steps and adding 0 for each null, so equal responses hash alike.
        int result = ((rBookInfo != null ? rBookInfo.hashCode() : 0) * 31 + this.isLongSeriesBook) * 31;
        LongSeriesBookResponse longSeries = this.longSeriesBook;
        result = (result + (longSeries != null ? longSeries.hashCode() : 0)) * 31;
        BookStoreRecConf bookStoreRecConf = this.storeRecConf;
        result = (result + (bookStoreRecConf != null ? bookStoreRecConf.hashCode() : 0)) * 31;
        LongBookPopRecInfo popRecInfo = this.driftRecBook;
        result = (result + (popRecInfo != null ? popRecInfo.hashCode() : 0)) * 31;
        RBookPrintedCopiesOnSale rBookPrintedCopiesOnSale = this.physicalBookInfo;
        result = (result + (rBookPrintedCopiesOnSale != null ? rBookPrintedCopiesOnSale.hashCode() : 0)) * 31;
        NBookCollection collection = this.relatedBookCollection;
        return result + (collection != null ? collection.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Log labels differ from the field names: driftRecBook prints as longBookPopRecInfo,
        // physicalBookInfo as mPhysicalBook and relatedBookCollection as relateBookCollection.
        return "RBookInfoResponse(bookInfo=" + this.bookInfo + ", isLongSeriesBook=" + this.isLongSeriesBook + ", longSeriesBook=" + this.longSeriesBook + ", storeRecConf=" + this.storeRecConf + ", longBookPopRecInfo=" + this.driftRecBook + ", mPhysicalBook=" + this.physicalBookInfo + ", relateBookCollection=" + this.relatedBookCollection + ")";
    }


}

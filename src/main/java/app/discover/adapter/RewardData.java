package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NSearchItem;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Read-only result of a book search: Gson fills the books list and the total count, and getters
 * expose them. No constructor is declared, so the default one leaves bookLists null and totalNum 0
 * until deserialization sets them.
 */
public final class RewardData {

    public final ArrayList<NSearchItem> getBookLists() {
        return this.bookLists;
    }

    public final int getTotalNum() {
        return this.totalNum;
    }

    @SerializedName("books")
    private ArrayList<NSearchItem> bookLists;

    @SerializedName("total")
    private int totalNum;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RewardData)) {
            return false;
        } else {
            RewardData that = (RewardData)other;
            if (!Intrinsics.areEqual(this.bookLists, that.bookLists)) {
                return false;
            } else {
                // totalNum is a primitive, so it is compared with == after the nullable list
                // check.
                return this.totalNum == that.totalNum;
            }
        }
    }

    @Override
    public int hashCode() {
        ArrayList<NSearchItem> books = this.bookLists;
        int booksHash = 0;
        if (books != null) {
            booksHash = books.hashCode();
        }

        // For example, a null list with total 5 hashes to 0 * 31 + 5 = 5.
        return booksHash * 31 + this.totalNum;
    }

    @Override
    public String toString() {
        return "NSearchResponse(bookLists=" + this.bookLists + ", totalNum=" + this.totalNum + ')';
    }
}

/*
 * Wraps the reader recommendation reply: a list of ReaderRecConf sections, a list of books under
 * switch_books, and one ReaderRecConf under series_category, each of which may be null. When Gson
 * builds an instance through the no-arg constructor, every field stays null unless its key is
 * present in the JSON. equals and hashCode combine all three fields and depend on ReaderRecConf's
 * own versions.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ReaderRecResponse  {
    @SerializedName("conf")
    private ArrayList<ReaderRecConf> recConfList;
    //阅读器换一换的书
    @SerializedName("switch_books")
    private ArrayList<RBookInfo> switchRefreshBooks;

    @SerializedName("series_category")
    private ReaderRecConf serialBooks;

    public ReaderRecResponse(ArrayList<ReaderRecConf> recConfList, ArrayList<RBookInfo> switchRefreshBooks, ReaderRecConf serialBooks) {
        this.recConfList = recConfList;
        this.switchRefreshBooks = switchRefreshBooks;
        this.serialBooks = serialBooks;
    }

    // Defaults are applied for every parameter whose bit is set in mask
    public ReaderRecResponse(ArrayList recConfList, ArrayList switchRefreshBooks, ReaderRecConf serialBooks, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Every default is null, so setting a bit has the same effect as passing null for that
        // argument.
        this((mask & 1) != 0 ? null : recConfList, (mask & 2) != 0 ? null : switchRefreshBooks, (mask & 4) != 0 ? null : serialBooks);
    }

    /**
     * Returns null when the conf key was absent, and otherwise the stored list by reference.
     */
    public final ArrayList<ReaderRecConf> getRecConfList() {
        return this.recConfList;
    }

    public final ArrayList<RBookInfo> getSwitchRefreshBooks() {
        return this.switchRefreshBooks;
    }

    public ReaderRecResponse() {
        // Mask 7 is 1 + 2 + 4, which sets all three bits, so every field ends up null.
        this(null, null, null, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReaderRecResponse)) {
            return false;
        }
        ReaderRecResponse otherModel = (ReaderRecResponse) other;
        if (!Intrinsics.areEqual(recConfList, otherModel.recConfList)) {
            return false;
        }
        if (!Intrinsics.areEqual(switchRefreshBooks, otherModel.switchRefreshBooks)) {
            return false;
        }
        if (!Intrinsics.areEqual(serialBooks, otherModel.serialBooks)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // An instance whose fields are all null hashes to 0. The last term uses
        // ReaderRecConf.hashCode, which is also 0 for an instance from its no-arg constructor.
        int result = recConfList == null ? 0 : recConfList.hashCode();
        result = result * 31 + (switchRefreshBooks == null ? 0 : switchRefreshBooks.hashCode());
        result = result * 31 + (serialBooks == null ? 0 : serialBooks.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "RBookDetailReaderRecResponse(recConfList=" + recConfList + ", switchRefreshBooks=" + switchRefreshBooks + ", serialBooks=" + serialBooks + ")";
    }
}

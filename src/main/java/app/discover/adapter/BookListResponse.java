/*
 * Holds a book list reply parsed by Gson: plain books, audio books, mixed book-or-collection
 * entries and collections, together with a has-more flag, a title and module info. After parsing,
 * markAudioBooks can be given the user's audio book records to set the on-shelf flag on matching
 * audio books in place. equals, hashCode and toString cover all seven fields.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPModuleInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.google.gson.annotations.SerializedName;

public final class BookListResponse {
    @SerializedName("books")
    private ArrayList<RBookInfo> books;

    /**
     * hasMore and title have no getters here, so they only take part in equals, hashCode and
     * toString.
     */
    @SerializedName("has_more")
    private int hasMore;

    @SerializedName("title")
    private String title;

    public final ArrayList<RBookInfo> getBooks() {
        return this.books;
    }


    @SerializedName("module_info")
    private NPModuleInfo moduleInfo;

    public final NPModuleInfo getModuleInfo() {
        return this.moduleInfo;
    }


    /**
     * The list returned by getAudioBooks is the same list markAudioBooks updates, so its entries
     * change in place when books are marked.
     */
    @SerializedName("audio_books")
    private ArrayList<NPAudioBook> audioBooks;

    public final ArrayList<NPAudioBook> getAudioBooks() {
        return this.audioBooks;
    }

    @SerializedName("book_with_collections")
    private ArrayList<NPBookOrCollection> bookWithCollections;

    public final ArrayList<NPBookOrCollection> getBookWithCollections() {
        return this.bookWithCollections;
    }

    @SerializedName("book_collection")
    private ArrayList<NBookCollection> bookCollection;

    public final ArrayList<NBookCollection> getBookCollection() {
        return this.bookCollection;
    }


    // Marks every audio book that appears in the given records as on the shelf.
    public final void markAudioBooks(ArrayList<NPAudioBookRecord> records) {
        // Collects the record ids first so each audio book needs only one contains lookup. A null
        // records list leaves bookIds null, and then no book is marked. contains scans the list,
        // so the cost grows with audio books times records.
        List<Integer> bookIds = null;
        if (records != null) {
            bookIds = new ArrayList<>(records.size());
            for (NPAudioBookRecord record : records) {
                bookIds.add(record.getAudioBookId());
            }
        }

        // A null audioBooks list, for example when the JSON had no audio_books key, makes this
        // method do nothing.
        if (this.audioBooks != null) {
            for (NPAudioBook book : this.audioBooks) {
                // Books whose id is absent are left untouched, so an on-shelf value of 1 set
                // earlier is never reset. Duplicate record ids have no extra effect. For example,
                // record ids [5, 9] against audio books 5 and 7 set only book 5 to 1.
                boolean find = bookIds != null && bookIds.contains(book.getBookId());
                if (find) {
                    book.setOnShelf(1);
                }
            }
        }
    }


    /**
     * Returns false at the first differing field; the lists are compared element by element and in
     * order through List.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BookListResponse)) {
            return false;
        }
        BookListResponse bookListResponse = (BookListResponse) obj;
        if (!Objects.equals(this.books, bookListResponse.books)) {
            return false;
        }
        if (this.hasMore != bookListResponse.hasMore) {
            return false;
        }
        if (!Objects.equals(this.title, bookListResponse.title)) {
            return false;
        }
        if (!Objects.equals(this.moduleInfo, bookListResponse.moduleInfo)) {
            return false;
        }
        if (!Objects.equals(this.audioBooks, bookListResponse.audioBooks)) {
            return false;
        }
        if (!Objects.equals(this.bookWithCollections, bookListResponse.bookWithCollections)) {
            return false;
        }
        if (!Objects.equals(this.bookCollection, bookListResponse.bookCollection)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ArrayList<RBookInfo> bookList = this.books;
        // Uses the same seven fields as equals with the multiply-by-31 chain, and each null adds
        // 0.
        int result = ((bookList != null ? bookList.hashCode() : 0) * 31 + this.hasMore) * 31;
        String titleValue = this.title;
        result = (result + (titleValue != null ? titleValue.hashCode() : 0)) * 31;
        NPModuleInfo nPModuleInfo = this.moduleInfo;
        result = (result + (nPModuleInfo != null ? nPModuleInfo.hashCode() : 0)) * 31;
        ArrayList<NPAudioBook> audioBookList = this.audioBooks;
        result = (result + (audioBookList != null ? audioBookList.hashCode() : 0)) * 31;
        ArrayList<NPBookOrCollection> withCollections = this.bookWithCollections;
        result = (result + (withCollections != null ? withCollections.hashCode() : 0)) * 31;
        ArrayList<NBookCollection> collections = this.bookCollection;
        return result + (collections != null ? collections.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Log labels differ from field names: books prints as bookList and bookCollection as
        // bookListInfoList.
        return "RBookListResponse(bookList=" + this.books + ", hasMore=" + this.hasMore + ", title=" + this.title + ", moduleInfo=" + this.moduleInfo + ", audioBooks=" + this.audioBooks + ", bookWithCollections=" + this.bookWithCollections + ", bookListInfoList=" + this.bookCollection + ")";
    }


}

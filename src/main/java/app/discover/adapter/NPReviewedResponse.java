/*
 * Holds a Gson-parsed reply that lists books as NPTagsDetailsItem entries along with counts of new
 * and viewed books. No constructor, initializers or setters are declared, so outside JSON parsing
 * the fields keep their defaults: null for the list and the boxed count, and 0 for the ints. Only
 * newBooks and viewedBooks have getters.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class NPReviewedResponse {
    
    @SerializedName("books")
    private ArrayList<NPTagsDetailsItem> bookLists;
    
    @SerializedName("new_books")
    private int newBooks;
    
    @SerializedName("viewed_books")
    private int viewedBooks;
    
    /**
     * Unlike the int fields, newBooksCount is a boxed Integer, so a missing new_books_count key
     * leaves it null rather than 0.
     */
    @SerializedName("new_books_count")
    private Integer newBooksCount;
    
    public final int getNewBooks() {
        return newBooks;
    }
    
    public final int getViewedBooks() {
        return viewedBooks;
    }
    
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NPReviewedResponse)) {
            return false;
        }
        
        final NPReviewedResponse reviewedResponse = (NPReviewedResponse) object;
        if (!Intrinsics.areEqual(bookLists, reviewedResponse.bookLists)) {
            return false;
        }
        if (newBooks != reviewedResponse.newBooks) {
            return false;
        }
        if (viewedBooks != reviewedResponse.viewedBooks) {
            return false;
        }
        if (!Intrinsics.areEqual(newBooksCount, reviewedResponse.newBooksCount)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Folds the four fields in declaration order with multiplier 31. The nullable list and the
        // Integer contribute 0 when absent.
        return (((((bookLists == null ? 0 : bookLists.hashCode()) * 31) + newBooks) * 31) + viewedBooks) * 31 + (newBooksCount != null ? newBooksCount.hashCode() : 0);
    }
    
    @Override
    public String toString() {
        // The label dailyNewlyCount in this text shows the newBooksCount field.
        return "NPReviewedResponse(bookLists=" + bookLists + ", newBooks=" + newBooks + ", viewedBooks=" + viewedBooks + ", dailyNewlyCount=" + newBooksCount + ')';
    }
    
}

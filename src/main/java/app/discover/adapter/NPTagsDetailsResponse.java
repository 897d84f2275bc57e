/*
 * Holds a Gson-parsed book listing for a tag query: the books, the tag and sort strings, an
 * NPGenresQueryFilter, and three boxed counters. With no declared constructor or setters, all
 * seven fields start as null and stay null unless JSON fills them, so every getter can return
 * null. The counters have no getters and show up only in equals, hashCode and toString.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class NPTagsDetailsResponse {
    
    @SerializedName("books")
    private ArrayList<NPTagsDetailsItem> bookLists;
    
    @SerializedName("tags")
    private List<String> tags;
    
    @SerializedName("filters")
    private NPGenresQueryFilter filters;
    
    @SerializedName("sorts")
    private List<String> sorts;
    
    /**
     * newBooks, dailyNewlyCount and dailyNewAdd are boxed Integers, so a missing JSON key stays
     * null instead of reading as 0.
     */
    @SerializedName("new_books")
    private Integer newBooks;
    
    @SerializedName("new_books_count")
    private Integer dailyNewlyCount;
    
    @SerializedName("newly_books_update")
    private Integer dailyNewAdd;
    
    /**
     * Returns the stored list itself, so a caller that modifies it changes this response.
     */
    public final ArrayList<NPTagsDetailsItem> getBookLists() {
        return bookLists;
    }
    
    public final List<String> getTags() {
        return tags;
    }
    
    public final NPGenresQueryFilter getFilters() {
        return filters;
    }
    
    public final List<String> getSorts() {
        return sorts;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NPTagsDetailsResponse)) {
            return false;
        }
        NPTagsDetailsResponse other = (NPTagsDetailsResponse) obj;
        return Intrinsics.areEqual(this.bookLists, other.bookLists) && Intrinsics.areEqual(this.tags, other.tags) && Intrinsics.areEqual(this.filters, other.filters) && Intrinsics.areEqual(this.sorts, other.sorts) && Intrinsics.areEqual(this.newBooks, other.newBooks) && Intrinsics.areEqual(this.dailyNewlyCount, other.dailyNewlyCount) && Intrinsics.areEqual(this.dailyNewAdd, other.dailyNewAdd);
    }
    
    public int hashCode() {
        // Folds the seven fields in declaration order with multiplier 31, with each null counting
        // as 0. equals compares the same seven fields, so equal responses produce equal hashes.
        int hashCode = (bookLists == null ? 0 : bookLists.hashCode()) * 31;
        List<String> tagList = tags;
        int withFilters = (((hashCode + (tagList == null ? 0 : tagList.hashCode())) * 31) + (filters == null ? 0 : filters.hashCode())) * 31;
        List<String> sortList = sorts;
        int withSorts = (withFilters + (sortList == null ? 0 : sortList.hashCode())) * 31;
        Integer newCount = newBooks;
        int withNewBooks = (withSorts + (newCount == null ? 0 : newCount.hashCode())) * 31;
        Integer newlyCount = dailyNewlyCount;
        int withNewlyCount = (withNewBooks + (newlyCount == null ? 0 : newlyCount.hashCode())) * 31;
        Integer newAdd = dailyNewAdd;
        return withNewlyCount + (newAdd == null ? 0 : newAdd.hashCode());
    }
    
    public String toString() {
        // The labels differ from the field names: filterList prints filters and sortsList prints
        // sorts.
        return "NPTagsDetailsResponse(bookLists=" + this.bookLists + ", tags=" + this.tags + ", filterList=" + this.filters + ", sortsList=" + this.sorts + ", newBooks=" + this.newBooks + ", dailyNewlyCount=" + this.dailyNewlyCount + ", dailyNewAdd=" + this.dailyNewAdd + ')';
    }
    
}

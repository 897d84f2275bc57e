/*
 * Models the discover page as a nullable list of flow modules plus a nullable extra operation
 * entrance. Besides the getters, markBooksRead collects the book ids from the given read records.
 * It then walks every module and sets the in-library flag to 1 on each matching book, which covers
 * three places: the module's plain books, the book inside each top review and the book inside each
 * book-or-collection entry. It changes the RBookInfo objects in place and never clears a flag.
 * Calling it again with fewer records therefore leaves the earlier flags set.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPBookOrCollection;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFlowModule;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPOperationExtraEntrance;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTopReview;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

// 发现页
public final class NPDiscoverResponse {
    // 主信息流
    @SerializedName(value = "flow")
    private List<NPFlowModule> flow;
    // 额外运营入口
    @SerializedName(value = "operation_entrance")
    private NPOperationExtraEntrance operationEntrance;

    public NPDiscoverResponse(List<NPFlowModule> flow, NPOperationExtraEntrance operationEntrance) {
        this.flow = flow;
        this.operationEntrance = operationEntrance;
    }

    // Fills in defaults for the arguments flagged in mask
    public NPDiscoverResponse(List flow, NPOperationExtraEntrance operationEntrance, int mask, DefaultConstructorMarker marker) {
        // Bit 1 replaces flow with null and bit 2 replaces operationEntrance with null. Because
        // both defaults are null, each field ends up either null or as passed.
        this((mask & 1) != 0 ? null : flow, (mask & 2) != 0 ? null : operationEntrance);
    }

    public final List<NPFlowModule> getFlow() {
        return this.flow;
    }

    public final NPOperationExtraEntrance getOperationEntrance() {
        return this.operationEntrance;
    }

    // Flags every book in the flow whose id appears in the given read records
    public final void markBooksRead(ArrayList<RBookReadRecord> books) {
        List<Integer> bookIds;
        // A null records list leaves bookIds null, which makes every inLibrary test below false.
        // Nothing is marked, but the flow is still walked.
        if (books == null) {
            bookIds = null;
        } else {
            // Presizes the list to the record count, since collectionSizeOrDefault returns the
            // size of any Collection. It then copies each record's book id in order. Duplicate ids
            // are kept, which makes no difference to the contains checks.
            ArrayList<Integer> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(books, 10));
            for (RBookReadRecord record : books) {
                ids.add(record.getBookId());
            }
            bookIds = ids;
        }
        // A null flow ends the method with nothing done. Within a module, a null books, topReviews
        // or bookWithCollections list only skips that list.
        List<NPFlowModule> list = this.flow;
        if (list != null) {
            for (NPFlowModule module : list) {
                ArrayList<RBookInfo> books2 = module.getBooks();
                if (books2 != null) {
                    for (RBookInfo book : books2) {
                        boolean inLibrary = false;
                        if (bookIds != null) {
                            Integer bookId = book.getBookId();
                            // A book with a null id is looked up as -1, so it matches only a
                            // record whose id is -1. contains scans the list linearly, so the work
                            // grows with the number of records times the number of flow books.
                            inLibrary = bookIds.contains(bookId == null ? -1 : bookId.intValue());
                        }
                        if (inLibrary) {
                            book.setIsInLibrary(1);
                        }
                    }
                }
                ArrayList<NPTopReview> topReviews = module.getTopReviews();
                if (topReviews != null) {
                    for (NPTopReview review : topReviews) {
                        boolean inLibrary = false;
                        if (bookIds != null) {
                            // A review with no book info is also looked up as -1 and is left
                            // unmarked unless a record carries that id.
                            RBookInfo reviewBook = review.getBookInfo();
                            Integer bookId = reviewBook == null ? null : reviewBook.getBookId();
                            inLibrary = bookIds.contains(bookId == null ? -1 : bookId.intValue());
                        }
                        if (inLibrary) {
                            // Reads the book info again because reviewBook is scoped to the check
                            // above. The null test covers a review without a book.
                            RBookInfo bookInfo = review.getBookInfo();
                            if (bookInfo != null) {
                                bookInfo.setIsInLibrary(1);
                            }
                        }
                    }
                }
                ArrayList<NPBookOrCollection> bookWithCollections = module.getBookWithCollections();
                if (bookWithCollections != null) {
                    for (NPBookOrCollection npBookWithCollection : bookWithCollections) {
                        boolean inLibrary = false;
                        if (bookIds != null) {
                            RBookInfo collectionBook = npBookWithCollection.getBook();
                            Integer bookId = collectionBook == null ? null : collectionBook.getBookId();
                            inLibrary = bookIds.contains(bookId == null ? -1 : bookId.intValue());
                        }
                        if (inLibrary) {
                            // Same pattern as for top reviews: the entry's book is fetched again
                            // and marked only if it is non-null.
                            RBookInfo book2 = npBookWithCollection.getBook();
                            if (book2 != null) {
                                book2.setIsInLibrary(1);
                            }
                        }
                    }
                }
            }
        }
    }

    public NPDiscoverResponse() {
        // Mask 3 sets both bits, so the result is an empty response with null flow and null
        // entrance.
        this(null, null, 3, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NPDiscoverResponse)) {
            return false;
        }
        NPDiscoverResponse that = (NPDiscoverResponse) other;
        if (!Intrinsics.areEqual(this.flow, that.flow)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.operationEntrance, that.operationEntrance)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<NPFlowModule> flow = this.flow;
        int flowHash = flow == null ? 0 : flow.hashCode();
        NPOperationExtraEntrance operationEntrance = this.operationEntrance;
        // Computes the flow hash times 31 plus the entrance hash, with each null counted as 0,
        // matching the two fields that equals compares.
        return ((flowHash * 31) + (operationEntrance != null ? operationEntrance.hashCode() : 0));
    }

    @Override
    public String toString() {
        // The text labels operationEntrance as extraOperationInfo.
        return "NPDiscoverResponse(flow=" + this.flow + ", extraOperationInfo=" + this.operationEntrance + ")";
    }
}

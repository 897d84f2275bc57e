/*
 * Callbacks the tag detail list raises for user actions, called by TagDetailBinder from row
 * clicks, span taps and filter sort changes after checking the listener isn't null.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;

public interface TagsContentClickListener {
    void onContentClick();

    void onFilterChanged(NPGenresFilterRequest nPGenresFilterRequest, String str);

    void onItemClick(NPTagsDetailsItem nPTagsDetailsItem, int i, boolean z);

    void onItemRemoved(int i);

    void onMoreClicked();

    void onPrivilegeClicked();

    void onReviewSelected(int i);

    void onSelectionChanged(boolean z);
}

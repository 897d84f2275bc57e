/*
 * Adapts the filter view's sort callback to TagsContentClickListener by forwarding each sort
 * change as onFilterChanged with the same request and sort event; a null listener drops the
 * change.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.genres.view.widget.NPTagDetailFilterView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;

import kotlin.jvm.internal.Intrinsics;

public final class FilterSortListener implements NPTagDetailFilterView.TagFilterSortAction {
    final TagsContentClickListener listener;

    FilterSortListener(TagsContentClickListener tagsContentClickListener) {
        this.listener = tagsContentClickListener;
    }

    @Override // com.teltavik.fiction.read.story.book.genres.view.widget.NPTagDetailFilterView.TagFilterSortAction
    public void onSortChanged(NPGenresFilterRequest filterRequest, String sortEvent) {
        // A null request from the filter view throws here; sortEvent may be null and is passed on
        // as it is.
        Intrinsics.checkNotNullParameter(filterRequest, "filterRequest");
        TagsContentClickListener tagsContentClickListener = this.listener;
        if (tagsContentClickListener != null) {
            tagsContentClickListener.onFilterChanged(filterRequest, sortEvent);
        }
    }
}

package app.discover.adapter;

/**
 * The genres tab: the tag list on the left, the books of the chosen tag on the right, page by page.
 */
public interface BookTagsContract {

    interface TagsView extends BaseView {
        void onHotTagsResult(HotTagsResponse body);

        void onTagBooksResult(NPTagsDetailsResponse body);

        void onMoreTagBooksResult(NPTagsDetailsResponse body);
    }
}

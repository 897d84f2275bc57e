/*
 * Pairs inbox list actions with a view that takes an InboxRes via showList and a further page plus
 * its module via showMoreList.
 */
package app.discover.adapter;

public interface InboxListContract {

    interface InboxListActions extends InboxContract.InboxReviewActions {
    }

    interface InboxListView extends InboxContract.InboxReviewView {
        void showList(InboxRes status) throws NoSuchMethodException;
        void showMoreList(InboxLatestRes inboxLatest, String module);
    }

}

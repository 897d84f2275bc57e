/*
 * Declares DetailActions, a LoadListener extension whose showAction and showItems default to doing
 * nothing.
 */
package app.discover.adapter;

public interface DetailContract {

    interface DetailActions extends LoadListener {
        default void showAction(InboxMsgListRes messageList) throws NoSuchMethodException {
        }

        default void showItems(InboxMsgFromUserRes userMessages) {
        }
    }

}

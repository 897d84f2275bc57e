/*
 * Static no-op counterparts of DetailActions' default methods, taking the implementing instance as
 * _this.
 */
package app.discover.adapter;

public final class DetailActions_CC {

    public static void $default$showAction(DetailContract.DetailActions _this, InboxMsgListRes messageList) {
    }

    public static void $default$showItems(DetailContract.DetailActions _this, InboxMsgFromUserRes userMessages) {
    }
}

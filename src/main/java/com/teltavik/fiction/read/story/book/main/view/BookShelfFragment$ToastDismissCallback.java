/*
 * Dismiss callback that showExpireToast attaches to the expiry dialog; it carries the expiry code,
 * the fragment and the book id.
 */
package com.teltavik.fiction.read.story.book.main.view;

import com.teltavik.fiction.read.story.book.expire.NPToastDialogFragment;

public final class BookShelfFragment$ToastDismissCallback implements NPToastDialogFragment.DismissListener {
    final int val$code;
    final BookShelfFragment this$0;
    final Integer val$extra;

    BookShelfFragment$ToastDismissCallback(int code, BookShelfFragment fragment, Integer extra) {
        this.val$code = code;
        this.this$0 = fragment;
        this.val$extra = extra;
    }

    /**
     * Clearing toastShowing lets the next tap on an expired book open a new dialog.
     */
    @Override
    public void onDismiss() {
        BookShelfFragment.access$setToastShowing(this.this$0, false);
    }
}

/*
 * Turns the presenter's three-argument callback (book id, added flag, read time) into a call on
 * the activity. It unboxes each argument and returns Unit, as the Kotlin function contract
 * requires.
 */
package feature.taskcenter;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

// Marks the book as read on the UI thread once the presenter reports it added.
final class BookAddedCallback extends Lambda implements Function3 {
    final TopRankActivity activity;

    @Override
    public Object invoke(Object bookId, Object added, Object readTime) {
        invoke(((Number) bookId).intValue(), ((Boolean) added).booleanValue(), ((Number) readTime).longValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int bookId, boolean added, long readTime) {
        // Nothing happens unless the book is reported as added. The update is posted to the UI
        // thread because it changes adapter items and notifies the list.
        if (added) {
            TopRankActivity target = this.activity;
            target.runOnUiThread(() -> markRead(target, bookId, readTime));
        }
    }

    private static final void markRead(TopRankActivity activity, int bookId, long readTime) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        TopRankActivity.markBookReadOn(activity, bookId, readTime);
    }

    BookAddedCallback(TopRankActivity activity) {
        super(3);
        this.activity = activity;
    }
}

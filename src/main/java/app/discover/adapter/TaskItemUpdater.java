/*
 * Sets each rookie task item's complete flag from the given RookieTaskInfo, stores the list on the
 * RCoinManager singleton, then calls onTaskEmpty on the presenter's view. The list is changed in
 * place, so anyone holding the same ArrayList sees the new flags.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TaskItemUpdater extends Lambda implements Function1 {
    final ArrayList<RTaskInfoItem> taskItems;
    final BookReadPresenter presenter;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object rookieTaskInfo) {
        // Casts the argument and returns Unit; a null argument passes through the cast and is
        // handled below.
        invoke((RookieTaskInfo) rookieTaskInfo);
        return Unit.INSTANCE;
    }

    public final void invoke(RookieTaskInfo rookieTaskInfo) {
        ArrayList<RTaskInfoItem> arrayList = this.taskItems;
        // An empty list skips the loop but is still stored and still triggers onTaskEmpty.
        if (!arrayList.isEmpty()) {
            for (RTaskInfoItem taskItem : arrayList) {
                String taskName = taskItem.getTaskName();
                // Items with a null name, or a name that matches no case, keep their current
                // complete flag.
                if (taskName != null) {
                    switch (taskName) {
                        case "start_book":
                            // A null info sets the four info-backed tasks to incomplete; for
                            // example, start_book with a null info becomes false.
                            taskItem.setComplete(rookieTaskInfo != null ? rookieTaskInfo.getStartBookComplete() : false);
                            break;
                        case "book_to_library":
                            taskItem.setComplete(rookieTaskInfo != null ? rookieTaskInfo.getAddBookComplete() : false);
                            break;
                        case "first_5mins":
                            taskItem.setComplete(rookieTaskInfo != null ? rookieTaskInfo.getReadAboveFiveComplete() : false);
                            break;
                        case "enable_notifications":
                            taskItem.setComplete(rookieTaskInfo != null ? rookieTaskInfo.getEnableNotifyComplete() : false);
                            break;
                        case "watch_ad":
                            // watch_ad, checkin and big_wheel are always set complete, whatever
                            // the info says.
                            taskItem.setComplete(true);
                            break;
                        case "checkin":
                            taskItem.setComplete(true);
                            break;
                        case "big_wheel":
                            taskItem.setComplete(true);
                            break;
                        case "rookie_reward":
                            // rookie_reward follows RCoinManager's isChapterPayUnlockShow flag
                            // instead of the info.
                            taskItem.setComplete(RCoinManager.Companion.get().isChapterPayUnlockShow());
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // The list is stored even when the info is null, so the manager always receives the
        // updated flags.
        RCoinManager.Companion.get().setTaskList(arrayList);
        ReaderPresenter viewOf = BookReadPresenter.viewOf(this.presenter);
        if (viewOf != null) {
            // The view is notified only when viewOf returns non-null.
            viewOf.onTaskEmpty();
        }
    }

    TaskItemUpdater(ArrayList<RTaskInfoItem> arrayList, BookReadPresenter bookReadPresenter) {
        super(1);
        this.taskItems = arrayList;
        this.presenter = bookReadPresenter;
    }
}

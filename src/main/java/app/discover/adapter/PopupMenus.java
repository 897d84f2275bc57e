/*
 * Shows anchored popup menus for reporting content, chapter feedback, book feedback and a plain
 * callback. Each show method inflates the given menu resource, installs a click handler and shows
 * the menu. Each handler is a static helper that ignores which item was chosen and always returns
 * true, so every item triggers the same action and the click counts as handled. The report and
 * chapter actions run only when the context is an AppCompatActivity; otherwise the click is still
 * consumed but nothing happens.
 */
package app.discover.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.widget.NPCommentReportDialog;
import com.teltavik.fiction.read.story.book.widget.report.NPReport;
import com.teltavik.fiction.read.story.book.widget.report.NPReportDialog;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;

/**
 * 章节/书籍的举报、反馈等弹出菜单。
 */
public final class PopupMenus {

    public static final PopupMenus INSTANCE = new PopupMenus();

    private PopupMenus() {
    }

    /**
     * listener receives (report ids, ids as text, free text, private flag, cancelled flag) once
     * the report dialog closes.
     */
    public final void showReportMenu(
            final Context context,
            View v,
            int menuResId,
            final Function5<? super List<String>, ? super String, ? super String, ? super Boolean, ? super Boolean, Unit> listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(listener, "listener");
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(menuResId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                boolean onReportMenuItemClick;
                onReportMenuItemClick = PopupMenus.onReportMenuItemClick(context, listener, menuItem);
                return onReportMenuItemClick;
            }
        });
        popupMenu.show();
    }

    /**
     * The report dialog needs the activity's support FragmentManager, which is why
     * non-AppCompatActivity contexts are skipped.
     */
    private static final boolean onReportMenuItemClick(Context context, final Function5 listener, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (context instanceof AppCompatActivity) {
            NPReportDialog.ReportDialogBuilder builder = new NPReportDialog.ReportDialogBuilder();
            NPReportDialog.ReportDialogLauncher launcher = NPReportDialog.INSTANCE;
            FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "context as AppCompatActi\u2026y).supportFragmentManager");
            launcher.show(supportFragmentManager, builder, new NPReportDialog.ReportSelectionListener() {
                @Override
                public void onCancel() {
                    // Cancel sends an empty id list, empty strings, private false and cancelled
                    // true, so callers can tell it apart from a submit.
                    listener.invoke(CollectionsKt.emptyList(), "", "", false, true);
                }

                @Override
                public void onSubmit(List<NPReport> list, String reportContent, boolean isPrivate) {
                    Intrinsics.checkNotNullParameter(list, "list");
                    Intrinsics.checkNotNullParameter(reportContent, "reportContent");
                    List reportIds = new ArrayList();
                    for (NPReport report : list) {
                        reportIds.add(report.getId());
                    }
                    // The second argument is the list's toString form; for ids 3 and 5 it would
                    // read "[3, 5]". The last argument false marks a real submission, and the id
                    // list is logged only after the listener has run.
                    listener.invoke(reportIds, reportIds.toString(), reportContent, Boolean.valueOf(isPrivate), false);
                    String tag = NPCommentReportDialog.CommentReportDialogFactory.getTAG();
                    Intrinsics.checkNotNullExpressionValue(tag, "NPCommentReportDialog.TAG");
                    AppLogger.logDebug(tag, Intrinsics.stringPlus("reportList is ", reportIds));
                }
            });
        }
        return true;
    }

    /**
     * bookId and chapterId are captured by the click handler and passed to the feedback popup
     * unchanged.
     */
    public final void showChapterMenu(
            final Context context,
            View v,
            int menuResId,
            final int bookId,
            final String chapterId,
            final ReaderStateListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(chapterId, "chapterId");
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(menuResId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return PopupMenus.onChapterMenuItemClick(context, bookId, chapterId, listener, menuItem);
            }
        });
        popupMenu.show();
    }

    private static final boolean onChapterMenuItemClick(Context context, int bookId, String chapterId, ReaderStateListener listener, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(chapterId, "$chapterId");
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (context instanceof AppCompatActivity) {
            // The popup is created and shown for each click, so repeated clicks open new popups.
            new BookFeedbackPopup(context, true, bookId, chapterId, listener).show();
        }
        return true;
    }

    /**
     * This takes a BaseActivity rather than a plain Context, so its handler needs no activity
     * check before showing feedback.
     */
    public final void showBookMenu(
            final BaseActivity context,
            View v,
            int menuResId,
            final RBookInfo info,
            final ReaderStateListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(v, "v");
        PopupMenu popupMenu = new PopupMenu((Context) context, v);
        popupMenu.getMenuInflater().inflate(menuResId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return PopupMenus.onBookMenuItemClick(context, info, listener, menuItem);
            }
        });
        popupMenu.show();
    }

    private static final boolean onBookMenuItemClick(
            BaseActivity context,
            RBookInfo info,
            ReaderStateListener listener,
            MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(context, "$context");
        // Feedback display, including any handling of a null info, is left to BookDetailUtils.
        BookDetailUtils.INSTANCE.showFeedbackPopup(context, info, listener);
        return true;
    }

    /**
     * This is the generic variant: every item of the inflated menu runs the same callback.
     */
    public final void showCallbackMenu(Context context, View v, int menuResId, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(callback, "callback");
        PopupMenu popupMenu = new PopupMenu(context, v);
        popupMenu.getMenuInflater().inflate(menuResId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                return PopupMenus.onCallbackMenuItemClick(callback, menuItem);
            }
        });
        popupMenu.show();
    }

    private static final boolean onCallbackMenuItemClick(Function0 callback, MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.invoke();
        return true;
    }
}

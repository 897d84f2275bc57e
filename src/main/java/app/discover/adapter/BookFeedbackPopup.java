package app.discover.adapter;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.teltavik.fiction.read.story.book.widget.report.NPReport;
import com.teltavik.fiction.read.story.book.widget.report.NPReportDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The "report a problem" popup of a book (from its detail page) or of a chapter (from the reader):
 * the reader picks the reasons and may add a text, and the report goes to the server with the book
 * and chapter ids. The listener sees the request start and end; a report that was taken also
 * refreshes it. It needs an AppCompatActivity to host the dialog; with another Context nothing opens.
 */
public final class BookFeedbackPopup {
    private final Context context;
    private final boolean isChapter;
    private final int bookId;
    private final String chapterId;
    private final ReaderStateListener listener;

    public BookFeedbackPopup(Context context, boolean isChapter, int bookId, String chapterId, ReaderStateListener listener) {
        this.context = context;
        this.isChapter = isChapter;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.listener = listener;
    }

    public final void show() {
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        NPReportDialog.INSTANCE.show(((AppCompatActivity) context).getSupportFragmentManager(),
                new NPReportDialog.ReportDialogBuilder(), new NPReportDialog.ReportSelectionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSubmit(List<NPReport> list, String reportContent, boolean isPrivate) {
                        List<String> reasons = new ArrayList<>();
                        for (NPReport report : list) {
                            reasons.add(report.getId());
                        }
                        send(reasons, reportContent);
                    }
                });
    }

    /** A book report carries no chapter id. */
    private void send(List<String> reasons, String content) {
        ReportRequest request = new ReportRequest(bookId, isChapter ? chapterId : null, null, reasons, content);
        if (listener != null) {
            listener.onLoadingChanged(true);
        }
        BookApiRepository.INSTANCE.reportChapterReview(request)
                .compose(RxSchedulers.<EmptyResponse>applySchedulers())
                .subscribe(response -> {
                    if (listener != null) {
                        listener.onLoadingChanged(false);
                        if (response != null && response.getErrorCode() == 0) {
                            listener.onRefresh();
                        }
                    }
                }, error -> {
                    AppLogger.logError(error.getMessage());
                    if (listener != null) {
                        listener.onLoadingChanged(false);
                    }
                });
    }
}

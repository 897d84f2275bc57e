/*
 * Declares the callbacks a reader view implements so that a presenter can hand results back. They
 * cover book actions, read records and progress, chapter lists, single chapters and their content,
 * offline purchases, recommendation pages and status changes. Because ReaderView extends
 * LoadListener, it can be passed wherever a LoadListener is expected.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterContent;
import com.teltavik.fiction.read.story.book.nbooks.offline.bean.NOfflineBookPurchase;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;

public interface BookReaderContract {

    interface ReaderView extends LoadListener {
        void onBookActionResult(EmptyResponse emptyResponse, RBookInfo rBookInfo, String text, boolean flag);

        /**
         * Declares NoSuchMethodException, so implementations may throw it and callers must catch
         * or declare it.
         */
        void onBookReadRecordChanged(RBookInfo rBookInfo, boolean add_new_flag, RBookReadRecord rBookReadRecord) throws NoSuchMethodException;

        void onChapterChanged(int book_id, int chapter_index, int chapter_id, boolean isChapterDownloaded, int code);

        void onChapterContentLoaded(NBookChapterContent book_content);

        void onOfflinePurchaseResult(NOfflineBookPurchase book_purchase, boolean is_purchase_success, String code);

        void onReadProgressUpdated(int book_id, int start_page, int chapter_index, float max_chapter_progress);

        void onReadRecordLoaded(RBookInfo r_book_info, RBookReadRecord book_read_record_local);

        void onReadRecordSaved(RBookReadRecord rBookReadRecord, boolean success);

        void onChaptersLoaded(ArrayList<ReaderRecConf> bookChapters);

        void onChapterLoaded(int chapter_index, boolean is_first, String chapter_id);

        void onRecommendBooksLoaded(String trace_id, int page_next, ArrayList<RBookInfo> recommendBooks);

        void onStatusChanged(boolean status);

        /**
         * Overload of the one-argument form that also carries an int code.
         */
        void onStatusChanged(boolean status, int code);
    }
}

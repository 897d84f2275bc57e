/*
 * Saves and loads per-quiz show counts for reader questions through LiteOrm, matched on the
 * quiz_id column. saveQuestionRecord looks up the stored row with findQuestionRecord, fills the
 * incoming item's counts, date and choice from it, then updates or inserts the item.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NReaderQuestionRecord;

import java.util.ArrayList;

public final class ReaderQuestionRecordDao {

    public static final ReaderQuestionRecordDao instance;

    private ReaderQuestionRecordDao() {
    }

    /**
     * Inserts or updates by quiz id and sets show counts. A new record starts at 0 and not chosen
     * when isSame is true, or at 1 otherwise. An existing record keeps its counts and choice when
     * isSame is true, or has both counts incremented otherwise, the daily count restarting on a new
     * day. Returns false for a null item or
     * an exception, and true even if no database is available.
     */
    public static final boolean saveQuestionRecord(NReaderQuestionRecord item, boolean isSame) {
        if (item == null) {
            return false;
        }
        // The lookup runs outside the try block, so an exception from the query reaches the caller
        // instead of returning false.
        NReaderQuestionRecord nReaderQuestionRecord = findQuestionRecord(item.getQuizId());
        boolean saved = false;
        try {
            if (nReaderQuestionRecord == null) {
                if (isSame) {
                    Boolean isBoolean = false;
                    item.setIsChoice(isBoolean);
                    item.setCurrentShowData(DateUtils2.getTodayCompact());
                    item.setCurrentShowCount(0);
                    item.setTotalShowCount(0);
                } else {
                    item.setCurrentShowData(DateUtils2.getTodayCompact());
                    item.setCurrentShowCount(1);
                    item.setTotalShowCount(1);
                }
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    NReaderQuestionRecord nReaderQuestionRecord1 = item;
                    liteOrm.insert(nReaderQuestionRecord1);
                }
            } else {
                if (isSame) {
                    // Dates are compared as the compact day strings from DateUtils2, so a stored
                    // date from another day restarts the daily count at 0.
                    boolean bl = TextUtils.equals(nReaderQuestionRecord.getCurrentShowData(), DateUtils2.getTodayCompact());
                    if (bl) {
                        item.setCurrentShowCount(nReaderQuestionRecord.getCurrentShowCount());
                    } else {
                        item.setCurrentShowCount(0);
                    }
                    item.setCurrentShowData(DateUtils2.getTodayCompact());
                    // The stored choice overrides whatever choice the incoming item carries.
                    item.setIsChoice(nReaderQuestionRecord.getIsChoice());
                    item.setTotalShowCount(nReaderQuestionRecord.getTotalShowCount());
                } else {
                    // Example: stored today with a count of 2 and a total of 7 gives 3 and 8;
                    // stored yesterday gives 1 and 8. The item's own choice value is written as it
                    // is.
                    Integer oldCount = TextUtils.equals(nReaderQuestionRecord.getCurrentShowData(), DateUtils2.getTodayCompact()) ? nReaderQuestionRecord.getCurrentShowCount() : null;
                    item.setCurrentShowCount((oldCount == null ? 0 : oldCount.intValue()) + 1);
                    // A null stored total counts as 0, so the new total is 1.
                    int oldTotalCount = nReaderQuestionRecord.getTotalShowCount() == null ? 0 : nReaderQuestionRecord.getTotalShowCount().intValue();
                    item.setTotalShowCount(oldTotalCount +1);
                    item.setCurrentShowData(DateUtils2.getTodayCompact());
                }
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    NReaderQuestionRecord nReaderQuestionRecord1 = item;
                    liteOrm.update(nReaderQuestionRecord1);
                }
            }
            saved = true;
            return saved;
        }
       catch(Exception e)
        {
            e.printStackTrace();
            return saved;
        }
    }

    /**
     * Returns null for a null id, when no database is available, or when no row matches; with
     * several matches it returns the first.
     */
    public static final NReaderQuestionRecord findQuestionRecord(Integer uniqueKey) {
        NReaderQuestionRecord nReaderQuestionRecord = null;
        if (uniqueKey != null) {
            QueryBuilder queryByKey = new QueryBuilder( NReaderQuestionRecord.class).whereEquals("quiz_id", uniqueKey);
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            ArrayList list = liteOrm == null ? null : liteOrm.query(queryByKey);
            if (list != null && !list.isEmpty()) {
                nReaderQuestionRecord = (NReaderQuestionRecord) list.get(0);
            }
        }
        return nReaderQuestionRecord;
    }
    static {
        ReaderQuestionRecordDao readerQuestionRecordDao = new ReaderQuestionRecordDao();
        instance = readerQuestionRecordDao;
    }
}

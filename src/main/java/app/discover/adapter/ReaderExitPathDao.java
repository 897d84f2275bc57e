/*
 * Reads and writes reader exit path records through LiteOrm, matched on the reader_exit_record_id
 * column. saveExitPathInfo uses findExitPathInfo to choose between updating and inserting.
 */
package app.discover.adapter;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NReaderExitPathInfo;

import java.util.ArrayList;

public final class ReaderExitPathDao {

    public static final ReaderExitPathDao instance;

    private ReaderExitPathDao() {
    }

    /**
     * Returns null for a null id, when no database is available, or when nothing matches; with
     * several matches it returns the first.
     */
    public static final NReaderExitPathInfo findExitPathInfo(String readerExitRecordId) {
        NReaderExitPathInfo nReaderExitPathInfo = null;
        if (readerExitRecordId != null) {
            
            QueryBuilder queryByKeyWithNValue = new QueryBuilder(NReaderExitPathInfo.class).whereEquals("reader_exit_record_id" ,  readerExitRecordId);
            LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
            ArrayList list = liteOrm == null ? null : liteOrm.query(queryByKeyWithNValue);
            if (list != null && !list.isEmpty() ) {
                nReaderExitPathInfo = (NReaderExitPathInfo)list.get(0);
            }
        }
        return nReaderExitPathInfo;
    }

    /**
     * Returns true whenever no exception is thrown, even if no database is available. Any
     * exception is swallowed and gives false.
     */
    public static final boolean saveExitPathInfo(NReaderExitPathInfo info) {
        boolean z = false;
        if (info == null) {
            return z;
        }
        try {
            NReaderExitPathInfo nReaderExitPathInfo = findExitPathInfo(info.getReaderExitRecordID());
            if (nReaderExitPathInfo != null) {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    NReaderExitPathInfo nReaderExitPathInfo1 = info;
                    liteOrm.update( nReaderExitPathInfo1);
                }
            } else {
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm != null) {
                    NReaderExitPathInfo nReaderExitPathInfo1 = info;
                    liteOrm.insert(nReaderExitPathInfo1);
                }
            }
            z = true;
        }
        catch (Exception e) {
        }
        return z;
    }
    static {
      ReaderExitPathDao readerExitPathDao = new ReaderExitPathDao();
        instance = readerExitPathDao;
    }
}

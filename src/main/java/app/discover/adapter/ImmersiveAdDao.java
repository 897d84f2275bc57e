/*
 * Stores per-book immersive-read free-ad records through LiteOrm, keyed by the book_bid column.
 * saveAd looks up the stored row with findByBookId and stops early once that row shows the free ad
 * as granted. Otherwise it fills an empty read time and date from the stored row and updates it,
 * or inserts the record when nothing is stored.
 */
package app.discover.adapter;

import android.text.TextUtils;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookImmersiveReadFreeAd;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class ImmersiveAdDao {
    public static final ImmersiveAdDao INSTANCE = new ImmersiveAdDao();

    private ImmersiveAdDao() {
    }

    /**
     * Returns false for null, for a missing or non-positive book id, or for an exception. Every
     * other path returns true, including a missing database handle and an already-granted stored
     * row.
     */
    public static final boolean saveAd(NBookImmersiveReadFreeAd ad) {
        if (ad == null) {
            return false;
        }
        Integer bookBid = ad.getBookBid();
        if ((bookBid == null ? -1 : bookBid.intValue()) <= 0) {
            return false;
        }
        Integer bookBid2 = ad.getBookBid();
        NBookImmersiveReadFreeAd findByBookId = findByBookId(bookBid2 == null ? -1 : bookBid2.intValue());
        // A stored row with hadGotFreeAd true is final: the incoming record is neither merged nor
        // written, so a later save cannot clear the grant.
        boolean z = findByBookId == null ? false : Intrinsics.areEqual(findByBookId.getHadGotFreeAd(), true);
        if (z) {
            return true;
        }
        try {
            if (findByBookId != null) {
                // Read time and date come from storage only when the incoming ones are
                // non-positive or empty (null or "").
                if (ad.getImmersiveReadTime() <= 0) {
                    ad.setImmersiveReadTime(findByBookId.getImmersiveReadTime());
                }
                if (TextUtils.isEmpty(ad.getImmersiveReadDate())) {
                    ad.setImmersiveReadDate(findByBookId.getImmersiveReadDate());
                }
                if (Intrinsics.areEqual(findByBookId.getHadGotFreeAd(), true)) {
                    ad.setHadGotFreeAd(true);
                }
                LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
                if (liteOrm == null) {
                    return true;
                }
                liteOrm.update(ad);
                return true;
            }
            LiteOrm liteOrm2 = LiteOrmHelper.getInstance().getLiteOrm();
            if (liteOrm2 == null) {
                return true;
            }
            liteOrm2.insert(ad);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * There is no range check here: any id is queried, and the first matching row or null is
     * returned.
     */
    public static final NBookImmersiveReadFreeAd findByBookId(int bookId) {
        QueryBuilder whereEquals = new QueryBuilder(NBookImmersiveReadFreeAd.class).whereEquals("book_bid", Integer.valueOf(bookId));
        Intrinsics.checkNotNullExpressionValue(whereEquals, "QueryBuilder(NBookImmers…ls(\"book_bid\", uniqueKey)");
        LiteOrm liteOrm = LiteOrmHelper.getInstance().getLiteOrm();
        ArrayList query = liteOrm == null ? null : liteOrm.query(whereEquals);
        return (query == null || query.size() <= 0) ? null : (NBookImmersiveReadFreeAd) query.get(0);
    }
}

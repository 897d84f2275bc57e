/*
 * Orders shelf records by ascending lastOperationTime; normalizeAndSort then reverses the list so
 * the newest operation comes first.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class OperationTimeComparator<T> implements Comparator<RBookReadRecord> {

    @Override
    public int compare(RBookReadRecord r1, RBookReadRecord r2) {
        return ComparisonsKt.compareValues((Comparable) Long.valueOf(r1.getLastOperationTime()), (Comparable) Long.valueOf(r2.getLastOperationTime()));
    }
}

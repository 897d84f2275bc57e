/*
 * Compares two objects as Strings with compareValues: lexicographic order with null first, so
 * "7_12_10" comes before "7_12_9".
 */
package app.discover.adapter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * 排序 Key
 */
public final class StringKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues((Comparable) ((String) a), (Comparable) ((String) b));
    }
}

/*
 * Comparator that onReadRecordsLoaded uses to order expired shelf records by the magnitude of
 * their remaining-expiry value before moving them to the end of the list; INSTANCE is the shared,
 * stateless copy.
 */
package com.teltavik.fiction.read.story.book.main.view;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.Comparator;

// 按过期值的绝对值升序
final class BookShelfFragment$RecordAbsComparatorA<T> implements Comparator<RBookReadRecord> {
    public static final BookShelfFragment$RecordAbsComparatorA INSTANCE = new BookShelfFragment$RecordAbsComparatorA<>();

    /**
     * A null record or a null getExpireRemaining counts as 0. Example: comparing -1 with -5 gives
     * 1 - 5 = -4, so the -1 record sorts first.
     */
    public final int compareAbsCount(RBookReadRecord recordA, RBookReadRecord recordB) {
        int valueB = 0;
        Integer stateA;
        int valueA;
        if (recordA != null && (stateA = recordA.getExpireRemaining()) != null) {
            valueA = stateA;
        } else {
            valueA = 0;
        }
        if (recordB != null) {
            Integer stateB = recordB.getExpireRemaining();
            if (stateB != null) {
                valueB = stateB;
            }
        }
        return Math.abs(valueA) - Math.abs(valueB);
    }

    @Override
    public int compare(RBookReadRecord record01, RBookReadRecord record02) {
        return this.compareAbsCount(record01, record02);
    }
}

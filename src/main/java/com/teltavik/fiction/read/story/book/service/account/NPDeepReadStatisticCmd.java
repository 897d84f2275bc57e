/*
 * Recomputes each book's total reading time from its chapter read times and reports which books
 * have crossed the deep-read threshold. executeCmd chooses a mode from data: a positive Integer
 * refreshes one book, zero only recounts, and a negative Integer or any non-Integer runs the full
 * pass over active records. The refreshing steps write the larger of the stored and summed time
 * back through ReadRecordDao. statisticDeepReadRecordFromRecordList then queries the records over
 * the threshold and hands their count and ids to the ReadTimeTracker singleton.
 */
package com.teltavik.fiction.read.story.book.service.account;

import com.teltavik.fiction.read.story.book.naccount.service.NPAccountCmd;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.discover.adapter.ChapterReadTimeDao;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ReadRecordDao;
import app.discover.adapter.ReadTimeTracker;

public final class NPDeepReadStatisticCmd implements NPAccountCmd {
    private static final String TAG2 = "NP_CMD_SERVICE";

    @Override
    public void executeCmd(Object data) {
        AppLogger.log(TAG2, "execute NPDeepReadStatisticCmd...");
        // The same threshold is passed to every helper, so the one-book, launch and full checks
        // agree.
        int threshold = 300000;
        if ((data instanceof Integer)) {
            // Non-positive values are modes, not book ids: exactly 0 is the launch check that only
            // recounts, while a negative value runs the full refresh.
            if (((Number) data).intValue() <= 0) {
                if (Intrinsics.areEqual(data, 0)) {
                    AppLogger.log(TAG2, "deep read, app launch check...");
                    statisticDeepReadRecordFromRecordList(threshold);
                } else {
                    initDeepReadStatistic(threshold);
                }
            } else {
                AppLogger.log(TAG2, "deep read, one book id: " + data + " check...");
                int oneBookId = ((Number) data).intValue();
                long totalReadTime = ChapterReadTimeDao.sumReadTimeByBookId(oneBookId);
                RBookReadRecord record = ReadRecordDao.findRecordByBookId((Integer) data);
                // A missing record counts as 0, so a book with no record never reaches the
                // threshold and nothing is saved for it.
                long oldTime = record == null ? 0L : record.getTotalReadTime();

                if (record != null) {
                    // Keeps the larger value, so the stored total never goes down; e.g. stored
                    // 320000 and chapter sum 280000 keeps 320000.
                    record.setTotalReadTime(totalReadTime <= oldTime ? oldTime : totalReadTime);
                }

                // Example: stored 200000 and chapter sum 310000 give 310000, which is at least
                // 300000, so the record is saved and the list is recounted. Below the threshold,
                // the raised total stays only on the in-memory record and is not persisted.
                if ((record == null ? 0L : record.getTotalReadTime()) >= (long) threshold) {
                    StringBuilder message = (new StringBuilder())
                            .append("deep read, update one book id: ")
                            .append(data)
                            .append(" total read time: ")
                            .append(record != null ? record.getTotalReadTime() : 0L);
                    AppLogger.log(TAG2, message.toString());
                    ReadRecordDao.insertOrUpdateRecord$default(record, false, 2, null);
                    statisticDeepReadRecordFromRecordList(threshold);
                } else {
                    StringBuilder message = (new StringBuilder())
                            .append("deep read, one book id: ")
                            .append(data)
                            .append(" total read time: ")
                            .append(record != null ? record.getTotalReadTime() : 0L);
                    AppLogger.log(TAG2, message.append(", did not reach deep reading").toString());
                }
            }
        } else {
            initDeepReadStatistic(threshold);
        }
    }

    /**
     * Raises each active record's total to its chapter sum when that is larger, and persists a
     * record only when its total changed. It then marks the upgrade check done and recounts. With
     * no records, neither the mark nor the recount happens.
     */
    private final void initDeepReadStatistic(int deepReadTime) {
        AppLogger.log(TAG2, "deep read, upgrade user deep read check...");
        ArrayList list = ReadRecordDao.queryActiveRecords();
        if (list != null && !list.isEmpty()) {
            StringBuilder message = (new StringBuilder())
                    .append("deep read, upgrade user deep read check, found ")
                    .append(list.size())
                    .append(" read records");
            AppLogger.log(TAG2, message.toString());
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                RBookReadRecord record = (RBookReadRecord) iterator.next();
                long totalReadTime = ChapterReadTimeDao.sumReadTimeByBookId(record.getBookId());
                long oldTime = record.getTotalReadTime();
                boolean needUpdate = false;
                if (totalReadTime > oldTime) {
                    oldTime = totalReadTime;
                    needUpdate = true;
                }

                record.setTotalReadTime(oldTime);
                if (needUpdate) {
                    ReadRecordDao.insertOrUpdateRecord$default(record, false, 2, null);
                }
            }

            ReadTimeTracker.companion.getInstance().markDeepReadUpgradeChecked();
            this.statisticDeepReadRecordFromRecordList(deepReadTime);
        } else {
            AppLogger.log(TAG2, "deep read, upgrade user deep read check, no read records");
        }

    }

    private final void statisticDeepReadRecordFromRecordList(int deepReadTime) {
        // The bound sits 100 below the threshold, e.g. 300000 - 100 = 299900, so a total exactly
        // equal to the threshold is included.
        ArrayList<RBookReadRecord> readRecords = ReadRecordDao.queryRecordsReadLongerThan(deepReadTime - 100);
        if (readRecords != null && !readRecords.isEmpty()) {
            Set<Integer> deepReadBookList = this.getDeepReadBookList(readRecords);
            // The count is the size of the record list, while the set holds distinct book ids, so
            // duplicate records would make the two differ.
            ReadTimeTracker.companion.getInstance().updateDeepReadBooks(((Collection) readRecords).size(), deepReadBookList);
        } else {
            AppLogger.log(TAG2, "deep read, check result, found no deep read books");
        }

    }

    /**
     * Collects book ids in query order and drops duplicates through the LinkedHashSet. Returns
     * null only for a null list, which the caller never passes.
     */
    private final Set<Integer> getDeepReadBookList(ArrayList<RBookReadRecord> books) {
        if (books == null) {
            return null;
        } else {
            Set<Integer> deepReadBookList = new LinkedHashSet<>();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("found deep read record:");
            Iterator<RBookReadRecord> iterator = books.iterator();

            while (iterator.hasNext()) {
                RBookReadRecord book = iterator.next();
                deepReadBookList.add(book.getBookId());
                stringBuilder.append("book id: " + book.getBookId() + ", book name: " + book.getBookName() + "    ");
            }

            AppLogger.log(TAG2, Intrinsics.stringPlus("deep read, check result, ", stringBuilder));
            return deepReadBookList;
        }
    }

    @Override
    public String name() {
        return "deep_read_statistic";
    }
}

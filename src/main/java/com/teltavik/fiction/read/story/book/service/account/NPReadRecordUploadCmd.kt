/*
 * Uploads local reading progress to the server, either for one book when given a positive book id
 * or for every active local record otherwise. Each stored record goes through readRecordTransform,
 * then gets zero-based chapter lists from findAllUnLockedChapters and section keys from
 * findAllUnlockedChapterSection before it joins the batch. The batch is sent through
 * LoginRepository on the io scheduler. A response with errorCode 0 deletes the rows from the sync
 * table, while any other outcome saves them with syncStatus false. Only the upload-all path also
 * starts a separate request for the recent collections, and each subscription disposes itself in
 * its callbacks.
 */
package com.teltavik.fiction.read.story.book.service.account

import android.text.TextUtils
import app.discover.adapter.ApiRequestTracker
import app.discover.adapter.ApiTracker
import app.discover.adapter.CampaignStore
import app.discover.adapter.ChapterAdUnlockStore
import app.discover.adapter.ChapterAdUnlocker
import app.discover.adapter.ChapterReadTimeDao
import app.discover.adapter.CollectionDao
import io.reactivex.disposables.Disposable
import app.discover.adapter.FormatUtils
import app.discover.adapter.LoginRepository
import app.discover.adapter.AppLogger
import app.discover.adapter.ReadRecordDao
import app.discover.adapter.ReadRecordSyncDao
import app.discover.adapter.ReadRecordSyncList
import io.reactivex.schedulers.Schedulers
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSync
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPCollectionRecordSyncRes
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPReadRecordSync
import com.teltavik.fiction.read.story.book.naccount.service.NPAccountCmd
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterAdUnLock
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookCollection
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord

class NPReadRecordUploadCmd : NPAccountCmd {

    /**
     * Fixed identifier this command returns through the NPAccountCmd interface.
     */
    override fun name(): String = "read_record_upload"

    override fun executeCmd(paras: Any?) {
        AppLogger.log("NP_CMD_SERVICE", "execute NPReadRecordUploadCmd...")

        // paras must be an Int book id; null or any other type ends the command without uploading
        // anything.
        if (paras !is Int) {
            AppLogger.log("NP_CMD_SERVICE", "NPReadRecordUploadCmd... paras is empty, return")
            return
        }
        val actionBookId: Int = paras

        val records: ArrayList<NPReadRecordSync> = ArrayList()
        // A positive id selects a single-book upload; zero or a negative id uploads all active
        // records and also starts the collection upload.
        if (actionBookId > 0) {
            val record: RBookReadRecord? = ReadRecordDao.findEnabledRecordByBookId(actionBookId)
            val recordRes: NPReadRecordSync? = readRecordTransform(record)
            if (recordRes != null) {
                /**
                 * lastReadChapter is treated as a 1-based chapter number; -1 only applies to a
                 * null record, which cannot happen here because recordRes is non-null.
                 */
                var currentReadChapterId: Int = record?.lastReadChapter ?: -1
                val unlockChapters = findAllUnLockedChapters(actionBookId, currentReadChapterId)
                recordRes.unlockSectionList = findAllUnlockedChapterSection(actionBookId)
                // 合并已解锁的记录和当前阅读的记录
                var needUnlockChapters: Array<Int> = unlockChapters
                /**
                 * Shifts to a zero-based index to match the list entries, which are chapter
                 * numbers minus one. Example: lastReadChapter 5 gives 4, and with unlocks [0,1,2]
                 * readChapterList becomes [0,1,2,4] while unlockChapterList stays [0,1,2].
                 */
                currentReadChapterId -= 1
                if (!unlockChapters.contains(currentReadChapterId)) {
                    val list = ArrayList<Int>()
                    list.addAll(unlockChapters)
                    // A record with lastReadChapter 0 becomes -1 here, so no read chapter is
                    // appended.
                    if (currentReadChapterId >= 0) {
                        list.add(currentReadChapterId)
                    }
                    needUnlockChapters = list.toTypedArray()
                }
                recordRes.readChapterList = needUnlockChapters
                recordRes.unlockChapterList = unlockChapters
                records.add(recordRes)

                AppLogger.log("NP_CMD_SERVICE", "NPReadRecordUploadCmd... upload book record : $actionBookId, data: ${recordRes.bookId}")
            } else {
                AppLogger.log("NP_CMD_SERVICE", "NPReadRecordUploadCmd... upload book record : $actionBookId")
            }
        } else {
            AppLogger.log("NP_CMD_SERVICE", "NPReadRecordUploadCmd... upload all local book records")

            val recordList: ArrayList<NPReadRecordSync>? = findLocalAllBookRecord()
            if (recordList?.isNotEmpty() == true) {
                records.addAll(recordList)
            }

            AppLogger.log("NP_CMD_SERVICE", "NPReadRecordUploadCmd... upload all local book collection records")
            checkAndUploadAllLocalBookCollections()
        }

        // On the single-book path this happens when the book has no enabled record. On the
        // all-books path the collection upload has already been started by this point.
        if (records.isEmpty()) {
            AppLogger.log("NP_CMD_SERVICE", "NPReadRecordUploadCmd... book record transform return empty, return")
            return
        }

        val sync = ReadRecordSyncList(records, CampaignStore.instance.campaignInfo, null, 4, null)
        val begin = System.currentTimeMillis()
        // Declared before assignment so both callbacks can capture it and dispose the subscription
        // once a result arrives.
        var dis: Disposable? = null
        dis = LoginRepository.INSTANCE.updateSyncReadRecord(sync)
                .subscribeOn(Schedulers.io())
                .subscribe({ res ->
                    if (res != null && res.errorCode == 0) {
                        clearLocalCacheReadRecord(records)

                        AppLogger.log("NP_CMD_SERVICE", "upload read record sync success, ${res.errorCode}")
                        ApiRequestTracker.INSTANCE.reportEnd(
                            "sync_read_record", "",
                            true, System.currentTimeMillis() - begin, res.errorCode,
                            res.message, res.respTime, false, 0L
                        )
                    } else {
                        // The same records list that was sent is stored again, now flagged as not
                        // synced.
                        saveUploadFailedReadRecord(records)

                        AppLogger.log("NP_CMD_SERVICE", "upload read record sync failed, ${res?.errorCode}")
                        ApiRequestTracker.INSTANCE.reportEnd(
                            "sync_read_record", "",
                            false, System.currentTimeMillis() - begin, res?.errorCode ?: -1,
                            res?.message ?: "", res?.respTime ?: -1L, false, 0L
                        )
                    }

                    dispose(dis)
                }, { throwable ->
                    throwable.printStackTrace()

                    AppLogger.log("NP_CMD_SERVICE", "upload read record sync error, ${throwable.message}")
                    ApiRequestTracker.INSTANCE.reportEnd(
                        "sync_read_record", "",
                        false, System.currentTimeMillis() - begin, ApiRequestTracker.INSTANCE.getErrorCode2(throwable),
                        throwable.message ?: "", ApiRequestTracker.INSTANCE.getRespTime2(throwable), false, 0L
                    )

                    // Errors thrown by the request are persisted exactly like a non-zero error
                    // code.
                    saveUploadFailedReadRecord(records)

                    dispose(dis)
                })
    }

    /**
     * Deletes each uploaded record from the sync table; a null list is ignored.
     */
    private fun clearLocalCacheReadRecord(records: ArrayList<NPReadRecordSync>?) {
        records ?: return

        for (record in records) {
            ReadRecordSyncDao.deleteReadRecordSync(record)
        }
    }

    /**
     * Mutates every record in place, setting syncStatus to false, before saving it.
     */
    private fun saveUploadFailedReadRecord(records: ArrayList<NPReadRecordSync>?) {
        records ?: return

        for (record in records) {
            record.syncStatus = false
            ReadRecordSyncDao.saveReadRecordSync(record)
        }
    }

    /**
     * Returns null when the DAO returns null, and an empty list when no record qualifies; the
     * caller treats both cases as nothing to add.
     */
    private fun findLocalAllBookRecord(): ArrayList<NPReadRecordSync>? {
        val recordList: ArrayList<RBookReadRecord> = ReadRecordDao.queryActiveRecords() ?: return null

        val records = arrayListOf<NPReadRecordSync>()
        for(record in recordList) {
            // Records with no positive last-record time are skipped.
            if (record.lastRecordTime <= 0) {
                continue
            }

            val recordRes = readRecordTransform(record)
            if (recordRes != null) {
                // Uses the same merge of unlocked chapters and the current chapter as the
                // single-book path in executeCmd.
                var currentReadChapterId = record.lastReadChapter
                val unlockChapters = findAllUnLockedChapters(record.bookId, currentReadChapterId)
                recordRes.unlockSectionList = findAllUnlockedChapterSection(record.bookId)
                // 合并已解锁的记录和当前阅读的记录
                var needUnlockChapters: Array<Int> = unlockChapters
                currentReadChapterId -= 1
                if (!unlockChapters.contains(currentReadChapterId)) {
                    val list = ArrayList<Int>()
                    list.addAll(unlockChapters)
                    if (currentReadChapterId >= 0) {
                        list.add(currentReadChapterId)
                    }
                    needUnlockChapters = list.toTypedArray()
                }
                recordRes.readChapterList = needUnlockChapters;
                recordRes.unlockChapterList = unlockChapters
                records.add(recordRes)
            }
        }

        return records
    }

    private fun readRecordTransform(record: RBookReadRecord?): NPReadRecordSync? {
        record ?: return null

        // Converts the 1-based displayChapter to zero-based and clamps it at 0. Example: 3 gives
        // 2, while 0 gives 0.
        var chapterId: Int = if (record.displayChapter >= 1) record.displayChapter - 1 else 0
        // 阅读时长
        var readTime: Long = ChapterReadTimeDao.sumReadTimeByBookId(record.bookId)
        // Uploads the larger of the summed per-chapter time and the record's own total; the value
        // is divided by 1000 when the record is built.
        if (record.totalReadTime > readTime) {
            readTime = record.totalReadTime
        }
        // Campaign 信息
        val campaignBookId = CampaignStore.instance.getCampaignBookInfoAsInt()
        // Flag is 1 only when the campaign book id matches this book and the campaign info is not
        // "organic".
        val isCampaignBook = (if (campaignBookId != null && campaignBookId == record.bookId && !TextUtils.equals(CampaignStore.instance.campaignInfo, "organic")) 1 else 0)
        // 阅读进度
        val progress = if (record.totalPage <= 0) {
            record.lastReadProgress
        } else record.lastReadPage * 1f / record.totalPage

        // 加工数据结构
        val progressResult = try {
            // If formatting or parsing fails, the unformatted float is uploaded instead.
            FormatUtils.formatFloat(progress).toDouble()
        } catch(e: Exception) {
            e.printStackTrace()
            progress.toDouble()
        }

        // Stays 1 when lastSectionIndex has reached sectionTotalCount, is 0 when there are no
        // sections, and otherwise is the ratio, for example 3 of 10 gives 0.3.
        var sectionProgress = 1f
        if (record.sectionTotalCount <= 0) {
            sectionProgress = 0f
        } else {
            if (record.lastSectionIndex < record.sectionTotalCount) {
                sectionProgress = record.lastSectionIndex * 1f / record.sectionTotalCount
            }
        }

        val sectionProgressResult = try {
            FormatUtils.formatFloat(sectionProgress).toDouble()
        } catch(e: Exception) {
            e.printStackTrace()
            sectionProgress.toDouble()
        }

        // Times are divided by 1000, from milliseconds to seconds. The campaign add time is sent
        // only for campaign books. The chapter and section lists are set by the callers after this
        // returns.
        return NPReadRecordSync(
            record.bookId,
            record.startRecordTime / 1000,
            record.addRecordTime / 1000,
            record.lastRecordTime / 1000,
            progressResult,
            chapterId,
            isCampaignBook,
            if (record.isOnShelf) 1 else 0,
            if (isCampaignBook != 0) record.addRecordTime / 1000 else 0,
            readTime / 1000,
            record.lastReadChapterId,
            false,
            record.lastReadChapter,
            record.lastSectionIndex, record.lastSectionId, sectionProgressResult,
            null,
            null,
            null,
            record.unlockVersion
        )
    }

    /**
     * Collects zero-based unlocked chapter indexes without removing duplicates. An entry with a
     * positive section and real chapter counts only when sectionId is 1 and adds realChapterId-1.
     * Any other entry adds chapterId-1. Example: chapterId 4 adds 3.
     */
    private fun findAllUnLockedChapters(bookId: Int, currentReadChapterId: Int): Array<Int> {
        val unLockedChapterList: ArrayList<Int> = ArrayList()
        val chapters: ArrayList<NBookChapterAdUnLock>? = ChapterAdUnlocker.queryAdUnlocks(bookId)
        // Holds the highest effectiveChapterId among the unlocks, starting from 0.
        var maxChapterId: Int = 0
        // When the query returns null, none of the default chapters below are added and an empty
        // array is returned.
        if (chapters != null) {
            for (chapter in chapters) {
                if (chapter.effectiveChapterId > maxChapterId) {
                    maxChapterId = chapter.effectiveChapterId
                }
                if (chapter.sectionId > 0 && chapter.realChapterId > 0) {
                    if (chapter.sectionId == 1 && chapter.realChapterId > 0) {
                        unLockedChapterList.add(chapter.realChapterId - 1)
                    }
                } else {
                    unLockedChapterList.add(chapter.chapterId - 1)
                }
            }

            try {
                // If maxChapterId exceeds 2 or the current chapter is 2, indexes 0 and 1 are
                // ensured at the front. Otherwise a current chapter of 1 ensures only 0, and 0 is
                // otherwise added only when the list is empty and maxChapterId is 0.
                if (maxChapterId <= 2 && currentReadChapterId != 2) {
                    if (currentReadChapterId == 1) {
                        if (!unLockedChapterList.contains(0)) {
                            unLockedChapterList.add(0, 0)
                        }
                    } else if (maxChapterId == 0 && unLockedChapterList.size == 0 && !unLockedChapterList.contains(0)) {
                        unLockedChapterList.add(0, 0)
                    }
                } else {
                    if (!unLockedChapterList.contains(0)) {
                        unLockedChapterList.add(0, 0)
                    }

                    if (!unLockedChapterList.contains(1)) {
                        // Inserting at position 1 is valid because the step above guarantees the
                        // list holds at least one element.
                        unLockedChapterList.add(1, 1)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return unLockedChapterList.toTypedArray()
    }

    /**
     * Builds "real_section" keys for unlocks with a positive real chapter and section, so
     * realChapterId 12 with sectionId 2 gives "12_2". Keys from ChapterAdUnlockStore are then
     * appended without removing duplicates.
     */
    private fun findAllUnlockedChapterSection(bookId: Int): Array<String> {
        val sectionUnlockKeys: ArrayList<String> = ArrayList()
        val unlocks: ArrayList<NBookChapterAdUnLock>? = ChapterAdUnlocker.queryAdUnlocks(bookId)
        if (unlocks != null) {
            for (unlock in unlocks) {
                val real = unlock.realChapterId
                val section = unlock.sectionId
                if (real > 0 && section > 0) {
                    val key = "${real}_$section"
                    sectionUnlockKeys.add(key)
                }
            }
        }
        val list = ChapterAdUnlockStore.queryBookUnlockKeys(bookId)
        if (list != null) {
            sectionUnlockKeys.addAll(list)
        }
        return sectionUnlockKeys.toTypedArray()
    }

    /**
     * Nothing is sent when there are no recent collections. On failure the records are only logged
     * and reported, never saved locally.
     */
    private fun checkAndUploadAllLocalBookCollections() {
        val list: ArrayList<NBookCollection>? = CollectionDao.getRecentCollections()
        if (list?.isNotEmpty() == true) {
            val records = ArrayList<NPCollectionRecordSync>()
            for (item in list) {
                val rec = toCollectionSyncRecord(item) ?: continue
                records.add(rec)
            }

            AppLogger.log("NP_CMD_SERVICE", "upload read collection record sync start, count: ${records.size}")

            var dis: Disposable? = null
            val syncRes = NPCollectionRecordSyncRes(records, 0, CampaignStore.instance.campaignInfo, null, 8, null)
            // The collection request reports its start to the tracker; the read-record upload
            // calls only reportEnd.
            ApiRequestTracker.INSTANCE.reportBegin("sync_collection_record")
            val begin = System.currentTimeMillis()
            dis = LoginRepository.INSTANCE.updateBookCollectionRecord(syncRes)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ res ->
                        AppLogger.log("NP_CMD_SERVICE", "upload read collection record sync success")
                        // Success is reported with error code 0 without checking the response
                        // content.
                        ApiRequestTracker.INSTANCE.reportEnd(
                            "sync_collection_record", "",
                            true, System.currentTimeMillis() - begin, 0,
                            "", res.respTime, false, 0L
                        )

                        dispose(dis)
                    }, { throwable ->
                        AppLogger.log(throwable.message)
                        AppLogger.log("NP_CMD_SERVICE", "upload read collection record sync error, ${throwable.message}")
                        ApiRequestTracker.INSTANCE.reportEnd(
                            "sync_collection_record", "",
                            false, System.currentTimeMillis() - begin, ApiTracker.INSTANCE.getErrorCode3(throwable),
                            throwable.message ?: "", ApiTracker.INSTANCE.getResponseTime(throwable), false, 0L
                        )

                        dispose(dis)
                    })
        }
    }

    private fun toCollectionSyncRecord(collection: NBookCollection?): NPCollectionRecordSync? {
        collection ?: return null

        // The constructor defaults are overwritten field by field below; -1, 0L and 510 are passed
        // as they stand.
        val rec = NPCollectionRecordSync(-1, 0L, 0L, null, null, null, null, null, null, 510, null)
        rec.bookCollectionId = collection.bookListId
        // Collection timestamps are divided by 1000, from milliseconds to seconds, matching the
        // read-record upload.
        rec.addRecordTime = collection.addRecordTime / 1000
        rec.lastReadTime = collection.lastRecordTime / 1000
        rec.lastReadBookId = collection.lastBookId
        rec.bookListName = collection.bookListName
        rec.bookListCover = collection.bookListCover
        rec.bookListSquareCover = collection.bookListSquareCover
        rec.isInLibrary = collection.isInLibrary
        return rec
    }

    /**
     * Disposes the subscription unless it is null or already disposed.
     */
    private fun dispose(disposable: Disposable?) {
        disposable ?: return

        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

}

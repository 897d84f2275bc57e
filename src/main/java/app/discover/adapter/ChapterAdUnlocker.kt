/*
 * Keeps per-book records of chapters and split ads a reader has unlocked by watching ads, and
 * applies them to a book's chapter list. Every write goes through saveUnlock, which derives a
 * book_code key, merges with any row already stored under that key and then inserts or updates.
 * saveUnlocks and saveAdUnlock build the records, and split-ad unlocks are also mirrored into
 * ChapterAdUnlockStore. applyUnlockState reads the stored unlocks, backfills unlocks up to the
 * last read chapter once per read record and sets each chapter's isChapterAdLock. It then calls
 * syncUnlockVersion, which pulls in split unlocks from ChapterAdUnlockStore whenever the book's
 * unlockVersion differs from the record's.
 */
package app.discover.adapter

import com.litesuits.orm.db.assit.QueryBuilder
import com.teltavik.fiction.read.story.book.nbooks.bean.NBookChapterAdUnLock
import com.teltavik.fiction.read.story.book.nbooks.bean.NChapterSplitAdUnLock
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord

object ChapterAdUnlocker {

    /**
     * unlockAdChapters holds zero-based numbers, so for book 42 an entry 0 becomes chapter 1 with
     * key "42_1". A split key such as "7_2" becomes "42_7_2" and is written both here and to
     * ChapterAdUnlockStore. Keys that parseUnlockKey rejects are skipped, and a non-positive
     * bookId writes nothing.
     */
    @JvmStatic
    fun saveUnlocks(bookId: Int, unlockAdChapters: Array<Int>?, unlockSplitRwChapters: Array<String>?) {
        if (bookId <= 0) return
        unlockAdChapters?.forEach { chapterNum ->
            val chapterId = chapterNum + 1
            saveUnlock(NBookChapterAdUnLock("${bookId}_${chapterId}", bookId, System.currentTimeMillis(), chapterId, true, chapterId, 0, false))
        }
        unlockSplitRwChapters?.forEach { rawKey ->
            val parsedKey = parseUnlockKey(rawKey) ?: return@forEach
            val chapterId = parsedKey.first
            val splitAdId = parsedKey.second
            val bookCode = "${bookId}_${chapterId}_$splitAdId"
            // saveUnlock recomputes the book code from the record's own fields before storing, so
            // the code passed in here may be replaced.
            saveUnlock(NBookChapterAdUnLock(bookCode, bookId, System.currentTimeMillis(), chapterId, true, chapterId, splitAdId, false))
            ChapterAdUnlockStore.saveUnlock(NChapterSplitAdUnLock(bookCode, bookId, System.currentTimeMillis(), chapterId, splitAdId))
        }
    }

    // Parses a "<chapterId>_<splitAdId>" key; both parts must be positive.
    private fun parseUnlockKey(rawKey: String): Pair<Int, Int>? {
        if (!rawKey.contains("_")) return null
        val parts = rawKey.split("_")
        var chapterId = -1
        var splitAdId = -1
        try {
            chapterId = parts[0].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            splitAdId = parts[1].toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // "7_2" gives (7, 2), and "7_2_3" also gives (7, 2) because extra parts are ignored. "x_2"
        // and "_2" leave chapterId at -1 after the caught parse error, and "7" fails the
        // underscore check, so those three return null.
        return if (chapterId > 0 && splitAdId > 0) Pair(chapterId, splitAdId) else null
    }

    /**
     * Deletes every NBookChapterAdUnLock row for all books and leaves ChapterAdUnlockStore
     * untouched. It returns false only when the delete throws; with no database instance the
     * delete is skipped and true is returned.
     */
    @JvmStatic
    fun clearAllUnlocks(): Boolean {
        return try {
            val liteOrm = LiteOrmHelper.getInstance().liteOrm
            liteOrm?.deleteAll(NBookChapterAdUnLock::class.java)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Returns false for a null record or bookBid 0, and true once the row is written. The key is
     * "<bookBid>_<realChapterId>_<sectionId>" when the feature flag is on and both parts are
     * positive, else "<bookBid>_<chapterId>". It is set on the record so that findUnlockByKey
     * matches it later.
     */
    @JvmStatic
    fun saveUnlock(unlock: NBookChapterAdUnLock?): Boolean {
        if (unlock == null || unlock.bookBid == 0) return false
        val bookCode = if (FeatureFlags.isChapterAdUnlockEnabled() && unlock.realChapterId > 0 && unlock.sectionId > 0) {
            "${unlock.bookBid}_${unlock.realChapterId}_${unlock.sectionId}"
        } else {
            "${unlock.bookBid}_${unlock.chapterId}"
        }
        unlock.setBookCode(bookCode)
        val existing = findUnlockByKey(bookCode)
        try {
            if (existing != null) {
                // When the chapter ids match, the later of the two unlock times is kept, so
                // re-saving with an older timestamp never moves the time back.
                val shouldUseExistingIds = existing.chapterId == unlock.chapterId || existing.realChapterId == unlock.realChapterId
                if (shouldUseExistingIds && unlock.unLockTime < existing.unLockTime) {
                    unlock.unLockTime = existing.unLockTime
                }
                // A stored ad unlock stays set: a new record with isAdUnLocked false cannot clear
                // it through this method.
                if (existing.isAdUnLocked) {
                    unlock.isAdUnLocked = true
                }
                LiteOrmHelper.getInstance().liteOrm?.update(unlock)
            } else {
                LiteOrmHelper.getInstance().liteOrm?.insert(unlock)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            // The failure is reported with the book, the chapter and whether the reader is open,
            // then swallowed as a false return.
            ScreenEventTracker.track("np_read_db_error", hashMapOf(
                "action" to "book_unlock_save",
                "error" to (e.message ?: ""),
                "book_id" to unlock.bookBid,
                "chapter_id" to unlock.chapterId,
                "from_reader" to ReadTimeTracker.companion.getInstance().reading
            ))
            return false
        }

    }

    /**
     * Returns the first row whose book_code equals the key, or null when none matches or no
     * database instance is available.
     */
    @JvmStatic
    fun findUnlockByKey(uniqueKey: String): NBookChapterAdUnLock? {
        val query = QueryBuilder(NBookChapterAdUnLock::class.java).whereEquals("book_code", uniqueKey)
        val unlocks = LiteOrmHelper.getInstance().liteOrm?.query(query)
        return if (unlocks != null && unlocks.size > 0) unlocks[0] else null
    }

    /**
     * When offlineBookIndex is zero or more, every chapter is stamped with the book id and that
     * index plus one. Lock flags change only when the unlock query returns a list; otherwise they
     * are left as they are.
     */
    fun applyUnlockState(book: RBookInfo?, record: RBookReadRecord?, offlineBookIndex: Int = -1) {
        if (book == null) return
        val chapters = book.chapterList ?: return
        if (offlineBookIndex >= 0) {
            for (chapter in chapters) {
                chapter.bookId = book.bookId ?: -1
                chapter.longSeriesBookIndex = offlineBookIndex + 1
            }
        }

        // This query runs before the backfill below, so unlocks saved during this call are not in
        // this list.
        val unlockedChapters = queryAdUnlocks(book.bookId ?: -1)
        val chapterCount = chapters.size
        var resolvedFreeChapterId = findFirstFreeChapterId(book)
        val lastReadChapter = record?.lastReadChapter ?: 1
        val hasChecked = record?.isChapterAdLockChecked ?: false

        // The free point is the first immersive-point chapter, capped at 4; it stays -1 when there
        // is none.
        if (resolvedFreeChapterId > 4) resolvedFreeChapterId = 4
        // Runs once per read record. Chapters from the free point through the last read chapter
        // get unlock rows, the record is marked checked and saved, and the free point moves past
        // the last read chapter. Example: free point 3 and last read 6 save chapters 3 to 6 and
        // move the free point to 7. With free point -1, saveAdUnlock ignores ids below 1, so only
        // chapters 1 to 6 are saved.
        if (!hasChecked) {
            if (lastReadChapter + 1 > resolvedFreeChapterId && resolvedFreeChapterId < lastReadChapter + 1) {
                var chapterId = resolvedFreeChapterId
                while (chapterId < lastReadChapter + 1) {
                    saveAdUnlock(book.bookId ?: -1, chapterId)
                    chapterId++
                }
            }
            record?.isChapterAdLockChecked = true
            ReadRecordDao.insertOrUpdateRecord(record, false)
            if (lastReadChapter + 1 > resolvedFreeChapterId) resolvedFreeChapterId = lastReadChapter + 1
        }

        if (unlockedChapters != null) {
            for (idx in 1..chapterCount) {
                if (chapters.isEmpty() || idx <= 0 || idx > chapters.size) continue
                val chapter = chapters[idx - 1]
                when {
                    // Before the free point a chapter is only ever set to locked, when showAds is
                    // 1 and it is not offline-purchased; otherwise it keeps its previous flag.
                    // From the free point on, the flag is overwritten.
                    idx in 1 until resolvedFreeChapterId -> {
                        if (chapter.showAds == 1 && chapter.isOfflinePurchased == 0) {
                            chapter.isChapterAdLock = true
                        }
                    }
                    idx >= resolvedFreeChapterId -> {
                        chapter.isChapterAdLock = chapter.showAds != 0 && chapter.isOfflinePurchased != 1
                    }
                }

                // With the feature flag on, an unlock for chapter 5 section 3 clears the lock on
                // sections 1 and 3 of chapter 5, while section 2 keeps the flag set above.
                if (chapter.hasSectionInfo()) {
                    for (unlock in unlockedChapters) {
                        if (FeatureFlags.isChapterAdUnlockEnabled() && chapter.chapterNum == unlock.effectiveChapterId && chapter.sectionIndex == 1) {
                            chapter.isChapterAdLock = false
                            break
                        }
                        if (FeatureFlags.isChapterAdUnlockEnabled() && chapter.chapterNum == unlock.effectiveChapterId && chapter.sectionIndex == unlock.sectionId) {
                            chapter.isChapterAdLock = false
                            break
                        }
                    }
                } else {
                    for (unlock in unlockedChapters) {
                        if (chapter.displayChapterNum == unlock.effectiveChapterId) {
                            chapter.isChapterAdLock = false
                            // When the record has a last record time and the unlock has no chapter
                            // divide, a leading "divider" creative is removed by dropping the
                            // chapter's whole creativeConf list.
                            if (!unlock.hasChapterDivide() && (record?.lastRecordTime ?: 0L) > 0L) {
                                val firstConf = chapter.creativeConf?.firstOrNull()
                                if (firstConf != null && "divider" == firstConf.creativeType) {
                                    chapter.creativeConf = null
                                }
                            }
                            break
                        }
                    }
                }
                // A true result from refreshCreativePlay unlocks the chapter whatever the stored
                // unlocks say.
                if (chapter.refreshCreativePlay()) {
                    chapter.isChapterAdLock = false
                }
            }
        }

        if (record != null) {
            syncUnlockVersion(book, record, unlockedChapters)
        }
    }

    /**
     * Returns early when both unlock versions are equal, with null counted as empty. Otherwise,
     * chapter ids from ChapterAdUnlockStore that have no stored ad unlock are passed to
     * saveUnlocks as unlockAdChapters. The version is then copied to the record and saved, so the
     * same version is not processed twice.
     */
    private fun syncUnlockVersion(book: RBookInfo, record: RBookReadRecord, unlockedChapters: ArrayList<NBookChapterAdUnLock>?) {
        AppLogger.log("CHECK_UNLOCK_VERSION", "unlock version diff: ${book.unlockVersion} - ${record.unlockVersion}")
        if ((book.unlockVersion ?: "") == (record.unlockVersion ?: "")) return
        AppLogger.log("CHECK_UNLOCK_VERSION", "do check unlock version")

        val bookId = book.bookId ?: -1
        val chapterIdList = ArrayList(unlockedChapters?.map { it.chapterId } ?: emptyList())
        val newChapterIds = arrayListOf<Int>()
        val newSplitKeys = arrayListOf<String>()
        val offlineUnlocks = ChapterAdUnlockStore.queryBookUnlocks(bookId)
        val conflictKeys = arrayListOf<String>()

        offlineUnlocks?.forEach { item ->
            if (!chapterIdList.contains(item.chapterId)) {
                chapterIdList.add(item.chapterId)
                newChapterIds.add(item.chapterId)
            }
            // conflictKeys starts with every split key already in ChapterAdUnlockStore, so only
            // split ads missing from it are added below, each one once.
            conflictKeys.add("${item.chapterId}_${item.splitAdId}")
        }

        // Every split ad of an unlocked chapter that has no stored unlock yet gets one.
        book.chapterList?.forEach { chapter ->
            if (!chapterIdList.contains(chapter.chapterNum)) return@forEach
            chapter.creativeConf?.forEach { splitAd ->
                val key = "${chapter.chapterNum}_${splitAd.chapterSectionNum}"
                if (!conflictKeys.contains(key)) {
                    conflictKeys.add(key)
                    newSplitKeys.add(key)
                }
            }
        }

        saveUnlocks(bookId, newChapterIds.toTypedArray(), newSplitKeys.toTypedArray())
        record.unlockVersion = book.unlockVersion ?: ""
        ReadRecordDao.insertOrUpdateRecord(record, false)
    }

    /**
     * Returns the displayChapterNum of the first chapter whose isImmersivePoint is 1, or -1 when
     * there is none or the list is null.
     */
    private fun findFirstFreeChapterId(book: RBookInfo?): Int {
        val chapters = book?.chapterList ?: return -1
        for (chapter in chapters) {
            if (chapter.isImmersivePoint == 1) {
                return chapter.displayChapterNum
            }
        }
        return -1
    }

    /**
     * Records a whole-chapter ad unlock with split id 0; a non-positive book id or a chapter id
     * below 1 is ignored.
     */
    private fun saveAdUnlock(bookId: Int, chapterId: Int) {
        if (bookId <= 0 || chapterId < 1) return
        val bookCode = "${bookId}_$chapterId"
        saveUnlock(NBookChapterAdUnLock(bookCode, bookId, System.currentTimeMillis(), chapterId, true, chapterId, 0, false))
    }

    /**
     * Returns only this book's rows with is_ad_unlocked set. It returns null for a non-positive
     * bookId, a query error or no database instance.
     */
    @JvmStatic
    fun queryAdUnlocks(bookId: Int): ArrayList<NBookChapterAdUnLock>? {
        if (bookId <= 0) return null
        return try {
            val query = QueryBuilder(NBookChapterAdUnLock::class.java)
                .whereEquals("book_bid", bookId)
                .whereAppendAnd()
                .whereEquals("is_ad_unlocked", true)
            LiteOrmHelper.getInstance().liteOrm?.query(query)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

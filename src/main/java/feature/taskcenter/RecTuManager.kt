package feature.taskcenter

import app.discover.adapter.KeyValueStore
import app.discover.adapter.ReaderChapterManager

/**
 * Home's recommendation link codes ("rec-tu" ids, built and reported by ReaderChapterManager) and
 * the push that opened the app: a cos push's batch id marks the open as coming from a push.
 */
class RecTuManager private constructor() {
    @Volatile
    private var fromPush = false

    @Volatile
    private var pushRecTuId: String? = null

    companion object {
        private val shared by lazy { RecTuManager() }

        fun getInstance(): RecTuManager = shared
    }

    private val chapterManager: ReaderChapterManager
        get() = ReaderChapterManager.getInstanceLazy().value as ReaderChapterManager

    /** A user of an app version before the current link codes; kept for the rec reports. */
    fun setLegacyUser(legacy: Boolean) = KeyValueStore.getDefault().put("REC_TU_LEGACY_USER", legacy)

    /** The app was opened from a cos push; its link code is built from the sources home picks. */
    fun markCosPushOpened() {
        fromPush = true
        pushRecTuId = buildRecTuId("008", "0057", 2, 1)
    }

    fun isFromPush(): Boolean = fromPush

    fun getPushRecTuId(): String? = pushRecTuId

    fun buildRecTuId(pageCode: String, moduleCode: String, pageNum: Int, moduleNum: Int): String =
        chapterManager.buildPageLinkCode(pageCode, moduleCode, pageNum, moduleNum)

    /** Reports an action on a book under a link code; actual_type is the book's type. */
    fun trackBookEvent(recTuId: String, bookId: String?, page: String, action: String, actual_type: Int? = null) {
        // Mask 0x7FFF0 keeps every argument after action at its default except the page type.
        ReaderChapterManager.reportRecAction(chapterManager, recTuId, bookId, page, action, false, 0L, 0L, 0L,
            null, null, null, null, null, null, null, -1, -1, false, -1, actual_type?.toString(), 0x7fff0, null)
    }
}

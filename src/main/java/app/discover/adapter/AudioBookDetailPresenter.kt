package app.discover.adapter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord

/**
 * The audio book detail screen's presenter. AudioBookLoader does the reads and requests and hands
 * the results back here, which passes them on to the attached AudioBookDetailContract.View.
 */
class AudioBookDetailPresenter : BasePresenter<BaseView>() {
    private val loader = AudioBookLoader(this)

    var bookId = 0

    /** The detail is always requested from the server; no cached copy is used. */
    val isFromCache = false

    private val detailView: AudioBookDetailContract.View?
        get() = view as? AudioBookDetailContract.View

    /** Reads the stored record of bookId; with isCompleted the screen then loads the detail. */
    fun loadBookDetail(isCompleted: Boolean) {
        loader.loadRecords(isCompleted)
    }

    fun refreshBook(book: NPAudioBook?, record: NPAudioBookRecord?) {
        loader.loadBookDetail(book, record)
    }

    fun addToLibrary(book: NPAudioBook?) {
        loader.updateLibrary(book, book?.bookId ?: bookId)
    }

    fun renderRecord(record: NPAudioBookRecord?, isCompleted: Boolean) {
        detailView?.onBookRecordLoaded(record, isCompleted)
    }

    fun renderDetail(book: NPAudioBook?, record: NPAudioBookRecord?) {
        detailView?.onBookLoaded(book, record)
    }

    fun setOnShelfState(onShelf: Boolean) {
        detailView?.onShelfAdded(onShelf)
    }
}

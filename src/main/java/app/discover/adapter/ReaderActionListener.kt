package app.discover.adapter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo

/** What the reader's recommendation and end-of-book cards ask of the screen that hosts them. */
interface ReaderActionListener {

    fun onBookClick(bookInfo: RBookInfo, chapterName: String?, ttsBookPlayReport: String?)

    /** Opens the store, tagged with where the request came from. */
    fun onGoStore(source: String?)

    fun onUnlockNextChapter()

    /** A card's "discover" button: more books, which the store shows. */
    fun onDiscover(source: String) {
        onGoStore(source)
    }
}

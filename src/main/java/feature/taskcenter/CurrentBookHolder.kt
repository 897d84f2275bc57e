package feature.taskcenter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo

/** The book home is opening; it stops being current once home is back on screen. */
class CurrentBookHolder private constructor() {
    private var currentBook: RBookInfo? = null

    companion object {
        private val shared by lazy { CurrentBookHolder() }

        fun getInstance(): CurrentBookHolder = shared
    }

    fun setCurrentBook(book: RBookInfo?) {
        currentBook = book
    }

    fun onHomeResume() {
        currentBook = null
    }
}

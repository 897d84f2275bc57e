package app.discover.adapter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RCampLandBook

/** A landing page's book as the reader and detail pages take it. */
object CampBookMapper {
    @JvmStatic
    fun toBookInfo(book: RCampLandBook): RBookInfo = RBookInfo(book.bookId).apply {
        bookName = book.bookName
        bookAuthor = book.author
        bookCoverUrl = book.bookCoverUrl
        bookTags = book.bookTags
        recTuId = book.recTuId
        isRealSerial = book.isRealSerial
    }
}

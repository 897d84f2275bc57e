package app.discover.adapter

import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord

/** What the audio book detail screen shows for AudioBookDetailPresenter. */
interface AudioBookDetailContract {
    interface View : BaseView {
        /** The stored play record (null when none); isCompleted asks the screen to load the detail. */
        fun onBookRecordLoaded(book: NPAudioBookRecord?, isCompleted: Boolean)

        /** The book from the server, or null when it could not be loaded. */
        fun onBookLoaded(book: NPAudioBook?, bookRecord: NPAudioBookRecord?)

        /** The end of an add to the library; showToast is true when the book is now on the shelf. */
        fun onShelfAdded(showToast: Boolean)
    }
}

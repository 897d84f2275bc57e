/*
 * Loads an audiobook's detail for the player screen and adds that book to the user's library,
 * pairing a server call with a locally stored record. queryAudioBookDetail stores the local record
 * in audioBookRecord and publishes the server's book through audioBook. addToLibrary depends on
 * both: it returns early until a book has been set, then marks the record as on shelf, saves it,
 * and notifies the server.
 */
package com.teltavik.fiction.read.story.book.audiobook

import app.discover.adapter.AppEventBus
import app.discover.adapter.AudioBookDao
import app.discover.adapter.BookApiRepository
import app.discover.adapter.CampaignStore
import app.discover.adapter.AppEvent
import app.discover.adapter.SingleLiveEvent
import com.teltavik.fiction.read.story.book.common.base.NBaseViewModel
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBook
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPAudioBookRecord
import app.discover.adapter.RequestBuilder

class NAudioBookViewModel : NBaseViewModel() {
    val loadResult = SingleLiveEvent<Boolean>()
    val audioBook = SingleLiveEvent<NPAudioBook>()
    val libraryAdded = SingleLiveEvent<Boolean>()
    /**
     * Filled by queryAudioBookDetail and reused by addToLibrary, which falls back to the DAO and
     * then to the server book's toRecord when it is null.
     */
    var audioBookRecord: NPAudioBookRecord? = null

    fun queryAudioBookDetail(audioBookId: Int) {
        // Ids below 1 are ignored, so nothing is posted to any LiveData.
        if (audioBookId < 1) return
        launch({ loadResult.postValue(it) }, {
            audioBookRecord = AudioBookDao.findById(audioBookId)
            val body = RequestBuilder()
                .insert("audio_book_id", audioBookId)
                .insert("place", "player")
                .body()
            BookApiRepository.INSTANCE.loadAudioBookDetail(body)
        }, { it ->
            it?.let {
                audioBook.setValue(it.audioBook)
            }
        }, { errorLiveData.postValue(it) })
    }

    fun addToLibrary() {
        // A missing book or a bookId of 0 means the detail has not loaded, so nothing is saved or
        // sent.
        if (audioBook.value == null || audioBook.value?.bookId == 0) return
        launch({ loadResult.postValue(it) }, {
            val bookId = audioBook.value?.bookId ?: 0

            var record = audioBookRecord
            if (record == null) {
                record = AudioBookDao.findById(bookId)
            }
            // Only a newly built record gets addRecordTime, so re-adding a stored record keeps its
            // earlier time.
            if (record == null) {
                record = audioBook.value?.toRecord()
                record?.addRecordTime = System.currentTimeMillis()
            }
            record?.isOnShelf = true
            // The local save runs before the server request, so the record is already marked on
            // shelf locally if the request then fails.
            AudioBookDao.save(record)
            audioBookRecord = record
            val body = RequestBuilder()
                .insert("audio_book_ids", listOf(bookId))
                .insert("campaign", CampaignStore.campaignInfo)
                .body()
            BookApiRepository.INSTANCE.addToLibrarySuspend(body)
        }, {
            // Other screens are told through the event bus before libraryAdded fires.
            AppEventBus.instance.post(AppEvent.LIBRARY_DATA_UPDATE)
            libraryAdded.setValue(true)
        }, { errorLiveData.postValue(it) })
    }

}

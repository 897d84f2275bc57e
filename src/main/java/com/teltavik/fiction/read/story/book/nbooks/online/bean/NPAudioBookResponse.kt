package com.teltavik.fiction.read.story.book.nbooks.online.bean

import app.discover.adapter.FieldAlias

/**
 * Wrapper for the "audio_book" key. audioBook is null unless it is set.
 */
data class NPAudioBookResponse(
    @FieldAlias("audio_book")
    var audioBook: NPAudioBook? = null
)

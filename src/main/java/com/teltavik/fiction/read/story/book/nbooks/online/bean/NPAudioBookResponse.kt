/*
 * Gson maps the audio_book object onto audioBook, which starts null.
 */
package com.teltavik.fiction.read.story.book.nbooks.online.bean

import com.google.gson.annotations.SerializedName

data class NPAudioBookResponse(
    @SerializedName("audio_book")
    var audioBook: NPAudioBook? = null
)

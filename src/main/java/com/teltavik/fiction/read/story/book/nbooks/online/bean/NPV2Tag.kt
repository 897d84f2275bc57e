package com.teltavik.fiction.read.story.book.nbooks.online.bean

import com.google.gson.annotations.SerializedName

/** One tag of a genre's tag bar, by name. */
data class NPV2Tag(
    @SerializedName("tag") var tag: String? = null
)

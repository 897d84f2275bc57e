package com.teltavik.fiction.read.story.book.nbooks.online.bean

import com.google.gson.annotations.SerializedName

/** The genres page's genres, each with its icon and tags. */
data class NPV3GenresResponse(
    @SerializedName("genres") var genresList: ArrayList<NPV3Genre>? = null
)

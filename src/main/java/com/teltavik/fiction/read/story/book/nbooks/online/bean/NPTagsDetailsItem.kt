package com.teltavik.fiction.read.story.book.nbooks.online.bean

import com.google.gson.annotations.SerializedName

/**
 * One book row of a tag's or a ranking's book list (tag details, top ranks, reviewed books). The
 * library, exposure and read-time marks are the list's own state, never sent by the server.
 */
data class NPTagsDetailsItem(
    @SerializedName("book_id") var bookId: Int? = null,
    @SerializedName("book_name") var bookName: String? = null,
    @SerializedName("detail") var bookDesc: String? = null,
    @SerializedName("cover_url") var coverUrl: String? = null,
    @SerializedName("cover_thumb_url") var coverThumbUrl: String? = null,
    @SerializedName("tags") var tags: Array<String>? = null,
    @SerializedName("rating") var rating: String? = null,
    @SerializedName("read_pv") var readCount: Long? = null,
    @SerializedName("update_time") var updateDate: Long? = null,
    @SerializedName("reviewed_count") var reviewedCount: Int? = null,
    @SerializedName("new_flag") var newFlag: Int? = null,
    @SerializedName("track_id") var trackId: String? = null,
    @SerializedName("trace_id") var traceId: String? = null,
    @SerializedName("book_info") var bookInfo: RBookInfo? = null,
    @SerializedName("author") var author: String? = null,
    /** The book's serial mode, passed on with its recommendation reports. */
    @SerializedName("real_serial_mode") var serialNum: Int = 0,
    @SerializedName("rec_tu_id") var recommendId: String? = null,
    /** Non-zero while the book is exclusive; its show reports then carry the binder's track param. */
    @SerializedName("exclusive_time") var exclusiveTime: Long? = null
) {
    /** The row type of the tags list: 1 book (default), 2 wish, 3 read header, 4 exclusive, 5 filter header. */
    @Transient var viewType: Int = 1
    /** Set on the list's own rows (the wish row at the end of the genres tab); null on books. */
    @Transient var itemType: String? = null
    @Transient var isInLibrary: Boolean = false
    @Transient var isExposed: Boolean = false
    @Transient var readTime: Long = 0L
    /**
     * The list size from which a rank's last row shows the end-of-list hint; nothing sets it, so the
     * hint shows under the last row of any rank.
     */
    @Transient var rankThreshold: Int = 0
}

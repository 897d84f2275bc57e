package com.teltavik.fiction.read.story.book.nrecord.record

/**
 * Marks a page-load report with whether the page's data came in, as TrackParamsExt does for the
 * Java pages' TrackParams.
 */
object TrackParamsBuilder {
    @JvmStatic
    fun build(paras: NTTrackParasMap, success: Boolean): NTTrackParasMap =
        paras.append("load_result", if (success) "success" else "fail")
}

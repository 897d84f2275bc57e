/*
 * Builds an insertion-ordered parameter map that is created on the first append call, so
 * getParasMap returns null until one runs. Each append method except appendOne returns the same
 * instance for chaining.
 */
package com.teltavik.fiction.read.story.book.nrecord.record

import androidx.annotation.Keep

@Keep
class NTTrackParasMap {
    private var mParasMap: MutableMap<String, Any>? = null

    private fun checkParasEmpty() {
        if (mParasMap == null) {
            mParasMap = LinkedHashMap()
        }
    }

    fun append(parasKey: String, parasValue: Any): NTTrackParasMap {
        checkParasEmpty()
        mParasMap?.put(parasKey, parasValue)
        return this
    }

    fun appendAll(map: Map<String, Any>?): NTTrackParasMap {
        checkParasEmpty()
        // A null map still creates the empty map first, so getParasMap then returns an empty map
        // rather than null.
        map ?: return this
        mParasMap?.putAll(map)
        return this
    }

    fun appendOne(parasKey: String, parasValue: Any) {
        checkParasEmpty()
        mParasMap?.put(parasKey, parasValue)
    }

    fun <T> appendT(parasKey: String, parasValue: T): NTTrackParasMap {
        checkParasEmpty()
        mParasMap?.put(parasKey, parasValue as Any)
        return this
    }

    fun getParasMap(): Map<String, Any>? {
        return mParasMap
    }

}

package com.teltavik.fiction.read.story.book.nreader.service

import app.discover.adapter.PreferenceHelper

/**
 * The reader's auto-lock setting: whether the screen locks by itself while reading, and the lock
 * time handed back by the server once the setting is first turned on.
 */
class ReaderLockService private constructor() {

    var autoLock: Boolean
        get() = PreferenceHelper.instance.getBoolean(KEY_AUTO_LOCK, false)
        set(value) = PreferenceHelper.instance.putBoolean(KEY_AUTO_LOCK, value)

    /** True once a lock time has been stored, so it is not asked for again. */
    fun autoLockPromptShown(): Boolean = PreferenceHelper.instance.contains(KEY_AUTO_LOCK_TIME)

    fun setAutoLockTime(time: Float) {
        PreferenceHelper.instance.putString(KEY_AUTO_LOCK_TIME, time.toString())
    }

    companion object {
        private const val KEY_AUTO_LOCK = "reader_auto_lock"
        private const val KEY_AUTO_LOCK_TIME = "reader_auto_lock_time"

        @JvmField
        val instance = ReaderLockService()
    }
}

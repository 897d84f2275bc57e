/*
 * Acts as a property delegate that passes each assignment of the reader's book info, including
 * null, to the presenter's onBookInfoChanged.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReaderInfoObserver(
    info: RBookInfo?,
    private val activity: NPReaderActivity
) : ObservableProperty<RBookInfo?>(info) {
    /**
     * Runs after the new value is stored, so the presenter receives the current info. Nothing
     * happens when the activity has no presenter.
     */
    protected override fun afterChange(property: KProperty<*>, oldValue: RBookInfo?, newValue: RBookInfo?) {
        val info = newValue
        NPReaderActivity.getPresenter(activity)?.onBookInfoChanged(info)
    }
}

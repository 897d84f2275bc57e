/*
 * Converts a second count into the view's shared countTime and copies its hour, minute and second
 * strings into both the plain and the _v2 sets of text views; each lookup is a safe call, so ids
 * missing from the current layout are skipped.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget

import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView
import com.teltavik.fiction.read.story.book.nreader.R

class CountDownTextUpdater(private val view: NPUnlockChapterView) {

    fun update(seconds: Int) {
        // This must run first, because the six assignments below read the fields it updates.
        view.countTime.setFromSeconds(seconds)
        view.findViewById<DDinBoldTextView>(R.id.tv_count_hour)?.text = view.countTime.countHour
        view.findViewById<DDinBoldTextView>(R.id.tv_count_min)?.text = view.countTime.countMin
        view.findViewById<DDinBoldTextView>(R.id.tv_count_sec)?.text = view.countTime.countSec
        view.findViewById<DDinBoldTextView>(R.id.tv_count_hour_v2)?.text = view.countTime.countHour
        view.findViewById<DDinBoldTextView>(R.id.tv_count_min_v2)?.text = view.countTime.countMin
        view.findViewById<DDinBoldTextView>(R.id.tv_count_sec_v2)?.text = view.countTime.countSec
    }
}

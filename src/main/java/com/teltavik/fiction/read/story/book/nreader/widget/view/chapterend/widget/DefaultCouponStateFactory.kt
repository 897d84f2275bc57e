/*
 * Gives a fresh NCountTime on each call, as a no-argument function object.
 */
package com.teltavik.fiction.read.story.book.nreader.widget.view.chapterend.widget

import app.discover.adapter.NCountTime

object DefaultCouponStateFactory : () -> NCountTime {
    override fun invoke(): NCountTime = NCountTime()
}

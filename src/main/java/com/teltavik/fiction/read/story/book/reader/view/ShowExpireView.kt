package com.teltavik.fiction.read.story.book.reader.view

import app.discover.adapter.Logger2

/**
 * Only writes leftTime to the log; no view is changed here.
 */
suspend fun NPBookDetailOptActivity.showExpireView(leftTime: Int) {
    Logger2.log("showExpireView", "leftTime=$leftTime")
}

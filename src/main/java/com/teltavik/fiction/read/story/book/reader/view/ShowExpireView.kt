/*
 * Logs leftTime under the showExpireView tag and changes no views.
 */
package com.teltavik.fiction.read.story.book.reader.view

import app.discover.adapter.AppLogger

suspend fun NPBookDetailOptActivity.showExpireView(leftTime: Int) {
    AppLogger.log("showExpireView", "leftTime=$leftTime")
}

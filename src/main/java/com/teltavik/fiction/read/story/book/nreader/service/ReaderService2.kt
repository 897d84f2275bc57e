package com.teltavik.fiction.read.story.book.nreader.service

import app.discover.adapter.LoginManager

/**
 * The account as the reader and its web pages see it: whether someone is signed in, and the
 * hand-offs a page leaves for its return (a coin purchase or a task to refresh), each cleared by
 * the page once handled.
 */
object ReaderService2 {
    @JvmStatic
    fun account(): Account = Account

    object Account {
        @Volatile
        private var purchasePending = false

        @Volatile
        private var taskPending = false

        fun isLoggedIn(): Boolean = LoginManager.getInstance().isLoggedIn()

        fun isPurchasePending(): Boolean = purchasePending

        fun setPurchasePending(pending: Boolean) {
            purchasePending = pending
        }

        fun isTaskPending(): Boolean = taskPending

        fun setTaskPending(pending: Boolean) {
            taskPending = pending
        }
    }
}

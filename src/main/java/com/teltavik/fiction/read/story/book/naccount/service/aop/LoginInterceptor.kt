package com.teltavik.fiction.read.story.book.naccount.service.aop

import account.login.LoginActivity
import android.content.Context
import app.discover.adapter.LoginManager
import app.discover.adapter.LoginPageConfig
import app.discover.adapter.LoginResult
import app.discover.adapter.RCoinManager

/**
 * Sign-in on demand: with nobody signed in it opens the sign-in page ([source] tells where from,
 * [requestCode] comes back with the result), and a successful sign-in marks the account for a
 * refresh, which the page that asked picks up when it comes back.
 */
object LoginInterceptor {
    @JvmStatic
    fun checkLogin(context: Context?, source: String, requestCode: Int) {
        if (LoginManager.getInstance().isLoggedIn()) return
        LoginActivity.launcher.start(context, LoginPageConfig(source, false, false), requestCode) { result, _ ->
            if (result == LoginResult.ON_LOGIN_SUCCESS) {
                RCoinManager.get().setPendingRefresh(true)
            }
        }
    }
}

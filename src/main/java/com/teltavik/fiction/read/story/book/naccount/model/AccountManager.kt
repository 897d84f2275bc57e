package com.teltavik.fiction.read.story.book.naccount.model

import app.discover.adapter.LoginManager
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo

/**
 * The signed-in state as the account screens ask for it; the state itself is the app's one
 * [LoginManager].
 */
object AccountManager {
    @JvmField val instance: AccountManager = this
    @JvmField val Companion: AccountManager = this

    private val login: LoginManager get() = LoginManager.getInstance()

    @JvmStatic fun getInstance(): AccountManager = this
    @JvmStatic fun get(): AccountManager = this
    @JvmStatic fun currentState(): AccountManager = this

    @JvmStatic fun isLoggedIn(): Boolean = login.isLoggedIn()
    @JvmStatic fun isLogin(): Boolean = isLoggedIn()

    /** The signed-in user, null when nobody is signed in. */
    @JvmStatic fun getUserInfo(): NPLoginUserInfo? = login.getUserInfo()
    @JvmStatic fun userInfo(): NPLoginUserInfo? = getUserInfo()
    @JvmStatic fun currentUser(): NPLoginUserInfo? = getUserInfo()

    @get:JvmName("userInfoValue")
    @JvmStatic
    val userInfo: NPLoginUserInfo? get() = getUserInfo()
}

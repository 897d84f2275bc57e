package com.teltavik.fiction.read.story.book.common.base.utils

import app.discover.adapter.AppEventBus
import io.reactivex.disposables.Disposable

/**
 * Ties a subscription to its owner (a screen): it is kept on the app's event bus under the owner
 * and disposed when the owner calls EventBus.unregister(owner), as screens do in onDestroy.
 */
object DisposableUtils {
    @JvmStatic
    fun bind(disposable: Disposable, owner: Any) = AppEventBus.register(owner, disposable)

    @JvmStatic fun bindLifecycle(disposable: Disposable, owner: Any) = bind(disposable, owner)

    @JvmStatic fun add(disposable: Disposable, owner: Any) = bind(disposable, owner)

    @JvmStatic fun addTo(disposable: Disposable, owner: Any) = bind(disposable, owner)

    @JvmStatic fun autoDispose(disposable: Disposable, owner: Any) = bind(disposable, owner)
}

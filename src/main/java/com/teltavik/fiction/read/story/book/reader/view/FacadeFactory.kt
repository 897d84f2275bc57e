/*
 * Singleton factory that builds a fresh AdFacade with argument 10 on every call.
 */
package com.teltavik.fiction.read.story.book.reader.view

import com.teltavik.fiction.read.story.book.nmerization.facade.AdFacade

private object FacadeFactory : () -> AdFacade {
    override fun invoke(): AdFacade {
        return AdFacade(10)
    }
}

/*
 * Shared runnable that flushes the CacheManager singleton; hideAllOnPause posts it 400 ms after a
 * pause.
 */
package com.teltavik.fiction.read.story.book.main.view;

import app.discover.adapter.CacheManager;

/* compiled from: BookStoreFragment.kt */
final class CacheFlushRunnable implements Runnable {
    public static final CacheFlushRunnable INSTANCE = new CacheFlushRunnable();

    @Override
    public final void run() {
        CacheManager.Companion.getInstance().flush();
    }
}

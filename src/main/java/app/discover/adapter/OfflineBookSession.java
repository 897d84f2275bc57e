/*
 * Extends BookDownloader without adding methods. SessionDelegates offers static forms of the two
 * processor setters; each checks that its arguments are non-null and passes them to
 * BookDownloader.DownloaderDefaults, which stores nothing.
 */
package app.discover.adapter;

import kotlin.jvm.internal.Intrinsics;

/**
 * 处理离线相关事情
 */
public interface OfflineBookSession extends BookDownloader {

    final class SessionDelegates {
        public static void bindFileProcessor(OfflineBookSession session, ChapterCacheStore fileProcessor) {
            Intrinsics.checkNotNullParameter(session, "this");
            Intrinsics.checkNotNullParameter(fileProcessor, "fileProcessor");
            BookDownloader.DownloaderDefaults.bindFileProcessor(session, fileProcessor);
        }

        public static void bindHttpProcessor(OfflineBookSession session, PurchaseDownloadCallback httpProcessor) {
            Intrinsics.checkNotNullParameter(session, "this");
            Intrinsics.checkNotNullParameter(httpProcessor, "httpProcessor");
            BookDownloader.DownloaderDefaults.bindHttpProcessor(session, httpProcessor);
        }
    }
}

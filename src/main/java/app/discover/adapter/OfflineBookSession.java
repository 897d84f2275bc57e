package app.discover.adapter;

/**
 * 处理离线相关事情
 */
public interface OfflineBookSession extends BookDownloader {

    /**
     * Static helpers that forward binding to the BookDownloader defaults. Both arguments go
     * through Intrinsics.mvn before forwarding.
     */
    final class SessionDelegates {
        public static void bindFileProcessor(OfflineBookSession session, FileProcessor fileProcessor) {
            Intrinsics.mvn(session, "this");
            Intrinsics.mvn(fileProcessor, "fileProcessor");
            BookDownloader.DownloaderDefaults.bindFileProcessor(session, fileProcessor);
        }

        public static void bindHttpProcessor(OfflineBookSession session, HttpProcessor httpProcessor) {
            Intrinsics.mvn(session, "this");
            Intrinsics.mvn(httpProcessor, "httpProcessor");
            BookDownloader.DownloaderDefaults.bindHttpProcessor(session, httpProcessor);
        }
    }
}

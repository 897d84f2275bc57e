/*
 * Listener for download status, per-chapter progress and results, and book-level failure; the
 * defaults holder gives onFailure an empty body.
 */
package app.discover.adapter;

public interface DownloadCallback {
    void onStatus(int status);

    void onProgress(int bookId, int chapterId, int downloadStatus, int progress, float ratio);

    void onResult(int bookId, int chapterId, int status, int completedCount, boolean success, String msgKey, int errorCode);

    void onFailure(int bookId, boolean purchase, String msgKey);

    final class DownloadCallbackDefaults {
        public static void onFailure(DownloadCallback downloadCallback, int bookId, boolean purchase, String msgKey) {
        }
    }
}

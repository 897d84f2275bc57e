package app.discover.adapter;

/**
 * Told when a reader page's native ad request ends: first that the page's ad changed, then that
 * the request finished.
 */
public interface ChapterAdListener {
    void onNativeAdUpdated(int bookId, int chapterId);

    void onNativeAdFinished();
}

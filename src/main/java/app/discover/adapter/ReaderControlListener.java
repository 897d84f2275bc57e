package app.discover.adapter;

/**
 * The reader's chapter-list (catalogue) callbacks: the header's book, more and download entries,
 * and a chapter row's unlock. isUnlockEnabled tells the list whether locked rows offer unlocking.
 */
public abstract interface ReaderControlListener {
    
    public abstract void onBookClick();
    
    public abstract void onChapterUnlockRequest(int bookId, int chapterNum, boolean locked, String unlockType,
            int unlockAmount);
    
    public abstract void onMoreClick();
    
    public abstract void onChapterUnlocked(int bookId, int chapterNum, boolean locked, String unlockType,
            int unlockAmount);
    
    public abstract void onDownloadClick();
    
    public abstract boolean isUnlockEnabled();
}

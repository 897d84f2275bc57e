package app.discover.adapter;

/**
 * Menu visibility and chapter navigation callbacks. isMenuShowing lets callers query the menu
 * state before acting.
 */
public abstract interface ReaderControlListener {
    
    public abstract void onMenuHide();
    
    public abstract void onPreviousChapter(int bookId, int chapterIndex, boolean fromUser, String chapterId,
            int position);
    
    public abstract void onMenuShow();
    
    public abstract void onNextChapter(int bookId, int chapterIndex, boolean fromUser, String chapterId,
            int position);
    
    public abstract void onBack();
    
    public abstract boolean isMenuShowing();
}

package app.discover.adapter;

import com.teltavik.fiction.read.story.book.service.NPReadResiBook;

/**
 * Opens the reading-reminder notification for a book the reader has a record of: the book goes to
 * the reminder service through PageNavigator.showReadResiBook, with how many serial chapters are new.
 */
public final class ReadResiNotifier {
    public static final ReadResiNotifier instance = new ReadResiNotifier();

    private ReadResiNotifier() {
    }

    /** Default-argument bridge: bit 4 clears isSerialUpdate, bit 8 sets updateChapters to 0. */
    public static void openResiBook$default(ReadResiNotifier notifier, Integer bookId, String bookName, boolean isSerialUpdate, int updateChapters, boolean isOnShelf, int mask, Object marker) {
        if ((mask & 4) != 0) {
            isSerialUpdate = false;
        }
        if ((mask & 8) != 0) {
            updateChapters = 0;
        }
        notifier.openResiBook(bookId, bookName, isSerialUpdate, updateChapters, isOnShelf);
    }

    public final void openResiBook(Integer bookId, String bookName, boolean isSerialUpdate, int updateChapters, boolean isOnShelf) {
        // Mask 7212 (4 | 8 | 32 | 1024 | 2048 | 4096) leaves the reminder's other fields at their
        // defaults: not a recommendation, no rank, no last chapter, no background, no book info.
        NPReadResiBook book = new NPReadResiBook(bookId, bookName, false, null, null, 0, null, isOnShelf,
                isSerialUpdate, updateChapters, 0, null, false, 7212, null);
        PageNavigator.showReadResiBook(AppContextHolder.getContext(), book);
    }
}

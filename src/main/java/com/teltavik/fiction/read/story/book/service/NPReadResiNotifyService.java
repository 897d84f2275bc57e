package com.teltavik.fiction.read.story.book.service;

import android.content.Intent;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import app.discover.adapter.BroadcastCompatService;
import app.discover.adapter.ReadResiNotifyHandler;
import app.discover.adapter.ReadingSyncManager;

/**
 * The resident "continue reading" notification. PageNavigator sends it, through
 * CompatServiceManager, the book to show (READ_RESI_SERVICE_UPDATE_BOOK), the book that the
 * notification's add-to-library button asked for (READ_RESI_SERVICE_REFRESH_BOOK_ID with its
 * READ_RESI_SERVICE_REFRESH_BOOK_INFO), or nothing when it only starts the service.
 */
public final class NPReadResiNotifyService extends BroadcastCompatService {
    private ReadResiNotifyHandler notifyHandler;
    private NPReadResiBook readResiBook;

    @Override
    public void onCreate() {
        super.onCreate();
        notifyHandler = new ReadResiNotifyHandler(this);
    }

    @Override
    public void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        if (intent == null) {
            return;
        }
        NPReadResiBook book = intent.getParcelableExtra("READ_RESI_SERVICE_UPDATE_BOOK");
        if (book != null) {
            readResiBook = book;
            notifyHandler.showReadNotify(book, null);
            return;
        }
        int bookId = intent.getIntExtra("READ_RESI_SERVICE_REFRESH_BOOK_ID", -1);
        if (bookId > 0) {
            RBookInfo bookInfo = intent.getParcelableExtra("READ_RESI_SERVICE_REFRESH_BOOK_INFO");
            ReadingSyncManager.Companion.getInstance().addToLibrary(bookId, bookInfo);
            NPReadResiBook shown = readResiBook;
            if (shown != null && shown.getBookId() != null && shown.getBookId() == bookId) {
                // the shown book is now on the shelf: its button turns to "added"
                shown.setOnShelf(true);
                if (bookInfo != null) {
                    shown.setRBookInfo(bookInfo);
                }
                notifyHandler.showReadNotify(shown, null);
            }
            return;
        }
        if (readResiBook != null) {
            notifyHandler.showReadNotify(readResiBook, null);
        }
    }
}

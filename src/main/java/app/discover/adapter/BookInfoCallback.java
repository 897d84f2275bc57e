/*
 * One-method callback through which an RBookInfo is handed to the receiver.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

public abstract interface BookInfoCallback {
    
    public abstract void onBookInfo(RBookInfo bookInfo);
}

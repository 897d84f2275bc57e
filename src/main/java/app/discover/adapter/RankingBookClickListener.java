/*
 * Single-method callback interface whose implementers receive one RBookInfo for each onBookInfo
 * call.
 */
package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

public interface RankingBookClickListener {
    void onBookInfo(RBookInfo book);
}

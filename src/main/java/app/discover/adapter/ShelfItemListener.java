package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

/** Clicks on the library tab's book grid. */
public interface ShelfItemListener {
    void onItemLongClick(Integer bookId, String title, String author, String cover);

    void onItemClick(Integer bookId, String title, String author, String cover, boolean hasUpdate,
            Integer readChapter, Integer totalChapter, int position, Integer expireState);

    void onRecommendClick(RBookInfo book, int position);
}

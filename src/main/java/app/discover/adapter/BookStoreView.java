package app.discover.adapter;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookCategoryInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover (book store) page as its presenter reaches it: the loaded sections, banners, read
 * records and the new user's read count.
 */
public interface BookStoreView extends LoadListener {

    void onPageLoaded();

    void onCategoriesLoaded(List<RBookCategoryInfo> list);

    void onBannersLoaded(BannerData data);

    void onReadRecordsLoaded(RBookReadRecord item, ArrayList<RBookReadRecord> readBooks);

    void onNtuReadLoaded(NtuReadResult ntuRead);
}

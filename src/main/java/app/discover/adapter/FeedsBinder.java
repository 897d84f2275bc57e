package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.stx.xhb.androidx.XBanner;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.feeds.exoplayer.NPListPlayerView;
import com.teltavik.fiction.read.story.book.feeds.view.NPShowMoreTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NHotWordsSearchItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPFeedsInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.StarBarView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Feeds list settings shared by the feeds screen and its loader: the "FEEDS_KV_NAME" store, the
 * new-style switch kept in it, and whether the last feeds page turned the search's hot words off. It also
 * fills the rows of both feeds lists (FeedsAdapter, SearchFeedsAdapter) and wires their clicks to the
 * screen's listener; a bind call given another row's holder, or no feed, leaves the row as it is.
 */
public final class FeedsBinder {
    public static final FeedsBinder instance = new FeedsBinder();

    /** The player page the feeds videos play under (the screen frees it with PlayerManager.removePage). */
    private static final String PLAYER_PAGE = "FEEDS";

    private boolean hotWordsSearch;

    private FeedsBinder() {
    }

    public static KeyValueStore store() {
        return KeyValueStore.get("FEEDS_KV_NAME");
    }

    /** False until "FEEDSNEW_STYLE" has been stored as true. */
    public static boolean isNewFeedsEnabled() {
        return store().getBoolean("FEEDSNEW_STYLE", false);
    }

    public void setHotWordsSearch(boolean hotWordsSearch) {
        this.hotWordsSearch = hotWordsSearch;
    }

    /** True once a feeds page said search_with_hot_words 0: the search screen then shows no hot words. */
    public static boolean isHotWordsHidden() {
        return instance.hotWordsSearch;
    }

    /** A picture or video row came on screen: its feed is reported as shown. */
    public void onAttached(NPFeedsInfo info) {
        if (info != null) {
            reportFeed(info, "show");
        }
    }

    // ---- the feeds list (FeedsAdapter) ----

    public void bindSearch(RecyclerView.ViewHolder holder, NPFeedsInfo info, FeedsListener listener) {
        if (holder instanceof FeedsAdapter.SearchHolder) {
            ((FeedsAdapter.SearchHolder) holder).getSearchLayout().setOnClickListener(v -> listener.onSearchPersonClick(info));
        }
    }

    public void bindFooter(RecyclerView.ViewHolder holder, NPFeedsInfo info, FeedsListener listener) {
        if (holder instanceof FeedsAdapter.FooterHolder) {
            ((FeedsAdapter.FooterHolder) holder).getTextView().setOnClickListener(v -> listener.onMoreClick(info));
        }
    }

    public void bindPic(RecyclerView.ViewHolder holder, NPFeedsInfo info, FeedsListener listener) {
        if (!(holder instanceof FeedsAdapter.PicHolder) || info == null) {
            return;
        }
        FeedsAdapter.PicHolder h = (FeedsAdapter.PicHolder) holder;
        bindBook(info, listener, h.getCoverImage(), h.getTitleLayout(), h.getTitleView(), h.getScoreView(), h.getStarBar(),
                h.getTagList(), h.getDescView(), h.getAddToLibLayout(), h.getReadNowView(), h.getShelfStatusImage(), h.getShelfView());
        XBanner banner = h.getBanner();
        List<String> imgs = info.getFeedsImgs();
        if (imgs == null || imgs.isEmpty()) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);
        banner.setBannerData(new ArrayList<>(imgs));
        banner.loadImage((b, model, view, position) -> GlideHelper.glideWith(view).load(String.valueOf(model))
                .placeholder(R.drawable.book_sample_one).into((ImageView) view));
        banner.setOnItemClickListener((b, model, view, position) -> listener.onMediaClick(info));
    }

    public void bindVideo(RecyclerView.ViewHolder holder, NPFeedsInfo info, FeedsListener listener) {
        if (!(holder instanceof FeedsAdapter.VideoHolder) || info == null) {
            return;
        }
        FeedsAdapter.VideoHolder h = (FeedsAdapter.VideoHolder) holder;
        bindBook(info, listener, h.getCoverImage(), h.getTitleLayout(), h.getTitleView(), h.getScoreView(), h.getStarBar(),
                h.getTagList(), h.getDescView(), h.getAddToLibLayout(), h.getReadNowView(), h.getShelfStatusImage(), h.getShelfView());
        NPListPlayerView player = h.getVideoPlayer();
        List<String> videos = info.getFeedVideos();
        player.bindMedia(PLAYER_PAGE, videos == null || videos.isEmpty() ? null : videos.get(0));
        player.setSoundOn(info.getSoundStatus());
        player.setOnClickListener(v -> listener.onMediaClick(info));
        h.getSoundImage().setImageResource(info.getSoundStatus() ? R.drawable.ic_video_soundon : R.drawable.ic_video_soundoff);
        h.getSoundImage().setOnClickListener(v -> listener.onSoundToggle(info));
    }

    private void bindBook(NPFeedsInfo info, FeedsListener listener, ImageView cover, View titleLayout, TextView title,
                          TextView score, StarBarView starBar, RecyclerView tagList, NPShowMoreTextView desc,
                          RelativeLayout addToLib, TextView readNow, ImageView shelfStatus, TextView shelf) {
        RBookInfo book = info.getBookInfo();
        if (book != null) {
            GlideHelper.glideWith(cover).load(book.getBookCoverUrl()).placeholder(R.drawable.book_sample_one).into(cover);
            title.setText(book.getBookName());
            bindRating(book.getRating(), score, starBar, null);
            bindTags(tagList, book, LinearLayoutManager.HORIZONTAL);
        }
        desc.setMyText(info.getText());
        desc.setOnAllSpanClickListener(v -> listener.onTextClick(info));
        bindShelf(info.getOnShelf(), shelfStatus, shelf);
        cover.setOnClickListener(v -> listener.onBookInfoClick(info));
        titleLayout.setOnClickListener(v -> listener.onBookInfoClick(info));
        title.setOnClickListener(v -> listener.onBookInfoClick(info));
        addToLib.setOnClickListener(v -> listener.onAddToLibraryClick(info));
        readNow.setOnClickListener(v -> listener.onReadNowClick(info));
    }

    // ---- the new-style list (SearchFeedsAdapter) ----

    public void bindSearch(Context context, RecyclerView.ViewHolder holder, NPFeedsInfo info, FeedsActionListener listener) {
        if (holder instanceof SearchFeedsAdapter.SearchViewHolder) {
            ((SearchFeedsAdapter.SearchViewHolder) holder).getContainer().setOnClickListener(v -> listener.onItemClick(info, "search_person"));
        }
    }

    /** The hot words row; a tapped word opens search as a tag search. */
    public void bindTags(Context context, RecyclerView.ViewHolder holder, NPFeedsInfo info, FeedsActionListener listener) {
        if (!(holder instanceof SearchFeedsAdapter.TagsViewHolder)) {
            return;
        }
        SearchFeedsAdapter.TagsViewHolder h = (SearchFeedsAdapter.TagsViewHolder) holder;
        SearchAdapter<NHotWordsSearchItem> adapter = new SearchAdapter<>(context, true, item -> {
            listener.onItemClick(info, "search_tag");
            return Unit.INSTANCE;
        });
        adapter.setItems(info == null ? null : info.getHotWordsLists());
        h.setSearchCallback(adapter);
        RecyclerView tagList = h.getTagList();
        tagList.setLayoutManager(new FlexboxLayoutManager(context));
        tagList.setNestedScrollingEnabled(false);
        tagList.setAdapter(adapter);
    }

    public void bindFooter(Context context, RecyclerView.ViewHolder holder, NPFeedsInfo info, FeedsActionListener listener) {
        if (!(holder instanceof SearchFeedsAdapter.FooterViewHolder)) {
            return;
        }
        SearchFeedsAdapter.FooterViewHolder h = (SearchFeedsAdapter.FooterViewHolder) holder;
        h.getBottomSearchView().setOnClickListener(v -> listener.onItemClick(info, "search_bottom"));
        h.getFooterText().setOnClickListener(v -> listener.onMoreClick(info));
    }

    public void bindPic(Context context, RecyclerView.ViewHolder holder, NPFeedsInfo info, FeedsActionListener listener) {
        if (!(holder instanceof SearchFeedsAdapter.PicViewHolder) || info == null) {
            return;
        }
        SearchFeedsAdapter.PicViewHolder h = (SearchFeedsAdapter.PicViewHolder) holder;
        RBookInfo book = info.getBookInfo();
        if (book != null) {
            GlideHelper.glideWith(context).load(book.getBookCoverUrl()).placeholder(R.drawable.book_sample_one).into(h.getCover());
            h.getBookName().setText(book.getBookName());
            h.getBookDesc().setText(TextUtils.isEmpty(info.getText()) ? book.getBookDetail() : info.getText());
            bindRating(book.getRating(), h.getRatingText(), h.getStarBar(), h.getStarLayout());
            bindReadCount(context, book.getReadPv(), h.getReadCount(), h.getReadCountContainer());
            bindTags(h.getTagList(), book, LinearLayoutManager.HORIZONTAL);
        }
        // The row's place in the list the server ranked; none (0 or less) hides the badge.
        Integer rank = info.getShowIndex();
        if (rank != null && rank > 0) {
            h.getSortText().setText(String.valueOf(rank));
            h.getSortText().setVisibility(View.VISIBLE);
        } else {
            h.getSortText().setVisibility(View.GONE);
        }
        h.getRootLayout().setOnClickListener(v -> {
            reportFeed(info, "click");
            listener.onBookClick(info);
        });
    }

    // ---- shared parts ----

    /** A rating that is empty or not a number hides the rating views. */
    private static void bindRating(String rating, TextView ratingText, StarBarView starBar, View ratingLayout) {
        float mark;
        try {
            mark = Float.parseFloat(rating);
        } catch (NumberFormatException | NullPointerException e) {
            ratingText.setVisibility(View.GONE);
            starBar.setVisibility(View.GONE);
            if (ratingLayout != null) {
                ratingLayout.setVisibility(View.GONE);
            }
            return;
        }
        ratingText.setText(rating);
        starBar.setStarMark(mark);
        ratingText.setVisibility(View.VISIBLE);
        starBar.setVisibility(View.VISIBLE);
        if (ratingLayout != null) {
            ratingLayout.setVisibility(View.VISIBLE);
        }
    }

    /** Counts above 1000 show in thousands (2.5K) or, from a million, in millions; others hide. */
    private static void bindReadCount(Context context, Long readPv, TextView countView, View container) {
        long pv = readPv == null ? 0L : readPv;
        if (pv <= 1000L) {
            container.setVisibility(View.GONE);
            return;
        }
        if (pv >= 1000000L) {
            countView.setText(context.getString(R.string.discovery_book_read_count_munit_2, FormatUtils.formatDouble(pv / 1000000.0)));
        } else {
            countView.setText(context.getString(R.string.discovery_book_read_count_kunit_2, FormatUtils.formatDouble(pv / 1000.0)));
        }
        container.setVisibility(View.VISIBLE);
    }

    private static void bindTags(RecyclerView tagList, RBookInfo book, int orientation) {
        Context context = tagList.getContext();
        Integer bookId = book.getBookId();
        TagAdapter adapter = new TagAdapter(context, false, bookId == null ? -1 : bookId, "feeds", "feeds", false);
        adapter.setTags(book.getBookTags());
        tagList.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        tagList.setAdapter(adapter);
    }

    /** Same look as the feeds detail screen: grey "added", blue "add to library". */
    private static void bindShelf(boolean onShelf, ImageView shelfStatus, TextView shelf) {
        Context context = shelf.getContext();
        if (onShelf) {
            shelfStatus.setImageResource(R.drawable.ic_book_added);
            shelf.setText(context.getString(R.string.book_added_to_library));
            shelf.setTextColor(Color.parseColor("#999999"));
        } else {
            shelfStatus.setImageResource(R.drawable.ic_add_to_lib);
            shelf.setText(context.getString(R.string.book_reader_serial_add_to_library));
            shelf.setTextColor(Color.parseColor("#5680fa"));
        }
    }

    private static void reportFeed(NPFeedsInfo info, String action) {
        RBookInfo book = info.getBookInfo();
        Integer bookId = book == null ? null : book.getBookId();
        ReaderChapterManager.getInstance().reportRecAction(info.getRecTuId(), bookId == null ? null : String.valueOf(bookId),
                "search_feeds_page", action, false, 0L, 0L, 0L, null, null, null, null, info.getStyleCode(), null, null,
                -1, book == null ? -1 : book.getIsRealSerial(), false, -1, null);
    }
}

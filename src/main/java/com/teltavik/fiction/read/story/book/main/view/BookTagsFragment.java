/*
 * Shows a two-pane book browser: hot tags in a list on the left and the books of the selected tag
 * on the right, driven by a BookTagsPresenter through the TagsView callbacks. onResume fetches the
 * hot tags when there is nothing to show. onHotTagsResult fills the tag list, picks the first tag
 * when none is selected and asks for that tag's books. onTagBooksResult replaces the book list,
 * and onMoreTagBooksResult appends a further page from the load-more footer. The fields page,
 * selectedTag and selectedPosition are shared between these callbacks and the click listeners,
 * which reach them through the static accessors near the end.
 */
package com.teltavik.fiction.read.story.book.main.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.NFullLoadingView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NBookHotTagItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nreader.widget.view.NRefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.discover.adapter.BookTagsContract;
import app.discover.adapter.BookTagsPresenter;
import app.discover.adapter.PageNavigator;
import com.teltavik.fiction.read.story.book.common.base.utils.ClickUtils;
import app.discover.adapter.EventTracker;
import app.discover.adapter.HotTagsResponse;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import app.discover.adapter.EventBus;
import app.discover.adapter.OnlineWorkRunner;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.discover.adapter.ReaderChapterManager;
import app.discover.adapter.StringDecoder;
import app.discover.adapter.NPTagsDetailsResponse;
import app.discover.adapter.TagBooksAdapter;
import app.discover.adapter.TagListAdapter;
import app.discover.adapter.WishFeedbackDialog;

import kotlin.Unit;

public final class BookTagsFragment extends NPMvpFragment implements BookTagsContract.TagsView {

    /**
     * Shared instance whose newInstance builds the fragment with an empty arguments Bundle.
     */
    public static final Factory FACTORY = new Factory();
    /**
     * Maps a view id to the View found for it; it is created on first use by findView and emptied
     * by clearViews when the view is destroyed.
     */
    private HashMap viewCache;
    /**
     * Adapter for the tag list. It is created on the first non-empty hot-tags result and reused on
     * every later one.
     */
    private TagListAdapter leftAdapter;
    /**
     * Adapter for the book list. It is created on the first non-empty book result; until then
     * onResume and the clearing branch of onTagBooksResult skip it.
     */
    private TagBooksAdapter contentAdapter;
    /**
     * Index of the next page to request. It goes up by one for each non-empty page received and is
     * reset to 0 when a tag is clicked.
     */
    private int page;
    /**
     * Zero-based index of the selected tag in the left list; the book-click handler adds one to it
     * when it builds the position id.
     */
    private int selectedPosition;
    /**
     * Empty until the first hot-tags result fills it with the first tag's name; after that a
     * reload keeps the tag the user picked.
     */
    private String selectedTag;
    private String fromPage;

    /**
     * Both strings start empty rather than null, so TextUtils.isEmpty in onHotTagsResult treats a
     * fresh fragment as having no selected tag.
     */
    public BookTagsFragment() {
        this.selectedTag = "";
        this.fromPage = "";
    }

    public BookTagsPresenter createPresenter() {
        return new BookTagsPresenter();
    }

    @Override
    public void initView(View view) {
        // This is the only place fromPage changes after construction; every tracking map and the
        // book-detail launch read it.
        this.fromPage = StringDecoder.decode("");
    }

    @Override
    public void initListeners() {
        ((LatoRegularTextView) findView(R.id.tv_book_genres_wish)).setOnClickListener(new BookTagsFragment$WishClickListener(this));
        ((LatoRegularTextView) findView(R.id.tv_try_again)).setOnClickListener(new BookTagsFragment$TryAgainClickListener(this));

        // Pull-to-refresh is turned off, so the layout is used only for its load-more footer.
        SmartRefreshLayout srTagsRefresh = (SmartRefreshLayout) findView(R.id.sr_tags_refresh);
        if (srTagsRefresh != null) {
            srTagsRefresh.setEnableRefresh(false);
        }

        SmartRefreshLayout srTagsRefresh2 = (SmartRefreshLayout) findView(R.id.sr_tags_refresh);
        if (srTagsRefresh2 != null) {
            // Load-more asks for the selected tag at the current page value. For example, after
            // the first page arrives page is 1, so the next request is for page 1.
            srTagsRefresh2.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public final void onLoadMore(RefreshLayout refreshLayout) {
                    BookTagsPresenter presenter = getPresenter(BookTagsFragment.this);
                    if (presenter != null) {
                        presenter.loadTagBooks(getSelectedTag(BookTagsFragment.this), getPage(BookTagsFragment.this));
                    }

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tag count of 0 is used when the adapter or its list is missing, so a first resume
        // always falls through to the reload below.
        TagListAdapter leftAdapter = this.leftAdapter;
        List<NBookHotTagItem> leftItems;
        int size;
        if (leftAdapter != null && (leftItems = leftAdapter.getItems()) != null) {
            size = leftItems.size();
        } else {
            size = 0;
        }
        if (size != 0) {
            TagBooksAdapter rightAdapter = this.contentAdapter;
            ArrayList<NPTagsDetailsItem> rightItems;
            int size2;
            if (rightAdapter != null && (rightItems = rightAdapter.getItems()) != null) {
                size2 = rightItems.size();
            } else {
                size2 = 0;
            }

            // When both lists already hold items, the content adapter is only refreshed and
            // nothing is fetched again. For example, with 5 tags but 0 books the check fails and
            // the hot tags are fetched again.
            if (size2 != 0) {
                TagBooksAdapter adapter = this.contentAdapter;
                if (adapter != null) {
                    adapter.refresh();
                }
                return;
            }
        }

        // The full-screen loader is shown before the presenter is asked to load. When offline,
        // only the network error view is made visible.
        if (OnlineWorkRunner.isConnected(getHostContext())) {
            NFullLoadingView view_book_genres_loading = (NFullLoadingView) findView(R.id.view_book_genres_loading);
            view_book_genres_loading.showLoading();
            BookTagsPresenter presenter = (BookTagsPresenter) getPresenter();
            if (presenter != null) {
                presenter.startLoading();
            }

            BookTagsPresenter presenter2 = (BookTagsPresenter) getPresenter();
            if (presenter2 != null) {
                presenter2.loadHotTags();
            }

        } else {
            View view_net_error = findView(R.id.view_net_error);
            view_net_error.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onHotTagsResult(HotTagsResponse body) {
        // Only a non-null, non-empty tag list is treated as success; a null body, null data or an
        // empty list all take the error branch at the end.
        if ((body != null ? body.getData() : null) != null && body != null && body.getData() != null && !body.getData().isEmpty()) {
            View view_net_error = findView(R.id.view_net_error);
            view_net_error.setVisibility(View.GONE);
            // An existing selection survives a reload of the hot tags; the first tag is picked
            // only when nothing is selected yet.
            if (TextUtils.isEmpty(this.selectedTag)) {
                ArrayList<NBookHotTagItem> bookTags = body.getData();
                NBookHotTagItem firstTag = bookTags != null ? bookTags.get(0) : null;
                this.selectedTag = firstTag.getTagName();
            }

            // The first result creates the adapter, gives the list its layout manager and attaches
            // the adapter. Later results reuse it, replace its items and call notifyDataSetChanged
            // so the list redraws.
            if (this.leftAdapter == null) {
                this.leftAdapter = new TagListAdapter(this.getHostContext());
                LinearLayoutManager leftManager = new LinearLayoutManager(this.getHostContext());
                RecyclerView rcv_tags_left = (RecyclerView) findView(R.id.rcv_tags_left);
                rcv_tags_left.setLayoutManager(leftManager);
                TagListAdapter adapter = this.leftAdapter;
                if (adapter != null) {
                    adapter.setItems(body.getData());
                }

                adapter = this.leftAdapter;
                if (adapter != null) {
                    adapter.setSelectedTag(this.selectedTag);
                }

                RecyclerView rcv_tags_left2 = (RecyclerView) findView(R.id.rcv_tags_left);
                rcv_tags_left2.setAdapter(this.leftAdapter);
            } else {
                TagListAdapter adapter = this.leftAdapter;
                if (adapter != null) {
                    adapter.setItems(body.getData());
                }

                adapter = this.leftAdapter;
                if (adapter != null) {
                    adapter.setSelectedTag(this.selectedTag);
                }

                adapter = this.leftAdapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }

            // A new click listener is installed on every successful result, bound to this
            // fragment.
            TagListAdapter tagAdapter = this.leftAdapter;
            if (tagAdapter != null) {
                tagAdapter.setOnTagClickListener(new TagListAdapter.OnTagClickListener() {
                    @Override
                    public void onTagClick(NBookHotTagItem item, int position) {
                        // The tag name goes in as the category name and the category id is an
                        // empty string.
                        reportEvent(BookTagsFragment.this, StringDecoder.decode(""), item.getTagName(), "");
                        selectPositionOf(BookTagsFragment.this, position);
                        BookTagsFragment.this.selectedTag = item.getTagName();
                        TagListAdapter leftAdapter = BookTagsFragment.getLeftAdapter(BookTagsFragment.this);
                        if (leftAdapter != null) {
                            leftAdapter.setSelectedTag(BookTagsFragment.this.selectedTag);
                        }

                        leftAdapter = BookTagsFragment.getLeftAdapter(BookTagsFragment.this);
                        if (leftAdapter != null) {
                            leftAdapter.notifyDataSetChanged();
                        }

                        // Resetting page to 0 makes the next fetch the first page of the new tag.
                        // The footer is made visible again because onMoreTagBooksResult hides it
                        // when a page comes back empty.
                        BookTagsFragment.this.page = 0;
                        SmartRefreshLayout srTagsRefresh = (SmartRefreshLayout) BookTagsFragment.this.findView(R.id.sr_tags_refresh);
                        if (srTagsRefresh != null) {
                            srTagsRefresh.setEnableLoadMore(true);
                        }

                        NRefreshFooter srFooter = (NRefreshFooter) BookTagsFragment.this.findView(R.id.sr_footer);
                        if (srFooter != null) {
                            srFooter.setVisibility(View.VISIBLE);
                        }

                        // page is 0 at this point, and onTagBooksResult clears the book list on an
                        // empty reply only while page is 0.
                        BookTagsPresenter presenter = getPresenter(BookTagsFragment.this);
                        if (presenter != null) {
                            presenter.loadTagBooks(item.getTagName(), BookTagsFragment.this.page);
                        }

                    }

                    // Stores the position and updates the book adapter's selection, without
                    // changing the tag or fetching books.
                    @Override
                    public void onPositionSelected(int position) {
                        BookTagsFragment.selectPositionOf(BookTagsFragment.this, position);
                    }
                });
            }

            // The tag name is computed again from the first tag when selectedTag is still empty,
            // and the result is written back to selectedTag before the fetch.
            String tag = null;
            if (TextUtils.isEmpty(this.selectedTag)) {
                if (body != null) {
                    ArrayList<NBookHotTagItem> tags = body.getData();
                    if (tags != null) {
                        NBookHotTagItem firstTag = tags.get(0);
                        if (firstTag != null) {
                            tag = firstTag.getTagName();
                        }
                    }
                }
            } else {
                tag = this.selectedTag;
            }
            this.selectedTag = tag;
            // page is not reset here, so after earlier pages have loaded this fetch asks for the
            // current page value rather than 0.
            BookTagsPresenter presenter = (BookTagsPresenter) this.getPresenter();
            if (presenter != null) {
                presenter.loadTagBooks(tag, this.page);
            }
        } else {
            // On failure the loader is hidden and the presenter is stopped before the network
            // error view is shown, so the screen does not stay in a loading state.
            NFullLoadingView loadingView = (NFullLoadingView) findView(R.id.view_book_genres_loading);
            loadingView.hideLoading();
            BookTagsPresenter presenter = (BookTagsPresenter) this.getPresenter();
            if (presenter != null) {
                presenter.stopLoading();
            }

            View netErrorView = this.findView(R.id.view_net_error);
            netErrorView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onTagBooksResult(NPTagsDetailsResponse body) {
        // Loading ends before the body is inspected, so a null or empty reply also clears the
        // loader.
        NFullLoadingView loadingView = (NFullLoadingView) this.findView(R.id.view_book_genres_loading);
        loadingView.hideLoading();
        BookTagsPresenter presenter = (BookTagsPresenter) this.getPresenter();
        if (presenter != null) {
            presenter.stopLoading();
        }

        this.onSuccess();
        if (body != null) {
            ArrayList<NPTagsDetailsItem> books = body.getBookLists();
            if (books != null && !books.isEmpty()) {
                // page goes up by one only for a non-empty page, so after the first page the next
                // load-more request is for page 1.
                this.page++;
                // Placeholder entry kept at the end of the list
                NPTagsDetailsItem grid = new NPTagsDetailsItem();
                // The placeholder gets book id -1 and is appended to the list returned by
                // getBookLists, which is the list handed to the adapter below.
                grid.setBookId(Integer.valueOf(-1));
                grid.setItemType(StringDecoder.decode(""));
                ArrayList<NPTagsDetailsItem> datas = body.getBookLists();
                if (datas != null) {
                    datas.add(grid);
                }

                TagBooksAdapter currentAdapter = this.contentAdapter;
                // The first non-empty result creates the adapter and its layout manager. Later
                // results empty the adapter's current list, scroll back to the top and set the new
                // items, so books from a previous tag are replaced instead of followed.
                if (currentAdapter == null) {
                    this.contentAdapter = new TagBooksAdapter(this.getHostContext(), StringDecoder.decode(""), this.fromPage);
                    LinearLayoutManager rightManager = new LinearLayoutManager(this.getHostContext());
                    RecyclerView rcv_tags_content = (RecyclerView) this.findView(R.id.rcv_tags_content);
                    rcv_tags_content.setLayoutManager(rightManager);
                    TagBooksAdapter adapter = this.contentAdapter;
                    if (adapter != null) {
                        adapter.setItems(datas);
                    }

                    RecyclerView rcv_tags_content2 = (RecyclerView) this.findView(R.id.rcv_tags_content);
                    rcv_tags_content2.setAdapter(this.contentAdapter);
                } else {
                    ArrayList<NPTagsDetailsItem> oldItems = currentAdapter.getItems();
                    if (oldItems != null) {
                        oldItems.clear();
                    }

                    RecyclerView contentList = (RecyclerView) this.findView(R.id.rcv_tags_content);
                    RecyclerView.LayoutManager layoutManager = contentList != null ? contentList.getLayoutManager() : null;
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
                    TagBooksAdapter adapter = this.contentAdapter;
                    if (adapter != null) {
                        adapter.setItems(datas);
                    }

                    adapter = this.contentAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }

                // Applies the stored tag position again after the items change, so the adapter's
                // selection matches the tag list.
                this.selectPosition(this.selectedPosition);
                TagBooksAdapter bookAdapter = this.contentAdapter;
                if (bookAdapter != null) {
                    // The listener is installed again after each non-empty first page.
                    bookAdapter.setOnBookClickListener(new TagBooksAdapter.OnBookClickListener() {
                        @Override
                        public void onBookClick(NPTagsDetailsItem item, int position) {
                            // Clicks that ClickUtils does not accept as valid are ignored.
                            if (ClickUtils.Companion.isValidClick()) {
                                RBookInfo bookInfo = new RBookInfo();
                                bookInfo.setBookId(item.getBookId());
                                bookInfo.setBookName(item.getBookName());
                                bookInfo.setBookCoverUrl(item.getCoverUrl());
                                bookInfo.setBookAuthor(item.getAuthor());
                                // Both positions are made one-based. For example, the third tag
                                // (selectedPosition 2) and the first book (position 0) pass 3 and
                                // 1.
                                String positionId = ReaderChapterManager.Companion.getInstance()
                                        .buildPageLinkCode(StringDecoder.decode(""), StringDecoder.decode(""),
                                        BookTagsFragment.getSelectedPosition(BookTagsFragment.this) + 1, position + 1);
                                PageNavigator.openBookDetail(BookTagsFragment.contextOf(BookTagsFragment.this), bookInfo, StringDecoder.decode(""),
                                        BookTagsFragment.getFromPage(BookTagsFragment.this), false, positionId,
                                        BookTagsFragment.getSelectedTag(BookTagsFragment.this), null, -1, null, null, null, 0, false);
                                ReaderChapterManager clickLogger = ReaderChapterManager.Companion.getInstance();
                                Integer bookId = item.getBookId();
                                String bookIdText = bookId != null ? String.valueOf(bookId.intValue()) : null;
                                String source = StringDecoder.decode("");
                                String action = StringDecoder.decode("");
                                // Two recommendation actions are reported. The first uses the
                                // item's trace id and the from-page; the second uses the position
                                // id built above and the selected tag.
                                ReaderChapterManager.reportRecAction(clickLogger, item.getTraceId(), bookIdText, source, action, false, 0L, 0L, 0L,
                                        BookTagsFragment.getFromPage(BookTagsFragment.this), null, null, null, null, null, null, 0, 0, false, 0, null, 982768, null);
                                ReaderChapterManager openLogger = ReaderChapterManager.Companion.getInstance();
                                Integer openBookId = item.getBookId();
                                ReaderChapterManager.reportRecAction(openLogger, positionId, openBookId != null ? String.valueOf(openBookId.intValue()) : null,
                                        StringDecoder.decode(""), StringDecoder.decode(""), false, 0L, 0L, 0L,
                                        BookTagsFragment.getSelectedTag(BookTagsFragment.this), null, null, null, null, null, null, 0, 0, false, 0, null, 982768, null);
                                EventTracker tracker = EventTracker.instance;
                                String eventName = StringDecoder.decode("");
                                HashMap<String, Object> map = new HashMap<>();
                                map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                String fromPageKey = StringDecoder.decode("");
                                String fromPageValue = BookTagsFragment.getFromPage(BookTagsFragment.this);
                                map.put(fromPageKey, fromPageValue == null ? "" : fromPageValue);
                                String bookIdKey = StringDecoder.decode("");
                                Integer bookIdValue = item.getBookId();
                                // A missing book id is recorded as -1, the same id the placeholder
                                // carries.
                                map.put(bookIdKey, bookIdValue == null ? Integer.valueOf(-1) : bookIdValue);
                                String tagKey = StringDecoder.decode("");
                                String tagValue = BookTagsFragment.getSelectedTag(BookTagsFragment.this);
                                map.put(tagKey, tagValue != null ? tagValue : "");
                                tracker.track(eventName, map);
                            }
                        }

                        @Override
                        public void onWishClick() {
                            // The dialog is shown straight away, and the event records only the
                            // from-page.
                            new WishFeedbackDialog(BookTagsFragment.contextOf(BookTagsFragment.this)).Show(() -> Unit.INSTANCE);
                            EventTracker tracker = EventTracker.instance;
                            String eventName = StringDecoder.decode("");
                            HashMap<String, Object> map = new HashMap<>();
                            map.put(StringDecoder.decode(""), StringDecoder.decode(""));
                            String fromPageKey = StringDecoder.decode("");
                            String fromPageValue = BookTagsFragment.getFromPage(BookTagsFragment.this);
                            map.put(fromPageKey, fromPageValue == null ? "" : fromPageValue);
                            tracker.track(eventName, map);
                        }
                    });
                }

                return;
            }
        }

        // Reached when the body or its list is null or empty. The book list is cleared only for a
        // first page, so an empty reply after a later page keeps the books already loaded.
        if (this.page == 0) {
            TagBooksAdapter adapter = this.contentAdapter;
            if (adapter != null) {
                ArrayList<NPTagsDetailsItem> items = adapter.getItems();
                if (items != null) {
                    items.clear();
                }
            }

            adapter = this.contentAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onMoreTagBooksResult(NPTagsDetailsResponse body) {
        ((NFullLoadingView) this.findView(R.id.view_book_genres_loading)).hideLoading();
        BookTagsPresenter presenter = (BookTagsPresenter) this.getPresenter();
        if (presenter != null) {
            presenter.stopLoading();
        }

        this.onSuccess();
        List<NPTagsDetailsItem> gridItems = null;
        ArrayList<NPTagsDetailsItem> moreItems = body != null ? body.getBookLists() : null;
        // A null list counts as a failed load: it finishes with false after setting a 250 ms
        // rebound and a footer finish delay of 500.
        if (moreItems == null) {
            SmartRefreshLayout srTagsRefresh = (SmartRefreshLayout) this.findView(R.id.sr_tags_refresh);
            if (srTagsRefresh != null) {
                srTagsRefresh.setReboundDuration(250);
            }
            ((NRefreshFooter) this.findView(R.id.sr_footer)).setFinishDelay(500);
            SmartRefreshLayout srTagsRefresh2 = (SmartRefreshLayout) this.findView(R.id.sr_tags_refresh);
            if (srTagsRefresh2 != null) {
                srTagsRefresh2.finishLoadMore(false);
            }
        } else if (moreItems.isEmpty()) {
            NRefreshFooter srFooter = (NRefreshFooter) this.findView(R.id.sr_footer);
            if (srFooter != null) {
                srFooter.setVisibility(View.GONE);
            }
            SmartRefreshLayout srTagsRefresh = (SmartRefreshLayout) this.findView(R.id.sr_tags_refresh);
            if (srTagsRefresh != null) {
                srTagsRefresh.finishLoadMore();
            }
            ((NRefreshFooter) this.findView(R.id.sr_footer)).setFinishDelay(0);
        } else {
            // A non-empty page moves page forward and ends the load with no rebound or delay.
            this.page++;
            SmartRefreshLayout srTagsRefresh = (SmartRefreshLayout) this.findView(R.id.sr_tags_refresh);
            if (srTagsRefresh != null) {
                srTagsRefresh.setReboundDuration(0);
            }
            ((NRefreshFooter) this.findView(R.id.sr_footer)).setFinishDelay(0);

            // Move the placeholder entry back to the end after the new books
            TagBooksAdapter adapter = this.contentAdapter;
            // Collects every item whose type equals the decoded type value. Only the first one
            // collected is removed below, found by equals.
            if (adapter != null) {
                ArrayList<NPTagsDetailsItem> items = adapter.getItems();
                if (items != null) {
                    List<NPTagsDetailsItem> filtered = new ArrayList<>();
                    for (NPTagsDetailsItem item : items) {
                        if (Objects.equals(item.getItemType(), StringDecoder.decode(""))) {
                            filtered.add(item);
                        }
                    }
                    gridItems = filtered;
                }
            }

            if (gridItems != null && !gridItems.isEmpty()) {
                TagBooksAdapter currentAdapter = this.contentAdapter;
                if (currentAdapter != null) {
                    ArrayList<NPTagsDetailsItem> items = currentAdapter.getItems();
                    if (items != null) {
                        items.remove(gridItems.get(0));
                    }
                }
            }

            // New books are appended in the order the response gives them, after the existing
            // ones.
            for (NPTagsDetailsItem bean : moreItems) {
                TagBooksAdapter currentAdapter = this.contentAdapter;
                if (currentAdapter != null) {
                    ArrayList<NPTagsDetailsItem> items = currentAdapter.getItems();
                    if (items != null) {
                        items.add(bean);
                    }
                }
            }

            // A fresh entry with book id -1 is appended after the new books, so it stays last.
            NPTagsDetailsItem grid = new NPTagsDetailsItem();
            grid.setBookId(Integer.valueOf(-1));
            grid.setItemType(StringDecoder.decode(""));
            TagBooksAdapter currentAdapter = this.contentAdapter;
            if (currentAdapter != null) {
                ArrayList<NPTagsDetailsItem> items = currentAdapter.getItems();
                if (items != null) {
                    items.add(grid);
                }
            }

            currentAdapter = this.contentAdapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }

            // Ends the load-more with no delay.
            SmartRefreshLayout srTagsRefresh2 = (SmartRefreshLayout) this.findView(R.id.sr_tags_refresh);
            if (srTagsRefresh2 != null) {
                srTagsRefresh2.finishLoadMore(0);
            }
        }

    }

    /**
     * The position is stored even when no book adapter exists yet, so onTagBooksResult can apply
     * it after it creates the adapter.
     */
    private final void selectPosition(int position) {
        this.selectedPosition = position;
        TagBooksAdapter adapter = this.contentAdapter;
        if (adapter != null) {
            adapter.updateSelection(position, this.selectedTag);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.instance.unregister(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ci;
    }


    @Override
    public void initData() {
    }


    @Override
    protected void onFirstVisible(FragmentLifecycleEvent state) {
    }

    /**
     * These static accessors let the listener classes and anonymous listeners reach the fragment's
     * context, presenter and private fields.
     */
    public static final Context contextOf(BookTagsFragment fragment) {
        return fragment.getHostContext();
    }

    public static final void setPage(BookTagsFragment fragment, int page) {
        fragment.page = page;
    }

    public static final void setSelectedTag(BookTagsFragment fragment, String tag) {
        fragment.selectedTag = tag;
    }

    public static final void reportEvent(BookTagsFragment fragment, String eid, String categoryName, String categoryId) {
        fragment.trackEvent(eid, categoryName, categoryId);
    }

    public static final TagListAdapter getLeftAdapter(BookTagsFragment fragment) {
        return fragment.leftAdapter;
    }

    public static final int getSelectedPosition(BookTagsFragment fragment) {
        return fragment.selectedPosition;
    }

    public static final BookTagsPresenter getPresenter(BookTagsFragment fragment) {
        return (BookTagsPresenter) fragment.getPresenter();
    }

    public static final String getSelectedTag(BookTagsFragment fragment) {
        return fragment.selectedTag;
    }

    public static final String getFromPage(BookTagsFragment fragment) {
        return fragment.fromPage;
    }

    public static final void selectPositionOf(BookTagsFragment fragment, int position) {
        fragment.selectPosition(position);
    }

    public static final int getPage(BookTagsFragment fragment) {
        return fragment.page;
    }

    /**
     * Builds one event map: eid, the from-page (null becomes ""), the category name (null becomes
     * "") and the category id as given, which may be null.
     */
    private final void trackEvent(String eid, String categoryName, String categoryId) {
        EventTracker tracker = EventTracker.instance;
        String eventName = StringDecoder.decode("");
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""), eid);
        String fromPageKey = StringDecoder.decode("");
        String fromPage = this.fromPage;
        map.put(fromPageKey, fromPage == null ? "" : fromPage);
        map.put(StringDecoder.decode(""), categoryName == null ? "" : categoryName);
        map.put(StringDecoder.decode(""), categoryId);
        tracker.track(eventName, map);
    }

    public static final class Factory {
        private Factory() {
        }

        public final BookTagsFragment newInstance() {
            BookTagsFragment fragment = new BookTagsFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }
    }

    /**
     * Results are cached by id, and a cached null is looked up again on the next call. With no
     * fragment view the method returns null and caches nothing.
     */
    @Override
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = (new HashMap());
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Emptying the cache stops findView from returning views of a view hierarchy that has been
     * destroyed.
     */
    @Override
    public void clearViews() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * The cache is cleared after the base class destroys the view, so the next view gets fresh
     * lookups.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViews();
    }

}

package com.teltavik.fiction.read.story.book.genres.view.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.genres.bean.NPNewGenresParam;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterResponse;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPTagsDetailsItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;

import java.util.ArrayList;

import app.discover.adapter.BaseView;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.DateUtils2;
import app.discover.adapter.FeedsVisibilityListener;
import app.discover.adapter.GenresDetailContract;
import app.discover.adapter.GenresDetailPresenter;
import app.discover.adapter.NPTagsDetailsResponse;
import app.discover.adapter.PageNavigator;
import app.discover.adapter.TagsContentClickListener;
import app.discover.adapter.TagsContentClickListenerDefaults;
import app.discover.adapter.TagsDetailsAdapter;

/**
 * The books of one genre (GenresBookActivity's page): fetched page by page from the genre filter
 * route, a click opens the book. The host's top divider shows while the list is scrolled down.
 */
public final class NpNewGenresBookFragment extends Fragment implements GenresDetailContract.GenresDetailView {
    public static final Companion Companion = new Companion();
    private static final String KEY_PARAM = "genres_param";

    private NPNewGenresParam param;
    private FeedsVisibilityListener visibilityListener;
    private final GenresDetailPresenter presenter = new GenresDetailPresenter();
    private TagsDetailsAdapter adapter;
    private NPGenresFilterRequest request;
    private int pageIndex;
    private boolean loading;
    private boolean lastPage;

    public static final class Companion {
        private Companion() {
        }

        public NpNewGenresBookFragment newInstance(NPNewGenresParam param, FeedsVisibilityListener listener) {
            NpNewGenresBookFragment fragment = new NpNewGenresBookFragment();
            Bundle args = new Bundle();
            args.putParcelable(KEY_PARAM, (Parcelable) param);
            fragment.setArguments(args);
            fragment.visibilityListener = listener;
            return fragment;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_genres_book, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        param = getArguments() == null ? null : getArguments().getParcelable(KEY_PARAM);
        String genre = param == null ? null : param.getGenresName();
        String page = param == null ? "" : param.getGenresPage();
        request = new NPGenresFilterRequest(CampaignStore.INSTANCE.getCampaignInfo(), genre, 0, 20, page, 0,
                DateUtils2.INSTANCE.getTimeZoneOffset(), "", null, null, param == null ? "" : param.getSourceGenre(), false);
        adapter = new TagsDetailsAdapter(requireContext(), "genres_book_page");
        adapter.setItemClickListener(new TagsContentClickListener() {
            @Override
            public void onItemClick(NPTagsDetailsItem item, int position, boolean z) {
                RBookInfo book = new RBookInfo(item.getBookId(), item.getBookName(), item.getBookDesc(), item.getAuthor(), 0, null, item.getCoverUrl());
                PageNavigator.openBookDetail(requireContext(), book, "genres_book_page", genre, false,
                        item.getTraceId() == null ? "" : item.getTraceId(), null, null, -1, null, null, null, position, false);
            }

            @Override
            public void onContentClick() {
                TagsContentClickListenerDefaults.$default$onContentClick(this);
            }

            @Override
            public void onFilterChanged(NPGenresFilterRequest filterRequest, String str) {
                TagsContentClickListenerDefaults.$default$onFilterChanged(this, filterRequest, str);
            }

            @Override
            public void onItemRemoved(int i) {
            }

            @Override
            public void onMoreClicked() {
            }

            @Override
            public void onPrivilegeClicked() {
            }

            @Override
            public void onReviewSelected(int i) {
            }

            @Override
            public void onSelectionChanged(boolean z) {
            }
        });
        RecyclerView list = view.findViewById(R.id.rcv_genres_book);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (visibilityListener != null) {
                    visibilityListener.onVisibilityChanged(recyclerView.canScrollVertically(-1));
                }
                // The next page is asked for when the last row comes into view.
                if (!loading && !lastPage && !recyclerView.canScrollVertically(1)) {
                    loadPage(pageIndex + 1);
                }
            }
        });
        presenter.attachView((BaseView) this, requireContext());
        loadPage(0);
    }

    private void loadPage(int page) {
        loading = true;
        pageIndex = page;
        // The model turns the page index held in offset into the item offset.
        request.setOffset(page);
        presenter.loadFilteredBooks(request);
    }

    @Override
    public void showFirstPage(NPTagsDetailsResponse tagsResponse) {
        loading = false;
        ArrayList<NPTagsDetailsItem> books = tagsResponse == null ? null : tagsResponse.getBookLists();
        lastPage = books == null || books.isEmpty();
        adapter.setBookItems(books == null ? new ArrayList<>() : books);
        adapter.notifyDataSetChanged();
        View empty = getView() == null ? null : getView().findViewById(R.id.tv_genres_book_empty);
        if (empty != null) {
            empty.setVisibility(lastPage ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void appendPage(NPTagsDetailsResponse tagsResponse) {
        loading = false;
        ArrayList<NPTagsDetailsItem> books = tagsResponse == null ? null : tagsResponse.getBookLists();
        if (books == null || books.isEmpty()) {
            lastPage = true;
            return;
        }
        ArrayList<NPTagsDetailsItem> all = adapter.getBookItems() == null ? new ArrayList<>() : adapter.getBookItems();
        all.addAll(books);
        adapter.setBookItems(all);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResponse(NPGenresFilterResponse response) {
    }

    @Override
    public void onError(String loadingMsg) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onDestroyView() {
        presenter.destroy(true);
        adapter.clearItemClickListener();
        super.onDestroyView();
    }
}

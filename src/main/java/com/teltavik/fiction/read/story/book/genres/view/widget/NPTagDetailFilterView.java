/*
 * Shows a three-row filter bar (tags, word counts and sort options), each row with a header text
 * view that clears the row and a RecyclerView whose FilterSectionAdapter reports item picks. Each
 * header or item click restyles that row's header and rebuilds an NPGenresFilterRequest from the
 * adapters' current selections plus sortKeyword. It also builds a readable summary string, passes
 * both to the registered TagFilterSortAction if one is set, and logs the click through
 * PageReporter. setFilterData fills the rows and supplies tagKey and sourcePage, which later
 * requests and reports read.
 */
package com.teltavik.fiction.read.story.book.genres.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPCommonFilter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilterRequest;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.CampaignStore;
import app.discover.adapter.DateUtils2;
import app.discover.adapter.FilterSectionAdapter;
import kotlin.Pair;
import app.discover.adapter.PageReporter;
import app.discover.adapter.SearchResultListener;

public final class NPTagDetailFilterView extends ConstraintLayout {
    private LatoRegularTextView tagTextView;
    private LatoRegularTextView wordCountTextView;
    private LatoRegularTextView sortTextView;
    private RecyclerView tagRecycler;
    private RecyclerView wordCountRecycler;
    private RecyclerView sortRecycler;

    private FilterSectionAdapter tagAdapter;
    private FilterSectionAdapter wordCountAdapter;
    private FilterSectionAdapter sortAdapter;

    /**
     * Both written by getSelectedFilterInfo on every rebuild to the lists last placed in a
     * request, or null when no filter, word count or sort keyword is active.
     */
    private List<String> selectedTags;
    private ArrayList<NPGenresQueryFilterRequest> queryFilters;
    /**
     * Key paired with the selected word counts in the query filter; while it is empty, word-count
     * picks are left out of the request.
     */
    private String tagKey;
    private String sourcePage = "";
    /**
     * Comes from the first value of the sort adapter's selected pair on an item click, is reset to
     * "" by the sort header, and stays null until either happens.
     */
    private String sortKeyword;
    private TagFilterSortAction sortAction;

    /**
     * Called after every filter change with the rebuilt request and a summary such as "W · T · S".
     */
    public interface TagFilterSortAction {
        void onSortChanged(NPGenresFilterRequest filterRequest, String filterContent);
    }

    public NPTagDetailFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header listeners reach the adapters only through fields read at click time and
     * null-checked, so wiring them before setupAdapters creates the adapters is harmless.
     */
    public NPTagDetailFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_tag_detail_filter, this);
        tagTextView = rootView.findViewById(R.id.cb_sort_filter_1);
        wordCountTextView = rootView.findViewById(R.id.cb_sort_filter_2);
        sortTextView = rootView.findViewById(R.id.cb_sort_filter_3);

        tagRecycler = rootView.findViewById(R.id.rv_sort_1);
        wordCountRecycler = rootView.findViewById(R.id.rv_sort_2);
        sortRecycler = rootView.findViewById(R.id.rv_sort_3);

        setupClickListeners();
        setupAdapters();
        setupInitialState();
    }

    private void setupClickListeners() {
        if (tagTextView != null) {
            // Tapping the tag header passes false to applySelectedStyle, which gives the header
            // the blue highlighted look. It then resets the tag adapter and reports the request
            // with tags cleared, labelled "all".
            tagTextView.setOnClickListener(v -> {
                applySelectedStyle(tagTextView, false);
                if (tagAdapter != null) {
                    tagAdapter.reset();
                }

                if (sortAction != null) {
                    sortAction.onSortChanged(getSelectedFilterInfo(),getSelectedFilterContent());
                }

                trackClick("click_tag", "all");
            });
        }

        if (wordCountTextView != null) {
            wordCountTextView.setOnClickListener(v -> {
                applySelectedStyle(wordCountTextView, false);
                if (wordCountAdapter != null) {
                    wordCountAdapter.reset();
                }

                if (sortAction != null) {
                    sortAction.onSortChanged(getSelectedFilterInfo(),getSelectedFilterContent());
                }
                trackClick("click_word_count", "all");
            });
        }

        // Unlike the other two headers, this one also clears sortKeyword, so the rebuilt request
        // and summary carry no sort value.
        if (sortTextView != null) {
            sortTextView.setOnClickListener(v -> {
                applySelectedStyle(sortTextView, false);
                if (sortAdapter != null) {
                    sortAdapter.reset();
                }
                sortKeyword = "";
                if (sortAction != null) {
                    sortAction.onSortChanged(getSelectedFilterInfo(),getSelectedFilterContent());
                }
                trackClick("click_sorted_by", "by default");
            });
        }
    }

    private void setupAdapters() {
        tagAdapter = new FilterSectionAdapter(getContext());
        tagAdapter.setListener(new SearchResultListener() {
            @Override
            public void onSearchResult(boolean isChecked, int position, String tagName) {
                // The adapter updates its own checked state first, so the selected pair and
                // selected items read afterwards already include this click.
                if (tagAdapter != null) {
                    // Third argument left to the adapter's default
                    FilterSectionAdapter.select$default(tagAdapter, position, isChecked, false, 4, null);
                }
                Pair<String, Boolean> selectedPair = tagAdapter != null ? tagAdapter.getSelectedPair() : null;
                // The header follows the second value of the adapter's pair. When no pair exists,
                // null is passed and the header turns grey.
                applySelectedStyle(tagTextView, selectedPair != null ? selectedPair.getSecond() : null);

                if (sortAction != null) {
                    sortAction.onSortChanged(getSelectedFilterInfo(),getSelectedFilterContent());
                }

                trackClick("click_tag", tagName);
            }
        });

        wordCountAdapter = new FilterSectionAdapter(getContext());
        wordCountAdapter.setListener(new SearchResultListener() {
            @Override
            public void onSearchResult(boolean isChecked, int position, String tagName) {
                if (wordCountAdapter != null) {
                    // Third argument left to the adapter's default
                    FilterSectionAdapter.select$default(wordCountAdapter, position, isChecked, false, 4, null);
                }
                Pair<String, Boolean> selectedPair = wordCountAdapter != null ? wordCountAdapter.getSelectedPair() : null;
                applySelectedStyle(wordCountTextView, selectedPair != null ? selectedPair.getSecond() : null);

                if (sortAction != null) {
                    sortAction.onSortChanged(getSelectedFilterInfo(),getSelectedFilterContent());
                }
                trackClick("click_word_count", tagName);
            }
        });

        sortAdapter = new FilterSectionAdapter(getContext());
        sortAdapter.setListener(new SearchResultListener() {
            @Override
            public void onSearchResult(boolean isChecked, int position, String tagName) {
                if (sortAdapter != null) {
                    // The sort row passes true as the third argument, whereas the tag and
                    // word-count rows leave it to the adapter's default.
                    sortAdapter.select(position, isChecked, true);
                }
                Pair<String, Boolean> selectedPair = sortAdapter != null ? sortAdapter.getSelectedPair() : null;
                // A null pair sets sortKeyword to null, which TextUtils.isEmpty treats like "", so
                // no sort appears in the summary.
                sortKeyword = selectedPair == null ? null : selectedPair.getFirst();
                applySelectedStyle(sortTextView, selectedPair != null ? selectedPair.getSecond() : null);

                if (sortAction != null) {
                    sortAction.onSortChanged(getSelectedFilterInfo(),getSelectedFilterContent());
                }

                trackClick("click_sorted_by", tagName);
            }
        });

        // Each adapter is attached only if its RecyclerView was found in the inflated layout.
        if (tagRecycler != null) tagRecycler.setAdapter(tagAdapter);
        if (wordCountRecycler != null) wordCountRecycler.setAdapter(wordCountAdapter);
        if (sortRecycler != null) sortRecycler.setAdapter(sortAdapter);
    }

    private void setupInitialState() {
    }

    /**
     * Only Boolean.FALSE selects the blue text and first background. For example, passing true or
     * null both give grey text with the second background.
     */
    private void applySelectedStyle(LatoRegularTextView textView, Boolean isSelected) {
        if (Boolean.FALSE.equals(isSelected)) {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#5680fa"));
            }
            if (textView != null) {
                textView.setBackgroundResource(R.drawable.shape_rec_sort_filter_1);
            }
        } else {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#999999"));
            }
            if (textView != null) {
                textView.setBackgroundResource(R.drawable.shape_rec_sort_filter_2);
            }
        }
    }

    /**
     * A null list leaves that row's current items untouched, while an empty list replaces them
     * with nothing. tagKey and sourcePage are stored either way, even when every list is null.
     */
    public void setFilterData(List<String> tagData, List<String> wordCountData, List<String> sortData, String tagKey, String sourcePage) {
        this.tagKey = tagKey;
        this.sourcePage = sourcePage;
        if (tagData != null) {
            List<NPCommonFilter> list = new ArrayList<>();
            for (String str : tagData) {
                list.add(new NPCommonFilter(false, str));
            }
            if (tagAdapter != null) {
                tagAdapter.setItems(list);
            }
        }
        if (wordCountData != null) {
            List<NPCommonFilter> list = new ArrayList<>();
            for (String str : wordCountData) {
                list.add(new NPCommonFilter(false, str));
            }
            if (wordCountAdapter != null) {
                wordCountAdapter.setItems(list);
            }
        }
        // Only the first sort entry starts checked. For example, ["Hot", "New"] becomes Hot
        // checked and New unchecked. sortKeyword is not set from it here.
        if (sortData != null) {
            List<NPCommonFilter> list = new ArrayList<>();
            int i = 0;
            for (String str : sortData) {
                if (i == 0) {
                    list.add(new NPCommonFilter(true, str));
                } else {
                    list.add(new NPCommonFilter(false, str));
                }
                i++;
            }
            if (sortAdapter != null) {
                sortAdapter.setItems(list);
            }
        }
    }

    public void setTagFilterSortAction(TagFilterSortAction action) {
        this.sortAction = action;
    }

    private NPGenresFilterRequest getSelectedFilterInfo() {
        ArrayList<String> selectedTagItems = tagAdapter == null ? null : tagAdapter.getSelectedItems();
        ArrayList<String> selectedWordCounts = wordCountAdapter == null ? null : wordCountAdapter.getSelectedItems();

        // A list counts as empty only when it exists and has no entries, so a null result from a
        // missing adapter sends the code down the filtered branch.
        boolean tagsEmpty = selectedTagItems != null && selectedTagItems.isEmpty();
        boolean wordCountsEmpty = selectedWordCounts != null && selectedWordCounts.isEmpty();

        ArrayList<NPGenresQueryFilterRequest> queryFilterList = null;
        NPGenresFilterRequest filterRequest;
        if (!tagsEmpty || !wordCountsEmpty || !TextUtils.isEmpty(sortKeyword)) {
            // The query filter is built only when tagKey is non-empty and at least one word count
            // is picked. For example, with tagKey "k" and word counts ["A"], queryFilters holds
            // one request of ("k", ["A"]).
            if (!TextUtils.isEmpty(tagKey) && selectedWordCounts != null && !selectedWordCounts.isEmpty()) {
                queryFilterList = new ArrayList<NPGenresQueryFilterRequest>();
                NPGenresQueryFilterRequest queryFilterRequest = new NPGenresQueryFilterRequest(tagKey, selectedWordCounts);
                queryFilterList.add(queryFilterRequest);
            }
            selectedTags = selectedTagItems;
            queryFilters = queryFilterList;
            // Both branches ask for the same page window (0 and 20) with the current campaign info
            // and time-zone offset. They differ only in whether the tag list and query filters are
            // passed or nulled.
            filterRequest = new NPGenresFilterRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 20, "", 0, DateUtils2.INSTANCE.getTimeZoneOffset(), sortKeyword, selectedTagItems, queryFilterList, "", false);
        } else {
            selectedTags = null;
            queryFilters = null;
            filterRequest = new NPGenresFilterRequest(CampaignStore.INSTANCE.getCampaignInfo(), null, 0, 20, "", 0, DateUtils2.INSTANCE.getTimeZoneOffset(), sortKeyword, null, null, "", false);
        }
        return filterRequest;
    }

    /**
     * The summary puts the word-count name first, then the tag name, then sortKeyword, and puts "
     * · " only between non-empty parts. For example, word count "W", no tag and sort "S" give "W ·
     * S", and nothing selected gives "".
     */
    private String getSelectedFilterContent() {
        StringBuilder builder = new StringBuilder();
        String selectedName1 = tagAdapter == null ? null : tagAdapter.getSelectedName();
        String selectedName2 = wordCountAdapter == null ? null : wordCountAdapter.getSelectedName();

        if (!TextUtils.isEmpty(selectedName2)) {
            builder.append(selectedName2);
        }
        if (!TextUtils.isEmpty(selectedName1)) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" \u00b7 ");
            }
            builder.append(selectedName1);
        }
        if (!TextUtils.isEmpty(sortKeyword)) {
            if (!TextUtils.isEmpty(builder.toString())) {
                builder.append(" \u00b7 ");
            }
            builder.append(sortKeyword);
        }
        return builder.toString();
    }

    private void trackClick(String action, String label) {
        PageReporter pageReporter = PageReporter.instance;
        // Every report uses the event name "click" and the given action and label. It also takes
        // the sourcePage from setFilterData, or "" before that call, together with the reporter's
        // own page source.
        PageReporter.reportBooklistPage$default(pageReporter, "click", null, action, label, sourcePage, null, pageReporter.getPageSource(), 0, 162, null);
    }
}

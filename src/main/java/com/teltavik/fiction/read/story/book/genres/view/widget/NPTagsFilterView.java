/*
 * A LinearLayout that inflates a panel with a genre-tag flow view, one filter-group flow view and
 * a sort list, and reports choices through TagFilterSortListener. populate fills the three lists
 * from query data. showFilter and showSort switch which part is visible and record the mode and
 * genre name. setRequest restores a previously applied request. The reset and confirm buttons and
 * sort-item clicks build an NPGenresFilterRequest from the live selections through
 * getSelectedFilterInfo, which also overwrites the stored selectedTags and selectedFilterRequests.
 * The name getters turn either those stored values or the live selections into a label plus a flag
 * telling whether anything is selected.
 */
package com.teltavik.fiction.read.story.book.genres.view.widget;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.flowview.NPFlowItem;
import com.teltavik.fiction.read.story.book.common.base.views.flowview.NPFlowView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilterItem;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryTag;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPV2Tag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.discover.adapter.AppContextHolder;
import app.discover.adapter.CampaignStore;
import app.discover.adapter.ClickThrottle;
import app.discover.adapter.DateUtils2;
import app.discover.adapter.TagSortAdapter;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 标签、筛选、排序选择视图。
 * 选择变化时通过 TagFilterSortListener 接口回调。
 */
public final class NPTagsFilterView extends LinearLayout {

    /**
     * Name of the filter group. createFilterItems sets it from the filter data, and it falls back
     * to the genres_option_filters string when empty. It labels the filter button when nothing is
     * picked, and getSelectedFilterInfo builds a filter request only when this name is non-empty.
     */
    private String defaultFilterName;

    // 当前模式：0 为筛选，1 为排序，-1 为未设置
    private int sortMode = -1;
    /**
     * Genre name recorded by showFilter or showSort and copied into every NPGenresFilterRequest;
     * it stays null until one of them runs.
     */
    private String genresName;

    // 标签筛选监听
    private TagFilterSortListener sortListener;

    // 记录上一次选中项
    private List<String> selectedTags;
    /**
     * Holds at most one element when set by getSelectedFilterInfo, and applySelection and
     * getConfirmedFilterName read only the first.
     */
    private ArrayList<NPGenresQueryFilterRequest> selectedFilterRequests;
    /**
     * Name of the chosen sort item or null; set by setRequest and sort clicks, cleared by reset.
     * Unlike the tag and filter fields, getSelectedFilterInfo never clears it.
     */
    private String selectedSort;
    /**
     * Created on the first bindSort and reused afterwards, so it is null until populate runs.
     */
    private TagSortAdapter genresAdapter;

    public NPTagsFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NPTagsFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the findViewById calls below and in every other
        // method resolve its children; listeners must be wired after this.
        LayoutInflater.from(context).inflate(R.layout.view_tags_select_filter, this);
        initViews();
        setupListeners();
    }

    /**
     * May be null; each callback site checks for null, so events are dropped until a listener is
     * set.
     */
    public final void setTagFilterSortAction(@Nullable TagFilterSortListener listener) {
        sortListener = listener;
    }

    private void initViews() {
    }

    private void setupListeners() {
        final NPTagsFilterView v = this;
        LatoBoldTextView mResetTv = (LatoBoldTextView) findViewById(R.id.tv_tags_filter_reset);
        if (mResetTv != null) {
            // Button clicks go to static helpers that receive this view explicitly.
            mResetTv.setOnClickListener(view -> onResetClick(v, view));
        }
        LatoBoldTextView mConfirmTv = (LatoBoldTextView) findViewById(R.id.tv_tags_filter_confirm);
        if (mConfirmTv != null) {
            mConfirmTv.setOnClickListener(view -> onConfirmClick(v, view));
        }

        // Tag-view click handler: it only notifies the listener that selections changed and builds
        // no request. It returns Unit when a listener ran and null otherwise.
        final class TagsItemClick extends Lambda<Unit> implements Function1<Unit, Unit> {
            TagsItemClick() {
                super(1);
            }

            @Override
            public final Unit invoke(final Unit it) {
                Unit result = null;
                final TagFilterSortListener sortListener = NPTagsFilterView.this.sortListener;
                if (sortListener != null) {
                    sortListener.onTagsChanged();
                    result = Unit.INSTANCE;
                }

                return result;
            }
        }

        NPFlowView mGenresTagsTagsView = (NPFlowView) findViewById(R.id.rcy_genres_tags_tags);
        if (mGenresTagsTagsView != null) {
            mGenresTagsTagsView.setOnItemClickWithSelectedTags((Function1) (new TagsItemClick()));
        }

        // 筛选列表的点击触发
        final class FilterItemClick extends Lambda<Unit> implements Function1<Unit, Unit> {
            FilterItemClick() {
                super(1);
            }

            @Override
            public final Unit invoke(final Unit it) {
                Unit result = null;
                final TagFilterSortListener sortListener = NPTagsFilterView.this.sortListener;
                if (sortListener != null) {
                    sortListener.onTagsChanged();
                    result = Unit.INSTANCE;
                }

                return result;
            }
        }

        NPFlowView mGenresTagsFilterView = (NPFlowView) findViewById(R.id.rcy_genres_tags_filter);
        if (mGenresTagsFilterView != null) {
            mGenresTagsFilterView.setOnItemClickWithSelectedTags((Function1) (new FilterItemClick()));
        }

    }

    /**
     * Reset drops the stored selections, refreshes both flow views, clears the sort adapter, sends
     * onSortChanged with the current mode and the filter name (empty if none), then sends
     * onFilterChanged with reset true. selectedSort is nulled before getSelectedFilterInfo runs,
     * so if the flow views report empty lists the request carries no sort, tags or filters.
     */
    private static final void onResetClick(NPTagsFilterView filterView, View clicked) {
        // Gated by ClickThrottle. The mask 3 makes it use its default interval in place of the 0L, with no view
        // passed.
        if (!ClickThrottle.isDuplicateClick$default(ClickThrottle.INSTANCE, 0L, null, 3, null)) {
            // Clearing these first makes the getConfirmed* labels fall back to their default
            // strings after a reset.
            filterView.selectedTags = null;
            filterView.selectedFilterRequests = null;
            filterView.selectedSort = null;
            filterView.clearSelections();
            if (filterView.genresAdapter != null) {
                filterView.genresAdapter.setSelectedSort(null);
            }

            final TagFilterSortListener sortListener = filterView.sortListener;
            if (sortListener != null) {
                // 点击重置按钮，需要将筛选项全部反选
                String filterName = filterView.defaultFilterName;
                if (filterName == null) {
                    filterName = "";
                }

                sortListener.onSortChanged(filterView.sortMode, filterName);
            }

            // 重置，视为未改变
            final NPGenresFilterRequest selectFilterModel = filterView.getSelectedFilterInfo();
            // sortConfirm false marks the request as not coming from a sort-item click; only the
            // sort click handler sets it to true.
            selectFilterModel.setSortConfirm(false);
            final TagFilterSortListener sortListener2 = filterView.sortListener;
            if (sortListener2 != null) {
                sortListener2.onFilterChanged(selectFilterModel, true);
            }
        }

    }

    /**
     * Confirm builds the request from the live flow-view selections and the current sort, which
     * also stores them as the confirmed state, and sends it with reset false. It is throttled like
     * reset, so a quick double tap sends a single request.
     */
    private static final void onConfirmClick(NPTagsFilterView filterView, View clicked) {
        if (!ClickThrottle.isDuplicateClick$default(ClickThrottle.INSTANCE, 0L, null, 3, null)) {
            // 点击确认按钮，需要将按确认按钮前的筛选配置返回
            final NPGenresFilterRequest selectFilterModel = filterView.getSelectedFilterInfo();
            selectFilterModel.setSortConfirm(false);
            final TagFilterSortListener sortListener = filterView.sortListener;
            if (sortListener != null) {
                sortListener.onFilterChanged(selectFilterModel, false);
            }
        }

    }

    /**
     * Label for the tags button from the stored selectedTags (last confirmed or restored), joined
     * with commas: ["A","B"] yields Pair("A,B", true). Null or empty tags give the
     * genres_option_tags string and false.
     */
    @NonNull
    public final Pair<String, Boolean> getConfirmedTagName() {
        // 确认当前选择的标签
        final StringBuilder tagName = new StringBuilder();
        final List<String> tags = this.selectedTags;
        if (tags != null && !((Collection)tags).isEmpty()) {
            StringsKt.clear(tagName);
            int i = 0;

            for(int size = tags.size(); i < size; ++i) {
                // The separator is appended after every element but the last, so the label has no
                // trailing comma.
                if (i == tags.size() - 1) {
                    tagName.append(tags.get(i));
                } else {
                    tagName.append(tags.get(i));
                    tagName.append(",");
                }
            }
        }

        boolean hasTags;
        if (tagName.length() != 0) {
            hasTags = true;
        } else {
            hasTags = false;
            tagName.append(AppContextHolder.Companion.getApp().getString(R.string.genres_option_tags));
        }

        final String name = tagName.toString();
        return new Pair<>(name, hasTags);
    }

    /**
     * Live counterpart of getConfirmedTagName: reads the tag view's current selection and joins
     * with "&", so ["A","B"] gives "A&B". A missing view or an empty selection gives the default
     * tags string and false.
     */
    @NonNull
    public final Pair<String, Boolean> getSelectedTagName() {
        // 选择中的标签
        final StringBuilder tagName = new StringBuilder();
        final NPFlowView tagsView = (NPFlowView) findViewById(R.id.rcy_genres_tags_tags);
        ArrayList<String> tags = tagsView != null ? tagsView.getSelectedTags() : null;
        ArrayList<String> selectedTags = tags;
        if (!(selectedTags == null || selectedTags.isEmpty())) {
            StringsKt.clear(tagName);
            int i = 0;

            for(int size = selectedTags.size(); i < size; ++i) {
                if (i == selectedTags.size() - 1) {
                    tagName.append(selectedTags.get(i));
                } else {
                    tagName.append(selectedTags.get(i));
                    tagName.append("&");
                }
            }
        }

        boolean hasTags;
        if (tagName.length() != 0) {
            hasTags = true;
        } else {
            hasTags = false;
            tagName.append(AppContextHolder.Companion.getApp().getString(R.string.genres_option_tags));
        }

        final String name = tagName.toString();
        return new Pair<>(name, hasTags);
    }

    /**
     * Label for the filter button from the first stored filter request's list joined with commas.
     * If nothing is stored or that list is null or empty, it returns defaultFilterName and false,
     * first filling that field with genres_option_filters when empty, so this getter can change
     * state.
     */
    @NonNull
    public final Pair<String, Boolean> getConfirmedFilterName() {
        // 确认当前的筛选内容
        final StringBuilder filterName = new StringBuilder();
        final ArrayList filterRequest = this.selectedFilterRequests;
        if (filterRequest != null && !((Collection)filterRequest).isEmpty()) {
            StringsKt.clear(filterName);
            // get(0) cannot go out of range here because emptiness was checked above; a null
            // element just yields the default label.
            final NPGenresQueryFilterRequest filterModel = (NPGenresQueryFilterRequest)filterRequest.get(0);
            if (filterModel != null) {
                final ArrayList filterList = filterModel.getFilterList();
                if (filterList != null) {
                    int i = 0;

                    for(int size = filterList.size(); i < size; ++i) {
                        if (i == filterList.size() - 1) {
                            filterName.append((String)filterList.get(i));
                        } else {
                            filterName.append((String)filterList.get(i));
                            filterName.append(",");
                        }
                    }
                }
            }
        }

        boolean hasFilters;
        if (filterName.length() != 0) {
            hasFilters = true;
        } else {
            hasFilters = false;
            if (TextUtils.isEmpty((CharSequence)this.defaultFilterName)) {
                this.defaultFilterName = AppContextHolder.Companion.getApp().getString(R.string.genres_option_filters);
            }

            filterName.append(this.defaultFilterName);
        }

        final String name = filterName.toString();
        return new Pair<>(name, hasFilters);
    }

    /**
     * Live counterpart of getConfirmedFilterName: reads the filter view's current selection and
     * joins with "&". An empty selection falls back to defaultFilterName, which is filled in if
     * empty, with false.
     */
    @NonNull
    public final Pair<String, Boolean> getSelectedFilterName() {
        // 选择中的筛选内容
        final StringBuilder filterName = new StringBuilder();
        NPFlowView tagsView = (NPFlowView) findViewById(R.id.rcy_genres_tags_filter);
        ArrayList<String> tags = null;
        if (tagsView != null) {
            tags = tagsView.getSelectedTags();
        }
        ArrayList<String> selectedTags = tags;
        if (!(selectedTags == null || selectedTags.isEmpty())) {
            StringsKt.clear(filterName);
            int i = 0;

            for(int size = selectedTags.size(); i < size; ++i) {
                if (i == selectedTags.size() - 1) {
                    filterName.append(selectedTags.get(i));
                } else {
                    filterName.append(selectedTags.get(i));
                    filterName.append("&");
                }
            }
        }

        boolean hasFilters;
        if (filterName.length() != 0) {
            hasFilters = true;
        } else {
            hasFilters = false;
            if (TextUtils.isEmpty((CharSequence)this.defaultFilterName)) {
                this.defaultFilterName = AppContextHolder.Companion.getApp().getString(R.string.genres_option_filters);
            }

            filterName.append(this.defaultFilterName);
        }

        final String name = filterName.toString();
        return new Pair<>(name, hasFilters);
    }

    /**
     * With no selectedSort this returns the genres_sort_filter_4 string and false. Otherwise it
     * returns genres_option_sorted_by with the sort name as its single format argument, and true.
     */
    @NonNull
    public final Pair<String, Boolean> getSelectedSortName() {
        // 选择中的排序内容
        // 根据是否选择排序，输出对应的名称
        boolean isUpdate = false;
        String sortName;
        if (TextUtils.isEmpty((CharSequence)this.selectedSort)) {
            sortName = AppContextHolder.Companion.getApp().getString(R.string.genres_sort_filter_4);
        } else {
            isUpdate = true;
            Application app = AppContextHolder.Companion.getApp();
            Object[] formatArgs = new Object[1];
            final String sort = this.selectedSort;
            formatArgs[0] = sort == null ? "" : sort;
            sortName = app.getString(R.string.genres_option_sorted_by, formatArgs);
        }

        return new Pair<>(sortName, isUpdate);
    }

    /**
     * Pushes the stored selections back into the widgets. The tag view and the adapter are set
     * even when the values are null. The filter view is touched only when a filter request is
     * stored, so a null or empty list leaves its current selection as it is.
     */
    private final void applySelection() {
        // 设置选中项
        // 标签
        NPFlowView mGenresTagsView = (NPFlowView) findViewById(R.id.rcy_genres_tags_tags);
        if (mGenresTagsView != null) {
            mGenresTagsView.setSelectedTags(this.selectedTags);
        }

        // 筛选
        final ArrayList filterRequest = this.selectedFilterRequests;
        if (filterRequest != null && !((Collection)filterRequest).isEmpty()) {
            final NPGenresQueryFilterRequest filterModel = (NPGenresQueryFilterRequest)filterRequest.get(0);
            NPFlowView mGenresTagsFilterView = (NPFlowView) findViewById(R.id.rcy_genres_tags_filter);
            if (mGenresTagsFilterView != null) {
                mGenresTagsFilterView.setSelectedTags(filterModel != null ? filterModel.getFilterList() : null);
            }
        }

        // 排序
        final TagSortAdapter genresAdapter = this.genresAdapter;
        if (genresAdapter != null) {
            genresAdapter.setSelectedSort(this.selectedSort);
        }

    }

    /**
     * A null request clears all three stored values before applySelection runs. The sort part
     * takes effect only once populate has created the adapter.
     */
    public final void setRequest(@Nullable NPGenresFilterRequest request) {
        // 设置apply时选中的筛选条件
        this.selectedTags = request != null ? request.getGenreTagsList() : (List)null;
        this.selectedFilterRequests = request != null ? request.getGenreFilterList() : (ArrayList)null;
        this.selectedSort = request != null ? request.getGenreSort() : (String)null;
        this.applySelection();
    }

    /**
     * Filter mode records mode 0 and the genre name, shows the tag and filter content, and hides
     * the sort list. The mode is later passed to onSortChanged on reset.
     */
    public final void showFilter(@NonNull String genresName) {
        this.sortMode = 0;
        this.genresName = genresName;
        LinearLayout mContentLayout = (LinearLayout) findViewById(R.id.view_genres_tag_filter_content);
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.VISIBLE);
        }

        RecyclerView mGenresSortView = (RecyclerView) findViewById(R.id.rcy_genres_tags_sort);
        if (mGenresSortView != null) {
            mGenresSortView.setVisibility(View.GONE);
        }

    }

    /**
     * Sort mode records mode 1 and the genre name, hides the tag and filter content, and shows the
     * sort list.
     */
    public final void showSort(@NonNull String genresName) {
        this.sortMode = 1;
        this.genresName = genresName;
        LinearLayout mContentLayout = (LinearLayout) findViewById(R.id.view_genres_tag_filter_content);
        if (mContentLayout != null) {
            mContentLayout.setVisibility(View.GONE);
        }

        RecyclerView mGenresSortView = (RecyclerView) findViewById(R.id.rcy_genres_tags_sort);
        if (mGenresSortView != null) {
            mGenresSortView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Selections are refreshed before the new items are set. Stored selections are not reapplied
     * here; that happens in applySelection, reached through setRequest.
     */
    public final void populate(@Nullable NPGenresQueryTag tagList, @Nullable NPGenresQueryFilter filterList, @Nullable String[] sortList) {
        // 设置标签、筛选、排序列表
        this.clearSelections();
        this.bindTags(tagList);
        this.bindFilter(filterList);
        this.bindSort(sortList);
    }

    /**
     * Each tag becomes an unselected flow item. The second setItems argument, which bindFilter
     * fills with the single-choice flag, is false here.
     */
    private final void bindTags(NPGenresQueryTag tagList) {
        ArrayList tags = this.createTagItems(tagList);
        NPFlowView mGenresTagsView = (NPFlowView) findViewById(R.id.rcy_genres_tags_tags);
        if (mGenresTagsView != null) {
            mGenresTagsView.setItems(tags, false);
        }

    }

    /**
     * The single-choice flag from createFilterItems is passed along with the items.
     */
    private final void bindFilter(NPGenresQueryFilter filterList) {
        Pair<ArrayList<NPFlowItem>, Boolean> filterItems = this.createFilterItems(filterList);
        NPFlowView mGenresTagsFilterView = (NPFlowView) findViewById(R.id.rcy_genres_tags_filter);
        if (mGenresTagsFilterView != null) {
            mGenresTagsFilterView.setItems(filterItems.getFirst(), filterItems.getSecond().booleanValue());
        }

    }

    /**
     * The first call creates the adapter, a vertical LinearLayoutManager and the click handler,
     * and attaches the adapter to the sort RecyclerView. Later calls only replace the items.
     * notifyDataSetChanged runs in both cases.
     */
    private final void bindSort(String[] sortList) {
        ArrayList<NPFlowItem> sorts = this.createSortItems(sortList);
        TagSortAdapter adapter = this.genresAdapter;
        if (adapter == null) {
            Context it = this.getContext();
            this.genresAdapter = new TagSortAdapter(it);
            Context context = this.getContext();
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
            ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.VERTICAL);
            RecyclerView mGenresSortView = (RecyclerView) findViewById(R.id.rcy_genres_tags_sort);
            if (mGenresSortView != null) {
                mGenresSortView.setLayoutManager(layoutManager);
            }

            adapter = this.genresAdapter;
            if (adapter != null) {
                adapter.setItems((List)sorts);
            }

            adapter = this.genresAdapter;
            if (adapter != null) {
                // 点击排序项：未选中则选中，已选中则取消
                final class SortItemClick extends Lambda<Unit> implements Function2<NPFlowItem, Integer, Unit> {
                    SortItemClick() {
                        super(2);
                    }

                    @Override
                    public final Unit invoke(NPFlowItem flowItem, Integer position) {
                        Unit result = null;
                        if (!flowItem.isSelected()) {
                            selectedSort = flowItem.getName();
                            flowItem.setSelected(true);
                        } else {
                            selectedSort = null;
                            flowItem.setSelected(false);
                        }

                        final TagSortAdapter sortAdapter = genresAdapter;
                        if (sortAdapter != null) {
                            sortAdapter.updateItemSelection(position, flowItem.isSelected());
                        }

                        final TagFilterSortListener listener = sortListener;
                        if (listener != null) {
                            listener.onTagsChanged();
                        }

                        // Building the request here also stores the live tag and filter selections
                        // as the confirmed state.
                        final NPGenresFilterRequest request = getSelectedFilterInfo();
                        request.setSortConfirm(true);
                        final TagFilterSortListener listener2 = sortListener;
                        if (listener2 != null) {
                            listener2.onFilterChanged(request, false);
                            result = Unit.INSTANCE;
                        }

                        return result;
                    }
                }

                adapter.setItemClickListener((Function2) (new SortItemClick()));
            }

            RecyclerView sortView = (RecyclerView) findViewById(R.id.rcy_genres_tags_sort);
            if (sortView != null) {
                sortView.setAdapter(this.genresAdapter);
            }
        } else if (adapter != null) {
            adapter.setItems((List)sorts);
        }

        adapter = this.genresAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Maps the tag list to unselected flow items in order; a null argument or null list gives an
     * empty list.
     */
    private final ArrayList<NPFlowItem> createTagItems(NPGenresQueryTag tagList) {
        ArrayList tags = new ArrayList();
        List list;
        if (tagList != null) {
            list = tagList.getGenreTagList();
        } else {
            list = (List)null;
        }

        if (list != null) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                NPV2Tag item = (NPV2Tag) iterator.next();
                tags.add(new NPFlowItem(item.getTag(), false, false, false, 12, null));
            }
        }

        return tags;
    }

    /**
     * Builds items only from the first filter group's option list and returns whether that group
     * is single-choice. It also sets defaultFilterName from the filter name, or the default string
     * when that is empty. A null or empty filter list returns an empty list and false, and leaves
     * defaultFilterName untouched.
     */
    private final Pair<ArrayList<NPFlowItem>, Boolean> createFilterItems(NPGenresQueryFilter filterList) {
        ArrayList filters = new ArrayList();
        ArrayList items = filterList != null ? filterList.getFilterList() : null;
        boolean isExclusive = false;
        if (items != null && items.size() > 0) {
            NPGenresQueryFilterItem item = (NPGenresQueryFilterItem)items.get(0);
            // A null first group counts as multi-choice and contributes no options.
            isExclusive = item != null ? item.isSingle() : false;
            // 设置filter名称
            this.defaultFilterName = filterList.getFilterName();
            if (TextUtils.isEmpty((CharSequence)this.defaultFilterName)) {
                this.defaultFilterName = AppContextHolder.Companion.getApp().getString(R.string.genres_option_filters);
            }

            String[] options = item != null ? item.getOptionList() : null;
            if (options != null) {
                for (String option : options) {
                    filters.add(new NPFlowItem(option, false, false, false, 12, null));
                }
            }
        }

        return new Pair(filters, isExclusive);
    }

    /**
     * One unselected item per sort name in array order; a null array gives an empty list.
     */
    private final ArrayList<NPFlowItem> createSortItems(String[] sortList) {
        ArrayList sorts = new ArrayList();
        if (sortList != null) {
            for (String sortItem : sortList) {
                sorts.add(new NPFlowItem(sortItem, false, false, false, 12, null));
            }
        }

        return sorts;
    }

    /**
     * Reads the live selections from both flow views. If both report empty lists and no sort is
     * chosen, it clears the stored tags and filters and sends null lists. Otherwise it stores and
     * sends the live tags and at most one filter request keyed by defaultFilterName. A missing
     * view yields null, which fails the empty test and leads to the second branch. Both branches
     * pass the same campaign info, genre name, time-zone offset and other fixed arguments.
     */
    @NonNull
    private final NPGenresFilterRequest getSelectedFilterInfo() {
        ArrayList<NPGenresQueryFilterRequest> filterRequests = null;
        NPFlowView tagsView = (NPFlowView) findViewById(R.id.rcy_genres_tags_tags);
        ArrayList<String> selectedTags;
        if (tagsView != null) {
            selectedTags = tagsView.getSelectedTags();
        } else {
            selectedTags = null;
        }

        NPFlowView filtersView = (NPFlowView) findViewById(R.id.rcy_genres_tags_filter);
        ArrayList<String> selectedFilters = null;
        if (filtersView != null) {
            selectedFilters = filtersView.getSelectedTags();
        }
        NPGenresFilterRequest model;
        // 标签、筛选都已清空且未选择排序时，清除记录的选中项
        if (selectedTags != null && ((Collection)selectedTags).isEmpty()
                && selectedFilters != null && ((Collection)selectedFilters).isEmpty()
                && TextUtils.isEmpty((CharSequence)this.selectedSort)) {
            this.selectedTags = null;
            this.selectedFilterRequests = null;
            // selectedSort is empty on this branch, so the request carries no real sort.
            model = new NPGenresFilterRequest(CampaignStore.INSTANCE.getCampaignInfo(), this.genresName, 0, 20, "", 0, DateUtils2.INSTANCE.getTimeZoneOffset(), this.selectedSort, null, null, "", false);
        } else {
            // A filter request is built only when the group has a name and at least one option is
            // selected; otherwise filterRequests stays null.
            if (!TextUtils.isEmpty((CharSequence)this.defaultFilterName) && selectedFilters != null && !selectedFilters.isEmpty()) {
                filterRequests = new ArrayList<>();
                filterRequests.add(new NPGenresQueryFilterRequest(this.defaultFilterName, selectedFilters));
            }

            // These assignments make the getConfirmed* labels match this request; a null
            // filterRequests makes the filter label fall back to its default.
            this.selectedTags = selectedTags;
            this.selectedFilterRequests = filterRequests;
            model = new NPGenresFilterRequest(CampaignStore.INSTANCE.getCampaignInfo(), this.genresName, 0, 20, "", 0, DateUtils2.INSTANCE.getTimeZoneOffset(), this.selectedSort, selectedTags, filterRequests, "", false);
        }

        return model;
    }

    /**
     * Calls refreshSelection on both flow views; the sort adapter is not touched here, which is
     * why reset clears it separately.
     */
    private final void clearSelections() {
        NPFlowView tagsView = (NPFlowView) findViewById(R.id.rcy_genres_tags_tags);
        if (tagsView != null) {
            tagsView.refreshSelection();
        }

        NPFlowView filtersView = (NPFlowView) findViewById(R.id.rcy_genres_tags_filter);
        if (filtersView != null) {
            filtersView.refreshSelection();
        }

    }

    /**
     * onTagsChanged fires after every tag, filter or sort click. onSortChanged is sent only from
     * reset, with the mode and the filter name. onFilterChanged carries the built request, with
     * reset true from the reset button and false from confirm and sort clicks.
     */
    public interface TagFilterSortListener {
        void onTagsChanged();

        void onSortChanged(int sortMode, String filterName);

        void onFilterChanged(NPGenresFilterRequest request, boolean reset);
    }
}

/*
 * Filter bar with two selectable items, one for tag and word-count filters and one for sorting,
 * which share a single dialog. bind stores the query tag, filter, sort options, activity, source
 * page and mode, clears both items and shows the bar only for a non-null tag that is not
 * exclusive. Tapping an item reports a click and opens the dialog on the matching tab. The
 * dialog's callbacks update the item labels, keep the latest request and forward it to the confirm
 * listener. getFilterRecord turns the confirmed selections into record text, and detach drops the
 * activity and listener; bind must run first, because the dialog is not opened while no activity
 * is held.
 */
package com.teltavik.fiction.read.story.book.genres.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryTag;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.AppLogger;
import kotlin.Pair;
import app.discover.adapter.PageReporter;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class NPGenresTagsFilterView extends LinearLayout {
    /**
     * Called with each request the dialog produces; set by setOnFilterConfirmClick and cleared by
     * detach.
     */
    private Function1<? super NPGenresFilterRequest, Unit> confirmListener;

    private NPGenresQueryFilter filter;

    /**
     * Null before bind and after detach; showFilterDialog returns at once while it is null.
     */
    private FragmentActivity activity;

    private NPGenresQueryTag tag;

    /**
     * Created on the first showFilterDialog and reused afterwards, so its listener is attached
     * only once.
     */
    private NpGenresTagsFilterDlg filterDialog;

    private String[] sortOptions;

    /**
     * Latest request from the dialog: bind resets it to null, each dialog opening hands it back
     * through configure, and getFilterRecord reads its sort.
     */
    private NPGenresFilterRequest filterRequest;

    /**
     * Chooses between the booklist and the genres page report calls for every click and show
     * event.
     */
    private boolean exclusiveMode;

    private String sourcePage;

    /**
     * Holds text such as "tag=A;word_count=B" built by onTagOptionConfirm, and is emptied by
     * clearSelection and at the start of each tag confirm.
     */
    private final StringBuilder filterRecord;


    public NPGenresTagsFilterView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.sourcePage = "";
        this.filterRecord = new StringBuilder();
        LayoutInflater.from(context).inflate(R.layout.view_genres_tags_multi_filter, this);
        bindItemListeners();
    }

    public final void setOnFilterConfirmClick(Function1<? super NPGenresFilterRequest, Unit> confirmClick) {
        Intrinsics.checkNotNullParameter(confirmClick, "confirmClick");
        this.confirmListener = confirmClick;
    }

    public NPGenresTagsFilterView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 4 makes defStyleAttr default to 0.
        this(context, attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Ignores the call when both pairs are null, otherwise logs both and rebuilds the label and
     * record from the pairs whose flag is true. Example: ("A", true) and ("B", true) give label
     * "A&B" and record "tag=A;word_count=B"; with only ("B", true) the result is "B" and
     * "word_count=B".
     */
    private final void onTagOptionConfirm(Pair<String, Boolean> selectedTag, Pair<String, Boolean> selectedFilter) {
        if (selectedTag == null && selectedFilter == null) {
            return;
        }

        StringBuilder append2 = new StringBuilder().append("onTagOptionConfirm selectedTag:");
        String first = selectedTag != null ? selectedTag.getFirst() : null;
        if (first == null) {
            first = "";
        }



        StringBuilder append3 = append2.append(first).append(',');
        Boolean second;

        // True means at least one pair is selected; it is cleared below only when neither pair's
        // flag is true.
        boolean second2 = true;

        if (selectedTag == null || (second = selectedTag.getSecond()) == null) {
            second = false;
        }
        AppLogger.log("NPGenresTagsFilterView", append3.append(second).toString());
        StringBuilder append4 = new StringBuilder().append("onTagOptionConfirm selectedFilter:");
        String first2 = selectedFilter != null ? selectedFilter.getFirst() : null;
        if (first2 == null) {
            first2 = "";
        }
        StringBuilder append5 = append4.append(first2).append(',');
        Boolean second3;
        if (selectedFilter == null || (second3 = selectedFilter.getSecond()) == null) {
            second3 = false;
        }
        AppLogger.log("NPGenresTagsFilterView", append5.append(second3.booleanValue()).toString());
        StringsKt.clear(this.filterRecord);
        StringBuilder sb = new StringBuilder();
        if (selectedTag != null && selectedTag.getSecond().booleanValue()) {
            sb.append(selectedTag.getFirst());
            this.filterRecord.append("tag=").append(selectedTag.getFirst());
        }
        if (selectedFilter != null && selectedFilter.getSecond().booleanValue()) {
            // A separator is added only when the tag part is non-empty, so a lone filter gets no
            // leading "&" or ";".
            if (!TextUtils.isEmpty(sb.toString())) {
                sb.append("&");
                this.filterRecord.append(";");
            }
            sb.append(selectedFilter.getFirst());
            this.filterRecord.append("word_count=").append(selectedFilter.getFirst());
        }


        // When neither pair is selected the item is shown unselected with an empty label.
        if (selectedTag == null || selectedTag.getSecond() == null || !selectedTag.getSecond().booleanValue()) {

            if (selectedFilter == null || selectedFilter.getSecond() == null || !selectedFilter.getSecond().booleanValue()) {
                second2 = false;
            }
        }


        NPTagsSelectItemView viewFilterItemTags = (NPTagsSelectItemView) findViewById(R.id.view_filter_item_tags);
        if (viewFilterItemTags != null) {
            String string = sb.toString();
            Intrinsics.checkNotNullExpressionValue(string, "tagName.toString()");
            viewFilterItemTags.setTagSelected(string, second2);
        }
    }

    /**
     * A null pair is ignored; otherwise the sort item shows the pair's text and flag as they are.
     */
    private final void onSortOptionConfirm(Pair<String, Boolean> selectedFilter) {
        if (selectedFilter == null) {
            return;
        }
        AppLogger.log("NPGenresTagsFilterView", "onSortOptionConfirm:" + selectedFilter.getFirst() + "," + selectedFilter.getSecond().booleanValue());
        NPTagsSelectItemView npTagsSelectItemView = (NPTagsSelectItemView) findViewById(R.id.view_filter_item_sort);
        if (npTagsSelectItemView != null) {
            npTagsSelectItemView.setTagSelected(selectedFilter.getFirst(), selectedFilter.getSecond().booleanValue());
        }
    }

    /**
     * Runs once from the constructor: the tags item opens the dialog on the "genres_tag_filter"
     * tab and the sort item on "genres_sort", each after reporting its click.
     */
    private final void bindItemListeners() {
        NPTagsSelectItemView npTagsSelectItemView = (NPTagsSelectItemView) findViewById(R.id.view_filter_item_tags);
        if (npTagsSelectItemView != null) {
            final Function1<String, Unit> function1 = new Function1<String, Unit>() {
                @Override
                public Unit invoke(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    PageReporter statReporter = PageReporter.instance;
                    if (NPGenresTagsFilterView.this.exclusiveMode) {
                        NPGenresQueryTag tag = NPGenresTagsFilterView.this.tag;
                        // Mask 170 is 2 + 8 + 32 + 128, so the second, fourth, sixth and eighth
                        // arguments, passed here as null or 0, take their defaults.
                        PageReporter.reportBooklistPage$default(statReporter, "click", null, "click_filter", null, tag != null ? tag.getGenreName() : null, null, NPGenresTagsFilterView.this.sourcePage, 0, 170, null);
                    } else {
                        NPGenresQueryTag tag2 = NPGenresTagsFilterView.this.tag;
                        // Mask 50 is 2 + 16 + 32, covering the three null arguments in the second,
                        // fifth and sixth places.
                        PageReporter.reportGenresPage$default(statReporter, "click", null, "click_filter", tag2 != null ? tag2.getGenreName() : null, null, null, NPGenresTagsFilterView.this.sourcePage, 50, null);
                    }
                    NPGenresTagsFilterView.this.showFilterDialog("genres_tag_filter");
                    return Unit.INSTANCE;
                }
            };
            npTagsSelectItemView.setOnTagClickListener((Function1) function1);
        }
        NPTagsSelectItemView npTagsSelectItemView2 = (NPTagsSelectItemView) findViewById(R.id.view_filter_item_sort);
        if (npTagsSelectItemView2 != null) {
            final Function1<String, Unit> function12 = new Function1<String, Unit>() {
                @Override
                public Unit invoke(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    PageReporter statReporter = PageReporter.instance;
                    if (NPGenresTagsFilterView.this.exclusiveMode) {
                        NPGenresQueryTag tag = NPGenresTagsFilterView.this.tag;
                        PageReporter.reportBooklistPage$default(statReporter, "click", null, "click_sorted_by", null, tag != null ? tag.getGenreName() : null, null, NPGenresTagsFilterView.this.sourcePage, 0, 170, null);
                    } else {
                        NPGenresQueryTag tag2 = NPGenresTagsFilterView.this.tag;
                        PageReporter.reportGenresPage$default(statReporter, "click", null, "click_sorted_by", tag2 != null ? tag2.getGenreName() : null, null, null, NPGenresTagsFilterView.this.sourcePage, 50, null);
                    }
                    NPGenresTagsFilterView.this.showFilterDialog("genres_sort");
                    return Unit.INSTANCE;
                }
            };
            npTagsSelectItemView2.setOnTagClickListener((Function1) function12);
        }
    }

    /**
     * Resets the bar for a new tag: both items and the record are cleared, and the previous
     * request is dropped so the dialog opens without the old selection.
     */
    public final void bind(FragmentActivity activity, NPGenresQueryTag npGenresQueryTag, NPGenresQueryFilter npGenresQueryFilter, String[] strArr, String str, boolean z) {
        this.tag = npGenresQueryTag;
        this.filter = npGenresQueryFilter;
        this.sortOptions = strArr;
        this.activity = activity;
        this.sourcePage = str;
        this.exclusiveMode = z;
        clearSelection(-1);
        this.filterRequest = null;
        NPGenresQueryTag npGenresQueryTag2 = this.tag;
        Integer isExclusive = npGenresQueryTag2 != null ? npGenresQueryTag2.getIsExclusive() : null;
        // A tag flagged exclusive with value 1 hides the bar; a null tag also hides it through the
        // inner check.
        if (isExclusive != null && isExclusive.intValue() == 1) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            if (npGenresQueryTag == null) {
                setVisibility(View.GONE);
            }
        }
    }

    private final void showFilterDialog(String tab) {
        if (this.activity == null) {
            return;
        }
        // The dialog and its listener are built once; later calls skip this so the listener is not
        // attached twice.
        if (this.filterDialog == null) {
            NpGenresTagsFilterDlg npGenresTagsFilterDlgNewInstance = NpGenresTagsFilterDlg.Companion.newInstance(this.sourcePage);
            this.filterDialog = npGenresTagsFilterDlgNewInstance;
            if (npGenresTagsFilterDlgNewInstance != null) {
                npGenresTagsFilterDlgNewInstance.setFilterListener(new NpGenresTagsFilterDlg.FilterListener() {
                    @Override // com.teltavik.fiction.read.story.book.genres.view.widget.NpGenresTagsFilterDlg.FilterListener
                    public void onRequestChanged(NPGenresFilterRequest filterRequest) {
                        Intrinsics.checkNotNullParameter(filterRequest, "filterRequest");
                        // Stored before forwarding, so the next configure call and getFilterRecord
                        // use this same request.
                        NPGenresTagsFilterView.this.filterRequest = filterRequest;
                        Function1<? super NPGenresFilterRequest, Unit> function1 = NPGenresTagsFilterView.this.confirmListener;
                        if (function1 != null) {
                            function1.invoke(filterRequest);
                        }
                    }

                    @Override // com.teltavik.fiction.read.story.book.genres.view.widget.NpGenresTagsFilterDlg.FilterListener
                    public void onFilterChanged(int index, String name) {
                        Intrinsics.checkNotNullParameter(name, "filterName");
                        // Any filter change inside the dialog resets both item labels and the
                        // record.
                        NPGenresTagsFilterView.this.clearSelection(index);
                    }

                    @Override // com.teltavik.fiction.read.story.book.genres.view.widget.NpGenresTagsFilterDlg.FilterListener
                    public void onTagFilterSelected(Pair<String, Boolean> selectedTag, Pair<String, Boolean> selectedFilter) {
                        NPGenresTagsFilterView.this.onTagOptionConfirm(selectedTag, selectedFilter);
                    }

                    @Override // com.teltavik.fiction.read.story.book.genres.view.widget.NpGenresTagsFilterDlg.FilterListener
                    public void onSortSelected(Pair<String, Boolean> selectedSort) {
                        NPGenresTagsFilterView.this.onSortOptionConfirm(selectedSort);
                    }
                });
            }
        }
        FragmentActivity activity = this.activity;
        // This check comes after the dialog is created, so a finishing or destroyed activity still
        // gets a dialog object, but nothing is reported or shown on it.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Any tab other than "genres_tag_filter" reports "show_sorted_by".
        String str = Intrinsics.areEqual(tab, "genres_tag_filter") ? "show_filter" : "show_sorted_by";
        PageReporter statReporter = PageReporter.instance;
        if (this.exclusiveMode) {
            NPGenresQueryTag currentTag = this.tag;
            // Mask 172 is 4 + 8 + 32 + 128, matching the null and 0 arguments in the third,
            // fourth, sixth and eighth places.
            PageReporter.reportBooklistPage$default(statReporter, "show", str, null, null, currentTag != null ? currentTag.getGenreName() : null, null, this.sourcePage, 0, 172, null);
        } else {
            NPGenresQueryTag currentTag2 = this.tag;
            // Mask 52 is 4 + 16 + 32, matching the three null arguments.
            PageReporter.reportGenresPage$default(statReporter, "show", str, null, currentTag2 != null ? currentTag2.getGenreName() : null, null, null, this.sourcePage, 52, null);
        }
        // setSelection and configure run before show, so the dialog has the tag, filter, sort
        // options, last request, tab and mode before it appears.
        NpGenresTagsFilterDlg npGenresTagsFilterDlg = this.filterDialog;
        if (npGenresTagsFilterDlg != null) {
            npGenresTagsFilterDlg.setSelection(this.tag, this.filter, this.sortOptions);
        }
        NpGenresTagsFilterDlg npGenresTagsFilterDlg2 = this.filterDialog;
        if (npGenresTagsFilterDlg2 != null) {
            npGenresTagsFilterDlg2.configure(this.filterRequest, tab, this.exclusiveMode);
        }
        NpGenresTagsFilterDlg npGenresTagsFilterDlg3 = this.filterDialog;
        // A dialog that is not yet added is simply shown, and the method returns.
        if (!(npGenresTagsFilterDlg3 != null && npGenresTagsFilterDlg3.isAdded())) {
            NpGenresTagsFilterDlg npGenresTagsFilterDlg4 = this.filterDialog;
            if (npGenresTagsFilterDlg4 != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "it.supportFragmentManager");
                npGenresTagsFilterDlg4.show(supportFragmentManager, "NpGenresTagsFilterDlg");
                return;
            }
            return;
        }
        if (this.filterDialog != null) {
            // re-attach an already added dialog: remove it first, then show it again
            try{
                // Any exception from the remove or the show is printed instead of thrown, so a tap
                // cannot crash the screen here.
                activity.getSupportFragmentManager().beginTransaction().remove((Fragment) this.filterDialog).commit();
                if (this.filterDialog != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "it.supportFragmentManager");
                    this.filterDialog.show(supportFragmentManager, "NpGenresTagsFilterDlg");
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }

    /**
     * Empties the record and binds both items to an empty, unselected label.
     */
    private final void clearSelection(int whatClear) {
        StringsKt.clear(this.filterRecord);
        NPTagsSelectItemView npTagsSelectItemView = (NPTagsSelectItemView) findViewById(R.id.view_filter_item_tags);
        if (npTagsSelectItemView != null) {
            npTagsSelectItemView.bindTag("", false);
        }
        NPTagsSelectItemView npTagsSelectItemView2 = (NPTagsSelectItemView) findViewById(R.id.view_filter_item_sort);
        if (npTagsSelectItemView2 != null) {
            npTagsSelectItemView2.bindTag("", false);
        }
    }

    /**
     * Appends the sort to a copy of the stored record, so every call gives the same record.
     * Example: record "tag=A" with sort "S" returns "tag=A;sorted=S". An empty record returns
     * "sorted=S".
     */
    public final String getFilterRecord() {
        NPGenresFilterRequest nPGenresFilterRequest = this.filterRequest;
        // The sort comes only from the last dialog request, so after bind, or before any request,
        // the record has no "sorted=" part.
        String sortValue = nPGenresFilterRequest != null ? nPGenresFilterRequest.getGenreSort() : null;
        StringBuilder record = new StringBuilder(this.filterRecord);
        if (sortValue != null) {
            if (!TextUtils.isEmpty(record.toString())) {
                record.append(";");
            }
            record.append("sorted=").append(sortValue);
        }
        String string = record.toString();
        Intrinsics.checkNotNullExpressionValue(string, "filterRecord.toString()");
        return string;
    }

    /**
     * After this, a tap still reports its click, but showFilterDialog returns early, and requests
     * from an open dialog are stored without being forwarded.
     */
    public final void detach() {
        this.activity = null;
        this.confirmListener = null;
    }

    public NPGenresTagsFilterView(Context context, AttributeSet attributeSet) {
        // Mask 4 makes the three-argument constructor receive defStyleAttr 0.
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}

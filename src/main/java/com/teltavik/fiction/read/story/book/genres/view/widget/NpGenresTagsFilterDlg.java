/*
 * Shows a bottom-sheet dialog for picking a genre tag and word-count filter, or a sort order, then
 * reports the choice through PageReporter and to the host through FilterListener. The host creates
 * it with Companion.newInstance, which stores the source in the arguments. It then calls
 * configure, setSelection and setFilterListener before the view is built, because onViewCreated
 * reads those fields to wire listeners and fill the NPTagsFilterView content. genresType picks the
 * content mode and the report shape, sortMode picks the report method, and tag supplies the genre
 * name for every report. Confirming, resetting, sorting and closing each end with
 * dismissAllowingStateLoss.
 */
package com.teltavik.fiction.read.story.book.genres.view.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NPFixDialogFragment;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresFilterRequest;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryFilter;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPGenresQueryTag;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.discover.adapter.PageReporter;
import kotlin.Pair;

public final class NpGenresTagsFilterDlg extends NPFixDialogFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Current filter request, handed to the content view in applyFilterState. The request the host
     * receives through onRequestChanged comes from the content view's callback, not from this
     * field.
     */
    private NPGenresFilterRequest request;
    /**
     * Host callback; every notification is skipped while it is null.
     */
    private FilterListener filterListener;
    /**
     * Any value other than "genres_tag_filter" puts the content in sort mode. sortMode is a
     * separate flag that only picks reportBooklistPage or reportGenresPage.
     */
    private String genresType = "genres_tag_filter";
    private boolean sortMode;
    /**
     * Selection set by setSelection. The tag's genre name goes into every report and into
     * showFilter or showSort; an empty string is used when tag or its name is null.
     */
    private NPGenresQueryTag tag;
    private NPGenresQueryFilter filter;
    private String[] selections;
    /**
     * Read from the arguments in applyFilterState and sent with each report. It becomes null when
     * the fragment has no arguments.
     */
    private String fromSource = "";

    public NpGenresTagsFilterDlg() {
    }

    /**
     * Each Pair holds a name and a flag, and buildFilterRecord treats a true flag as "this part is
     * selected". onTagFilterSelected and onSortSelected follow a confirm or reset in filter mode
     * and sort mode respectively. onRequestChanged follows either one with the new request, and
     * onFilterChanged relays the content view's onSortChanged index and name. Pair arguments are
     * null when the content view is not found.
     */
    public interface FilterListener {
        void onTagFilterSelected(Pair<String, Boolean> pair, Pair<String, Boolean> pair2);

        void onSortSelected(Pair<String, Boolean> pair);

        void onFilterChanged(int i, String genreName);

        void onRequestChanged(NPGenresFilterRequest filterRequest);
    }

    @Override
    public void show(FragmentManager manager, String tag2) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        super.show(manager, tag2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.layout_genres_tag_filter_dlg, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupListeners();
        applyFilterState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog frame, leaving the window setup in onActivityCreated to
        // control the look.
        setStyle(STYLE_NO_FRAME, R.style.custom_dialog2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.shape_rec_round_white_top_left_right_8dp);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = -1;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.picker_view_slide_anim);
            window.setDimAmount(0.7f);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(ref -> {
            onDialogDismissed(NpGenresTagsFilterDlg.this, ref);
        });
    }

    /**
     * Must run before the view is created to affect the first display, because request and
     * genresType are read only in applyFilterState from onViewCreated.
     */
    public final void configure(NPGenresFilterRequest request2, String genresType2, boolean sortMode2) {
        Intrinsics.checkNotNullParameter(genresType2, "genresType");
        request = request2;
        genresType = genresType2;
        sortMode = sortMode2;
    }

    /**
     * Has the same timing rule as configure. The three values are passed unchanged to
     * NPTagsFilterView.populate.
     */
    public final void setSelection(NPGenresQueryTag tag2, NPGenresQueryFilter filter2, String[] selections2) {
        tag = tag2;
        filter = filter2;
        selections = selections2;
    }

    /**
     * Called once from onViewCreated. It first chooses the content mode, calling showFilter or
     * showSort with the genre name or an empty string. It then populates the view with tag, filter
     * and selections, and finally hands it the request. Each step is skipped if the content view
     * is not found.
     */
    private final void applyFilterState() {
        Bundle args = getArguments();
        fromSource = args == null ? null : args.getString("from_source");
        String str = "";
        if (Intrinsics.areEqual(genresType, "genres_tag_filter")) {
            NPTagsFilterView nPTagsFilterView = (NPTagsFilterView) (getView() == null ? null : getView().findViewById(R.id.view_tags_filter_content));
            if (nPTagsFilterView != null) {
                NPGenresQueryTag genresQueryTag = tag;
                if (genresQueryTag != null) {
                    String genreName = genresQueryTag.getGenreName();
                    if (genreName != null) {
                        str = genreName;
                    }
                }
                nPTagsFilterView.showFilter(str);
            }
        } else {
            NPTagsFilterView nPTagsFilterView2 = (NPTagsFilterView) (getView() == null ? null : getView().findViewById(R.id.view_tags_filter_content));
            if (nPTagsFilterView2 != null) {
                NPGenresQueryTag genresQueryTag2 = tag;
                if (genresQueryTag2 != null) {
                    String genreName2 = genresQueryTag2.getGenreName();
                    if (genreName2 != null) {
                        str = genreName2;
                    }
                }
                nPTagsFilterView2.showSort(str);
            }
        }
        NPTagsFilterView nPTagsFilterView3 = (NPTagsFilterView) (getView() == null ? null : getView().findViewById(R.id.view_tags_filter_content));
        if (nPTagsFilterView3 != null) {
            nPTagsFilterView3.populate(tag, filter, selections);
        }
        NPTagsFilterView nPTagsFilterView4 = (NPTagsFilterView) (getView() == null ? null : getView().findViewById(R.id.view_tags_filter_content));
        if (nPTagsFilterView4 != null) {
            nPTagsFilterView4.setRequest(request);
        }
    }

    /**
     * Builds the confirm record from the content view's current picks, adding a part only when its
     * Pair flag is true and joining parts with ";". For tag ("Romance", true) and filter ("100k",
     * true) the result is "tag=Romance;word_count=100k". With only the filter selected it is
     * "word_count=100k" with no leading ";", because the separator is added only when the builder
     * already holds text. With neither selected it is empty.
     */
    private final String buildFilterRecord() {
        NPTagsFilterView nPTagsFilterView = (NPTagsFilterView) (getView() == null ? null : getView().findViewById(R.id.view_tags_filter_content));
        Pair<String, Boolean> selectedTagName = nPTagsFilterView == null ? null : nPTagsFilterView.getSelectedTagName();
        NPTagsFilterView nPTagsFilterView2 = (NPTagsFilterView) (getView() == null ? null : getView().findViewById(R.id.view_tags_filter_content));
        Pair<String, Boolean> selectedFilterRec = nPTagsFilterView2 != null ? nPTagsFilterView2.getSelectedFilterName() : null;
        if (request != null) {
            NPGenresFilterRequest nPGenresFilterRequest = request;
            nPGenresFilterRequest.getGenreSort();
        }
        StringBuilder filterRecord = new StringBuilder();
        if (selectedTagName != null && selectedTagName.getSecond().booleanValue()) {
            filterRecord.append("tag=");
            filterRecord.append(selectedTagName.getFirst());
        }
        if (selectedFilterRec != null && selectedFilterRec.getSecond().booleanValue()) {
            if (!TextUtils.isEmpty(filterRecord.toString())) {
                filterRecord.append(";");
            }
            filterRecord.append("word_count=");
            filterRecord.append(selectedFilterRec.getFirst());
        }
        String sb = filterRecord.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "filterRecord.toString()");
        return sb;
    }

    /**
     * Registered once from onViewCreated. The close button and the content view callbacks both
     * need the inflated view, and each is skipped if its id is not found.
     */
    private final void setupListeners() {
        NpGenresTagsFilterDlg dlg = this;
        AppCompatImageView appCompatImageView = (AppCompatImageView) (dlg.getView() == null ? null : dlg.getView().findViewById(R.id.iv_genres_filter_dlg_close));
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(view -> {
                onCloseClicked(dlg, view);
            });
        }
        NPTagsFilterView nPTagsFilterView = (NPTagsFilterView) (dlg.getView() == null ? null : dlg.getView().findViewById(R.id.view_tags_filter_content));
        if (nPTagsFilterView != null) {
            nPTagsFilterView.setTagFilterSortAction(new NPTagsFilterView.TagFilterSortListener() {
                @Override
                public void onFilterChanged(NPGenresFilterRequest filterRequest, boolean isReset) {
                    boolean isTagFilter = Intrinsics.areEqual(dlg.genresType, "genres_tag_filter");
                    String emptyRecord = "";
                    if (isTagFilter) {
                        FilterListener listener = dlg.filterListener;
                        if (listener != null) {
                            NPTagsFilterView tagsView = (NPTagsFilterView) (dlg.getView() == null ? null : dlg.getView().findViewById(R.id.view_tags_filter_content));
                            Pair<String, Boolean> selectedTag = tagsView == null ? null : tagsView.getSelectedTagName();
                            NPTagsFilterView tagsView2 = (NPTagsFilterView) (dlg.getView() == null ? null : dlg.getView().findViewById(R.id.view_tags_filter_content));
                            listener.onTagFilterSelected(selectedTag, tagsView2 != null ? tagsView2.getSelectedFilterName() : null);
                        }
                        // A reset reports an empty record; only a confirm reads the picks through
                        // buildFilterRecord.
                        String action = isReset ? "click_reset" : "click_confirm";
                        String genreName = "";
                        NPGenresQueryTag genresQueryTag = dlg.tag;
                        if (genresQueryTag != null) {
                            String genreName2 = genresQueryTag.getGenreName();
                            if (genreName2 != null) {
                                genreName = genreName2;
                            }
                        }
                        if (dlg.sortMode) {
                            // The two report methods take the genre name and the record in
                            // opposite argument order, so each call places them differently.
                            PageReporter.reportBooklistPage$default(PageReporter.instance, "click", null, action,
                                    !isReset ? dlg.buildFilterRecord() : emptyRecord, genreName, null, dlg.fromSource, 0, 162, null);
                        } else {
                            PageReporter.reportGenresPage$default(PageReporter.instance, "click", null, action, genreName,
                                    !isReset ? dlg.buildFilterRecord() : emptyRecord, null, dlg.fromSource, 34, null);
                        }
                    } else {
                        // The record is "sorted=" plus the request's sort value, or empty when
                        // that value is empty. For a sort value "new" it is "sorted=new".
                        StringBuilder sortRecord = new StringBuilder();
                        if (!TextUtils.isEmpty(filterRequest.getGenreSort())) {
                            sortRecord.append("sorted=");
                            sortRecord.append(filterRequest.getGenreSort());
                        }
                        String genreName = "";
                        NPGenresQueryTag genresQueryTag = dlg.tag;
                        if (genresQueryTag != null) {
                            String genreName2 = genresQueryTag.getGenreName();
                            if (genreName2 != null) {
                                genreName = genreName2;
                            }
                        }
                        if (dlg.sortMode) {
                            PageReporter.reportBooklistPage$default(PageReporter.instance, "click", null, "click_sorted", sortRecord.toString(), genreName, null, dlg.fromSource, 0, 162, null);
                        } else {
                            PageReporter.reportGenresPage$default(PageReporter.instance, "click", null, "click_sorted", genreName, sortRecord.toString(), null, dlg.fromSource, 34, null);
                        }
                        FilterListener listener = dlg.filterListener;
                        if (listener != null) {
                            NPTagsFilterView tagsView = (NPTagsFilterView) (dlg.getView() == null ? null : dlg.getView().findViewById(R.id.view_tags_filter_content));
                            listener.onSortSelected(tagsView != null ? tagsView.getSelectedSortName() : null);
                        }
                    }
                    FilterListener listener = dlg.filterListener;
                    if (listener != null) {
                        listener.onRequestChanged(filterRequest);
                    }
                    dlg.dismissSafely();
                }

                @Override
                public void onSortChanged(int i, String filterName) {
                    FilterListener listener = dlg.filterListener;
                    if (listener != null) {
                        listener.onFilterChanged(i, filterName);
                    }
                    dlg.dismissSafely();
                }

                @Override
                public void onTagsChanged() {
                }
            });
        }
    }

    public final void setFilterListener(FilterListener listener) {
        filterListener = listener;
    }

    /**
     * dismissAllowingStateLoss lets the dismissal go through even after the host's state has been
     * saved, where a plain dismiss would throw IllegalStateException.
     */
    private final void dismissSafely() {
        dismissAllowingStateLoss();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * fromSource is stored in the arguments Bundle under "from_source". The fragment keeps
         * this Bundle across recreation, and applyFilterState reads the value back.
         */
        public final NpGenresTagsFilterDlg newInstance(String fromSource) {
            NpGenresTagsFilterDlg dialog = new NpGenresTagsFilterDlg();
            Bundle args = new Bundle();
            args.putString("from_source", fromSource);
            dialog.setArguments(args);
            return dialog;
        }
    }

    /**
     * Runs on every dismissal of the dialog, including back press and outside touch. It sends a
     * click_exit report with no record, using the same sortMode split as the other reports, then
     * calls dismissSafely to remove the fragment.
     */
    private static final void onDialogDismissed(NpGenresTagsFilterDlg this$0, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.sortMode) {
            PageReporter pageReporter = PageReporter.instance;
            String genreName = "";
            NPGenresQueryTag genresQueryTag = this$0.tag;
            if (genresQueryTag != null) {
                String genreName2 = genresQueryTag.getGenreName();
                if (genreName2 != null) {
                    genreName = genreName2;
                }
            }
            PageReporter.reportBooklistPage$default(pageReporter, "click", null, "click_exit", null, genreName, null, this$0.fromSource, 0, 170, null);
        } else {
            PageReporter pageReporter2 = PageReporter.instance;
            String genreName3 = "";
            NPGenresQueryTag genresQueryTag2 = this$0.tag;
            if (genresQueryTag2 != null) {
                String genreName4 = genresQueryTag2.getGenreName();
                if (genreName4 != null) {
                    genreName3 = genreName4;
                }
            }
            PageReporter.reportGenresPage$default(pageReporter2, "click", null, "click_exit", genreName3, null, null, this$0.fromSource, 50, null);
        }
        this$0.dismissSafely();
    }

    /**
     * Handler for the close icon. It sends the same click_exit report as onDialogDismissed and
     * then dismisses.
     */
    private static final void onCloseClicked(NpGenresTagsFilterDlg this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        if (this$0.sortMode) {
            PageReporter pageReporter = PageReporter.instance;
            String genreName = "";
            NPGenresQueryTag genresQueryTag = this$0.tag;
            if (genresQueryTag != null) {
                String genreName2 = genresQueryTag.getGenreName();
                if (genreName2 != null) {
                    genreName = genreName2;
                }
            }
            PageReporter.reportBooklistPage$default(pageReporter, "click", null, "click_exit", null, genreName, null, this$0.fromSource, 0, 170, null);
        } else {
            PageReporter pageReporter2 = PageReporter.instance;
            String genreName3 = "";
            NPGenresQueryTag genresQueryTag2 = this$0.tag;
            if (genresQueryTag2 != null) {
                String genreName4 = genresQueryTag2.getGenreName();
                if (genreName4 != null) {
                    genreName3 = genreName4;
                }
            }
            PageReporter.reportGenresPage$default(pageReporter2, "click", null, "click_exit", genreName3, null, null, this$0.fromSource, 50, null);
        }
        this$0.dismissSafely();
    }
}

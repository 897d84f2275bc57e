/*
 * Shows reading records, handed in through the fragment arguments, in a vertical RecyclerView and
 * flips their selection when they are tapped. Companion.newInstance stores the records in the
 * arguments bundle and keeps the RecordListListener in a field. initView creates the adapter and
 * sets up the list, initListeners copies the bundled records into that adapter, and initData
 * attaches the change handler. The adapter is the shared state: initListeners and initData do
 * nothing unless initView has created it first. After each change, the presenter's readable subset
 * is passed to the listener.
 */
package com.teltavik.fiction.read.story.book.library.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.discover.adapter.BookCache;
import app.discover.adapter.BookshelfContract;
import app.discover.adapter.BookshelfPresenter;
import app.discover.adapter.BottomSpacingDecoration;
import app.discover.adapter.DensityUtils;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.ReadRecordAdapter;
import app.discover.adapter.RecordChangeListener;
import app.discover.adapter.RecordListListener;
import java.util.Collection;

public final class NPMyListFragment extends NPMvpFragment<BookshelfPresenter>
        implements BookshelfContract.View2 {

    public static final Companion Companion = new Companion();

    private ReadRecordAdapter adapter;
    /**
     * Set only by Companion.newInstance and not stored in the arguments bundle, so a fragment
     * built any other way reports nothing.
     */
    private RecordListListener listener;

    @Override
    public BookshelfPresenter createPresenter() {
        return new BookshelfPresenter();
    }

    @Override
    public void initView(View view) {
        BottomSpacingDecoration mBottomSpacingDecoration = new BottomSpacingDecoration(DensityUtils.INSTANCE.dp2px(getHostContext(), 10f));

        // The adapter is created before the list lookup, so initListeners and initData can still
        // fill it when no RecyclerView is found.
        adapter = new ReadRecordAdapter(getHostContext(), true);

        View root = getView();
        // Looks the list up through getView() rather than the view argument; with no view yet, all
        // list setup below is skipped.
        final RecyclerView recyclerView = root == null ? null : root.findViewById(R.id.rv_my_list);

        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));

            recyclerView.setAdapter(adapter);

            // Adds the 10dp spacing only when the list has no decoration, so running initView
            // again does not stack gaps.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(mBottomSpacingDecoration);
            }

            // With no item animator, notifyItemChanged in the selection handler redraws the row at
            // once instead of animating it.
            recyclerView.setItemAnimator(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_list;
    }

    @Override
    public void initListeners() {
        Bundle bundle = getArguments();
        ArrayList<RBookReadRecord> recordList = null;
        if (bundle != null) {
            // Same key that Companion.newInstance writes; a missing bundle or key leaves
            // recordList null, and the adapter is then given null.
            recordList = bundle.getParcelableArrayList("SHELF_BOOK_ENTITY");
        }
        if (adapter != null) {
            // toMutableList copies the bundled ArrayList, so later adapter changes do not alter
            // the list held in the arguments.
            adapter.setRecords(recordList != null ? CollectionsKt.toMutableList((Collection) recordList) : null);
        }
    }

    @Override
    public void initData() {
        if (adapter == null) {
            return;
        }
        adapter.setListener(new RecordChangeListener() {
            @Override
            public void onRecordChanged(RBookReadRecord item) {
                List<RBookReadRecord> rBookReadRecordList = new ArrayList<>();
                int position = -1;
                Integer expireRemaining = item.getExpireRemaining();
                // The snackbar shows only for a record that has expired (expireRemaining below
                // zero, e.g. -1), that BookCache allows to be read after expiry, and that is
                // currently unselected.
                if (expireRemaining != null && expireRemaining.intValue() < 0 && BookCache.Companion.getInstance().isRecordSupportExpireRead(item) && !item.isSelected()) {
                    showRemoveToast();
                }
                // Records in a collection (id above zero) match by collection id; the others match
                // by book id, and only against rows that are outside any collection themselves.
                if (item.getBookCollectionId() > 0) {
                    if (adapter != null) {
                        List<RBookReadRecord> records = adapter.getRecords();
                        if (records != null) {
                            Iterator<RBookReadRecord> it = records.iterator();
                            // index tracks the adapter position; the loop stops at the first
                            // match, so later duplicates stay untouched.
                            int index = 0;
                            while (it.hasNext()) {
                                int nextIndex = index + 1;
                                RBookReadRecord next = it.next();
                                if (next.getBookCollectionId() == item.getBookCollectionId()) {
                                    next.setSelected(!next.isSelected());
                                    position = index;
                                    break;
                                }
                                index = nextIndex;
                            }
                        }
                    }
                } else if (adapter != null) {
                    List<RBookReadRecord> records2 = adapter.getRecords();
                    if (records2 != null) {
                        Iterator<RBookReadRecord> it2 = records2.iterator();
                        int index = 0;
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            int nextIndex = index + 1;
                            RBookReadRecord next2 = it2.next();
                            // Example: with rows [book 5 in collection 7, book 5 alone] and a
                            // loose item for book 5, row 0 is skipped for its collection id and
                            // position becomes 1.
                            if (next2.getBookId() == item.getBookId() && next2.getBookCollectionId() <= 0) {
                                next2.setSelected(!next2.isSelected());
                                position = index;
                                break;
                            }
                            index = nextIndex;
                        }
                    }
                }
                if (adapter != null) {
                    List<RBookReadRecord> records3 = adapter.getRecords();
                    if (records3 != null) {
                        rBookReadRecordList.addAll(records3);
                    }
                }
                try {
                    if (adapter != null) {
                        adapter.setRecords(rBookReadRecordList);
                    }
                    // position stays -1 when no row matched, and the whole list is then redrawn
                    // instead of a single row.
                    if (position == -1) {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else if (adapter != null) {
                        adapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {
                }

                ArrayList<RBookReadRecord> records4 = null;
                if (getPresenter() != null) {
                    // Filters the adapter's records after the toggle; a null presenter leaves
                    // records4 null.
                    records4 = getPresenter().filterReadable(
                            adapter != null ? adapter.getRecords() : null);
                }

                if (listener != null) {
                    // The first argument is true when nothing is readable, whether records4 is
                    // null or empty.
                    listener.onRecordsLoaded(records4 == null || records4.isEmpty(), records4);
                }
            }
        });
    }

    private void showRemoveToast() {
        View view = getView();
        RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.rv_my_list);
        if (recyclerView != null) {
            // Anchored to the list with a 60dp offset converted to pixels; skipped when the
            // fragment has no view.
            MessageToaster.INSTANCE.showSnackbar(recyclerView, getResources().getString(R.string.book_in_shelf_remove_toast),
                    DensityUtils.INSTANCE.dp2px(getContext(), 60f),
                    false, false, "", null);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final NPMyListFragment newInstance(ArrayList<RBookReadRecord> data, RecordListListener listener) {
            Bundle args = new Bundle();
            NPMyListFragment fragment = new NPMyListFragment();
            fragment.listener = listener;
            args.putParcelableArrayList("SHELF_BOOK_ENTITY", data);
            fragment.setArguments(args);
            return fragment;
        }
    }
}

package com.teltavik.fiction.read.story.book.library.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.mvp.NPMvpFragment;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookReadRecord;

import java.util.ArrayList;
import java.util.List;

import app.discover.adapter.BookshelfPresenter;
import app.discover.adapter.BottomSpacingDecoration;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.ReadRecordAdapter;
import app.discover.adapter.RecordListListener;

/**
 * The Last Viewed tab of the library editor: the records passed in the arguments, each tap toggling
 * its selection. After each toggle the listener gets the readable subset of the selection.
 */
public final class NPLastViewedFragment extends NPMvpFragment {

    public static final Companion Companion = new Companion();

    private ReadRecordAdapter adapter;
    private RecordListListener listener;

    @Override
    public BookshelfPresenter createPresenter() {
        return new BookshelfPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_last_viewed;
    }

    @Override
    public void initView(View view) {
        adapter = new ReadRecordAdapter(getHostContext(), true);
        RecyclerView recyclerView = view == null ? null : view.findViewById(R.id.rv_last_viewed);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getHostContext()));
            recyclerView.setAdapter(adapter);
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new BottomSpacingDecoration(DensityUtils.INSTANCE.dp2px(getHostContext(), 10f)));
            }
            recyclerView.setItemAnimator(null);
        }
    }

    @Override
    public void initListeners() {
        Bundle bundle = getArguments();
        ArrayList<RBookReadRecord> records = bundle == null ? null : bundle.getParcelableArrayList("VIEWED_BOOK_ENTITY");
        if (adapter != null) {
            adapter.setRecords(records == null ? null : new ArrayList<>(records));
        }
    }

    @Override
    public void initData() {
        if (adapter == null) {
            return;
        }
        adapter.setListener(item -> {
            // Viewed books are one row each, matched by book id; only the first match is flipped.
            int position = -1;
            List<RBookReadRecord> records = adapter.getRecords();
            if (records != null) {
                for (int i = 0; i < records.size(); i++) {
                    RBookReadRecord record = records.get(i);
                    if (record.getBookId() == item.getBookId()) {
                        record.setSelected(!record.isSelected());
                        position = i;
                        break;
                    }
                }
            }
            if (position == -1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(position);
            }
            BookshelfPresenter presenter = (BookshelfPresenter) getPresenter();
            ArrayList<RBookReadRecord> selected = presenter == null ? null : presenter.filterReadable(adapter.getRecords());
            if (listener != null) {
                // true when nothing readable is selected in this tab.
                listener.onRecordsRefreshed(selected == null || selected.isEmpty(), selected);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public final NPLastViewedFragment newInstance(ArrayList<RBookReadRecord> data, RecordListListener listener) {
            NPLastViewedFragment fragment = new NPLastViewedFragment();
            // The listener is kept only on this instance, not in the arguments bundle.
            fragment.listener = listener;
            Bundle args = new Bundle();
            args.putParcelableArrayList("VIEWED_BOOK_ENTITY", data);
            fragment.setArguments(args);
            return fragment;
        }
    }
}

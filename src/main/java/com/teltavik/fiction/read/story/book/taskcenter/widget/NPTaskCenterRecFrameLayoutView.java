/*
 * A task-center recommendation block that reports when recommended books come into view. A lazily
 * built `ListExposureTracker` takes this view as its listener. The two schedule methods post a
 * task on the RecyclerView that runs 200 ms later; if the view is marked visible, it asks the
 * tracker to report visible items for the page tag. As the listener, `onItemVisibilityChanged`
 * sends one "show" report per book, using each `RBookInfo`'s record flag to block repeats. The
 * flag is cleared when the item leaves view, and `onHide` and `resetBookStates` clear it for every
 * book.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RBookInfo;
import com.teltavik.fiction.read.story.book.nbooks.record.NPRecordFrameLayoutView;

import java.util.List;

import app.discover.adapter.BookListAdapter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.ListExposureListener;
import app.discover.adapter.ListExposureListenerDefaults;
import java.util.ArrayList;
import app.discover.adapter.ListExposureTracker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.discover.adapter.AppLogger;
import app.discover.adapter.ReaderChapterManager;
import kotlin.Unit;
import app.discover.adapter.ViewExtensionsKt;

public final class NPTaskCenterRecFrameLayoutView extends NPRecordFrameLayoutView implements ListExposureListener {
    private BookListAdapter adapter = new BookListAdapter(null, 0, null, false, 15, null);
    private List<RBookInfo> bookList;
    /**
     * `bookList` is read by the visibility callbacks; while it is null they do nothing.
     */
    private String emptyExtra = "";
    private String pageTag;
    /**
     * Built on the first `getMRecordHelper` call, which `attachHelper` makes in the constructor.
     * Each view then keeps its own tracker from this Lazy.
     */
    private final Lazy recordHelperLazy = LazyKt.lazy(RecordHelperHolder.INSTANCE);
    /**
     * Sent as the source argument of every show report; it is empty unless changed.
     */
    private String trackSource = "";

    public NPTaskCenterRecFrameLayoutView(Context context) {
        this(context, null, 0, 6, null);
    }

    // Bits of mask mark the arguments that take their default value.
    public NPTaskCenterRecFrameLayoutView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defStyleConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NPTaskCenterRecFrameLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public NPTaskCenterRecFrameLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated before `attachHelper`, because that method looks up the info image among the
        // children.
        LayoutInflater.from(context).inflate(R.layout.item_task_center_rec_view, (ViewGroup) this);
        attachHelper();
    }

    private final ListExposureTracker getMRecordHelper() {
        return (ListExposureTracker) recordHelperLazy.getValue();
    }

    public final void attachHelper() {
        // Registers this view for the tracker's callbacks before any schedule call can ask for a
        // report.
        getMRecordHelper().setListener(this);
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.img_task_center_rec_info);
        if (appCompatImageView == null) {
            return;
        }
        appCompatImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onInfoClicked(view);
            }
        });
    }

    private static final void onInfoClicked(View view) {
    }

    public void scheduleRecordRefresh(String pageTag) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_task_center_rec);
        if (recyclerView == null) {
            return;
        }
        // The task captures `pageTag`. It looks up the RecyclerView again when it runs, because it
        // runs after the delay.
        final class RecordRefreshTask extends Lambda<Unit> implements Function0<Unit> {
            RecordRefreshTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                scheduleRecordRefresh();
                return Unit.INSTANCE;
            }

            public final void scheduleRecordRefresh() {
                // Checked when the task runs, not when it is posted, so a view hidden during the
                // 200 ms delay sends nothing.
                if (NPTaskCenterRecFrameLayoutView.this.getMVisible()) {
                    ListExposureTracker recordHelper = NPTaskCenterRecFrameLayoutView.this.getMRecordHelper();
                    RecyclerView recyclerView = (RecyclerView) NPTaskCenterRecFrameLayoutView.this.findViewById(R.id.rcv_task_center_rec);
                    String str = pageTag;
                    recordHelper.reportVisibleItems(recyclerView, str);
                }
            }
        }
        // Hands the task to `ViewExtensionsKt` on the RecyclerView with a 200 ms delay.
        ViewExtensionsKt.postDelayedOnLifecycle(recyclerView, 200L, new RecordRefreshTask());
    }

    /**
     * Ignores `pageTag` and clears every book's record flag, so each book can be reported again
     * the next time it is seen.
     */
    public void resetBookStates(String pageTag) {
        List<RBookInfo> list = this.bookList;
        if (list != null) {
            for (RBookInfo info : list) {
                info.setRecord(false);
            }
        }
    }

    /**
     * Same steps as `scheduleRecordRefresh`: a 200 ms posted task that reports visible items only
     * while the view is marked visible.
     */
    public void scheduleRecordSync(String pageTag) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_task_center_rec);
        if (recyclerView == null) {
            return;
        }
        final class RecordSyncTask extends Lambda<Unit> implements Function0<Unit> {
            RecordSyncTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                scheduleRecordSync();
                return Unit.INSTANCE;
            }

            public final void scheduleRecordSync() {
                if (NPTaskCenterRecFrameLayoutView.this.getMVisible()) {
                    ListExposureTracker recordHelper = NPTaskCenterRecFrameLayoutView.this.getMRecordHelper();
                    RecyclerView recyclerView = (RecyclerView) NPTaskCenterRecFrameLayoutView.this.findViewById(R.id.rcv_task_center_rec);
                    String str = pageTag;
                    recordHelper.reportVisibleItems(recyclerView, str);
                }
            }
        }
        ViewExtensionsKt.postDelayedOnLifecycle(recyclerView, 200L, new RecordSyncTask());
    }

    @Override
    public void onShow() {
        // Sets the flag from the parent class that the scheduled tasks check before reporting.
        setMVisible(true);
    }

    @Override
    public void onHide() {
        // Hiding also clears every record flag, so books still in view are reported afresh once
        // the view is shown again.
        setMVisible(false);
        List<RBookInfo> list = this.bookList;
        if (list != null) {
            for (RBookInfo info : list) {
                info.setRecord(false);
            }
        }
    }

    @Override
    public void onVisiblePositions(ArrayList<Integer> visiblePositions) {
        // Uses the interface's default handling; only per-item changes are handled here.
        ListExposureListenerDefaults.onVisiblePositionsDefault(this, visiblePositions);
    }

    @Override
    public void onItemVisibilityChanged(boolean visible, int position, String categoryName) {
        List<RBookInfo> list = this.bookList;
        // Positions at or past the end of the list, and any position while `bookList` is null, are
        // ignored.
        if (list != null && position < list.size()) {
            RBookInfo info = list.get(position);
            if (visible) {
                AppLogger.log("NPTaskCenterRecView", "visible position:" + position + ",categoryName" + categoryName);
                // A book is reported only while its flag is false. Example: seen, reported and
                // flagged; seen again, nothing sent; goes out of view and its flag is cleared;
                // seen again, reported again.
                if (!info.isRecord()) {
                    // Mask 981744 leaves all arguments but the book, category, source and serial flag at their defaults.
                    ReaderChapterManager.reportRecAction(ReaderChapterManager.Companion.getInstance(), info.getRecTuId(), String.valueOf(info.getBookId()), "task_center", "show", false, 0L, 0L, 0L, categoryName, null, this.trackSource, null, null, null, null, 0, info.getIsRealSerial(), false, 0, null, 981744, null);
                    info.setRecord(true);
                }
            } else {
                AppLogger.log("NPTaskCenterRecView", Intrinsics.stringPlus("position:", Integer.valueOf(position)));
                // Leaving view clears the flag, which lets the book be reported again when it
                // reappears.
                info.setRecord(false);
            }
        }
    }
}

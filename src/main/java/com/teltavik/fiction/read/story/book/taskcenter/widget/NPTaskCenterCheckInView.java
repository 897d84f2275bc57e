/*
 * Shows a daily check-in strip. `bindData` hides the whole view when the check-in data is missing
 * or its item list is null or empty. Otherwise it fills the consecutive-days title and the HTML
 * tips, and lays the items out through a `DailyCheckInAdapter` in a non-scrolling 7-column grid.
 * Before the adapter is fed, the resolved name of today is stored in `todayDateName`, so that
 * `updatePointerPosition` can find today's item and move a pointer image under its cell. The
 * constructor inflates the layout and hides the sign-tips frame once.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckIn;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckItem;

import java.util.List;

import app.discover.adapter.BookListAdapter;
import app.discover.adapter.DailyCheckInAdapter;
import app.discover.adapter.DateUtils2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.discover.adapter.DensityUtils;
import app.discover.adapter.DimensionUtils;
import app.discover.adapter.AppContextHolder;
import app.discover.adapter.GridSpacingDecoration;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class NPTaskCenterCheckInView extends FrameLayout {
    /**
     * Kept across `bindData` calls: each bind registers the item binder again and replaces the
     * items, and the same adapter instance is set on the grid.
     */
    private BookListAdapter adapter = new BookListAdapter(null, 0, null, false, 15, null);
    /**
     * Written by `bindData` just before `updatePointerPosition` reads it. It stays null until the
     * first bind with a non-empty item list.
     */
    private String todayDateName;

    public NPTaskCenterCheckInView(Context context) {
        this(context, null, 0, 6, null);
    }

    // Bits of mask mark the arguments that take their default value.
    public NPTaskCenterCheckInView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defStyleConstructorMarker) {
        // Example: the one-argument constructor passes mask 6. Then 6 & 2 and 6 & 4 are both
        // non-zero, so `attrs` becomes null and `defStyleAttr` becomes 0 whatever values were
        // passed.
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NPTaskCenterCheckInView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public NPTaskCenterCheckInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates with this view as the root, so every later `findViewById` on this view finds
        // the check-in children. The `hideSignTips` call below depends on that.
        LayoutInflater.from(context).inflate(R.layout.item_task_center_check_in_view, (ViewGroup) this);
        reservedInit();
        hideSignTips();
    }

    private final void reservedInit() {
    }

    public final void bindData(NTaskCenterCheckIn taskCenterCheckIn) {
        if (taskCenterCheckIn != null) {
            List<NTaskCenterCheckItem> checkInItemLists = taskCenterCheckIn.getCheckInItemLists();
            // A null list counts as size 0, so both a null and an empty list fall through to
            // `GONE` at the end.
            if ((checkInItemLists == null ? 0 : checkInItemLists.size()) > 0) {
                setVisibility(View.VISIBLE);
                LatoBoldTextView latoBoldTextView = (LatoBoldTextView) findViewById(R.id.tv_task_center_check_in_continue);
                if (latoBoldTextView != null) {
                    // The title string is formatted with the consecutive-days count as an Integer
                    // argument.
                    latoBoldTextView.setText(getContext().getString(R.string.task_center_daily_reward_title_01, Integer.valueOf(taskCenterCheckIn.getConsecutiveDays())));
                }
                setHtmlText((LatoBoldTextView) findViewById(R.id.tv_task_center_check_in_tips), taskCenterCheckIn.getCheckinTips());
                BookListAdapter bookListAdapter = this.adapter;
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // The server's name for today is preferred. Only when it is null does the compact
                // form from `DateUtils2` stand in. It is later compared as a string with each
                // item's `dateName`.
                String todayDateName = taskCenterCheckIn.getTodayDateName();
                if (todayDateName == null) {
                    todayDateName = DateUtils2.getTodayCompact();
                }
                this.todayDateName = todayDateName;
                // Must run after the field assignment above, because the pointer search reads
                // `this.todayDateName` and not the local.
                updatePointerPosition(taskCenterCheckIn.getCheckInItemLists());
                // The adapter is given the same today name as the pointer, so the highlighted cell
                // and the pointer refer to the same date.
                bookListAdapter.register(NTaskCenterCheckItem.class, new DailyCheckInAdapter(context, todayDateName));
                BookListAdapter bookListAdapter2 = this.adapter;
                List<NTaskCenterCheckItem> checkInItemLists2 = taskCenterCheckIn.getCheckInItemLists();
                Intrinsics.checkNotNull(checkInItemLists2);
                bookListAdapter2.setItems(checkInItemLists2);
                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rcv_task_center_daily_check);
                if (recyclerView == null) {
                    return;
                }
                // The spacing decoration is added only on the first bind, so repeated binds don't
                // stack extra gaps. Its 11dp spacing over 7 columns matches the cell-width
                // arithmetic in `updatePointerPosition`.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridSpacingDecoration(7, DimensionUtils.dpToPx((Context) AppContextHolder.Companion.getAppContext(), 11), DimensionUtils.dpToPx((Context) AppContextHolder.Companion.getAppContext(), 11)));
                }
                // Vertical scrolling is turned off so that every row of the grid is laid out
                // inside the parent, with no inner scroll.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(this.adapter);
                return;
            }
        }
        // Reached for null data or an empty or null item list; the strip then takes no space in
        // the layout.
        setVisibility(View.GONE);
    }

    private final void hideSignTips() {
        FrameLayout layout_sign_tips = (FrameLayout) findViewById(R.id.fl_sign_tips);
        if (layout_sign_tips == null) {
            return;
        }
        layout_sign_tips.setVisibility(View.GONE);
    }

    /**
     * On API 24 and above, it parses with flags 0, the legacy HTML mode; older devices use the
     * one-argument form. If parsing throws, the raw string is shown instead. A null `textView` is
     * skipped.
     */
    private final void setHtmlText(TextView textView, String hmText) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (textView != null) {
                    textView.setText(Html.fromHtml(hmText, 0));
                }
            } else if (textView != null) {
                textView.setText(Html.fromHtml(hmText));
            }
        } catch (Exception e) {
            if (textView != null) {
                textView.setText(hmText);
            }
        }
    }

    // Centres the pointer image under today's cell of the 7-column grid.
    private final void updatePointerPosition(List<NTaskCenterCheckItem> checkInItemList) {
        int pos;
        int screenWidth = DensityUtils.instance.getScreenWidth(getContext()) - DensityUtils.instance.dpToPx(getContext(), 64.0f);
        int dpToPx = DimensionUtils.dpToPx((Context) AppContextHolder.Companion.getAppContext(), 11);
        int cellWidth = (screenWidth - (dpToPx * 6)) / 7;
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.img_task_center_check_in_pos);
        ViewGroup.LayoutParams layoutParams = appCompatImageView == null ? null : appCompatImageView.getLayoutParams();
        if (checkInItemList != null) {
            Iterable items = checkInItemList;
            // The 1-based position defaults to 1, so the pointer sits under the first cell when
            // the list is null or no date matches. The loop never breaks, so with duplicate
            // matches the last one wins.
            int todayPos = 1;
            int position = 0;
            for (Object element : items) {
                int current = position;
                int index = position + 1;
                // Guards the index counter from wrapping past `Integer.MAX_VALUE` during the
                // indexed walk.
                if (current < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                NTaskCenterCheckItem checkInItem = (NTaskCenterCheckItem) element;
                // `String.valueOf` turns a null `dateName` into the text "null" before the
                // comparison.
                if (TextUtils.equals(this.todayDateName, String.valueOf(checkInItem.getDateName()))) {
                    todayPos = index;
                }
                position = index;
            }
            pos = todayPos;
        } else {
            pos = 1;
        }
        // Only FrameLayout params are adjusted. If the image is missing, its params are null, the
        // check fails and the pointer keeps its laid-out place.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutPointer = (FrameLayout.LayoutParams) layoutParams;
            int poWidth = layoutPointer.width;
            int prevCount = pos - 1;
            // Non-positive widths, including the `MATCH_PARENT` (-1) and `WRAP_CONTENT` (-2)
            // constants, are replaced by 16dp so the centring arithmetic has a real width.
            if (poWidth <= 0) {
                poWidth = DensityUtils.instance.dpToPx(getContext(), 16.0f);
            }
            // Skips the cells before today, each a cell plus one gap, then centres within today's
            // cell. With 98px cells, 33px gaps and a 48px pointer, today at position 3 gives 2 *
            // 131 + 25 = 287px.
            layoutPointer.setMarginStart((prevCount * (cellWidth + dpToPx)) + ((cellWidth - poWidth) / 2));
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(R.id.img_task_center_check_in_pos);
            if (appCompatImageView2 != null) {
                // The params are set again after changing the margin so the image is laid out
                // anew.
                appCompatImageView2.setLayoutParams(layoutPointer);
            }
        }
    }
}

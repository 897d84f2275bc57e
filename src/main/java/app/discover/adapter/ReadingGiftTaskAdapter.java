/*
 * Adapter for the reading gift task list, drawn with progress segments that link the rows. convert
 * sets those segments by position, fills in reward amounts and icons, and styles claimed and
 * unclaimed rows differently. It then overrides part of that styling depending on whether the
 * shared gift info has the upgrade. Row and icon clicks are throttled and tracked, then passed to
 * the ReadingGiftTaskListener if one has been set.
 */
package app.discover.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NPReadingGiftTask;
import com.teltavik.fiction.read.story.book.taskcenter.adapter.ReadTaskHolder;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * 阅读礼包任务列表适配器。
 */
public final class ReadingGiftTaskAdapter extends BaseQuickAdapter<NPReadingGiftTask, ReadTaskHolder> {

    /**
     * Unset until setTaskListener is called; both click handlers check it for null.
     */
    private ReadingGiftTaskListener taskListener;

    /**
     * Shared by every row. A hasUpgrade value of 1 changes the row styling and what the item icon
     * click does. Rows reflect a new value from setGiftInfo only when they are bound again.
     */
    @Nullable
    private NPReadingGiftInfo giftInfo;

    /**
     * onTaskClicked receives the read time of an unclaimed task. onUpgradeRequired is called when
     * the item icon is tapped while the gift info is null or lacks the upgrade.
     */
    public interface ReadingGiftTaskListener {
        void onTaskClicked(long readTime);

        void onUpgradeRequired();
    }

    public ReadingGiftTaskAdapter(@Nullable NPReadingGiftInfo giftInfo) {
        super(R.layout.layout_reading_gift_task_item, null);
        this.giftInfo = giftInfo;
    }

    public final NPReadingGiftInfo getGiftInfo() {
        return this.giftInfo;
    }

    public final void setGiftInfo(NPReadingGiftInfo info) {
        this.giftInfo = info;
    }

    public final void setTaskListener(@NonNull ReadingGiftTaskListener callback) {
        this.taskListener = callback;
    }

    @Override
    protected void convert(@NonNull ReadTaskHolder holder, @NonNull final NPReadingGiftTask item) {
        // A position of 0 or below hides the bottom segment, and the last position hides the top
        // one. For example, with 3 tasks, row 0 hides the bottom segment and row 2 hides the top.
        final int pos = getItemPosition(item);

        if (pos <= 0) {
            holder.getBottomProgress().setVisibility(View.GONE);
        } else {
            holder.getBottomProgress().setVisibility(View.VISIBLE);
        }
        if (pos >= getDefItemCount() - 1) {
            holder.getTopProgress().setVisibility(View.GONE);
        } else {
            holder.getTopProgress().setVisibility(View.VISIBLE);
        }

        // A missing reward shows empty text rather than 0.
        holder.getDailyRewardView().setText(item.getCommonReward() != null ?
                Integer.valueOf(item.getCommonReward().getStarAmount()).toString() :
                "");

        holder.getUpgradeStarView().setText(item.getUpgradeReward() != null ?
                Integer.valueOf(item.getUpgradeReward().getStarAmount()).toString() :
                "");

        holder.getUpgradeRcoinView().setText(item.getUpgradeReward() != null ?
                Integer.valueOf(item.getUpgradeReward().getRcoinAmount()).toString() :
                "");

        holder.getTitleView().setText(item.getTitle());


        // The upgrade star and R-coin icons show only for positive amounts; a null upgrade reward
        // counts as 0.
        if ((item.getUpgradeReward() == null ? 0 : Integer.valueOf(item.getUpgradeReward().getStarAmount()).intValue()) <= 0) {
            holder.getUpgradeStarIcon().setVisibility(View.GONE);
        } else {
            holder.getUpgradeStarIcon().setVisibility(View.VISIBLE);
        }

        if ((item.getUpgradeReward() == null ? 0 : Integer.valueOf(item.getUpgradeReward().getRcoinAmount()).intValue()) <= 0) {
            holder.getUpgradeRcoinIcon().setVisibility(View.GONE);
        } else {
            holder.getUpgradeRcoinIcon().setVisibility(View.VISIBLE);
        }


        // claimed == 1 gives the done look. The else branch resets backgrounds, badge, mark and
        // title colors, so a recycled row does not keep the done styling.
        if (item.getClaimed() == 1) {
            holder.getBottomProgress().setBackgroundResource(R.drawable.shape_reading_gift_task_progress_bottom_done);
            holder.getTopProgress().setBackgroundResource(R.drawable.shape_reading_gift_task_progress_done);
            holder.getStatusIcon().setImageResource(R.drawable.ic_reading_gift_task_done);
            holder.getBadge().setVisibility(View.VISIBLE);
            holder.getDoneMark().setVisibility(View.VISIBLE);
            holder.getTitleView().setTextColor(Color.parseColor("#FFFFFF"));
            holder.getTitleView().setBackgroundResource(R.drawable.shape_solid_876dff_r15);
        } else {
            holder.getBottomProgress().setBackgroundResource(R.drawable.shape_reading_gift_task_progress_bottom);
            holder.getTopProgress().setBackgroundResource(R.drawable.shape_reading_gift_task_progress_top);
            holder.getBadge().setVisibility(View.GONE);
            holder.getDoneMark().setVisibility(View.GONE);
            holder.getTitleView().setTextColor(Color.parseColor("#401530"));
            holder.getTitleView().setBackgroundResource(0);
        }

        // Runs after the claimed styling and overrides it. With the upgrade, the row is dimmed to
        // 0.6 and the done mark hidden. Without it, the row stays fully opaque, the item icon is
        // dimmed, and the badge and lock icon are shown, even on claimed rows.
        if (this.giftInfo != null && this.giftInfo.getHasUpgrade() == 1) {
            holder.getItemRoot().setAlpha(0.6F);
            holder.getDoneMark().setVisibility(View.GONE);
            holder.getItemIcon().setAlpha(1.0F);
        } else {
            holder.getItemRoot().setAlpha(1.0F);
            holder.getItemIcon().setAlpha(0.6F);
            holder.getBadge().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setImageResource(R.drawable.ic_reading_gift_lock);

        }

        // Listeners are set again on each bind, so they capture the item currently in this row.
        holder.getItemRoot().setOnClickListener(v -> onRewardItemClick(item, this, v));
        holder.getItemIcon().setOnClickListener(v -> onUpgradeButtonClick(this, item, v));

    }

    /**
     * A click that ClickThrottle flags as a duplicate (window argument 1000 ms) is dropped before
     * tracking. Each accepted click logs free_gift_click, and only unclaimed tasks reach
     * onTaskClicked.
     */
    private static final void onRewardItemClick(NPReadingGiftTask item, ReadingGiftTaskAdapter adapter, View view) {
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        final Pair<String, Object> pair = TuplesKt.to("action", "free_gift_click");
        ReadingGiftTracker.INSTANCE.trackReadingGiftEvent(
                "reading_gift_page_click",
                MapsKt.mapOf(pair)
        );

        if (item.getClaimed() != 1) {
            if (adapter.taskListener != null) {
                adapter.taskListener.onTaskClicked(item.getReadTime());
            }
        }

    }

    /**
     * Tracking is the same as for a row click but logs upgrade_gift_click. With the upgrade, an
     * unclaimed task goes to onTaskClicked. Without it, onUpgradeRequired is called whether or not
     * the task is claimed.
     */
    private static final void onUpgradeButtonClick(ReadingGiftTaskAdapter adapter, NPReadingGiftTask item, View view) {
        if (ClickThrottle.INSTANCE.isDuplicateClick(1000L, view)) {
            return;
        }
        final Pair<String, Object> pair = TuplesKt.to("action", "upgrade_gift_click");
        ReadingGiftTracker.INSTANCE.trackReadingGiftEvent(
                "reading_gift_page_click",
                MapsKt.mapOf(pair)
        );
        if (adapter.getGiftInfo() != null && adapter.getGiftInfo().getHasUpgrade() == 1) {
            if (item.getClaimed() != 1) {
                if (adapter.taskListener != null) {
                    adapter.taskListener.onTaskClicked(item.getReadTime());
                }
            }
        } else if (adapter.taskListener != null) {
            adapter.taskListener.onUpgradeRequired();
        }

    }
}

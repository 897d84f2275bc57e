package com.teltavik.fiction.read.story.book.taskcenter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.fiction.read.story.book.R;

/**
 * One step of the reading gift's task ladder: its title, the daily and upgrade rewards with their
 * icons, the status icon, badge and done mark, and the progress lines to the steps above and
 * below.
 */
public final class ReadTaskHolder extends BaseViewHolder {
    private final View itemRoot;
    private final View topProgress;
    private final View bottomProgress;
    private final TextView titleView;
    private final TextView dailyRewardView;
    private final TextView upgradeStarView;
    private final TextView upgradeRcoinView;
    private final View upgradeStarIcon;
    private final View upgradeRcoinIcon;
    private final ImageView statusIcon;
    private final View badge;
    private final View doneMark;
    private final View itemIcon;

    public ReadTaskHolder(View view) {
        super(view);
        itemRoot = view.findViewById(R.id.reading_gift_task_root);
        topProgress = view.findViewById(R.id.reading_gift_task_top_progress);
        bottomProgress = view.findViewById(R.id.reading_gift_task_bottom_progress);
        titleView = view.findViewById(R.id.reading_gift_task_title);
        dailyRewardView = view.findViewById(R.id.reading_gift_task_daily_reward);
        upgradeStarView = view.findViewById(R.id.reading_gift_task_upgrade_star);
        upgradeRcoinView = view.findViewById(R.id.reading_gift_task_upgrade_rcoin);
        upgradeStarIcon = view.findViewById(R.id.reading_gift_task_upgrade_star_icon);
        upgradeRcoinIcon = view.findViewById(R.id.reading_gift_task_upgrade_rcoin_icon);
        statusIcon = view.findViewById(R.id.reading_gift_task_status);
        badge = view.findViewById(R.id.reading_gift_task_badge);
        doneMark = view.findViewById(R.id.reading_gift_task_done);
        itemIcon = view.findViewById(R.id.reading_gift_task_upgrade);
    }

    public final View getItemRoot() {
        return itemRoot;
    }

    public final View getTopProgress() {
        return topProgress;
    }

    public final View getBottomProgress() {
        return bottomProgress;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getDailyRewardView() {
        return dailyRewardView;
    }

    public final TextView getUpgradeStarView() {
        return upgradeStarView;
    }

    public final TextView getUpgradeRcoinView() {
        return upgradeRcoinView;
    }

    public final View getUpgradeStarIcon() {
        return upgradeStarIcon;
    }

    public final View getUpgradeRcoinIcon() {
        return upgradeRcoinIcon;
    }

    public final ImageView getStatusIcon() {
        return statusIcon;
    }

    public final View getBadge() {
        return badge;
    }

    public final View getDoneMark() {
        return doneMark;
    }

    public final View getItemIcon() {
        return itemIcon;
    }
}

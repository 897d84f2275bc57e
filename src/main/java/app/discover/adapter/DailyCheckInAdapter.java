/*
 * Binds one day of a daily check-in row through BaseViewDelegate: inflateViewHolder creates a
 * DailyCheckInViewHolder from item_task_center_daily_check_in, and onBindViewHolder casts and
 * forwards to bindItem. Styling follows the item's own isCheckIned flag rather than a date
 * comparison: checked days get the complete look, unchecked days with a positive extra amount get
 * the extra-reward look, and the rest get the star look. The label is chosen by comparing the
 * item's date as a string with todayDateName and shows one of two text views. The stored Context
 * supplies the label strings.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckItem;
import kotlin.jvm.internal.Intrinsics;

public final class DailyCheckInAdapter extends BaseViewDelegate {
    private final Context context;
    /**
     * Compared as text with String.valueOf(item.getDateName()), so a null item date becomes the
     * string "null" and does not match an ordinary date name.
     */
    private final String todayDateName;

    public DailyCheckInAdapter(Context context, String todayDateName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(todayDateName, "todayDateName");
        this.context = context;
        this.todayDateName = todayDateName;
    }

    /**
     * Holds two alternative label views, todayText for the current day and dayText for the others;
     * bindItem shows one and sets the other to GONE.
     */
    public static final class DailyCheckInViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout rewardBg;
        private final DDinBoldTextView rewardNum;
        private final AppCompatImageView statusIcon;
        private final LatoBoldTextView todayText;
        private final LatoRegularTextView dayText;

        public DailyCheckInViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            rewardBg = view.findViewById(R.id.view_task_center_check_reward_bg);
            rewardNum = view.findViewById(R.id.tv_task_center_check_reward_num);
            statusIcon = view.findViewById(R.id.imgv_task_center_check_status);
            todayText = view.findViewById(R.id.tv_task_center_check_in);
            dayText = view.findViewById(R.id.tv_task_center_check_in_normal);
        }

        public final LinearLayout getRewardBg() {
            return rewardBg;
        }

        public final DDinBoldTextView getRewardNum() {
            return rewardNum;
        }

        public final AppCompatImageView getStatusIcon() {
            return statusIcon;
        }

        public final LatoBoldTextView getTodayText() {
            return todayText;
        }

        public final LatoRegularTextView getDayText() {
            return dayText;
        }
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Unchecked casts: only holders from inflateViewHolder and NTaskCenterCheckItem items may
        // reach this delegate.
        bindItem((DailyCheckInViewHolder) holder, (NTaskCenterCheckItem) item, position);
    }

    public final String getTodayDateName() {
        return this.todayDateName;
    }

    public final Context getContext() {
        return this.context;
    }

    public DailyCheckInViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false so the RecyclerView can add the row itself while parent supplies
        // layout params.
        View rootView = inflater.inflate(R.layout.item_task_center_daily_check_in, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new DailyCheckInViewHolder(rootView);
    }

    public void bindItem(DailyCheckInViewHolder holder, NTaskCenterCheckItem item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Sum of base and extra, with a null extra counted as 0, e.g. amount 20 and extra 10 shows
        // "30".
        int reward = item.getAmount() + (Integer.valueOf(item.getExtraAmount() == null ? 0 : item.getExtraAmount()).intValue());
        if (holder.getRewardNum() != null) {
            holder.getRewardNum().setText(String.valueOf(reward));
        }
        // The checked-in state takes priority: a checked day that also has an extra amount still
        // shows the completed background, icon and white number.
        if (item.isCheckIned()) {
            if (holder.getRewardBg() != null) {
                holder.getRewardBg().setBackgroundResource(R.drawable.shape_task_center_check_item_bg);
            }
            if (holder.getStatusIcon() != null) {
                holder.getStatusIcon().setImageResource(R.drawable.img_task_center_check_complete);
            }
            if (holder.getRewardNum() != null) {
                holder.getRewardNum().setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            // Only a strictly positive extra amount selects the extra-reward look; zero or null
            // goes to the star branch.
            if ((item.getExtraAmount() == null ? 0 : item.getExtraAmount()) > 0) {
                if (holder.getRewardBg() != null) {
                    holder.getRewardBg().setBackgroundResource(R.drawable.shape_task_center_check_item_normal_bg);
                }
                if (holder.getStatusIcon() != null) {
                    holder.getStatusIcon().setImageResource(R.drawable.img_task_center_check_extra_reward);
                }
                int tmp = item.getAmount() + (Integer.valueOf(item.getExtraAmount() == null ? 0 : item.getExtraAmount()).intValue());
                if (holder.getRewardNum() != null) {
                    holder.getRewardNum().setText(String.valueOf(tmp));
                }
                if (holder.getRewardNum() != null) {
                    holder.getRewardNum().setTextColor(Color.parseColor("#FED384"));
                }
            } else {
                if (holder.getRewardBg() != null) {
                    holder.getRewardBg().setBackgroundResource(R.drawable.shape_task_center_check_item_normal_star_bg);
                }
                if (holder.getStatusIcon() != null) {
                    holder.getStatusIcon().setImageResource(R.drawable.ic_checkin_star);
                }
                if (holder.getRewardNum() != null) {
                    holder.getRewardNum().setTextColor(Color.parseColor("#5BCCFF"));
                }
            }
        }
        // Both visibilities are set on every bind because a reused holder may still show the other
        // label from its previous item.
        if (TextUtils.equals(getTodayDateName(), String.valueOf(item.getDateName()))) {
            if (holder.getTodayText() != null) {
                holder.getTodayText().setVisibility(View.VISIBLE);
            }
            if (holder.getDayText() != null) {
                holder.getDayText().setVisibility(View.GONE);
            }
            if (holder.getTodayText() != null) {
                holder.getTodayText().setText(getContext().getString(R.string.task_center_daily_check_in_today));
            }
        } else {
            if (holder.getTodayText() != null) {
                holder.getTodayText().setVisibility(View.GONE);
            }
            if (holder.getDayText() != null) {
                holder.getDayText().setVisibility(View.VISIBLE);
            }
            if (holder.getDayText() != null) {
                // The day label uses the row position plus one, e.g. position 4 reads day 5, so
                // the list order must match the day order.
                holder.getDayText().setText(getContext().getString(R.string.task_center_daily_check_in_day, position + 1));
            }
        }
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onAttach() {

    }
}

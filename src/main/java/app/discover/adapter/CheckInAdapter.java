/*
 * Renders one day cell of a check-in strip as a RecyclerView row through the BaseViewDelegate
 * hooks: inflateViewHolder builds a CheckInViewHolder from item_sign_in_dialog, and
 * onBindViewHolder casts the holder and item and hands them to bindItem. bindItem shows the summed
 * reward and labels the cell either with the today tip or with a day number. It picks colours,
 * icon and background by comparing the item's date key with the todayKey given at construction.
 * Which day number appears depends on state read from CheckInManager at bind time, and the three
 * lifecycle hooks do nothing.
 */
package app.discover.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.NTaskCenterCheckItem;

import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class CheckInAdapter extends BaseViewDelegate {
    /**
     * Date key of the current day, compared numerically with each item's getDateName(): an equal
     * key gets the today label, and any key at or below it is drawn as completed.
     */
    private final long todayKey;

    public CheckInAdapter(long todayKey) {
        this.todayKey = todayKey;
    }

    /**
     * Caches the four views of one cell once per inflation. findViewById returns null when the
     * layout lacks an id, which is why bindItem null-checks every getter before touching a view.
     */
    public static final class CheckInViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout rewardBg;
        private final DDinBoldTextView rewardNum;
        private final AppCompatImageView statusIcon;
        private final TextView checkInText;

        public CheckInViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            rewardBg = view.findViewById(R.id.view_task_center_check_reward_bg);
            rewardNum = view.findViewById(R.id.tv_task_center_check_reward_num);
            statusIcon = view.findViewById(R.id.imgv_task_center_check_status);
            checkInText = view.findViewById(R.id.tv_task_center_check_in);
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

        public final TextView getCheckInText() {
            return checkInText;
        }
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        // Unchecked casts: the delegate must only receive holders made by inflateViewHolder and
        // NTaskCenterCheckItem items, otherwise a ClassCastException is thrown here.
        bindItem((CheckInViewHolder) holder, (NTaskCenterCheckItem) item, position);
    }

    public CheckInViewHolder createHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout params.
        View rootView = inflater.inflate(R.layout.item_sign_in_dialog, parent, false);
        Intrinsics.checkNotNullExpressionValue(rootView, "rootView");
        return new CheckInViewHolder(rootView);
    }

    public void bindItem(CheckInViewHolder holder, NTaskCenterCheckItem item, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Reward is the extra amount (null counts as 0) plus the base amount, e.g. amount 10 with
        // extra null shows "10", and with extra 5 shows "15".
        int reward = (Integer.valueOf(item.getExtraAmount() == null ? 0 : item.getExtraAmount()).intValue() + item.getAmount());
        if (holder.getRewardNum() != null) {
            holder.getRewardNum().setText(String.valueOf(reward));
        }
        long todayKey = this.todayKey;
        // Items other than today's show their day number
        if (!(item.getDateName() != null && todayKey == item.getDateName().longValue())) {
            // Collects two date keys: itemTime from CheckInManager's task item and itemDate from
            // the first entry of its last dialog's list; each stays null when its source object or
            // list is missing or empty.
            Long itemDate = null;
            NTaskCenterCheckItem taskCenterCheckItem = CheckInManager.Companion.getInstance().getTaskItem();
            Long itemTime = taskCenterCheckItem == null ? null : taskCenterCheckItem.getDateName();
            TaskRewards taskRewards = CheckInManager.Companion.getInstance().getLastDialog();
            if (taskRewards != null) {
                List<NTaskCenterCheckItem> checkInItemLists = taskRewards.getCheckInItemLists();
                if (checkInItemLists != null && !checkInItemLists.isEmpty()) {
                    NTaskCenterCheckItem taskCenterCheckItem1 = checkInItemLists.get(0);
                    if (taskCenterCheckItem1 != null) {
                        itemDate = taskCenterCheckItem1.getDateName();
                    }
                }
            }
            // When the two keys differ, the label is the absolute day distance from itemTime to
            // this item's date plus one, so a distance of -2 or 2 both read "3". When they are
            // equal, including both null, the row position plus one is used, so position 0 reads
            // day 1.
            if (!Intrinsics.areEqual(itemDate, itemTime)) {
                int timeDiff = DateUtils2.INSTANCE.daysBetweenStrings(String.valueOf(itemTime), String.valueOf(item.getDateName()));
                if (holder.getCheckInText() != null) {
                    TextView checkInText = holder.getCheckInText();
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    String string = AppContextHolder.instance.getAppContext().getString(R.string.task_center_check_in_tip4);
                    Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().getString(R.s…ask_center_check_in_tip4)");
                    // Arrays.copyOf wraps the single Integer into the varargs array String.format
                    // takes; the tip4 string must hold one integer placeholder.
                    String state = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(Math.abs(timeDiff) + 1)}, 1));
                    Intrinsics.checkNotNullExpressionValue(state, "java.lang.String.format(format, *args)");
                    checkInText.setText(state);
                }
            } else {
                if (holder.getCheckInText() != null) {
                    TextView checkInText = holder.getCheckInText();
                    StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    String string = AppContextHolder.instance.getAppContext().getString(R.string.task_center_check_in_tip4);
                    Intrinsics.checkNotNullExpressionValue(string, "wwkk.app().getString(R.s…ask_center_check_in_tip4)");
                    String state = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(position + 1)}, 1));
                    Intrinsics.checkNotNullExpressionValue(state, "java.lang.String.format(format, *args)");
                    checkInText.setText(state);
                }
            }
            if (holder.getCheckInText() != null) {
                // The colour is set on every bind because holders are reused and would otherwise
                // keep the colour from a previous item such as today's.
                holder.getCheckInText().setTextColor(AppContextHolder.instance.getAppContext().getResources().getColor(R.color.black_99));
            }
        } else {
            if (holder.getCheckInText() != null) {
                holder.getCheckInText().setText(AppContextHolder.instance.getAppContext().getString(R.string.task_center_check_in_tip5));
            }
            if (holder.getCheckInText() != null) {
                holder.getCheckInText().setTextColor(Color.parseColor("#5BCCFF"));
            }
        }
        // A null date key counts as 0, so an item without a date is styled as completed whenever
        // todayKey is not negative.
        long amountDate = item.getDateName() == null ? 0 : item.getDateName().longValue();
        if (amountDate <= todayKey) {
            if (holder.getRewardNum() != null) {
                holder.getRewardNum().setTextColor(AppContextHolder.instance.getAppContext().getResources().getColor(com.dorvitec.business.R.color.white));
            }
            if (holder.getStatusIcon() != null) {
                holder.getStatusIcon().setImageResource(R.drawable.img_task_center_check_complete);
            }
            if (holder.getRewardBg() != null) {
                holder.getRewardBg().setBackgroundResource(R.drawable.shape_task_center_check_item_bg);
            }
        } else {
            // Future days: only isExtraRewards equal to 1 selects the extra-reward icon and yellow
            // number; null or any other value falls to the star look.
            Integer isExtraRewards = item.getIsExtraRewards();
            if (isExtraRewards != null && isExtraRewards.intValue() == 1) {
                if (holder.getRewardNum() != null) {
                    holder.getRewardNum().setTextColor(AppContextHolder.instance.getAppContext().getResources().getColor(R.color.yellow_6));
                }
                if (holder.getStatusIcon() != null) {
                    holder.getStatusIcon().setImageResource(R.drawable.img_task_center_check_extra_reward);
                }
                if (holder.getRewardBg() != null) {
                    holder.getRewardBg().setBackgroundResource(R.drawable.shape_task_center_check_item_normal_bg);
                }
            } else {
                if (holder.getRewardNum() != null) {
                    holder.getRewardNum().setTextColor(Color.parseColor("#5BCCFF"));
                }
                if (holder.getStatusIcon() != null) {
                    holder.getStatusIcon().setImageResource(R.drawable.ic_checkin_star);
                }
                if (holder.getRewardBg() != null) {
                    holder.getRewardBg().setBackgroundResource(R.drawable.shape_task_center_check_item_normal_star_bg);
                }
            }
        }
    }

    /**
     * No per-view resources are held, so the recycle, detach and attach hooks have nothing to
     * release or restore.
     */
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

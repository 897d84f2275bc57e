/*
 * Shows a list of reward tasks in a RecyclerView, one row per item, with each row's title, coin
 * amount and claim controls. Binding chooses which widgets are visible and what the claim button
 * says from the task's name. The "watch_ad" task also shows a claimed-out-of-limit counter and
 * marks itself claimed once its count equals the daily limit. Taps on a row's claim area are
 * throttled and passed to a click callback, and each row that attaches to the window reports its
 * position and item to an attach callback.
 */
package app.discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.DDinExpBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.LatoRegularTextView;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rows come from one layout and one view type, so every task uses the same holder and only its
 * visibility and text change during binding.
 */
public final class TaskRewardAdapter extends RecyclerView.Adapter<TaskRewardAdapter.TaskViewHolder> {
    
    private final Context context;
    /**
     * Null until setItems is called; a null list is treated as empty by getItemCount and getItem.
     */
    private ArrayList<RTaskInfoItem> items;
    /**
     * Invoked with the bound position and item when a claim area is tapped; null means taps are
     * ignored.
     */
    private Function2<? super Integer, ? super RTaskInfoItem, Unit> clickListener;
    /**
     * Invoked with the current adapter position and item each time a row attaches to the window;
     * null means nothing is reported.
     */
    private Function2<? super Integer, ? super RTaskInfoItem, Unit> attachListener;

    /**
     * Looks up each child view once per inflated row so binding does not search the tree again;
     * the claim text and claim container ids come from a different R class than the rest.
     */
    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        private final TextView numView;
        private final LatoBoldTextView nameView;
        private final LatoRegularTextView claimView;
        private final DDinExpBoldTextView tipsView;
        private final LinearLayout claimedLayout;
        private final ImageView completeIcon;
        private final TextView completeView;
        private final DDinExpBoldTextView countView;
        private final LinearLayout claimLayout;
        private final AppCompatImageView claimFlag;

        /**
         * A lookup returns null when the layout lacks that id, which is why onBindViewHolder
         * checks every view before using it.
         */
        public TaskViewHolder(View itemView) {
            super(itemView);
            this.numView = itemView.findViewById(R.id.tv_task_rcoins_num);
            this.nameView = itemView.findViewById(R.id.tv_task_name);
            this.claimView = itemView.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.tv_task_rcoins_claim);
            this.tipsView = itemView.findViewById(R.id.tv_task_rcoins_tips);
            this.claimedLayout = itemView.findViewById(R.id.lv_task_rcoins_claimed);
            this.completeIcon = itemView.findViewById(R.id.iv_complete);
            this.completeView = itemView.findViewById(R.id.tv_complete);
            this.countView = itemView.findViewById(R.id.tv_task_rcoins_claim_count);
            this.claimLayout = itemView.findViewById(com.teltavik.fiction.read.story.book.nreader.R.id.view_task_rcoins_claim);
            this.claimFlag = itemView.findViewById(R.id.img_task_rcoins_claim_flag);
        }

        public TextView getNumView() {
            return numView;
        }

        public LatoBoldTextView getNameView() {
            return nameView;
        }

        public LatoRegularTextView getClaimView() {
            return claimView;
        }

        public DDinExpBoldTextView getTipsView() {
            return tipsView;
        }

        public LinearLayout getClaimedLayout() {
            return claimedLayout;
        }

        public ImageView getCompleteIcon() {
            return completeIcon;
        }

        public TextView getCompleteView() {
            return completeView;
        }

        public DDinExpBoldTextView getCountView() {
            return countView;
        }

        public LinearLayout getClaimLayout() {
            return claimLayout;
        }

        public AppCompatImageView getClaimFlag() {
            return claimFlag;
        }
    }

    public TaskRewardAdapter(Context mContext) {
        context = mContext;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context)
            .inflate(R.layout.item_rcoins_tasks_list, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public int getItemCount() {
        ArrayList<RTaskInfoItem> items2 = items;
        if (items2 == null) {
            return 0;
        }
        return items2.size();
    }

    /**
     * Only the reference is stored and no refresh is triggered, so callers must notify the adapter
     * themselves after changing the list.
     */
    public final void setItems(ArrayList<RTaskInfoItem> items2) {
        items = items2;
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        // An out-of-range position yields null, and the row is then left showing whatever it held
        // before.
        RTaskInfoItem item = getItem(position);
        if (item == null) {
            return;
        }
        LatoBoldTextView nameView = holder.getNameView();
        if (nameView != null) {
            nameView.setText(item.getTitle());
        }
        // A zero or negative amount leaves the number untouched, so a recycled row can keep the
        // previous task's number; for example, binding an amount of 0 after a task with 50 still
        // shows 50.
        if (item.getAmount() > 0) {
            TextView numView = holder.getNumView();
            if (numView != null) {
                numView.setText(String.valueOf(item.getAmount()));
            }
        }
        // True for both the check-in task and the "watch_ad" task; they show the tips and text
        // completion views, while every other task shows the completion icon instead.
        boolean tag = TextUtils.equals(
            item.getTaskName(), TaskItem.TASK_ITEM_CHECK_IN.getTaskName())
            || TextUtils.equals(item.getTaskName(), "watch_ad");
        if (tag) {
            DDinExpBoldTextView tipsView = holder.getTipsView();
            if (tipsView != null) {
                tipsView.setVisibility(View.VISIBLE);
            }
            ImageView completeIcon = holder.getCompleteIcon();
            if (completeIcon != null) {
                completeIcon.setVisibility(View.GONE);
            }
            TextView completeView = holder.getCompleteView();
            if (completeView != null) {
                completeView.setVisibility(View.VISIBLE);
            }
        } else {
            ImageView completeIcon = holder.getCompleteIcon();
            if (completeIcon != null) {
                completeIcon.setVisibility(View.VISIBLE);
            }
            TextView completeView = holder.getCompleteView();
            if (completeView != null) {
                completeView.setVisibility(View.GONE);
            }
            DDinExpBoldTextView tipsView = holder.getTipsView();
            if (tipsView != null) {
                tipsView.setVisibility(View.GONE);
            }
        }

        // Runs after the block above and overrides it, so "watch_ad" ends with its tips hidden
        // while check-in keeps them visible.
        if (TextUtils.equals(item.getTaskName(), "watch_ad")) {
            DDinExpBoldTextView countView = holder.getCountView();
            if (countView != null) {
                countView.setVisibility(View.VISIBLE);
            }
            AppCompatImageView claimFlag = holder.getClaimFlag();
            if (claimFlag != null) {
                claimFlag.setVisibility(View.VISIBLE);
            }
            DDinExpBoldTextView tipsView = holder.getTipsView();
            if (tipsView != null) {
                tipsView.setVisibility(View.GONE);
            }
            LatoRegularTextView claimView = holder.getClaimView();
            if (claimView != null) {
                claimView.setText(getContext().getString(R.string.text_task_go));
            }
            LinearLayout claimLayout = holder.getClaimLayout();
            if (claimLayout != null) {
                claimLayout.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
            }
            // The count text is filled from a string resource that takes the claimed count and the
            // daily limit as its two arguments.
            DDinExpBoldTextView countText = holder.getCountView();
            if (countText != null) {
                countText.setText(getContext().getString(R.string.reading_purchase_rcoins_task_claimed_count,
                    item.getClaimedCount(), item.getDayLimit()));
            }
            // the ad task counts as claimed once the daily limit is reached
            item.setClaimed(Intrinsics.areEqual(item.getClaimedCount(), item.getDayLimit()));
        } else {
            DDinExpBoldTextView countView = holder.getCountView();
            if (countView != null) {
                countView.setVisibility(View.GONE);
            }
            AppCompatImageView claimFlag = holder.getClaimFlag();
            if (claimFlag != null) {
                claimFlag.setVisibility(View.GONE);
            }
            LatoRegularTextView claimView = holder.getClaimView();
            if (claimView != null) {
                claimView.setText(getContext().getString(R.string.puzzle_gift_dialog_claim));
            }
            LinearLayout claimLayout = holder.getClaimLayout();
            if (claimLayout != null) {
                claimLayout.setBackgroundResource(R.drawable.shape_gradient_f2b345);
            }
        }
        
        // This reads the claimed flag after the "watch_ad" branch may have just updated it, so
        // moving this block above that branch would use the old value; for example, a count of 5
        // with a limit of 5 sets the flag to true and shows the claimed layout.
        if (item.isClaimed()) {
            LinearLayout claimedLayout = holder.getClaimedLayout();
            if (claimedLayout != null) {
                claimedLayout.setVisibility(View.VISIBLE);
            }
            LinearLayout claimLayout = holder.getClaimLayout();
            if (claimLayout != null) {
                claimLayout.setVisibility(View.GONE);
            }
        } else {
            LinearLayout claimedLayout = holder.getClaimedLayout();
            if (claimedLayout != null) {
                claimedLayout.setVisibility(View.GONE);
            }
            LinearLayout claimLayout = holder.getClaimLayout();
            if (claimLayout != null) {
                claimLayout.setVisibility(View.VISIBLE);
            }
        }
        // The lambda captures this bind's position and item, so a tap reports the values from the
        // row's last bind.
        LinearLayout claimLayout = holder.getClaimLayout();
        if (claimLayout != null) {
            claimLayout.setOnClickListener(view -> onItemClick(TaskRewardAdapter.this, position, item, view));
        }
    }

    /**
     * Reads the adapter's click listener at tap time rather than at bind time, so setting or
     * clearing the listener later affects rows that are already bound.
     */
    private static final void onItemClick(TaskRewardAdapter adapter, int position, RTaskInfoItem item, View view) {
        // ignores rapid repeated clicks, using the throttle's default interval
        if (ClickThrottle.isThrottleElapsed$default(ClickThrottle.INSTANCE, 0L, 1, null)) {
            Function2<? super Integer, ? super RTaskInfoItem, Unit> listener = adapter.clickListener;
            if (listener != null) {
                listener.invoke(position, item);
            }
        }
    }

    /**
     * getAdapterPosition can be RecyclerView.NO_POSITION, which is -1; getItem returns null for it
     * and the callback is skipped.
     */
    public void onViewAttachedToWindow(TaskViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        RTaskInfoItem item = getItem(holder.getAdapterPosition());
        if (item == null) {
            return;
        }
        Function2<? super Integer, ? super RTaskInfoItem, Unit> listener = attachListener;
        if (listener != null) {
            listener.invoke(holder.getAdapterPosition(), item);
        }
    }

    /**
     * Gives null for a missing list, a negative position or an index past the end, so callers
     * never hit an out-of-bounds exception.
     */
    private final RTaskInfoItem getItem(int position) {
        ArrayList<RTaskInfoItem> items2 = items;
        if (items2 == null) {
            return null;
        }
        if (position < 0 || position >= items2.size()) {
            return null;
        }
        return items.get(position);
    }

    public final void setClickListener(Function2<? super Integer, ? super RTaskInfoItem, Unit> listener) {
        clickListener = listener;
    }

    public final void setAttachListener(Function2<? super Integer, ? super RTaskInfoItem, Unit> listener) {
        attachListener = listener;
    }

    /**
     * Once cleared, taps and attachments do nothing; bound rows keep their click lambdas, but
     * those reach the now-null field.
     */
    public final void clearListeners() {
        clickListener = null;
        attachListener = null;
    }
}

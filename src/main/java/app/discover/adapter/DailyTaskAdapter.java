/*
 * Renders one row of a daily-rewards task list through the BaseViewDelegate hooks. It inflates
 * item_task_center_daily_read into a TaskViewHolder and fills it from an RTaskInfoItem.
 * bindTaskItem picks one of four looks from the task type or name: a reading-time panel, a chapter
 * panel, the start-book panel, or a normal row with a claim button and an optional premium button.
 * Most taps go to callBack with the item and a boolean, but the start-book panel runs onDone
 * instead, and claim taps are also reported through RewardEventReporter. Button labels and styling
 * come from the completed and claimed flags and, for the premium button, from the LoginManager
 * login and VIP state.
 */
package app.discover.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fiction.read.story.book.R;
import com.teltavik.fiction.read.story.book.common.base.views.LatoBoldTextView;
import com.teltavik.fiction.read.story.book.common.base.views.widget.DDinBoldTextView;
import com.teltavik.fiction.read.story.book.naccount.model.bean.NPLoginUserInfo;
import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRewardReadChapterTaskView;
import com.teltavik.fiction.read.story.book.reader.view.widget.NPRewardReadingTaskView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import feature.taskcenter.PremiumActivity;

public final class DailyTaskAdapter extends BaseViewDelegate {

    /**
     * Used to look up strings, convert dp to pixels and launch PremiumActivity from the premium
     * button.
     */
    private final Context context;
    /**
     * Passed as the source argument of every click event this row reports.
     */
    private final String source;
    /**
     * Receives the tapped task and a flag. The reading panels and the premium claim pass true,
     * while the normal claim button passes item.isComplete().
     */
    private final Function2<RTaskInfoItem, Boolean, Unit> callBack;
    /**
     * Run only by the start-book panel's click action, which checks it for null first.
     */
    private final Function0<Unit> onDone;

    /**
     * Delegates to inflateHolder, so the delegate hook and the typed factory build the same
     * layout.
     */
    @Override
    public RecyclerView.ViewHolder inflateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 Object item,
                                 int position) {
        // Both casts assume the holder came from inflateViewHolder and the list item is an
        // RTaskInfoItem. Any other type throws ClassCastException here.
        bindTaskItem((TaskViewHolder) holder, (RTaskInfoItem) item, position);
    }

    /**
     * The lifecycle hooks are empty because the row keeps no state between attach, detach and
     * recycle.
     */
    @Override
    public void onAttach() {}

    @Override
    public void onDetach() {}

    @Override
    public void onRecycle() {}

    public DailyTaskAdapter(Context context,
                            String source,
                            Function2<? super RTaskInfoItem, ? super Boolean, Unit> callBack,
                            Function0<Unit> onDone) {
        this.context = context;
        this.source = source;
        // The cast only drops the wildcard bounds so the field can be invoked with an
        // RTaskInfoItem and a Boolean. Because of erasure it does no runtime check.
        this.callBack = (Function2<RTaskInfoItem, Boolean, Unit>) callBack;
        this.onDone = onDone;
    }

    public final Context getContext() {
        return context;
    }

    public final String getSource() {
        return source;
    }

    public final Function2<RTaskInfoItem, Boolean, Unit> getCallBack() {
        return callBack;
    }

    public final Function0<Unit> getOnDone() {
        return onDone;
    }

    /**
     * Looks up every sub-view of the row once per holder, so binding does not repeat findViewById.
     * A field is null when the inflated layout has no view with that id, which is why every use in
     * bindTaskItem checks for null.
     */
    public static final class TaskViewHolder extends RecyclerView.ViewHolder {

        private final NPRewardReadingTaskView readingTaskView;
        private final ConstraintLayout taskNormalLayout;
        private final LatoBoldTextView readingTaskTitle;
        private final DDinBoldTextView rewardNumText;
        private final LinearLayout claimLayout;
        private final LatoBoldTextView claimText;
        private final LinearLayout premiumClaimLayout;
        private final LatoBoldTextView premiumClaimText;
        private final DDinBoldTextView premiumRewardNum;
        private final NPRewardReadChapterTaskView readChapterReward;

        public TaskViewHolder(View view) {
            super(view);
            readingTaskView = view.findViewById(R.id.view_task_center_read_reward);
            taskNormalLayout = view.findViewById(R.id.view_task_center_task_normal);
            readingTaskTitle = view.findViewById(R.id.tv_task_center_reading_task_title);
            rewardNumText = view.findViewById(R.id.tv_task_center_reward_num);
            claimLayout = view.findViewById(R.id.view_task_center_task_claim);
            claimText = view.findViewById(R.id.tv_task_center_task_claim);
            premiumClaimLayout = view.findViewById(R.id.view_task_center_premium_claim);
            premiumClaimText = view.findViewById(R.id.tv_task_center_premium_task_claim);
            premiumRewardNum = view.findViewById(R.id.tv_task_center_premium_reward_num);
            readChapterReward = view.findViewById(R.id.view_read_chapter_reward);
        }

        public final NPRewardReadingTaskView getReadingTaskView() {
            return readingTaskView;
        }

        public final ConstraintLayout getTaskNormalLayout() {
            return taskNormalLayout;
        }

        public final LatoBoldTextView getReadingTaskTitle() {
            return readingTaskTitle;
        }

        public final DDinBoldTextView getRewardNumText() {
            return rewardNumText;
        }

        public final LinearLayout getClaimLayout() {
            return claimLayout;
        }

        public final LatoBoldTextView getClaimText() {
            return claimText;
        }

        public final LinearLayout getPremiumClaimLayout() {
            return premiumClaimLayout;
        }

        public final LatoBoldTextView getPremiumClaimText() {
            return premiumClaimText;
        }

        public final DDinBoldTextView getPremiumRewardNum() {
            return premiumRewardNum;
        }

        public final NPRewardReadChapterTaskView getReadChapterReward() {
            return readChapterReward;
        }
    }

    public TaskViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches item views itself. The parent is
        // still passed so the root's layout params are generated.
        View inflate = inflater.inflate(R.layout.item_task_center_daily_read, parent, false);
        return new TaskViewHolder(inflate);
    }

    /**
     * Holders are recycled, so every branch sets the visibility of all three panels (reading,
     * chapter, normal) to clear what the previous item left. Branch order matters: the task type
     * is tested before the start-book name. For example, an item with type read_time and name
     * reward_start_book_3_chapters shows the reading panel with ReadTimeClickAction, and onDone
     * never runs.
     */
    public void bindTaskItem(TaskViewHolder holder,
                             RTaskInfoItem item,
                             int position) {
        // Compared with TextUtils.equals, which is null-safe. A null task type matches neither
        // constant and falls through to the name checks.
        final String READ_REWARD_TIME = "read_time";
        final String READ_REWARD_CHAPTER = "read_chapters";

        if(TextUtils.equals(item.getTaskType(), READ_REWARD_TIME)) {
            //  阅读任务显示
            final NPRewardReadingTaskView readingTaskView = holder.getReadingTaskView();
            if(readingTaskView != null) {
                readingTaskView.setVisibility(View.VISIBLE);
            }
            final ConstraintLayout taskNormalLayout = holder.getTaskNormalLayout();
            if(taskNormalLayout != null) {
                taskNormalLayout.setVisibility(View.GONE);
            }
            final NPRewardReadChapterTaskView readChapterReward = holder.getReadChapterReward();
            if(readChapterReward != null) {
                readChapterReward.setVisibility(View.GONE);
            }
            final NPRewardReadingTaskView taskView = holder.getReadingTaskView();
            if(taskView != null) {
                // The tap action forwards to callBack with true, whatever the item's completion
                // state.
                taskView.bind(item, "task_center", new ReadTimeClickAction());
            }
        } else if(TextUtils.equals(item.getTaskType(), READ_REWARD_CHAPTER)) {
            final NPRewardReadingTaskView readingTaskView = holder.getReadingTaskView();
            if(readingTaskView != null) {
                readingTaskView.setVisibility(View.GONE);
            }
            final ConstraintLayout taskNormalLayout = holder.getTaskNormalLayout();
            if(taskNormalLayout != null) {
                taskNormalLayout.setVisibility(View.GONE);
            }
            final NPRewardReadChapterTaskView readChapterReward = holder.getReadChapterReward();
            if(readChapterReward != null) {
                readChapterReward.setVisibility(View.VISIBLE);
            }
            final NPRewardReadChapterTaskView chapterTaskView = holder.getReadChapterReward();
            if(chapterTaskView != null) {
                chapterTaskView.bind(item, "task_center", new ReadChaptersClickAction());
            }
        } else if(Intrinsics.areEqual(item.getTaskName(), "reward_start_book_3_chapters")) {
            final LatoBoldTextView readingTaskTitle = holder.getReadingTaskTitle();
            if(readingTaskTitle != null) {
                readingTaskTitle.setText(item.getTitle());
            }
            final NPRewardReadingTaskView readingTaskView = holder.getReadingTaskView();
            if(readingTaskView != null) {
                readingTaskView.setVisibility(View.VISIBLE);
            }
            final ConstraintLayout taskNormalLayout = holder.getTaskNormalLayout();
            if(taskNormalLayout != null) {
                taskNormalLayout.setVisibility(View.GONE);
            }
            final NPRewardReadChapterTaskView readChapterReward = holder.getReadChapterReward();
            if(readChapterReward != null) {
                readChapterReward.setVisibility(View.GONE);
            }
            // Only this branch records the item's task type in the ReadRewardManager instance, and
            // it does so before the panel is bound.
            ReadRewardManager.Companion.getInstance().recordTaskType(item.getTaskType());
            final NPRewardReadingTaskView readingTaskView1 = holder.getReadingTaskView();
            if(readingTaskView1 != null) {
                // Unlike the other two panels, this action ignores callBack and only runs onDone.
                readingTaskView1.bind(item, "task_center", new StartBookClickAction());
            }
        } else {
            // Normal row: both reward panels are hidden and the plain layout with the claim button
            // is shown.
            final NPRewardReadChapterTaskView readChapterReward = holder.getReadChapterReward();
            if(readChapterReward != null) {
                readChapterReward.setVisibility(View.GONE);
            }
            final NPRewardReadingTaskView readingTaskView1 = holder.getReadingTaskView();
            if(readingTaskView1 != null) {
                readingTaskView1.setVisibility(View.GONE);
            }
            final ConstraintLayout taskNormalLayout = holder.getTaskNormalLayout();
            if(taskNormalLayout != null) {
                taskNormalLayout.setVisibility(View.VISIBLE);
            }
            // 默认隐藏 premium claim
            final DDinBoldTextView premiumRewardNum = holder.getPremiumRewardNum();
            if(premiumRewardNum != null) {
                premiumRewardNum.setVisibility(View.GONE);
            }
            final LinearLayout premiumClaimLayout = holder.getPremiumClaimLayout();
            if(premiumClaimLayout != null) {
                premiumClaimLayout.setVisibility(View.GONE);
            }
            // The regular claim button is shown by default. Only the reward_premium_exclusives
            // branch below hides it again, so a recycled holder never keeps a hidden claim button
            // from a premium row.
            final LinearLayout linearLayout = holder.getClaimLayout();
            if(linearLayout != null) {
                linearLayout.setVisibility(View.VISIBLE);
            }
            final LatoBoldTextView readingTaskTitle = holder.getReadingTaskTitle();
            if(readingTaskTitle != null) {
                readingTaskTitle.setText(item.getTitle());
            }
            final DDinBoldTextView rewardNumText = holder.getRewardNumText();
            if(rewardNumText != null) {
                // The amount is shown as a plain number, for example an amount of 50 shows "50".
                // The premium branch overwrites this with the every-day text.
                rewardNumText.setText(String.valueOf(item.getAmount()));
            }
            // enable_notifications styles its button from the completed flag alone, without a
            // claimed state.
            if(TextUtils.equals(item.getTaskName(), "enable_notifications")) {
                // 通知开启任务特殊处理
                if(item.isComplete()) {
                    // 完成
                    final LinearLayout linearLayout1 = holder.getClaimLayout();
                    if(linearLayout1 != null) {
                        linearLayout1.setBackgroundResource(R.drawable.shape_gradient_f2b345);
                    }
                    final LatoBoldTextView claimText = holder.getClaimText();
                    if(claimText != null) {
                        claimText.setText(getContext().getText(R.string.puzzle_gift_dialog_claim));
                    }
                } else {
                    final LinearLayout linearLayout1 = holder.getClaimLayout();
                    if(linearLayout1 != null) {
                        linearLayout1.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
                    }
                    final LatoBoldTextView claimText = holder.getClaimText();
                    if(claimText != null) {
                        claimText.setText(getContext().getText(R.string.text_task_go));
                    }
                }
            } else if(TextUtils.equals(item.getTaskName(), "start_book_v2")) {
                // start_book_v2 and first_5mins_v2 pass false for claimed, so they never reach the
                // tomorrow style.
                bindClaimButton(item.isComplete(), holder, false);
            } else if(TextUtils.equals(item.getTaskName(), "first_5mins_v2")) {
                bindClaimButton(item.isComplete(), holder, false);
            } else if(TextUtils.equals(item.getTaskName(), "book_to_library_v2")) {
                // Only book_to_library_v2 passes the item's real claimed flag to bindClaimButton.
                bindClaimButton(item.isComplete(), holder, item.isClaimed());
            } else if(TextUtils.equals(item.getTaskName(), "reward_premium_exclusives")) {
                // premium 任务特殊处理
                final DDinBoldTextView premiumRewardNum1 = holder.getPremiumRewardNum();
                if(premiumRewardNum1 != null) {
                    premiumRewardNum1.setVisibility(View.VISIBLE);
                }
                final LinearLayout premiumClaimLayout1 = holder.getPremiumClaimLayout();
                if(premiumClaimLayout1 != null) {
                    premiumClaimLayout1.setVisibility(View.VISIBLE);
                }
                // Premium rows swap the regular claim button for the premium claim button.
                final LinearLayout linearLayout1 = holder.getClaimLayout();
                if(linearLayout1 != null) {
                    linearLayout1.setVisibility(View.GONE);
                }
                // 每日领取num
                final DDinBoldTextView premiumRewardNum2 = holder.getPremiumRewardNum();
                if(premiumRewardNum2 != null) {
                    // maxAmount is formatted into the task_center_premium_reward_num string. For
                    // example, a maxAmount of 20 passes "20" as the format argument.
                    premiumRewardNum2.setText(getContext().getString(R.string.task_center_premium_reward_num, String.valueOf(item.getMaxAmount())));
                }
                // 奖励
                final DDinBoldTextView rewardNumText1 = holder.getRewardNumText();
                if(rewardNumText1 != null) {
                    // In place of the amount, the reward field shows the every-day text.
                    rewardNumText1.setText(getContext().getString(R.string.text_every_day));
                }
                // The premium button depends on login and VIP state, not only on the item, so its
                // styling goes to bindPremiumButton.
                bindPremiumButton(holder, item.isClaimed());
            } else {
                // Any other task name shows the go style whatever its completion state.
                final LinearLayout linearLayout1 = holder.getClaimLayout();
                if(linearLayout1 != null) {
                    linearLayout1.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
                }
                final LatoBoldTextView claimText = holder.getClaimText();
                if(claimText != null) {
                    claimText.setText(getContext().getText(R.string.text_task_go));
                }
            }
            final LinearLayout claimLayout = holder.getClaimLayout();
            if(claimLayout != null) {
                // A new listener replaces the one from the previous bind. The lambda captures the
                // item bound now, so taps always act on the row's current task.
                claimLayout.setOnClickListener(v -> {
                    // Taps on a claimed book_to_library_v2 row are ignored. A claimed row of any
                    // other task still reports "claimed" and calls callBack.
                    if(!(item.isClaimed() && TextUtils.equals(item.getTaskName(), "book_to_library_v2"))) {
                        String status;
                        // Status precedence is claimed, then complete, then go. For example,
                        // isClaimed false and isComplete true gives "claim", and callBack then
                        // receives (item, true).
                        if(item.isClaimed()) {
                            status = "claimed";
                        } else if(item.isComplete()) {
                            status = "claim";
                        } else {
                            status = "go";
                        }
                        RewardEventReporter.INSTANCE.trackTaskStatus("click",
                                source,
                                item.getTaskName(),
                                status,
                                "daily_rewards_page");
                        callBack.invoke(item, item.isComplete());
                    }
                });
            }
            final LinearLayout premiumClaimLayout1 = holder.getPremiumClaimLayout();
            if(premiumClaimLayout1 != null) {
                // This listener is attached on every normal row, but the button is visible only on
                // reward_premium_exclusives rows. Login and VIP state are read again at tap time,
                // so the action follows the current state even if it changed since the row was
                // bound.
                premiumClaimLayout1.setOnClickListener(v -> {
                    if (!LoginManager.Companion.getInstance().isLoggedIn()) {
                        // 未登录，打开premium
                        RewardEventReporter.INSTANCE.trackTaskStatusPremium(
                                "click",
                                source,
                                item.getTaskName(),
                                "try_premium",
                                "daily_rewards_page",
                                false
                        );
                        Bundle bundle = new Bundle();
                        bundle.putString("PREMIUM_SOURCE", "premium_reward");
                        // A logged-out user is reported as try_premium with false and sent to
                        // PremiumActivity. The bundle carries PREMIUM_SOURCE set to
                        // premium_reward.
                        PageNavigator.startActivityIf(this.getContext(), PremiumActivity.class, bundle, null, false);
                    } else {
                        // 登录
                        boolean isVip = false;
                        // A missing user info counts as non-VIP, the same rule bindPremiumButton
                        // uses, so the label and the tap action agree.
                        final NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
                        if(userInfo != null) {
                            isVip = userInfo.isLoggedInVip();
                        }
                        if(!isVip) {
                            // 未开通premium
                            RewardEventReporter.INSTANCE.trackTaskStatusPremium(
                                    "click",
                                    source,
                                    item.getTaskName(),
                                    "try_premium",
                                    "daily_rewards_page",
                                    false
                            );
                            Bundle bundle = new Bundle();
                            bundle.putString("PREMIUM_SOURCE", "premium_reward");
                            PageNavigator.startActivityIf(this.getContext(), PremiumActivity.class, bundle, null, false);
                        } else {
                            // 领取
                            if(!item.isClaimed()) {
                                String status;
                                if(item.isClaimed()) {
                                    status = "claimed";
                                } else {
                                    status = "claim";
                                }
                                RewardEventReporter.INSTANCE.trackTaskStatusPremium(
                                        "click",
                                        source,
                                        item.getTaskName(),
                                        status,
                                        "daily_rewards_page",
                                        true
                                );
                                callBack.invoke(item, true);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Three states. Not complete shows the go label on the solid background with white text.
     * Complete and unclaimed shows the claim label on the gradient with white text. Complete and
     * claimed shows the tomorrow label on the light rounded background. Every state sets the text
     * color explicitly, so a recycled holder never keeps the tomorrow color.
     */
    private final void bindClaimButton(boolean complete, DailyTaskAdapter.TaskViewHolder holder, boolean claimed) {
        if(complete) {
            // 已完成
            if(claimed) {
                final LinearLayout linearLayout1 = holder.getClaimLayout();
                if(linearLayout1 != null) {
                    linearLayout1.setBackgroundResource(R.drawable.shape_solid_round_e7edff_r30);
                }
                final LatoBoldTextView claimText = holder.getClaimText();
                if(claimText != null) {
                    claimText.setText(context.getText(R.string.reader_tomorrow));
                }
                final LatoBoldTextView claimText1 = holder.getClaimText();
                if(claimText1 != null) {
                    claimText1.setTextColor(Color.parseColor("#995680FA"));
                }
            } else {
                // 可领取
                final LinearLayout linearLayout1 = holder.getClaimLayout();
                if(linearLayout1 != null) {
                    linearLayout1.setBackgroundResource(R.drawable.shape_gradient_f2b345);
                }
                final LatoBoldTextView claimText = holder.getClaimText();
                if(claimText != null) {
                    claimText.setText(context.getText(R.string.puzzle_gift_dialog_claim));
                }
                final LatoBoldTextView claimText1 = holder.getClaimText();
                if(claimText1 != null) {
                    claimText1.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            // 未完成
            final LinearLayout linearLayout1 = holder.getClaimLayout();
            if(linearLayout1 != null) {
                linearLayout1.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
            }
            final LatoBoldTextView claimText = holder.getClaimText();
            if(claimText != null) {
                claimText.setText(context.getText(R.string.text_task_go));
            }
            final LatoBoldTextView claimText1 = holder.getClaimText();
            if(claimText1 != null) {
                claimText1.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Non-members, meaning logged-out or non-VIP users, get the premium label, the solid
     * background and a 104 dp button. VIP users get an 82 dp button styled as claim or tomorrow.
     * The width is written only when the layout params are FrameLayout.LayoutParams.
     */
    private void bindPremiumButton(DailyTaskAdapter.TaskViewHolder holder, boolean claimed) {
        final LinearLayout linearLayout = holder.getPremiumClaimLayout();
        // Read once before branching, and null when the holder has no premium claim layout. In
        // that case no width is changed.
        ViewGroup.LayoutParams layoutParams = linearLayout == null ? null : linearLayout.getLayoutParams();
        if(!LoginManager.Companion.getInstance().isLoggedIn()) {
            // 未登录
            final LatoBoldTextView premiumClaimText = holder.getPremiumClaimText();
            if(premiumClaimText != null) {
                premiumClaimText.setText(context.getText(R.string.task_center_premium_btn));
            }
            final LatoBoldTextView premiumClaimText1 = holder.getPremiumClaimText();
            if(premiumClaimText1 != null) {
                premiumClaimText1.setTextColor(Color.parseColor("#FFFFFF"));
            }
            final LinearLayout premiumClaimLayout = holder.getPremiumClaimLayout();
            if(premiumClaimLayout != null) {
                premiumClaimLayout.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
            }
            // Only this branch passes the changed params back through setLayoutParams. The other
            // branches change the same params object in place.
            if(layoutParams != null && (layoutParams instanceof FrameLayout.LayoutParams)) {
                ((FrameLayout.LayoutParams) layoutParams).width = DensityUtils.DimensionUtilsInstance.dpToPx(context, 104.0f);
                final LinearLayout premiumClaimLayout1 = holder.getPremiumClaimLayout();
                if(premiumClaimLayout1 != null) {
                    premiumClaimLayout1.setLayoutParams(layoutParams);
                }
            }
        } else {
            // 已登录
            boolean isVip = false;
            // A null user info leaves isVip false, so the row falls into the non-member style.
            final NPLoginUserInfo userInfo = LoginManager.Companion.getInstance().getUserInfo();
            if(userInfo != null) {
                isVip = userInfo.isLoggedInVip();
            }
            if(!isVip) {
                // 未开通
                final LatoBoldTextView premiumClaimText = holder.getPremiumClaimText();
                if(premiumClaimText != null) {
                    premiumClaimText.setText(context.getText(R.string.task_center_premium_btn));
                }
                final LatoBoldTextView premiumClaimText1 = holder.getPremiumClaimText();
                if(premiumClaimText1 != null) {
                    premiumClaimText1.setTextColor(Color.parseColor("#FFFFFF"));
                }
                final LinearLayout premiumClaimLayout = holder.getPremiumClaimLayout();
                if(premiumClaimLayout != null) {
                    premiumClaimLayout.setBackgroundResource(R.drawable.shape_solid_5680fa_r30);
                }
                if(layoutParams != null && (layoutParams instanceof FrameLayout.LayoutParams)) {
                    ((FrameLayout.LayoutParams) layoutParams).width = DensityUtils.DimensionUtilsInstance.dpToPx(context, 104.0f);
                }
            } else {
                // 已开通
                if(layoutParams != null && (layoutParams instanceof FrameLayout.LayoutParams)) {
                    ((FrameLayout.LayoutParams) layoutParams).width = DensityUtils.DimensionUtilsInstance.dpToPx(context, 82.0f);
                }
                // With VIP and the reward claimed, the button shows the tomorrow style. Otherwise
                // it shows the claim style that the tap handler acts on.
                if(claimed) {
                    // 已领取
                    final LinearLayout premiumClaimLayout2 = holder.getPremiumClaimLayout();
                    if(premiumClaimLayout2 != null) {
                        premiumClaimLayout2.setBackgroundResource(R.drawable.shape_solid_round_e7edff_r30);
                    }
                    final LatoBoldTextView premiumClaimText3 = holder.getPremiumClaimText();
                    if(premiumClaimText3 != null) {
                        premiumClaimText3.setText(context.getText(R.string.reader_tomorrow));
                    }
                    final LatoBoldTextView premiumClaimText4 = holder.getPremiumClaimText();
                    if(premiumClaimText4 != null) {
                        premiumClaimText4.setTextColor(Color.parseColor("#995680FA"));
                    }
                } else {
                    final LinearLayout premiumClaimLayout2 = holder.getPremiumClaimLayout();
                    if(premiumClaimLayout2 != null) {
                        premiumClaimLayout2.setBackgroundResource(R.drawable.shape_gradient_f2b345);
                    }
                    final LatoBoldTextView premiumClaimText2 = holder.getPremiumClaimText();
                    if(premiumClaimText2 != null) {
                        premiumClaimText2.setText(context.getText(R.string.puzzle_gift_dialog_claim));
                    }
                    final LatoBoldTextView premiumClaimText3 = holder.getPremiumClaimText();
                    if(premiumClaimText3 != null) {
                        premiumClaimText3.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                }
            }
        }
    }

    /**
     * A Kotlin function object with arity 1, handed to the reading panel's bind. A tap forwards
     * the task to callBack with true, and invoke returns Unit.INSTANCE as Kotlin callers expect.
     */
    private final class ReadTimeClickAction extends Lambda<Unit> implements Function1<RTaskInfoItem, Unit> {
        ReadTimeClickAction() {
            super(1);
        }

        @Override
        public Unit invoke(RTaskInfoItem rTaskInfoItem) {
            invoke2(rTaskInfoItem);
            return Unit.INSTANCE;
        }

        public final void invoke2(RTaskInfoItem it) {
            getCallBack().invoke(it, true);
        }
    }

    /**
     * The same forwarding as ReadTimeClickAction, but for the chapter panel. The flag passed to
     * callBack is always true.
     */
    private final class ReadChaptersClickAction extends Lambda<Unit> implements Function1<RTaskInfoItem, Unit> {
        ReadChaptersClickAction() {
            super(1);
        }

        @Override
        public Unit invoke(RTaskInfoItem rTaskInfoItem) {
            invoke2(rTaskInfoItem);
            return Unit.INSTANCE;
        }

        public final void invoke2(RTaskInfoItem it) {
            getCallBack().invoke(it, true);
        }
    }

    /**
     * Ignores the task argument and runs onDone. When onDone is null, nothing is called.
     */
    private final class StartBookClickAction extends Lambda<Unit> implements Function1<RTaskInfoItem, Unit> {
        StartBookClickAction() {
            super(1);
        }

        @Override
        public final Unit invoke(RTaskInfoItem taskInfo) {
            Function0<Unit> onDone = getOnDone();
            if(onDone == null) {
                return null;
            }
            onDone.invoke();
            return Unit.INSTANCE;
        }
    }
}

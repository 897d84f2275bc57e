/*
 * Handles the result of claiming a daily-read task from the task list's claim action. A non-null
 * result updates coin and star balances, shows a reward toast and notifies the claim listener.
 * Unlike the starfavor callback, it leaves the task's claimed count unchanged. Then, for any task
 * type other than read_time, it reports claim_success or claim_fail, so a failed claim is tracked
 * too.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.discover.adapter.MessageToaster;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.RewardEventReporter;
import app.discover.adapter.TaskRewards;
import kotlin.Unit;

final class NPTaskCenterDailyRewardView$TaskClaimCallback extends Lambda implements Function1 {
   final RTaskInfoItem item;
   final NPTaskCenterDailyRewardView view;
   
   @Override
   public Object invoke(Object result) {
      this.invoke((TaskRewards)result);
      return Unit.INSTANCE;
   }
   
   public final void invoke(TaskRewards rewards) {
      if (rewards != null) {
         NPTaskCenterDailyRewardView rewardView = this.view;
         RCoinManager.Companion.get().saveRcoinBalance(rewards.getBalance());
         RCoinManager.Companion.get().setStarBalance(rewards.getStarBalance());
         RCoinManager.Companion.get().setPageName(rewards.getStarBalanceTip());
         MessageToaster.instance.showRewardToast(rewardView.getContext(), rewards.getAmount(), rewards.getStarAmountTip());
         NPTaskCenterDailyRewardView.DailyClaimedListener listener = NPTaskCenterDailyRewardView.getClaimedListener(rewardView);
         if (listener != null) {
            listener.onClaimSuccess();
         }
      }

      // read_time tasks get no status report here, whether the claim succeeded or not.
      if (!TextUtils.equals((CharSequence)this.item.getTaskType(), (CharSequence)"read_time")) {
         RewardEventReporter.INSTANCE.trackTaskStatus("result", NPTaskCenterDailyRewardView.getSource(this.view), this.item.getTaskName(), rewards == null ? "claim_fail" : "claim_success", "daily_rewards_page");
      }

   }
   
   NPTaskCenterDailyRewardView$TaskClaimCallback(RTaskInfoItem item, NPTaskCenterDailyRewardView view) {
      super(1);
      this.item = item;
      this.view = view;
   }
}

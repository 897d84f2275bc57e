/*
 * Handles the reward result for a starfavor task that openTask launched and claimReadTimeReward
 * claimed after enough time away. On a non-null result it raises the task's claimed count and
 * sends an analytics event with the new count, task name and one-based position. It then pushes
 * the new coin and star balances into RCoinManager, shows a reward toast and notifies the view's
 * claim listener. A null result does nothing: no event, no toast, no listener call.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import app.discover.adapter.ScreenEventTracker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;
import app.discover.adapter.MessageToaster;
import kotlin.Pair;
import kotlin.TuplesKt;
import app.discover.adapter.RCoinManager;
import app.discover.adapter.TaskRewards;
import kotlin.Unit;

final class NPTaskCenterDailyRewardView$StarfavorClaimCallback extends Lambda implements Function1 {
   final RTaskInfoItem item;
   final NPTaskCenterDailyRewardView view;
   
   @Override
   public Object invoke(Object result) {
      this.invoke((TaskRewards)result);
      return Unit.INSTANCE;
   }
   
   public final void invoke(TaskRewards rewards) {
      NPTaskCenterDailyRewardView rewardView = this.view;
      if (rewards != null) {
         RTaskInfoItem task = this.item;
         Integer claimedCount = task.getClaimedCount();
         // A missing count is taken as zero, so a first claim stores 1.
         if (claimedCount == null) {
            claimedCount = 0;
         }

         task.setClaimedCount(Integer.valueOf(claimedCount + 1));
         ScreenEventTracker analytics = ScreenEventTracker.analytics;
         Pair[] params = new Pair[3];
         int complete;
         Integer updatedCount = task.getClaimedCount();
         if (updatedCount == null) {
            complete = 0;
         } else {
            complete = updatedCount;
         }

         params[0] = TuplesKt.to("complete", complete);
         String rawTaskName = task.getTaskName();
         String taskName = rawTaskName;
         if (rawTaskName == null) {
            // A null name is sent as an empty string, so this event map carries no null task name.
            taskName = "";
         }

         params[1] = TuplesKt.to("taskname", taskName);
         // index was written from list position in bindStarfavorTasks, so the third task reports
         // order 3.
         params[2] = TuplesKt.to("order", task.getIndex() + 1);
         analytics.track("reward_starfavor_task_success", MapsKt.mapOf(params));
         RCoinManager.Companion.get().saveRcoinBalance(rewards.getBalance());
         RCoinManager.Companion.get().setStarBalance(rewards.getStarBalance());
         RCoinManager.Companion.get().setPageName(rewards.getStarBalanceTip());
         MessageToaster.instance.showRewardToast(rewardView.getContext(), rewards.getAmount(), rewards.getStarAmountTip());
         // Read through the view's static accessor; it stays null when nothing was registered, and
         // then no one is told.
         NPTaskCenterDailyRewardView.DailyClaimedListener listener = NPTaskCenterDailyRewardView.getClaimedListener(rewardView);
         if (listener != null) {
            listener.onClaimSuccess();
         }
      }

   }
   
   NPTaskCenterDailyRewardView$StarfavorClaimCallback(RTaskInfoItem item, NPTaskCenterDailyRewardView view) {
     super(1);
     this.item = item;
     this.view = view;
  }
}

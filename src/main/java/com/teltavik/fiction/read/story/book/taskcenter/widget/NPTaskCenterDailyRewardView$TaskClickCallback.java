/*
 * Adapts the starfavor adapter's item-click callback to the view: each clicked task is checked for
 * null and then handed to openTask through the view's static accessor.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NPTaskCenterDailyRewardView$TaskClickCallback extends Lambda implements Function1 {
   final NPTaskCenterDailyRewardView view;
   
   @Override
   public Object invoke(Object task) {
      this.invoke((RTaskInfoItem)task);
      return Unit.INSTANCE;
   }
   
   public final void invoke(RTaskInfoItem task) {
      // Throws if the adapter passes a null task.
      Intrinsics.checkNotNullParameter(task, "it");
      NPTaskCenterDailyRewardView.onTaskClicked(this.view, task);
   }
   
   NPTaskCenterDailyRewardView$TaskClickCallback(NPTaskCenterDailyRewardView view) {
      super(1);
      this.view = view;
   }
}

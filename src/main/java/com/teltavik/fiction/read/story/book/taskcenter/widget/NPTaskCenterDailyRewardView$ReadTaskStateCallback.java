/*
 * Receives the read state loaded by refreshTaskStates and copies four completion flags onto
 * matching tasks in the shared task list, then rebuilds the daily-read section from that same
 * list. A task changes only when its type is read_time_once, daily or once and its name is one of
 * four known names. A null state marks each matched task incomplete rather than keeping its
 * earlier value. The list is changed in place, so bindDailyReadData at the end sees the updated
 * items.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.text.TextUtils;

import com.teltavik.fiction.read.story.book.nbooks.online.bean.RTaskInfoItem;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import app.discover.adapter.RookieTaskInfo;
import kotlin.Unit;

final class NPTaskCenterDailyRewardView$ReadTaskStateCallback extends Lambda implements Function1 {
   final List<RTaskInfoItem> taskCenterDailyReadList;
   final NPTaskCenterDailyRewardView view;
   
   /**
    * Generic entry point: casts the argument to the typed overload and returns Unit, since the
    * call carries no result.
    */
   @Override
   public Object invoke(Object info) {
      this.invoke((RookieTaskInfo)info);
      return Unit.INSTANCE;
   }
   
   public final void invoke(RookieTaskInfo info) {
      Iterator iterator = this.taskCenterDailyReadList.iterator();
      int index = 0;

      while(iterator.hasNext()) {
         int nextIndex = index + 1;
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         RTaskInfoItem task = (RTaskInfoItem)iterator.next();
         if (TextUtils.equals((CharSequence)task.getTaskType(), (CharSequence)"read_time_once") || TextUtils.equals((CharSequence)task.getTaskType(), (CharSequence)"daily") || TextUtils.equals((CharSequence)task.getTaskType(), (CharSequence)"once")) {
            String taskName = task.getTaskName();
            if (taskName != null) {
               boolean complete;
               // The string switch compares names with equals; a name not listed falls to default
               // and keeps its current complete flag.
               switch(taskName) {
               case "start_book_v2":
                  if (info == null) {
                     complete = false;
                  } else {
                     complete = info.getStartBookComplete();
                  }

                  task.setComplete(complete);
                  break;
               case "first_5mins_v2":
                  if (info == null) {
                     complete = false;
                  } else {
                     complete = info.getReadAboveFiveComplete();
                  }

                  task.setComplete(complete);
                  break;
               case "enable_notifications":
                  if (info == null) {
                     complete = false;
                  } else {
                     complete = info.getEnableNotifyComplete();
                  }

                  task.setComplete(complete);
                  break;
               case "book_to_library_v2":
                  if (info == null) {
                     complete = false;
                  } else {
                     complete = info.getTodayHadAddBook();
                  }

                  task.setComplete(complete);
                  break;
               default:
                  break;
               }
            }
         }

         index = nextIndex;
      }

      // Runs after the loop even when no task matched, so the section is rebound on every state
      // load.
      NPTaskCenterDailyRewardView.bindDailyReadData(this.view, this.taskCenterDailyReadList);
   }
   
   NPTaskCenterDailyRewardView$ReadTaskStateCallback(List<RTaskInfoItem> taskCenterDailyReadList, NPTaskCenterDailyRewardView view) {
     super(1);
     this.taskCenterDailyReadList = taskCenterDailyReadList;
     this.view = view;
  }
}

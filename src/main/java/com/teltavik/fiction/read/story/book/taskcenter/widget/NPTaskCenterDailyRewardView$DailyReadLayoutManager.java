/*
 * A LinearLayoutManager that refuses vertical scrolling, so the daily-read list lays out in full
 * inside its parent instead of scrolling on its own.
 */
package com.teltavik.fiction.read.story.book.taskcenter.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NPTaskCenterDailyRewardView$DailyReadLayoutManager extends LinearLayoutManager {
  @Override
  public boolean canScrollVertically() {
     return false;
  }
  
  NPTaskCenterDailyRewardView$DailyReadLayoutManager(Context context) {
     super(context);
  }
}

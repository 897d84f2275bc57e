package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/task_ad_reward.xml, as the view binding generator would write it. */
public final class TaskAdRewardBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout closeView;

  @NonNull
  public final android.view.View adContainer;

  private TaskAdRewardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout closeView, @NonNull android.view.View adContainer) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.adContainer = adContainer;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskAdRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskAdRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_ad_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskAdRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_view;
      android.widget.FrameLayout closeView = rootView.findViewById(id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.ad_container;
      android.view.View adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      return new TaskAdRewardBinding((android.widget.LinearLayout) rootView, closeView, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/activity_task_center.xml, as the view binding generator would write it. */
public final class ActivityTaskCenterBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View adContainer;

  @NonNull
  public final android.view.View headerBackground;

  @NonNull
  public final android.widget.TextView countdownText;

  @NonNull
  public final com.teltavik.fiction.read.story.book.taskcenter.widget.NPActWheelItemView wheelView;

  @NonNull
  public final ActivityTaskCenterLoginLayoutBinding loginLayout;

  private ActivityTaskCenterBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View adContainer, @NonNull android.view.View headerBackground, @NonNull android.widget.TextView countdownText, @NonNull com.teltavik.fiction.read.story.book.taskcenter.widget.NPActWheelItemView wheelView, @NonNull ActivityTaskCenterLoginLayoutBinding loginLayout) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.headerBackground = headerBackground;
    this.countdownText = countdownText;
    this.wheelView = wheelView;
    this.loginLayout = loginLayout;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_container;
      android.view.View adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.header_background;
      android.view.View headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }
      id = R.id.countdown_text;
      android.widget.TextView countdownText = rootView.findViewById(id);
      if (countdownText == null) {
        break missingId;
      }
      id = R.id.wheel_view;
      com.teltavik.fiction.read.story.book.taskcenter.widget.NPActWheelItemView wheelView = rootView.findViewById(id);
      if (wheelView == null) {
        break missingId;
      }
      id = R.id.login_layout;
      View loginLayout_ = rootView.findViewById(id);
      if (loginLayout_ == null) {
        break missingId;
      }
      ActivityTaskCenterLoginLayoutBinding loginLayout = ActivityTaskCenterLoginLayoutBinding.bind(loginLayout_);
      return new ActivityTaskCenterBinding((android.widget.LinearLayout) rootView, adContainer, headerBackground, countdownText, wheelView, loginLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

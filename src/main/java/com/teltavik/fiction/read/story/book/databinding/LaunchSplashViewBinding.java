package com.teltavik.fiction.read.story.book.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.teltavik.fiction.read.story.book.R;

/** View binding for layout/launch_splash_view.xml, as the view binding generator would write it. */
public final class LaunchSplashViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivBg;

  @NonNull
  public final android.widget.ImageView ivTitle;

  @NonNull
  public final android.view.View vSkipBg;

  @NonNull
  public final android.widget.TextView tvCountdown;

  @NonNull
  public final android.view.View vClickArea;

  private LaunchSplashViewBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivBg, @NonNull android.widget.ImageView ivTitle, @NonNull android.view.View vSkipBg, @NonNull android.widget.TextView tvCountdown, @NonNull android.view.View vClickArea) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivTitle = ivTitle;
    this.vSkipBg = vSkipBg;
    this.tvCountdown = tvCountdown;
    this.vClickArea = vClickArea;
  }

  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchSplashViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchSplashViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.launch_splash_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchSplashViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      android.widget.ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }
      id = R.id.iv_title;
      android.widget.ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }
      id = R.id.v_skip_bg;
      android.view.View vSkipBg = rootView.findViewById(id);
      if (vSkipBg == null) {
        break missingId;
      }
      id = R.id.tv_countdown;
      android.widget.TextView tvCountdown = rootView.findViewById(id);
      if (tvCountdown == null) {
        break missingId;
      }
      id = R.id.v_click_area;
      android.view.View vClickArea = rootView.findViewById(id);
      if (vClickArea == null) {
        break missingId;
      }
      return new LaunchSplashViewBinding((android.widget.LinearLayout) rootView, ivBg, ivTitle, vSkipBg, tvCountdown, vClickArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
